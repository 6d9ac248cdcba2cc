/*
 * Shows the player database: the saved player templates, each with an edit and a delete button,
 * and a button for a new one. Adding and editing open one form for the name, nickname, ID and how
 * the player is shown (name or nickname); saving and deleting go through the view model's template
 * calls. PlayersDialog lists the same templates for seating.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings

@Composable
fun PlayerDatabaseDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
) {
    val str = LocalAppStrings.current
    // Each new list the view model emits recomposes the dialog and refreshes everything derived
    // from it.
    val allPlayerTemplates by viewModel.allPlayerTemplates.collectAsState()
    // The template in the form, a new one with id 0. A non-null value here is what opens the form,
    // and setting it back to null is what closes it.
    var editingTemplate by remember { mutableStateOf<PlayerTemplate?>(null) }

    editingTemplate?.let { template ->
        PlayerTemplateForm(
            template = template,
            onSave = { saved ->
                if (saved.id == 0L) viewModel.addPlayerTemplate(saved) else viewModel.updatePlayerTemplate(saved)
                editingTemplate = null
            },
            onDismiss = { editingTemplate = null },
        )
    }

    SettingsDialogFrame(str.playerDatabaseTitle, onDismiss, dialogAccentPlayers, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = str.nameNicknameId,
            fontWeight = FontWeight.SemiBold
        )
        if (allPlayerTemplates.isEmpty()) {
            Text(str.noPlayers)
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Keys must be unique in a LazyColumn, so template ids are expected
                // not to repeat within the list.
                items(allPlayerTemplates, key = { it.id }) { template ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(template.name, style = MaterialTheme.typography.bodyLarge)
                            // The smaller nickname line appears only when the template has a nickname.
                            template.nickname?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            template.identityId?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        }
                        TextButton(onClick = { editingTemplate = template }) { Text(str.edit) }
                        // Removal goes straight to the view model with no
                        // confirmation step.
                        TextButton(onClick = { viewModel.deletePlayerTemplate(template) }) { Text(str.delete) }
                    }
                }
            }
        }
        Button(onClick = { editingTemplate = PlayerTemplate(name = "") }, modifier = Modifier.fillMaxWidth()) {
            Text(str.newPlayer)
        }
    }
}

// The form of one template; blank optional fields are stored as null.
@Composable
private fun PlayerTemplateForm(
    template: PlayerTemplate,
    onSave: (PlayerTemplate) -> Unit,
    onDismiss: () -> Unit,
) {
    val str = LocalAppStrings.current
    var name by remember(template) { mutableStateOf(template.name) }
    var nickname by remember(template) { mutableStateOf(template.nickname ?: "") }
    var identityId by remember(template) { mutableStateOf(template.identityId ?: "") }
    var displayAs by remember(template) { mutableStateOf(template.displayAs ?: "name") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (template.id == 0L) str.newPlayer else str.editPlayer) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text(str.playerName) }, singleLine = true)
                OutlinedTextField(value = nickname, onValueChange = { nickname = it }, label = { Text(str.nicknameOptional) }, singleLine = true)
                OutlinedTextField(value = identityId, onValueChange = { identityId = it }, label = { Text(str.idDocument) }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(str.displayAs)
                    FilterChip(selected = displayAs == "name", onClick = { displayAs = "name" }, label = { Text(str.displayOptionName) })
                    FilterChip(selected = displayAs == "nickname", onClick = { displayAs = "nickname" }, label = { Text(str.displayOptionNickname) })
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onSave(
                        template.copy(
                            name = name.trim(),
                            nickname = nickname.trim().ifBlank { null },
                            identityId = identityId.trim().ifBlank { null },
                            displayAs = displayAs,
                        )
                    )
                },
                enabled = name.isNotBlank(),
            ) { Text(str.save) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(str.cancel) } },
    )
}
