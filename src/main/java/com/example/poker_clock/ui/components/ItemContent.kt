package com.example.poker_clock.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

class ItemContent(
  private val items: List<Any?>,
  private val displayPlayerAs: String,
  private val viewModel: DesktopPokerTimerViewModel,
  private val textColor: Color,
  private val primaryTextColor: Color,
  private val tableNumbers: State<List<Int>>
) {
  @Composable
  fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // The cast assumes every element in items is a Player; anything else throws here.
    val player = items[index] as Player
    // A per-player choice overrides the list-wide default.
    val displayAs = player.displayAs ?: displayPlayerAs
    val displayName = if (displayAs == "nickname") {
      // A null or blank nickname falls back to the real name.
      player.nickname?.takeIf { it.isNotBlank() } ?: player.name
    } else {
      player.name
    }
    val tables = tableNumbers.value
    // Keyed on viewModel and player, so a changed player record gets a new callback instead of
    // acting on the stale copy.
    val onToggle = remember<Function0<Unit>>(viewModel, player) { TogglePlayerElimination(viewModel, player) }
    val onUpdatePlayer = remember<Function3<Int, Int, Int, Unit>>(viewModel, player) { UpdatePlayerChips(viewModel, player) }
    PlayerItem(
      player,
      displayName,
      tables,
      onToggle,
      onUpdatePlayer,
      textColor,
      primaryTextColor,
    )
  }
}
