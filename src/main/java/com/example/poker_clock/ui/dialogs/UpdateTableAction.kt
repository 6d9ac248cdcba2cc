package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Writes a copy of the captured player with only the table replaced.
 */
internal class UpdateTableAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function1<Int, Unit> {
    override fun invoke(newTable: Int) {
        viewModel.updatePlayer(player.copy(table = newTable))
    }
}
