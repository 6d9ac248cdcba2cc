/*
 * Reads CSV content through pickAndRead and stores it unparsed in pendingPlayerImportCsv, so
 * observers of that state carry out the player import.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.ui.theme.AppStrings

import kotlinx.coroutines.CoroutineScope

internal class PlayerImportLauncher(
    private val pendingPlayerImportCsv: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val str: AppStrings
) {
    fun launch(mimeTypes: Array<String>) {
        pickAndRead(coroutineScope, str, "csv") { content ->
            pendingPlayerImportCsv.value = content
        }
    }
}
