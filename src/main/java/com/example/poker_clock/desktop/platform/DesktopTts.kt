package com.example.poker_clock.desktop.platform

import com.example.poker_clock.ui.theme.Language
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.SourceDataLine

/**
 * Speaks a string via Piper TTS by spawning the piper child process and
 * piping its raw PCM (16-bit signed LE, mono, 22050 Hz) straight into a Java
 * Sound [SourceDataLine]. The voice model is picked per language.
 *
 * Speech queueing: a new announce while one is still playing waits its turn
 * rather than overlapping, via a single-thread executor.
 *
 * If the piper executable or the model isn't available, the call is a
 * silent no-op.
 */
class DesktopTts {

    /**
     * One daemon worker plays announcements strictly in order and does not keep the JVM alive at
     * exit.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "tts-worker").apply { isDaemon = true }
    }

    @Volatile private var currentProcess: Process? = null

    /** Active language. */
    @Volatile var currentLanguage: Language = Language.ENGLISH

    fun setLanguage(language: Language) { currentLanguage = language }

    fun speak(text: String) {
        if (text.isBlank()) return
        // The language is read when the worker runs, not when speak() is called.
        executor.execute {
            try { speakSync(text, currentLanguage) }
            catch (e: Throwable) { System.err.println("TTS failed: ${e.message}") }
            // A failure in speakSync skips its waitFor, so the piper it started is ended here.
            finally { currentProcess?.destroy() }
        }
    }

    // The texts without a level number: the first sentence of the break and resume texts, and
    // the blind change with its blinds.
    fun startBreak() = speak(currentLanguage.strings.ttsBreakStart.substringBefore(". ") + ".")

    fun endBreak() = speak(currentLanguage.strings.ttsGameResumes.substringBefore(". ") + ".")

    fun announceBlind(smallBlind: Int, bigBlind: Int) {
        val text = currentLanguage.strings.ttsBlindChange
        speak(text.substringBefore(". ") + ". " + text.substringAfterLast(". ").replace("{sb}", "$smallBlind").replace("{bb}", "$bigBlind"))
    }

    fun shutdown() {
        // Killing piper ends its stdout, so the playback loop stops early.
        runCatching { currentProcess?.destroyForcibly() }
        currentProcess = null
        // Interrupts the running job and drops every queued announcement; the instance can't speak
        // again.
        executor.shutdownNow()
    }

    private fun speakSync(text: String, lang: Language) {
        val piper = TtsAssets.piperExecutable() ?: return
        val model = TtsAssets.modelFor(lang) ?: return
        val pb = ProcessBuilder(
            piper.absolutePath,
            "--model", model.absolutePath,
            "--output_raw",
        )
            .directory(TtsAssets.ttsDir)  // run piper from the TTS directory
            .redirectErrorStream(false)
        val proc = pb.start()
        // Kept so that shutdown() can kill piper while it is speaking.
        currentProcess = proc

        // Write the text to piper's stdin and close it; PCM frames are read
        // from stdout below.
        proc.outputStream.use { it.write(text.toByteArray(Charsets.UTF_8)) }

        // Must match piper's raw output: 22050 Hz, 16-bit, mono, signed, little-endian.
        val format = AudioFormat(22_050f, 16, 1, true, false)
        val line = AudioSystem.getSourceDataLine(format)
        try {
            line.open(format)
            line.start()
            val buffer = ByteArray(4096)
            // piper's stderr is not redirected and never read, so heavy stderr output could fill
            // its pipe and stall the process.
            proc.inputStream.use { ins ->
                var n = ins.read(buffer)
                while (n > 0) {
                    line.write(buffer, 0, n)
                    n = ins.read(buffer)
                }
            }
            // drain() waits for the buffered audio to finish playing before the line is closed, so
            // the tail of the speech isn't cut off.
            line.drain()
        } finally {
            runCatching { line.stop() }
            runCatching { line.close() }
        }
        proc.waitFor()
        // Cleared only when still this process, so a later one is not forgotten.
        if (currentProcess === proc) currentProcess = null
    }
}
