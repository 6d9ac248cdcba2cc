package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Deletes the player captured at construction, not whatever the list currently shows.
 */
internal class DeletePlayerAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function0<Unit> {
    override fun invoke() {
        viewModel.deletePlayer(player)
    }
}
