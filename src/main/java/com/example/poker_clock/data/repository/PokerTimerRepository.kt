/*
 * Puts six DAOs behind one class, so callers reach blind structures, players, player templates,
 * tournament settings, prize pools, history, the last-added players list and saved layouts through
 * a single object. Nearly every method hands its arguments straight to one DAO call and returns
 * that result unchanged. Reads that return Flow are given to callers to collect; one-shot reads
 * and all writes are suspend functions. Only the last-added players list has logic here: it is
 * capped at ten entries and is rewritten by clearing the table and reinserting the entries oldest
 * first.
 */
package com.example.poker_clock.data.repository

import com.example.poker_clock.data.dao.BlindStructureDao
import com.example.poker_clock.data.dao.LastAddedPlayerDao
import com.example.poker_clock.data.dao.PlayerDao
import com.example.poker_clock.data.dao.PlayerTemplateDao
import com.example.poker_clock.data.dao.SavedLayoutDao
import com.example.poker_clock.data.dao.TournamentDao
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.LastAddedPlayerEntry
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.SavedLayout
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state besides the injected DAOs, so one instance can be shared by anything that needs
 * this data.
 */
class PokerTimerRepository(
    private val blindStructureDao: BlindStructureDao,
    private val playerDao: PlayerDao,
    private val playerTemplateDao: PlayerTemplateDao,
    private val tournamentDao: TournamentDao,
    private val lastAddedPlayerDao: LastAddedPlayerDao,
    private val savedLayoutDao: SavedLayoutDao
) {
    /**
     * Passes the DAO's Flow through without change; the results arrive only when a caller collects
     * it.
     */
    fun getAllBlindStructures(): Flow<List<BlindStructure>> =
        blindStructureDao.getAllBlindStructures()

    suspend fun getBlindStructureById(id: Long): BlindStructure? =
        blindStructureDao.getBlindStructureById(id)

    suspend fun insertBlindStructure(blindStructure: BlindStructure): Long =
        blindStructureDao.insertBlindStructure(blindStructure)

    suspend fun updateBlindStructure(blindStructure: BlindStructure) =
        blindStructureDao.updateBlindStructure(blindStructure)

    suspend fun deleteBlindStructure(blindStructure: BlindStructure) =
        blindStructureDao.deleteBlindStructure(blindStructure)

    suspend fun deleteBlindStructureById(id: Long) =
        blindStructureDao.deleteBlindStructureById(id)

    suspend fun deleteAllBlindStructures() =
        blindStructureDao.deleteAllBlindStructures()

    fun getAllPlayers(): Flow<List<Player>> =
        playerDao.getAllPlayers()

    /**
     * One-shot read that returns the current rows directly instead of a Flow, for code that cannot
     * collect a stream.
     */
    suspend fun getPlayersOnce(): List<Player> =
        playerDao.getAllPlayersOnce()

    fun getPlayersByTable(tableNumber: Int): Flow<List<Player>> =
        playerDao.getPlayersByTable(tableNumber)

    suspend fun getPlayerById(id: Long): Player? =
        playerDao.getPlayerById(id)

    suspend fun insertPlayer(player: Player): Long =
        playerDao.insertPlayer(player)

    suspend fun updatePlayer(player: Player) =
        playerDao.updatePlayer(player)

    suspend fun deletePlayer(player: Player) =
        playerDao.deletePlayer(player)

    suspend fun deleteAllPlayers() =
        playerDao.deleteAllPlayers()

    /**
     * A null position is passed to the DAO as is.
     */
    suspend fun updatePlayerStatus(playerId: Long, isEliminated: Boolean, position: Int?) =
        playerDao.updatePlayerStatus(playerId, isEliminated, position)

    /**
     * getAllTableNumbers and getActiveTableNumbers call two separate DAO queries; this class does
     * not filter the results itself.
     */
    fun getAllTableNumbers(): Flow<List<Int>> =
        playerDao.getAllTableNumbers()

    fun getActiveTableNumbers(): Flow<List<Int>> =
        playerDao.getActiveTableNumbers()

    fun getAllPlayerTemplates(): Flow<List<PlayerTemplate>> =
        playerTemplateDao.getAll()

    suspend fun insertPlayerTemplate(template: PlayerTemplate): Long =
        playerTemplateDao.insert(template)

    suspend fun updatePlayerTemplate(template: PlayerTemplate) =
        playerTemplateDao.update(template)

    suspend fun deletePlayerTemplate(template: PlayerTemplate) =
        playerTemplateDao.delete(template)

    suspend fun deleteAllPlayerTemplates() =
        playerTemplateDao.deleteAll()

    fun getTournamentSettings(): Flow<TournamentSettings?> =
        tournamentDao.getTournamentSettings()

    /**
     * Suspend counterpart of getTournamentSettings; it returns null under the same conditions as
     * the DAO query.
     */
    suspend fun getTournamentSettingsOnce(): TournamentSettings? =
        tournamentDao.getTournamentSettingsOnce()

    suspend fun insertTournamentSettings(settings: TournamentSettings) =
        tournamentDao.insertTournamentSettings(settings)

    /**
     * Calls the same DAO method as insertTournamentSettings, so these two methods behave the same.
     */
    suspend fun updateTournamentSettings(settings: TournamentSettings) =
        tournamentDao.insertTournamentSettings(settings)

    fun getAllPrizePools(): Flow<List<PrizePool>> =
        tournamentDao.getAllPrizePools()

    suspend fun insertPrizePool(prizePool: PrizePool): Long =
        tournamentDao.insertPrizePool(prizePool)

    suspend fun updatePrizePool(prizePool: PrizePool) =
        tournamentDao.updatePrizePool(prizePool)

    suspend fun deletePrizePool(prizePool: PrizePool) =
        tournamentDao.deletePrizePool(prizePool)

    suspend fun deleteAllPrizePools() =
        tournamentDao.deleteAllPrizePools()

    fun getAllTournamentHistory(): Flow<List<TournamentHistoryEntry>> =
        tournamentDao.getAllTournamentHistory()

    suspend fun getTournamentHistoryById(id: Long): TournamentHistoryEntry? =
        tournamentDao.getTournamentHistoryById(id)

    suspend fun insertTournamentHistory(entry: TournamentHistoryEntry): Long =
        tournamentDao.insertTournamentHistory(entry)

    suspend fun updateTournamentHistory(entry: TournamentHistoryEntry) =
        tournamentDao.updateTournamentHistory(entry)

    suspend fun deleteTournamentHistoryById(id: Long) =
        tournamentDao.deleteTournamentHistoryById(id)

    /**
     * Suspend one-shot form of getAllTournamentHistory, for callers that need a plain list.
     */
    suspend fun getAllTournamentHistoryOnce(): List<TournamentHistoryEntry> =
        tournamentDao.getAllTournamentHistoryOnce()

    /**
     * Last 10 added players (name, tableNumber, seatNumber), newest first.
     */
    fun getLastAddedPlayers(): Flow<List<Triple<String, Int, Int>>> =
        lastAddedPlayerDao.getAllOrderedByNewest().map { list ->
            list.take(10).map { e -> Triple(e.name, e.tableNumber, e.seatNumber) }
        }

    /**
     * Add a player to the top of the last-10 list; an identical older entry is dropped and the list is trimmed to 10.
     */
    suspend fun addLastAddedPlayerEntry(name: String, tableNumber: Int, seatNumber: Int) {
        // Only the first ten rows are used, even if the table holds more.
        val current = lastAddedPlayerDao.getAllOrderedByNewestOnce().take(10)
        // The id of this entry is never stored, because every entry is rebuilt with id 0L before
        // insert.
        val newEntry = LastAddedPlayerEntry(name = name, tableNumber = tableNumber, seatNumber = seatNumber)
        // The new entry goes first and at most 9 older ones follow, so the list never exceeds 10.
        // An older entry matching on all three of name, table and seat is dropped, so re-adding
        // the same player moves it to the top rather than duplicating it.
        // The list is then turned oldest first, so the newest entry is inserted last and gets the
        // highest id.
        val merged = (listOf(newEntry) + current.filter {
            // Example: the list is [A, B, C] (newest first) and B is added. The filter leaves [A,
            // C], the merged list is [B, A, C], and after reversing, [C, A, B] is inserted in that
            // order.
            !(it.name == name && it.tableNumber == tableNumber && it.seatNumber == seatNumber)
        }.take(9)).asReversed()
        // Clearing the table before inserting leaves it holding only the merged list, so any rows
        // beyond ten are removed too.
        lastAddedPlayerDao.deleteAll()
        // Every entry gets id 0L, so no old ids are reused on reinsert.
        lastAddedPlayerDao.insertAll(merged.map { LastAddedPlayerEntry(0L, it.name, it.tableNumber, it.seatNumber) })
    }

    /** Remove the entry at [index] (0 = newest) from the last-10 list. */
    suspend fun removeLastAddedPlayerAt(index: Int) {
        val list = lastAddedPlayerDao.getAllOrderedByNewestOnce().take(10)
        // Does nothing for a negative or too-large index, and does nothing on an empty list.
        if (index !in list.indices) return
        // Example: removing index 1 from [A, B, C] gives [A, C], and [C, A] is inserted.
        val updated = list.toMutableList().apply { removeAt(index) }
        lastAddedPlayerDao.deleteAll()
        // Reversed and rebuilt with id 0L, as in addLastAddedPlayerEntry, so the newest entry is
        // again inserted last.
        lastAddedPlayerDao.insertAll(updated.asReversed().map { LastAddedPlayerEntry(0L, it.name, it.tableNumber, it.seatNumber) })
    }

    /** Update the name of the entry at [index] (0 = newest) in the last-10 list. */
    suspend fun updateLastAddedPlayerName(index: Int, newName: String) {
        val list = lastAddedPlayerDao.getAllOrderedByNewestOnce().take(10)
        // A blank or whitespace-only name is ignored, so a name can never be cleared to empty this
        // way.
        if (index !in list.indices || newName.isBlank()) return
        val entry = list[index]
        // Updates the existing row in place, so its id and its place in the list stay the same;
        // only the trimmed name changes.
        lastAddedPlayerDao.update(entry.copy(name = newName.trim()))
    }

    /**
     * Saved layouts are passed straight to the DAO, with no cap or reordering.
     */
    fun getSavedLayouts(): Flow<List<SavedLayout>> =
        savedLayoutDao.getAll()

    suspend fun getSavedLayoutById(id: Long): SavedLayout? =
        savedLayoutDao.getById(id)

    suspend fun insertSavedLayout(layout: SavedLayout): Long =
        savedLayoutDao.insert(layout)

    suspend fun deleteSavedLayout(layout: SavedLayout) =
        savedLayoutDao.delete(layout)

    /**
     * Returns null when the DAO finds no layout with that exact name.
     */
    suspend fun getSavedLayoutByName(name: String): SavedLayout? =
        savedLayoutDao.getByName(name)
}
