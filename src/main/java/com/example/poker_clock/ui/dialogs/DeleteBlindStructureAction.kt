package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Click handler that asks the view model to delete this one blind structure.
 */
internal class DeleteBlindStructureAction(
    private val viewModel: DesktopPokerTimerViewModel,
    private val structure: BlindStructure
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteBlindStructure(structure)
    }
}
