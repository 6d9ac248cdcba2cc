/*
 * The player pickers of the Tournament+ family. TournamentPlusDialog picks the player who gets (or
 * loses) a re-buy, add-on, re-entry, bonus chips or dealer add-on; PremiumBuyInDialog gives or
 * takes the premium buy-in. Tapping a player changes the entry through the view model and closes
 * the picker.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.screen.TournamentPlusDialogType
import com.example.poker_clock.ui.theme.LocalAppStrings

/** A positive delta adds the entry to the player picked, a negative one subtracts it. */
@Composable
internal fun TournamentPlusDialog(
    viewModel: DesktopPokerTimerViewModel,
    type: TournamentPlusDialogType,
    delta: Int,
    onDismiss: () -> Unit,
) {
    val str = LocalAppStrings.current
    val allPlayers by viewModel.allPlayers.collectAsState()
    val add = delta > 0
    val title = when (type) {
        TournamentPlusDialogType.Rebuy -> if (add) str.selectPlayerRebuy else str.selectPlayerSubtractRebuy
        TournamentPlusDialogType.Addon -> if (add) str.selectPlayerAddon else str.selectPlayerSubtractAddon
        TournamentPlusDialogType.ReEntry -> if (add) str.selectPlayerReentry else str.selectPlayerSubtractReentry
        TournamentPlusDialogType.Bonus -> if (add) str.selectPlayerBonus else str.selectPlayerSubtractBonus
        TournamentPlusDialogType.DealerAddon -> if (add) str.selectPlayerDealerAddon else str.selectPlayerSubtractDealerAddon
    }
    // A re-entry is for a player who is out, so adding one lists only those.
    val players = if (add && type == TournamentPlusDialogType.ReEntry) allPlayers.filter { it.isEliminated } else allPlayers
    PlayerPickerDialog(viewModel, title, players, isMarked = { false }, onDismiss = onDismiss) { player ->
        when (type) {
            TournamentPlusDialogType.Rebuy -> viewModel.addRebuy(player, delta)
            TournamentPlusDialogType.Addon -> viewModel.addAddon(player, delta)
            TournamentPlusDialogType.ReEntry -> viewModel.addReEntry(player, delta)
            TournamentPlusDialogType.Bonus -> viewModel.addBonusChips(player, delta)
            TournamentPlusDialogType.DealerAddon -> viewModel.addDealerAddon(player, delta)
        }
    }
}

/**
 * The players dialog in the PremiumBuyIn header mode (PlayersDialogMode): the player tapped gains
 * the premium buy-in, or loses it when he has it (marked with a check).
 */
@Composable
internal fun PremiumBuyInDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit,
) {
    val str = LocalAppStrings.current
    val allPlayers by viewModel.allPlayers.collectAsState()
    PlayerPickerDialog(viewModel, str.premiumBuyIn, allPlayers, isMarked = { it.premiumBuyIn }, onDismiss = onDismiss) { player ->
        viewModel.setPremiumBuyIn(player, !player.premiumBuyIn)
    }
}

@Composable
private fun PlayerPickerDialog(
    viewModel: DesktopPokerTimerViewModel,
    title: String,
    players: List<Player>,
    isMarked: (Player) -> Boolean,
    onDismiss: () -> Unit,
    onPick: (Player) -> Unit,
) {
    val str = LocalAppStrings.current
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()
    val displayPlayerAs = tournamentSettings?.displayPlayerAs ?: "name"
    SettingsDialogFrame(title, onDismiss, dialogAccentTournament) {
        // This list has no empty-state text, so when no player matches, the area is
        // simply blank.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The key joins id, name, table and seat. For example, id 7 "Ann" at table
            // 1, seat 3 gives "7_Ann_1_3". If the player moves to seat 4, the key
            // changes, so the row is treated as a new item.
            items(players, key = { "${it.id}_${it.name}_${it.tableNumber}_${it.seatNumber}" }) { player ->
                // A per-player choice overrides the list-wide default.
                val displayAs = player.displayAs ?: displayPlayerAs
                val displayName = if (displayAs == "nickname") player.nickname?.takeIf { it.isNotBlank() } ?: player.name else player.name
                Card(
                    onClick = {
                        onPick(player)
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(displayName)
                            Text(
                                "${str.table} ${player.tableNumber} · ${str.seat} ${player.seatNumber}",
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        if (isMarked(player)) Icon(Icons.Default.Check, contentDescription = str.selected)
                    }
                }
            }
        }
    }
}
