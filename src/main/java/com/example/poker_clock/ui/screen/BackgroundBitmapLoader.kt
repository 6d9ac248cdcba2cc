/*
 * Reads an image at a path under AppPaths.dataDir and turns it into a Compose ImageBitmap. Any
 * image whose longer side is over 2000 pixels is first scaled down, keeping its aspect ratio.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.example.poker_clock.desktop.platform.AppPaths
import java.io.File
import org.jetbrains.skia.Image
import org.jetbrains.skia.Rect
import org.jetbrains.skia.Surface

class BackgroundBitmapLoader(
    private val path: String,
) {
    fun load(): ImageBitmap? {
        val f = File(AppPaths.dataDir, path)
        // A missing file returns null, the same result as a decode failure.
        if (!f.exists()) {
            return null
        }
        return try {
            val src = Image.makeFromEncoded(f.readBytes())
            val longestSide = maxOf(src.width, src.height)
            if (longestSide <= 2000) {
                src.toComposeImageBitmap()
            } else {
                // Example: 4000x3000 gives scale 0.5 and a 2000x1500 result. coerceAtLeast(1)
                // keeps a very thin image from scaling to zero width or height.
                val scale = 2000f / longestSide
                val w = (src.width * scale).toInt().coerceAtLeast(1)
                val h = (src.height * scale).toInt().coerceAtLeast(1)
                val surface = Surface.makeRasterN32Premul(w, h)
                surface.canvas.drawImageRect(
                    src,
                    Rect.makeWH(src.width.toFloat(), src.height.toFloat()),
                    Rect.makeWH(w.toFloat(), h.toFloat()),
                )
                surface.makeImageSnapshot().toComposeImageBitmap()
            }
        } catch (_: Throwable) {
            // Any failure while reading, decoding or scaling returns null, so callers can treat it
            // like a missing image.
            null
        }
    }
}
