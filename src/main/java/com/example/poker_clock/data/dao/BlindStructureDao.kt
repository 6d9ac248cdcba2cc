/*
 * Declares the reads and writes for stored blind structures. The full list comes as a Flow to
 * collect for updates, while lookups by id, inserts, updates and deletes are suspend calls.
 */
package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.BlindStructure
import kotlinx.coroutines.flow.Flow

/** Access to the stored blind structures. */
interface BlindStructureDao {
    fun getAllBlindStructures(): Flow<List<BlindStructure>>
    suspend fun getBlindStructureById(id: Long): BlindStructure?
    suspend fun insertBlindStructure(blindStructure: BlindStructure): Long
    suspend fun updateBlindStructure(blindStructure: BlindStructure)
    suspend fun deleteBlindStructure(blindStructure: BlindStructure)
    suspend fun deleteBlindStructureById(id: Long)
    suspend fun deleteAllBlindStructures()
}
