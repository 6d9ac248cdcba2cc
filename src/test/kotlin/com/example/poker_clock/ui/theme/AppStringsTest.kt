/*
 * Checks that the Slovak minutes word takes three forms by count: 1, 2 to 4, and 0 or 5.
 */
package com.example.poker_clock.ui.theme

import org.junit.Assert.assertEquals
import org.junit.Test

class AppStringsTest {
    @Test
    fun slovakMinutesWordHasThreeForms() {
        assertEquals(
            listOf("minút", "minúta", "minúty", "minúty", "minút"),
            listOf(0, 1, 2, 4, 5).map(Language.SLOVAK.strings.minutesWord),
        )
    }
}
