/*
 * Builds the body of the player-management dialog as a single Compose column: a header, a
 * delete-all button, a table and seat picker, a search field and a scrolling player list. The
 * caller owns all the state (the selected table, seat, search query and pending template) and
 * passes it in as state holders. Small helper functions read and write these holders, so the
 * picker and the search field stay in sync with the list below them. Deleting players goes
 * straight to the view model, while picking a table, a seat or a search query only changes the
 * caller's state.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

// Body of the dialog's card: the header, the table and seat picker, the search field and
// the scrollable player list.
@Composable
private fun PlayersDialogContent(
    str: AppStrings,
    onDismiss: () -> Unit,
    filteredPlayers: List<Player>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    onOpenPlayerDatabase: () -> Unit,
    filteredTemplates: List<Any>,
    allPlayers: State<List<Player>>,
    selectedTable: MutableState<Int>,
    selectedSeat: MutableState<Int>,
    searchQuery: MutableState<String>,
    pendingTemplate: MutableState<Any?>
) {
    // The column fills the whole card, and the list at the bottom takes the leftover height.
    Column(modifier = Modifier.fillMaxSize().padding(dialogContentPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DialogHeader(title = str.playerManagement, onDismiss = onDismiss, accentColor = dialogAccentPlayers)
        Spacer(modifier = Modifier.height(dialogHeaderSpacing))
        // Reading allPlayers.value during composition makes this part recompose when the player
        // list changes. The delete-all row then appears or disappears to match.
        val players = allPlayers.value
        // The delete-all row is hidden when there are no players, since there would be nothing to
        // delete.
        if (players.isNotEmpty()) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                // The button is the row's only child, so weight(1f) makes it span the full width.
                TextButton(onClick = { viewModel.deleteAllPlayers() }, modifier = Modifier.weight(1f)) { deleteAllPlayersLabel(str) }
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = str.tapPlayerToAssign, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            // The dropdown shows the current pair from the two state holders. A selection writes
            // both values back together through updateTableAndSeat.
            TableSeatDropdown(table = selectedTableValue(selectedTable), seat = selectedSeatValue(selectedSeat), onSelect = { t, s -> updateTableAndSeat(selectedTable, selectedSeat, t, s) })
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The query is read here and shown as the field's value. Each keystroke writes back
        // through updateSearchQuery, and the field shows the new text after the next
        // recomposition.
        val searchQueryValue = currentSearchQuery(searchQuery)
        OutlinedTextField(
            value = searchQueryValue,
            onValueChange = { query: String -> updateSearchQuery(searchQuery, query) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodySmall,
            placeholder = { searchPlaceholder(str) },
            leadingIcon = { Text("🔍", fontSize = 14.sp) },
            trailingIcon = { searchTrailingIcon(searchQuery, str) },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(4.dp))
        // weight(1f) gives the list only the space left after the fixed rows above it, so long
        // lists scroll inside the card. Their extra height does not push the layout out.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = { playerListContent(filteredPlayers, filteredTemplates, str, searchQuery, displayPlayerAs, viewModel, selectedTable, selectedSeat, onOpenPlayerDatabase, pendingTemplate, this) }
        )
    }
}

// ==================== 功能函数（单职责原则）====================

/**
 * 功能：获取选中的桌号
 * 输入：MutableState<Int> - 桌号状态保持器
 * 输出：Int - 桌号值
 */
private fun selectedTableValue(selectedTable: MutableState<Int>): Int = selectedTable.value

/**
 * 功能：获取选中的座位号
 * 输入：MutableState<Int> - 座位号状态保持器
 * 输出：Int - 座位号值
 */
private fun selectedSeatValue(selectedSeat: MutableState<Int>): Int = selectedSeat.value

/**
 * 功能：更新桌号和座位号状态（封装状态修改逻辑）
 * 输入：MutableState<Int> - selectedTable（桌号状态）, MutableState<Int> - selectedSeat（座位号状态）, Int - t（桌号值）, Int - s（座位号值）
 * 输出：Unit - 无返回值
 */
private fun updateTableAndSeat(
    selectedTable: MutableState<Int>,
    selectedSeat: MutableState<Int>,
    t: Int,
    s: Int
) {
    // The table and the seat are always set as a pair, so a new table is never left with a seat
    // chosen for another one.
    selectedTable.value = t
    selectedSeat.value = s
}

/**
 * 功能：更新搜索查询状态（封装状态修改逻辑）
 * 输入：MutableState<String> - searchQuery（查询状态）, String - query（新的查询字符串）
 * 输出：Unit - 无返回值
 */
private fun updateSearchQuery(searchQuery: MutableState<String>, query: String) {
    // Every readable query, including an empty one, is stored unchanged with no trimming.
    searchQuery.value = query
}
