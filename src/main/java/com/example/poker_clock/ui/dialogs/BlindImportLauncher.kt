/*
 * Reads JSON content through pickAndRead and stores it in the shared pendingBlindImportJson state,
 * leaving the actual import to whoever observes that state.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.ui.theme.AppStrings

import kotlinx.coroutines.CoroutineScope

internal class BlindImportLauncher(
    private val pendingBlindImportJson: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val str: AppStrings
) {
    fun launch(mimeTypes: Array<String>) {
        pickAndRead(coroutineScope, str, "json") { content ->
            pendingBlindImportJson.value = content
        }
    }
}
