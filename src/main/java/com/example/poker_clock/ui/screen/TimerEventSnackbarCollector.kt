/*
 * Turns timer events into snackbars. A SnackbarMessage shows its own text, and any event other
 * than the two handled kinds is ignored.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.example.poker_clock.ui.viewmodel.TimerEvent
import kotlinx.coroutines.flow.FlowCollector

class TimerEventSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val currentBlindMsg: State<String>,
) : FlowCollector<TimerEvent> {
    override suspend fun emit(event: TimerEvent) {
        if (event is TimerEvent.OneMinuteWarning) {
            // The current blind text is read when the warning arrives, not when the collector is
            // created.
            snackbarHostState.showSnackbar(currentBlindMsg.value)
        } else if (event is TimerEvent.SnackbarMessage) {
            snackbarHostState.showSnackbar(event.message)
        }
    }
}
