/*
 * Defines a Room table row that snapshots one poker tournament. It holds per-kind entry counts,
 * prices and chip amounts, rake settings, prize pool totals, player and chip totals, and the
 * clock's level and remaining time. Player and prize lists are stored as JSON text.
 */
package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, the default id of 0 lets Room assign a fresh key on insert. Only startedAt,
 * updatedAt and name lack defaults, so a row needs just those three. Unset rake fields and the
 * structure name are null, counters are zero, and both JSON columns hold an empty array.
 */
@Entity(tableName = "tournament_history")
data class TournamentHistoryEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val startedAt: Long,
    val updatedAt: Long,
    val name: String,
    val blindStructureName: String? = null,
    val buyInCount: Int = 0,
    val rebuyCount: Int = 0,
    val addonCount: Int = 0,
    val reEntryCount: Int = 0,
    val bonusChipsCount: Int = 0,
    val dealerAddonCount: Int = 0,
    val premiumBuyInCount: Int = 0,
    val buyInPrice: Double = 0.0,
    val rebuyPrice: Double = 0.0,
    val addonPrice: Double = 0.0,
    val reEntryPrice: Double = 0.0,
    val bonusChipsPrice: Double = 0.0,
    val dealerAddonPrice: Double = 0.0,
    val buyInChips: Int = 0,
    val rebuyChips: Int = 0,
    val addonChips: Int = 0,
    val reEntryChips: Int = 0,
    val bonusChipsChips: Int = 0,
    val dealerAddonChips: Int = 0,
    val premiumBuyInChips: Int = 0,
    val rakeType: String? = null,
    val rakePercentage: Double? = null,
    val rakeAmount: Double? = null,
    val totalPrizePool: Double = 0.0,
    val prizePoolAfterRake: Double = 0.0,
    val totalPlayers: Int = 0,
    val activePlayers: Int = 0,
    val totalTournamentChips: Int = 0,
    val manualAssignedChips: Int = 0,
    val prizePlaces: Int = 0,
    val hasPlayerStats: Boolean = false,
    val timerRunning: Boolean = false,
    val currentLevelIndex: Int = 0,
    val timeRemainingSeconds: Int = 0,
    val playersJson: String = "[]",
    val prizesJson: String = "[]"
)
