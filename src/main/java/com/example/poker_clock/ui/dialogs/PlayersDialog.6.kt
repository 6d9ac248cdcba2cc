/*
 * Builds the players dialog content as a lazy list: a header, then either the filtered players or
 * an empty-state message, then a player-database entry, then the filtered tournament templates,
 * along with small search, clear and delete-all pieces. All state lives in MutableState holders
 * owned by the caller: the search query, the selected table and seat, and the pending template.
 * The same table and seat holders go to both the player rows and the database entry, and
 * onSeatSelected writes them together.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

// List content: header, the players (or an empty-state message), the player database entry, then the templates.
private fun LazyListScope.playerAndTemplateItems(
    filteredPlayers: List<PokerPlayer>,
    filteredTemplates: List<com.example.poker_clock.data.model.TournamentTemplate>,
    str: AppStrings,
    searchQuery: MutableState<String>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    selectedTable: MutableState<Int>,
    selectedSeat: MutableState<Int>,
    onOpenPlayerDatabase: () -> Unit,
    pendingTemplate: MutableState<com.example.poker_clock.data.model.TournamentTemplate?>
) {
    item { TournamentPlayersHeader(str) }
    if (filteredPlayers.isEmpty()) {
        item { EmptyPlayersMessage(str, searchQuery) }
    } else {
        // Adds one lazy row per filtered player, with content from playerItemContent, which gets
        // the same seat holders that the database entry reads.
        items(
            count = filteredPlayers.size,
            itemContent = playerItemContent(
                filteredPlayers = filteredPlayers,
                displayPlayerAs = displayPlayerAs,
                viewModel = viewModel,
                selectedTable = selectedTable,
                selectedSeat = selectedSeat,
            )
        )
    }
    // This entry is added whether or not any player matched, so the database stays reachable from
    // an empty list.
    item { OpenPlayerDatabaseItem(str, onOpenPlayerDatabase, selectedTable, selectedSeat) }
    // With no templates the count is zero, so nothing follows the database entry.
    items(
        count = filteredTemplates.size,
        itemContent = templateItemContent(filteredTemplates, pendingTemplate)
    )
}

@Composable
private fun LazyItemScope.TournamentPlayersHeader(str: AppStrings) {
    Text(
        text = str.tournamentPlayers,
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.Medium
    )
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
private fun LazyItemScope.EmptyPlayersMessage(str: AppStrings, searchQuery: MutableState<String>) {
    Text(
        text = if (searchQuery.value.isBlank()) {
            str.noPlayersAddFromDatabase
        } else {
            str.noPlayersMatching(searchQuery.value)
        },
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
private fun RowScope.DeleteAllLabel(str: AppStrings) {
    // The text beside the icon carries the meaning, so the icon has no content description.
    Icon(Icons.Default.DeleteSweep, contentDescription = null, modifier = Modifier.size(14.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text(str.deleteAll, style = MaterialTheme.typography.labelSmall)
}

/**
 * Sets the table, then the seat, in the caller's holders, which are the ones passed to the player
 * rows and the database entry.
 */
private fun onSeatSelected(selectedTable: MutableState<Int>, selectedSeat: MutableState<Int>, table: Int, seat: Int) {
    selectedTable.value = table
    selectedSeat.value = seat
}

private fun onSearchQueryChange(searchQuery: MutableState<String>, query: String) {
    searchQuery.value = query
}

@Composable
private fun SearchPlayerLabel(str: AppStrings) {
    Text(str.searchPlayer, style = MaterialTheme.typography.bodySmall)
}

@Composable
private fun ClearSearchButton(searchQuery: MutableState<String>, str: AppStrings) {
    // The button shows for any non-empty query, so a query of spaces shows it even though the
    // empty message treats that query as blank.
    if (searchQuery.value.isNotEmpty()) {
        // remember keeps one click lambda across recompositions; clicking empties the query, which
        // hides this button on the next composition.
        IconButton(onClick = remember { { searchQuery.value = "" } }) { ClearIcon(str) }
    }
}

@Composable
private fun ClearIcon(str: AppStrings) {
    Icon(Icons.Default.Close, contentDescription = str.clear, modifier = Modifier.size(18.dp))
}
