/*
 * Lists the tournament's seven entry kinds with their counts from the view model's webState and
 * shows the prize pool total from the same state. The buy-in and premium buy-in rows only add,
 * through onOpenPlayers with a dialog mode. The other five pass +1 and -1 to onTournamentPlus with
 * their dialog type, so the caller decides what each click does. EntryRow draws every row the same
 * way and hides its buttons when showSettingsButtons is false.
 */
package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.screen.PlayersDialogMode
import com.example.poker_clock.ui.screen.TournamentPlusDialogType
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.util.formatNumberWithSpaces

/**
 * The tournament's entries: each kind with its price, chips and count, and the prize pool after
 * rake. With the settings buttons shown, a kind's plus and minus open the player picker for it
 * (buy-in and premium buy-in through the players dialog) and the gear opens the tournament
 * settings.
 */
@Composable
internal fun TournamentInfoSection(
    viewModel: DesktopPokerTimerViewModel,
    textColor: Color,
    showSettingsButtons: Boolean,
    onTournamentPlus: (TournamentPlusDialogType, Int) -> Unit,
    onOpenPlayers: (PlayersDialogMode) -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    val str = LocalAppStrings.current
    // Collected as Compose state, so a change in any count or price redraws all rows.
    val web by viewModel.webState.collectAsState()
    Column(modifier.fillMaxWidth().padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(str.tournament.uppercase(), color = textColor, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (showSettingsButtons) {
                IconButton(onClick = onOpenSettings, modifier = Modifier.size(28.dp)) {
                    Icon(Icons.Default.Settings, str.tournamentSettings, Modifier.size(18.dp), tint = textColor)
                }
            }
        }
        // No onSubtract is given, so this row has a plus button but never a minus one.
        EntryRow(str.buyIn, web.buyInCount, web.buyInPrice, web.buyInChips, textColor, showSettingsButtons,
            onAdd = { onOpenPlayers(PlayersDialogMode.Standard) })
        dividerLambda()
        // The arguments are positional: the first lambda is onAdd (+1) and the second is
        // onSubtract (-1), both with the same dialog type.
        EntryRow(str.rebuy, web.rebuyCount, web.rebuyPrice, web.rebuyChips, textColor, showSettingsButtons,
            { onTournamentPlus(TournamentPlusDialogType.Rebuy, 1) }, { onTournamentPlus(TournamentPlusDialogType.Rebuy, -1) })
        dividerLambda()
        EntryRow(str.addon, web.addonCount, web.addonPrice, web.addonChips, textColor, showSettingsButtons,
            { onTournamentPlus(TournamentPlusDialogType.Addon, 1) }, { onTournamentPlus(TournamentPlusDialogType.Addon, -1) })
        dividerLambda()
        EntryRow(str.reentry, web.reEntryCount, web.reEntryPrice, web.reEntryChips, textColor, showSettingsButtons,
            { onTournamentPlus(TournamentPlusDialogType.ReEntry, 1) }, { onTournamentPlus(TournamentPlusDialogType.ReEntry, -1) })
        dividerLambda()
        EntryRow(str.bonusChips, web.bonusChipsCount, web.bonusChipsPrice, web.bonusChipsChips, textColor, showSettingsButtons,
            { onTournamentPlus(TournamentPlusDialogType.Bonus, 1) }, { onTournamentPlus(TournamentPlusDialogType.Bonus, -1) })
        dividerLambda()
        EntryRow(str.dealerAddon, web.dealerAddonCount, web.dealerAddonPrice, web.dealerAddonChips, textColor, showSettingsButtons,
            { onTournamentPlus(TournamentPlusDialogType.DealerAddon, 1) }, { onTournamentPlus(TournamentPlusDialogType.DealerAddon, -1) })
        dividerLambda()
        // The price is passed as 0.0, so this row never shows a price, only chips when there are
        // any.
        EntryRow(str.premiumBuyIn, web.premiumBuyInCount, 0.0, web.premiumBuyInChips, textColor, showSettingsButtons,
            onAdd = { onOpenPlayers(PlayersDialogMode.PremiumBuyIn) })
        dividerLambda()
        // "%.2f" uses the default locale, so 1234.5 shows as 1234.50 or 1234,50 depending on that
        // locale, followed by the euro sign.
        Text(
            "${str.prizePool} ${"%.2f".format(web.prizePoolTotal)} €",
            color = textColor,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 4.dp)
        )
    }
}

/**
 * One entry kind, drawn as the label and a faint details line on the left, then minus, count and
 * plus. The details join only the parts above zero with " · ". A price of 20.0 with 10000 chips
 * gives "20.00 €" plus the chips text, a price of 0 leaves only the chips, and zero for both drops
 * the line. The minus button needs showButtons and a non-null onSubtract, while the plus button
 * needs only showButtons.
 */
@Composable
private fun EntryRow(
    label: String,
    count: Int,
    price: Double,
    chips: Int,
    textColor: Color,
    showButtons: Boolean,
    onAdd: () -> Unit,
    onSubtract: (() -> Unit)? = null
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, color = textColor, style = MaterialTheme.typography.bodyMedium)
            val details = listOfNotNull(
                "%.2f €".format(price).takeIf { price > 0 },
                "${formatNumberWithSpaces(chips)} ${LocalAppStrings.current.chips.lowercase()}".takeIf { chips > 0 }
            )
            if (details.isNotEmpty()) {
                Text(details.joinToString(" · "), color = textColor.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
            }
        }
        if (showButtons && onSubtract != null) {
            IconButton(onClick = onSubtract, modifier = Modifier.size(24.dp)) {
                Icon(Icons.Default.Remove, "$label -", Modifier.size(16.dp), tint = textColor)
            }
        }
        // The count is drawn whether or not the buttons are.
        Text(count.toString(), color = textColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        if (showButtons) {
            IconButton(onClick = onAdd, modifier = Modifier.size(24.dp)) {
                Icon(Icons.Default.Add, "$label +", Modifier.size(16.dp), tint = textColor)
            }
        }
    }
}
