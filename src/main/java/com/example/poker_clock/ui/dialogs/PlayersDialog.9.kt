/*
 * Builds dropdown contents for picking a table and a seat, each numbered 1 to 10. Both menus
 * report through one callback taking (table, seat). The table menu keeps the current seat and the
 * seat menu keeps the current table. Each item then closes its menu by setting the expanded state
 * passed in.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.poker_clock.ui.theme.AppStrings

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
