/*
 * One timer tick's outcome: optional event, advance flag and the updated one-shot flags.
 */
package com.example.poker_clock.ui.viewmodel

data class TimerTickResult(
    val event: TimerEvent?,
    val advanceLevel: Boolean,
    val oneMinuteWarningShown: Boolean,
    val oneMinuteBeforeBreakShown: Boolean,
    val oneMinuteBeforeBreakEndShown: Boolean,
)
