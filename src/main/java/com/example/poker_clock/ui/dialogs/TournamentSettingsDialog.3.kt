/*
 * Pairs each cost field of a tournament entry (buy-in, rebuy, add-on, re-entry and bonus chips)
 * with a change handler and a small label. Each handler takes that field's MutableState<String>
 * and the new text, hands both to the matching set function and returns what it returns. The
 * labels read only from AppStrings, so every price label shows the same price text and every chips
 * label the same chips text; only where a label is placed tells which field it belongs to. All of
 * these functions are private to the file.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.poker_clock.ui.theme.AppStrings

// Input-change handlers and small label composables for the buy-in, rebuy, add-on, re-entry and
// bonus chips fields.

private fun onBuyInPriceChange(buyInPrice: MutableState<String>, it: String) = setBuyInPrice(buyInPrice, it)

@Composable
private fun BuyInPriceLabel(str: AppStrings) {
    // Uses the theme's labelSmall style, copied with its own font size, so the text renders at the
    // small label size.
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * The handler does no checking of its own and passes the raw text on unchanged.
 */
private fun onBuyInChipsChange(buyInChips: MutableState<String>, it: String) = setBuyInChips(buyInChips, it)

@Composable
private fun BuyInChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onRebuyPriceChange(rebuyPrice: MutableState<String>, it: String) = setRebuyPrice(rebuyPrice, it)

@Composable
private fun RebuyPriceLabel(str: AppStrings) {
    // Gives the same text as the buy-in price label.
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Like the other handlers, the name of the text parameter is it.
 */
private fun onRebuyChipsChange(rebuyChips: MutableState<String>, it: String) = setRebuyChips(rebuyChips, it)

@Composable
private fun RebuyChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onAddonPriceChange(addonPrice: MutableState<String>, it: String) = setAddonPrice(addonPrice, it)

@Composable
private fun AddonPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onAddonChipsChange(addonChips: MutableState<String>, it: String) = setAddonChips(addonChips, it)

@Composable
private fun AddonChipsLabel(str: AppStrings) {
    // Gives the same chips text as every other chips label.
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onReEntryPriceChange(reEntryPrice: MutableState<String>, it: String) = setReEntryPrice(reEntryPrice, it)

@Composable
private fun ReEntryPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Swapping two setter calls here would not fail to compile, because every setter takes the same
 * two types.
 */
private fun onReEntryChipsChange(reEntryChips: MutableState<String>, it: String) = setReEntryChips(reEntryChips, it)

@Composable
private fun ReEntryChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onBonusChipsPriceChange(bonusChipsPrice: MutableState<String>, it: String) = setBonusChipsPrice(bonusChipsPrice, it)

@Composable
private fun BonusChipsPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Holds the same pattern for bonus chips: the state for the field, then the new text.
 */
private fun onBonusChipsChipsChange(bonusChipsChips: MutableState<String>, it: String) = setBonusChipsChips(bonusChipsChips, it)

@Composable
private fun BonusChipsChipsLabel(str: AppStrings) {
    // The last of the eight labels; none of them takes a value or a modifier.
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}
