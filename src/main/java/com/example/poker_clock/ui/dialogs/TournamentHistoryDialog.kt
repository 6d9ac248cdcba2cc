package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentHistoryPlayerSnapshot
import com.example.poker_clock.data.entity.TournamentHistoryPrizeSnapshot
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.util.CSV_EXPORT_VERSION_HEADER
import com.example.poker_clock.util.escapeCsvValue
import com.example.poker_clock.util.formatDateTime
import com.google.gson.Gson

/** Every tournament kept in the history, newest first; a tapped one opens its details. */
@Composable
fun TournamentHistoryDialog(viewModel: DesktopPokerTimerViewModel, onDismiss: () -> Unit) {
    val str = LocalAppStrings.current
    val entries by viewModel.tournamentHistory.collectAsState()
    val selectedHistoryEntry = remember { mutableStateOf<TournamentHistoryEntry?>(null) }
    SettingsDialogFrame(str.tournamentHistory, onDismiss, dialogAccentTournament) {
        Spacer(Modifier.height(dialogHeaderSpacing))
        if (entries.isEmpty()) Text(str.noStartedTournaments)
        val itemContent = HistoryEntryItemContent(entries, viewModel, selectedHistoryEntry)
        LazyColumn(Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(
                count = entries.size,
                key = HistoryItemKeyAt({ it.id }, entries),
                contentType = HistoryItemContentTypeAt({ null }, entries)
            ) { index -> itemContent(this, index) }
        }
    }
    selectedHistoryEntry.value?.let { entry ->
        TournamentHistoryDetailsDialog(entry) { selectedHistoryEntry.value = null }
    }
}

/** One history row: the name, start and counts, with a delete button. */
@Composable
fun TournamentHistoryItem(entry: TournamentHistoryEntry, onTap: () -> Unit, onDelete: () -> Unit) {
    val str = LocalAppStrings.current
    Card(Modifier.fillMaxWidth().clickable(onClick = onTap)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(entry.name, fontWeight = FontWeight.Bold)
                Text("${str.startedLabel} ${formatDateTime(entry.startedAt)}")
                Text("${str.playersLabel} ${entry.totalPlayers} (${entry.activePlayers} ${str.historyActiveWord})")
            }
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, str.deleteTournamentHistory) }
        }
    }
}

private val gson = Gson()

/** The players and prizes kept in an entry's JSON columns; a broken column reads as empty. */
private fun historyPlayers(entry: TournamentHistoryEntry): List<TournamentHistoryPlayerSnapshot> =
    runCatching { gson.fromJson(entry.playersJson, Array<TournamentHistoryPlayerSnapshot>::class.java).toList() }.getOrDefault(emptyList())

private fun historyPrizes(entry: TournamentHistoryEntry): List<TournamentHistoryPrizeSnapshot> =
    runCatching { gson.fromJson(entry.prizesJson, Array<TournamentHistoryPrizeSnapshot>::class.java).toList() }.getOrDefault(emptyList())

