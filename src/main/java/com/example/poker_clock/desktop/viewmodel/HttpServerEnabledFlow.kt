package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.TournamentSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow view of the HTTP server flag; duplicates are not filtered, so repeated identical values
 * reach collectors.
 */
private class HttpServerEnabledFlow(
    private val upstream: Flow<TournamentSettings?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HttpServerEnabledCollector(collector))
    }
}
