package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.State

import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Shows a pending import error as a toast and clears it in the view model.
 */
fun showImportError(importErrorMessage: State<String?>, viewModel: DesktopPokerTimerViewModel) {
    // The value is read once so the toast and the clear act on the same message; a null means
    // nothing is pending.
    val msg = importErrorMessage.value
    if (msg != null) {
        DesktopToast.show(msg)
        // Clearing after showing keeps the same error from being toasted again on the next call.
        viewModel.clearImportError()
    }
}
