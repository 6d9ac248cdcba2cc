/*
 * Turns a per-entry content-type function into an index-based one by reading the entry at that
 * index.
 */
package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.TournamentHistoryEntry

class HistoryItemContentTypeAt(
    private val contentType: (TournamentHistoryEntry) -> Any?,
    private val items: List<TournamentHistoryEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
