/*
 * Builds a CSV from one tournament history entry and its player and prize snapshots, asks for a
 * save location on an IO coroutine, then writes the file as UTF-8 and shows a success or failure
 * toast.
 */
package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentHistoryPlayerSnapshot
import com.example.poker_clock.data.entity.TournamentHistoryPrizeSnapshot
import com.example.poker_clock.desktop.platform.DesktopFilePicker
import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.ui.theme.AppStrings
import kotlinx.coroutines.launch

class CsvLauncher(
    private val entry: TournamentHistoryEntry,
    private val players: List<TournamentHistoryPlayerSnapshot>,
    private val prizes: List<TournamentHistoryPrizeSnapshot>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val str: AppStrings
) {
    fun launch(suggested: String) {
        // The CSV is built on the calling thread before the coroutine starts.
        val csv = buildTournamentCsv(entry, players, prizes)
        coroutineScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val dest = DesktopFilePicker.saveFile(str.export, suggestedFilename = suggested)
            // A null destination ends the job with nothing written and no toast.
            if (dest != null) {
                // runCatching turns any write exception into the failure toast.
                runCatching { dest.writeBytes(csv.toByteArray(Charsets.UTF_8)) }
                    .onSuccess { DesktopToast.show(str.csvExported) }
                    .onFailure { DesktopToast.show(str.csvExportFailed) }
            }
        }
    }
}
