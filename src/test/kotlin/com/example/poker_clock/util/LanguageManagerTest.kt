/*
 * Checks that a saved language is read back by a separate LanguageManager instance.
 */
package com.example.poker_clock.util

import com.example.poker_clock.ui.theme.Language
import org.junit.Assert.assertEquals
import org.junit.Test

class LanguageManagerTest {
    @Test
    fun savedLanguageIsReadBack() {
        LanguageManager().saveLanguage(Language.SLOVAK)
        assertEquals(Language.SLOVAK, LanguageManager().getLanguage())
    }

    @Test
    fun languageNotOfferedOnDesktopReadsAsEnglish() {
        // German, which the desktop does not offer, reads back as English.
        LanguageManager().saveLanguage(Language.GERMAN)
        assertEquals(Language.ENGLISH, LanguageManager().getLanguage())
    }
}
