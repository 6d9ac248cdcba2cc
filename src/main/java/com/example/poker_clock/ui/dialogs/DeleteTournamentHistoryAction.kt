/*
 * Wraps one history entry as a no-argument callback that, when invoked, hands that entry to the
 * view model's deleteTournamentHistory.
 */
package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

internal class DeleteTournamentHistoryAction(
    private val viewModel: DesktopPokerTimerViewModel,
    private val entry: TournamentHistoryEntry
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteTournamentHistory(entry)
    }
}
