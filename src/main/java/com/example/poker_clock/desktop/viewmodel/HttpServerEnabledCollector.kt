package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.TournamentSettings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps settings to the HTTP server flag, treating null settings as disabled, so downstream always
 * receives a non-null Boolean.
 */
class HttpServerEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<TournamentSettings?> {
    override suspend fun emit(value: TournamentSettings?) {
        downstream.emit(value?.httpServerEnabled ?: false)
    }
}
