/*
 * Reads JSON content through pickAndRead, hands it to the view model's saved layout import, and
 * then shows the import complete toast.
 */
package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

import kotlinx.coroutines.CoroutineScope

internal class LayoutImportLauncher(
    private val viewModel: DesktopPokerTimerViewModel,
    private val str: AppStrings,
    private val coroutineScope: CoroutineScope
) {
    fun launch(mimeTypes: Array<String>) {
        pickAndRead(coroutineScope, str, "json") { content ->
            viewModel.importSavedLayoutsFromJson(content)
            // This toast appears once the import call returns normally, so it does not reflect
            // whether any layouts were actually loaded.
            DesktopToast.show(str.importComplete)
        }
    }
}
