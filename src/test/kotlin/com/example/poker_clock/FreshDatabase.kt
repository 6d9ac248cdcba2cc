package com.example.poker_clock

import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.db.PokerDatabase
import com.example.poker_clock.desktop.data.PokerDatabaseDesktop
import com.example.poker_clock.desktop.isBetaExpired
import com.example.poker_clock.desktop.data.dao.DesktopBlindStructureDao
import com.example.poker_clock.desktop.data.dao.DesktopLastAddedPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerTemplateDao
import com.example.poker_clock.desktop.data.dao.DesktopSavedLayoutDao
import com.example.poker_clock.desktop.data.dao.DesktopTournamentDao
import com.example.poker_clock.desktop.platform.AppPaths
import java.io.File

private var databaseCount = 0

/**
 * Opens the program's database on a new file in the test data folder (the test JVM's own
 * XDG_DATA_HOME), so a late query of an earlier test can't reach it. Like the program, the tests
 * begin behind the beta gate: once it has expired, they fail here.
 */
fun freshDatabase(): PokerDatabase {
    check(!isBetaExpired()) { "The beta has expired" }
    val file = File(AppPaths.dataDir, "test-${++databaseCount}.db").apply { delete() }
    return PokerDatabaseDesktop.create(file)
}

/** The repository over the desktop DAOs, as the program builds it, on a fresh database. */
fun freshRepository(db: PokerDatabase = freshDatabase()) = PokerTimerRepository(
    DesktopBlindStructureDao(db), DesktopPlayerDao(db), DesktopPlayerTemplateDao(db),
    DesktopTournamentDao(db), DesktopLastAddedPlayerDao(db), DesktopSavedLayoutDao(db)
)
