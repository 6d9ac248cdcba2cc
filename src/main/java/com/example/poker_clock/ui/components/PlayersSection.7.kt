package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.ui.dialogs.settingsDialogSize
import com.example.poker_clock.ui.theme.AppStrings

/**
 * Description and tint both follow isEliminated(): an eliminated player gets the error tint and
 * the removeOut label, any other player gets onSurfaceVariant and markOut.
 */
@Composable
private fun playerItemCloseIcon(player: Player, str: AppStrings) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = if (player.isEliminated()) str.removeOut else str.markOut,
        modifier = Modifier.size(10.dp),
        tint = if (player.isEliminated()) {
            MaterialTheme.colorScheme.error
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }
    )
}

/**
 * The edit callback runs before showChipsDialog is given false, so the new chips, table and seat
 * are handed over while the dialog is still shown. The argument order (chips, table, seat) must
 * match onConfirmEdit's parameters.
 */
private fun playerItemConfirmEdit(
    onConfirmEdit: (Int, Int, Int) -> Unit,
    showChipsDialog: MutableState<Boolean>,
    newChips: Int,
    newTable: Int,
    newSeat: Int
) {
    onConfirmEdit(newChips, newTable, newSeat)
    setPlayerItemShowChipsDialog(showChipsDialog, false)
}

/**
 * These helpers read and write the caller's MutableState holders, so each write reaches every
 * composable that reads the same holder.
 */
private fun getChipsText(chipsText: MutableState<String>):String = chipsText.value

private fun setChipsText(chipsText: MutableState<String>, s: String) {
    chipsText.value = s
}

private fun getSelectedTable(selectedTable: MutableState<Int>):Int = selectedTable.value

private fun setSelectedTable(selectedTable: MutableState<Int>, i: Int) {
    selectedTable.value = i
}

private fun getSelectedSeat(selectedSeat: MutableState<Int>):Int = selectedSeat.value

private fun setSelectedSeat(selectedSeat: MutableState<Int>, i: Int) {
    selectedSeat.value = i
}

private fun getTableExpanded(tableExpanded:MutableState<Boolean>): Boolean = tableExpanded.value

private fun setTableExpanded(tableExpanded: MutableState<Boolean>, z: Boolean) {
    tableExpanded.value = z
}

private fun getSeatExpanded(seatExpanded: MutableState<Boolean>):Boolean = seatExpanded.value

private fun setSeatExpanded(seatExpanded: MutableState<Boolean>, z: Boolean) {
    seatExpanded.value = z
}

/**
 * All the dialog state arrives as MutableState owned by the caller, so edits made inside the
 * dialog stay visible to it.
 */
@Composable
private fun changeChipsDialogContent(
    str: AppStrings,
    playerName: String,
    onDismiss: () -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<Int>,
    tables: List<Int>,
    seatExpanded:MutableState<Boolean>,
    selectedSeat: MutableState<Int>,
    seats:List<Int>,
    onConfirm: (Int, Int, Int) -> Unit)
{
    // Wrapping in LightDialogTheme gives this dialog the light scheme whatever theme surrounds it.
    com.example.poker_clock.ui.dialogs.LightDialogTheme {
        changeChipsDialogLightContent(
            str,
            playerName,
            onDismiss,
            chipsText,
            tableExpanded,
            selectedTable,
            tables,
            seatExpanded,
            selectedSeat,
            seats,
            onConfirm
        )
    }
}

@Composable
private fun changeChipsDialogLightContent(
    str: AppStrings,
    playerName: String,
    onDismiss:() -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<Int>,
    tables: List<Int>,
    seatExpanded: MutableState<Boolean>,
    selectedSeat: MutableState<Int>,
    seats:List<Int>,
    onConfirm: (Int, Int, Int) -> Unit)
{
    // Size, shape and elevation come from the shared settings-dialog values, so this card matches
    // those dialogs.
    Card(
        modifier = Modifier.settingsDialogSize(),
        shape = com.example.poker_clock.ui.dialogs.settingsDialogShape,
        elevation = CardDefaults.cardElevation(defaultElevation = com.example.poker_clock.ui.dialogs.settingsDialogElevation)
    ) {
        changeChipsDialogCardContent(
            str,
            playerName,
            onDismiss,
            chipsText,
            tableExpanded,
            selectedTable,
            tables,
            seatExpanded,
            selectedSeat,
            seats,
            onConfirm
        )
    }
}
