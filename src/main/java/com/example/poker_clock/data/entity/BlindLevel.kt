package com.example.poker_clock.data.entity

/**
 * One level of a blind structure; a break level has no blinds to play. Stored inside the
 * structure's levels as Gson JSON, so the property names are the JSON keys.
 */
data class BlindLevel(
    val smallBlind: Int,
    val bigBlind: Int,
    val ante: Int,
    val durationMinutes: Int,
    val isBreak: Boolean
)
