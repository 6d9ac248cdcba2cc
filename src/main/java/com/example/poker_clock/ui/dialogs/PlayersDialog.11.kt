/*
 * Builds the small pieces of a player row: table and seat labels that show the player's current
 * number beside a dropdown arrow, the menu entries for picking a number from 1 to 10, and a red
 * delete icon. The caller owns each expanded MutableState and the dropdown that shows the entries.
 * An entry reports the chosen number through the given callback and then sets that state to false,
 * which closes the menu. The label pieces extend RowScope, so they are placed inside a row.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.ui.theme.AppStrings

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
