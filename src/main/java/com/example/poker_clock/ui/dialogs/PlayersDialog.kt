/*
 * Shows a searchable dialog that lists tournament players and saved player templates, and lets the
 * user pick a template to seat. PlayersDialog collects players, templates and tournament settings
 * from the view model as Compose state. It filters both lists by the search text, shows players as
 * plain text and shows templates as tappable TemplateRowForTournament cards. Tapping a card stores
 * that template as pendingTemplate, which opens a confirmation AlertDialog. Confirming passes the
 * template with the held table and seat to onAddTemplatePlayer. Both confirm and dismiss clear
 * pendingTemplate, which closes the alert.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings

@Composable
fun PlayersDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
    onAddTemplatePlayer: ((PlayerTemplate, Int, Int) -> Unit)? = null,
    onOpenPlayerDatabase: (() -> Unit)? = null,
) {
    val allPlayers by viewModel.allPlayers.collectAsState()
    val allPlayerTemplates by viewModel.allPlayerTemplates.collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // Falls back to "name" while settings are still null, so players show their real name until
    // settings arrive.
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"
    val str = LocalAppStrings.current
    // Table and seat start at 1 and are only read by the confirmation alert below, in its button
    // label, message and callback.
    var selectedTable by remember { mutableStateOf(1) }
    var selectedSeat by remember { mutableStateOf(1) }
    var searchQuery by remember { mutableStateOf("") }
    // Template picked from the list, waiting for a table/seat confirmation.
    var pendingTemplate by remember { mutableStateOf<PlayerTemplate?>(null) }

    // A blank query keeps every entry. Otherwise an entry matches when its name, or its nickname
    // if present, contains the query ignoring case, so "al" matches name "Alice" or nickname
    // "Hal". A null nickname gives null, and the == true check counts that as no match.
    val filteredPlayers = allPlayers.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }
    // Templates use the same rule, so the single search box filters both lists at once.
    val filteredTemplates = allPlayerTemplates.filter {
        searchQuery.isBlank() || it.name.contains(searchQuery, ignoreCase = true) || (it.nickname?.contains(searchQuery, ignoreCase = true) == true)
    }

    // The alert is composed only while a template is pending, and let hands it a non-null copy to
    // work with.
    pendingTemplate?.let { pending ->
        AlertDialog(
            onDismissRequest = { pendingTemplate = null },
            confirmButton = {
                Button(
                    onClick = {
                        onAddTemplatePlayer?.invoke(pending, selectedTable, selectedSeat)
                        pendingTemplate = null
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                ) {
                    // The format string receives the table first and the seat second, for example
                    // 1 and 1 at the start.
                    Text(String.format(str.addOnTableSeat, selectedTable, selectedSeat))
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingTemplate = null }) { Text(str.cancel) }
            },
            title = { Text(str.playersTabTemplates) },
            text = {
                Text(
                    "${pending.name}\n\n${String.format(str.placePlayerOnTable, selectedTable, selectedSeat)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
        )
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties,
    ) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
                // A weight with fill = false lets the list shrink to its content while still
                // leaving room for the cancel button below it.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A player shows their nickname only when displayPlayerAs is "nickname" and a
                    // nickname exists; otherwise their name is shown.
                    items(filteredPlayers) { player ->
                        Text(if (displayPlayerAs == "nickname") player.nickname ?: player.name else player.name)
                    }
                    // Templates follow the players in the same scrolling list. A tap only marks
                    // the template as pending, and the player is added after confirmation.
                    items(filteredTemplates) { template ->
                        TemplateRowForTournament(template = template, onClick = { pendingTemplate = template })
                    }
                }
                TextButton(onClick = onDismiss) { Text(str.cancel) }
            }
        }
    }
}

@Composable
internal fun TemplateRowForTournament(
    template: PlayerTemplate,
    onClick: () -> Unit,
) {
    val str = LocalAppStrings.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Any tap anywhere on the card calls onClick.
                detectTapGestures { onClick() }
            },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f),
        ),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(template.name, style = MaterialTheme.typography.bodyLarge)
            // The smaller nickname line appears only when the template has a nickname.
            template.nickname?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
