package com.example.poker_clock.desktop.platform

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Transient toast messages on desktop, emitted to a SharedFlow that the UI
 * can collect and render.
 */
object DesktopToast {
    /**
     * With the extra buffer, tryEmit succeeds without suspending while collectors lag by up to 16
     * messages.
     */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 16)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /**
     * Callable from any thread; it never suspends.
     */
    fun show(msg: String) {
        // If the buffer is full, print the message rather than block the caller.
        if (!_messages.tryEmit(msg)) println("[Toast] $msg")
    }
}
