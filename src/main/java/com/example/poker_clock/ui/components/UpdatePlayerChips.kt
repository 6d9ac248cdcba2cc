package com.example.poker_clock.ui.components

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Keeps the player's other fields and replaces only chips, table and seat in one update.
 */
internal class UpdatePlayerChips(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function3<Int, Int, Int, Unit> {
  override fun invoke(
    newChips: Int,
    newTable: Int,
    newSeat: Int
  ) = viewModel.updatePlayer(player.copy(chips = newChips, table = newTable, seat = newSeat))
}
