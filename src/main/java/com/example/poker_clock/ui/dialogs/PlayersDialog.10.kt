/*
 * Renders one editable row of a player list as a card: the player's display name, table and seat
 * pickers, and a delete button. Each picker is a button that sets a remembered flag, and that flag
 * opens a dropdown anchored to the button. Picks and deletions are never applied here; they go
 * straight to the caller's onUpdateTable, onUpdateSeat and onDelete callbacks. The caller must
 * then recompose with an updated Player, because this code holds no copy of the table, seat or
 * name.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.ui.theme.AppStrings

/**
 * Because of its ColumnScope receiver, this function can only be called inside a Column. The
 * displayPlayerAs value is the global name setting, which applies only when the player has no
 * displayAs of their own.
 */
@Composable
fun ColumnScope.PlayerManagementItem(
    player: Player,
    displayPlayerAs: String,
    str: AppStrings,
    onUpdateTable: (Int) -> Unit,
    onUpdateSeat: (Int) -> Unit,
    onDelete: () -> Unit
) {
    // Open/closed state of the table and seat dropdown menus
    val tableExpanded = remember { mutableStateOf(false) }
    // Both flags are remembered by position in the composition, so each card keeps its own menu
    // state across recompositions and starts with both menus closed.
    val seatExpanded = remember { mutableStateOf(false) }

    // Every player gets a card frame
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp), // Tight spacing between cards
        colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.15f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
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
                            tableButtonContent(player)
                        }
                        DropdownMenu(expanded = tableExpanded.value, onDismissRequest = { tableExpanded.value = false }) {
                            // The menu content receives the state holder itself rather than its
                            // value, so it can read or change whether this menu stays open.
                            tableMenuContent(onUpdateTable, str, tableExpanded)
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
                            seatButtonContent(player)
                        }
                        // Tapping outside the menu or pressing back clears the flag without
                        // calling onUpdateSeat.
                        DropdownMenu(expanded = seatExpanded.value, onDismissRequest = {
                            seatExpanded.value = false
                        }) {
                            // The seat menu gets the same arguments as the table menu, with
                            // onUpdateSeat in place of onUpdateTable.
                            seatMenuContent(onUpdateSeat, str, seatExpanded)
                        }
                    }
                }
            }

            // Delete button
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 28dp size overrides IconButton's default touch size to fit the tight card.
                // The click is forwarded to onDelete unchanged, with no confirmation step here.
                IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                    // The str object is passed so the icon content can use localized text.
                    deleteIconContent(str)
                }
            }
        }
    }
}
