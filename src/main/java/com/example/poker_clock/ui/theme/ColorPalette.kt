/*
 * Saves a color palette as a comma-separated string of ARGB Longs, and restores the six built-in
 * colors while keeping any added ones.
 */
package com.example.poker_clock.ui.theme

val DEFAULT_COLOR_PALETTE = listOf(
    0xFFFFD700L, // idx 0 - LuxuryGold
    0xFFFFFFFFL, // idx 1 - White
    0xFF000000L, // idx 2 - Black
    0xFFFF0000L, // idx 3 - Red
    0xFF008000L, // idx 4 - Green
    0xFF0000FFL, // idx 5 - Blue
)

/**
 * Null gives the defaults, but a blank string gives an empty palette, and tokens that fail to
 * parse are dropped: "12,x, 34" gives [12, 34].
 */
fun parseColorPalette(csv: String?): List<Long> {
    if (csv == null) return DEFAULT_COLOR_PALETTE
    if (csv.isBlank()) return emptyList()
    return csv.split(',').mapNotNull { it.trim().toLongOrNull() }
}

fun serializeColorPalette(colors: List<Long>): String = colors.joinToString(",")

/**
 * Defaults come first in fixed order, followed by the non-default entries in their current order.
 */
fun resetPaletteColors(current: List<Long>): List<Long> {
    val extras = current.filter { !DEFAULT_COLOR_PALETTE.contains(it) }
    return DEFAULT_COLOR_PALETTE + extras
}
