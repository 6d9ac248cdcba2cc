/*
 * Declares player template access: getAll returns a Flow of the whole list to collect, and lookup
 * by id, insert, update and the deletes are suspend calls.
 */
package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.PlayerTemplate
import kotlinx.coroutines.flow.Flow

/** Access to the player database (templates). */
interface PlayerTemplateDao {
    fun getAll(): Flow<List<PlayerTemplate>>
    suspend fun getById(id: Long): PlayerTemplate?
    suspend fun insert(template: PlayerTemplate): Long
    suspend fun update(template: PlayerTemplate)
    suspend fun delete(template: PlayerTemplate)
    suspend fun deleteAll()
}
