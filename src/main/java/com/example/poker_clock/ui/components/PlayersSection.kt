/*
 * Renders the players card: a header with the active-player count, table navigation and optional
 * slot, rotation and settings buttons, over a height-capped list of player rows for the selected
 * table. PlayersSection collects tables, the selected table's players and tournament settings from
 * the view model, resolves colours and border style, and runs timed effects that step through
 * active tables every 6 s and cycle a slot every 18 s. Each row goes through ItemContent, which
 * binds a Player to callbacks into togglePlayerElimination and updatePlayer. A row and its edit
 * dialog share one Boolean state, and the dialog's nested composables share the MutableState
 * holders made in ChangeChipsDialog.
 */
package com.example.poker_clock.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.dialogs.DialogHeader
import com.example.poker_clock.ui.dialogs.dialogAccentPlayers
import com.example.poker_clock.ui.dialogs.dialogContentPadding
import com.example.poker_clock.ui.dialogs.dialogHeaderSpacing
import com.example.poker_clock.ui.dialogs.getSettingsDialogProperties
import com.example.poker_clock.ui.dialogs.settingsDialogProperties
import com.example.poker_clock.ui.dialogs.settingsDialogSize
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.DarkMetalSurface
import com.example.poker_clock.ui.theme.DarkMetalSurfaceLight
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.LocalStrings
import com.example.poker_clock.ui.theme.LuxuryGold
import com.example.poker_clock.util.formatCompactNumber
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
    // Strings come from the composition local, so a language switch higher up recomposes this card
    // with the new labels.
    val str = LocalAppStrings.current
    // Kept as a State holder rather than unwrapped with "by", because the holder itself is passed
    // down and the click handlers read its value only when clicked, so they always see the latest
    // table list.
    val allTableNumbers = viewModel.allTableNumbers.collectAsState()
    val activeTableNumbers by viewModel.activeTableNumbers.collectAsState()
    // Keyed on selectedTable so a new flow is requested only when the table changes. Without
    // remember, every recomposition would call playersAtTable again, and collectAsState would
    // restart collection on each new flow instance.
    val tablePlayers = remember(selectedTable) { viewModel.playersAtTable(selectedTable) }.collectAsState()
    // Every read of the settings below goes through ?. with a fallback, so a null value leaves the
    // card in theme colours, with the gold border and names shown by "name".
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()

    // Kolorystyka: tekst nadpisany z ustawień. Obramowanie: 0L=przezroczyste, 1L=szkło, null=domyślne.
    val defaultTextColor = MaterialTheme.colorScheme.onSurface
    // The theme default is a remember key next to the raw setting, so a theme change recolours the
    // text even when no override is stored.
    val defaultPrimaryColor = MaterialTheme.colorScheme.primary
    // A stored textColor overrides both the plain and the primary text colour. The two only differ
    // when no override is set, in which case they fall back to onSurface and primary respectively.
    val textColor = remember(tournamentSettings?.textColor, defaultTextColor) {
        tournamentSettings?.textColor?.let { Color(it) } ?: defaultTextColor
    }
    // Feeds the chip counts in each row (accentColor in PlayerItem), so with an override set,
    // chips and names share one colour.
    val primaryTextColor = remember(tournamentSettings?.textColor, defaultPrimaryColor) {
        tournamentSettings?.textColor?.let { Color(it) } ?: defaultPrimaryColor
    }
    // Used only when borderColor is null, as the third branch below shows.
    val defaultBorderOnDark = LuxuryGold
    // Raw stored value, read once and used twice: to resolve the colour and to detect the glass
    // style. Example: null gives LuxuryGold at 0.65 alpha, 0L gives no border at all, 1L gives
    // white at 0.4 alpha, and any other value is turned into a Color and drawn at 0.65 alpha.
    val borderColorValue = tournamentSettings?.borderColor
    val borderColor = remember(borderColorValue) {
        // When border is explicitly transparent (borderColor == 0L)
        if (borderColorValue == 0L) {
            Color.Transparent
        }
        // When explicit border color is set (including glass sentinel 1L)
        else if (borderColorValue != null) {
            // The glass value is checked before the general Color(...) conversion, so 1L is never
            // treated as a literal colour.
            val isGlass = borderColorValue == 1L
            if (isGlass) {
                // Glass sentinel: white, drawn with reduced alpha
                Color.White
            } else {
                // Any other non-null value is taken as a packed colour and passed straight to the
                // Color constructor.
                Color(borderColorValue)
            }
        }
        // No explicit override: default border
        else {
            // Reached only for null. An explicit 0L was already handled by the first branch.
            defaultBorderOnDark
        }
    }
    // Compares the resolved colour, not the raw value, so it drives the branches below that skip
    // the border and shadows.
    val isTransparentBorder = borderColor == Color.Transparent
    // Reads the raw value rather than the resolved colour because an explicit white override would
    // also resolve to Color.White. Only the sentinel 1L switches on the frosted background and the
    // shadow-free border.
    val isGlassStyle = borderColorValue == 1L
    // ItemContent compares this only against "nickname". Any other value, including the "name"
    // default, shows the player's name.
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"

    // Auto-rotate through active tables when enabled
    LaunchedEffect(isTableRotationActive, activeTableNumbers, selectedTable) {
        // Rotation needs at least two active tables. With none or one there is nothing to step to,
        // so the effect ends without looping.
        if (!isTableRotationActive || activeTableNumbers.isEmpty() || activeTableNumbers.size <= 1) return@LaunchedEffect
        // If the shown table is not active, the effect only jumps once and returns. Because
        // selectedTable is a key, the caller's update of the selection relaunches this effect,
        // which then reaches the loop below.
        if (selectedTable !in activeTableNumbers) {
            // Jump selection to the first active table
            onTableChange(activeTableNumbers.first())
            // Returning here prevents the loop from stepping from a table that is not in the
            // active list.
            return@LaunchedEffect
        }
        // Each onTableChange that the caller applies changes selectedTable, a key, so the effect
        // is cancelled and relaunched with a fresh 6 s delay. Example: active [2, 5, 7] with 5
        // selected gives index 1, then (1 + 1) % 3 = 2, so table 7; from 7 it is (2 + 1) % 3 = 0,
        // so back to 2.
        while (true) {
            delay(6000L)
            // The delegated property reads the State each time, so the loop sees the list as it is
            // after the delay, not as it was at launch.
            val currentList = activeTableNumbers
            // Stops rotating if the active tables dropped to one or none during the wait.
            if (currentList.size <= 1) break
            // selectedTable is the value captured when this effect launched, so the next table is
            // computed from the selection at launch.
            val currentIndex = currentList.indexOf(selectedTable)
            // A selection that has since left the list restarts at the first active table instead
            // of failing on index -1.
            val next = if (currentIndex < 0) 0 else (currentIndex + 1) % currentList.size
            onTableChange(currentList[next])
        }
    }

    // When table rotation is active, also rotate dice2 (cycle slot) every 18 seconds.
    LaunchedEffect(isTableRotationActive, cycleSlotTypeWhenRotating, onCycleSlot, onAutoCycleSlot) {
        // Slot cycling runs only while table rotation is on and the caller allows it.
        if (!isTableRotationActive || !cycleSlotTypeWhenRotating) return@LaunchedEffect
        // onAutoCycleSlot wins when both callbacks are given. With neither, the effect returns and
        // nothing cycles.
        val cycleFn = onAutoCycleSlot ?: onCycleSlot ?: return@LaunchedEffect
        while (true) {
            // The first cycle fires 18 s after launch. The callbacks are keys, so a caller passing
            // a new lambda instance on each recomposition restarts this 18 s wait each time.
            delay(18_000L)
            cycleFn()
        }
    }

    // The navigation arrows and table label are tinted with the same colour as the text.
    val sectionCardTint = textColor
    // The Card's own container is transparent (see colors below), so the only visible fill is the
    // background modifier chosen here: a white gradient for glass, nothing for a transparent
    // border, or the dark metal gradient otherwise.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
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
                    // A 2.5 dp border in the resolved colour. Example: the default gold is drawn
                    // at 0.65 alpha, while glass white is drawn at 0.4 alpha.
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
                        // Clipped after the shadows, so they show outside the card and only its
                        // content is cut.
                        .clip(RoundedCornerShape(14.dp))
                } else {
                    // With a transparent border there is no border stroke and no shadow. Only the
                    // rounded clipping is kept, so the content still has 14 dp corners.
                    Modifier.clip(RoundedCornerShape(14.dp))
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        // The players and table lists are passed as State holders, so the content and the
        // remembered click handlers read current values instead of copies captured at this call.
        playersSectionContent(
            playersAtTable = tablePlayers,
            displayPlayerAs = displayPlayerAs,
            tableNumbers = allTableNumbers,
            viewModel = viewModel,
            textColor = textColor,
            primaryTextColor = primaryTextColor,
            showSettingsButtons = showSettingsButtons,
            onCycleSlot = onCycleSlot,
            onTableRotationChange = onTableRotationChange,
            isTableRotationActive = isTableRotationActive,
            onOpenSettings = onOpenSettings,
            str = str,
            selectedTable = selectedTable,
            onTableChange = onTableChange,
            sectionTint = sectionCardTint
        )
    }
}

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
    // Lays out the header row first and the player list below it, inside 4 dp of padding.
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
            // weight(1f) gives the count group all spare width, which pushes the navigation and
            // the action buttons to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is labelled with the players string and the text beside it is the
                // count, so screen readers hear both.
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
                // Remembered on the holder, the selection and the callback. Because the click
                // reads tableNumbers.value at click time, table list updates reach it without a
                // new lambda. The button is disabled when there are no tables.
                IconButton(
                    onClick = remember(tableNumbers, selectedTable, onTableChange) { { previousTableClick(selectedTable, onTableChange, tableNumbers) } },
                    modifier = Modifier.size(24.dp),
                    enabled = tableNumbers.value.isNotEmpty(),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = sectionTint
                    )
                ) {
                    // Both arrows take sectionTint, so they follow the text-colour override.
                    previousTableIcon(str, sectionTint)
                }

                // Shows the selection as "T" plus its number, even when that number is not in the
                // table list.
                Text(
                    text = "T$selectedTable",
                    color = sectionTint,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.widthIn(min = 24.dp),
                    textAlign = TextAlign.Center
                )

                // Same keys and enable rule as the previous button. nextTableClick wraps from the
                // last table to the first.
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

            // The slot button needs both the settings buttons flag and a callback. The automatic
            // 18 s cycle in PlayersSection can still run from onAutoCycleSlot when this button is
            // hidden.
            if (showSettingsButtons && onCycleSlot != null) {
                // The icon is always red (see SwitchSectionIcon) and ignores the section tint.
                IconButton(onClick = onCycleSlot, modifier = Modifier.size(28.dp)) { cycleSlotIcon(str) }
            }
            if (showSettingsButtons) {
                // Sends the negation of the current flag. The icon only changes after the caller
                // feeds the new value back through isTableRotationActive.
                IconButton(onClick = remember(onTableRotationChange, isTableRotationActive) { { onTableRotationChange(!isTableRotationActive) } }, modifier = Modifier.size(28.dp)) {
                    // The glyph is red while rotation runs, and gray with a strike line when it is
                    // off.
                    rotationIcon(isTableRotationActive, str)
                }
                // Created inside the if, so the blinking animation only exists while the settings
                // buttons are shown.
                val infinite = rememberInfiniteTransition(label = "settingsBlink")
                // Alpha goes from 1.0 to 0.45 in 1200 ms and reverses, so one full blink takes
                // 2400 ms. The State is passed on unread so the frame-by-frame reads happen in the
                // icon.
                val blinkAlpha = infinite.animateFloat(
                    initialValue = 1.0f,
                    targetValue = 0.45f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1200),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "alpha"
                )
                // The click opens settings through the caller's callback. The icon only blinks and
                // holds no state of its own.
                IconButton(onClick = onOpenSettings, modifier = Modifier.size(28.dp)) { settingsIcon(str, blinkAlpha) }
            }
        }

        // Gap between the header and the list.
        Spacer(modifier = Modifier.height(4.dp))

        // The 2 dp list spacing plus the fixed 26 dp row height from PlayerItemCardContent make
        // the 28 dp per-row figure used below.
        val spacing = 2.dp
        // Rows are 26 dp plus 2 dp spacing, so 28 dp is allowed for each.
        val rowMinHeightDp = 28
        // List height follows the number of rows, kept between 48dp and 320dp
        val listHeightDp = (if (playersAtTable.value.isEmpty())
            48
        else
            (playersAtTable.value.size * rowMinHeightDp).coerceIn(48, 320)).dp
        // An empty table shows a centred label in the 48 dp box instead of an empty list.
        if (playersAtTable.value.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(listHeightDp),
                contentAlignment = Alignment.Center
            ) {
                // The label takes the section text colour, not the theme's.
                Text(str.noPlayers, color = textColor, style = MaterialTheme.typography.bodySmall)
            }
        } else {
            // Example heights: 1 player gives 28, raised to 48 dp; 5 players give 140 dp; 12
            // players give 336, capped at 320 dp, and the lazy list scrolls the rest. The content
            // lambda is remembered and reads playersAtTable.value when the list runs it, not when
            // it is created.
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

/**
 * Steps to the previous entry of the table list, wrapping around. Example with [1, 3, 4]: from 3
 * (index 1) it goes to 1; from 1 (index 0) it wraps to 4; from 9, which is absent (index -1), it
 * also goes to 4. With an empty list nothing is called.
 */
private fun previousTableClick(
    selectedTable: Int,
    onTableChange: (Int) -> Unit,
    tableNumbers: State<List<Int>>
) {
    // indexOf gives -1 for a table that is not in the list, which falls to the wrap branch below.
    val currentIndex = tableNumbers.value.indexOf(selectedTable)
    if (currentIndex > 0) {
        onTableChange(tableNumbers.value[currentIndex - 1])
    } else if (tableNumbers.value.isNotEmpty()) {
        // Wrap around to the last table
        onTableChange(tableNumbers.value.last())
    }
}

/**
 * Back-arrow glyph at 14 dp in the section tint, described with the previousTable string.
 */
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

/**
 * Steps to the next entry, wrapping around. Example with [1, 3, 4]: from 3 it goes to 4; from 4
 * (index 2, equal to size - 1) it wraps to 1; from an absent 9, index -1 is below 2, so it picks
 * index 0, i.e. table 1. With an empty list, -1 < -1 is false and the isNotEmpty branch is
 * skipped, so nothing is called.
 */
private fun nextTableClick(
    selectedTable: Int,
    onTableChange: (Int) -> Unit,
    tableNumbers: State<List<Int>>
) {
    // indexOf returns -1 for an absent table. In the check below, that lands on the first entry
    // rather than wrapping.
    val currentIndex = tableNumbers.value.indexOf(selectedTable)
    if (currentIndex < tableNumbers.value.size - 1) {
        onTableChange(tableNumbers.value[currentIndex + 1])
    } else if (tableNumbers.value.isNotEmpty()) {
        // Wrap around to the first table
        onTableChange(tableNumbers.value.first())
    }
}

/**
 * Forward-arrow glyph at 14 dp in the section tint, described with the nextTable string.
 */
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

/**
 * Swap glyph for the slot-cycle button, always red whatever the section colours are.
 */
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

/**
 * The content description names the action a click will take, not the current state.
 */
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
                // The icon is drawn first, so the strike line lands on top of it.
                drawContent()
                if (!isTableRotationActive) {
                    // The width is in pixels, not dp, so the line gets thinner relative to the
                    // icon on denser screens.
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

/**
 * Reads the animated alpha here, inside its own small composable, so each animation frame
 * recomposes only this icon and not the whole header.
 */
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

// The card content calls the table-navigation icons by these names.
@Composable
private fun previousTableIcon(str: AppStrings, sectionTint: Color) = PreviousTableIcon(str, sectionTint)

/**
 * Thin wrapper, under the name the header uses, for the forward arrow.
 */
@Composable
private fun nextTableIcon(str: AppStrings, sectionTint: Color) = NextTableIcon(str, sectionTint)

/**
 * The slot button's icon is the swap glyph.
 */
@Composable
private fun cycleSlotIcon(str: AppStrings) = SwitchSectionIcon(str)

/**
 * Passes the rotation flag through so the tint and strike line follow it.
 */
@Composable
private fun rotationIcon(isTableRotationActive: Boolean, str: AppStrings) = TableRotationIcon(isTableRotationActive, str)

/**
 * Passes the animation State through without reading it.
 */
@Composable
private fun settingsIcon(str: AppStrings, blinkAlpha: State<Float>) = PlayerSettingsIcon(str, blinkAlpha)

/**
 * Emits one lazy item per player in the list read at call time. Each item renders via the
 * LazyItemScope PlayerItem below.
 */
private fun LazyListScope.playersItems(
    playersAtTable: State<List<Player>>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    primaryTextColor: Color,
    tableNumbers: State<List<Int>>
) {
    // No key is given, so items are identified by position.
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

// What playersItems calls: one row through the same ItemContent as the list.
@Composable
private fun LazyItemScope.PlayerItem(
    player: Player,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    primaryTextColor: Color,
    tableNumbers: State<List<Int>>
) = ItemContent(listOf(player), displayPlayerAs, viewModel, textColor, primaryTextColor, tableNumbers).invoke(this, 0)

/**
 * Builds the lazy list for the card. One ItemContent serves every index, and the key and
 * content-type arguments make all rows positional and of a single type.
 */
private fun playersList(
    playersAtTable: State<List<Player>>,
    displayPlayerAs: String,
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    primaryTextColor: Color,
    tableNumbers: State<List<Int>>,
    scope: LazyListScope
) {
    // The list is read once here. A changed player list reaches the rows when the LazyColumn runs
    // its content again.
    val items = playersAtTable.value
    // All rows share this one instance. It holds the same colours, display setting and table-list
    // State for every row.
    val itemContent = ItemContent(items, displayPlayerAs, viewModel, textColor, primaryTextColor, tableNumbers)
    // A null key factory makes positions the identity, so after a removal the rows below take over
    // the slot, and the remembered state, of the row above. NullItemKey gives null as the content
    // type for every item.
    scope.items(items.size, null, ItemContentTypeAt(NullItemKey, items)) { index -> itemContent.invoke(this, index) }
}

/**
 * Renders the row at a given index of its list. Every element must be a Player, because invoke
 * casts with as and a different type throws ClassCastException.
 */
class ItemContent(
  private val items: List<Any?>,
  private val displayPlayerAs: String,
  private val viewModel: DesktopPokerTimerViewModel,
  private val textColor: Color,
  private val primaryTextColor: Color,
  private val tableNumbers: State<List<Int>>
) {
  /**
   * Called from the lazy item lambda with that item's scope and index. The scope is not used for
   * layout here.
   */
  @Composable
  fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // An index outside the list throws. The lazy list only passes indices below the size given in
    // playersList.
    val player = items[index] as Player
    // A player's own displayAs setting beats the section default. Example: null for the player and
    // "nickname" for the section, with a nickname of "  ", gives the name, because a blank
    // nickname is skipped.
    val displayAs = player.displayAs ?: displayPlayerAs
    val displayName = if (displayAs == "nickname") {
      player.nickname?.takeIf { it.isNotBlank() } ?: player.name
    } else {
      player.name
    }
    // Reading the State value during composition makes the row recompose when the table list
    // changes, so the dialog's table menu stays current.
    val tables = tableNumbers.value
    // Player is a data class (copy is used on it), so the key compares by value. Any change to the
    // player, such as new chips, yields fresh callbacks that capture the updated snapshot.
    val onToggle = remember<Function0<Unit>>(viewModel, player) { TogglePlayerElimination(viewModel, player) }
    // Re-created with the player for the same reason, so an edit copies from the latest values and
    // not from a stale Player.
    val onUpdatePlayer = remember<Function3<Int, Int, Int, Unit>>(viewModel, player) { UpdatePlayerChips(viewModel, player) }
    // Resolves to the private PlayerItem that takes a display name, the tables and both callbacks.
    PlayerItem(
      player,
      displayName,
      tables,
      onToggle,
      onUpdatePlayer,
      textColor,
      primaryTextColor,
    )
  }
}

/**
 * Turns a per-item content-type function into the per-index function the lazy list expects,
 * looking the item up at the same index in the given list.
 */
class ItemContentTypeAt(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
  /**
   * An index outside the list throws here, just as in ItemContent.
   */
  override fun invoke(index: Int) = contentType(items[index])
}

/**
 * Returns null for any input. playersList uses it as the content type, so every row is reported as
 * one type.
 */
object NullItemKey : Function1<Any?, Any?> {
  override fun invoke(it: Any?) = null
}

/**
 * The view model gets the Player snapshot captured when the callback was created, which
 * ItemContent re-creates whenever the player value changes.
 */
internal class TogglePlayerElimination(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function0<Unit> {
  /**
   * Whatever toggling means is decided by the view model; this only forwards the captured player.
   */
  override fun invoke() = viewModel.togglePlayerElimination(player)
}

/**
 * Rebuilds the captured player with new chips, table and seat and sends it to updatePlayer.
 * Example: a player with 1000 chips at table 2, seat 4, given (1500, 3, 7), becomes a copy with
 * chips 1500, tableNumber 3 and seatNumber 7. Every other field keeps its captured value.
 */
internal class UpdatePlayerChips(private val viewModel: DesktopPokerTimerViewModel, private val player: Player) : Function3<Int, Int, Int, Unit> {
  override fun invoke(
    newChips: Int,
    newTable: Int,
    newSeat: Int
  ) = viewModel.updatePlayer(player.copy(chips = newChips, tableNumber = newTable, seatNumber = newSeat))
}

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
    // Strings are read here only to pass into the card content.
    val str = LocalAppStrings.current
    // Plain remember, so the flag lives as long as this row stays in composition at its position.
    // The card content sets it on click and the dialog clears it.
    val showChipsDialog = remember { mutableStateOf(false) }
    // The outer card stays transparent. The visible fill, shadow and border come from the inner
    // card in PlayerItemCardContent.
    Card(colors = CardDefaults.cardColors(containerColor = Color.Transparent)) {
        PlayerItemCardContent(player, onToggleElimination, textColor, displayName, showChipsDialog, accentColor, str)
    }
    // The dialog is composed only while the flag is set. Its remembered fields are discarded on
    // close, so each opening starts from the player's current chips, table and seat.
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
                // Cleared only after onConfirm returns. Confirming in the dialog does not close it
                // by itself.
                showChipsDialog.value = false
            }
        )
    }
}