@Composable
private fun TournamentHistoryDetailsDialog(entry: TournamentHistoryEntry, onDismiss: () -> Unit) {
    val str = LocalAppStrings.current
    val players = remember(entry) { historyPlayers(entry) }
    val prizes = remember(entry) { historyPrizes(entry) }
    val scope = rememberCoroutineScope()
    SettingsDialogFrame(str.tournamentDetails, onDismiss, dialogAccentTournament) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text("${str.nameLabel} ${entry.name}", fontWeight = FontWeight.Bold)
            Text("${str.historyStarted} ${formatDateTime(entry.startedAt)}")
            Text("${str.historyLastUpdate} ${formatDateTime(entry.updatedAt)}")
            Text("${str.historyTimerRunning} ${if (entry.timerRunning) str.yes else str.no}")
            Text("${str.historyLevelIndex} ${entry.currentLevelIndex}")
            Text("${str.historyTimeRemaining} ${entry.timeRemainingSeconds / 60}:${"%02d".format(entry.timeRemainingSeconds % 60)}")
            Text("${str.historyBlindStructureLabel} ${entry.blindStructureName ?: str.notSet}")
            Text("${str.playersLabel} ${entry.totalPlayers} (${entry.activePlayers} ${str.historyActiveWord})")
            Text("${str.buyIn} ${entry.buyInCount}, ${str.rebuy} ${entry.rebuyCount}, ${str.addon} ${entry.addonCount}, ${str.reentry} ${entry.reEntryCount}")
            Text("${str.historyStatsSaved} ${if (entry.hasPlayerStats) str.yes else str.no}")
            Text("${str.historyPrizePoolTotalLabel} ${entry.totalPrizePool} (${str.historyAfterRakeWord} ${entry.prizePoolAfterRake})")
            Text("${str.historyRakeLabel} ${entry.rakeType?.let { if (it == "percentage") "${entry.rakePercentage} %" else "${entry.rakeAmount}" } ?: str.notSet}")
            Text("${str.historyPrizePlacesLabel} ${entry.prizePlaces}")
            Text("${str.historyPremiumChipsLabel} ${entry.premiumBuyInChips}")
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            Text(str.playersSnapshot, fontWeight = FontWeight.Bold)
            if (players.isEmpty()) Text(str.noPlayerSnapshot)
            players.forEach { p ->
                val place = p.position?.let { if (p.isEliminated) "${str.historyOutWord} $it" else "${str.historyPosWord} $it" } ?: ""
                Text("${p.displayName} · ${p.tableNumber}/${p.seatNumber} · ${p.chips} ${str.chips} $place".trim())
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            Text(str.prizeSnapshot, fontWeight = FontWeight.Bold)
            if (prizes.isEmpty()) Text(str.noPrizeSnapshot)
            prizes.forEach { Text("${it.position}. ${it.percentage?.let { p -> "$p %" } ?: it.amount ?: ""}") }
        }
        Button(
            onClick = { CsvLauncher(entry, players, prizes, scope, str).launch("tournament_${entry.id}.csv") },
            modifier = Modifier.fillMaxWidth()
        ) { Text(str.exportCsv) }
    }
}

/**
 * One tournament as CSV: the version header, then a key,value section for the entry, a players
 * section and a prizes section, each under its "# section=" line.
 */
fun buildTournamentCsv(
    entry: TournamentHistoryEntry,
    players: List<TournamentHistoryPlayerSnapshot>,
    prizes: List<TournamentHistoryPrizeSnapshot>
): String {
    fun row(vararg cells: Any?) = cells.joinToString(",") { escapeCsvValue(it?.toString() ?: "") }
    val lines = mutableListOf(CSV_EXPORT_VERSION_HEADER, "# section=tournament", row("key", "value"))
    listOf(
        "name" to entry.name, "startedAt" to formatDateTime(entry.startedAt), "updatedAt" to formatDateTime(entry.updatedAt),
        "blindStructureName" to entry.blindStructureName, "totalPlayers" to entry.totalPlayers,
        "activePlayers" to entry.activePlayers, "totalPrizePool" to entry.totalPrizePool,
        "prizePoolAfterRake" to entry.prizePoolAfterRake, "totalTournamentChips" to entry.totalTournamentChips
    ).forEach { (key, value) -> lines += row(key, value) }
    lines += "# section=players"
    lines += row("name", "nickname", "displayName", "table", "seat", "chips", "eliminated", "position", "buyIns",
        "rebuys", "addons", "reEntries", "bonusChips", "dealerAddons", "premiumBuyIn")
    players.forEach {
        lines += row(it.name, it.nickname, it.displayName, it.tableNumber, it.seatNumber, it.chips, it.isEliminated,
            it.position, it.buyInCount, it.rebuyCount, it.addonCount, it.reEntryCount, it.bonusChipsCount,
            it.dealerAddonCount, it.premiumBuyIn)
    }
    lines += "# section=prizes"
    lines += row("position", "percentage", "amount")
    prizes.forEach { lines += row(it.position, it.percentage, it.amount) }
    return lines.joinToString("\n")
}
