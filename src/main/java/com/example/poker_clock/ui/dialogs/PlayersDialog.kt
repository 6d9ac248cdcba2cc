/*
 * Shows a searchable dialog that lists tournament players and saved player templates, and lets the
 * user pick a template to seat. PlayersDialog collects players, templates and tournament settings
 * from the view model as Compose state. It filters both lists by the search text, shows players as
 * PlayerManagementItem cards and shows templates as tappable TemplateRowForTournament cards. Tapping a card stores
 * that template as pendingTemplate, which opens a confirmation AlertDialog. Confirming passes the
 * template with the held table and seat to onAddTemplatePlayer. Both confirm and dismiss clear
 * pendingTemplate, which closes the alert.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.TextStyle

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.LocalStrings

@Composable
fun PlayersDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
    onAddTemplatePlayer: ((PlayerTemplate, Int, Int) -> Unit)? = null,
    onOpenPlayerDatabase: (() -> Unit)? = null,
) {
    // collectAsState turns each view-model flow into Compose state, so a new player list, template
    // list or settings value triggers recomposition of this dialog.
    val allPlayersState = viewModel.allPlayers.collectAsState()
    val allPlayers by allPlayersState
    val allPlayerTemplates by viewModel.allPlayerTemplates.collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // Falls back to "name" while settings are still null, so players show their real name until
    // settings arrive.
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"
    val str = LocalAppStrings.current
    // Table and seat are remembered across recompositions and read by both the confirmation text
    // and the addPlayerFromTemplate call, so both always use the same pair. The holders go to the
    // dialog's body, which writes them.
    val selectedTableState = remember { mutableStateOf(1) }
    val selectedSeatState = remember { mutableStateOf(1) }
    val searchQueryState = remember { mutableStateOf("") }
    // Template picked from the list, waiting for a table/seat confirmation.
    // A non-null value here is what makes the confirmation AlertDialog appear, and setting it back
    // to null is what closes it.
    val pendingTemplateState = remember { mutableStateOf<PlayerTemplate?>(null) }
    val selectedTable by selectedTableState
    val selectedSeat by selectedSeatState
    val searchQuery by searchQueryState
    var pendingTemplate by pendingTemplateState

    // A blank query keeps every entry. Otherwise an entry matches when its name, or its nickname
    // if present, contains the query ignoring case, so "al" matches name "Alice" or nickname
    // "Hal". A null nickname gives null, and the == true check counts that as no match.
    val filteredPlayers = allPlayers.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }
    // Templates use the same rule, so the single search box filters both lists at once.
    val filteredTemplates = allPlayerTemplates.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }

    // Confirmation before seating the chosen template at the selected table and seat
    val pending = pendingTemplate
    // pendingTemplate is a delegated var, which Kotlin cannot smart-cast, so it is copied into a
    // local val first to get a non-null value inside the lambdas.
    if (pending != null) {
        // This is composed beside the main Dialog, not inside it, so the confirmation shows on top
        // while the players dialog stays open behind it.
        AlertDialog(
            onDismissRequest = { pendingTemplate = null },
            confirmButton = {
                Button(
                    onClick = {
                        // The player is added first and the pending value cleared afterwards, so the
                        // confirmation closes only after the add has been requested. Without a
                        // callback the view model adds the player itself.
                        if (onAddTemplatePlayer == null) {
                            viewModel.addPlayerFromTemplate(pending, selectedTable, selectedSeat)
                        }
                        onAddTemplatePlayer?.invoke(pending, selectedTable, selectedSeat)
                        pendingTemplate = null
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                ) {
                    // str comes from LocalAppStrings, so the Add and Cancel labels follow the
                    // current app language.
                    Text(str.add)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingTemplate = null }) {
                    // Cancel, like tapping outside, only clears the pending template, so nothing
                    // is added.
                    Text(str.cancel)
                }
            },
            title = { Text(str.addPlayerQuestion) },
            text = { Text(str.addPlayerToTableSeat(pending.name, selectedTable, selectedSeat)) },
        )
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties,
    ) {
        LightDialogTheme {
            Surface(shape = MaterialTheme.shapes.large) {
                PlayersDialogContent(
                    str = str,
                    onDismiss = onDismiss,
                    filteredPlayers = filteredPlayers,
                    displayPlayerAs = displayPlayerAs,
                    viewModel = viewModel,
                    onOpenPlayerDatabase = onOpenPlayerDatabase,
                    filteredTemplates = filteredTemplates,
                    allPlayers = allPlayersState,
                    selectedTable = selectedTableState,
                    selectedSeat = selectedSeatState,
                    searchQuery = searchQueryState,
                    pendingTemplate = pendingTemplateState,
                )
            }
        }
    }
}

/*
 * Builds the body of the player-management dialog as a single Compose column: a header, a
 * delete-all button, a table and seat picker, a search field and a scrolling player list. The
 * caller owns all the state (the selected table, seat, search query and pending template) and
 * passes it in as state holders. Small helper functions read and write these holders, so the
 * picker and the search field stay in sync with the list below them. Deleting players goes
 * straight to the view model, while picking a table, a seat or a search query only changes the
 * caller's state.
 */