/**
 * Same confirm-then-close order as the lambda in PlayerItem: the edit is sent first and the dialog
 * flag is cleared after.
 */
private fun playerItemConfirmEdit(
    onConfirmEdit: (Int, Int, Int) -> Unit,
    showChipsDialog: MutableState<Boolean>,
    newChips: Int,
    newTable: Int,
    newSeat: Int
) {
    onConfirmEdit(newChips, newTable, newSeat)
    // Clearing the flag removes the dialog from composition on the next recomposition.
    setPlayerItemShowChipsDialog(showChipsDialog, false)
}

/**
 * Writes the flag through the MutableState, so every reader of the same holder recomposes.
 */
private fun setPlayerItemShowChipsDialog(showChipsDialog: MutableState<Boolean>, show: Boolean) {
    showChipsDialog.value = show
}

/**
 * One fixed-height player row. The name or chips open the chips editor, while the column area and
 * status icon toggle elimination. The player whose chips editor is open is the focused one: focus
 * adds a border and a stronger shadow.
 */
@Composable
private fun PlayerItemCardContent(
    player: Player,
    onToggleElimination: () -> Unit,
    playerTextColor: Color,
    displayName: String,
    showChipsDialog: MutableState<Boolean>,
    accentColor: Color,
    str: AppStrings,
) {
    // The row counts as focused exactly while its own editor is open, so at most the rows with an
    // open dialog are highlighted.
    val isFocused = showChipsDialog.value

    // Eliminated rows get a half-transparent surfaceVariant; rows still in the game get
    // primaryContainer.
    val containerColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        else -> MaterialTheme.colorScheme.primaryContainer
    }
    // Eliminated rows ignore the text-colour override and use onSurfaceVariant.
    val textColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> playerTextColor
    }

    // Chip counts use the accent colour, the primary text colour from PlayersSection, unless the
    // player is eliminated.
    val chipsColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> accentColor
    }

    // --- ТЕНЬ ЗАВИСИТ ОТ АКТИВНОСТИ ИГРОКА ---
    val shape = RoundedCornerShape(6.dp)
    // The border keeps a transparent colour and a 0 dp width when not focused, so the card size
    // does not change.
    val borderColor = when {
        isFocused -> MaterialTheme.colorScheme.primary
        else -> Color.Transparent
    }
    // Focused rows get a 6 dp shadow with stronger tints; others get a 1 dp, nearly invisible
    // shadow.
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

    // Equal min and max height pins each row at 26 dp, which the list-height formula in
    // playersSectionContent (28 dp with spacing) relies on.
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
        // The 2 dp vertical padding leaves 22 dp inside the row for the icon, name and any
        // position line.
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
                        // The icon turns dim when eliminated and otherwise follows the text-colour
                        // override.
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        // Uses the unmodified override even though textColor above is the same for
                        // active players.
                        playerTextColor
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
                            modifier = Modifier.clickable { showChipsDialog.value = true },
                            color = textColor,
                            fontWeight = FontWeight.Medium,
                            textDecoration = if (player.isEliminated) TextDecoration.LineThrough else null,
                            style = MaterialTheme.typography.labelSmall
                        )

                        // Chips with icon
                        if (player.chips > 0) {
                            // Hidden for zero or negative chips, so those rows can only open the
                            // editor through the name.
                            Row(
                                modifier = Modifier.clickable { showChipsDialog.value = true },
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A small dot in the chips colour stands in for a chip.
                                Icon(
                                    imageVector = Icons.Default.Circle,
                                    contentDescription = null,
                                    modifier = Modifier.size(6.dp),
                                    tint = chipsColor
                                )
                                // Compact formatting keeps large stacks inside the fixed row
                                // width.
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
                        // Example: position 3 shows "3.". An eliminated player with a null
                        // position shows no line.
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
                    // The icon only reflects the state; the click goes to onToggleElimination
                    // through the surrounding button.
                    PlayerIconContent(
                        player = player,
                        str = str
                    )
                }
            }
        }
    }
}
/**
 * Chips-only variant of a player row, showing initials with an optional seat and editing just the
 * chip count in an AlertDialog. Focus comes from the caller instead of the dialog state, and
 * colours come from the theme only.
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
    // Local dialog flag. It opens on a click of the name or chips and closes on OK, Cancel or
    // dismissal.
    var showChipsDialog by remember { mutableStateOf(false) }
    // Starts empty and is not cleared on close, so text typed before Cancel is still there when
    // the dialog is opened again.
    var chipsInput by remember { mutableStateOf("") }
    // Strings come from LocalStrings here, not LocalAppStrings as in the other composables.
    val str: AppStrings = LocalStrings.current

    // Same container and text colour rules as PlayerItemCardContent, except that active text uses
    // onPrimaryContainer instead of an override.
    val containerColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        else -> MaterialTheme.colorScheme.primaryContainer
    }
    val textColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onPrimaryContainer
    }

    // Active chips use the theme's secondary colour.
    val chipsColor = when {
        player.isEliminated -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.secondary
    }

    // Example: a name of "ann  lee" splits on single spaces into "ann", "", "lee"; the blank part
    // is dropped, giving "AL", or "AL (№3)" with numbers shown for seat 3. An empty name gives
    // empty initials.
    val displayName = if (showNumbers) {
        "${player.initials} (№${player.seatNumber})"
    } else {
        player.initials
    }

    // --- ТЕНЬ ЗАВИСИТ ОТ АКТИВНОСТИ ИГРОКА ---
    val shape = RoundedCornerShape(6.dp)
    // Focus here is the caller's flag, so opening this row's dialog does not highlight it.
    val borderColor = when {
        isFocused -> MaterialTheme.colorScheme.primary
        else -> Color.Transparent
    }
    // Same two shadow strengths as the other row.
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
        // OK parses the field: empty or non-numeric text such as "abc" keeps the current chips,
        // while "-20" passes -20. The placeholder shows the current count while the field is
        // empty.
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
                    // The OK and Cancel labels are fixed text, not localized strings.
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

    // Same fixed 26 dp card as PlayerItemCardContent, with the conditional shadow and border.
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
        // Inner layout matches the other row: a left group with the icon and name, and a right
        // group with the seat and status.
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
                        // Eliminated players get the dimmed icon tint.
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        // Active players get onPrimaryContainer, matching the text colour above.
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
                            // The chips group opens the same chips dialog as the name.
                            Row(
                                modifier = Modifier.clickable { showChipsDialog = true },
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Dot tinted like the chip count.
                                Icon(
                                    imageVector = Icons.Default.Circle,
                                    contentDescription = null,
                                    modifier = Modifier.size(6.dp),
                                    tint = chipsColor
                                )
                                // Compact formatting as in the other row.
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
                        // Finishing position under the name, only for eliminated players with a
                        // known position.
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
                    // The same status glyph as the other row.
                    PlayerIconContent(
                        player = player,
                        str = str
                    )
                }
            }
        }
    }
}

// The chips-only row shows a player by initials: the first letter of each word of the name.
private val Player.initials: String
    get() = name.split(" ").filter { it.isNotBlank() }.joinToString("") { it.first().uppercase() }

/**
 * A close glyph whose description names the action a tap will take: removeOut for an eliminated
 * player, markOut otherwise.
 */
