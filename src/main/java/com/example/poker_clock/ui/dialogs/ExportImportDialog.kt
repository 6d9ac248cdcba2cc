/*
 * Offers one export and six imports as clickable rows inside a settings dialog. A click either
 * sets a local pending state or starts a launcher. The confirmation for a full backup or prize
 * import, and the add-or-replace question for blind structures or player templates, are drawn as
 * alert dialogs outside the frame while their state is set. The two add-or-replace imports run in
 * coroutines on the dialog's scope, with errors caught so a failure skips the success toast.
 * Import errors from the view model are watched through a LaunchedEffect, and pickAndRead reads a
 * picked file's text off the main thread.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.platform.DesktopFilePicker
import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.LocalAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Lets the user pick a file and hands its text to [onContent]; a cancelled pick does nothing and
 * a file that cannot be read shows the import-failed toast. A failing [onContent] stops here: its
 * error is shown through the view model's importErrorMessage.
 */
internal fun pickAndRead(coroutineScope: CoroutineScope, str: AppStrings, ext: String, onContent: suspend (String) -> Unit) {
    // The pick, the read and onContent all run on Dispatchers.IO.
    coroutineScope.launch(Dispatchers.IO) {
        val file = DesktopFilePicker.openFile(str.import_, ext = ext) ?: return@launch
        // Any exception from reading becomes null, which selects the failure toast.
        val content = runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
        // runCatching swallows whatever onContent throws, so no error leaves the coroutine from
        // here.
        if (content == null) DesktopToast.show(str.importFailed) else runCatching { onContent(content) }
    }
}

/** The history export and the six imports, each with the question its strings name. */
@Composable
fun ExportImportDialog(viewModel: DesktopPokerTimerViewModel, onDismiss: () -> Unit) {
    val str = LocalAppStrings.current
    val scope = rememberCoroutineScope()
    val importErrorMessage = viewModel.importErrorMessage.collectAsState()
    // Runs again each time the message value changes; showImportError receives the state and the
    // view model.
    LaunchedEffect(importErrorMessage.value) { showImportError(importErrorMessage, viewModel) }

    // These pending states hold the export text, the export file name, and picked blind JSON or
    // player CSV waiting for the add-or-replace answer; null means nothing is pending.
    val pendingExportContent = remember { mutableStateOf<String?>(null) }
    val pendingExportFilename = remember { mutableStateOf("") }
    val pendingBlindImportJson = remember { mutableStateOf<String?>(null) }
    val pendingPlayerImportCsv = remember { mutableStateOf<String?>(null) }
    // A full backup or a prize list replaces what is there, so it is confirmed before the pick.
    val pendingConfirmation = remember { mutableStateOf<Triple<String, String, () -> Unit>?>(null) }
    // Created on every recomposition from the scope, the pending export text and the strings.
    val exportLauncher = ExportLauncher(scope, pendingExportContent, str)

    SettingsDialogFrame(str.exportImportTitle, onDismiss, dialogAccentPrize) {
        Spacer(Modifier.height(dialogHeaderSpacing))
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(str.export, fontWeight = FontWeight.Bold)
            ExportImportRow(str.tournamentHistoryTitle, str.tournamentHistoryExportSubtitle) {
                scope.launch {
                    // Today's date, as ISO year-month-day text, is passed along with the launcher
                    // and both pending export states.
                    exportTournamentHistory(viewModel, LocalDate.now().toString(), exportLauncher, pendingExportContent, pendingExportFilename)
                }
            }
            Spacer(Modifier.height(12.dp))
            Text(str.import_, fontWeight = FontWeight.Bold)
            ExportImportRow(str.fullBackup, str.fullBackupImportSubtitle) {
                // Only the confirmation is stored here; the file picker starts from its onConfirm,
                // after the user agrees.
                pendingConfirmation.value = Triple(str.importFullBackupTitle, str.importFullBackupMessage) {
                    FullBackupImportLauncher(viewModel, str, scope).launch(arrayOf("text/csv"))
                }
            }
            ExportImportRow(str.blindStructures, str.blindStructuresImportSubtitle) {
                // The launcher receives pendingBlindImportJson; once that holds text, the
                // add-or-replace question below opens.
                BlindImportLauncher(pendingBlindImportJson, scope, str).launch(arrayOf("application/json"))
            }
            ExportImportRow(str.tournamentHistoryTitle, str.tournamentHistoryImportSubtitle) {
                // History and layouts are imported straight away, without a question in this
                // dialog.
                HistoryImportLauncher(viewModel, str, scope).launch(arrayOf("application/json"))
            }
            ExportImportRow(str.savedLayoutsTitle, str.savedLayoutsImportSubtitle) {
                LayoutImportLauncher(viewModel, str, scope).launch(arrayOf("application/json"))
            }
            ExportImportRow(str.playerTemplates, str.playerTemplatesImportSubtitle) {
                PlayerImportLauncher(pendingPlayerImportCsv, scope, str).launch(arrayOf("text/csv"))
            }
            ExportImportRow(str.importPrizes, str.prizesImportSubtitle) {
                pendingConfirmation.value = Triple(str.importPrizes, str.importPrizesConfirmMessage) {
                    PrizesImportLauncher(viewModel, str, scope).launch(arrayOf("text/csv"))
                }
            }
        }
    }

    // Destructures the Triple. Both buttons clear it first, and only the confirm button then runs
    // the stored action.
    pendingConfirmation.value?.let { (title, message, onConfirm) ->
        AlertDialog(
            onDismissRequest = { pendingConfirmation.value = null },
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = { pendingConfirmation.value = null; onConfirm() }) { Text(str.import_) } },
            dismissButton = { TextButton(onClick = { pendingConfirmation.value = null }) { Text(str.cancel) } }
        )
    }
    // replace is true from the Replace button and false from Add; the chosen mode also picks the
    // toast text.
    AddOrReplaceQuestion(pendingBlindImportJson, str.importBlindStructuresTitle, str.importBlindStructuresMessage) { json, replace ->
        scope.launch {
            // As in pickAndRead, the toast follows the import, so a failed import shows only its error.
            runCatching {
                viewModel.importBlindStructuresFromJson(json, replace)
                DesktopToast.show(if (replace) str.importCompleteReplaced else str.importCompleteAdded)
            }
        }
    }
    AddOrReplaceQuestion(pendingPlayerImportCsv, str.importPlayerTemplatesTitle, str.importPlayerTemplatesMessage) { csv, replace ->
        scope.launch {
            // As in pickAndRead, the toast follows the import, so a failed import shows only its error.
            runCatching {
                viewModel.importPlayerTemplatesFromCsv(csv, replace)
                DesktopToast.show(if (replace) str.importCompleteDatabaseReplaced else str.importCompleteAdded)
            }
        }
    }
}

/**
 * The whole row is the click target, with the title above a smaller subtitle.
 */
@Composable
private fun ExportImportRow(title: String, subtitle: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(title)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

/** Asks whether a picked file's content is added to what is there or replaces it. */
@Composable
private fun AddOrReplaceQuestion(pending: MutableState<String?>, title: String, message: String, onChoice: (String, Boolean) -> Unit) {
    // Nothing is drawn while no content is pending. The text is read once here, so the buttons
    // pass on the value they showed even though they clear the state first.
    val content = pending.value ?: return
    val str = LocalAppStrings.current
    AlertDialog(
        onDismissRequest = { pending.value = null },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = { pending.value = null; onChoice(content, true) }) { Text(str.importReplace) } },
        dismissButton = { TextButton(onClick = { pending.value = null; onChoice(content, false) }) { Text(str.importAdd) } }
    )
}
