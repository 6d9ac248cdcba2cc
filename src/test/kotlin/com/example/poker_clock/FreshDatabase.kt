package com.example.poker_clock

import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.db.PokerDatabase
import com.example.poker_clock.desktop.data.PokerDatabaseDesktop
import com.example.poker_clock.desktop.data.dao.DesktopBlindStructureDao
import com.example.poker_clock.desktop.data.dao.DesktopLastAddedPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerTemplateDao
import com.example.poker_clock.desktop.data.dao.DesktopSavedLayoutDao
import com.example.poker_clock.desktop.data.dao.DesktopTournamentDao
import com.example.poker_clock.desktop.platform.AppPaths

/** Opens the program's database on an empty data folder (the test JVM's own XDG_DATA_HOME). */
fun freshDatabase(): PokerDatabase {
    AppPaths.databaseFile.delete()
    return PokerDatabaseDesktop.create()
}

/** The repository over the desktop DAOs, as the program builds it, on a fresh database. */
fun freshRepository(db: PokerDatabase = freshDatabase()) = PokerTimerRepository(
    DesktopBlindStructureDao(db), DesktopPlayerDao(db), DesktopPlayerTemplateDao(db),
    DesktopTournamentDao(db), DesktopLastAddedPlayerDao(db), DesktopSavedLayoutDao(db)
)