// Body of the dialog's card: the header, the table and seat picker, the search field and
// the scrollable player list.
@Composable
private fun PlayersDialogContent(
    str: AppStrings,
    onDismiss: () -> Unit,
    filteredPlayers: List<Player>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    onOpenPlayerDatabase: (() -> Unit)?,
    filteredTemplates: List<PlayerTemplate>,
    allPlayers: State<List<Player>>,
    selectedTable: MutableState<Int>,
    selectedSeat: MutableState<Int>,
    searchQuery: MutableState<String>,
    pendingTemplate: MutableState<PlayerTemplate?>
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
                TextButton(onClick = { viewModel.deleteAllPlayers() }, modifier = Modifier.weight(1f)) { DeleteAllLabel(str) }
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = str.tapPlayerToAssign, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            // The dropdown shows the current pair from the two state holders. A selection writes
            // both values back together through updateTableAndSeat.
            TableSeatDropdown(table = selectedTableValue(selectedTable), seat = selectedSeatValue(selectedSeat), onTableSeatChange = { t, s -> updateTableAndSeat(selectedTable, selectedSeat, t, s) })
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The same query drives both the template list and the assignment list, so
        // typing narrows both at once.
        // The query is read here and shown as the field's value. Each keystroke writes back
        // through updateSearchQuery, and the field shows the new text after the next
        // recomposition.
        val searchQueryValue = currentSearchQuery(searchQuery)
        OutlinedTextField(
            value = searchQueryValue,
            onValueChange = { query: String -> updateSearchQuery(searchQuery, query) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodySmall,
            placeholder = { SearchPlayerLabel(str) },
            leadingIcon = { Text("🔍", fontSize = 14.sp) },
            trailingIcon = { ClearSearchButton(searchQuery, str) },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(4.dp))
        // weight(1f) gives the list only the space left after the fixed rows above it, so long
        // lists scroll inside the card. Their extra height does not push the layout out.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = { playerAndTemplateItems(filteredPlayers, filteredTemplates, str, searchQuery, displayPlayerAs, viewModel, selectedTable, selectedSeat, onOpenPlayerDatabase, pendingTemplate) }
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

private fun currentSearchQuery(searchQuery: MutableState<String>): String = searchQuery.value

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

/*
 * Builds the players dialog content as a lazy list: a header, then either the filtered players or
 * an empty-state message, then a player-database entry, then the filtered tournament templates,
 * along with small search, clear and delete-all pieces. All state lives in MutableState holders
 * owned by the caller: the search query, the selected table and seat, and the pending template.
 * The same table and seat holders go to both the player rows and the database entry.
 */

// List content: header, the players (or an empty-state message), the player database entry, then the templates.
private fun LazyListScope.playerAndTemplateItems(
    filteredPlayers: List<Player>,
    filteredTemplates: List<PlayerTemplate>,
    str: AppStrings,
    searchQuery: MutableState<String>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    selectedTable: MutableState<Int>,
    selectedSeat: MutableState<Int>,
    onOpenPlayerDatabase: (() -> Unit)?,
    pendingTemplate: MutableState<PlayerTemplate?>
) {
    item { TournamentPlayersHeader(str) }
    if (filteredPlayers.isEmpty()) {
        item { EmptyPlayersMessage(str, searchQuery) }
    } else {
        // Adds one lazy row per filtered player, with the same seat holders that the database
        // entry reads.
        items(
            count = filteredPlayers.size,
            itemContent = { index ->
                val player = filteredPlayers[index]
                // Each callback is remembered per view model and player, so a changed player
                // record gets new callbacks instead of acting on a stale copy.
                val onDelete = remember<Function0<Unit>>(viewModel, player) { DeletePlayerAction(viewModel, player) }
                // Same invalidation rule as the delete callback, so all four callbacks stay bound to
                // the same player.
                val onTableChange = remember<Function1<Int, Unit>>(viewModel, player) { UpdateTableAction(viewModel, player) }
                val onSeatChange = remember<Function1<Int, Unit>>(viewModel, player) { UpdateSeatAction(viewModel, player) }
                val onApply = remember<Function0<Unit>>(viewModel, player) {
                    ApplySelectionAction(viewModel, player, selectedTable, selectedSeat)
                }
                PlayerManagementItem(
                    player,
                    displayPlayerAs,
                    onDelete,
                    onTableChange,
                    onSeatChange,
                    onApply,
                )
            }
        )
    }
    // This entry is added whether or not any player matched, so the database stays reachable from
    // an empty list.
    item { PlayerDatabaseRow(str, onOpenPlayerDatabase, selectedTable.value, selectedSeat.value) }
    // Templates follow the players in the same scrolling list. A tap only marks
    // the template as pending, and the player is added after confirmation.
    // With no templates the count is zero, so nothing follows the database entry.
    items(
        count = filteredTemplates.size,
        itemContent = { index ->
            val template = filteredTemplates[index]
            // This button only marks the template as pending, and the
            // actual seating waits for the confirmation dialog.
            val onClick = remember<Function0<Unit>>(template) { SetPendingTemplateAction(template, pendingTemplate) }
            TemplateRowForTournament(template = template, onClick = onClick)
        }
    )
}

/**
 * Deletes the player captured at construction, not whatever the list currently shows.
 */
internal class DeletePlayerAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function0<Unit> {
    override fun invoke() {
        viewModel.deletePlayer(player)
    }
}

/**
 * Writes a copy of the captured player with only the table replaced.
 */
internal class UpdateTableAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function1<Int, Unit> {
    override fun invoke(newTable: Int) {
        viewModel.updatePlayer(player.copy(table = newTable))
    }
}

/**
 * Writes a copy of the captured player with only the seat replaced.
 */
internal class UpdateSeatAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function1<Int, Unit> {
    override fun invoke(newSeat: Int) {
        viewModel.updatePlayer(player.copy(seat = newSeat))
    }
}

/**
 * Reads both selection states when invoked, not when built, so the latest table and seat are
 * applied together in one update.
 */
internal class ApplySelectionAction(private val viewModel: DesktopPokerTimerViewModel, private val player: Player, private val selectedTableState: MutableState<Int>, private val selectedSeatState: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        viewModel.updatePlayer(player.copy(table = selectedTableState.value, seat = selectedSeatState.value))
    }
}

/**
 * Stores the captured template into the pending state; it never clears it.
 */
internal class SetPendingTemplateAction(private val template: PlayerTemplate, private val pendingTemplateState: MutableState<PlayerTemplate?>) : Function0<Unit> {
    override fun invoke() {
        pendingTemplateState.value = template
    }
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

// Declared on LazyItemScope, so it can only be emitted inside a lazy list item, and it reads
// the dialog's current selection.
@Composable
private fun LazyItemScope.PlayerDatabaseRow(
    str: AppStrings,
    onOpenPlayerDatabase: (() -> Unit)?,
    selectedTable: Int,
    selectedSeat: Int,
) {
    Spacer(Modifier.height(12.dp))
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(
            imageVector = Icons.Default.Storage,
            contentDescription = str.playerDatabaseLabel,
            tint = Color.Red,
            modifier =
                Modifier
                    .size(20.dp)
                    // This only calls the caller's callback. Whether this dialog closes is up to
                    // the caller.
                    .clickable(enabled = onOpenPlayerDatabase != null) { onOpenPlayerDatabase?.invoke() },
        )
        // For example, table 3 and seat 5 render as the tap-to-add text followed by "3 / seat
        // 5".
        Text(
            text = "${str.playerDatabaseTapToAdd} $selectedTable / seat $selectedSeat",
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Medium,
        )
    }
    Spacer(Modifier.height(4.dp))
}

/*
 * Two private composables for the tournament players dialog: one shows a saved player template as
 * a clickable card, and one picks a table and seat number. Both are stateless apart from their
 * menu open flags. Taps and picks go straight to the caller's callbacks. The caller owns the
 * chosen table and seat and must recompose with the new values to update the buttons. A seat is
 * blocked when the pair of the current table and that seat is in takenSlots.
 */

/** Tournament players section from templates. */
@Composable
private fun TemplateRowForTournament(
    template: PlayerTemplate,
    onClick: () -> Unit,
) {
    // Strings come from the composition local, so this row must be composed under a provider of
    // LocalAppStrings.
    val str = LocalAppStrings.current
    // The whole card is the click target, and the tap goes straight to onClick. The detector is
    // keyed on onClick, so a new handler replaces the one it started with.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(onClick) {
                // Any tap anywhere on the card calls onClick.
                detectTapGestures { onClick() }
            },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all width left after the 20dp icon, so long names
            // wrap instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = template.name,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                )
                // The caption line is skipped entirely when both fields are null, so the card
                // stays one line high.
                if (template.nickname != null || template.identityId != null) {
                    // listOfNotNull drops the missing part, so one field gives e.g. "ID: 7" with
                    // no stray separator, and both give "Nickname: Ace · ID: 7".
                    val caption = listOfNotNull(
                        template.nickname?.let { "Nickname: $it" },
                        template.identityId?.let { "ID: $it" },
                    ).joinToString(" · ")
                    Text(
                        text = caption,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // The icon is the only visual cue for the add action, so its description carries the
            // add label for accessibility.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = str.addToTournament,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

// Seat assignment for tournament player — dropdowns for table + seat
@Composable
private fun TableSeatDropdown(
    table: Int,
    seat: Int,
    tableCount: Int,
    totalSeats: Int,
    takenSlots: Set<Pair<Int, Int>>,
    onTableSelected: (Int) -> Unit,
    onSeatSelected: (Int) -> Unit,
) {
    val str = LocalAppStrings.current
    // Each menu's open flag is remembered per instance; the chosen table and seat are never stored
    // here.
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Table dropdown
        Box(modifier = Modifier.height(28.dp)) {
            OutlinedButton(
                onClick = { tableExpanded = true },
                modifier = Modifier.fillMaxHeight(),
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
            ) {
                // This shows the table prop as passed, and it changes only when the caller
                // recomposes with the value from onTableSelected.
                Text(table.toString(), style = MaterialTheme.typography.labelSmall)
                Icon(
                    Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
            // Options run 1..tableCount inclusive; with tableCount at zero or below the range is
            // empty and the menu opens with no items.
            DropdownMenu(expanded = tableExpanded, onDismissRequest = { tableExpanded = false }) {
                (1..tableCount).forEach { number ->
                    DropdownMenuItem(
                        text = { Text("${str.tableLabel} $number") },
                        onClick = {
                            onTableSelected(number)
                            tableExpanded = false
                        },
                    )
                }
            }
        }

        // Seat dropdown
        Box(modifier = Modifier.height(28.dp)) {
            OutlinedButton(
                onClick = { seatExpanded = true },
                modifier = Modifier.fillMaxHeight(),
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
            ) {
                // The seat prop is shown as given, even if it lies outside 1..totalSeats.
                Text(seat.toString(), style = MaterialTheme.typography.labelSmall)
                Icon(
                    Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
            // Each seat number is checked against the current table prop, so after a table pick
            // the taken marks change only once the caller passes the new table.
            DropdownMenu(expanded = seatExpanded, onDismissRequest = { seatExpanded = false }) {
                (1..totalSeats).forEach { seatOption ->
                    val isTaken = (table to seatOption) in takenSlots
                    // Taken seats are dimmed to half alpha and disabled. For example, with table 2
                    // and takenSlots holding (2, 3), seat 3 cannot be chosen.
                    DropdownMenuItem(
                        text = {
                            Text(
                                "$seatOption",
                                color = if (isTaken) MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else Color.Unspecified
                            )
                        },
                        onClick = {
                            if (!isTaken) {
                                // This guard repeats the enabled check, so a taken seat never
                                // reaches the callback and its tap leaves the menu open.
                                onSeatSelected(seatOption)
                                // The menu closes only after a free seat is picked.
                                seatExpanded = false
                            }
                        },
                        enabled = !isTaken,
                    )
                }
            }
        }
    }
}


/*
 * Renders a compact picker for a player's table and seat that keeps no copy of either value. The
 * caller passes the current pair in and gets every choice through one callback that always carries
 * both numbers, so it must pass the new pair back for the buttons to change. Int.MAX_VALUE marks
 * "Showed" in either position, and only the open state of each menu is kept locally.
 */

// Table and seat dropdown: two outlined buttons that open their own menus,
// with the seat label between them.
@Composable
private fun TableSeatDropdown(
    table: Int,
    seat: Int,
    onTableSeatChange: (Int, Int) -> Unit
) {
    // Localized labels for the table items and the seat caption come from the theme's composition
    // local.
    val str = LocalAppStrings.current
    // Each menu has its own open flag, remembered across recompositions. Its button sets the flag,
    // and picking an item or dismissing the menu clears it.
    val tableExpanded = remember { mutableStateOf(false) }
    val seatExpanded = remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Box {
            OutlinedButton(
                onClick = { tableExpanded.value = true },
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
            ) { Text(if (table == Int.MAX_VALUE) "Showed" else "Table $table") }
            DropdownMenu(expanded = tableExpanded.value, onDismissRequest = { tableExpanded.value = false }) {
                tableMenuItems(onTableSeatChange, seat, str, tableExpanded)
                HorizontalDivider()
                // Showed sends Int.MAX_VALUE as the table, which the button above then shows as
                // Showed instead of a number.
                DropdownMenuItem(
                    text = { Text("Showed") },
                    onClick = { onTableSeatChange(Int.MAX_VALUE, seat); tableExpanded.value = false }
                )
            }
        }
        Text(str.seat, style = MaterialTheme.typography.labelSmall)
        Box {
            OutlinedButton(
                onClick = { seatExpanded.value = true },
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
            ) { if (seat == Int.MAX_VALUE) Text("Showed") else seatButtonContent(seat) }
            DropdownMenu(expanded = seatExpanded.value, onDismissRequest = { seatExpanded.value = false }) {
                seatMenuItems(onTableSeatChange, table, seatExpanded)
                HorizontalDivider()
                // Uses the same marker for the seat, so a seat of Int.MAX_VALUE shows Showed on
                // its button.
                DropdownMenuItem(
                    text = { Text("Showed") },
                    onClick = { onTableSeatChange(table, Int.MAX_VALUE); seatExpanded.value = false }
                )
            }
        }
    }
}

/*
 * Builds dropdown contents for picking a table and a seat, each numbered 1 to 10. Both menus
 * report through one callback taking (table, seat). The table menu keeps the current seat and the
 * seat menu keeps the current table. Each item then closes its menu by setting the expanded state
 * passed in.
 */

@Composable
private fun ColumnScope.tableMenuItems(
    onTableSeatChange: (Int, Int) -> Unit,
    seat: Int,
    str: AppStrings,
    tableExpanded: MutableState<Boolean>,
) {
    (1..10).forEach { t ->
        val onClickTable = remember(onTableSeatChange, t, seat) {
            {
                // Table comes first, then seat. Picking table 3 while at seat 7 sends (3, 7). The
                // remember keys include seat, so the click handler is rebuilt when the seat
                // changes.
                onTableSeatChange(t, seat)
                // The menu is closed only after the callback has run.
                tableExpanded.value = false
            }
        }
        DropdownMenuItem(
            text = {
                Text(
                    text = "${str.table} $t",
                    style = MaterialTheme.typography.labelSmall
                )
            },
            onClick = onClickTable
        )
    }
}

@Composable
private fun RowScope.seatButtonContent(seat: Int) {
    Text(
        text = seat.toString(),
        style = MaterialTheme.typography.labelSmall
    )
    // The icon has no content description, so screen readers announce only the seat number.
    Icon(
        imageVector = Icons.Default.ArrowDropDown,
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
}

@Composable
private fun ColumnScope.seatMenuItems(
    onTableSeatChange: (Int, Int) -> Unit,
    table: Int,
    seatExpanded: MutableState<Boolean>,
) {
    (1..10).forEach { s ->
        val onClickSeat = remember(onTableSeatChange, table, s) {
            {
                // Picking seat 4 while at table 2 sends (2, 4). The table is kept as it was.
                onTableSeatChange(table, s)
                seatExpanded.value = false
            }
        }
        DropdownMenuItem(
            text = {
                Text(
                    text = "$s",
                    style = MaterialTheme.typography.labelSmall
                )
            },
            onClick = onClickSeat
        )
    }
}

/*
 * Renders one editable row of a player list as a card: the player's display name, table and seat
 * pickers, and a delete button. Each picker is a button that sets a remembered flag, and that flag
 * opens a dropdown anchored to the button. Picks and deletions are never applied here; they go
 * straight to the caller's onUpdateTable, onUpdateSeat and onDelete callbacks. The caller must
 * then recompose with an updated Player, because this code holds no copy of the table, seat or
 * name.
 */

/**
 * 玩家管理项组件
 *
 * A tap on the card outside its buttons calls onRowClick, when given. The
 * displayPlayerAs value is the global name setting, which applies only when the player has no
 * displayAs of their own.
 *
 * @param onRowClick 点击非按钮区域的回调，用于支持整行点击选择
 */
@Composable
private fun PlayerManagementItem(
    player: Player,
    displayPlayerAs: String,
    onDelete: () -> Unit,
    onUpdateTable: (Int) -> Unit,
    onUpdateSeat: (Int) -> Unit,
    onRowClick: (() -> Unit)? = null, // 点击非按钮区域的回调
) {
    val str = LocalAppStrings.current
    // Open/closed state of the table and seat dropdown menus
    // Both expanded flags are remembered per card, so opening one player's menu never opens
    // another player's.
    val tableExpanded = remember { mutableStateOf(false) }
    // Both flags are remembered by position in the composition, so each card keeps its own menu
    // state across recompositions and starts with both menus closed.
    val seatExpanded = remember { mutableStateOf(false) }
    val clickableModifier = if (onRowClick != null) {
        // Keyed on onRowClick, so the tap detector restarts when a recomposition passes a new
        // onRowClick lambda. Without a row callback the card gets the plain Modifier
        // and reacts to no row taps.
        Modifier.pointerInput(onRowClick) {
            detectTapGestures(onTap = { onRowClick() })
        }
    } else {
        Modifier
    }

    // Every player gets a card frame
    // then appends the tap modifier after fillMaxWidth, so the whole card width becomes the tap
    // target for row selection.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickableModifier)
            .padding(vertical = 2.dp), // Tight spacing between cards
        colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.15f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // 玩家姓名和删除按钮行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left column: name + table/seat info stacked
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top, // Stack items from top
                horizontalAlignment = Alignment.Start
            ) {
                // Name row – shows player nickname (if not blank) or name per the player's own or the global display setting
                val displayAs = player.displayAs ?: displayPlayerAs
                // The name is chosen in two steps. For example, if player.displayAs is null and
                // displayPlayerAs is "nickname", a nickname of "Ace" is shown. A blank nickname
                // such as "  " falls back to player.name. Any mode other than the exact string
                // "nickname" always shows player.name.
                val displayName = when (displayAs) {
                    "nickname" -> if (!player.nickname.isNullOrBlank()) player.nickname ?: "" else player.name
                    else       -> player.name
                }
                // bodySmall keeps the row compact, and Medium weight sets the name apart from the
                // labelSmall table and seat labels.
                Text(
                    text = displayName,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )

                // Table + seat selectors below name – tight stack
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Table dropdown – like picking your battle station
                    Text(
                        text = "${str.table}:",
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // Wrapping the button and the DropdownMenu in one Box makes the menu open from
                    // the button's position instead of from the whole row.
                    Box(contentAlignment = Alignment.TopStart) {
                        // A click only sets the flag to open the menu. Nothing changes on the
                        // player until a menu entry calls onUpdateTable.
                        OutlinedButton(
                            onClick = { tableExpanded.value = true },
                            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                        ) {
                            // The button label is built from the current player, so it reflects
                            // the table only after the caller supplies an updated Player.
                            TableNumberContent(player)
                        }
                        // DropdownMenu for Table Number
                        DropdownMenu(expanded = tableExpanded.value, onDismissRequest = { tableExpanded.value = false }) {
                            // The menu content receives the state holder itself rather than its
                            // value, so it can read or change whether this menu stays open.
                            TableDropdownMenuItems(onUpdateTable, str, tableExpanded)
                        }
                    }

                    // This adds 8dp on top of the Row's 4dp spacedBy gap, giving a wider break
                    // between the table group and the seat group.
                    Spacer(Modifier.width(8.dp))

                    // Seat dropdown – pick your chair!
                    Text(
                        text = "${str.seat}:",
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // This is the same anchoring pattern as the table picker, with its own
                    // independent expanded flag.
                    Box(contentAlignment = Alignment.TopStart) {
                        OutlinedButton(
                            onClick = { seatExpanded.value = true },
                            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                        ) {
                            SeatNumberContent(player)
                        }
                        // DropdownMenu for Seat Number
                        // Tapping outside the menu or pressing back clears the flag without
                        // calling onUpdateSeat.
                        DropdownMenu(expanded = seatExpanded.value, onDismissRequest = {
                            seatExpanded.value = false
                        }) {
                            // The seat menu gets the same arguments as the table menu, with
                            // onUpdateSeat in place of onUpdateTable.
                            SeatDropdownMenuItems(onUpdateSeat, str, seatExpanded)
                        }
                    }
                }
            }

            // Delete button
            // 删除按钮放在玩家姓名旁边
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 28dp size overrides IconButton's default touch size to fit the tight card.
                // The click is forwarded to onDelete unchanged, with no confirmation step here.
                IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                    // The str object is passed so the icon content can use localized text.
                    DeleteIcon(str)
                }
            }
        }
    }
}

/*
 * Builds the small pieces of a player row: table and seat labels that show the player's current
 * number beside a dropdown arrow, the menu entries for picking a number from 1 to 10, and a red
 * delete icon. The caller owns each expanded MutableState and the dropdown that shows the entries.
 * An entry reports the chosen number through the given callback and then sets that state to false,
 * which closes the menu. The label pieces extend RowScope, so they are placed inside a row.
 */

/**
 * Shows the stored table number as plain text; the arrow has no content description, so
 * accessibility services read only the number.
 */
@Composable
private fun RowScope.TableNumberContent(player: Player) {
    Text(
        text = "${player.tableNumber}",
        style = MaterialTheme.typography.labelSmall
    )
    Icon(
        imageVector = Icons.Default.ArrowDropDown,
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
}

// Offers tables 1 to 10; picking one reports it and closes the menu.
@Composable
private fun ColumnScope.TableDropdownMenuItems(
    onUpdateTable: (Int) -> Unit,
    str: AppStrings,
    tableExpanded: MutableState<Boolean>
) {
    for (i in 1..10) {
        // Keyed on the callback and the number, so each entry keeps the same click lambda across
        // recompositions until the callback changes.
        val onUpdate = remember(onUpdateTable, i) {
            {
                onUpdateTable(i)
                tableExpanded.value = false
            }
        }
        DropdownMenuItem(
            text = {
                Text(
                    text = "${str.table} $i",
                    style = MaterialTheme.typography.labelSmall
                )
            },
            onClick = onUpdate
        )
    }
}

/**
 * Same layout as the table label, using the seat number.
 */
@Composable
private fun RowScope.SeatNumberContent(player: Player) {
    Text(
        text = "${player.seatNumber}",
        style = MaterialTheme.typography.labelSmall
    )
    Icon(
        imageVector = Icons.Default.ArrowDropDown,
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
}

// Offers seats 1 to 10; picking one reports it and closes the menu.
@Composable
private fun ColumnScope.SeatDropdownMenuItems(
    onUpdateSeat: (Int) -> Unit,
    str: AppStrings,
    seatExpanded: MutableState<Boolean>
) {
    for (i in 1..10) {
        val onUpdate = remember(onUpdateSeat, i) {
            {
                onUpdateSeat(i)
                seatExpanded.value = false
            }
        }
        DropdownMenuItem(
            text = {
                Text(
                    text = "${str.seat} $i",
                    style = MaterialTheme.typography.labelSmall
                )
            },
            onClick = onUpdate
        )
    }
}

/**
 * The error tint marks deletion as destructive, and the localized description gives the icon an
 * accessible label.
 */
@Composable
private fun DeleteIcon(str: AppStrings) {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = str.delete,
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

// ==================== Rival versions ====================
// Rival versions of the dialog and of its rows. Nothing calls them; the dialog above is the one
// the program opens. Where they ask for a name this program holds under another one, the small
// private definitions at the end of the file point it there.

/*
 * Shows a searchable dialog that lists tournament players and saved player templates, and lets the
 * user pick a template to seat. PlayersDialog collects players, templates and tournament settings
 * from the view model as Compose state. It filters both lists by the search text, shows players as
 * plain text and shows templates as tappable TemplateRowForTournament cards. Tapping a card stores
 * that template as pendingTemplate, which opens a confirmation AlertDialog. Confirming passes the
 * template with the held table and seat to onAddTemplatePlayer. Both confirm and dismiss clear
 * pendingTemplate, which closes the alert.
 */
@Composable
private fun PlayersDialogPlain(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
    onAddTemplatePlayer: ((PlayerTemplate, Int, Int) -> Unit)? = null,
    onOpenPlayerDatabase: (() -> Unit)? = null,
) {
    val allPlayers by viewModel.allPlayers.collectAsState()
    val allPlayerTemplates by viewModel.allPlayerTemplates.collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // Falls back to "name" while settings are still null, so players show their real name until
    // settings arrive.
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"
    val str = LocalAppStrings.current
    // Table and seat start at 1 and are only read by the confirmation alert below, in its button
    // label, message and callback.
    var selectedTable by remember { mutableStateOf(1) }
    var selectedSeat by remember { mutableStateOf(1) }
    var searchQuery by remember { mutableStateOf("") }
    // Template picked from the list, waiting for a table/seat confirmation.
    var pendingTemplate by remember { mutableStateOf<PlayerTemplate?>(null) }

    // A blank query keeps every entry. Otherwise an entry matches when its name, or its nickname
    // if present, contains the query ignoring case, so "al" matches name "Alice" or nickname
    // "Hal". A null nickname gives null, and the == true check counts that as no match.
    val filteredPlayers = allPlayers.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }
    // Templates use the same rule, so the single search box filters both lists at once.
    val filteredTemplates = allPlayerTemplates.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }

    // The alert is composed only while a template is pending, and let hands it a non-null copy to
    // work with.
    pendingTemplate?.let { pending ->
        AlertDialog(
            onDismissRequest = { pendingTemplate = null },
            confirmButton = {
                Button(
                    onClick = {
                        onAddTemplatePlayer?.invoke(pending, selectedTable, selectedSeat)
                        pendingTemplate = null
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                ) {
                    // The format string receives the table first and the seat second, for example
                    // 1 and 1 at the start.
                    Text(String.format(str.addOnTableSeat, selectedTable, selectedSeat))
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingTemplate = null }) { Text(str.cancel) }
            },
            title = { Text(str.playersTabTemplates) },
            text = {
                Text(
                    "${pending.name}\n\n${String.format(str.placePlayerOnTable, selectedTable, selectedSeat)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties,
    ) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                // A weight with fill = false lets the list shrink to its content while still
                // leaving room for the cancel button below it.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A player shows their nickname only when displayPlayerAs is "nickname" and a
                    // nickname exists; otherwise their name is shown.
                    items(filteredPlayers) { player ->
                        Text(if (displayPlayerAs == "nickname") player.nickname ?: player.name else player.name)
                    }
                    // Templates follow the players in the same scrolling list. A tap only marks
                    // the template as pending, and the player is added after confirmation.
                    items(filteredTemplates) { template ->
                        TemplateRowForTournament(template = template, onClick = { pendingTemplate = template })
                    }
                }
                TextButton(onClick = onDismiss) { Text(str.cancel) }
            }
        }
    }
}

/*
 * Shows player-management dialogs for a poker clock. It reads player, template and
 * tournament-settings flows from DesktopPokerTimerViewModel and routes actions through optional
 * callbacks that fall back to the view model. PlayersDialog keeps dialog-local state for the
 * chosen table, the chosen seat and a template waiting for confirmation, and it shows an
 * add-confirmation AlertDialog whenever a template is pending. PlayerManagementItem draws one
 * player as a card with the name, a cancel or undo button for the two marker ids -1 and -2, and
 * table and seat pickers limited to 1 through 10 that report the picked number through its
 * callbacks.
 */
/**
 * Every action callback is nullable. When the add callback is null, the confirm button calls
 * viewModel.addTemplatePlayer instead, so the dialog still adds players with only onDismiss and
 * the view model supplied.
 */
@Composable
fun PlayersDialog(
    onDismiss: () -> Unit,
    viewModel: DesktopPokerTimerViewModel,
    onAddTemplatePlayer: ((PlayerTemplate, Int?, Int?) -> Unit)? = null,
    onEditTemplatePlayer: ((PlayerTemplate) -> Unit)? = null,
    onDeleteTemplatePlayer: ((PlayerTemplate) -> Unit)? = null,
    onAddTournamentPlayer: ((Player) -> Unit)? = null,
    onUpdateTournamentPlayerNickname: ((Int, String?) -> Unit)? = null,
    onUpdateTournamentPlayerTable: ((Int, Int?, Boolean) -> Unit)? = null,
    onDeleteTournamentPlayer: ((Player) -> Unit)? = null,
    onUpdatePlayerName: ((Int, String) -> Unit)? = null,
    onUpdatePlayerTableSeat: ((Int, Int, Int) -> Unit)? = null, // playerId, tableNumber, seatNumber
    playersLabel: String? = null, // "玩家管理" 或 "Player management"
    yesButtonText: String? = null, // "确定" 或 "OK"
    maxPlayers: Int = 10,
    hideAddRemoveUndo: Boolean = false, // 隐藏添加、取消和撤销功能
) {
    val str = LocalAppStrings.current
    // collectAsState turns each view-model flow into Compose state, so a new player list, template
    // list or settings value triggers recomposition of this dialog.
    val allPlayers by viewModel.allPlayers.collectAsState()
    val allPlayerTemplates by viewModel.allPlayerTemplates.collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // Table and seat start at 0 and survive recomposition through remember. Their current values
    // are what the confirm button passes as the two Int? arguments of the add action.
    var selectedTable by remember { mutableStateOf(0) }
    var selectedSeat by remember { mutableStateOf(0) }
    var searchQuery by remember { mutableStateOf("") }
    // A non-null value opens the confirmation dialog below, and every exit path (Add, Cancel, or
    // dismissing outside) resets it to null, which closes the dialog. For example, setting it to
    // template T shows the dialog, and clicking Add calls add(T, 0, 0) with the initial selections
    // and then clears it.
    var pendingTemplate by remember { mutableStateOf<PlayerTemplate?>(null) }

    // 确认添加待选模板：未提供回调时交给 viewModel 处理
    pendingTemplate?.let { pending ->
        AlertDialog(
            onDismissRequest = { pendingTemplate = null },
            confirmButton = {
                Button(
                    onClick = {
                        (onAddTemplatePlayer ?: viewModel::addTemplatePlayer)(pending, selectedTable, selectedSeat)
                        pendingTemplate = null
                    },
                ) {
                    // str comes from LocalAppStrings, so the Add and Cancel labels follow the
                    // current app language.
                    Text(str.add)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingTemplate = null }) { Text(str.cancel) }
            },
        )
    }
}

/**
 * 玩家管理项组件
 *
 * @param onRowClick 点击非按钮区域的回调，用于支持整行点击选择
 */
@Composable
private fun PlayerManagementItemWithMarkers(
    player: Player,
    displayPlayerAs: String,
    onDelete: () -> Unit,
    onUpdateTable: (Int) -> Unit,
    onUpdateSeat: (Int) -> Unit,
    onRowClick: (() -> Unit)? = null, // 点击非按钮区域的回调
) {
    // Both expanded flags are remembered per card, so opening one player's menu never opens
    // another player's.
    val str = LocalAppStrings.current
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded by remember { mutableStateOf(false) }
    val clickableModifier = if (onRowClick != null) {
        // Keyed on Unit, so the tap detector starts once and is not restarted when a recomposition
        // passes a new onRowClick lambda. Without a row callback the card gets the plain Modifier
        // and reacts to no row taps.
        Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { onRowClick() })
        }
    } else {
        Modifier
    }
    // then appends the tap modifier after fillMaxWidth, so the whole card width becomes the tap
    // target for row selection.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickableModifier),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
        ) {
            // 玩家姓名和删除按钮行
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the name group all the width left after the table and seat
                // buttons, which keeps the pickers pushed to the right edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(1f),
                ) {
                    // A null name leaves just the displayPlayerAs prefix; for example, prefix
                    // "Player " with a null name shows "Player ".
                    Text(
                        text = "$displayPlayerAs${player.name ?: ""}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // 删除按钮放在玩家姓名旁边
                    if (player.id == -1L || player.id == -2L) {
                        // The button appears only for ids -1 and -2. Id -1 shows Cancel and id -2
                        // shows Undo, and both call the same onDelete callback.
                        TextButton(onClick = onDelete) {
                            Text(
                                text = if (player.id == -1L) str.cancel else str.undo,
                                style =
                                    if (str.language != Language.ZH) {
                                        MaterialTheme.typography.bodyMedium // 使用标准样式而不是 bodySmall
                                    } else {
                                        MaterialTheme.typography.bodySmall
                                    },
                            )
                        }
                    }
                }
                // Both menus list the fixed numbers 1 through 10, independent of maxPlayers.
                // Choosing an entry passes that number to onUpdateTable or onUpdateSeat and closes
                // the menu, while dismissing closes it without any call.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Tapping only sets tableExpanded to true. The DropdownMenu declared later in
                    // this Row reads that flag to open.
                    TextButton(
                        onClick = {
                            tableExpanded = true
                        },
                        modifier =
                            Modifier
                                .height(28.dp)
                                .widthIn(min = 72.dp)
                                .padding(horizontal = 6.dp), // 更窄的按钮
                    ) {
                        // A null table_number is displayed as 1, so an unassigned player looks
                        // like table 1 until a table is picked.
                        Text(
                            text = "${str.table}${player.table_number ?: 1}",
                            style =
                                if (str.language != Language.ZH) {
                                    // Non-Chinese labels get a bare TextStyle with only a 12 sp
                                    // size, while Chinese labels use the theme's bodySmall.
                                    TextStyle(
                                        fontSize = 12.sp, // 更小的字体
                                    )
                                } else {
                                    MaterialTheme.typography.bodySmall // 中文更小的字体
                                },
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                        // The content description is a fixed English string rather than a value
                        // from str, so it does not change with the app language.
                        Icon(
                            Icons.Default.ExpandMore,
                            contentDescription = "Select Table Number",
                            modifier = Modifier.size(16.dp)
                        )
                    }
                    // Seat selection is offered only for negative ids. For ordinary players
                    // seatExpanded is never set to true, so the seat menu below stays closed.
                    if (player.id < 0) {
                        Spacer(modifier = Modifier.width(4.dp))
                        TextButton(
                            onClick = {
                                seatExpanded = true
                            },
                            modifier =
                                Modifier
                                    .height(28.dp)
                                    .widthIn(min = 72.dp)
                                    .padding(horizontal = 6.dp), // 更窄的按钮
                        ) {
                            // Like the table label, a null seat_number is shown as seat 1.
                            Text(
                                text = "${str.seat}${player.seat_number ?: 1}",
                                style =
                                    if (str.language != Language.ZH) {
                                        TextStyle(
                                            fontSize = 12.sp, // 更小的字体
                                        )
                                    } else {
                                        MaterialTheme.typography.bodySmall // 中文更小的字体
                                    },
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            // The seat icon matches the table button's icon at 16 dp, so both
                            // pickers look alike.
                            Icon(
                                Icons.Default.ExpandMore,
                                contentDescription = "Select Seat Number",
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                    // DropdownMenu for Table Number
                    DropdownMenu(
                        expanded = tableExpanded,
                        onDismissRequest = { tableExpanded = false },
                    ) {
                        (1..10).forEach { table ->
                            DropdownMenuItem(
                                text = { Text("${str.table}$table") },
                                onClick = {
                                    onUpdateTable(table)
                                    tableExpanded = false
                                },
                            )
                        }
                    }
                    // DropdownMenu for Seat Number
                    DropdownMenu(
                        expanded = seatExpanded,
                        onDismissRequest = { seatExpanded = false },
                    ) {
                        (1..10).forEach { seat ->
                            DropdownMenuItem(
                                text = { Text("${str.seat}$seat") },
                                onClick = {
                                    onUpdateSeat(seat)
                                    seatExpanded = false
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a dialog for seating players from the club's saved templates and for removing players
 * already seated. One search text filters two lists at once: the templates collected from the view
 * model, and the players passed in. Pressing Assign on a template does not seat anyone yet. It
 * stores the template as pending, which opens a confirmation AlertDialog, and only confirming
 * there calls the view model to add the player. Deleting a current assignment calls the view model
 * right away.
 */
@Composable
private fun PlayersDialog(
    players: List<Player>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    str: AppStrings,
    onDismiss: () -> Unit,
    onOpenPlayerDatabase: () -> Unit
) {
    // Until the templates flow first emits, the list is empty, so the first frame can show the
    // no-players message even when the database has entries.
    val allPlayers by viewModel.playerTemplates.collectAsState(initial = emptyList())
    // Table and seat are remembered across recompositions and read by both the confirmation text
    // and the addPlayerFromTemplate call, so both always use the same pair.
    var selectedTable by remember { mutableStateOf(1) }
    var selectedSeat by remember { mutableStateOf(1) }
    var searchQuery by remember { mutableStateOf("") }
    // A non-null value here is what makes the confirmation AlertDialog appear, and setting it back
    // to null is what closes it.
    var pendingTemplate by remember { mutableStateOf<PlayerTemplate?>(null) }
    // Keyed on both the list and the query, so filtering runs again only when one of them changes,
    // not on every recomposition; both lists match on name.
    val filteredPlayers = remember(players, searchQuery) {
        filterPlayersQuery(players, searchQuery) { it.name }
    }
    val filteredTemplates = remember(allPlayers, searchQuery) {
        filterPlayersQuery(allPlayers, searchQuery) { it.name }
    }

    // Confirmation before seating the chosen template at the selected table and seat
    val pending = pendingTemplate
    // pendingTemplate is a delegated var, which Kotlin cannot smart-cast, so it is copied into a
    // local val first to get a non-null value inside the lambdas.
    if (pending != null) {
        // This is composed beside the main Dialog, not inside it, so the confirmation shows on top
        // while the players dialog stays open behind it.
        AlertDialog(
            onDismissRequest = { pendingTemplate = null },
            title = { Text(str.addPlayerQuestion) },
            text = { Text(str.addPlayerToTableSeat(pending.name, selectedTable, selectedSeat)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.addPlayerFromTemplate(pending, selectedTable, selectedSeat)
                    pendingTemplate = null
                }) {
                    // The player is added first and the pending value cleared afterwards, so the
                    // confirmation closes only after the add has been requested.
                    Text(str.assign)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingTemplate = null }) {
                    // Cancel, like tapping outside, only clears the pending template, so nothing
                    // is added.
                    Text(str.cancel)
                }
            }
        )
    }

    Dialog(onDismissRequest = onDismiss) {
        LightDialogTheme {
            Card(
                modifier = Modifier.settingsDialogSize(),
                shape = settingsDialogShape,
                elevation = CardDefaults.cardElevation(defaultElevation = settingsDialogElevation)
            ) {
                Column(
                    modifier = Modifier
                        .padding(CheckInDialogTokens.sectionPadding),
                    verticalArrangement = Arrangement.spacedBy(CheckInDialogTokens.sectionSpacing)
                ) {
                    // This spacer leaves room at the top of the column.
                    Spacer(modifier = Modifier.height(CheckInDialogTokens.topBarSpacer))

                    // The same query drives both the template list and the assignment list, so
                    // typing narrows both at once.
                    DialogFilterSelector(
                        text = searchQuery,
                        onTextChange = { searchQuery = it },
                        placeholder = str.playerDb,
                        textFieldsUseAppFont = true
                    )

                    Text(
                        text = str.clubPlayers,
                        fontWeight = FontWeight.SemiBold
                    )
                    // This message shows both when the database is empty and when no template name
                    // matches the query.
                    if (filteredTemplates.isEmpty()) {
                        Text(str.noPlayersInDatabase)
                    } else {
                        // The height is capped at 180dp, so a long template list scrolls inside
                        // its own area instead of stretching the dialog.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 180.dp),
                            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)
                        ) {
                            // Keys must be unique in a LazyColumn, so template ids are expected
                            // not to repeat within the list.
                            items(filteredTemplates, key = { it.id }) { template ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Text(
                                        text = template.name,
                                        modifier = Modifier.weight(1f)
                                    )
                                    // This button only marks the template as pending, and the
                                    // actual seating waits for the confirmation dialog.
                                    DialogPrimaryActionButton(
                                        str.assign,
                                        onClick = { pendingTemplate = template }
                                    )
                                }
                            }
                        }
                    }

                    DialogSectionHeader(text = str.currentAssignmentsTitle)
                    // This list has no empty-state text, so when no player matches, the area is
                    // simply blank.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 220.dp),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)
                    ) {
                        // The key joins id, name, table and seat. For example, id 7 "Ann" at table
                        // 1, seat 3 gives "7_Ann_1_3". If the player moves to seat 4, the key
                        // changes, so the row is treated as a new item.
                        items(filteredPlayers, key = { "${it.id}_${it.name}_${it.tableNumber}_${it.seatNumber}" }) { player ->
                            DialogVenueListCard {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(player.name)
                                        Text(
                                            str.tableSeatSummary(player.tableNumber, player.seatNumber),
                                            style = AppSmallText
                                        )
                                    }
                                    // Removal goes straight to the view model by id with no
                                    // confirmation step, unlike assigning.
                                    DialogDangerActionButton(
                                        str.delete,
                                        onClick = { viewModel.removePlayer(player.id) }
                                    )
                                }
                            }
                        }
                    }

                    // This only calls the caller's callback. Whether this dialog closes is up to
                    // the caller.
                    DialogPrimaryActionButton(
                        str.playersDialogManagePlayerDb,
                        onClick = onOpenPlayerDatabase,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // The bottom row holds only Cancel, which calls the same onDismiss as a
                    // dismiss request on the Dialog.
                    DialogBottomActionRow {
                        DialogSecondaryActionButton(
                            text = str.cancel,
                            onClick = onDismiss
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayersDialogOnTables(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
    onAddTemplatePlayer: ((templateName: String, tableNumber: Int, seatNumber: Int) -> Unit)? = null,
    onOpenPlayerDatabase: (() -> Unit)? = null,
) {
    val str = LocalStrings.current

    var query by remember { mutableStateOf("") }
    var tableMin by remember { mutableStateOf("") }
    var tableMax by remember { mutableStateOf("") }
    var selectedTable by remember { mutableStateOf(0) }
    var selectedSeat by remember { mutableStateOf(1) }

    var pendingDeleteTable by remember { mutableStateOf<Int?>(null) }
    var pendingArrangePlayers by remember { mutableStateOf(false) }
    var editingSeat by remember { mutableStateOf<Pair<Int, Int>?>(null) }

    val showTableEditor = remember { androidx.compose.runtime.mutableStateOf(false) }
    val editingTableNumber = remember { androidx.compose.runtime.mutableStateOf<Int?>(null) }

    var seatBarStripMeasuredPx by remember { mutableIntStateOf(0) }

    val seatBarListState = androidx.compose.foundation.lazy.rememberLazyListState()
}

// Table and seat dropdown: two outlined buttons that open their own menus,
// with the seat label between them.
@Composable
private fun TableSeatDropdownTo99(
    table: Int,
    seat: Int,
    onTableSeatChange: (Int, Int) -> Unit
) {
    // Localized labels for the table items and the seat caption come from the theme's composition
    // local.
    val str = LocalAppStrings.current
    // Each menu has its own open flag, remembered across recompositions. Its button sets the flag,
    // and picking an item or dismissing the menu clears it.
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded  by remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Box {
            OutlinedButton(
                onClick = { tableExpanded = true },
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
            ) { Text(if (table == Int.MAX_VALUE) "Showed" else "Table $table") }
            DropdownMenu(expanded = tableExpanded, onDismissRequest = { tableExpanded = false }) {
                // Tables 1 to 99 are offered, and picking one passes the current seat unchanged,
                // so choosing 7 while at seat 3 reports (7, 3).
                for (t in 1..99) {
                    DropdownMenuItem(
                        text = { Text("${str.table} $t") },
                        onClick = { onTableSeatChange(t, seat); tableExpanded = false }
                    )
                }
                HorizontalDivider()
                // Showed sends Int.MAX_VALUE as the table, which the button above then shows as
                // Showed instead of a number.
                DropdownMenuItem(
                    text = { Text("Showed") },
                    onClick = { onTableSeatChange(Int.MAX_VALUE, seat); tableExpanded = false }
                )
            }
        }
        Text(str.seat, style = MaterialTheme.typography.labelSmall)
        Box {
            OutlinedButton(
                onClick = { seatExpanded = true },
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
            ) { Text(if (seat == Int.MAX_VALUE) "Showed" else seat.toString()) }
            DropdownMenu(expanded = seatExpanded, onDismissRequest = { seatExpanded = false }) {
                // Seats run from 1 to 10, and the current table goes through unchanged alongside
                // the chosen seat.
                for (s in 1..10) {
                    DropdownMenuItem(
                        text = { Text(s.toString()) },
                        onClick = { onTableSeatChange(table, s); seatExpanded = false }
                    )
                }
                HorizontalDivider()
                // Uses the same marker for the seat, so a seat of Int.MAX_VALUE shows Showed on
                // its button.
                DropdownMenuItem(
                    text = { Text("Showed") },
                    onClick = { onTableSeatChange(table, Int.MAX_VALUE); seatExpanded = false }
                )
            }
        }
    }
}

// The players lambda of the items { } block above, written as a class. Not being a composable
// lambda, it cannot call PlayerManagementItem, so that call is left out.
/**
 * Row content for one player; items must hold only Player values or the cast fails.
 */
private class PlayerItemContent(
    private val items: List<Any>,
    private val displayPlayerAs: String,
    private val viewModel: DesktopPokerTimerViewModel,
    private val selectedTableState: MutableState<Int>,
    private val selectedSeatState: MutableState<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Named apart from the parameters: the Compose plugin takes a `$composer` parameter for its own.
        val `$composer` = composer
        val `$changed` = changed
        sourceInformation(`$composer`, "C178@8826L22:LazyDsl.kt#428nma")
        var `$dirty` = `$changed`
        // Bits 1 and 2 track the scope; they are probed only when the caller left them unset.
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        }
        // Bits 16 and 32 track the index in the same way.
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // 146 means scope and index are both marked unchanged, so the whole row can be skipped.
        if ((`$dirty` and 0x93) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // The cast throws a ClassCastException if an item is not a Player.
            val player = items[index] as Player
            // Only the scope bits of the item lambda's flags are forwarded.
            val itemChanged = 0xe and `$dirty`
            // Replace group keeps the four remembered slots below in a fixed order; reordering
            // them would hand one callback another's cached value.
            `$composer`.startReplaceGroup(-2136620662)
            sourceInformation(
                `$composer`,
                "C*178@8098L34,179@8182L143,182@8374L140,185@8561L241,175@7917L915:PlayersDialog.kt#6ocy14"
            )
            val deleteViewModel = viewModel
            val deleteTarget = player
            sourceInformationMarkerStart(`$composer`, 208176328, "CC(remember):PlayersDialog.kt#9igjgp")
            var deleteInvalid = `$composer`.changedInstance(deleteViewModel)
            // The callback is rebuilt when the view model instance changes, or when the index bits
            // are uncertain and the player compares as changed, or when the bits say changed
            // outright.
            deleteInvalid =
                deleteInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(deleteTarget) || (itemChanged and 0x30) == 32)
            var deleteCached = `$composer`.rememberedValue()
            // Composer.Empty marks the first composition, when nothing is cached yet.
            if (deleteInvalid || deleteCached === Composer.Empty) {
                val value = DeletePlayerAction(deleteViewModel, deleteTarget)
                `$composer`.updateRememberedValue(value)
                deleteCached = value
            }
            val onDelete = deleteCached as Function0<Unit>
            sourceInformationMarkerEnd(`$composer`)
            val tableViewModel = viewModel
            val tableTarget = player
            sourceInformationMarkerStart(`$composer`, 208179125, "CC(remember):PlayersDialog.kt#9igjgp")
            var tableInvalid = `$composer`.changedInstance(tableViewModel)
            // Same invalidation rule as the delete callback, so all four callbacks stay bound to
            // the same player.
            tableInvalid =
                tableInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(tableTarget) || (itemChanged and 0x30) == 32)
            var tableCached = `$composer`.rememberedValue()
            if (tableInvalid || tableCached === Composer.Empty) {
                val value = UpdateTableAction(tableViewModel, tableTarget)
                `$composer`.updateRememberedValue(value)
                tableCached = value
            }
            val onTableChange = tableCached as Function1<Int, Unit>
            sourceInformationMarkerEnd(`$composer`)
            val seatViewModel = viewModel
            val seatTarget = player
            sourceInformationMarkerStart(`$composer`, 208185266, "CC(remember):PlayersDialog.kt#9igjgp")
            var seatInvalid = `$composer`.changedInstance(seatViewModel)
            seatInvalid =
                seatInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(seatTarget) || (itemChanged and 0x30) == 32)
            var seatCached = `$composer`.rememberedValue()
            if (seatInvalid || seatCached === Composer.Empty) {
                val value = UpdateSeatAction(seatViewModel, seatTarget)
                `$composer`.updateRememberedValue(value)
                seatCached = value
            }
            val onSeatChange = seatCached as Function1<Int, Unit>
            sourceInformationMarkerEnd(`$composer`)
            val applyViewModel = viewModel
            val applyTarget = player
            sourceInformationMarkerStart(`$composer`, 208191351, "CC(remember):PlayersDialog.kt#9igjgp")
            var applyInvalid = `$composer`.changedInstance(applyViewModel)
            applyInvalid =
                applyInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(applyTarget) || (itemChanged and 0x30) == 32)
            var applyCached = `$composer`.rememberedValue()
            if (applyInvalid || applyCached === Composer.Empty) {
                val value =
                    ApplySelectionAction(applyViewModel, applyTarget, selectedTableState, selectedSeatState)
                `$composer`.updateRememberedValue(value)
                applyCached = value
            }
            val onApply = applyCached as Function0<Unit>
            sourceInformationMarkerEnd(`$composer`)
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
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

// ==================== Names the rival versions ask for ====================

// PlayerManagementItemWithMarkers reads the snake_case columns of another player model.
private val Player.table_number: Int get() = tableNumber
private val Player.seat_number: Int get() = seatNumber

// The action classes copy a player with table and seat; Player calls them tableNumber and seatNumber.
private fun Player.copy(table: Int = tableNumber, seat: Int = seatNumber) = copy(tableNumber = table, seatNumber = seat)

// This program has no Chinese string table, so no language is Language.ZH.
private object Language {
    val ZH: com.example.poker_clock.ui.theme.Language? = null
}

// Strings the rival versions name differently, pointed at the nearest ones this program has.
private val AppStrings.undo get() = restoreOriginal
private val AppStrings.addOnTableSeat get() = add
private val AppStrings.playersTabTemplates get() = playerTemplates
private val AppStrings.placePlayerOnTable get() = tapPlayerToAssign
private val AppStrings.playerDb get() = searchPlayer
private val AppStrings.clubPlayers get() = playerTemplates
private val AppStrings.noPlayersInDatabase get() = noPlayersAddFromDatabase
private val AppStrings.assign get() = add
private val AppStrings.currentAssignmentsTitle get() = tournamentPlayers
private val AppStrings.playersDialogManagePlayerDb get() = playerDatabaseTitle
private val AppStrings.tableLabel get() = table
private fun AppStrings.tableSeatSummary(table: Int, seat: Int) = "${this.table} $table, ${this.seat} $seat"

// The design tokens and helpers the club-template version uses, on this file's dialog look.
private object CheckInDialogTokens {
    val sectionPadding = dialogContentPadding
    val sectionSpacing = dialogHeaderSpacing
    val topBarSpacer = 0.dp
}

private object AppSpacing {
    val xs = 4.dp
    val sm = 8.dp
}

private val AppSmallText = TextStyle(fontSize = 12.sp)

private fun <T> filterPlayersQuery(items: List<T>, query: String, name: (T) -> String): List<T> =
    items.filter { query.isBlank() || name(it).contains(query, ignoreCase = true) }

@Composable
private fun DialogFilterSelector(text: String, onTextChange: (String) -> Unit, placeholder: String, textFieldsUseAppFont: Boolean) {
    OutlinedTextField(value = text, onValueChange = onTextChange, modifier = Modifier.fillMaxWidth(), placeholder = { Text(placeholder) }, singleLine = true)
}

@Composable
private fun DialogSectionHeader(text: String) {
    Text(text = text, fontWeight = FontWeight.SemiBold)
}

@Composable
private fun DialogPrimaryActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier) { Text(text) }
}

@Composable
private fun DialogSecondaryActionButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text) }
}

@Composable
private fun DialogDangerActionButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)) { Text(text) }
}

@Composable
private fun DialogVenueListCard(content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), content = content)
}

@Composable
private fun DialogBottomActionRow(content: @Composable RowScope.() -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, content = content)
}
