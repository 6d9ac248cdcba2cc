package com.example.poker_clock.util

import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import org.junit.Assert.assertEquals
import org.junit.Test

class TournamentRestoreUtilsTest {

    private val structure = BlindStructure(
        name = "Test",
        levels = listOf(BlindLevel(25, 50, 0, 1, false), BlindLevel(0, 0, 0, 2, true), BlindLevel(50, 100, 0, 3, false))
    )

    private fun saved(running: Boolean) = TournamentHistoryEntry(
        startedAt = 0, updatedAt = 1_000_000, name = "T", timerRunning = running,
        currentLevelIndex = 0, timeRemainingSeconds = 30
    )

    @Test
    fun runningTimerReplaysElapsedTimeAcrossLevelsAndStopsAtTheEnd() {
        // 30 s left in level 0, then 100 s elapsed: 70 s into the 120 s break.
        assertEquals(RestoredTimerState(1, 50, true), restoreTimerStateFromHistory(structure, saved(true), 1_100_000))
        // A paused timer comes back as saved.
        assertEquals(RestoredTimerState(0, 30, false), restoreTimerStateFromHistory(structure, saved(false), 1_100_000))
        // More time than the whole structure holds stops on the last level.
        assertEquals(RestoredTimerState(2, 0, false), restoreTimerStateFromHistory(structure, saved(true), 2_000_000))
    }
}
