package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.TournamentSettings

/**
 * A pending unsaved edit takes priority; the stored settings apply only when nothing is pending.
 */
fun chooseTournamentSettings(fromDb: TournamentSettings?, pending: TournamentSettings?) =
    pending ?: fromDb
