/*
 * Lets the user pick, create, edit and delete blind structures. The list dialog reads
 * blindStructures and selectedBlindStructure from the view model and keeps one local state, the
 * structure being edited: setting it opens the editor and clearing it closes the editor. Three
 * small action classes wrap the select, edit and delete clicks as plain functions. The editor
 * works on a local copy of the name and levels and hands back a changed structure only on save,
 * with numbers entered through LevelNumberField, which accepts only whole numbers.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings

/**
 * The saved blind structures, the selected one marked. A row selects its structure (the timer
 * starts over on its first level) and closes the dialog; its edit button opens the structure
 * editor, as does "create new" for an empty structure.
 */
@Composable
fun BlindStructuresDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit
) {
    val str = LocalAppStrings.current
    val structures by viewModel.blindStructures.collectAsState()
    // Kept as a State object, not delegated, so it can be handed on as is to StructureItemContent.
    val selectedStructure = viewModel.selectedBlindStructure.collectAsState()
    // Null means no editor is open; any structure here shows BlindStructureEditorDialog for it
    // below.
    val editingStructure = remember { mutableStateOf<BlindStructure?>(null) }

    SettingsDialogFrame(str.blindStructures, onDismiss, dialogAccentTimer) {
        Spacer(Modifier.height(dialogHeaderSpacing))
        Button(
            onClick = { editingStructure.value = BlindStructure(id = 0L, name = "", levels = emptyList()) },
            modifier = Modifier.fillMaxWidth()
        ) { Text(str.createNewStructure) }
        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
        Text(str.savedBlindStructures, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The item content is created from the current list and both states, and each index is
            // drawn by calling it with the item scope.
            val itemContent = StructureItemContent(structures, viewModel, onDismiss, selectedStructure, editingStructure)
            items(
                count = structures.size,
                key = StructureItemKeyAt({ it.id }, structures),
                contentType = StructureItemContentTypeAt({ null }, structures)
            ) { index -> itemContent(this, index) }
        }
    }

    // The editor is drawn alongside the list dialog while editingStructure is set. Saving calls
    // saveBlindStructure and then clears it, while cancel only clears it.
    editingStructure.value?.let { structure ->
        BlindStructureEditorDialog(
            structure = structure,
            onSave = { viewModel.saveBlindStructure(it); editingStructure.value = null },
            onDismiss = { editingStructure.value = null }
        )
    }
}

/**
 * The click handler for selecting a row, as a function object: it picks the structure in the view
 * model and then closes the dialog.
 */
internal class SelectBlindStructureAction(
    private val viewModel: DesktopPokerTimerViewModel,
    private val structure: BlindStructure,
    private val onDismiss: () -> Unit
) : () -> Unit {
    /**
     * Selection runs before dismissal, so the dialog closes only after the choice is handed over.
     */
    override fun invoke() {
        viewModel.selectBlindStructure(structure)
        onDismiss()
    }
}

/**
 * Click handler that puts this structure into the editing state, which opens it for editing.
 */
internal class EditBlindStructureAction(
    private val structure: BlindStructure,
    private val editingStructure: MutableState<BlindStructure?>
) : () -> Unit {
    override fun invoke() {
        editingStructure.value = structure
    }
}

/**
 * Click handler that asks the view model to delete this one blind structure.
 */
internal class DeleteBlindStructureAction(
    private val viewModel: DesktopPokerTimerViewModel,
    private val structure: BlindStructure
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteBlindStructure(structure)
    }
}

/** One saved structure: its name and level count, a check mark when selected, edit and delete. */
@Composable
internal fun BlindStructureItem(
    structure: BlindStructure,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    val str = LocalAppStrings.current
    Card(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSelected) {
                Icon(Icons.Default.Check, contentDescription = str.selected, tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(8.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(structure.name, fontWeight = FontWeight.Bold)
                // The count includes break levels, since it is the size of the whole levels list.
                Text("${structure.levels.size} ${str.levelsCountSuffix}", style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = str.edit) }
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = str.delete) }
        }
    }
}

