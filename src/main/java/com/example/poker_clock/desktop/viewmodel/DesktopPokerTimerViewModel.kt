package com.example.poker_clock.desktop.viewmodel

/**
 * Upper bound on players the ICM calculation accepts.
 */
private const val ICM_MAX_PLAYERS = 8
private const val ICM_PREFS_NODE = "com/floorsheaven/tournamenttimer"
private const val ICM_PREFS_KEY_SNAPSHOT = "icm_original_prizes_json"
/**
 * Five seconds between history syncs.
 */
private const val HISTORY_SYNC_INTERVAL_MS = 5_000L
