package com.example.poker_clock.data.entity

/**
 * Lightweight snapshot of player data for tournament history.
 * This is NOT an entity.
 */
data class TournamentHistoryPlayerSnapshot(
    val id: Long,
    val name: String,
    val nickname: String?,
    val displayName: String,
    val tableNumber: Int,
    val seatNumber: Int,
    val chips: Int,
    val isEliminated: Boolean,
    val position: Int?, // Final position/place
    val buyInCount: Int,
    val rebuyCount: Int,
    val addonCount: Int,
    val reEntryCount: Int,
    val bonusChipsCount: Int,
    val dealerAddonCount: Int,
    val premiumBuyIn: Boolean
)
