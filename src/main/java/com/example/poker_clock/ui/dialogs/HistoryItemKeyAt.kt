package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.TournamentHistoryEntry

/**
 * Maps a list index to the key of the entry at that index.
 */
class HistoryItemKeyAt(
    private val key: (TournamentHistoryEntry) -> Any,
    private val items: List<TournamentHistoryEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