@Composable
private fun PlayerIconContent(player: Player, str: AppStrings) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = if (player.isEliminated) str.removeOut else str.markOut,
        modifier = Modifier.size(10.dp),
        tint = if (player.isEliminated) {
            // The error colour marks players already out.
            MaterialTheme.colorScheme.error
        } else {
            // Players still in get a muted tint.
            MaterialTheme.colorScheme.onSurfaceVariant
        }
    )
}

// Dialog for changing a player's chip count, table and seat. The editable values
// are kept in remembered state and shown inside a settings-style dialog.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChangeChipsDialog(
    currentChips: Int,
    currentTable: Int,
    currentSeat: Int,
    playerName: String,
    tableNumbers: List<Int>,
    onDismiss: () -> Unit,
    onConfirm: (newChips: Int, newTable: Int, newSeat: Int) -> Unit
) {
    // These strings are handed down to every nested dialog composable.
    val s = LocalAppStrings.current
    // Keyed on the current chips, so if the player's count changes while the dialog is open, the
    // text resets to the new value and discards what was typed.
    val chipsText = remember(currentChips) { mutableStateOf(currentChips.toString()) }
    // Same reset rule for the table when the player's tableNumber changes.
    val selectedTable = remember(currentTable) { mutableStateOf(currentTable) }
    // Same reset rule for the seat.
    val selectedSeat = remember(currentSeat) { mutableStateOf(currentSeat) }
    // Menu open flags, not keyed, so they survive changes to the player's values.
    val tableExpanded = remember { mutableStateOf(false) }
    val seatExpanded = remember { mutableStateOf(false) }

    // An empty table list falls back to [1], so the menu always has an entry and first() below
    // cannot throw.
    val allTables = tableNumbers.ifEmpty { listOf(1) }
    // Fall back to the first table when the selected one is not in the list
    LaunchedEffect(allTables) {
        // Goes through the getter and setter helpers because selectedTable is the holder itself,
        // not a delegated var.
        if (getSelectedTable(selectedTable) !in allTables) {
            setSelectedTable(selectedTable, allTables.first())
        }
    }

    // Seats are always 1 to 10. Unlike the table, a current seat outside that range, such as 12,
    // stays selected until another one is picked.
    val allSeats = (1..10).toList()

    // Dismissal, whether by clicking outside or pressing back as the properties allow, calls
    // onDismiss, which in PlayerItem only clears the flag without saving.
    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties
    ) {
        // The holders are passed as they are, so every nested composable reads and writes the same
        // values that this function remembered.
        changeChipsDialogContent(s, playerName, onDismiss, chipsText, tableExpanded, selectedTable, allTables, seatExpanded, selectedSeat, allSeats, onConfirm)
    }
}

