/*
 * Checks that the repository, built as the program builds it on its own fresh database file,
 * stores and returns each kind of record: blind structures, players, player templates, prize
 * pools, tournament history, saved layouts and the recently added players list. Each test writes
 * through the repository, then reads back with a one-shot getter or the first value of a Flow and
 * compares whole entities. runBlocking lets the suspend calls run on the test thread.
 */
package com.example.poker_clock.data.repository

import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.SavedLayout
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.freshRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PokerTimerRepositoryTest {

    @Test
    fun blindStructuresAreSavedReadUpdatedAndDeleted() = runBlocking {
        val repo = freshRepository()
        // The second level has its boolean set and all amounts zero, and the whole list, in order,
        // must come back unchanged.
        val levels = listOf(BlindLevel(25, 50, 50, 15, false), BlindLevel(0, 0, 0, 10, true))
        val id = repo.insertBlindStructure(BlindStructure(name = "Turbo", levels = levels))
        // The structure rebuilt with the id returned by insert must equal the stored one, so that
        // id is the row key later calls use.
        assertEquals(BlindStructure(id, "Turbo", levels), repo.getBlindStructureById(id))

        val deeper = BlindStructure(id, "Deep", levels + BlindLevel(50, 100, 100, 20, false))
        repo.updateBlindStructure(deeper)
        // first() takes the value the Flow holds now, so the update must already be visible when
        // it returns.
        assertEquals(listOf(deeper), repo.getAllBlindStructures().first())

        repo.deleteBlindStructure(deeper)
        assertEquals(emptyList<BlindStructure>(), repo.getAllBlindStructures().first())
    }

    @Test
    fun playersAreAddedUpdatedFoundByTableEliminatedAndDeleted() = runBlocking {
        val repo = freshRepository()
        // Each player is rebuilt locally with the id from insertPlayer and the same fields, so
        // later comparisons rely on the stored defaults matching the constructor's defaults.
        val ann = Player(id = repo.insertPlayer(Player(name = "Ann", tableNumber = 1, seatNumber = 2)), name = "Ann", tableNumber = 1, seatNumber = 2)
        val bob = Player(id = repo.insertPlayer(Player(name = "Bob", nickname = "B", tableNumber = 2)), name = "Bob", nickname = "B", tableNumber = 2)
        repo.updatePlayer(bob.copy(chips = 5000, rebuyCount = 1))
        assertEquals(listOf(bob.copy(chips = 5000, rebuyCount = 1)), repo.getPlayersByTable(2).first())
        // Neither player is eliminated yet, so both tables count as active, in ascending order.
        assertEquals(listOf(1, 2), repo.getActiveTableNumbers().first())

        repo.updatePlayerStatus(bob.id, isEliminated = true, position = 2)
        assertEquals(bob.copy(chips = 5000, rebuyCount = 1, isEliminated = true, position = 2), repo.getPlayerById(bob.id))
        // Eliminating Bob drops table 2 from the active list, while getAllTableNumbers still
        // reports it.
        assertEquals(listOf(1), repo.getActiveTableNumbers().first())
        assertEquals(listOf(1, 2), repo.getAllTableNumbers().first())
        assertEquals(listOf("Ann", "Bob"), repo.getAllPlayers().first().map { it.name })

        repo.deletePlayer(bob)
        // Ann must come back exactly as built, so updating and deleting Bob left her row
        // untouched.
        assertEquals(listOf(ann), repo.getPlayersOnce())
    }

    @Test
    fun playerTemplatesWithoutNicknameAreKeptEditedAndDeleted() = runBlocking {
        val repo = freshRepository()
        val id = repo.insertPlayerTemplate(PlayerTemplate(name = "Cleo"))
        // A null nickname must be stored and read back as null.
        repo.updatePlayerTemplate(PlayerTemplate(id, "Cleo", nickname = null, identityId = "77", displayAs = "name"))
        assertEquals(listOf(PlayerTemplate(id, "Cleo", null, "77", "name")), repo.getAllPlayerTemplates().first())
        repo.deletePlayerTemplate(PlayerTemplate(id, "Cleo"))
        assertEquals(emptyList<PlayerTemplate>(), repo.getAllPlayerTemplates().first())
    }

    @Test
    fun prizePoolKeepsPercentagesAndAmountsByPosition() = runBlocking {
        val repo = freshRepository()
        val second = repo.insertPrizePool(PrizePool(position = 2, percentage = 30.0))
        val first = repo.insertPrizePool(PrizePool(position = 1, amount = 700))
        repo.updatePrizePool(PrizePool(second, 2, 25.5, null))
        // Rows come back ordered by position, so position 1 is listed first even though it was
        // inserted second. Each row keeps only the one value it was given, percentage or amount.
        assertEquals(listOf(PrizePool(first, 1, null, 700), PrizePool(second, 2, 25.5, null)), repo.getAllPrizePools().first())
        // The value passed here carries only the id and position, not the amount, yet the row is
        // removed.
        repo.deletePrizePool(PrizePool(first, 1))
        assertEquals(listOf(second), repo.getAllPrizePools().first().map { it.id })
        repo.deleteAllPrizePools()
        assertEquals(emptyList<PrizePool>(), repo.getAllPrizePools().first())
    }

    @Test
    fun tournamentHistoryIsInsertedUpdatedReadByIdAndDeleted() = runBlocking {
        val repo = freshRepository()
        val entry = TournamentHistoryEntry(startedAt = 1_000, updatedAt = 2_000, name = "Friday", buyInCount = 8, buyInPrice = 20.5, prizePoolAfterRake = 150.25)
        val id = repo.insertTournamentHistory(entry)
        val running = entry.copy(id = id, updatedAt = 3_000, blindStructureName = "Turbo", rakeType = "percent", rakePercentage = 10.0, timerRunning = true, currentLevelIndex = 3, timeRemainingSeconds = 42, playersJson = "[{}]")
        repo.updateTournamentHistory(running)
        assertEquals(running, repo.getTournamentHistoryById(id))
        assertEquals(listOf(running), repo.getAllTournamentHistory().first())

        repo.deleteTournamentHistoryById(id)
        assertNull(repo.getTournamentHistoryById(id))
        assertEquals(emptyList<TournamentHistoryEntry>(), repo.getAllTournamentHistoryOnce())
    }

    @Test
    fun savedLayoutsAreFoundByName() = runBlocking {
        val repo = freshRepository()
        repo.insertSavedLayout(SavedLayout(name = "Wide", layoutJson = "{\"a\":1}"))
        val id = repo.insertSavedLayout(SavedLayout(name = "Tall", layoutJson = "{\"b\":2}"))
        assertEquals(SavedLayout(id, "Tall", "{\"b\":2}"), repo.getSavedLayoutByName("Tall"))
        assertNull(repo.getSavedLayoutByName("Square"))
        // The value passed carries Tall's id and name but not its stored JSON, and Tall is still
        // removed.
        repo.deleteSavedLayout(SavedLayout(id, "Tall", ""))
        assertEquals(listOf("Wide"), repo.getSavedLayouts().first().map { it.name })
    }

    @Test
    fun lastAddedPlayersAreNewestFirstDedupedCappedAndEditableByIndex() = runBlocking {
        val repo = freshRepository()
        repo.addLastAddedPlayerEntry("Ann", 1, 1)
        repo.addLastAddedPlayerEntry("Bob", 1, 2)
        repo.addLastAddedPlayerEntry("Cid", 2, 1)
        // The list is newest first.
        assertEquals(listOf("Cid", "Bob", "Ann"), repo.getLastAddedPlayers().first().map { it.first })

        repo.addLastAddedPlayerEntry("Ann", 1, 1)
        // Adding the same name, table and seat again moves that entry to the front rather than
        // adding a second copy.
        assertEquals(listOf(Triple("Ann", 1, 1), Triple("Cid", 2, 1), Triple("Bob", 1, 2)), repo.getLastAddedPlayers().first())

        (1..10).forEach { repo.addLastAddedPlayerEntry("P$it", 3, it) }
        // After ten more entries only P10 down to P1 remain, so Ann, Cid and Bob are pushed out:
        // the list holds at most ten.
        assertEquals((10 downTo 1).map { "P$it" }, repo.getLastAddedPlayers().first().map { it.first })

        // Index 0 is P10, so P9 moves to index 0 and P8 to index 1, which the next line renames.
        repo.removeLastAddedPlayerAt(0)
        repo.updateLastAddedPlayerName(1, " Zed ")
        // The new name comes back trimmed, and the list has one entry fewer than before the
        // removal.
        assertEquals(listOf("P9", "Zed", "P7"), repo.getLastAddedPlayers().first().take(3).map { it.first })
        assertEquals(9, repo.getLastAddedPlayers().first().size)
    }
}
