package com.example.poker_clock.ui.components

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * A class rather than a lambda, so a remembered instance keeps the same identity across
 * recompositions.
 */
internal class TogglePlayerElimination(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function0<Unit> {
  override fun invoke() = viewModel.togglePlayerElimination(player)
}
