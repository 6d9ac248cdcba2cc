package com.example.poker_clock.ui.components

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.ui.theme.LocalAppStrings

// Draws one player's card and, when requested, the dialog for editing their chips and seat.
@Composable
private fun PlayerItem(
    player: Player,
    displayName: String,
    tableNumbers: List<Int>,
    onToggleElimination: () -> Unit,
    onConfirmEdit: (Int, Int, Int) -> Unit,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    accentColor: Color = MaterialTheme.colorScheme.primary
){
    val str = LocalAppStrings.current
    // Dialog visibility is kept per item across recompositions, starts hidden, and is lost if this
    // item leaves composition.
    val showChipsDialog = remember { mutableStateOf(false) }
    Card(colors = CardDefaults.cardColors(containerColor = Color.Transparent)) {
        PlayerItemCardContent(player, onToggleElimination, textColor, displayName, showChipsDialog, accentColor, str)
    }
    // The dialog sits beside the card, not inside it.
    if (showChipsDialog.value) {
        ChangeChipsDialog(
            player.chips,
            player.tableNumber,
            player.seatNumber,
            displayName,
            tableNumbers,
            { showChipsDialog.value = false },
            { newChips, newTable, newSeat ->
                onConfirmEdit(newChips, newTable, newSeat)
                // Hide only after handing the edited chips, table and seat upward, so confirming
                // and dismissing both end with the dialog closed.
                showChipsDialog.value = false
            }
        )
    }
}
