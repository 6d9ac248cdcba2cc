/*
 * Stores and reads the desktop list of last-added players (name, table, seat) through SQLDelight
 * queries, turning each generated row into a LastAddedPlayerEntry with a private mapper. Reads
 * come either as a Flow that re-runs the newest-first query or as a one-shot list. Every call runs
 * its database work on Dispatchers.IO. Writes made of several statements run inside a transaction.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.example.poker_clock.data.dao.LastAddedPlayerDao
import com.example.poker_clock.data.entity.LastAddedPlayerEntry
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Last_added_player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DesktopLastAddedPlayerDao(private val db: PokerDatabase) : LastAddedPlayerDao {

    private fun Last_added_player.toEntity() = LastAddedPlayerEntry(
        id = id,
        name = name,
        tableNumber = tableNumber,
        seatNumber = seatNumber,
    )

    /**
     * The Flow emits a freshly mapped list each time a write invalidates the queried table, not
     * just once.
     */
    override fun getAllOrderedByNewest(): Flow<List<LastAddedPlayerEntry>> =
        db.pokerQueries.selectAllLastAddedNewest()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { rows -> rows.map { it.toEntity() } }

    override suspend fun getAllOrderedByNewestOnce(): List<LastAddedPlayerEntry> =
        withContext(Dispatchers.IO) {
            db.pokerQueries.selectAllLastAddedNewest()
                .executeAsList().map { it.toEntity() }
        }

    override suspend fun insert(entry: LastAddedPlayerEntry): Long =
        withContext(Dispatchers.IO) {
            // The insert and the lastInsertRowId read share one transaction, so the id that is
            // read belongs to the row this call inserted.
            db.pokerQueries.transactionWithResult {
                // An id of 0 marks an entry that has not been stored yet
                if (entry.id == 0L) {
                    db.pokerQueries.insertNewLastAdded(
                        name = entry.name,
                        tableNumber = entry.tableNumber,
                        seatNumber = entry.seatNumber,
                    )
                    db.pokerQueries.lastInsertRowId().executeAsOne()
                } else {
                    db.pokerQueries.updateLastAdded(
                        name = entry.name,
                        tableNumber = entry.tableNumber,
                        seatNumber = entry.seatNumber,
                        id = entry.id,
                    )
                    // A stored entry keeps its id. For example, an entry with id 7 updates row 7
                    // and returns 7.
                    entry.id
                }
            }
        }

    override suspend fun insertAll(entries: List<LastAddedPlayerEntry>) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.transaction {
                // The ids of the given entries are ignored and each one becomes a new row. If any
                // insert fails, the whole batch is rolled back.
                entries.forEach { e ->
                    db.pokerQueries.insertNewLastAdded(
                        name = e.name,
                        tableNumber = e.tableNumber,
                        seatNumber = e.seatNumber,
                    )
                }
            }
        }
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            db.pokerQueries.deleteAllLastAdded()
        }
    }

    override suspend fun update(entry: LastAddedPlayerEntry) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.updateLastAdded(
                name = entry.name,
                tableNumber = entry.tableNumber,
                seatNumber = entry.seatNumber,
                id = entry.id,
            )
        }
    }
}
