package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Builds the tournament history JSON, stores it as pending export content
 * and opens the save dialog with a dated filename.
 */
internal suspend fun exportTournamentHistory(
    viewModel: DesktopPokerTimerViewModel,
    dateStr: String,
    exportLauncher: ExportLauncher,
    pendingExportContent: MutableState<String?>,
    pendingExportFilename: MutableState<String>
) {
    val json = viewModel.buildTournamentHistoryJson()
    // The content must be set before launching, because the launcher reads it from this state and
    // returns without a dialog if it is null.
    pendingExportContent.value = json
    pendingExportFilename.value = "tournament_history_$dateStr.json"
    // The filename state is passed as the suggested name, for example
    // "tournament_history_2024-01-31.json" when dateStr is "2024-01-31".
    exportLauncher.launch(pendingExportFilename.value)
}
