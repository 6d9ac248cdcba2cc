package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.poker_clock.ui.dialogs.DialogHeader
import com.example.poker_clock.ui.dialogs.dialogAccentPlayers
import com.example.poker_clock.ui.dialogs.dialogContentPadding
import com.example.poker_clock.ui.dialogs.dialogHeaderSpacing
import com.example.poker_clock.ui.theme.AppStrings

/**
 * Dialog body for editing one player's chip count, table and seat. All editable values live in
 * MutableState objects owned by the caller, so the caller keeps them across recompositions and can
 * read them after the dialog closes.
 */
@Composable
private fun ColumnScope.changeChipsDialogCardContent(
    str: AppStrings,
    playerName: String,
    onDismiss: () -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<String>,
    tables: List<String>,
    seatExpanded: MutableState<Boolean>,
    selectedSeat: MutableState<String>,
    seats: List<String>,
    onConfirm: (chips: Int, table: String, seat: String) -> Unit
) {
    // These delegates read and write the caller's MutableState directly, so every edit below is
    // visible to the caller at once.
    var chipsValue by chipsText
    var isTableExpanded by tableExpanded
    var tableNumber by selectedTable
    var isSeatExpanded by seatExpanded
    var seatNumber by selectedSeat
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dialogContentPadding),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DialogHeader(
            title = str.chipCountPrefix + playerName,
            accentColor = dialogAccentPlayers,
            onDismiss = onDismiss
        )
        Spacer(modifier = Modifier.height(dialogHeaderSpacing))
        // A number keyboard does not prevent other characters from being typed or pasted, so the
        // text is checked only when confirming.
        TextField(
            value = chipsValue,
            onValueChange = { chipsValue = it },
            label = { Text(str.chipCount) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge
        )
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(str.table + ":", style = MaterialTheme.typography.labelLarge)
            // The Box anchors the dropdown to the button's position.
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isTableExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(tableNumber)
                }
                DropdownMenu(
                    expanded = isTableExpanded,
                    onDismissRequest = { isTableExpanded = false }
                ) {
                    // Picking an entry stores it and closes the menu. With an empty list the menu
                    // opens with no items and the current value stays.
                    tables.forEach { num ->
                        DropdownMenuItem(
                            text = { Text(num) },
                            onClick = { tableNumber = num; isTableExpanded = false }
                        )
                    }
                }
            }
            Spacer(Modifier.width(8.dp))
            Text(str.seat + ":", style = MaterialTheme.typography.labelLarge)
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isSeatExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(seatNumber)
                }
                DropdownMenu(
                    expanded = isSeatExpanded,
                    onDismissRequest = { isSeatExpanded = false }
                ) {
                    seats.forEach { num ->
                        DropdownMenuItem(
                            text = { Text(num) },
                            onClick = { seatNumber = num; isSeatExpanded = false }
                        )
                    }
                }
            }
        }
        // Takes up the leftover height so the action row sits at the bottom of the dialog.
        Spacer(Modifier.weight(1f))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onDismiss) { Text(str.cancel) }
            // The button is enabled only when the text parses as an Int, so the "?: 0" fallback is
            // never reached from a click. Empty text, non-digit characters or a value beyond Int
            // range (e.g. "3000000000") disable it. A leading minus still parses, so "-5" is
            // passed on as -5.
            Button(
                onClick = {
                    val chips = chipsValue.toIntOrNull() ?: 0
                    onConfirm(chips, tableNumber, seatNumber)
                },
                enabled = chipsValue.toIntOrNull() != null
            ) {
                Text(str.confirm)
            }
        }
    }
}
