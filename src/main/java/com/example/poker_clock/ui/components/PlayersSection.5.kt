package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

private fun previousTableClick(
    selectedTable: Int,
    onTableChange: (Int) -> Unit,
    tableNumbers: State<List<Int>>
) {
    // indexOf gives -1 when selectedTable is not in the list, so an unknown table falls through to
    // the wrap branch and jumps to the last table.
    val currentIndex = tableNumbers.value.indexOf(selectedTable)
    // An empty list calls onTableChange not at all; a single table wraps to itself.
    if (currentIndex > 0) {
        onTableChange(tableNumbers.value[currentIndex - 1])
    } else if (tableNumbers.value.isNotEmpty()) {
        // Wrap around to the last table
        onTableChange(tableNumbers.value.last())
    }
}

@Composable
private fun PreviousTableIcon(
    str: AppStrings,
    sectionTint: Color
) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = str.previousTable,
        modifier = Modifier.size(14.dp),
        tint = sectionTint
    )
}

private fun nextTableClick(
    selectedTable: Int,
    onTableChange: (Int) -> Unit,
    tableNumbers: State<List<Int>>
) {
    // An unknown selectedTable gives -1, which is below size - 1 for any non-empty list, so it
    // moves to index 0, the first table.
    val currentIndex = tableNumbers.value.indexOf(selectedTable)
    // With an empty list this compares -1 < -1 and fails, and the wrap branch also skips, so
    // nothing is emitted. A single table wraps to itself.
    if (currentIndex < tableNumbers.value.size - 1) {
        onTableChange(tableNumbers.value[currentIndex + 1])
    } else if (tableNumbers.value.isNotEmpty()) {
        // Wrap around to the first table
        onTableChange(tableNumbers.value.first())
    }
}

@Composable
private fun NextTableIcon(
    str: AppStrings,
    sectionTint: Color
) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
        contentDescription = str.nextTable,
        modifier = Modifier.size(14.dp),
        tint = sectionTint
    )
}

@Composable
private fun SwitchSectionIcon(
    str: AppStrings
) {
    Icon(
        imageVector = Icons.Default.SwapHoriz,
        contentDescription = str.switchSection,
        modifier = Modifier.size(18.dp),
        tint = Color.Red
    )
}

@Composable
private fun TableRotationIcon(
    isTableRotationActive: Boolean,
    str: AppStrings
) {
    // Draw the rotation glyph and, when rotation is off, overlay a dim (gray) strike line
    // running from the bottom-left to the top-right corner of the icon. When rotation is
    // on we draw nothing on top of the icon.
    Icon(
        imageVector = Icons.Default.Sync,
        contentDescription = if (isTableRotationActive) str.turnOffTableRotation else str.turnOnTableRotation,
        modifier = Modifier
            .size(18.dp)
            .drawWithContent {
                // The glyph is drawn first so the strike line lands on top of it.
                drawContent()
                if (!isTableRotationActive) {
                    // This is in pixels, not dp, so the strike gets thinner relative to the icon
                    // on denser screens.
                    val strikeWidth = 2f
                    drawLine(
                        color = Color.Gray,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, 0f),
                        strokeWidth = strikeWidth
                    )
                }
            },
        tint = if (isTableRotationActive) Color.Red else Color.Gray
    )
}

@Composable
private fun PlayerSettingsIcon(
    str: AppStrings,
    blinkAlpha: State<Float>
) {
    Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = str.playerSettings,
        modifier = Modifier
            .size(18.dp)
            .alpha(blinkAlpha.value),
        tint = Color.Red
    )
}

private fun LazyListScope.playersItems(
    playersAtTable: State<List<Player>>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    primaryTextColor: Color,
    tableNumbers: State<List<Int>>
) {
    items(playersAtTable.value) { player ->
        PlayerItem(
            player = player,
            displayPlayerAs = displayPlayerAs,
            viewModel = viewModel,
            textColor = textColor,
            primaryTextColor = primaryTextColor,
            tableNumbers = tableNumbers
        )
    }
}
