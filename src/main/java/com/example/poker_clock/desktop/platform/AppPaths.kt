package com.example.poker_clock.desktop.platform

import java.io.File

/**
 * Where the app stores its data on the running OS: %APPDATA% on Windows,
 * ~/Library/Application Support on macOS and $XDG_DATA_HOME (or
 * ~/.local/share) elsewhere.
 *
 * The data directory is created on first access so callers don't need to
 * mkdirs() themselves.
 */
object AppPaths {

    private const val APP_NAME = "Floors Heaven"

    /**
     * Resolved once per process; a change to APPDATA or XDG_DATA_HOME after first access is not
     * picked up.
     */
    val dataDir: File by lazy {
        val os = System.getProperty("os.name").lowercase()
        val home = System.getProperty("user.home")
        val dir = when {
            // Matched on the lowercased os.name, so "Windows 10" and "Windows 11" both land here.
            os.contains("win") -> {
                val appData = System.getenv("APPDATA") ?: "$home\\AppData\\Roaming"
                File(appData, APP_NAME)
            }
            os.contains("mac") || os.contains("darwin") -> {
                File("$home/Library/Application Support/$APP_NAME")
            }
            else -> {
                // XDG data directory. Falls back to ~/.local/share.
                val xdg = System.getenv("XDG_DATA_HOME") ?: "$home/.local/share"
                File("$xdg/$APP_NAME")
            }
        }
        // The mkdirs() result is ignored, so a directory that can't be created still comes back
        // and the failure shows up only when a file in it is opened.
        dir.apply { if (!exists()) mkdirs() }
    }

    /** Database file, e.g. <dataDir>/poker.db */
    val databaseFile: File get() = File(dataDir, "poker.db")

    /** Custom background image. */
    val backgroundImageFile: File get() = File(dataDir, "bg.jpg")
}
