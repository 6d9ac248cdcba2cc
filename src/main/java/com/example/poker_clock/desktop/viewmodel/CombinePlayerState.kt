package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.TournamentSettings

/**
 * Bundles players, background, settings and prizes into a positional list; consumers must keep
 * this exact order.
 */
fun combinePlayerState(pl: List<Player>, bg: String?, s: TournamentSettings?, prizes: List<PrizePool>) =
    listOf<Any?>(pl, bg, s, prizes)
