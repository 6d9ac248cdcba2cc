/*
 * Rebuilds the clock position from a blind structure and an optional saved history entry. It
 * clamps the saved level and seconds and skips finished or zero-length levels. If the timer was
 * running, it replays the wall-clock time since the last save across the levels. Running past the
 * final level gives the last index, zero seconds and no resume.
 */
package com.example.poker_clock.util

import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.TournamentHistoryEntry

/**
 * The clock starts at the first level and stays paused; an empty structure gives zero seconds.
 */
fun defaultRestoredTimerState(structure: BlindStructure): RestoredTimerState {
    val firstLevel = structure.levels.firstOrNull()
    return RestoredTimerState(
        currentLevelIndex = 0,
        timeRemainingSeconds = firstLevel?.durationMinutes?.let { it * 60 } ?: 0,
        shouldResume = false
    )
}

fun restoreTimerStateFromHistory(
    structure: BlindStructure,
    historyEntry: TournamentHistoryEntry?,
    nowMillis: Long = System.currentTimeMillis()
): RestoredTimerState {
    val levels = structure.levels
    if (levels.isEmpty()) {
        return RestoredTimerState(0, 0, false)
    }

    if (historyEntry == null) {
        return defaultRestoredTimerState(structure)
    }

    val lastIndex = levels.lastIndex

    fun durationSeconds(index: Int): Int = levels[index].durationMinutes * 60

    // A saved index out of range is pulled to the nearest valid level.
    var levelIndex = historyEntry.currentLevelIndex.coerceIn(0, lastIndex)
    var timeRemainingSeconds = historyEntry.timeRemainingSeconds

    // A finished or zero-length level moves on to the next level that has a duration
    if (timeRemainingSeconds <= 0 || durationSeconds(levelIndex) <= 0) {
        var nextIndex = levelIndex
        while (true) {
            if (nextIndex == lastIndex) {
                // No later level has a duration, so the clock stops at the end.
                return RestoredTimerState(lastIndex, 0, false)
            }
            nextIndex += 1
            val nextDuration = durationSeconds(nextIndex)
            if (nextDuration > 0) {
                levelIndex = nextIndex
                timeRemainingSeconds = nextDuration
                break
            }
        }
    } else {
        // Keeps the remaining time between one second and the level length, so 900 seconds saved
        // for a 600-second level becomes 600.
        timeRemainingSeconds = timeRemainingSeconds.coerceIn(1, durationSeconds(levelIndex))
    }

    if (!historyEntry.timerRunning) {
        return RestoredTimerState(levelIndex, timeRemainingSeconds, false)
    }

    // Replay the time that passed since the last save while the timer was running
    var elapsedSeconds = ((nowMillis - historyEntry.updatedAt) / 1000L).coerceAtLeast(0L).toInt()

    // Example: levels of 600 and 900 seconds, 100 seconds left on level 0, saved 400 seconds ago.
    // The other 300 seconds carry into level 1, which leaves 600 seconds there and resumes the
    // timer.
    while (elapsedSeconds > 0) {
        if (elapsedSeconds < timeRemainingSeconds) {
            timeRemainingSeconds -= elapsedSeconds
            elapsedSeconds = 0
        } else {
            elapsedSeconds -= timeRemainingSeconds
            if (levelIndex == lastIndex) {
                return RestoredTimerState(lastIndex, 0, false)
            }
            levelIndex += 1
            timeRemainingSeconds = durationSeconds(levelIndex)
        }
    }

    return RestoredTimerState(
        currentLevelIndex = levelIndex,
        timeRemainingSeconds = timeRemainingSeconds,
        shouldResume = timeRemainingSeconds > 0
    )
}
