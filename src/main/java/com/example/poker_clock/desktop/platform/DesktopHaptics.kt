package com.example.poker_clock.desktop.platform

/**
 * No-op on desktop.
 */
class DesktopHaptics {
    /**
     * The parameter is kept so callers can use the same call shape on every platform.
     */
    @Suppress("UNUSED_PARAMETER")
    fun vibrate(durationMs: Long = 0L) { /* no-op */ }
}
