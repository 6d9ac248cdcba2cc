package com.example.poker_clock.ui.components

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

/**
 * Stores the raw text unchecked, so empty or non-numeric input is kept as typed.
 */
private fun onChipsTextChange(chipsText: MutableState<String>, value: String) {
    chipsText.value = value
}

@Composable
private fun ChipCountLabel(str: AppStrings) {
    Text(
        str.chipCount,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
private fun RowScope.SelectedTableButtonContent(selectedTable: MutableState<Int>) {
    // Reads the state value here, so only this content recomposes when the selection changes.
    Text("${selectedTable.value}", style = MaterialTheme.typography.bodyLarge)
    Icon(
        Icons.Filled.ArrowDropDown, contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

// One menu entry per table; picking an entry selects it and closes the menu.
@Composable
private fun ColumnScope.TableMenuItems(
    tables: List<Int>,
    selectedTable: MutableState<Int>,
    str: AppStrings,
    tableExpanded: MutableState<Boolean>,
) {
    tables.forEach { table ->
        val onClick = remember(selectedTable, table) { { selectTable(table, selectedTable, tableExpanded) } }
        DropdownMenuItem(text = { TableMenuItemText(str, table) }, onClick = onClick)
    }
}

@Composable
private fun TableMenuItemText(str: AppStrings, table: Int) {
    Text("${str.table} $table", style = MaterialTheme.typography.bodyMedium)
}

/**
 * Both writes happen in one click, so the menu never stays open after a pick.
 */
private fun selectTable(table: Int, selectedTable: MutableState<Int>, tableExpanded: MutableState<Boolean>) {
    selectedTable.value = table
    tableExpanded.value = false
}

@Composable
private fun RowScope.SelectedSeatButtonContent(selectedSeat: MutableState<Int>) {
    Text("${selectedSeat.value}", style = MaterialTheme.typography.bodyLarge)
    Icon(
        Icons.Filled.ArrowDropDown, contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

// One menu entry per seat; picking an entry selects it and closes the menu.
@Composable
private fun ColumnScope.SeatMenuItems(
    seats: List<Int>,
    selectedSeat: MutableState<Int>,
    str: AppStrings,
    seatExpanded: MutableState<Boolean>,
) {
    seats.forEach { seat ->
        val onClick = remember(selectedSeat, seat) { { selectSeat(seat, selectedSeat, seatExpanded) } }
        DropdownMenuItem(text = { SeatMenuItemText(str, seat) }, onClick = onClick)
    }
}

@Composable
private fun SeatMenuItemText(str: AppStrings, seat: Int) {
    Text("${str.seat} $seat", style = MaterialTheme.typography.bodyMedium)
}

private fun selectSeat(seat: Int, selectedSeat: MutableState<Int>, seatExpanded: MutableState<Boolean>) {
    selectedSeat.value = seat
    seatExpanded.value = false
}

@Composable
private fun RowScope.CancelButtonLabel(str: AppStrings) {
    Text(str.cancel, style = MaterialTheme.typography.labelLarge)
}

@Composable
private fun RowScope.SaveButtonLabel(str: AppStrings) {
    Text(str.save, style = MaterialTheme.typography.labelLarge)
}
