/*
 * Defines one shared composable lambda that draws a thin horizontal divider in a faded theme
 * colour.
 */
package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.poker_clock.ui.theme.SecondaryTournament

internal val dividerLambda: @Composable () -> Unit = @Composable {
    // Only vertical padding of 2 dp is added, and the colour keeps SecondaryTournament at 30%
    // alpha so the line stays faint.
    HorizontalDivider(
        Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
        DividerDefaults.Thickness,
        SecondaryTournament.copy(alpha = 0.3f)
    )
}
