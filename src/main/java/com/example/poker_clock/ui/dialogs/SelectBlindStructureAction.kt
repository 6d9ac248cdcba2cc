package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

internal class SelectBlindStructureAction(
    private val viewModel: DesktopPokerTimerViewModel,
    private val structure: BlindStructure,
    private val onDismiss: () -> Unit
) : () -> Unit {
    /**
     * Selection runs before dismissal, so the dialog closes only after the choice is handed over.
     */
    override fun invoke() {
        viewModel.selectBlindStructure(structure)
        onDismiss()
    }
}
