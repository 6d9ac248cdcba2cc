/*
 * Lists the supported UI languages, each with a tag, flag, native name and speech locale tag. Each
 * language is mapped to its strings object the first time that object is read.
 */
package com.example.poker_clock.ui.theme

enum class Language(
    val tag: String,
    val flag: String,
    val nativeName: String,
    val ttsLocaleTag: String,
) {
    ENGLISH("en", "🇬🇧", "English", "en-US"),
    SLOVAK("sk", "🇸🇰", "Slovenčina", "sk-SK"),
    GERMAN("de", "🇩🇪", "Deutsch", "de-DE"),
    FRENCH("fr", "🇫🇷", "Français", "fr-FR"),
    ITALIAN("it", "🇮🇹", "Italiano", "it-IT"),
    ;

    /**
     * The exhaustive when makes any new constant fail to compile until it is given a strings
     * object.
     */
    val strings: AppStrings by lazy {
        when (this) {
            ENGLISH -> EnglishStrings
            SLOVAK -> SlovakStrings
            GERMAN -> GermanStrings
            FRENCH -> FrenchStrings
            ITALIAN -> ItalianStrings
        }
    }
}
