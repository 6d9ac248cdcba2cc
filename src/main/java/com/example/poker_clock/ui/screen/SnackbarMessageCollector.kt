/*
 * Shows each emitted string as a snackbar. The next message waits until the current snackbar is
 * dismissed.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(msg: String) {
        snackbarHostState.showSnackbar(msg)
    }
}
