/*
 * One row of the web player list, built from a player.
 */
package com.example.poker_clock.service

data class WebPlayer(
    val name: String,
    val chips: Int,
    val isEliminated: Boolean,
)
