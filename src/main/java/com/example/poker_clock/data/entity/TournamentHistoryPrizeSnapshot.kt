package com.example.poker_clock.data.entity

/**
 * Lightweight snapshot of prize data for tournament history.
 * This is NOT an entity.
 */
data class TournamentHistoryPrizeSnapshot(
    val position: Int,
    val percentage: Double?,
    val amount: Int?
)
