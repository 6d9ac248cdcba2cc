/*
 * Shows a modal dialog with a per-player table of tournament counters and a totals row beneath it.
 * The dialog collects the view model's player list and tournament settings as Compose state, so
 * the table redraws whenever either changes. It works out the display mode once and hands it to
 * each body row, and it hands the whole player list to the totals row. One horizontal ScrollState
 * is created in the dialog and shared by the header, every body row and the totals row, so all of
 * them scroll sideways together and the columns stay aligned.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings

/**
 * Weight of the player column, used by the header, body and totals rows so their first cells get
 * the same share of space.
 */
private val colPlayerWeight = 1f
/**
 * Fixed width of each of the seven counter columns, shared by all three row kinds; with 48 dp the
 * counters take 7 × 48 = 336 dp in total.
 */
private val colStatWidth = 48.dp

/**
 * Collects the state, builds the header row and scrolling body, and pins the totals row to the
 * bottom; onDismiss is called both on a dismiss request and from the header's close action.
 */
@Composable
fun TournamentStatisticsDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
) {
    // Collected as state, so adding or changing a player redraws the body rows and the totals
    // together.
    val allPlayers by viewModel.allPlayers.collectAsState()
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    // The players' names follow the settings' displayPlayerAs, as on the main screen.
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"
    // Localized strings from the composition local; every header label and the totals label come
    // from here.
    val s = LocalAppStrings.current
    Dialog(onDismissRequest = onDismiss, properties = settingsDialogProperties) {
        LightDialogTheme {
            Card(
                modifier = Modifier.settingsDialogSize(),
                shape = settingsDialogShape,
                elevation = CardDefaults.cardElevation(
                    defaultElevation = settingsDialogElevation,
                ),
            ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(dialogContentPadding),
            ) {
                DialogHeader(
                    title = s.statisticsTitle,
                    onDismiss = onDismiss,
                    accentColor = dialogAccentTournament,
                )
                // The header spacing and the extra 12 dp in the next spacer add up to the gap
                // above the table.
                Spacer(Modifier.height(dialogHeaderSpacing))
                Spacer(Modifier.height(12.dp))
                // Remembered here and passed down so every row shares it; a separate state per row
                // would let columns drift out of line when scrolled.
                val hScroll = rememberScrollState()
                // Fills the remaining space so the LazyColumn's weight(1f) takes whatever height
                // the header and totals rows leave free, keeping the totals visible while the body
                // scrolls.
                Column(modifier = Modifier.fillMaxSize()) {
                    // Table header — scrolls horizontally with data
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(hScroll)
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Header cells must keep the same order and widths as the cells in
                        // StatisticsTableRow and StatisticsTotalRow; reordering one without the
                        // others misaligns the columns.
                        Text(
                            text = s.playerHeader,
                            modifier = Modifier.weight(colPlayerWeight),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                        )
                        // Counter headers use the onSurfaceVariant colour, while the player header
                        // keeps the default text colour.
                        Text(
                            text = s.buyHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.preHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.rebHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.addHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.reeHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.bonHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = s.deaHeader,
                            modifier = Modifier.width(colStatWidth),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // Small gap between the fixed header and the scrolling body.
                    Spacer(Modifier.height(4.dp))
                    // Table body
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // One row per player in list order; an empty list shows no body rows, and
                        // the totals row then shows zeros.
                        items(allPlayers) { player ->
                            StatisticsTableRow(player = player, displayPlayerAs = displayPlayerAs, scrollState = hScroll)
                        }
                    }

                    // Separates the body from the totals row, which sits outside the LazyColumn
                    // and so does not scroll vertically.
                    Spacer(Modifier.height(8.dp))

                    // Total row
                    StatisticsTotalRow(players = allPlayers, scrollState = hScroll)
                }
            }
            } // Card
        } // LightDialogTheme
    } // Dialog
}

/**
 * Adds up each counter across all players and shows the sums in the same column layout as the body
 * rows, sharing the same horizontal scroll state.
 */
@Composable
private fun StatisticsTotalRow(
    players: List<Player>,
    scrollState: ScrollState,
) {
    val s = LocalAppStrings.current
    // Each count is clamped at zero before summing, so a negative stored value adds nothing;
    // counts 2, -1 and 3 give 5, not 4, which matches the clamped values shown in the body rows.
    val totalBuyIn = players.sumOf { it.buyInCount.coerceAtLeast(0) }
    // Premium is a flag, so its total is the number of players with the flag set, matching the 1
    // or 0 shown per row.
    val totalPre = players.count { it.premiumBuyIn }
    val totalReb = players.sumOf { it.rebuyCount.coerceAtLeast(0) }
    val totalAdd = players.sumOf { it.addonCount.coerceAtLeast(0) }
    val totalRee = players.sumOf { it.reEntryCount.coerceAtLeast(0) }
    val totalBon = players.sumOf { it.bonusChipsCount.coerceAtLeast(0) }
    val totalDea = players.sumOf { it.dealerAddonCount.coerceAtLeast(0) }
    // Uses the shared scroll state so the totals stay under their columns when the table is
    // scrolled sideways.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f))
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label cell takes the player-column weight, so the sums line up under the counter
        // headers.
        Text(
            text = s.total,
            modifier = Modifier.weight(colPlayerWeight),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalBuyIn.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalPre.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalReb.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalAdd.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalRee.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalBon.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = totalDea.toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Renders one player: a label made of the name and id, then the seven counters in header order.
 */
@Composable
private fun StatisticsTableRow(
    player: Player,
    displayPlayerAs: String,
    scrollState: ScrollState,
) {
    // A null or blank identity id is shown as a dash, so the label always has something inside its
    // brackets.
    val idStr = player.identityId?.takeIf { it.isNotBlank() } ?: "–"
    // A player's own display setting, when non-null, overrides the tournament-wide one passed in
    // by the dialog.
    val displayAs = player.displayAs ?: displayPlayerAs
    // Only the value "nickname" chooses the nickname, and only when it is not blank; a blank
    // nickname or any other mode falls back to the name.
    val nameStr = when (displayAs) {
        "nickname" -> if (!player.nickname.isNullOrBlank()) player.nickname ?: "" else player.name
        else -> player.name
    }
    // For example, name X with id 7 gives "X (7)", and name X with no id gives "X (–)".
    val playerLabel = "$nameStr ($idStr)"
    // Shares the dialog's scroll state, so scrolling any one row moves the header, all rows and
    // the totals together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = playerLabel,
            modifier = Modifier.weight(colPlayerWeight),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
        )
        // Negative counts are shown as 0, the same clamping that StatisticsTotalRow applies before
        // summing.
        Text(
            text = player.buyInCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The flag is shown as 1 or 0 so the column reads like the others and agrees with the
        // count in the totals row.
        Text(
            text = if (player.premiumBuyIn) "1" else "0",
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = player.rebuyCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = player.addonCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = player.reEntryCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = player.bonusChipsCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The last cell must stay in the same position as the last header and total cells to keep
        // the columns aligned.
        Text(
            text = player.dealerAddonCount.coerceAtLeast(0).toString(),
            modifier = Modifier.width(colStatWidth),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
