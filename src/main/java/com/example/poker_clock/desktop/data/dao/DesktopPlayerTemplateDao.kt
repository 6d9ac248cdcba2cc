/*
 * Stores player templates in the desktop SQLDelight database behind the shared PlayerTemplateDao
 * interface. Each generated Player_templates row becomes a PlayerTemplate entity through a private
 * converter before leaving the class. Every call runs on Dispatchers.IO. getAll returns a Flow
 * that re-runs its query when the table changes, so writes made through the other methods reach
 * its collectors. An id of 0 marks a template that has not been stored yet.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.example.poker_clock.data.dao.PlayerTemplateDao
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Player_templates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DesktopPlayerTemplateDao(private val db: PokerDatabase) : PlayerTemplateDao {

    /**
     * Copies the five columns field for field, with no defaults or checks.
     */
    private fun Player_templates.toEntity() = PlayerTemplate(
        id = id, name = name, nickname = nickname,
        identityId = identityId, displayAs = displayAs
    )

    /**
     * Each change notification re-runs the select on Dispatchers.IO and emits the full converted
     * list, which is empty when no templates exist.
     */
    override fun getAll(): Flow<List<PlayerTemplate>> =
        db.pokerQueries.selectAllPlayerTemplates()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { list -> list.map { it.toEntity() } }

    /**
     * Yields null when no row has this id; executeAsOneOrNull throws if the query returns more
     * than one row.
     */
    override suspend fun getById(id: Long): PlayerTemplate? = withContext(Dispatchers.IO) {
        db.pokerQueries.selectPlayerTemplateById(id).executeAsOneOrNull()?.toEntity()
    }

    // Inserts a new template when id is 0, otherwise updates the existing one; returns the row id.
    override suspend fun insert(template: PlayerTemplate): Long = withContext(Dispatchers.IO) {
        // Running both statements in one transaction means no other write can land between the
        // insert and the read of its row id.
        db.pokerQueries.transactionWithResult {
            if (template.id == 0L) {
                db.pokerQueries.insertNewPlayerTemplate(
                    name = template.name,
                    nickname = template.nickname,
                    identityId = template.identityId,
                    displayAs = template.displayAs
                )
                // For example, an insert that follows a row with id 7 in a table using ordinary
                // rowids returns 8.
                db.pokerQueries.lastInsertRowId().executeAsOne()
            } else {
                db.pokerQueries.updatePlayerTemplate(
                    name = template.name, nickname = template.nickname,
                    identityId = template.identityId, displayAs = template.displayAs,
                    id = template.id
                )
                // The update path returns the id it was given, without checking that a row
                // changed.
                template.id
            }
        }
    }

    override suspend fun update(template: PlayerTemplate) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.updatePlayerTemplate(
                name = template.name, nickname = template.nickname,
                identityId = template.identityId, displayAs = template.displayAs,
                id = template.id
            )
        }
    }

    override suspend fun delete(template: PlayerTemplate) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.deletePlayerTemplateById(template.id)
        }
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            db.pokerQueries.deleteAllPlayerTemplates()
        }
    }
}
