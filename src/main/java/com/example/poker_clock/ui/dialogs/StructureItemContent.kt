/*
 * Renders the blind-structure row at a given index: it compares the row with the currently
 * selected structure by id, builds remembered select, edit and delete callbacks, and hands them to
 * BlindStructureItem.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

class StructureItemContent(
    private val items: List<BlindStructure>,
    private val viewModel: DesktopPokerTimerViewModel,
    private val onDismiss: () -> Unit,
    private val selectedStructure: State<BlindStructure?>,
    private val editingStructure: MutableState<BlindStructure?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val structure = items[index]
        // Reading selectedStructure.value inside the composable makes this row recompose whenever
        // the selection changes.
        val selected = selectedStructure.value
        // Matching by id means a selected copy with differing fields still highlights the row
        // whose id equals its id.
        val isSelected = selected?.id == structure.id
        val onSelect = remember(viewModel, structure, onDismiss) {
            SelectBlindStructureAction(viewModel, structure, onDismiss)
        }
        val onEdit = remember(structure) { EditBlindStructureAction(structure, editingStructure) }
        val onDelete = remember(viewModel, structure) { DeleteBlindStructureAction(viewModel, structure) }
        BlindStructureItem(
            structure = structure,
            isSelected = isSelected,
            onSelect = onSelect,
            onEdit = onEdit,
            onDelete = onDelete
        )
    }
}
