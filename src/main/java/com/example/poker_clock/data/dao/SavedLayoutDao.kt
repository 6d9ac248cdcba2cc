/*
 * Declares saved layout access: getAll is a Flow of every layout, while the id and name lookups
 * are suspend calls with nullable results.
 */
package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.SavedLayout
import kotlinx.coroutines.flow.Flow

/** Access to the named saved layouts. */
interface SavedLayoutDao {
    fun getAll(): Flow<List<SavedLayout>>
    suspend fun getById(id: Long): SavedLayout?
    suspend fun insert(layout: SavedLayout): Long
    suspend fun delete(layout: SavedLayout)
    suspend fun getByName(name: String): SavedLayout?
}
