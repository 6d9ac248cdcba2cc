/*
 * Lets the user pick an image file, copies it through the view model, and sets the copy as the
 * background. Cancelling or a failed copy stops without changes.
 */
package com.example.poker_clock.ui.screen

import com.example.poker_clock.desktop.platform.DesktopFilePicker
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

class BackgroundImagePicker(
    private val viewModel: DesktopPokerTimerViewModel,
) {
    suspend fun pickAndSet() {
        val picked = DesktopFilePicker.openFile("Vyber pozadie (jpg/png)", ext = "jpg") ?: return
        val copied = viewModel.copyImageToInternalStorage(picked) ?: return
        viewModel.setBackgroundImage(copied)
    }
}
