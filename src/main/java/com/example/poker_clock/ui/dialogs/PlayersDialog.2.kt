/*
 * Renders a compact picker for a player's table and seat that keeps no copy of either value. The
 * caller passes the current pair in and gets every choice through one callback that always carries
 * both numbers, so it must pass the new pair back for the buttons to change. Int.MAX_VALUE marks
 * "Showed" in either position, and only the open state of each menu is kept locally.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.example.poker_clock.ui.theme.LocalAppStrings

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
