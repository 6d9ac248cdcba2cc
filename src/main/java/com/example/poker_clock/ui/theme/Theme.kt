/*
 * Wraps Compose content in MaterialTheme with Typography and one of two color schemes. The dark
 * scheme is built from the app's color constants, while the light scheme sets only three colors.
 */
package com.example.poker_clock.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * These are border codes stored as Longs. Neither has the FF alpha byte that every default palette
 * entry carries, so neither can equal one of those entries.
 */
const val BORDER_COLOR_TRANSPARENT = 0L
const val BORDER_COLOR_GLASS = 1L

/**
 * Foreground roles use white or light grey over dark surfaces, and the error colors are literals
 * rather than shared constants.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PrimaryTimer,
    onPrimary = TextPrimary,
    primaryContainer = PrimaryTimerVariant,
    onPrimaryContainer = TextPrimary,

    secondary = SecondaryTournament,
    onSecondary = TextPrimary,
    secondaryContainer = SecondaryTournamentVariant,
    onSecondaryContainer = TextPrimary,

    tertiary = TertiaryPlayers,
    onTertiary = TextPrimary,
    tertiaryContainer = TertiaryPlayersVariant,
    onTertiaryContainer = TextPrimary,

    background = DarkBackground,
    onBackground = TextPrimary,

    surface = DarkSurface,
    onSurface = TextSecondary,
    surfaceVariant = DarkSurfaceVariant,
    onSurfaceVariant = TextTertiary,

    error = Color(0xFFFF5252),
    onError = TextPrimary,
    errorContainer = Color(0xFFFF8A80),
    onErrorContainer = TextPrimary
)

/**
 * Only primary, secondary and tertiary are set here, so every other role keeps the Material 3
 * light defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

/**
 * darkTheme defaults to true, so the dark scheme applies unless a caller passes false.
 */
@Composable
fun Poker_clockTheme(
    darkTheme: Boolean = true,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
