/*
 * Exposes the saved_layouts rows as SavedLayout entities through SavedLayoutDao, running every
 * query on Dispatchers.IO. getAll yields a Flow that re-emits the full list whenever SQLDelight
 * reports a change to the queried table, while the other methods are one-shot suspending calls.
 * insert acts as an upsert keyed on the id.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.example.poker_clock.data.dao.SavedLayoutDao
import com.example.poker_clock.data.entity.SavedLayout
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Saved_layouts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DesktopSavedLayoutDao(private val db: PokerDatabase) : SavedLayoutDao {
    private fun Saved_layouts.toEntity() = SavedLayout(
        id = id,
        name = name,
        layoutJson = layoutJson
    )

    /**
     * mapToList re-runs the select on IO after each change notification, and the rows are then
     * converted to entities.
     */
    override fun getAll(): Flow<List<SavedLayout>> =
        db.pokerQueries.selectAllSavedLayouts().asFlow()
            .mapToList(Dispatchers.IO)
            .map { list -> list.map { it.toEntity() } }

    override suspend fun getById(id: Long): SavedLayout? = withContext(Dispatchers.IO) {
        db.pokerQueries.selectSavedLayoutById(id).executeAsOneOrNull()?.toEntity()
    }

    /**
     * An id of 0 inserts and returns the new row id, and any other id updates that row and returns
     * the id unchanged; the transaction keeps lastInsertRowId paired with this insert.
     */
    override suspend fun insert(layout: SavedLayout): Long = withContext(Dispatchers.IO) {
        db.pokerQueries.transactionWithResult {
            // An id of 0 marks a layout that has not been stored yet.
            if (layout.id == 0L) {
                db.pokerQueries.insertNewSavedLayout(layout.name, layout.layoutJson)
                db.pokerQueries.lastInsertRowId().executeAsOne()
            } else {
                db.pokerQueries.updateSavedLayout(layout.name, layout.layoutJson, layout.id)
                layout.id
            }
        }
    }

    override suspend fun delete(layout: SavedLayout) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.deleteSavedLayoutById(layout.id)
        }
    }

    /**
     * executeAsOneOrNull gives null when no layout has this name and throws if several do.
     */
    override suspend fun getByName(name: String): SavedLayout? = withContext(Dispatchers.IO) {
        db.pokerQueries.selectSavedLayoutByName(name).executeAsOneOrNull()?.toEntity()
    }
}
