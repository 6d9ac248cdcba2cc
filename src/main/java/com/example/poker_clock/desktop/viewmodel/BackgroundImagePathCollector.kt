package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.TournamentSettings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each settings value to its background image path; a null settings value is forwarded
 * downstream as null.
 */
class BackgroundImagePathCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<TournamentSettings?> {
    override suspend fun emit(value: TournamentSettings?) {
        downstream.emit(value?.backgroundImagePath)
    }
}
