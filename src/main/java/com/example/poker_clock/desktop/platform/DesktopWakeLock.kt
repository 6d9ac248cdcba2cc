package com.example.poker_clock.desktop.platform

import com.sun.jna.platform.win32.Kernel32
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the Windows display+system awake while the timer is running, so the
 * monitor doesn't power off after the idle timeout.
 *
 * Implementation: `SetThreadExecutionState` flipped on/off via direct JNA call to
 * Kernel32.dll with ES_CONTINUOUS | ES_DISPLAY_REQUIRED | ES_SYSTEM_REQUIRED;
 * `ES_CONTINUOUS` keeps the state until cleared.
 *
 * On non-Windows hosts the calls are no-ops.
 */
class DesktopWakeLock {

    /**
     * The same os.name match as AppPaths.
     */
    private val isWindows = System.getProperty("os.name").lowercase().contains("win")
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "wake-lock").apply { isDaemon = true }
    }

    /**
     * Read and written only on the single wake-lock thread, so it needs no volatile.
     */
    private var active: Boolean = false

    /** Engage the display-required state. Idempotent. */
    fun acquire() {
        if (!isWindows) return
        // The call runs on one dedicated thread because the execution state belongs to the calling
        // thread; setting and clearing it must both happen on that thread.
        executor.execute {
            if (active) return@execute
            try {
                // If this throws, active stays false, so the next acquire() tries again.
                Kernel32.INSTANCE.SetThreadExecutionState(
                    ES_CONTINUOUS or ES_DISPLAY_REQUIRED or ES_SYSTEM_REQUIRED
                )
                active = true
            } catch (_: Throwable) { /* Win32 call failed — silently no-op */ }
        }
    }

    /** Clear the bit. Safe to call even if [acquire] never ran. */
    fun release() {
        if (!isWindows) return
        executor.execute {
            if (!active) return@execute
            try {
                // ES_CONTINUOUS alone clears the display and system flags.
                Kernel32.INSTANCE.SetThreadExecutionState(ES_CONTINUOUS)
                active = false
            } catch (_: Throwable) {}
        }
    }

    private companion object {
        /**
         * The flag is bit 31, so the unsigned literal has to be converted into a negative Int.
         */
        const val ES_CONTINUOUS: Int = 0x80000000.toInt()
        const val ES_SYSTEM_REQUIRED: Int = 0x00000001
        const val ES_DISPLAY_REQUIRED: Int = 0x00000002
    }
}
