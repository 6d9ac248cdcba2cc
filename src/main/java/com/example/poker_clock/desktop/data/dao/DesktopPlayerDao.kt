/*
 * Stores and reads tournament player rows through the SQLDelight-generated pokerQueries and turns
 * each Players row into the shared Player entity. Flow-returning reads emit a fresh list whenever
 * SQLDelight signals a change to the queried data, and they map the rows on Dispatchers.IO.
 * Suspend methods switch to Dispatchers.IO for one-shot reads and writes. insertPlayer works as an
 * upsert keyed on id and returns the id that was stored.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.example.poker_clock.data.dao.PlayerDao
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Players

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DesktopPlayerDao(private val db: PokerDatabase) : PlayerDao {
    
    /**
     * Field names carry across unchanged, except the column isPremiumBuyIn, which fills the
     * entity's premiumBuyIn.
     */
    private fun Players.toEntity() = Player(
        id = id,
        name = name,
        nickname = nickname,
        identityId = identityId,
        tableNumber = tableNumber,
        seatNumber = seatNumber,
        isEliminated = isEliminated,
        position = position,
        chips = chips,
        buyInCount = buyInCount,
        rebuyCount = rebuyCount,
        addonCount = addonCount,
        reEntryCount = reEntryCount,
        bonusChipsCount = bonusChipsCount,
        dealerAddonCount = dealerAddonCount,
        premiumBuyIn = isPremiumBuyIn,
        displayAs = displayAs
    )

    /**
     * Each emission is a complete new snapshot of the player list, not a diff.
     */
    override fun getAllPlayers(): Flow<List<Player>> = db.pokerQueries
        .selectAllPlayers().asFlow().mapToList(Dispatchers.IO).map { list -> list.map { it.toEntity() } }

    /**
     * Runs the same query once and returns its result without subscribing to later changes.
     */
    override suspend fun getAllPlayersOnce(): List<Player> = withContext(Dispatchers.IO) {
        db.pokerQueries.selectAllPlayers().executeAsList().map { it.toEntity() }
    }

    override fun getPlayersByTable(tableNumber: Int): Flow<List<Player>> = db.pokerQueries
        .selectPlayersByTable(tableNumber).asFlow().mapToList(Dispatchers.IO).map { list -> list.map { it.toEntity() } }

    /**
     * Returns null when no row has this id.
     */
    override suspend fun getPlayerById(id: Long): Player? = withContext(Dispatchers.IO) {
        db.pokerQueries.selectPlayerById(id).executeAsOneOrNull()?.toEntity()
    }

    // An id of 0 marks a player not yet stored; otherwise the existing row is updated.
    override suspend fun insertPlayer(player: Player): Long = withContext(Dispatchers.IO) {
        // Running the branch inside transactionWithResult means the lastInsertRowId read happens
        // right after this insert, inside the same transaction.
        db.pokerQueries.transactionWithResult {
            if (player.id == 0L) {
                db.pokerQueries.insertNewPlayer(
                    player.name, player.nickname, player.identityId, player.tableNumber, player.seatNumber,
                    player.isEliminated, player.position, player.chips, player.buyInCount,
                    player.rebuyCount, player.addonCount, player.reEntryCount,
                    player.bonusChipsCount, player.dealerAddonCount, player.premiumBuyIn, player.displayAs
                )
                // For example, a Player with id 0 is inserted and the caller gets the new row id,
                // which it should copy into the entity before any later update.
                db.pokerQueries.lastInsertRowId().executeAsOne()
            } else {
                db.pokerQueries.updatePlayer(
                    player.name, player.nickname, player.identityId, player.tableNumber, player.seatNumber,
                    player.isEliminated, player.position, player.chips, player.buyInCount,
                    player.rebuyCount, player.addonCount, player.reEntryCount,
                    player.bonusChipsCount, player.dealerAddonCount, player.premiumBuyIn, player.displayAs,
                    player.id
                )
                // The caller's id comes back unchanged, even if no row with that id existed and
                // the update touched nothing.
                player.id
            }
        }
    }

    override suspend fun updatePlayer(player: Player) {
        withContext(Dispatchers.IO) {
            // The argument order matches insertNewPlayer, with the id appended last to select the
            // row.
            db.pokerQueries.updatePlayer(
                player.name, player.nickname, player.identityId, player.tableNumber, player.seatNumber,
                player.isEliminated, player.position, player.chips, player.buyInCount,
                player.rebuyCount, player.addonCount, player.reEntryCount,
                player.bonusChipsCount, player.dealerAddonCount, player.premiumBuyIn, player.displayAs,
                player.id
            )
        }
    }

    override suspend fun deletePlayer(player: Player) {
        withContext(Dispatchers.IO) {
            // Only the id is used, so the entity's other fields may be stale.
            db.pokerQueries.deletePlayerById(player.id)
        }
    }

    override suspend fun deleteAllPlayers() {
        withContext(Dispatchers.IO) {
            db.pokerQueries.deleteAllPlayers()
        }
    }

    override suspend fun updatePlayerStatus(playerId: Long, isEliminated: Boolean, position: Int?) {
        withContext(Dispatchers.IO) {
            // A null position is written through as given.
            db.pokerQueries.updatePlayerStatus(isEliminated, position, playerId)
        }
    }

    /**
     * These queries already yield Int values, so no toEntity mapping is needed.
     */
    override fun getAllTableNumbers(): Flow<List<Int>> = db.pokerQueries
        .selectAllTableNumbers().asFlow().mapToList(Dispatchers.IO)

    override fun getActiveTableNumbers(): Flow<List<Int>> = db.pokerQueries
        .selectActiveTableNumbers().asFlow().mapToList(Dispatchers.IO)
}
