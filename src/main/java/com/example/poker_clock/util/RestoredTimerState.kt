/*
 * Restore result: the level, the seconds left, and whether the timer resumes.
 */
package com.example.poker_clock.util

data class RestoredTimerState(
    val currentLevelIndex: Int,
    val timeRemainingSeconds: Int,
    val shouldResume: Boolean
)
