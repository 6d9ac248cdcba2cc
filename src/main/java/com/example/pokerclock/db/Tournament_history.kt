/*
 * Models one stored tournament history row as an immutable value: timestamps, per-entry-type
 * counts, prices and chip amounts, rake settings, prize pool totals, player counts, timer
 * position, and player and prize lists kept as JSON text. The nested Adapter bundles SQLDelight
 * column adapters that the caller supplies, so each Int property can be stored in a Long column.
 * Every Int property has exactly one adapter, and the String, Double, Boolean and Long properties
 * take none.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter

/**
 * Only the structure name and the three rake fields may be null. Data class equality and copy
 * cover every field, and the JSON strings are compared as plain text.
 */
data class Tournament_history(
  val id: Long,
  val startedAt: Long,
  val updatedAt: Long,
  val name: String,
  val blindStructureName: String?,
  val buyInCount: Int,
  val rebuyCount: Int,
  val addonCount: Int,
  val reEntryCount: Int,
  val bonusChipsCount: Int,
  val dealerAddonCount: Int,
  val premiumBuyInCount: Int,
  val buyInPrice: Double,
  val rebuyPrice: Double,
  val addonPrice: Double,
  val reEntryPrice: Double,
  val bonusChipsPrice: Double,
  val dealerAddonPrice: Double,
  val buyInChips: Int,
  val rebuyChips: Int,
  val addonChips: Int,
  val reEntryChips: Int,
  val bonusChipsChips: Int,
  val dealerAddonChips: Int,
  val premiumBuyInChips: Int,
  val rakeType: String?,
  val rakePercentage: Double?,
  val rakeAmount: Double?,
  val totalPrizePool: Double,
  val prizePoolAfterRake: Double,
  val totalPlayers: Int,
  val activePlayers: Int,
  val totalTournamentChips: Int,
  val manualAssignedChips: Int,
  val prizePlaces: Int,
  val hasPlayerStats: Boolean,
  val timerRunning: Boolean,
  val currentLevelIndex: Int,
  val timeRemainingSeconds: Int,
  val playersJson: String,
  val prizesJson: String
) {
  /**
   * Each ColumnAdapter decodes a stored Long into its Int property and encodes the Int back to a
   * Long. The parameters follow the same order as the Int properties above.
   */
  public class Adapter(
    public val buyInCountAdapter: ColumnAdapter<Int, Long>,
    public val rebuyCountAdapter: ColumnAdapter<Int, Long>,
    public val addonCountAdapter: ColumnAdapter<Int, Long>,
    public val reEntryCountAdapter: ColumnAdapter<Int, Long>,
    public val bonusChipsCountAdapter: ColumnAdapter<Int, Long>,
    public val dealerAddonCountAdapter: ColumnAdapter<Int, Long>,
    public val premiumBuyInCountAdapter: ColumnAdapter<Int, Long>,
    public val buyInChipsAdapter: ColumnAdapter<Int, Long>,
    public val rebuyChipsAdapter: ColumnAdapter<Int, Long>,
    public val addonChipsAdapter: ColumnAdapter<Int, Long>,
    public val reEntryChipsAdapter: ColumnAdapter<Int, Long>,
    public val bonusChipsChipsAdapter: ColumnAdapter<Int, Long>,
    public val dealerAddonChipsAdapter: ColumnAdapter<Int, Long>,
    public val premiumBuyInChipsAdapter: ColumnAdapter<Int, Long>,
    public val totalPlayersAdapter: ColumnAdapter<Int, Long>,
    public val activePlayersAdapter: ColumnAdapter<Int, Long>,
    public val totalTournamentChipsAdapter: ColumnAdapter<Int, Long>,
    public val manualAssignedChipsAdapter: ColumnAdapter<Int, Long>,
    public val prizePlacesAdapter: ColumnAdapter<Int, Long>,
    public val currentLevelIndexAdapter: ColumnAdapter<Int, Long>,
    public val timeRemainingSecondsAdapter: ColumnAdapter<Int, Long>,
  )
}
