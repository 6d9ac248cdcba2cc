/*
 * Implements TournamentDao for the desktop app on top of the SQLDelight PokerDatabase, using
 * private extension mappers to copy generated row classes into the shared entity classes and back,
 * field for field. Reads come in two forms: Flows built with asFlow, which query again and emit
 * whenever the underlying tables change, and one-shot suspend reads. Every database call runs on
 * Dispatchers.IO, either through withContext or through the dispatcher passed to the Flow mappers.
 * The prize pool and history insert methods act as upserts: an id of 0 creates a row and returns
 * its new id, and any other id updates that row.
 */
package com.example.poker_clock.desktop.data.dao

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.example.poker_clock.data.dao.TournamentDao
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Prize_pool
import com.example.pokerclock.db.Tournament_history
import com.example.pokerclock.db.Tournament_settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// ─── TournamentDao ────────────────────────────────────────────────────────────

class DesktopTournamentDao(private val db: PokerDatabase) : TournamentDao {

    /**
     * Copies a settings row into the entity by property name, with no conversion or defaulting, so
     * each column type must already match the entity property type; a column added to the table
     * must be added here and in toRow, or its value is dropped on the way through.
     */
    private fun Tournament_settings.toEntity() = TournamentSettings(
        id = id, buyInPrice = buyInPrice, buyInChips = buyInChips, buyInCount = buyInCount,
        rebuyPrice = rebuyPrice, rebuyChips = rebuyChips, rebuyCount = rebuyCount,
        addonPrice = addonPrice, addonChips = addonChips, addonCount = addonCount,
        reEntryPrice = reEntryPrice, reEntryChips = reEntryChips, reEntryCount = reEntryCount,
        bonusChipsPrice = bonusChipsPrice, bonusChipsChips = bonusChipsChips, bonusChipsCount = bonusChipsCount,
        dealerAddonPrice = dealerAddonPrice, dealerAddonChips = dealerAddonChips, dealerAddonCount = dealerAddonCount,
        premiumBuyInChips = premiumBuyInChips, premiumBuyInCount = premiumBuyInCount,
        currentTournamentHistoryId = currentTournamentHistoryId,
        selectedBlindStructureId = selectedBlindStructureId,
        rakeType = rakeType, rakePercentage = rakePercentage, rakeAmount = rakeAmount,
        backgroundImagePath = backgroundImagePath, textColor = textColor,
        borderColor = borderColor, accentColor = accentColor,
        displayPlayerAs = displayPlayerAs,
        layoutTimerX = layoutTimerX, layoutTimerY = layoutTimerY,
        layoutCurrentLevelX = layoutCurrentLevelX, layoutCurrentLevelY = layoutCurrentLevelY,
        layoutNextLevelX = layoutNextLevelX, layoutNextLevelY = layoutNextLevelY,
        layoutTournamentX = layoutTournamentX, layoutTournamentY = layoutTournamentY,
        layoutPrizeX = layoutPrizeX, layoutPrizeY = layoutPrizeY,
        layoutPlayersX = layoutPlayersX, layoutPlayersY = layoutPlayersY,
        layoutAverageX = layoutAverageX, layoutAverageY = layoutAverageY,
        layoutTotalX = layoutTotalX, layoutTotalY = layoutTotalY,
        layoutActiveX = layoutActiveX, layoutActiveY = layoutActiveY,
        layoutTimerZ = layoutTimerZ, layoutCurrentLevelZ = layoutCurrentLevelZ,
        layoutNextLevelZ = layoutNextLevelZ, layoutTournamentZ = layoutTournamentZ,
        layoutPrizeZ = layoutPrizeZ, layoutPlayersZ = layoutPlayersZ,
        layoutAverageZ = layoutAverageZ, layoutTotalZ = layoutTotalZ,
        layoutActiveZ = layoutActiveZ,
        layoutTimerScale = layoutTimerScale, layoutCurrentLevelScale = layoutCurrentLevelScale,
        layoutNextLevelScale = layoutNextLevelScale, layoutTournamentScale = layoutTournamentScale,
        layoutPrizeScale = layoutPrizeScale, layoutPlayersScale = layoutPlayersScale,
        layoutAverageScale = layoutAverageScale, layoutTotalScale = layoutTotalScale,
        layoutActiveScale = layoutActiveScale,
        layoutTimerVisible = layoutTimerVisible,
        layoutCurrentLevelVisible = layoutCurrentLevelVisible,
        layoutNextLevelVisible = layoutNextLevelVisible,
        layoutTournamentVisible = layoutTournamentVisible,
        layoutPrizeVisible = layoutPrizeVisible,
        layoutPlayersVisible = layoutPlayersVisible,
        layoutAverageVisible = layoutAverageVisible,
        layoutTotalVisible = layoutTotalVisible,
        layoutActiveVisible = layoutActiveVisible,
        layoutSlot1Type = layoutSlot1Type,
        layoutSlot2Type = layoutSlot2Type,
        layoutSlot3Type = layoutSlot3Type,
        httpServerEnabled = httpServerEnabled,
        colorPalette = colorPalette
    )

