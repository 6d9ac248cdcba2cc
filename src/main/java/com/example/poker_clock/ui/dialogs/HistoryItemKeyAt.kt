package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.TournamentHistoryEntry

/**
 * Maps a list index to the key of the entry at that index.
 */
class HistoryItemKeyAt(
    private val key: (TournamentHistoryEntry) -> Any?,
    private val items: List<TournamentHistoryEntry>
) : (Int) -> Any {
    // A null key falls back to the position, as LazyColumn takes no null key.
    override fun invoke(index: Int): Any = key(items[index]) ?: index
}
