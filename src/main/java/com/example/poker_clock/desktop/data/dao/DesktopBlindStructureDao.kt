/*
 * Implements the blind-structure data access contract over a SQLDelight PokerDatabase, turning
 * generated Blind_structures rows into BlindStructure entities through one private converter. The
 * full list is exposed as a Flow that re-emits whenever the queried table changes. Single lookups
 * and all writes are suspend calls moved onto Dispatchers.IO with withContext.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.example.poker_clock.data.dao.BlindStructureDao
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Blind_structures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DesktopBlindStructureDao(
    private val db: PokerDatabase
) : BlindStructureDao {

    /**
     * Copies the three fields one to one; levels is passed through untouched, so its stored form
     * is kept as is.
     */
    private fun Blind_structures.toEntity(): BlindStructure = BlindStructure(
        id = this.id,
        name = this.name,
        levels = this.levels
    )

    override fun getAllBlindStructures(): Flow<List<BlindStructure>> {
        // asFlow re-runs the query on each change notification, mapToList executes it on IO, and
        // each row is then converted to an entity.
        return db.pokerQueries.selectAllBlindStructures()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { list -> list.map { it.toEntity() } }
    }

    /**
     * Yields null when no row has this id.
     */
    override suspend fun getBlindStructureById(id: Long): BlindStructure? = withContext(Dispatchers.IO) {
        db.pokerQueries.selectBlindStructureById(id).executeAsOneOrNull()?.toEntity()
    }

    override suspend fun insertBlindStructure(blindStructure: BlindStructure): Long = withContext(Dispatchers.IO) {
        // Inserts a new structure (id 0) or updates the existing one, returning its id
        db.pokerQueries.transactionWithResult<Long> {
            // Running the insert and lastInsertRowId in one transaction keeps them on the same
            // connection, so the id read belongs to this insert.
            if (blindStructure.id == 0L) {
                db.pokerQueries.insertNewBlindStructure(blindStructure.name, blindStructure.levels)
                // Fetch the last inserted row ID
                val newId = db.pokerQueries.lastInsertRowId().executeAsOne()
                newId

            } else {
                db.pokerQueries.updateBlindStructure(
                    blindStructure.name,
                    blindStructure.levels,
                    blindStructure.id
                )
                // The given id is returned whether or not the update matched a row.
                blindStructure.id
            }
        }
    }

    override suspend fun updateBlindStructure(blindStructure: BlindStructure): Unit = withContext(Dispatchers.IO) {
        db.pokerQueries.updateBlindStructure(
            blindStructure.name,
            blindStructure.levels,
            blindStructure.id
        )
    }

    /**
     * Only the entity's id is used; its name and levels play no part.
     */
    override suspend fun deleteBlindStructure(blindStructure: BlindStructure): Unit = withContext(Dispatchers.IO) {
        db.pokerQueries.deleteBlindStructureById(blindStructure.id)
    }

    override suspend fun deleteBlindStructureById(id: Long): Unit = withContext(Dispatchers.IO) {
        db.pokerQueries.deleteBlindStructureById(id)
    }

    override suspend fun deleteAllBlindStructures(): Unit = withContext(Dispatchers.IO) {
        db.pokerQueries.deleteAllBlindStructures()
    }
}