    /**
     * The inverse of the row-to-entity mapper above; keep the two lists identical so that a load
     * followed by a save stores every column unchanged.
     */
    private fun TournamentSettings.toRow() = Tournament_settings(
        id = id, buyInPrice = buyInPrice, buyInChips = buyInChips, buyInCount = buyInCount,
        rebuyPrice = rebuyPrice, rebuyChips = rebuyChips, rebuyCount = rebuyCount,
        addonPrice = addonPrice, addonChips = addonChips, addonCount = addonCount,
        reEntryPrice = reEntryPrice, reEntryChips = reEntryChips, reEntryCount = reEntryCount,
        bonusChipsPrice = bonusChipsPrice, bonusChipsChips = bonusChipsChips, bonusChipsCount = bonusChipsCount,
        dealerAddonPrice = dealerAddonPrice, dealerAddonChips = dealerAddonChips, dealerAddonCount = dealerAddonCount,
        premiumBuyInChips = premiumBuyInChips, premiumBuyInCount = premiumBuyInCount,
        currentTournamentHistoryId = currentTournamentHistoryId,
        selectedBlindStructureId = selectedBlindStructureId,
        rakeType = rakeType, rakePercentage = rakePercentage, rakeAmount = rakeAmount,
        backgroundImagePath = backgroundImagePath, textColor = textColor,
        borderColor = borderColor, accentColor = accentColor,
        displayPlayerAs = displayPlayerAs,
        layoutTimerX = layoutTimerX, layoutTimerY = layoutTimerY,
        layoutCurrentLevelX = layoutCurrentLevelX, layoutCurrentLevelY = layoutCurrentLevelY,
        layoutNextLevelX = layoutNextLevelX, layoutNextLevelY = layoutNextLevelY,
        layoutTournamentX = layoutTournamentX, layoutTournamentY = layoutTournamentY,
        layoutPrizeX = layoutPrizeX, layoutPrizeY = layoutPrizeY,
        layoutPlayersX = layoutPlayersX, layoutPlayersY = layoutPlayersY,
        layoutAverageX = layoutAverageX, layoutAverageY = layoutAverageY,
        layoutTotalX = layoutTotalX, layoutTotalY = layoutTotalY,
        layoutActiveX = layoutActiveX, layoutActiveY = layoutActiveY,
        layoutTimerZ = layoutTimerZ, layoutCurrentLevelZ = layoutCurrentLevelZ,
        layoutNextLevelZ = layoutNextLevelZ, layoutTournamentZ = layoutTournamentZ,
        layoutPrizeZ = layoutPrizeZ, layoutPlayersZ = layoutPlayersZ,
        layoutAverageZ = layoutAverageZ, layoutTotalZ = layoutTotalZ,
        layoutActiveZ = layoutActiveZ,
        layoutTimerScale = layoutTimerScale, layoutCurrentLevelScale = layoutCurrentLevelScale,
        layoutNextLevelScale = layoutNextLevelScale, layoutTournamentScale = layoutTournamentScale,
        layoutPrizeScale = layoutPrizeScale, layoutPlayersScale = layoutPlayersScale,
        layoutAverageScale = layoutAverageScale, layoutTotalScale = layoutTotalScale,
        layoutActiveScale = layoutActiveScale,
        layoutTimerVisible = layoutTimerVisible,
        layoutCurrentLevelVisible = layoutCurrentLevelVisible,
        layoutNextLevelVisible = layoutNextLevelVisible,
        layoutTournamentVisible = layoutTournamentVisible,
        layoutPrizeVisible = layoutPrizeVisible,
        layoutPlayersVisible = layoutPlayersVisible,
        layoutAverageVisible = layoutAverageVisible,
        layoutTotalVisible = layoutTotalVisible,
        layoutActiveVisible = layoutActiveVisible,
        layoutSlot1Type = layoutSlot1Type,
        layoutSlot2Type = layoutSlot2Type,
        layoutSlot3Type = layoutSlot3Type,
        httpServerEnabled = httpServerEnabled,
        colorPalette = colorPalette
    )