/**
 * Edits a copy of [structure]: its name, and its levels (SB, BB, ante and minutes) and breaks
 * (minutes); levels and breaks are added at the end and deleted one by one. Save hands the edited
 * copy on; an id of 0 makes it a new structure.
 */
@Composable
private fun BlindStructureEditorDialog(
    structure: BlindStructure,
    onSave: (BlindStructure) -> Unit,
    onDismiss: () -> Unit
) {
    val str = LocalAppStrings.current
    // Keyed on structure. A structure that is not equal to the previous one resets the name and
    // levels, while an equal one keeps the edits in progress.
    var name by remember(structure) { mutableStateOf(structure.name) }
    // A state list copied from structure.levels, so edits change only this copy until save.
    val levels = remember(structure) { structure.levels.toMutableStateList() }

    // An id of 0 picks the new-structure title, and any other id picks the edit title.
    SettingsDialogFrame(if (structure.id == 0L) str.newStructure else str.editStructure, onDismiss, dialogAccentTimer) {
        Spacer(Modifier.height(dialogHeaderSpacing))
        TextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(str.structureName) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        Text(str.levels, fontWeight = FontWeight.Bold)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(str.sbHeader, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
            Text(str.bbHeader, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
            Text(str.anteHeader, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
            Text(str.minHeader, modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.width(48.dp))
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Rows have no key, so they are matched by position. Each change replaces the level at
            // that index with a copy, and the state list then redraws the row.
            itemsIndexed(levels) { index, level ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A break shows only its minutes, after a break label that spans three field
                    // widths; its blind values stay as they are.
                    if (level.isBreak) {
                        Text(str.breakLabel, modifier = Modifier.weight(3f), fontWeight = FontWeight.Bold)
                        LevelNumberField(level.durationMinutes, str.breakMinutes) { levels[index] = level.copy(durationMinutes = it) }
                    } else {
                        LevelNumberField(level.smallBlind) { levels[index] = level.copy(smallBlind = it) }
                        LevelNumberField(level.bigBlind) { levels[index] = level.copy(bigBlind = it) }
                        LevelNumberField(level.ante) { levels[index] = level.copy(ante = it) }
                        LevelNumberField(level.durationMinutes) { levels[index] = level.copy(durationMinutes = it) }
                    }
                    // Deleting a level shifts every later level up one index, and the rows redraw
                    // with the new positions.
                    IconButton(onClick = { levels.removeAt(index) }) {
                        Icon(Icons.Default.Delete, contentDescription = str.deleteLevel)
                    }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { levels.add(BlindLevel(smallBlind = 0, bigBlind = 0, ante = 0, durationMinutes = 0, isBreak = false)) },
                modifier = Modifier.weight(1f)
            ) { Text(str.addLevel) }
            OutlinedButton(
                onClick = { levels.add(BlindLevel(smallBlind = 0, bigBlind = 0, ante = 0, durationMinutes = 0, isBreak = true)) },
                modifier = Modifier.weight(1f)
            ) { Text(str.addBreak) }
        }
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text(str.cancel) }
            Button(
                onClick = { onSave(structure.copy(name = name, levels = levels.toList())) },
                modifier = Modifier.weight(1f)
            ) { Text(str.save) }
        }
    }
}

/** A whole-number field of a level; an empty field is 0, and text that is no number is not taken. */
@Composable
private fun RowScope.LevelNumberField(value: Int, label: String? = null, onValueChange: (Int) -> Unit) {
    // A value of 0 is shown as an empty field, so typing 0 also clears it. For example, "05"
    // parses to 5 and shows as "5". "12a", or a number beyond the Int range, fails to parse and is
    // dropped, which leaves the old value. "-3" parses, so negative numbers are accepted. Deleting
    // all the text gives 0.
    TextField(
        value = if (value == 0) "" else value.toString(),
        onValueChange = {
            val num = it.toIntOrNull()
            if (num != null) onValueChange(num) else if (it.isEmpty()) onValueChange(0)
        },
        label = label?.let { { Text(it) } },
        singleLine = true,
        modifier = Modifier.weight(1f),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
}
