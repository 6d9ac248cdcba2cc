package com.example.poker_clock.ui.viewmodel

/**
 * What one timer tick (computeTimerTick) or the view model announces; collected from
 * DesktopPokerTimerViewModel.timerEvents.
 */
sealed class TimerEvent {
    object OneMinuteWarning : TimerEvent()
    object CountdownBeep : TimerEvent()
    data class OneMinuteBeforeBreak(val durationMinutes: Int) : TimerEvent()
    data class OneMinuteBeforeBreakEnd(val nextDisplayLevel: Int, val smallBlind: Int, val bigBlind: Int) : TimerEvent()
    data class BreakStart(val durationMinutes: Int) : TimerEvent()
    data class BreakEnd(val newDisplayLevelNumber: Int, val smallBlind: Int, val bigBlind: Int) : TimerEvent()
    data class LevelEnd(val newDisplayLevelNumber: Int, val smallBlind: Int, val bigBlind: Int) : TimerEvent()
    data class SnackbarMessage(val message: String) : TimerEvent()
    // The main window also answers these three, which carry no level number.
    object BreakStarted : TimerEvent()
    object BreakEnded : TimerEvent()
    data class BlindsAdvanced(val nextSmallBlind: Int, val nextBigBlind: Int) : TimerEvent()
}