    /**
     * Emits null while no settings row exists and a new value after each change to the queried
     * table; the OneOrNull mapping expects the query to return at most one row.
     */
    override fun getTournamentSettings(): Flow<TournamentSettings?> =
        db.pokerQueries.selectTournamentSettings().asFlow().mapToOneOrNull(Dispatchers.IO)
            .map { it?.toEntity() }

    /**
     * Runs the same query once instead of observing it, for callers that need the current settings
     * without collecting a Flow.
     */
    override suspend fun getTournamentSettingsOnce(): TournamentSettings? =
        withContext(Dispatchers.IO) {
            db.pokerQueries.selectTournamentSettings().executeAsOneOrNull()?.toEntity()
        }

    /**
     * Writes the full row, including its id, through the insertTournamentSettings query.
     */
    override suspend fun insertTournamentSettings(settings: TournamentSettings) {
        withContext(Dispatchers.IO) { db.pokerQueries.insertTournamentSettings(settings.toRow()) }
    }

    /**
     * Has the same body as insertTournamentSettings: the whole row goes through the same insert
     * query, so an update behaves exactly like an insert.
     */
    override suspend fun updateTournamentSettings(settings: TournamentSettings) {
        withContext(Dispatchers.IO) { db.pokerQueries.insertTournamentSettings(settings.toRow()) }
    }

    // ─── Prize pools ──────────────────────────────────────────────────────────

    private fun Prize_pool.toEntity() = PrizePool(id, position, percentage, amount)

    /**
     * Emits the complete list in the order returned by selectAllPrizePools, an empty list when
     * there are no rows, and a fresh list after each change to the table.
     */
    override fun getAllPrizePools(): Flow<List<PrizePool>> =
        db.pokerQueries.selectAllPrizePools().asFlow().mapToList(Dispatchers.IO)
            .map { rows -> rows.map { it.toEntity() } }

    // Inserts a new row when id is 0, otherwise updates the existing one; returns the row id.
    override suspend fun insertPrizePool(prizePool: PrizePool): Long =
        withContext(Dispatchers.IO) {
            // The transaction keeps the insert and the lastInsertRowId read together, so the id
            // that is read belongs to this insert; the value of the last expression in each branch
            // becomes the method's result.
            db.pokerQueries.transactionWithResult {
                // An id of 0L marks a pool that has not been saved yet, so its position,
                // percentage and amount are inserted and the database assigns the id.
                if (prizePool.id == 0L) {
                    db.pokerQueries.insertNewPrizePool(prizePool.position, prizePool.percentage, prizePool.amount)
                    // Must run after the insert and inside the same transaction; for example, when
                    // the insert creates row 5, this returns 5.
                    db.pokerQueries.lastInsertRowId().executeAsOne()
                } else {
                    db.pokerQueries.updatePrizePool(
                        prizePool.position, prizePool.percentage, prizePool.amount, prizePool.id
                    )
                    // Returns the caller's id, for example 7, without checking whether any row
                    // with that id was actually updated.
                    prizePool.id
                }
            }
        }

