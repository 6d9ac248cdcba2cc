/*
 * Declares access to three kinds of stored tournament data: the settings row, the prize pools and
 * the history entries. Each group pairs Flow reads, collected for updates, with suspend calls that
 * read once or change rows. Settings have an insert and an update here but no delete.
 */
package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentSettings
import kotlinx.coroutines.flow.Flow

/** Access to the tournament settings row, the prize pool and the tournament history. */
interface TournamentDao {
    /**
     * Nullable because no settings row may exist yet; insert and update are separate calls, so the
     * caller chooses the one that fits.
     */
    fun getTournamentSettings(): Flow<TournamentSettings?>
    suspend fun getTournamentSettingsOnce(): TournamentSettings?
    suspend fun insertTournamentSettings(settings: TournamentSettings)
    suspend fun updateTournamentSettings(settings: TournamentSettings)

    fun getAllPrizePools(): Flow<List<PrizePool>>
    suspend fun insertPrizePool(prizePool: PrizePool): Long
    suspend fun updatePrizePool(prizePool: PrizePool)
    suspend fun deletePrizePool(prizePool: PrizePool)
    suspend fun deleteAllPrizePools()

    fun getAllTournamentHistory(): Flow<List<TournamentHistoryEntry>>
    suspend fun getAllTournamentHistoryOnce(): List<TournamentHistoryEntry>
    suspend fun getTournamentHistoryById(id: Long): TournamentHistoryEntry?
    suspend fun insertTournamentHistory(entry: TournamentHistoryEntry): Long
    suspend fun updateTournamentHistory(entry: TournamentHistoryEntry)
    suspend fun deleteTournamentHistoryById(id: Long)
}
