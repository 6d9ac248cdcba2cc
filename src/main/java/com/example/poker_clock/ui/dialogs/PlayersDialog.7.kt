/*
 * Collects the view model's table list as Compose state and keeps dialog-local selection, editing
 * and pending-action state in remembered variables. The selected table number picks one table
 * snapshot, and from it that table's seat list, and both are recomputed only when their inputs
 * change. Layout metrics come from a fixed 800×600 size plus the dense and compact settings. They
 * are pushed to the seat bar whenever either setting changes. A nested row builder shows a
 * player-database icon together with the current table and seat target.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

@Composable
fun PlayersDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
    onAddTemplatePlayer: ((templateName: String, tableNumber: Int, seatNumber: Int) -> Unit)? = null,
    onOpenPlayerDatabase: (() -> Unit)? = null,
) {
    // Each new list the view model emits recomposes the dialog and refreshes everything derived
    // from it.
    val tables by viewModel.tables.collectAsState()
    val str = LocalStrings.current

    var query by remember { mutableStateOf("") }
    var tableMin by remember { mutableStateOf("") }
    var tableMax by remember { mutableStateOf("") }
    // Table 0 matches only a table whose number is 0. Otherwise the snapshot below is null and the
    // seat list is empty.
    var selectedTable by remember { mutableStateOf(0) }
    var selectedSeat by remember { mutableStateOf(1) }

    var pendingDeleteTable by remember { mutableStateOf<Int?>(null) }
    var pendingArrangePlayers by remember { mutableStateOf(false) }
    var editingSeat by remember { mutableStateOf<Pair<Int, Int>?>(null) }

    val dense = LocalDenseHeader.current
    val compact = LocalCompactSpacing.current
    val tableMetrics =
        personalizedTableMetrics(
            DpSize(800.dp, 600.dp),
            defaultListenerScale(str),
            dense,
            compact,
        )

    val showTableEditor = remember { androidx.compose.runtime.mutableStateOf(false) }
    val editingTableNumber = remember { androidx.compose.runtime.mutableStateOf<Int?>(null) }

    // True when at least one seat in any table has a non-blank name, so seats holding only
    // whitespace count as empty.
    val hasAnyPlayers = tables.any { t -> t.seats.any { it.name.isNotBlank() } }

    // Keyed on dense and compact, so the seat-bar dimensions are reapplied only when one of those
    // flags changes, not on every recomposition.
    LaunchedEffect(dense, compact) {
        tableMetrics.applySeatBarDimensions()
    }

    var seatBarBoxHeight by remember { mutableStateOf(SEAT_BAR_PILL_SCALE.dp) }
    var seatBarStripMeasuredPx by remember { mutableIntStateOf(0) }

    // The lookup runs again only when the list or the selected number changes. With tables
    // numbered 1 and 2 and selectedTable 2, it yields table 2.
    val selectedTableSnapshot =
        androidx.compose.runtime.remember(tables, selectedTable) { tables.find { it.number == selectedTable } }
    // An unmatched selection yields an empty seat list rather than null.
    val selectedTableSeats =
        androidx.compose.runtime.remember(selectedTableSnapshot) { selectedTableSnapshot?.seats ?: emptyList() }

    val seatBarListState = androidx.compose.foundation.lazy.rememberLazyListState()

    // Declared on LazyItemScope, so it can only be emitted inside a lazy list item, and it reads
    // the dialog's current selection.
    @Composable
    fun LazyItemScope.PlayerDatabaseRow() {
        Spacer(Modifier.height(12.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Storage,
                contentDescription = str.playerDatabaseLabel,
                tint = Color.Red,
                modifier =
                    Modifier
                        .size(20.dp)
                        .clickable(enabled = onOpenPlayerDatabase != null) { onOpenPlayerDatabase?.invoke() },
            )
            // For example, table 3 and seat 5 render as the tap-to-add text followed by "3 / seat
            // 5".
            Text(
                text = "${str.playerDatabaseTapToAdd} $selectedTable / seat $selectedSeat",
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(Modifier.height(4.dp))
    }

}
