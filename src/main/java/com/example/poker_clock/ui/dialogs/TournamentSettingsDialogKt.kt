/*
 * Renders the editable body of the tournament settings dialog, where each paid entry type gets a
 * price and a chip count. The caller owns every field as a MutableState<String>, so the text
 * fields only read and write those holders and keep no state of their own. Nothing reaches the
 * view model while typing. Save parses all strings, merges them into a copy of the current
 * TournamentSettings and passes that to saveTournamentSettings before closing. Reset asks the view
 * model to reset and blanks every holder, and Cancel only calls onDismiss.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

// Card content of the tournament settings dialog: the header, the scrolling list of
// buy-in, rebuy, add-on, re-entry, bonus, dealer add-on and premium buy-in fields,
// the reset action, and the dismiss and save buttons.
@Composable
private fun ColumnScope.TournamentSettingsContent(
    str: AppStrings,
    onDismiss: () -> Unit,
    viewModel: DesktopPokerTimerViewModel,
    buyInPrice: MutableState<String>,
    buyInChips: MutableState<String>,
    rebuyPrice: MutableState<String>,
    rebuyChips: MutableState<String>,
    addonPrice: MutableState<String>,
    addonChips: MutableState<String>,
    reEntryPrice: MutableState<String>,
    reEntryChips: MutableState<String>,
    bonusChipsPrice: MutableState<String>,
    bonusChipsChips: MutableState<String>,
    dealerAddonPrice: MutableState<String>,
    dealerAddonChips: MutableState<String>,
    premiumBuyInChips: MutableState<String>,
    tournamentSettings: State<TournamentSettings>
) {
    // The outer column fills the dialog card and applies the shared content padding. It stacks the
    // header, the scrollable fields and the fixed button row in that order.
    Column(modifier = Modifier.fillMaxSize().padding(dialogContentPadding)) {
        // The header is tinted with the tournament accent and gets the same onDismiss callback as
        // Cancel, with no save callback.
        DialogHeader(str.tournamentSettingsTitle, onDismiss, dialogAccentTournament)
        // This fixed gap separates the header from the scrolling list and does not scroll with it.
        Spacer(Modifier.height(dialogHeaderSpacing))
        // weight(1f) gives this list only the height left after the header and the button row.
        // verticalScroll lets the seven entry rows and Reset scroll inside that space, so Save and
        // Cancel stay on screen when the window is short.
        Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every entry row has the same layout: a bold label at least 80.dp wide, then price
            // and chip fields that split the remaining width equally through weight(1f). The
            // minimum label width keeps the field columns lined up when a label is short.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.buyIn, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                // The Decimal keyboard type is only a hint to the input method. Whatever text is
                // typed is stored in buyInPrice unchanged and is first interpreted when Save is
                // pressed.
                TextField(value = buyInPrice.value, onValueChange = { buyInPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                // Chip counts use the Number keyboard and are later read with toIntOrNull. Only a
                // plain whole number survives, so text such as 1.5 or a grouped 1,000 is stored as
                // 0 on Save.
                TextField(value = buyInChips.value, onValueChange = { buyInChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The rebuy row writes rebuyPrice and rebuyChips, which Save maps to rebuyRawPrice and
            // rebuyChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.rebuy, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = rebuyPrice.value, onValueChange = { rebuyPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = rebuyChips.value, onValueChange = { rebuyChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The add-on row feeds addonRawPrice and addonChips on Save.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.addon, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = addonPrice.value, onValueChange = { addonPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = addonChips.value, onValueChange = { addonChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The re-entry row writes reEntryPrice and reEntryChips, which Save maps to
            // reEntryRawPrice and reEntryChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.reentry, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = reEntryPrice.value, onValueChange = { reEntryPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = reEntryChips.value, onValueChange = { reEntryChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // In the bonus chips row, the chip text is saved into bonusChipsAmount rather than a
            // property ending in Chips, unlike the other rows.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.bonusChips, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = bonusChipsPrice.value, onValueChange = { bonusChipsPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = bonusChipsChips.value, onValueChange = { bonusChipsChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The dealer add-on row follows the same pattern and feeds dealerAddonRawPrice and
            // dealerAddonChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.dealerAddon, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = dealerAddonPrice.value, onValueChange = { dealerAddonPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = dealerAddonChips.value, onValueChange = { dealerAddonChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.premiumBuyIn, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                // Premium buy-in has no editable price. The row shows a fixed price of 0, and Save
                // sets no premium price property, so any such value in the current settings passes
                // through the copy unchanged.
                Text("${str.price}: 0", modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
                // Only the premium chip count is editable, and it is saved to premiumBuyInChips.
                TextField(value = premiumBuyInChips.value, onValueChange = { premiumBuyInChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // Reset first calls resetTournamentValues on the view model, then blanks all thirteen
            // holders so the fields stop showing the old text. The dialog stays open, and pressing
            // Save right after turns every blank field into zero; for example, buyInChips "" gives
            // toIntOrNull null, which falls back to 0.
            OutlinedButton(onClick = { viewModel.resetTournamentValues(); buyInPrice.value = ""; buyInChips.value = ""; rebuyPrice.value = ""; rebuyChips.value = ""; addonPrice.value = ""; addonChips.value = ""; reEntryPrice.value = ""; reEntryChips.value = ""; bonusChipsPrice.value = ""; bonusChipsChips.value = ""; dealerAddonPrice.value = ""; dealerAddonChips.value = ""; premiumBuyInChips.value = "" }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)) { Text(str.reset) }
        }
        // The button row sits outside the scrolling column, so it is always laid out below the
        // weighted list, and its two buttons split the width equally.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Cancel only calls onDismiss. The edits stay in the caller-owned holders and are
            // never sent to the view model.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text(str.cancel) }
            // Save builds newSettings with copy, so every TournamentSettings property not listed
            // here keeps its value from tournamentSettings.value. Prices go through
            // parseLocalizedDouble and counts through toIntOrNull, and each falls back to 0.0 or 0
            // when the result is null; for example, a price of "" and chips of "abc" both store
            // zero. saveTournamentSettings is called before onDismiss, so the dialog closes only
            // after the save call has returned.
            Button(onClick = { val newSettings = tournamentSettings.value.copy(buyInRawPrice = parseLocalizedDouble(buyInPrice.value) ?: 0.0, buyInChips = buyInChips.value.toIntOrNull() ?: 0, rebuyRawPrice = parseLocalizedDouble(rebuyPrice.value) ?: 0.0, rebuyChips = rebuyChips.value.toIntOrNull() ?: 0, addonRawPrice = parseLocalizedDouble(addonPrice.value) ?: 0.0, addonChips = addonChips.value.toIntOrNull() ?: 0, reEntryRawPrice = parseLocalizedDouble(reEntryPrice.value) ?: 0.0, reEntryChips = reEntryChips.value.toIntOrNull() ?: 0, bonusChipsRawPrice = parseLocalizedDouble(bonusChipsPrice.value) ?: 0.0, bonusChipsAmount = bonusChipsChips.value.toIntOrNull() ?: 0, dealerAddonRawPrice = parseLocalizedDouble(dealerAddonPrice.value) ?: 0.0, dealerAddonChips = dealerAddonChips.value.toIntOrNull() ?: 0, premiumBuyInChips = premiumBuyInChips.value.toIntOrNull() ?: 0); viewModel.saveTournamentSettings(newSettings); onDismiss() }, modifier = Modifier.weight(1f)) { Text(str.save) }
        }
    }
}
