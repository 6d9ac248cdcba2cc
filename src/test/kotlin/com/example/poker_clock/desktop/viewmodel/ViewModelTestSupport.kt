/*
 * Helpers shared by the view model tests: a stored two-level blind structure and a blocking wait
 * on a flow.
 */
package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.repository.PokerTimerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Two one-minute levels, 100/200 then 200/400, stored. */
internal fun PokerTimerRepository.twoLevelStructure(): BlindStructure {
    val structure = BlindStructure(
        name = "Test", levels = listOf(BlindLevel(100, 200, 0, 1, false), BlindLevel(200, 400, 25, 1, false)),
    )
    // Copies the structure with the id insertBlindStructure returns, so callers select the row
    // that was actually stored.
    return structure.copy(id = runBlocking { insertBlindStructure(structure) })
}

/** Waits (up to 10 s) for the first value that [predicate] accepts. */
internal fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
    runBlocking { withTimeout(10_000) { first(predicate) } }
