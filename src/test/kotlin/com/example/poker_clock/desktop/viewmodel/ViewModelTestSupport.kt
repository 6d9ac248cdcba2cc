package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.desktop.data.PokerDatabaseDesktop
import com.example.poker_clock.desktop.data.dao.DesktopBlindStructureDao
import com.example.poker_clock.desktop.data.dao.DesktopLastAddedPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerTemplateDao
import com.example.poker_clock.desktop.data.dao.DesktopSavedLayoutDao
import com.example.poker_clock.desktop.data.dao.DesktopTournamentDao
import com.example.poker_clock.desktop.platform.AppPaths
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** A repository on a new, empty database in the test data folder. */
internal fun freshRepository(): PokerTimerRepository {
    AppPaths.databaseFile.delete()
    val db = PokerDatabaseDesktop.create()
    return PokerTimerRepository(
        DesktopBlindStructureDao(db), DesktopPlayerDao(db), DesktopPlayerTemplateDao(db),
        DesktopTournamentDao(db), DesktopLastAddedPlayerDao(db), DesktopSavedLayoutDao(db),
    )
}

/** Two one-minute levels, 100/200 then 200/400, stored. */
internal fun PokerTimerRepository.twoLevelStructure(): BlindStructure {
    val structure = BlindStructure(
        name = "Test", levels = listOf(BlindLevel(100, 200, 0, 1, false), BlindLevel(200, 400, 25, 1, false)),
    )
    return structure.copy(id = runBlocking { insertBlindStructure(structure) })
}

/** Waits (up to 10 s) for the first value that [predicate] accepts. */
internal fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
    runBlocking { withTimeout(10_000) { first(predicate) } }
