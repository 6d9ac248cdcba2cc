package com.example.poker_clock.desktop.platform

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Tiny file logger so caught-and-swallowed exceptions leave a trail in
 * production, in a file under [AppPaths.dataDir].
 *
 * Format: one line per event, timestamp, level prefix, optional stack trace
 * inline. Appended across restarts; rolled over to log.txt.old at ~2 MB.
 */
object Log {
    private val tsFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    private val logFile: File by lazy { File(AppPaths.dataDir, "log.txt") }

    private fun write(level: String, msg: String, throwable: Throwable?) {
        try {
            // Cap log size at ~2 MB — older entries roll over to log.txt.old
            // so we don't grow without bound.
            if (logFile.exists() && logFile.length() > 2_000_000) {
                val old = File(AppPaths.dataDir, "log.txt.old")
                // Only one old generation is kept, and it is overwritten on each rollover.
                if (old.exists()) old.delete()
                // If the rename fails, logging carries on appending to the oversized file.
                logFile.renameTo(old)
            }
            val ts = LocalDateTime.now().format(tsFormat)
            val sb = StringBuilder("[$ts] $level $msg\n")
            if (throwable != null) {
                val sw = StringWriter()
                throwable.printStackTrace(PrintWriter(sw))
                sb.append(sw.toString())
            }
            logFile.appendText(sb.toString())
        } catch (_: Throwable) {
            // Logging must never throw — if the file write fails (disk full,
            // permission), other call sites should keep working.
        }
        // Mirror to stderr.
        System.err.println("[$level] $msg")
        throwable?.printStackTrace()
    }

    /**
     * The level names are padded to five characters so the columns line up in the file.
     */
    fun i(msg: String) = write("INFO ", msg, null)
    fun w(msg: String, throwable: Throwable? = null) = write("WARN ", msg, throwable)
    fun e(msg: String, throwable: Throwable? = null) = write("ERROR", msg, throwable)
}
