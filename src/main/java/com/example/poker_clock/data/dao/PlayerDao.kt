/*
 * Declares the reads and writes for tournament players. List and table-number queries return Flows
 * to collect, getAllPlayersOnce gives a single snapshot, and status changes go through
 * updatePlayerStatus with a nullable position.
 */
package com.example.poker_clock.data.dao

import com.example.poker_clock.data.entity.Player
import kotlinx.coroutines.flow.Flow

/** Access to the players of the running tournament. */
interface PlayerDao {
    fun getAllPlayers(): Flow<List<Player>>
    suspend fun getAllPlayersOnce(): List<Player>
    fun getPlayersByTable(tableNumber: Int): Flow<List<Player>>
    suspend fun getPlayerById(id: Long): Player?
    suspend fun insertPlayer(player: Player): Long
    suspend fun updatePlayer(player: Player)
    suspend fun deletePlayer(player: Player)
    suspend fun deleteAllPlayers()
    suspend fun updatePlayerStatus(playerId: Long, isEliminated: Boolean, position: Int?)
    fun getAllTableNumbers(): Flow<List<Int>>
    fun getActiveTableNumbers(): Flow<List<Int>>
}
