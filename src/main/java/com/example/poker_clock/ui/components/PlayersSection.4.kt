package com.example.poker_clock.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

// Card content of the players section: table navigation, the active player count and either the
// empty-state label or the scrolling player list.
@Composable
internal fun ColumnScope.playersSectionContent(
    playersAtTable: State<List<Player>>,
    displayPlayerAs: String,
    tableNumbers: State<List<Int>>,
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    primaryTextColor: Color,
    showSettingsButtons: Boolean,
    onCycleSlot: (() -> Unit)?,
    onTableRotationChange: (Boolean) -> Unit,
    isTableRotationActive: Boolean,
    onOpenSettings: () -> Unit,
    str: AppStrings,
    selectedTable: Int,
    onTableChange: (Int) -> Unit,
    sectionTint: Color,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the count all spare width, which pushes the table controls and
            // buttons to the right.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Person,
                    contentDescription = str.players,
                    modifier = Modifier.size(16.dp),
                    tint = textColor,
                )
                // Only players still in the game are counted
                Text(playersAtTable.value.count { !it.isEliminated }.toString(), color = textColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
            }

            // Navigazione tavoli
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The click lambda is rebuilt whenever the selected table changes, so each press
                // starts from the current table. The button is disabled when there are no tables.
                IconButton(
                    onClick = remember(tableNumbers, selectedTable, onTableChange) { { previousTableClick(selectedTable, onTableChange, tableNumbers) } },
                    modifier = Modifier.size(24.dp),
                    enabled = tableNumbers.value.isNotEmpty(),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = sectionTint
                    )
                ) {
                    previousTableIcon(str, sectionTint)
                }

                // The minimum width stops the arrow buttons from shifting as the table number
                // changes length.
                Text(
                    text = "T$selectedTable",
                    color = sectionTint,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.widthIn(min = 24.dp),
                    textAlign = TextAlign.Center
                )

                // This button is keyed and enabled the same way as the previous-table button.
                IconButton(
                    onClick = remember(tableNumbers, selectedTable, onTableChange) { { nextTableClick(selectedTable, onTableChange, tableNumbers) } },
                    modifier = Modifier.size(24.dp),
                    enabled = tableNumbers.value.isNotEmpty(),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = sectionTint
                    )
                ) {
                    nextTableIcon(str, sectionTint)
                }
            }

            // The cycle button needs both the settings flag and a handler.
            if (showSettingsButtons && onCycleSlot != null) {
                IconButton(onClick = onCycleSlot, modifier = Modifier.size(28.dp)) { cycleSlotIcon(str) }
            }
            if (showSettingsButtons) {
                // The lambda is keyed on the current rotation flag, so every press sends the
                // opposite of what is shown.
                IconButton(onClick = remember(onTableRotationChange, isTableRotationActive) { { onTableRotationChange(!isTableRotationActive) } }, modifier = Modifier.size(28.dp)) {
                    rotationIcon(isTableRotationActive, str)
                }
                // The transition exists only while the settings buttons are shown. Alpha fades
                // from 1.0 to 0.45 over 1200ms and back, so one full blink takes 2400ms.
                val infinite = rememberInfiniteTransition(label = "settingsBlink")
                val blinkAlpha = infinite.animateFloat(
                    initialValue = 1.0f,
                    targetValue = 0.45f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1200),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "alpha"
                )
                // The icon receives the animated State itself rather than a single value.
                IconButton(onClick = onOpenSettings, modifier = Modifier.size(28.dp)) { settingsIcon(str, blinkAlpha) }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        val spacing = 2.dp
        // Each player is budgeted 28dp. For example, 5 players give 140dp, while 20 players give
        // 560dp, which is capped at 320dp so the list scrolls.
        val rowMinHeightDp = 28
        // List height follows the number of rows, kept between 48dp and 320dp
        val listHeightDp = (if (playersAtTable.value.isEmpty())
            48
        else
            (playersAtTable.value.size * rowMinHeightDp).coerceIn(48, 320)).dp
        // With no players, a fixed 48dp box shows the empty label, matching the list's minimum
        // height.
        if (playersAtTable.value.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(listHeightDp),
                contentAlignment = Alignment.Center
            ) {
                Text(str.noPlayers, color = textColor, style = MaterialTheme.typography.bodySmall)
            }
        } else {
            // The remember keys are the State holders, not their lists, so a change in the players
            // or tables reuses the same content lambda.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(listHeightDp),
                verticalArrangement = Arrangement.spacedBy(spacing),
                content = remember<LazyListScope.() -> Unit>(playersAtTable, displayPlayerAs, tableNumbers, viewModel, textColor, primaryTextColor) { { playersList(playersAtTable, displayPlayerAs, viewModel, textColor, primaryTextColor, tableNumbers, this) } },
            )
        }

    }
}
