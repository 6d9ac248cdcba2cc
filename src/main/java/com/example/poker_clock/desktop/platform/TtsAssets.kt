package com.example.poker_clock.desktop.platform

import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.util.PC_AVAILABLE_LANGUAGES
import java.io.File
import java.net.JarURLConnection
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.jar.JarFile

/**
 * Resolves the native TTS engine (Piper) files for desktop use.
 *
 * The resources are bundled on the classpath under /tts/, but Piper needs real
 * filesystem paths for the .exe and the .onnx voice. This object extracts the
 * bundled assets to <data-dir>/tts/ once on first need, then resolves paths
 * on demand. If the directory on disk already contains piper.exe and every
 * expected voice model, we skip the copy.
 *
 * Expected layout:
 *   <data-dir>/tts/piper.exe
 *   <data-dir>/tts/<voice>.onnx
 */
object TtsAssets {
    val ttsDir: File by lazy {
        File(AppPaths.dataDir, "tts").also { it.mkdirs() }
    }

    @Volatile private var extracted = false

    /**
     * Must name a voice for every Language, since ensureExtracted checks one model per entry of
     * PC_AVAILABLE_LANGUAGES and modelFor looks files up by this base name.
     */
    private fun modelBaseName(lang: Language): String = when (lang) {
        Language.ENGLISH -> "en_US-ryan-medium"
        Language.SLOVAK -> "sk_SK-lili-medium"
        Language.GERMAN -> "de_DE-thorsten-low"
        Language.FRENCH -> "fr_FR-siwis-low"
        Language.ITALIAN -> "it_IT-paola-medium"
    }

    fun piperExecutable(): File? {
        ensureExtracted()
        return File(ttsDir, "piper.exe").takeIf { it.exists() }
    }

    fun modelFor(lang: Language): File? {
        ensureExtracted()
        return File(ttsDir, modelBaseName(lang) + ".onnx").takeIf { it.exists() }
    }

    @Synchronized
    private fun ensureExtracted() {
        // Once true, later calls skip the disk check, so files deleted afterwards show up only as
        // null from piperExecutable or modelFor.
        if (extracted) return
        val expectedFiles = listOf(File(ttsDir, "piper.exe")) +
            PC_AVAILABLE_LANGUAGES.map { File(ttsDir, modelBaseName(it) + ".onnx") }
        // Any single missing file triggers a full re-copy, overwriting files already on disk.
        if (expectedFiles.all { it.exists() }) {
            extracted = true
            return
        }

        val url = TtsAssets::class.java.getResource("/tts") ?: run {
            System.err.println("TtsAssets: /tts not in classpath — TTS disabled")
            // Returns without setting extracted, so every later lookup retries the resource
            // search.
            return
        }
        try {
            when (url.protocol) {
                "file" -> {
                    // Exploded classpath — copy resources directly
                    // without going through the jar entry path.
                    val src = Paths.get(url.toURI())
                    copyTree(src, ttsDir.toPath())
                }
                "jar" -> {
                    val connection = url.openConnection() as JarURLConnection
                    val jar = connection.jarFile
                    extractJarTree(jar, prefix = "tts/", dst = ttsDir.toPath())
                }
                else -> {
                    System.err.println("TtsAssets: unsupported protocol ${url.protocol}")
                    return
                }
            }
            // Set only after a complete copy; a failure leaves it false so the next call tries
            // again.
            extracted = true
            println("TtsAssets: extracted to ${ttsDir.absolutePath}")
        } catch (e: Exception) {
            // Failures are logged, not thrown; callers see null files and must treat TTS as
            // unavailable.
            System.err.println("TtsAssets: extraction failed — ${e.message}")
        }
    }

    private fun copyTree(src: Path, dst: Path) {
        Files.walk(src).use { stream ->
            stream.forEach { from ->
                val rel = src.relativize(from)
                // Resolving by string keeps the relative path valid when src and dst belong to
                // different file systems.
                val to = dst.resolve(rel.toString())
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to)
                } else {
                    Files.createDirectories(to.parent)
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING)
                }
            }
        }
    }

    private fun extractJarTree(jar: JarFile, prefix: String, dst: Path) {
        for (e in jar.entries()) {
            if (!e.name.startsWith(prefix)) continue
            val rel = e.name.removePrefix(prefix)
            // The prefix directory entry itself maps to an empty path and is skipped.
            if (rel.isEmpty()) continue
            val to = dst.resolve(rel)
            if (e.isDirectory) {
                Files.createDirectories(to)
            } else {
                Files.createDirectories(to.parent)
                jar.getInputStream(e).use { ins -> Files.copy(ins, to, StandardCopyOption.REPLACE_EXISTING) }
            }
        }
    }
}
