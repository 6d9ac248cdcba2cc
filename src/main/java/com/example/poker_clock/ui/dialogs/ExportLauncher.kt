/*
 * Writes prepared text to a chosen file. A caller first fills pendingExportContent, then launch
 * takes and clears that value, saves it on the IO dispatcher and reports the result with a toast.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.desktop.platform.DesktopFilePicker
import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.ui.theme.AppStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ExportLauncher(
    private val coroutineScope: CoroutineScope,
    private val pendingExportContent: MutableState<String?>,
    private val str: AppStrings
) {
    fun launch(suggested: String) {
        val content = pendingExportContent.value ?: return
        // The value is cleared before the coroutine starts, so a repeated call cannot export the
        // same content twice. The local copy still reaches the write.
        pendingExportContent.value = null

        coroutineScope.launch(Dispatchers.IO) {
            val target = DesktopFilePicker.saveFile(
                title = str.export,
                suggestedFilename = suggested
            )
            // When saveFile returns null, nothing is written and no toast is shown.
            if (target != null) {
                runCatching {
                    target.writeBytes(content.toByteArray(Charsets.UTF_8))
                }.onSuccess {
                    DesktopToast.show(str.exportComplete)
                }.onFailure {
                    DesktopToast.show(str.exportFailed)
                }
            }
        }
    }
}
