package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Reads both selection states when invoked, not when built, so the latest table and seat are
 * applied together in one update.
 */
internal class ApplySelectionAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player, private val selectedTableDelegate: MutableState<Int>, private val selectedSeatDelegate: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        viewModel.updatePlayer(player.copy(table = selectedTableDelegate.value, seat = selectedSeatDelegate.value))
    }
}
