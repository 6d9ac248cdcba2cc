/*
 * Checks two things about the desktop SQLite store. Tournament settings written by an insert and
 * then an update come back as one row holding the updated values. A database file whose settings
 * table lacks the colorPalette column still lets a full settings row, palette included, be stored
 * and read back.
 */
package com.example.poker_clock.desktop.data

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.db.PokerDatabase
import com.example.poker_clock.desktop.platform.AppPaths
import com.example.poker_clock.freshDatabase
import com.example.poker_clock.freshRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PokerDatabaseDesktopTest {

    /**
     * Non-default values across double, long, float, int, boolean and string columns, so a round
     * trip catches any column that is dropped or mapped to the wrong type.
     */
    private val settings = TournamentSettings(
        buyInPrice = 12.5, buyInChips = 10_000, rakeAmount = 3.75, textColor = 0xFFEEDD00,
        layoutTimerX = 0.5f, layoutPrizeZ = 7, layoutTotalScale = 1.25f, layoutAverageVisible = false,
        layoutSlot2Type = "players", httpServerEnabled = true, colorPalette = "[4294967295]"
    )

    @Test
    fun tournamentSettingsSavedTwiceReadBackAsTheOneRow() = runBlocking {
        val db = freshDatabase()
        val repo = freshRepository(db)
        assertEquals(null, repo.getTournamentSettingsOnce())
        repo.insertTournamentSettings(settings)
        repo.updateTournamentSettings(settings.copy(buyInPrice = 15.0, selectedBlindStructureId = 4))
        assertEquals(settings.copy(buyInPrice = 15.0, selectedBlindStructureId = 4), repo.getTournamentSettings().first())
        // Counts rows directly through the generated queries, so an update that inserted a new row
        // would leave two.
        assertEquals(1, db.pokerQueries.selectTournamentSettings().executeAsList().size)
    }

    @Test
    fun existingDatabaseWithoutColorPaletteGainsItOnOpen() = runBlocking {
        AppPaths.databaseFile.delete()
        JdbcSqliteDriver("jdbc:sqlite:${AppPaths.databaseFile.absolutePath}").use { driver ->
            PokerDatabase.Schema.create(driver)
            // Dropping the column gives the file the shape of a database created before
            // colorPalette existed. use closes the driver before the desktop factory reopens the
            // same file.
            driver.execute(null, "ALTER TABLE tournament_settings DROP COLUMN colorPalette", 0)
        }
        val repo = freshRepository(PokerDatabaseDesktop.create())
        repo.insertTournamentSettings(settings)
        assertEquals(settings, repo.getTournamentSettingsOnce())
    }
}
