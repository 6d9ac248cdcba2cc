package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.ui.dialogs.getSettingsDialogProperties
import com.example.poker_clock.ui.theme.LocalAppStrings

// Dialog for changing a player's chip count, table and seat. The editable values
// are kept in remembered state and shown inside a settings-style dialog.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChangeChipsDialog(
    currentChips: Int,
    currentTable: Int,
    currentSeat: Int,
    playerName: String,
    tableNumbers: List<Int>,
    onDismiss: () -> Unit,
    onConfirm: (newChips: Int, newTable: Int, newSeat: Int) -> Unit
) {
    val s = LocalAppStrings.current
    // Keyed on currentChips, the typed text survives recomposition but resets when the caller
    // passes a different starting amount. The table and seat below follow the same rule.
    var chipsText by remember(currentChips) { mutableStateOf(currentChips.toString()) }
    var selectedTable by remember(currentTable) { mutableStateOf(currentTable) }
    var selectedSeat by remember(currentSeat) { mutableStateOf(currentSeat) }
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded by remember { mutableStateOf(false) }

    // An empty table list is replaced by table 1, so the table menu always has an entry and
    // allTables.first() below cannot throw.
    val allTables = tableNumbers.ifEmpty { listOf(1) }
    // Fall back to the first table when the selected one is not in the list
    LaunchedEffect(allTables) {
        // Keyed on allTables, this runs again whenever the list changes. A selected table missing
        // from the new list is replaced with the first one, so confirm never reports a table the
        // menu doesn't offer.
        if (selectedTable !in allTables) {
            selectedTable = allTables.first()
        }
    }

    // Seat choices are always 1 to 10, whatever table is selected.
    val allSeats = (1..10).toList()

    Dialog(
        onDismissRequest = onDismiss,
        properties = getSettingsDialogProperties()
    ) {
        ClockSurface(dialogTargetOffset = IntOffset(20, -170)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = s.adjustChipsTitle(playerName),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // Поле ввода количества фишек
                OutlinedTextField(
                    value = chipsText,
                    onValueChange = { chipsText = it.filter { c -> c.isDigit() || c == '-' } },
                    label = { Text(s.newChipsLabel) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth()
                )

                // Выбор стола — выпадающий список
                ExposedDropdownMenuBox(
                    expanded = tableExpanded,
                    onExpandedChange = { tableExpanded = !tableExpanded },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The field is read-only and ignores input. Its text changes only through
                    // selectedTable, and menuAnchor places the menu under it.
                    OutlinedTextField(
                        value = s.tableTitle(selectedTable),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text(s.tableNumberLabel) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = tableExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    // Dismissing the menu closes it without changing the selected table.
                    ExposedDropdownMenu(
                        expanded = tableExpanded,
                        onDismissRequest = { tableExpanded = false }
                    ) {
                        // Picking an entry sets the table and closes the menu in one click.
                        allTables.forEach { tableNum ->
                            DropdownMenuItem(
                                text = { Text(s.tableTitle(tableNum)) },
                                onClick = {
                                    selectedTable = tableNum
                                    tableExpanded = false
                                }
                            )
                        }
                    }
                }

                // Выбор места — выпадающий список
                ExposedDropdownMenuBox(
                    expanded = seatExpanded,
                    onExpandedChange = { seatExpanded = !seatExpanded },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Same read-only pattern as the table field, driven by selectedSeat.
                    OutlinedTextField(
                        value = s.seatTitle(selectedSeat),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text(s.placeNumberLabel) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = seatExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    // Dismissing the menu closes it without changing the selected seat.
                    ExposedDropdownMenu(
                        expanded = seatExpanded,
                        onDismissRequest = { seatExpanded = false }
                    ) {
                        allSeats.forEach { seatNum ->
                            DropdownMenuItem(
                                text = { Text(s.seatTitle(seatNum)) },
                                onClick = {
                                    selectedSeat = seatNum
                                    seatExpanded = false
                                }
                            )
                        }
                    }
                }

                // Кнопки подтверждения и отмены
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Confirm hands back the chips, table and seat but doesn't close the dialog.
                    // Closing is left to onConfirm's caller.
                    Button(
                        onClick = {
                            val amount = chipsText.toIntOrNull() ?: 0
                            onConfirm(amount, selectedTable, selectedSeat)
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    ) { Text(s.confirmAction) }
                    // Cancel passes nothing back, so edits made in the dialog are dropped.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant,
                            contentColor = MaterialTheme.colorScheme.onSurface
                        )
                    ) { Text(s.cancelAction) }
                }
            }
        }
    }
}

// No-op callbacks and state readers used by the players section.
private fun ignoreIntCallback(it: Int) = Unit

/**
 * These readers only unwrap State.value. When called during composition, the read subscribes that
 * composition to later changes of the state.
 */
private fun allPlayersValue(allPlayersState: State<List<Player>>) = allPlayersState.value

private fun ignoreBooleanCallback(it: Boolean) = Unit

private fun tableNumbersValue(tableNumbersState: State<List<Int>>) = tableNumbersState.value

private fun activeTableNumbersValue(activeTableNumbersState: State<List<Int>>) = activeTableNumbersState.value

private fun playersAtTableValue(playersAtTableState: State<List<Player>>) = playersAtTableState.value

private fun tournamentSettingsValue(tournamentSettingsState: State<TournamentSettings>) = tournamentSettingsState.value
