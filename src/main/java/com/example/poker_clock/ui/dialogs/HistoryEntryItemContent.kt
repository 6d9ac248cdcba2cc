/*
 * Renders one history row by index, building remembered select and delete callbacks for its entry
 * and passing them to TournamentHistoryItem.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

class HistoryEntryItemContent(
    private val items: List<TournamentHistoryEntry>,
    private val viewModel: DesktopPokerTimerViewModel,
    private val selectedHistoryEntry: MutableState<TournamentHistoryEntry?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val entry = items[index]
        // Remembering by entry keeps the same callback objects across recompositions until the
        // entry changes.
        val onSelect = remember(entry) { SelectHistoryEntryAction(entry, selectedHistoryEntry) }
        val onDelete = remember(viewModel, entry) { DeleteTournamentHistoryAction(viewModel, entry) }
        TournamentHistoryItem(
            entry = entry,
            onTap = onSelect,
            onDelete = onDelete
        )
    }
}