    /**
     * Updates by id only and never creates a row, unlike insertPrizePool; an id of 0 is passed to
     * the update query as it is.
     */
    override suspend fun updatePrizePool(prizePool: PrizePool) {
        withContext(Dispatchers.IO) {
            db.pokerQueries.updatePrizePool(prizePool.position, prizePool.percentage, prizePool.amount, prizePool.id)
        }
    }

    /**
     * Only the id of the argument is used; its position, percentage and amount are ignored.
     */
    override suspend fun deletePrizePool(prizePool: PrizePool) {
        withContext(Dispatchers.IO) { db.pokerQueries.deletePrizePoolById(prizePool.id) }
    }

    /**
     * Clears the whole prize pool table, and every collector of getAllPrizePools then receives the
     * new result.
     */
    override suspend fun deleteAllPrizePools() {
        withContext(Dispatchers.IO) { db.pokerQueries.deleteAllPrizePools() }
    }

    // ─── Tournament history ───────────────────────────────────────────────────

    private fun Tournament_history.toEntity() = TournamentHistoryEntry(
        id, startedAt, updatedAt, name, blindStructureName,
        buyInCount, rebuyCount, addonCount, reEntryCount, bonusChipsCount,
        dealerAddonCount, premiumBuyInCount,
        buyInPrice, rebuyPrice, addonPrice, reEntryPrice, bonusChipsPrice, dealerAddonPrice,
        buyInChips, rebuyChips, addonChips, reEntryChips, bonusChipsChips, dealerAddonChips, premiumBuyInChips,
        rakeType, rakePercentage, rakeAmount,
        totalPrizePool, prizePoolAfterRake,
        totalPlayers, activePlayers,
        totalTournamentChips, manualAssignedChips,
        prizePlaces, hasPlayerStats, timerRunning,
        currentLevelIndex, timeRemainingSeconds,
        playersJson, prizesJson
    )

    /**
     * Observes every history entry and emits the mapped list again after each change to the
     * history table.
     */
    override fun getAllTournamentHistory(): Flow<List<TournamentHistoryEntry>> =
        db.pokerQueries.selectAllTournamentHistory().asFlow().mapToList(Dispatchers.IO)
            .map { rows -> rows.map { it.toEntity() } }

    /**
     * Returns a single snapshot of the same query; the list is empty when there is no history.
     */
    override suspend fun getAllTournamentHistoryOnce(): List<TournamentHistoryEntry> =
        withContext(Dispatchers.IO) {
            db.pokerQueries.selectAllTournamentHistory().executeAsList().map { it.toEntity() }
        }

    /**
     * Returns null when no history row has the given id.
     */
    override suspend fun getTournamentHistoryById(id: Long): TournamentHistoryEntry? =
        withContext(Dispatchers.IO) {
            db.pokerQueries.selectTournamentHistoryById(id).executeAsOneOrNull()?.toEntity()
        }

