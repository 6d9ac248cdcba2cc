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
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.theme.LocalAppStrings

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
private fun PlayerManagementItem(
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
                    if (player.id == -1 || player.id == -2) {
                        // The button appears only for ids -1 and -2. Id -1 shows Cancel and id -2
                        // shows Undo, and both call the same onDelete callback.
                        TextButton(onClick = onDelete) {
                            Text(
                                text = if (player.id == -1) str.cancel else str.undo,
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
