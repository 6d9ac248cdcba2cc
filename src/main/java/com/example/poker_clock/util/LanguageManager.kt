/*
 * Stores the chosen interface language as its tag in a per-user Java Preferences node and reads it
 * back, defaulting to English.
 */
package com.example.poker_clock.util

import com.example.poker_clock.ui.theme.Language
import java.util.prefs.Preferences

private const val NODE = "com/floorsheaven/tournamenttimer"
private const val KEY_LANGUAGE = "language_tag"

val PC_AVAILABLE_LANGUAGES: List<Language> = listOf(Language.ENGLISH, Language.SLOVAK)

class LanguageManager {
    private val prefs = Preferences.userRoot().node(NODE)

    fun getLanguage(): Language {
        val tag = prefs.get(KEY_LANGUAGE, Language.ENGLISH.tag)
        val lang = Language.entries.firstOrNull { it.tag == tag } ?: Language.ENGLISH
        // An unknown tag, or a known language missing from PC_AVAILABLE_LANGUAGES, resolves to
        // English.
        return if (lang in PC_AVAILABLE_LANGUAGES) lang else Language.ENGLISH
    }

    fun saveLanguage(language: Language) {
        prefs.put(KEY_LANGUAGE, language.tag)
        // Flush writes the value to the backing store immediately.
        prefs.flush()
    }
}