    // Inserts a new row when id is 0, otherwise updates the existing one; returns the row id.
    override suspend fun insertTournamentHistory(entry: TournamentHistoryEntry): Long =
        withContext(Dispatchers.IO) {
            // Follows the same upsert pattern as insertPrizePool, so the insert and the
            // lastInsertRowId read run in one transaction.
            db.pokerQueries.transactionWithResult {
                if (entry.id == 0L) {
                    // The arguments are positional and must follow the query's parameter order
                    // exactly; swapping two arguments of the same type would still compile but
                    // would store values in the wrong columns.
                    db.pokerQueries.insertNewTournamentHistory(
                        entry.startedAt, entry.updatedAt, entry.name, entry.blindStructureName,
                        entry.buyInCount, entry.rebuyCount, entry.addonCount, entry.reEntryCount,
                        entry.bonusChipsCount, entry.dealerAddonCount, entry.premiumBuyInCount,
                        entry.buyInPrice, entry.rebuyPrice, entry.addonPrice, entry.reEntryPrice,
                        entry.bonusChipsPrice, entry.dealerAddonPrice,
                        entry.buyInChips, entry.rebuyChips, entry.addonChips, entry.reEntryChips,
                        entry.bonusChipsChips, entry.dealerAddonChips, entry.premiumBuyInChips,
                        entry.rakeType, entry.rakePercentage, entry.rakeAmount,
                        entry.totalPrizePool, entry.prizePoolAfterRake,
                        entry.totalPlayers, entry.activePlayers,
                        entry.totalTournamentChips, entry.manualAssignedChips,
                        entry.prizePlaces, entry.hasPlayerStats, entry.timerRunning,
                        entry.currentLevelIndex, entry.timeRemainingSeconds,
                        entry.playersJson, entry.prizesJson
                    )
                    // Reads the id generated by the insert just above; it is only meaningful
                    // inside this transaction.
                    db.pokerQueries.lastInsertRowId().executeAsOne()
                } else {
                    // Uses the same helper as updateTournamentHistory, so both update paths bind
                    // the columns in the same order, and the caller's id is returned unchanged.
                    updateTournamentHistoryInline(entry)
                    entry.id
                }
            }
        }

    /**
     * Switches to Dispatchers.IO before running the shared update; it updates an existing row and
     * never inserts one.
     */
    override suspend fun updateTournamentHistory(entry: TournamentHistoryEntry) {
        withContext(Dispatchers.IO) { updateTournamentHistoryInline(entry) }
    }

    /**
     * Does not switch dispatchers itself and runs on the caller's thread, so it relies on its
     * callers already being on Dispatchers.IO; both of its callers run it inside a withContext
     * block, and insertTournamentHistory also runs it inside a transaction.
     */
    private fun updateTournamentHistoryInline(entry: TournamentHistoryEntry) {
        // Binds the id last, after every data column, as the parameter that selects which row to
        // update; the other arguments must keep the same order as in insertNewTournamentHistory.
        db.pokerQueries.updateTournamentHistory(
            entry.startedAt, entry.updatedAt, entry.name, entry.blindStructureName,
            entry.buyInCount, entry.rebuyCount, entry.addonCount, entry.reEntryCount,
            entry.bonusChipsCount, entry.dealerAddonCount, entry.premiumBuyInCount,
            entry.buyInPrice, entry.rebuyPrice, entry.addonPrice, entry.reEntryPrice,
            entry.bonusChipsPrice, entry.dealerAddonPrice,
            entry.buyInChips, entry.rebuyChips, entry.addonChips, entry.reEntryChips,
            entry.bonusChipsChips, entry.dealerAddonChips, entry.premiumBuyInChips,
            entry.rakeType, entry.rakePercentage, entry.rakeAmount,
            entry.totalPrizePool, entry.prizePoolAfterRake,
            entry.totalPlayers, entry.activePlayers,
            entry.totalTournamentChips, entry.manualAssignedChips,
            entry.prizePlaces, entry.hasPlayerStats, entry.timerRunning,
            entry.currentLevelIndex, entry.timeRemainingSeconds,
            entry.playersJson, entry.prizesJson,
            entry.id
        )
    }

    /**
     * Deletes by id alone and takes the id directly, unlike deletePrizePool, which takes the whole
     * entity.
     */
    override suspend fun deleteTournamentHistoryById(id: Long) {
        withContext(Dispatchers.IO) { db.pokerQueries.deleteTournamentHistoryById(id) }
    }
}
