/*
 * Shows a dialog for seating players from the club's saved templates and for removing players
 * already seated. One search text filters two lists at once: the templates collected from the view
 * model, and the players passed in. Pressing Assign on a template does not seat anyone yet. It
 * stores the template as pending, which opens a confirmation AlertDialog, and only confirming
 * there calls the view model to add the player. Deleting a current assignment calls the view model
 * right away.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppSmallText
import com.example.poker_clock.ui.theme.AppSpacing
import com.example.poker_clock.ui.theme.AppStrings

@Composable
fun PlayersDialog(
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
