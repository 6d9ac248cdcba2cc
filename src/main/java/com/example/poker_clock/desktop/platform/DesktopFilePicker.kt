package com.example.poker_clock.desktop.platform

import java.awt.EventQueue
import java.awt.FileDialog
import java.awt.Frame
import java.io.File

/**
 * Native file dialogs via java.awt.FileDialog. The AWT version renders with the
 * platform's native chrome and needs no extra dependencies.
 *
 * Threading: AWT FileDialog is opened on the AWT Event Dispatch Thread. Callers
 * on other threads are marshalled over with EventQueue.invokeAndWait, which
 * blocks until the user closes the dialog.
 */
object DesktopFilePicker {

    /** Pick a file to import. Returns null if the user cancels. */
    fun openFile(
        title: String = "Open",
        initialDir: File? = null,
        ext: String? = null,  // passed to the dialog as its initial file name
    ): File? = onEdt { showDialog(FileDialog.LOAD, title, initialDir, ext) }

    /**
     * Pick a save destination. Returns the chosen path (which may not exist yet —
     * the caller still has to write to it). Returns null if cancelled.
     */
    fun saveFile(
        title: String = "Save",
        initialDir: File? = null,
        suggestedFilename: String? = null,
    ): File? = onEdt {
        // A null result means the user cancelled, and it passes straight through.
        val picked = showDialog(FileDialog.SAVE, title, initialDir, suggestedFilename)
        // If the chosen name has no extension, take it from the suggested filename.
        if (picked != null && suggestedFilename != null && picked.extension.isEmpty()) {
            // Example: suggested "tournament.json" and a picked "backup" give "backup.json"; a
            // picked "backup.txt" is kept as is.
            val ext = File(suggestedFilename).extension
            if (ext.isNotEmpty()) File(picked.parentFile, "${picked.name}.$ext") else picked
        } else picked
    }

    private fun showDialog(
        mode: Int,
        title: String,
        initialDir: File?,
        fileName: String?,
    ): File? {
        // A null owner gives a dialog with no parent window, so it is not tied to any app frame.
        val dlg = FileDialog(null as Frame?, title, mode)
        initialDir?.let { dlg.directory = it.absolutePath }
        fileName?.let { dlg.file = it }
        // FileDialog is modal — setVisible(true) blocks until the user picks
        // or cancels.
        dlg.isVisible = true
        // The file name is null when the dialog was cancelled.
        val f = dlg.file ?: return null
        // The directory is normally set along with the file; the empty fallback resolves against
        // the working directory.
        return File(dlg.directory ?: "", f)
    }

    private fun <T> onEdt(block: () -> T): T {
        // On the EDT itself the block runs directly, since invokeAndWait from the EDT throws.
        if (EventQueue.isDispatchThread()) return block()
        var result: T? = null
        var error: Throwable? = null
        // The block's exception is caught here and rethrown below, so the caller gets the original
        // exception and not the wrapper invokeAndWait would add.
        EventQueue.invokeAndWait {
            try {
                result = block()
            } catch (t: Throwable) {
                error = t
            }
        }
        error?.let { throw it }
        // The result may really be null (a cancelled dialog), which the unchecked cast allows for
        // a nullable T.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