// Dialog for changing a player's chip count, table and seat. The editable values
// are kept in remembered state and shown inside a settings-style dialog.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChangeChipsDialogSurface(
    currentChips: Int,
    currentTable: Int,
    currentSeat: Int,
    playerName: String,
    tableNumbers: List<Int>,
    onDismiss: () -> Unit,
    onConfirm: (newChips: Int, newTable: Int, newSeat: Int) -> Unit
) {
    // A variant of the dialog built from delegated vars and one flat layout on a ClockSurface,
    // with the same fallbacks for empty tables and missing selections.
    val s = LocalAppStrings.current
    // Delegated var, so the lambdas below assign directly instead of using setter helpers.
    var chipsText by remember(currentChips) { mutableStateOf(currentChips.toString()) }
    var selectedTable by remember(currentTable) { mutableStateOf(currentTable) }
    var selectedSeat by remember(currentSeat) { mutableStateOf(currentSeat) }
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded by remember { mutableStateOf(false) }

    // Same [1] fallback for an empty table list.
    val allTables = tableNumbers.ifEmpty { listOf(1) }
    // Fall back to the first table when the selected one is not in the list
    LaunchedEffect(allTables) {
        // Same fallback to the first table.
        if (selectedTable !in allTables) {
            selectedTable = allTables.first()
        }
    }

    // Fixed seats 1 to 10 here as well.
    val allSeats = (1..10).toList()

    // Takes its properties from getSettingsDialogProperties() rather than the
    // settingsDialogProperties value.
    Dialog(
        onDismissRequest = onDismiss,
        properties = getSettingsDialogProperties()
    ) {
        // IntOffset is in pixels, so the surface is shifted 20 px right and 170 px up from where
        // the dialog would place it.
        ClockSurface(dialogTargetOffset = IntOffset(20, -170)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The title is the chip-count prefix string followed directly by the player's
                // name.
                Text(
                    text = s.adjustChipsTitle(playerName),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // Поле ввода количества фишек
                OutlinedTextField(
                    value = chipsText,
                    onValueChange = { chipsText = it.filter { c -> c.isDigit() || c == '-' } },
                    label = { Text(s.newChipsLabel) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth()
                )

                // Выбор стола — выпадающий список
                ExposedDropdownMenuBox(
                    expanded = tableExpanded,
                    onExpandedChange = { tableExpanded = !tableExpanded },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Read-only field that anchors the menu and shows the table string plus the
                    // number, so clicks open the menu instead of editing.
                    OutlinedTextField(
                        value = s.tableTitle(selectedTable),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text(s.tableNumberLabel) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = tableExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    // Closes on outside clicks without changing the selection.
                    ExposedDropdownMenu(
                        expanded = tableExpanded,
                        onDismissRequest = { tableExpanded = false }
                    ) {
                        // Each entry stores its table and closes the menu.
                        allTables.forEach { tableNum ->
                            DropdownMenuItem(
                                text = { Text(s.tableTitle(tableNum)) },
                                onClick = {
                                    selectedTable = tableNum
                                    tableExpanded = false
                                }
                            )
                        }
                    }
                }

                // Выбор места — выпадающий список
                ExposedDropdownMenuBox(
                    expanded = seatExpanded,
                    onExpandedChange = { seatExpanded = !seatExpanded },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Same read-only anchor for the seat.
                    OutlinedTextField(
                        value = s.seatTitle(selectedSeat),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text(s.placeNumberLabel) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = seatExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    // Seat menu, closed the same way.
                    ExposedDropdownMenu(
                        expanded = seatExpanded,
                        onDismissRequest = { seatExpanded = false }
                    ) {
                        // Each entry stores its seat and closes the menu.
                        allSeats.forEach { seatNum ->
                            DropdownMenuItem(
                                text = { Text(s.seatTitle(seatNum)) },
                                onClick = {
                                    selectedSeat = seatNum
                                    seatExpanded = false
                                }
                            )
                        }
                    }
                }

                // Кнопки подтверждения и отмены
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Input is filtered to digits and '-' as it is typed, but text that still
                    // fails toIntOrNull, such as an empty field, "5-" or "--5", is sent as 0. This
                    // button is always enabled and does not close the dialog.
                    Button(
                        onClick = {
                            val amount = chipsText.toIntOrNull() ?: 0
                            onConfirm(amount, selectedTable, selectedSeat)
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    ) { Text(s.confirmAction) }
                    // Cancel just calls onDismiss; nothing typed is sent.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant,
                            contentColor = MaterialTheme.colorScheme.onSurface
                        )
                    ) { Text(s.cancelAction) }
                }
            }
        }
    }
}

// No-op callbacks and state readers used by the players section.
private fun ignoreIntCallback(it: Int) = Unit

/**
 * Reads the State's current value. When called during composition, it subscribes the caller to
 * changes.
 */
private fun allPlayersValue(allPlayersState: State<List<Player>>) = allPlayersState.value

/**
 * Ignores its argument, for places that need a Boolean callback that does nothing.
 */
private fun ignoreBooleanCallback(it: Boolean) = Unit

/**
 * Current table list from its State.
 */
private fun tableNumbersValue(tableNumbersState: State<List<Int>>) = tableNumbersState.value

/**
 * Current active table list from its State.
 */
private fun activeTableNumbersValue(activeTableNumbersState: State<List<Int>>) = activeTableNumbersState.value

/**
 * Current player list from its State.
 */
private fun playersAtTableValue(playersAtTableState: State<List<Player>>) = playersAtTableState.value

/**
 * Current settings from its State. The type here is non-null.
 */
private fun tournamentSettingsValue(tournamentSettingsState: State<TournamentSettings>) = tournamentSettingsState.value

// Names the surface body of ChangeChipsDialog uses, pointed at what the program has.
private fun AppStrings.adjustChipsTitle(playerName: String) = chipCountPrefix + playerName

/**
 * The chip field label is the chipCount string.
 */
private val AppStrings.newChipsLabel get() = chipCount

/**
 * this.table is the string; the bare $table is the parameter, which shadows that name. The result
 * is the table string, a space and the number.
 */
private fun AppStrings.tableTitle(table: Int) = "${this.table} $table"

/**
 * Table field label comes from tableNumberInput.
 */
private val AppStrings.tableNumberLabel get() = tableNumberInput

/**
 * Same pattern as tableTitle, with this.seat being the string.
 */
private fun AppStrings.seatTitle(seat: Int) = "${this.seat} $seat"

/**
 * Seat field label comes from seatNumberInput.
 */
private val AppStrings.placeNumberLabel get() = seatNumberInput

/**
 * Confirm button text is the save string.
 */
private val AppStrings.confirmAction get() = save

/**
 * Cancel button text is the cancel string.
 */
private val AppStrings.cancelAction get() = cancel

/**
 * The text-typed card content labels its confirm button with this, which also maps to save.
 */
private val AppStrings.confirm get() = save

// The clock's dialog surface: a settings-dialog card moved by dialogTargetOffset.
@Composable
private fun ClockSurface(dialogTargetOffset: IntOffset, content: @Composable () -> Unit) {
    // The lambda form of offset applies the shift at placement, so the surface moves without
    // changing its measured size.
    Surface(
        modifier = Modifier.offset { dialogTargetOffset },
        shape = com.example.poker_clock.ui.dialogs.settingsDialogShape,
        tonalElevation = com.example.poker_clock.ui.dialogs.settingsDialogElevation,
        content = content
    )
}

/**
 * Plain read of the chips holder.
 */
private fun getChipsText(chipsText: MutableState<String>):String = chipsText.value

/**
 * Plain write of the chips holder. Readers of the same holder recompose.
 */
private fun setChipsText(chipsText: MutableState<String>, s: String) {
    chipsText.value = s
}

/**
 * Used by ChangeChipsDialog's effect to test whether the selection is in the table list.
 */
private fun getSelectedTable(selectedTable: MutableState<Int>):Int = selectedTable.value

/**
 * Used by the same effect to fall back to the first table.
 */
private fun setSelectedTable(selectedTable: MutableState<Int>, i: Int) {
    selectedTable.value = i
}

/**
 * Plain read of the seat holder.
 */
private fun getSelectedSeat(selectedSeat: MutableState<Int>):Int = selectedSeat.value

/**
 * Plain write of the seat holder.
 */
private fun setSelectedSeat(selectedSeat: MutableState<Int>, i: Int) {
    selectedSeat.value = i
}

/**
 * Plain read of the table menu flag.
 */
private fun getTableExpanded(tableExpanded:MutableState<Boolean>): Boolean = tableExpanded.value

/**
 * Plain write of the table menu flag.
 */
private fun setTableExpanded(tableExpanded: MutableState<Boolean>, z: Boolean) {
    tableExpanded.value = z
}

/**
 * Plain read of the seat menu flag.
 */
private fun getSeatExpanded(seatExpanded: MutableState<Boolean>):Boolean = seatExpanded.value

/**
 * Plain write of the seat menu flag.
 */
private fun setSeatExpanded(seatExpanded: MutableState<Boolean>, z: Boolean) {
    seatExpanded.value = z
}

/**
 * Wraps the dialog body in LightDialogTheme and passes every holder on unchanged.
 */
@Composable
private fun changeChipsDialogContent(
    str: AppStrings,
    playerName: String,
    onDismiss: () -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<Int>,
    tables: List<Int>,
    seatExpanded:MutableState<Boolean>,
    selectedSeat: MutableState<Int>,
    seats:List<Int>,
    onConfirm: (Int, Int, Int) -> Unit)
{
    // Everything composed inside takes its theme from this wrapper.
    com.example.poker_clock.ui.dialogs.LightDialogTheme {
        // Argument order matches the parameter list one for one; the holders are shared, not
        // copied.
        changeChipsDialogLightContent(
            str,
            playerName,
            onDismiss,
            chipsText,
            tableExpanded,
            selectedTable,
            tables,
            seatExpanded,
            selectedSeat,
            seats,
            onConfirm
        )
    }
}

/**
 * Puts the body on a card sized by settingsDialogSize(), with the settings dialog shape and
 * elevation.
 */
@Composable
private fun changeChipsDialogLightContent(
    str: AppStrings,
    playerName: String,
    onDismiss:() -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<Int>,
    tables: List<Int>,
    seatExpanded: MutableState<Boolean>,
    selectedSeat: MutableState<Int>,
    seats:List<Int>,
    onConfirm: (Int, Int, Int) -> Unit)
{
    // The elevation is passed in as the card's default elevation value.
    Card(
        modifier = Modifier.settingsDialogSize(),
        shape = com.example.poker_clock.ui.dialogs.settingsDialogShape,
        elevation = CardDefaults.cardElevation(defaultElevation = com.example.poker_clock.ui.dialogs.settingsDialogElevation)
    ) {
        // Runs in the Card's ColumnScope, which the body needs for its own layout.
        changeChipsDialogCardContent(
            str,
            playerName,
            onDismiss,
            chipsText,
            tableExpanded,
            selectedTable,
            tables,
            seatExpanded,
            selectedSeat,
            seats,
            onConfirm
        )
    }
}

/**
 * Dialog body: header, chip field, table and seat pickers, and Cancel/Save at the bottom. Confirm
 * passes the parsed chips with the chosen table and seat to onConfirm.
 */
@Composable
private fun ColumnScope.changeChipsDialogCardContent(
    str: AppStrings,
    playerName: String,
    onDismiss: () -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<Int>,
    tables: List<Int>,
    seatExpanded: MutableState<Boolean>,
    selectedSeat: MutableState<Int>,
    seats: List<Int>,
    onConfirm: (chips: Int, table: Int, seat: Int) -> Unit
) {
    // Delegating to the holder means reading chipsValue always gives the latest text typed into
    // the field.
    var chipsValue by chipsText
    var isTableExpanded by tableExpanded
    // Read-only here, because selection changes go through selectTable, which writes the holder
    // directly.
    val tableNumber by selectedTable
    var isSeatExpanded by seatExpanded
    // Read-only for the same reason, via selectSeat.
    val seatNumber by selectedSeat
    // Fills the sized card, so the weighted Spacer further down can take all spare height and pin
    // the buttons to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dialogContentPadding),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header's dismiss action is the same onDismiss as Cancel, so closing there sends
        // nothing.
        DialogHeader(
            title = str.chipCountPrefix + playerName,
            accentColor = dialogAccentPlayers,
            onDismiss = onDismiss
        )
        // Fixed gap from the dialog style, added on top of the column's 20 dp spacing.
        Spacer(modifier = Modifier.height(dialogHeaderSpacing))
        // Поле ввода количества фишек
        // A number keyboard does not prevent other characters from being typed or pasted, so the
        // text is checked only when confirming.
        TextField(
            value = chipsValue,
            onValueChange = { onChipsTextChange(chipsText, it) },
            label = { ChipCountLabel(str) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge
        )
        // The table and seat pickers share one row.
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Выбор стола — выпадающий список
            Text(str.table + ":", style = MaterialTheme.typography.labelLarge)
            // The Box makes the DropdownMenu open from the button's position.
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isTableExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // Shows the current table number with a drop-down arrow.
                    SelectedTableButtonContent(selectedTable)
                }
                // Clicking outside the menu only closes it.
                DropdownMenu(
                    expanded = isTableExpanded,
                    onDismissRequest = { isTableExpanded = false }
                ) {
                    // Entries come from the table list after the [1] fallback.
                    TableMenuItems(tables, selectedTable, str, tableExpanded)
                }
            }
            // The Row's 16 dp spacing applies on both sides of this spacer, so the table picker
            // and the seat label end up 16 + 8 + 16 = 40 dp apart.
            Spacer(Modifier.width(8.dp))
            // Выбор места — выпадающий список
            Text(str.seat + ":", style = MaterialTheme.typography.labelLarge)
            // Same anchoring for the seat menu.
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isSeatExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // Shows the current seat number with a drop-down arrow.
                    SelectedSeatButtonContent(selectedSeat)
                }
                // Clicking outside the menu only closes it.
                DropdownMenu(
                    expanded = isSeatExpanded,
                    onDismissRequest = { isSeatExpanded = false }
                ) {
                    // Entries are seats 1 to 10.
                    SeatMenuItems(seats, selectedSeat, str, seatExpanded)
                }
            }
        }
        // Takes all remaining height in the filled column, pushing the button row to the bottom of
        // the card.
        Spacer(Modifier.weight(1f))
        // Кнопки подтверждения и отмены
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel calls onDismiss without sending anything.
            TextButton(onClick = onDismiss) { CancelButtonLabel(str) }
            // The button is enabled only when the text parses as an Int, so the "?: 0" fallback is
            // never reached from a click. Empty text, non-digit characters or a value beyond Int
            // range (e.g. "3000000000") disable it. A leading minus still parses, so "-5" is
            // passed on as -5.
            // Confirm hands back the chips, table and seat but doesn't close the dialog.
            // Closing is left to onConfirm's caller.
            Button(
                onClick = {
                    val chips = chipsValue.toIntOrNull() ?: 0
                    onConfirm(chips, tableNumber, seatNumber)
                },
                enabled = chipsValue.toIntOrNull() != null
            ) {
                // The label is the save string, in the large label style.
                SaveButtonLabel(str)
            }
        }
    }
}

