package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.TournamentSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the upstream so every collector receives only the background path, with one emission per
 * upstream settings emission.
 */
private class BackgroundImagePathFlow(
    private val upstream: Flow<TournamentSettings?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(BackgroundImagePathCollector(collector))
    }
}
