package com.example.poker_clock.ui.theme

import androidx.compose.material3.Typography

/**
 * The Material 3 default text styles, used by Poker_clockTheme.
 */
val Typography = Typography()
