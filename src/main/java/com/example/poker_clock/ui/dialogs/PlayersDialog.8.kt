/*
 * Two private composables for the tournament players dialog: one shows a saved player template as
 * a clickable card, and one picks a table and seat number. Both are stateless apart from their
 * menu open flags. Taps and picks go straight to the caller's callbacks. The caller owns the
 * chosen table and seat and must recompose with the new values to update the buttons. A seat is
 * blocked when the pair of the current table and that seat is in takenSlots.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.ui.theme.LocalAppStrings

/** Tournament players section from templates. */
@Composable
private fun TemplateRowForTournament(template: PlayerTemplate, onClick: () -> Unit) {
    // Strings come from the composition local, so this row must be composed under a provider of
    // LocalAppStrings.
    val str = LocalAppStrings.current
    // The whole card is the click target, and the tap goes straight to onClick.
    Card(onClick = onClick) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all width left after the 20dp icon, so long names
            // wrap instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = template.name,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                )
                // The caption line is skipped entirely when both fields are null, so the card
                // stays one line high.
                if (template.nickname != null || template.identityId != null) {
                    // listOfNotNull drops the missing part, so one field gives e.g. "ID: 7" with
                    // no stray separator, and both give "Nickname: Ace · ID: 7".
                    val caption = listOfNotNull(
                        template.nickname?.let { "Nickname: $it" },
                        template.identityId?.let { "ID: $it" },
                    ).joinToString(" · ")
                    Text(
                        text = caption,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // The icon is the only visual cue for the add action, so its description carries the
            // add label for accessibility.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = str.addToTournament,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

// Seat assignment for tournament player — dropdowns for table + seat
@Composable
private fun TableSeatDropdown(
    table: Int,
    seat: Int,
    tableCount: Int,
    totalSeats: Int,
    takenSlots: Set<Pair<Int, Int>>,
    onTableSelected: (Int) -> Unit,
    onSeatSelected: (Int) -> Unit,
) {
    val str = LocalAppStrings.current
    // Each menu's open flag is remembered per instance; the chosen table and seat are never stored
    // here.
    var tableExpanded by remember { mutableStateOf(false) }
    var seatExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Table dropdown
        Box(modifier = Modifier.height(28.dp)) {
            OutlinedButton(
                onClick = { tableExpanded = true },
                modifier = Modifier.fillMaxHeight(),
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
            ) {
                // This shows the table prop as passed, and it changes only when the caller
                // recomposes with the value from onTableSelected.
                Text(table.toString(), style = MaterialTheme.typography.labelSmall)
                Icon(
                    Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
            // Options run 1..tableCount inclusive; with tableCount at zero or below the range is
            // empty and the menu opens with no items.
            DropdownMenu(expanded = tableExpanded, onDismissRequest = { tableExpanded = false }) {
                (1..tableCount).forEach { number ->
                    DropdownMenuItem(
                        text = { Text("${str.tableLabel} $number") },
                        onClick = {
                            onTableSelected(number)
                            tableExpanded = false
                        },
                    )
                }
            }
        }

        // Seat dropdown
        Box(modifier = Modifier.height(28.dp)) {
            OutlinedButton(
                onClick = { seatExpanded = true },
                modifier = Modifier.fillMaxHeight(),
                contentPadding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
            ) {
                // The seat prop is shown as given, even if it lies outside 1..totalSeats.
                Text(seat.toString(), style = MaterialTheme.typography.labelSmall)
                Icon(
                    Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
            // Each seat number is checked against the current table prop, so after a table pick
            // the taken marks change only once the caller passes the new table.
            DropdownMenu(expanded = seatExpanded, onDismissRequest = { seatExpanded = false }) {
                (1..totalSeats).forEach { seatOption ->
                    val isTaken = (table to seatOption) in takenSlots
                    // Taken seats are dimmed to half alpha and disabled. For example, with table 2
                    // and takenSlots holding (2, 3), seat 3 cannot be chosen.
                    DropdownMenuItem(
                        text = {
                            Text(
                                "$seatOption",
                                color = if (isTaken) MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f) else Color.Unspecified
                            )
                        },
                        onClick = {
                            if (!isTaken) {
                                // This guard repeats the enabled check, so a taken seat never
                                // reaches the callback and its tap leaves the menu open.
                                onSeatSelected(seatOption)
                                // The menu closes only after a free seat is picked.
                                seatExpanded = false
                            }
                        },
                        enabled = !isTaken,
                    )
                }
            }
        }
    }
}
