/*
 * Provides the building blocks of the tournament settings dialog: text labels and button captions
 * read from AppStrings, change handlers for the text fields, and the save action. Every field
 * keeps its raw text in a MutableState<String>, and the change handlers store keystrokes without
 * checking them. Only saveTournamentSettings parses that text, builds one TournamentSettings,
 * passes it to the view model and then closes the dialog.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

/**
 * Shows the strings.priceNotInPrizePool text in the labelSmall style, the same small style used by
 * the chip labels below.
 */
@Composable
private fun priceNotInPrizePoolLabel(strings: AppStrings) {
    val priceNotInPrizePoolInUnknownNamespace = strings.priceNotInPrizePool
    Text(
        priceNotInPrizePoolInUnknownNamespace,
        style = MaterialTheme.typography.labelSmall
            .copy(fontSize = MaterialTheme.typography.labelSmall.fontSize)
    )
}

/**
 * Shows the shared strings.chips text, so it reads exactly like premiumBuyInChipsLabel.
 */
@Composable
private fun dealerAddonChipsLabel(strings: AppStrings) {
    val chipsInUnknownNamespace = strings.chips
    Text(
        chipsInUnknownNamespace,
        style = MaterialTheme.typography.labelSmall
            .copy(fontSize = MaterialTheme.typography.labelSmall.fontSize)
    )
}

/**
 * Separate from dealerAddonChipsLabel, but it shows the same text in the same style.
 */
@Composable
private fun premiumBuyInChipsLabel(strings: AppStrings) {
    val chipsInUnknownNamespace = strings.chips
    Text(
        chipsInUnknownNamespace,
        style = MaterialTheme.typography.labelSmall
            .copy(fontSize = MaterialTheme.typography.labelSmall.fontSize)
    )
}

/**
 * The RowScope receiver means this can only be called inside a Row, although the body never uses
 * the scope.
 */
@Composable
private fun RowScope.cancelButtonText(strings: AppStrings) {
    val cancelInUnknownNamespace = strings.cancel
    Text(
        cancelInUnknownNamespace,
        style = MaterialTheme.typography.labelLarge
            .copy(fontSize = MaterialTheme.typography.labelLarge.fontSize)
    )
}

/**
 * Stores the text exactly as typed, so "abc" stays in the field until save turns it into 0.0.
 */
private fun onDealerAddonPriceChange(v: String, dealerAddonPrice: MutableState<String>) {
    dealerAddonPrice.value = v
}

/**
 * Same labelLarge caption pattern as the cancel and save buttons.
 */
@Composable
private fun RowScope.resetEverythingButtonText(strings: AppStrings) {
    val resetEverythingInUnknownNamespace = strings.resetEverything
    Text(
        resetEverythingInUnknownNamespace,
        style = MaterialTheme.typography.labelLarge
            .copy(fontSize = MaterialTheme.typography.labelLarge.fontSize)
    )
}

/**
 * No check here; "1,000" is kept as text and only becomes 0 when saved.
 */
private fun onDealerAddonChipsChange(v: String, dealerAddonChips: MutableState<String>) {
    dealerAddonChips.value = v
}

// Unparsable input counts as zero; without stored settings a new row with id 1 is created.
private fun saveTournamentSettings(savedSettings: State<TournamentSettings?>, viewModel: DesktopPokerTimerViewModel, buyInPrice: MutableState<String>, buyInChips: MutableState<String>, rebuyPrice: MutableState<String>, rebuyChips: MutableState<String>, addonPrice: MutableState<String>, addonChips: MutableState<String>, reEntryPrice: MutableState<String>, reEntryChips: MutableState<String>, bonusChipsPrice: MutableState<String>, bonusChipsChips: MutableState<String>, dealerAddonPrice: MutableState<String>, dealerAddonChips: MutableState<String>, premiumBuyInChips: MutableState<String>, onDismiss: () -> Unit) {
    // If settings are already stored, copy keeps every field not listed here. If none are stored,
    // the positional constructor fills the slots this dialog does not edit with 0 or null.
    // Example: a price of "12.5" becomes 12.5 and "" becomes 0.0. For chip counts, "12.5", "1,000"
    // or "3000000000" (which is too large for Int) all become 0.
    viewModel.updateTournamentSettings(
        savedSettings.value?.copy(
            buyInPrice = buyInPrice.value.toDoubleOrNull() ?: 0.0,
            buyInChips = buyInChips.value.toIntOrNull() ?: 0,
            rebuyPrice = rebuyPrice.value.toDoubleOrNull() ?: 0.0,
            rebuyChips = rebuyChips.value.toIntOrNull() ?: 0,
            addonPrice = addonPrice.value.toDoubleOrNull() ?: 0.0,
            addonChips = addonChips.value.toIntOrNull() ?: 0,
            reEntryPrice = reEntryPrice.value.toDoubleOrNull() ?: 0.0,
            reEntryChips = reEntryChips.value.toIntOrNull() ?: 0,
            bonusChipsPrice = bonusChipsPrice.value.toDoubleOrNull() ?: 0.0,
            bonusChipsChips = bonusChipsChips.value.toIntOrNull() ?: 0,
            dealerAddonPrice = dealerAddonPrice.value.toDoubleOrNull() ?: 0.0,
            dealerAddonChips = dealerAddonChips.value.toIntOrNull() ?: 0,
            premiumBuyInChips = premiumBuyInChips.value.toIntOrNull() ?: 0
        ) ?: TournamentSettings(
            1L,
            buyInPrice.value.toDoubleOrNull() ?: 0.0,
            buyInChips.value.toIntOrNull() ?: 0,
            0,
            rebuyPrice.value.toDoubleOrNull() ?: 0.0,
            rebuyChips.value.toIntOrNull() ?: 0,
            0,
            addonPrice.value.toDoubleOrNull() ?: 0.0,
            addonChips.value.toIntOrNull() ?: 0,
            0,
            reEntryPrice.value.toDoubleOrNull() ?: 0.0,
            reEntryChips.value.toIntOrNull() ?: 0,
            0,
            bonusChipsPrice.value.toDoubleOrNull() ?: 0.0,
            bonusChipsChips.value.toIntOrNull() ?: 0,
            0,
            dealerAddonPrice.value.toDoubleOrNull() ?: 0.0,
            dealerAddonChips.value.toIntOrNull() ?: 0,
            0,
            premiumBuyInChips.value.toIntOrNull() ?: 0,
            0,
            null,
            null
        )
    )
    // Runs only after updateTournamentSettings has been called, so the dialog closes even when
    // some fields fell back to zero.
    onDismiss()
}

/**
 * Uses the labelLarge style, matching the other button captions.
 */
@Composable
private fun RowScope.saveButtonText(strings: AppStrings) {
    val saveInUnknownNamespace = strings.save
    Text(
        saveInUnknownNamespace,
        style = MaterialTheme.typography.labelLarge
            .copy(fontSize = MaterialTheme.typography.labelLarge.fontSize)
    )
}

/**
 * Follows the same raw-text pattern as the other change handlers; the value is parsed as an Int
 * only when saved.
 */
private fun onPremiumBuyInChipsChange(v: String, premiumBuyInChips: MutableState<String>) {
    premiumBuyInChips.value = v
}