/**
 * Text-typed variant of the dialog body: table and seat are picked from string lists and handed
 * back as strings. The chip field keeps any typed text, and the confirm button follows the same
 * toIntOrNull enable rule.
 */
@Composable
private fun ColumnScope.changeChipsDialogCardContentOfText(
    str: AppStrings,
    playerName: String,
    onDismiss: () -> Unit,
    chipsText: MutableState<String>,
    tableExpanded: MutableState<Boolean>,
    selectedTable: MutableState<String>,
    tables: List<String>,
    seatExpanded: MutableState<Boolean>,
    selectedSeat: MutableState<String>,
    seats: List<String>,
    onConfirm: (chips: Int, table: String, seat: String) -> Unit
) {
    // Every value here is a delegated var, so the lambdas below write the holders directly.
    var chipsValue by chipsText
    var isTableExpanded by tableExpanded
    var tableNumber by selectedTable
    var isSeatExpanded by seatExpanded
    var seatNumber by selectedSeat
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dialogContentPadding),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Calls the local overload that takes onClose and forwards it as onDismiss.
        DialogHeader(
            title = str.chipCountPrefix + playerName,
            accentColor = dialogAccentPlayers,
            onClose = onDismiss
        )
        Spacer(modifier = Modifier.height(dialogHeaderSpacing))
        // No filtering: the raw text is stored, and only the enabled check on the confirm button
        // stops text that is not a number.
        TextField(
            value = chipsValue,
            onValueChange = { chipsValue = it },
            label = { Text(str.chipCount) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyLarge
        )
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(str.table + ":", style = MaterialTheme.typography.labelLarge)
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isTableExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The button shows the selected table string as it is, without an arrow icon.
                    Text(tableNumber)
                }
                DropdownMenu(
                    expanded = isTableExpanded,
                    onDismissRequest = { isTableExpanded = false }
                ) {
                    // Each entry assigns its string and closes the menu in one click.
                    tables.forEach { num ->
                        DropdownMenuItem(
                            text = { Text(num) },
                            onClick = { tableNumber = num; isTableExpanded = false }
                        )
                    }
                }
            }
            Spacer(Modifier.width(8.dp))
            Text(str.seat + ":", style = MaterialTheme.typography.labelLarge)
            Box(contentAlignment = Alignment.TopStart) {
                OutlinedButton(
                    onClick = { isSeatExpanded = true },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(seatNumber)
                }
                DropdownMenu(
                    expanded = isSeatExpanded,
                    onDismissRequest = { isSeatExpanded = false }
                ) {
                    // Same pattern for seats.
                    seats.forEach { num ->
                        DropdownMenuItem(
                            text = { Text(num) },
                            onClick = { seatNumber = num; isSeatExpanded = false }
                        )
                    }
                }
            }
        }
        Spacer(Modifier.weight(1f))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel calls onDismiss without confirming.
            TextButton(onClick = onDismiss) { Text(str.cancel) }
            // Enabled only when the text parses as an Int, as in the Int variant. The chosen table
            // and seat strings are handed back unchanged.
            Button(
                onClick = {
                    val chips = chipsValue.toIntOrNull() ?: 0
                    onConfirm(chips, tableNumber, seatNumber)
                },
                enabled = chipsValue.toIntOrNull() != null
            ) {
                // str.confirm resolves to the save string through the extension above.
                Text(str.confirm)
            }
        }
    }
}

