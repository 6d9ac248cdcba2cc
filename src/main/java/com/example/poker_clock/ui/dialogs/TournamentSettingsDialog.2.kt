/*
 * Holds the tournament settings form's text fields in Compose state holders and renders the dialog
 * card that edits them. Each price or chip count lives in a MutableState<String> that the caller
 * owns. Small read and write helpers get or set one holder's value, and a Boolean holder has its
 * own pair of helpers. Control runs from the body composable to the card and then to the field
 * layout. Every holder and the TournamentSettings state are passed down as holders rather than
 * their values, so each edit lands in the caller's state.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings

// State readers and writers for the tournament settings form fields, and the
// composables that lay out the dialog body and its card.
// Used here, declared in other parts:
//   @Composable fun ColumnScope.tournamentSettingsDialogFields(str: AppStrings, onDismiss: () -> Unit, viewModel: DesktopPokerTimerViewModel, buyInPrice: MutableState<String>, buyInChips: MutableState<String>, rebuyPrice: MutableState<String>, rebuyChips: MutableState<String>, addonPrice: MutableState<String>, addonChips: MutableState<String>, reEntryPrice: MutableState<String>, reEntryChips: MutableState<String>, bonusChipsPrice: MutableState<String>, bonusChipsChips: MutableState<String>, dealerAddonPrice: MutableState<String>, dealerAddonChips: MutableState<String>, premiumBuyInChips: MutableState<String>, tournamentSettings: State<TournamentSettings>)

private fun readTournamentSettings(state: State<TournamentSettings>): TournamentSettings = state.value

/**
 * Each read helper returns the holder's current value. When it is called during composition,
 * Compose records the read, so a later write recomposes the reader.
 */
private fun readBuyInPrice(state: MutableState<String>) = state.value

/**
 * Each write helper replaces the whole string without parsing or validating it. An empty or
 * non-numeric entry is stored exactly as typed, and turning the text into a number is left to
 * whoever consumes the holder.
 */
private fun writeBuyInPrice(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readBuyInChips(state: MutableState<String>) = state.value

private fun writeBuyInChips(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Rebuy, add-on, re-entry, bonus chips and dealer add-on follow the buy-in pattern. Each has a
 * price holder and a chip holder, and every holder has its own read and write pair.
 */
private fun readRebuyPrice(state: MutableState<String>) = state.value

private fun writeRebuyPrice(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readRebuyChips(state: MutableState<String>) = state.value

private fun writeRebuyChips(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readAddonPrice(state: MutableState<String>) = state.value

private fun writeAddonPrice(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readAddonChips(state: MutableState<String>) = state.value

private fun writeAddonChips(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readReEntryPrice(state: MutableState<String>) = state.value

private fun writeReEntryPrice(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readReEntryChips(state: MutableState<String>) = state.value

private fun writeReEntryChips(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readBonusChipsPrice(state: MutableState<String>) = state.value

private fun writeBonusChipsPrice(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The chip holder for bonus chips keeps the name bonusChipsChips as it stands, and it must be
 * passed distinctly from bonusChipsPrice.
 */
private fun readBonusChipsChips(state: MutableState<String>) = state.value

private fun writeBonusChipsChips(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readDealerAddonPrice(state: MutableState<String>) = state.value

private fun writeDealerAddonPrice(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readDealerAddonChips(state: MutableState<String>) = state.value

private fun writeDealerAddonChips(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Premium buy-in has only a chip-count holder and no price holder, so it contributes one argument,
 * not a pair, to the composables below.
 */
private fun readPremiumBuyInChips(state: MutableState<String>) = state.value

private fun writePremiumBuyInChips(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The Boolean flag uses the same get and set pattern as the string fields. Reading it in
 * composition subscribes the caller to later writes.
 */
private fun readFieldsInitialized(state: MutableState<Boolean>) = state.value

private fun writeFieldsInitialized(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The body composable passes all seventeen state arguments through unchanged. Adding a field means
 * adding a parameter here, in the card, and in tournamentSettingsDialogFields, keeping the same
 * named arguments.
 */
@Composable
private fun tournamentSettingsDialogBody(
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
    // The card and everything inside it are composed within LightDialogTheme, so they pick up
    // whatever styling that theme provides.
    LightDialogTheme {
        tournamentSettingsDialogCard(
            str = str,
            onDismiss = onDismiss,
            viewModel = viewModel,
            buyInPrice = buyInPrice,
            buyInChips = buyInChips,
            rebuyPrice = rebuyPrice,
            rebuyChips = rebuyChips,
            addonPrice = addonPrice,
            addonChips = addonChips,
            reEntryPrice = reEntryPrice,
            reEntryChips = reEntryChips,
            bonusChipsPrice = bonusChipsPrice,
            bonusChipsChips = bonusChipsChips,
            dealerAddonPrice = dealerAddonPrice,
            dealerAddonChips = dealerAddonChips,
            premiumBuyInChips = premiumBuyInChips,
            tournamentSettings = tournamentSettings
        )
    }
}

@Composable
private fun tournamentSettingsDialogCard(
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
    // The card gets its size from the settingsDialogSize modifier, its corner shape from
    // settingsDialogShape, and its elevation from settingsDialogElevation through
    // CardDefaults.cardElevation.
    Card(
        modifier = Modifier.settingsDialogSize(),
        shape = settingsDialogShape,
        elevation = CardDefaults.cardElevation(settingsDialogElevation)
    ) {
        // Material3 Card content runs in a ColumnScope, which is what allows the ColumnScope
        // extension tournamentSettingsDialogFields to be called here. Its fields stack vertically
        // inside the card. The tournamentSettings argument is passed as State, so the fields read
        // the settings current at their own composition.
        tournamentSettingsDialogFields(
            str = str,
            onDismiss = onDismiss,
            viewModel = viewModel,
            buyInPrice = buyInPrice,
            buyInChips = buyInChips,
            rebuyPrice = rebuyPrice,
            rebuyChips = rebuyChips,
            addonPrice = addonPrice,
            addonChips = addonChips,
            reEntryPrice = reEntryPrice,
            reEntryChips = reEntryChips,
            bonusChipsPrice = bonusChipsPrice,
            bonusChipsChips = bonusChipsChips,
            dealerAddonPrice = dealerAddonPrice,
            dealerAddonChips = dealerAddonChips,
            premiumBuyInChips = premiumBuyInChips,
            tournamentSettings = tournamentSettings
        )
    }
}
