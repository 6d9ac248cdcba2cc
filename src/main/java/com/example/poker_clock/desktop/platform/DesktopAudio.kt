package com.example.poker_clock.desktop.platform

import java.awt.Toolkit
import java.io.BufferedInputStream
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.LineEvent

/**
 * Plays the bundled WAV resource `/sounds/beep.wav` through the JDK's
 * Java Sound API, loaded via the classloader.
 *
 * If the resource is missing or the audio subsystem can't open a line on
 * this machine, we silently fall back to the AWT default beep — the
 * experience degrades, never throws.
 */
class DesktopAudio {

    /**
     * Loaded at most once; a null result (missing resource or failure) is kept, so every later
     * beep uses the AWT fallback.
     */
    private val beepClip: Clip? by lazy {
        try {
            val stream = javaClass.getResourceAsStream("/sounds/beep.wav")
                ?: return@lazy null
            // Wrapped in a buffer because audio format detection needs mark/reset support, which a
            // raw resource stream may lack.
            val ais = AudioSystem.getAudioInputStream(
                if (stream is BufferedInputStream) stream
                else BufferedInputStream(stream, 8 * 1024)
            )
            val clip = AudioSystem.getClip()
            clip.open(ais)
            clip
        } catch (_: Throwable) {
            // Missing mixer / corrupt wav / unsupported format all collapse
            // to "no sound, but the app keeps running".
            null
        }
    }

    /** Play the beep; falls back to AWT default beep if the clip couldn't be loaded. */
    fun playBeep() {
        val clip = beepClip
        if (clip == null) {
            Toolkit.getDefaultToolkit().beep()
            return
        }
        // Rewound first so a clip that already reached its end plays again from the start.
        clip.framePosition = 0
        clip.start()
        // A new listener is added on every call, so the listeners pile up over the life of the
        // clip.
        clip.addLineListener { event ->
            if (event.type == LineEvent.Type.STOP) {
                clip.framePosition = 0  // ready to start again
            }
        }
    }

    /** The break and level alerts play the beep too, the one sound that is bundled. */
    fun playBreakAlert() = playBeep()

    fun playAdvanceAlert() = playBeep()

    fun close() {
        // Closing releases the audio line; the lazy clip is not reloaded afterwards.
        beepClip?.close()
    }
}
