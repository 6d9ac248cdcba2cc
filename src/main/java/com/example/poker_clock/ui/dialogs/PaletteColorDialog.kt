/*
 * Shows a dialog for picking a color value for one setting. It lists fixed special choices
 * (default, transparent and optionally glass) followed by the saved palette, which is read from
 * the view model's tournament settings. Tapping a tile reports its value through onColorSelected
 * and closes the dialog. Long-pressing a palette tile asks for confirmation and then removes that
 * color. A custom picker can either apply a one-off color or add it to the palette and apply it.
 * All palette edits go through the view model, and the tile grid rebuilds whenever
 * tournamentSettings emits new state.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.BORDER_COLOR_GLASS
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.parseColorPalette

/**
 * Modal color chooser. currentColor uses the same encoding as the tiles, so null marks the default
 * tile as selected. Every selection path calls onColorSelected before onDismiss.
 */
@Composable
fun PaletteColorDialog(
    viewModel: DesktopPokerTimerViewModel,
    title: String,
    color: Color,
    currentColor: Long?,
    onColorSelected: (Long?) -> Unit,
    onDismiss: () -> Unit,
    description: String? = null,
    showGlass: Boolean = false
) {
    val strings = LocalAppStrings.current
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // The palette is re-parsed on every recomposition, so additions, removals and resets made
    // through the view model show up without local bookkeeping.
    val palette = parseColorPalette(tournamentSettings?.colorPalette)

    // Both flags are remembered only for as long as this composable stays in the composition. A
    // non-null pendingDeleteColor is what makes the confirmation dialog appear.
    var customPickerOpen by remember { mutableStateOf(false) }
    var pendingDeleteColor by remember { mutableStateOf<Long?>(null) }

    // Special values: null = default, 0 = transparent, 1 = glass
    val specialTiles = buildList {
        add(PaletteTile(null, strings.colorDefault, false))
        add(PaletteTile(0L, strings.colorTransparent, false))
        // Without showGlass, the special group has two tiles and fits in a single row of three.
        if (showGlass) add(PaletteTile(1L, strings.colorGlass, false))
    }
    // Palette tiles carry an empty label, so ColorTileItem draws no caption under them. They are
    // the only tiles marked deletable.
    val paletteTiles = palette.map { PaletteTile(it, "", deletable = true) }
    // The column count also picks the tile size further down. For example, 20 palette colors
    // chunked by 9 give rows of 9, 9 and 2 at 36dp, while the special group uses 44dp.
    val groups = listOf(specialTiles to 3, paletteTiles to 9)

    Dialog(onDismissRequest = onDismiss, properties = settingsDialogProperties) {
        LightDialogTheme {
        Card(
            modifier = Modifier.settingsDialogSize(),
            shape = settingsDialogShape,
            elevation = CardDefaults.cardElevation(settingsDialogElevation)
        ) {
        Column(
                modifier = Modifier.fillMaxSize().padding(dialogContentPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogHeader(title, onDismiss, color)

                Spacer(Modifier.height(dialogHeaderSpacing))

                if (description != null) {
                    Text(
                        text = description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // weight(1f) gives the scrolling grid only the height left over, so the button row
                // beneath it stays on screen however long the palette grows.
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    groups.forEach { (tiles, cols) ->
                        tiles.chunked(cols).forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Only palette tiles get a long-press handler. Special tiles pass
                                // null, so combinedClickable on them responds to taps alone.
                                rowItems.forEach { tile ->
                                    ColorTileItem(
                                        tile = tile,
                                        isSelected = currentColor == tile.value,
                                        onClick = { onColorSelected(tile.value); onDismiss() },
                                        onLongClick = if (tile.deletable && tile.value != null) {
                                            { pendingDeleteColor = tile.value }
                                        } else null,
                                        size = if (cols == 3) 44.dp else 36.dp
                                    )
                                }
                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedButton(onClick = { customPickerOpen = true }) {
                        Text(strings.customColor)
                    }
                    Spacer(Modifier.weight(1f))
                    // Resetting the palette leaves the dialog open. The grid redraws from the new
                    // settings, and the current selection is not changed.
                    TextButton(onClick = { viewModel.resetPalette() }) {
                        Text(strings.restoreDefaultColors)
                    }
                }
            }
        }
        }
    }

    // The second callback applies a color without saving it. The third adds the color to the
    // palette first and then applies it. Both also close this dialog, while the last callback only
    // hides the picker.
    if (customPickerOpen) {
        CustomColorPickerDialog(
            currentColor,
            { color -> onColorSelected(color); onDismiss() },
            { color -> viewModel.addPaletteColor(color); onColorSelected(color); onDismiss() },
            { customPickerOpen = false }
        )
    }

    // Confirming removes the color through the view model, and either button clears the pending
    // value. Deleting a color never calls onColorSelected, even if it was the selected one.
    pendingDeleteColor?.let { toDelete ->
        AlertDialog(
            onDismissRequest = { pendingDeleteColor = null },
            title = { Text(strings.deleteColorConfirm) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.removePaletteColor(toDelete)
                    pendingDeleteColor = null
                }) { Text(strings.delete) }
            },
            dismissButton = {
                TextButton(onClick = { pendingDeleteColor = null }) { Text(strings.cancel) }
            }
        )
    }
}

/**
 * Draws one circular swatch, with an optional caption beneath it, that responds to both tap and
 * long press.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColorTileItem(tile: PaletteTile, isSelected: Boolean, onClick: () -> Unit, onLongClick: (() -> Unit)?, size: Dp = 48.dp, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Default and transparent share a transparent fill and are told apart by the × mark and
        // their labels. The glass value is drawn as 20% white. Any other value goes through
        // Compose's Color(Long), read as 0xAARRGGBB, so 0xFFFF0000 shows opaque red.
        val bg = when (tile.value) {
            null -> Color.Transparent
            0L -> Color.Transparent
            1L -> Color.White.copy(alpha = 0.20f)
            else -> Color(tile.value)
        }
        // Selection is shown twice: the border thickens from 2dp to 3dp and switches from
        // onSurface at 25% alpha to the primary color.
        Box(
            modifier = Modifier
                .size(size)
                .background(bg, CircleShape)
                .border(
                    width = if (isSelected) 3.dp else 2.dp,
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f)
                    },
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            if (tile.value == 0L) {
                Text("×", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f), style = MaterialTheme.typography.bodyLarge)
            }
            if (isSelected) {
                // The check mark scales with the tile, for example 22dp on a 44dp special tile and
                // 18dp on a 36dp palette tile.
                Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(size * 0.5f), tint = MaterialTheme.colorScheme.primary)
            }
        }
        // Only the special tiles have captions. maxLines = 1 keeps a long localized label from
        // making its row taller.
        if (tile.label.isNotEmpty()) {
            Text(tile.label, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center, maxLines = 1)
        }
    }
}

/**
 * One tile of the chooser: value uses the settings' colour encoding (null default, 0 transparent,
 * 1 glass, else 0xAARRGGBB); only palette tiles are deletable.
 */
private data class PaletteTile(val value: Long?, val label: String, val deletable: Boolean)

/**
 * Red, green and blue sliders over a preview swatch. Starts from currentColor when it is a real
 * colour, else from white. onApply uses the colour once; onAddToPalette also keeps it.
 */
@Composable
private fun CustomColorPickerDialog(
    currentColor: Long?,
    onApply: (Long) -> Unit,
    onAddToPalette: (Long) -> Unit,
    onDismiss: () -> Unit
) {
    val strings = LocalAppStrings.current
    val start = Color(currentColor?.takeIf { it > BORDER_COLOR_GLASS } ?: 0xFFFFFFFFL)
    var red by remember { mutableStateOf(start.red) }
    var green by remember { mutableStateOf(start.green) }
    var blue by remember { mutableStateOf(start.blue) }
    val picked = Color(red, green, blue)
    val value = picked.toArgb().toLong() and 0xFFFFFFFFL
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.customColor) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(Modifier.fillMaxWidth().height(40.dp).background(picked, RoundedCornerShape(8.dp)))
                Slider(red, { red = it }, colors = SliderDefaults.colors(thumbColor = Color.Red, activeTrackColor = Color.Red))
                Slider(green, { green = it }, colors = SliderDefaults.colors(thumbColor = Color.Green, activeTrackColor = Color.Green))
                Slider(blue, { blue = it }, colors = SliderDefaults.colors(thumbColor = Color.Blue, activeTrackColor = Color.Blue))
            }
        },
        confirmButton = {
            Row {
                TextButton(onClick = { onAddToPalette(value) }) { Text(strings.addToPalette) }
                TextButton(onClick = { onApply(value) }) { Text(strings.applyLabel) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.cancel) } }
    )
}