// The text-typed card content names the header's close callback onClose.
@Composable
private fun DialogHeader(title: String, accentColor: Color, onClose: () -> Unit) =
    DialogHeader(title = title, onDismiss = onClose, accentColor = accentColor)

/**
 * Stores the raw text. Whether it is a usable number is checked only by the Save button's enabled
 * rule.
 */
private fun onChipsTextChange(chipsText: MutableState<String>, value: String) {
    chipsText.value = value
}

/**
 * Medium label style keeps the field label smaller than the body-large input text.
 */
@Composable
private fun ChipCountLabel(str: AppStrings) {
    Text(
        str.chipCount,
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * Reading the holder's value inside this scope means only the button's content recomposes when the
 * table changes.
 */
@Composable
private fun RowScope.SelectedTableButtonContent(selectedTable: MutableState<Int>) {
    Text("${selectedTable.value}", style = MaterialTheme.typography.bodyLarge)
    Icon(
        Icons.Filled.ArrowDropDown, contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

// One menu entry per table; picking an entry selects it and closes the menu.
@Composable
private fun ColumnScope.TableMenuItems(
    tables: List<Int>,
    selectedTable: MutableState<Int>,
    str: AppStrings,
    tableExpanded: MutableState<Boolean>,
) {
    // Each entry's click lambda is remembered on the holder and its table number, so
    // recompositions reuse it.
    tables.forEach { table ->
        val onClick = remember(selectedTable, table) { { selectTable(table, selectedTable, tableExpanded) } }
        DropdownMenuItem(text = { TableMenuItemText(str, table) }, onClick = onClick)
    }
}

/**
 * The table string, a space and the number, the same text tableTitle builds.
 */
@Composable
private fun TableMenuItemText(str: AppStrings, table: Int) {
    Text("${str.table} $table", style = MaterialTheme.typography.bodyMedium)
}

/**
 * Stores the selection and closes the menu together, so one click both picks and dismisses.
 */
private fun selectTable(table: Int, selectedTable: MutableState<Int>, tableExpanded: MutableState<Boolean>) {
    selectedTable.value = table
    tableExpanded.value = false
}

/**
 * Same pattern as the table button, reading the seat holder.
 */
@Composable
private fun RowScope.SelectedSeatButtonContent(selectedSeat: MutableState<Int>) {
    Text("${selectedSeat.value}", style = MaterialTheme.typography.bodyLarge)
    Icon(
        Icons.Filled.ArrowDropDown, contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}

// One menu entry per seat; picking an entry selects it and closes the menu.
@Composable
private fun ColumnScope.SeatMenuItems(
    seats: List<Int>,
    selectedSeat: MutableState<Int>,
    str: AppStrings,
    seatExpanded: MutableState<Boolean>,
) {
    // Same remembered click lambdas as the table menu, keyed on the seat.
    seats.forEach { seat ->
        val onClick = remember(selectedSeat, seat) { { selectSeat(seat, selectedSeat, seatExpanded) } }
        DropdownMenuItem(text = { SeatMenuItemText(str, seat) }, onClick = onClick)
    }
}

/**
 * The seat string, a space and the number.
 */
@Composable
private fun SeatMenuItemText(str: AppStrings, seat: Int) {
    Text("${str.seat} $seat", style = MaterialTheme.typography.bodyMedium)
}

/**
 * Stores the seat and closes the menu.
 */
private fun selectSeat(seat: Int, selectedSeat: MutableState<Int>, seatExpanded: MutableState<Boolean>) {
    selectedSeat.value = seat
    seatExpanded.value = false
}

/**
 * The cancel string in the large label style.
 */
@Composable
private fun RowScope.CancelButtonLabel(str: AppStrings) {
    Text(str.cancel, style = MaterialTheme.typography.labelLarge)
}

/**
 * The save string in the large label style.
 */
@Composable
private fun RowScope.SaveButtonLabel(str: AppStrings) {
    Text(str.save, style = MaterialTheme.typography.labelLarge)
}
