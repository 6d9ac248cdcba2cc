package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.LastAddedPlayerEntry
import kotlinx.coroutines.flow.Flow

/** Access to the list of recently added players, read newest first. */
interface LastAddedPlayerDao {
    fun getAllOrderedByNewest(): Flow<List<LastAddedPlayerEntry>>
    suspend fun getAllOrderedByNewestOnce(): List<LastAddedPlayerEntry>
    suspend fun insert(entry: LastAddedPlayerEntry): Long
    suspend fun insertAll(entries: List<LastAddedPlayerEntry>)
    suspend fun deleteAll()
    suspend fun update(entry: LastAddedPlayerEntry)
}
