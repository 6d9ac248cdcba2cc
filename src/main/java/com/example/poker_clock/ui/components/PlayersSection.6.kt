package com.example.poker_clock.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.LocalStrings
import com.example.poker_clock.util.formatCompactNumber

/**
 * One fixed-height player row. The name or chips open a chips editor, while the column area and
 * status icon toggle elimination. Focus adds a border and a stronger shadow.
 */
@Composable
private fun PlayerItem(
    player: Player,
    onUpdateChips: (Int) -> Unit,
    onToggleElimination: () -> Unit,
    onEditName: (String) -> Unit,
    showNumbers: Boolean,
    isFocused: Boolean,
) {
    // State is kept per PlayerItem across recompositions. chipsInput starts empty, so the field
    // shows the current chips as a placeholder instead of a prefilled value.
    var showChipsDialog by remember { mutableStateOf(false) }
    var chipsInput by remember { mutableStateOf("") }
    // Read here because PlayerIconContent needs it.
    val str: AppStrings = LocalStrings.current

    // Eliminated players get a half-transparent surfaceVariant, which sets them apart from active
    // ones.
    val containerColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        else -> MaterialTheme.colorScheme.primaryContainer
    }
    val textColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onPrimaryContainer
    }

    val chipsColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.secondary
    }

    // With showNumbers on, initials "AB" at seat 4 read "AB (№4)". The seat number also appears in
    // the right group either way.
    val displayName = if (showNumbers) {
        "${player.initials} (№${player.seatNumber})"
    } else {
        player.initials
    }

    // --- ТЕНЬ ЗАВИСИТ ОТ АКТИВНОСТИ ИГРОКА ---
    val shape = RoundedCornerShape(6.dp)
    val borderColor = when {
        isFocused -> MaterialTheme.colorScheme.primary
        else -> Color.Transparent
    }
    // Both shadows use the same shape as the Card, so the shadow outline matches the card's
    // rounded corners.
    val shadowModifier = if (isFocused) {
        // Для активного игрока: заметная тень
        Modifier.shadow(
            elevation = 6.dp,
            shape = shape,
            ambientColor = Color.Black.copy(alpha = 0.3f),
            spotColor = Color.Black.copy(alpha = 0.4f)
        )
    } else {
        // Для остальных: простая тень
        Modifier.shadow(
            elevation = 1.dp,
            shape = shape,
            ambientColor = Color.Black.copy(alpha = 0.02f),
            spotColor = Color.Black.copy(alpha = 0.03f)
        )
    }

    // Dialog for editing chips only
    if (showChipsDialog) {
        // Confirming with an empty, non-numeric or out-of-range entry falls back to player.chips,
        // so the chip count is resubmitted unchanged. Cancel and dismiss never call onUpdateChips.
        AlertDialog(
            onDismissRequest = { showChipsDialog = false },
            title = { Text("Chips for ${player.initials}") },
            text = {
                OutlinedTextField(
                    value = chipsInput,
                    onValueChange = { chipsInput = it },
                    label = { Text("Chips") },
                    placeholder = { Text(player.chips.toString()) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        onUpdateChips(chipsInput.toIntOrNull() ?: player.chips)
                        showChipsDialog = false
                    }
                ) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { showChipsDialog = false }) {
                    Text("Cancel")
                }
            }
        )
    }

    // Height is pinned to exactly 26dp because min equals max. The card's own elevation is 0dp, so
    // the only shadow is shadowModifier. The border is 0dp wide and transparent unless focused.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 26.dp, max = 26.dp)
            .then(shadowModifier), // Применяем условную тень
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp // Убираем стандартную elevation
        ),
        shape = shape,
        border = BorderStroke(
            width = if (isFocused) 2.dp else 0.dp,
            color = borderColor
        )
    ) {
        // Vertical padding of 2dp leaves 22dp inside the 26dp card. The 18dp IconButton and the
        // 12dp icon both fit without clipping.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 26.dp)
                .padding(horizontal = 4.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left group: player icon + name and chips (clicking the column toggles elimination)
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Player icon
                Icon(
                    imageVector = if (player.isEliminated) Icons.Default.PersonOff else Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = if (player.isEliminated) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    }
                )

                // Player name and chips in vertical column
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onToggleElimination() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Name and chips in one row
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Player name
                        Text(
                            text = displayName,
                            modifier = Modifier.clickable { showChipsDialog = true },
                            color = textColor,
                            fontWeight = FontWeight.Medium,
                            textDecoration = if (player.isEliminated) TextDecoration.LineThrough else null,
                            style = MaterialTheme.typography.labelSmall
                        )

                        // Chips with icon
                        if (player.chips > 0) {
                            // This clickable sits inside the Column that toggles elimination. A
                            // tap here opens the chips dialog and does not toggle elimination.
                            // Only the Column's area outside the name and chips reaches
                            // onToggleElimination.
                            Row(
                                modifier = Modifier.clickable { showChipsDialog = true },
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Circle,
                                    contentDescription = null,
                                    modifier = Modifier.size(6.dp),
                                    tint = chipsColor
                                )
                                Text(
                                    text = formatCompactNumber(player.chips),
                                    color = chipsColor,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }

                    // Position for eliminated players (below the name)
                    if (player.isEliminated && player.position != null) {
                        // Shown only when the player is eliminated and has a position. For
                        // example, position 3 reads "3.".
                        Text(
                            text = "${player.position}.",
                            color = textColor,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            // Right group: Place number + icon (for player status)
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Seat number
                Text(
                    text = player.seatNumber.toString(),
                    modifier = Modifier.widthIn(min = 12.dp),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )

                // Player status icon, toggles elimination
                IconButton(
                    onClick = onToggleElimination,
                    modifier = Modifier.size(18.dp)
                ) {
                    // This is the second way to toggle elimination, alongside tapping the name
                    // column.
                    PlayerIconContent(
                        player = player,
                        str = str
                    )
                }
            }
        }
    }
}
