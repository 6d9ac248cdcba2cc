package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState

import com.example.poker_clock.data.entity.BlindStructure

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
