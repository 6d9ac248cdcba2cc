package com.example.poker_clock.service

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Thread-safe bridge between the HTTP server and the Compose UI layer.
 * [update] publishes the current [TimerWebState] through [webState];
 * [commandFlow] carries browser → Compose actions.
 */
object HttpServerBridge {
    private val _webState = MutableStateFlow(TimerWebState())
    val webState: StateFlow<TimerWebState> = _webState

    /**
     * The 8 extra slots let tryEmit succeed without suspending while collectors lag; once full,
     * tryEmit returns false and the command is dropped.
     */
    val commandFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * StateFlow keeps only the latest value, and equal states do not re-emit.
     */
    fun update(state: TimerWebState) { _webState.value = state }
    fun emitCommand(action: String) { commandFlow.tryEmit(action) }
}
