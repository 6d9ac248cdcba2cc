/*
 * Builds the spoken blind-change announcement by filling a localized template with the next level
 * number and blinds, then speaks it; main launches the desktop window application with a prebuilt
 * content lambda.
 */
package com.example.poker_clock.desktop

import androidx.compose.ui.window.application
import com.example.poker_clock.desktop.platform.DesktopTts
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.viewmodel.TimerEvent

internal fun speakLevelEnd(tts: DesktopTts, lang: Language, event: TimerEvent.LevelEnd) {
    val text = lang.strings.ttsBlindChange
        .replace("{level}", event.newDisplayLevelNumber.toString())
        .replace("{sb}", event.smallBlind.toString())
        .replace("{bb}", event.bigBlind.toString())
    tts.speak(text)
}

/** Desktop JVM entry point */
fun main() = application(content = ComposableSingletonsMain.`lambda$48176045`)
