/*
 * Checks the compact and space-grouped number formatters, including negative values.
 */
package com.example.poker_clock.util

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatTest {
    @Test
    fun formatCompactNumberUsesKAndMWithDecimalComma() {
        // Thousands and millions use a decimal comma and drop a zero fraction: 1500 gives "1,5K",
        // 2000 gives "2K".
        assertEquals(
            listOf("999", "1,5K", "2K", "1,25M", "3M", "-1,5K"),
            listOf(999, 1500, 2000, 1_250_000, 3_000_000, -1500).map(::formatCompactNumber),
        )
    }

    @Test
    fun formatNumberWithSpacesGroupsThousands() {
        assertEquals(
            listOf("999", "123 456", "1 234 567", "-1 234"),
            listOf(999, 123_456, 1_234_567, -1234).map(::formatNumberWithSpaces),
        )
    }
}
