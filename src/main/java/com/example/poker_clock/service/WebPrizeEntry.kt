/*
 * One paid place for the web view; playerName is null when nobody holds that place.
 */
package com.example.poker_clock.service

data class WebPrizeEntry(
    val position: Int,
    val amount: Double,
    val playerName: String? = null,
)
