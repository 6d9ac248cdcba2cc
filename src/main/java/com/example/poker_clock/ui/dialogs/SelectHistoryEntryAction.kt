/*
 * Wraps one entry as a callback that, when invoked, writes it into the shared selectedHistoryEntry
 * state, so composables reading that state recompose.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.data.entity.TournamentHistoryEntry

internal class SelectHistoryEntryAction(
    private val entry: TournamentHistoryEntry,
    private val selectedHistoryEntry: MutableState<TournamentHistoryEntry?>
) : () -> Unit {
    override fun invoke() {
        selectedHistoryEntry.value = entry
    }
}
