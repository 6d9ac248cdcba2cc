/*
 * Defines fixed, fully opaque colors as top-level constants, grouped into dark surfaces, accent
 * roles, prize places, text shades, gold and dark-metal tones, and two purple and pink sets. The
 * dark and light color schemes in the theme draw several of them.
 */
package com.example.poker_clock.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is an ARGB value packed in a Long, and the leading FF byte makes it fully opaque.
 */
val DarkBackground = Color(0xFF121212)
val DarkSurface = Color(0xFF1E1E1E)
val DarkSurfaceVariant = Color(0xFF2C2C2C)

val PrimaryTimer = Color(0xFFFF6B6B)
val PrimaryTimerVariant = Color(0xFFFF8E8E)

val SecondaryTournament = Color(0xFF4ECDC4)
val SecondaryTournamentVariant = Color(0xFF6EDDD6)

val TertiaryPlayers = Color(0xFF95E1D3)
val TertiaryPlayersVariant = Color(0xFFB0E8DD)

/**
 * PrizeGold holds the same value as LuxuryGold, so changing one leaves the other unchanged.
 */
val PrizeGold = Color(0xFFFFD700)
val PrizeSilver = Color(0xFFC0C0C0)
val PrizeBronze = Color(0xFFCD7F32)
val PrizeOther = Color(0xFFF38181)

val TextPrimary = Color(0xFFFFFFFF)
val TextSecondary = Color(0xFFE0E0E0)
val TextTertiary = Color(0xFFB0B0B0)

val CloseButtonRed = Color(0xFFFF4444)

val LuxuryGold = Color(0xFFFFD700)
val LuxuryGoldDark = Color(0xFFB8860B)
val LuxuryGoldLight = Color(0xFFFFE87C)
val LuxuryGoldBright = Color(0xFFFFF700)
val LuxuryGoldGlow = Color(0xFFFFF8DC)
val LuxuryGoldShadow = Color(0xFF8B6914)

val DarkMetal = Color(0xFF0D0D0D)
val DarkMetalSurface = Color(0xFF1C1C1C)
val DarkMetalSurfaceLight = Color(0xFF252525)
val DarkMetalBorder = Color(0xFF2A2A2A)

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * These three supply primary, secondary and tertiary of the light scheme.
 */
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
