package com.example.poker_clock.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.DarkMetalSurface
import com.example.poker_clock.ui.theme.DarkMetalSurfaceLight
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.LuxuryGold
import kotlinx.coroutines.delay

/**
 * Players section card with the table rotation controls and the per-table player columns.
 *
 * @param showSettingsButtons Whether the settings buttons are shown. Default true.
 * @param onCycleSlot Cycles the slot contents; used for auto-cycling when [onAutoCycleSlot] is null.
 * @param onAutoCycleSlot Preferred callback for auto-cycling the slot while table rotation is active.
 * @param cycleSlotTypeWhenRotating When true, the cycle slot rotates every 18s when table rotation is active.
 * @param onOpenSettings Opens the settings panel.
 */
@Composable
fun PlayersSection(
    viewModel: DesktopPokerTimerViewModel,
    selectedTable: Int = 1,
    onTableChange: (Int) -> Unit = {},
    isTableRotationActive: Boolean = false,
    onTableRotationChange: (Boolean) -> Unit = {},
    showSettingsButtons: Boolean = true,
    onCycleSlot: (() -> Unit)? = null,
    onAutoCycleSlot: (() -> Unit)? = null,
    cycleSlotTypeWhenRotating: Boolean = true,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    val str = LocalAppStrings.current
    val allPlayers by viewModel.allPlayers.collectAsState()
    val allTableNumbers by viewModel.allTableNumbers.collectAsState()
    val activeTableNumbers by viewModel.activeTableNumbers.collectAsState()
    val tablePlayers by viewModel.playersAtTable(selectedTable).collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()

    // Kolorystyka: tekst nadpisany z ustawień. Obramowanie: 0L=przezroczyste, 1L=szkło, null=domyślne.
    val defaultTextColor = MaterialTheme.colorScheme.onSurface
    val defaultPrimaryColor = MaterialTheme.colorScheme.primary
    // The theme default is a key, so a theme change recomputes the color when no override is
    // stored.
    val textColor = remember(tournamentSettings?.textColor, defaultTextColor) {
        tournamentSettings?.textColor?.let { Color(it) } ?: defaultTextColor
    }
    // This uses the same override as textColor. Only the fallback differs: primary instead of
    // onSurface.
    val primaryTextColor = remember(tournamentSettings?.textColor, defaultPrimaryColor) {
        tournamentSettings?.textColor?.let { Color(it) } ?: defaultPrimaryColor
    }
    val defaultBorderOnDark = LuxuryGold
    val borderColorValue = tournamentSettings?.borderColor
    // Only borderColorValue is a key, because the fallback LuxuryGold is a constant. The values 0L
    // and 1L act as sentinels, so they can never be used as literal border colors.
    val borderColor = remember(borderColorValue) {
        // When border is explicitly transparent (borderColor == 0L)
        if (borderColorValue == 0L) {
            Color.Transparent
        }
        // When explicit border color is set (including glass sentinel 1L)
        else if (borderColorValue != null) {
            val isGlass = borderColorValue == 1L
            if (isGlass) {
                // Glass sentinel: white, drawn with reduced alpha
                Color.White
            } else {
                Color(borderColorValue)
            }
        }
        // No explicit override: default border
        else {
            defaultBorderOnDark
        }
    }
    // This is true only for the 0L sentinel. No other stored value maps to Color.Transparent.
    val isTransparentBorder = borderColor == Color.Transparent
    // Glass style is detected from the raw value, not from borderColor. Glass maps to White, which
    // would otherwise be indistinguishable from an explicitly chosen white border.
    val isGlassStyle = borderColorValue == 1L
    // Without settings, players are displayed by "name".
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"

    // Auto-rotate through active tables when enabled
    LaunchedEffect(isTableRotationActive, activeTableNumbers, selectedTable) {
        // Rotation needs at least two active tables. With zero or one it does nothing, and the
        // selection is left as it is.
        if (!isTableRotationActive || activeTableNumbers.isEmpty() || activeTableNumbers.size <= 1) return@LaunchedEffect
        // A selection outside the active set jumps straight to the first active table with no 6 s
        // wait. The key change then restarts this effect, which starts normal rotation from there.
        if (selectedTable !in activeTableNumbers) {
            // Jump selection to the first active table
            onTableChange(activeTableNumbers.first())
            return@LaunchedEffect
        }
        // Each onTableChange that changes selectedTable restarts this effect, since selectedTable
        // is a key. In practice the loop runs one step per restart, and the 6 s wait counts from
        // the latest change, including a manual table pick.
        while (true) {
            delay(6000L)
            val currentList = activeTableNumbers
            if (currentList.size <= 1) break
            val currentIndex = currentList.indexOf(selectedTable)
            // The next table wraps around the active list. With active [2, 5, 7]: from 5 (index 1)
            // it goes to index 2, table 7; from 7 (index 2) it goes to (2 + 1) % 3 = 0, table 2.
            // If the selection is not found, it falls back to the first entry.
            val next = if (currentIndex < 0) 0 else (currentIndex + 1) % currentList.size
            onTableChange(currentList[next])
        }
    }

    // When table rotation is active, also rotate dice2 (cycle slot) every 18 seconds.
    LaunchedEffect(isTableRotationActive, cycleSlotTypeWhenRotating, onCycleSlot, onAutoCycleSlot) {
        if (!isTableRotationActive || !cycleSlotTypeWhenRotating) return@LaunchedEffect
        // onAutoCycleSlot takes precedence over onCycleSlot. When both are null, no slot cycling
        // runs.
        val cycleFn = onAutoCycleSlot ?: onCycleSlot ?: return@LaunchedEffect
        while (true) {
            delay(18_000L)
            cycleFn()
        }
    }

    // Symbols in the control row use the same tint as the section text, so a text color override
    // applies to them too.
    val sectionCardTint = textColor
    // The container color is transparent so the background chosen in the modifier (glass gradient,
    // transparent or metal gradient) is the only fill that shows.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(14.dp))
            .then(
                when {
                    // Glassmorphic: if borderColor is 1L (glass sentinel), apply frosted-glass background.
                    isGlassStyle -> Modifier.background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.18f),
                                Color.White.copy(alpha = 0.08f),
                                Color.White.copy(alpha = 0.06f)
                            )
                        ),
                        shape = RoundedCornerShape(14.dp)
                    )
                    // Transparent border: keep window background visible.
                    isTransparentBorder -> Modifier.background(
                        Color.Transparent,
                        RoundedCornerShape(14.dp)
                    )
                    // Bordered mode: use theme surface tints.
                    else -> Modifier.background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                DarkMetalSurface.copy(alpha = 0.5f),
                                DarkMetalSurfaceLight.copy(alpha = 0.45f),
                                DarkMetalSurface.copy(alpha = 0.48f),
                                DarkMetalSurface.copy(alpha = 0.45f)
                            )
                        ),
                        shape = RoundedCornerShape(14.dp)
                    )
                }
            )
            .then(
                if (!isTransparentBorder) {
                    // Glassmorphism: scale alpha down for glass style so it looks subtle.
                    val borderAlpha = if (isGlassStyle) 0.4f else 0.65f
                    // Glass style gets a fainter border (0.4 alpha) and no shadow. Other styles
                    // get a 0.65 alpha border plus two stacked shadows tinted with the border
                    // color.
                    Modifier
                        .border(
                            width = 2.5.dp,
                            color = borderColor.copy(alpha = borderAlpha),
                            shape = RoundedCornerShape(14.dp)
                        )
                        .then(
                            if (isGlassStyle) {
                                // Glass: no shadow
                                Modifier
                            } else {
                                // Non-glass: add colored shadows based on borderColor
                                Modifier
                                    .shadow(
                                        elevation = 10.dp,
                                        shape = RoundedCornerShape(14.dp),
                                        spotColor = borderColor.copy(alpha = 0.35f)
                                    )
                                    .shadow(
                                        elevation = 5.dp,
                                        shape = RoundedCornerShape(14.dp),
                                        spotColor = borderColor.copy(alpha = 0.25f)
                                    )
                            }
                        )
                } else {
                    // A transparent border also drops the shadows, so the card leaves the window
                    // background visible.
                    Modifier
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        // The rotation state is owned by the caller. The toggle reports the inverse of the current
        // value and does not change it locally.
        TableRotationControlRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 0.dp),
            selectedTableNumber = selectedTable,
            availableTableNumbers = allTableNumbers,
            activeTableNumbers = activeTableNumbers,
            isRotationActive = isTableRotationActive,
            tournamentSettings = tournamentSettings,
            chipDefaultsViewModel = viewModel,
            textColor = textColor,
            showSettingsButtons = showSettingsButtons,
            onCycleSlot = onCycleSlot,
            onToggleRotation = { onTableRotationChange(!isTableRotationActive) },
            onOpenSettings = onOpenSettings,
            symbolTint = sectionCardTint
        )

        val showebuy = tournamentSettings?.showColumnRebuy == true
        val showaddon = tournamentSettings?.showColumnAddon == true
        // columnOrder is a comma-separated list of TournamentLeftColumn names. valueOf throws on
        // an unknown name, so such entries are dropped rather than failing. Example: "PLAYERS,
        // REBUYS,FOO" with showColumnRebuy false yields [PLAYERS].
        val orderedCols = tournamentSettings?.columnOrder?.split(",")?.mapNotNull {
            runCatching {
                com.example.poker_clock.ui.composables.TournamentLeftColumn.valueOf(it.trim())
            }.getOrNull()
        }?.filter { column ->
            when (column) {
                com.example.poker_clock.ui.composables.TournamentLeftColumn.REBUYS -> showebuy
                com.example.poker_clock.ui.composables.TournamentLeftColumn.ADDONS -> showaddon
                // REGISTRATION is never shown here, even when listed in columnOrder.
                com.example.poker_clock.ui.composables.TournamentLeftColumn.REGISTRATION -> false
                else -> true
            }
        } ?: listOf(
            com.example.poker_clock.ui.composables.TournamentLeftColumn.PLAYERS,
            com.example.poker_clock.ui.composables.TournamentLeftColumn.TABLE_CHIPS,
            com.example.poker_clock.ui.composables.TournamentLeftColumn.REBUYS,
            com.example.poker_clock.ui.composables.TournamentLeftColumn.ADDONS
        ).filter { column ->
            when (column) {
                com.example.poker_clock.ui.composables.TournamentLeftColumn.REBUYS -> showebuy
                com.example.poker_clock.ui.composables.TournamentLeftColumn.ADDONS -> showaddon
                com.example.poker_clock.ui.composables.TournamentLeftColumn.REGISTRATION -> false
                else -> true
            }
        }
        // When REBUYS or ADDONS survive the filter, both the header row and the values row get one
        // extra trailing column. The same condition in both rows keeps their weights equal.
        val anyExtra = orderedCols.any { it in listOf(com.example.poker_clock.ui.composables.TournamentLeftColumn.REBUYS, com.example.poker_clock.ui.composables.TournamentLeftColumn.ADDONS) }

        // Ensure both rows have the same vertical padding to align columns perfectly
        // Label column is invisible but has weight to push headers to the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Invisible label column - pushes headers to align with column values
            Spacer(
                modifier = Modifier
                    .weight(TournamentLayout.WEIGHT_LABEL)
                    .padding(start = TournamentLayout.PAD_START_LABEL)
            )

            // Headers row - columns aligned with rows below
            Row(
                modifier = Modifier.weight(TournamentLayout.WEIGHT_COLUMN),
                verticalAlignment = Alignment.Top
            ) {
                // The header and value loops must use the same weights, start padding and divider
                // layout, or the headers stop lining up over their values.
                orderedCols.forEachIndexed { index, col ->
                    if (index > 0) VerticalDivider(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .height(14.dp),
                        thickness = 0.5.dp,
                        color = LuxuryGold.copy(alpha = 0.5f)
                    )
                    // The fixed 14 dp height matches the divider height, so the dividers render at
                    // full length in the header.
                    Box(
                        modifier = Modifier
                            .weight(TournamentLayout.WEIGHT_COLUMN)
                            .padding(start = TournamentLayout.PAD_START_DATA)
                            .padding(vertical = 0.dp) // No vertical padding in header
                            .height(14.dp), // Fixed height to ensure divider visibility
                        contentAlignment = Alignment.Center
                    ) {
                        TournamentLeftColumnHeader(
                            column = col,
                            strings = str,
                            displayPlayerAs = displayPlayerAs,
                            headerColor = textColor
                        )
                    }
                }
            }
            // anyExtra: extra column when podmianki/dochodzenia shown (single row, no expanding)
            if (anyExtra) {
                // This empty header cell mirrors the extra value cell below. Without it, header
                // columns would be wider than the value columns and drift out of line.
                Spacer(
                    modifier = Modifier
                        .weight(TournamentLayout.WEIGHT_COLUMN_EXTRA)
                        .padding(start = TournamentLayout.PAD_START_EXTRA)
                )
            }
        }

        // Values row - labels in first column, columns aligned with headers
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label column - allows text to overflow
            Box(
                modifier = Modifier
                    .weight(TournamentLayout.WEIGHT_LABEL)
                    .padding(start = TournamentLayout.PAD_START_LABEL),
                contentAlignment = Alignment.CenterStart
            ) {
                // Always show table name consistently - no conditional text display
                // Use textAlign to control horizontal position while allowing overflow
                AutoResizingText(
                    text = str.table,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = textColor,
                    transformToUpperCase = true,
                    maxLines = 1,
                    maxFontSize = 40.sp,
                    minFontSize = 8.sp,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Start
                )
            }

            // Table value columns - same structure as headers
            Row(
                modifier = Modifier.weight(TournamentLayout.WEIGHT_COLUMN),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // These cells must match the header loop above in weight, start padding and
                // divider placement.
                orderedCols.forEachIndexed { index, col ->
                    if (index > 0) VerticalDivider(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .height(16.dp),
                        thickness = 0.5.dp,
                        color = LuxuryGold.copy(alpha = 0.5f)
                    )
                    Box(
                        modifier = Modifier
                            .weight(TournamentLayout.WEIGHT_COLUMN)
                            .padding(start = TournamentLayout.PAD_START_DATA)
                            .padding(vertical = TournamentLayout.PAD_VERTICAL_DATA),
                        contentAlignment = Alignment.Center
                    ) {
                        // indexInRow is always 0 because this section shows a single row per
                        // table.
                        TournamentLeftColumnContent(
                            column = col,
                            selectedTableNumber = selectedTable,
                            indexInRow = 0,
                            players = tablePlayers,
                            allPlayers = allPlayers,
                            displayPlayerAs = displayPlayerAs,
                            dataStyle = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
                            dataStyleSmall = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold, fontSize = 9.sp),
                            textColor = textColor,
                            primaryTextColor = primaryTextColor,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // anyExtra: extra column when podmianki/dochodzenia shown (value only for selected column)
            if (anyExtra) {
                Box(
                    modifier = Modifier
                        .weight(TournamentLayout.WEIGHT_COLUMN_EXTRA)
                        .padding(start = TournamentLayout.PAD_START_EXTRA)
                        .fillMaxWidth()
                        .padding(vertical = TournamentLayout.PAD_VERTICAL_DATA)
                ) {
                    // The count depends on which extra column is shown. If REBUYS is shown, only
                    // isRebuy counts, even when ADDONS is also shown. If only ADDONS is shown,
                    // isAddon counts. Example: players A (rebuy), B (addon) and C (both), with
                    // both columns shown, give 2 (A and C).
                    val showRebuys = com.example.poker_clock.ui.composables.TournamentLeftColumn.REBUYS in orderedCols
                    val showAddons = com.example.poker_clock.ui.composables.TournamentLeftColumn.ADDONS in orderedCols
                    // End alignment keeps the count flush with the right edge of the extra column.
                    AutoResizingText(
                        text = tablePlayers.count { if (showRebuys) it.isRebuy else if (showAddons) it.isAddon else it.isRebuy || it.isAddon }.toString(),
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                        color = textColor,
                        maxLines = 1,
                        maxFontSize = 40.sp,
                        minFontSize = 8.sp,
                        textAlign = androidx.compose.ui.text.style.TextAlign.End
                    )
                }
            }
        }
    }
}
