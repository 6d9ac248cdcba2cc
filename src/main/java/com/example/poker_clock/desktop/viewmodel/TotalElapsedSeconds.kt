package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindStructure

/**
 * Seconds elapsed across all levels before index plus time spent in the current one; e.g.
 * 10-minute levels, index 2, remaining 200 gives 1200+400=1600.
 */
fun totalElapsedSeconds(structure: BlindStructure?, index: Int, remaining: Int): Int {
    val levels = structure?.levels ?: emptyList()
    if (levels.isEmpty()) return 0
    val completedSum = levels.take(index).sumOf { it.durationMinutes * 60 }
    val currentDuration = levels.getOrNull(index)
        ?.let { it.durationMinutes * 60 } ?: 0
    // Clamped so remaining above the level's duration never subtracts time.
    val elapsedInCurrent = (currentDuration - remaining).coerceAtLeast(0)
    return completedSum + elapsedInCurrent
}
