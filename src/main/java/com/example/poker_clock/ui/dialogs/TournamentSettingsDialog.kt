/*
 * Renders the editable body of the tournament settings dialog, where each paid entry type gets a
 * price and a chip count. The caller owns every field as a MutableState<String>, so the text
 * fields only read and write those holders and keep no state of their own. Nothing reaches the
 * view model while typing. Save parses all strings, merges them into a copy of the current
 * TournamentSettings and passes that to saveTournamentSettings before closing. Reset asks the view
 * model to reset and blanks every holder, and Cancel only calls onDismiss.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.PrimaryTimer
import com.example.poker_clock.ui.theme.SecondaryTournament
import com.example.poker_clock.ui.theme.DarkMetalBorder
import com.example.poker_clock.ui.theme.TextTertiary

/**
 * Диалог настройки параметров турнира (таб "Турнир" в настройках).
 */

@Composable
fun TournamentSettingsDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit
) {
    // Collecting the flow makes the dialog recompose whenever new settings are emitted. The value
    // can be null before settings arrive, so every read below uses safe calls or falls back to
    // defaults.
    val tournamentSettingsState = viewModel.tournamentSettings.collectAsState()
    val tournamentSettings by tournamentSettingsState

    // The entry-cost fields hold raw text rather than numbers. This keeps partial input such as
    // "12." or an empty field exactly as typed, and parsing happens only when a value is sent to
    // the view model. The state survives recomposition but starts empty again each time the dialog
    // enters composition.
    val buyInPrice = remember { mutableStateOf("") }
    val buyInChips = remember { mutableStateOf("") }
    val rebuyPrice = remember { mutableStateOf("") }
    val rebuyChips = remember { mutableStateOf("") }
    val addonPrice = remember { mutableStateOf("") }
    val addonChips = remember { mutableStateOf("") }
    val reEntryPrice = remember { mutableStateOf("") }
    val reEntryChips = remember { mutableStateOf("") }
    val bonusChipsPrice = remember { mutableStateOf("") }
    val bonusChipsChips = remember { mutableStateOf("") }
    val dealerAddonPrice = remember { mutableStateOf("") }
    val dealerAddonChips = remember { mutableStateOf("") }
    val premiumBuyInChips = remember { mutableStateOf("") }

    // Флаг: поля уже заполнены из настроек турнира
    val fieldsInitialized = remember { mutableStateOf(false) }

    // Обновляем поля при изменении настроек БД, но не затираем текущие значения
    LaunchedEffect(tournamentSettings) {
        // The effect restarts on every new settings value. Without this early return, each
        // new value (such as the one Reset brings) would replace the text being typed, for example
        // turning "5" into "5.0" while the user is typing.
        if (readFieldsInitialized(fieldsInitialized)) return@LaunchedEffect // поля уже инициализированы — не трогаем
        // If settings are still null, the flag stays false, so the first non-null emission will
        // fill the fields.
        val ts = tournamentSettings ?: return@LaunchedEffect
        // Zero values are shown as an empty field rather than as a zero. Prices are compared
        // against the Double string "0.0" and chip counts against the Int string "0". For example,
        // 150.0 becomes "150.0", while 0.0 becomes "".
        writeBuyInPrice(buyInPrice, ts.buyInPrice.toString().let { if (it != "0.0") it else "" })
        writeBuyInChips(buyInChips, ts.buyInChips.toString().let { if (it != "0") it else "" })
        writeRebuyPrice(rebuyPrice, ts.rebuyPrice.toString().let { if (it != "0.0") it else "" })
        writeRebuyChips(rebuyChips, ts.rebuyChips.toString().let { if (it != "0") it else "" })
        writeAddonPrice(addonPrice, ts.addonPrice.toString().let { if (it != "0.0") it else "" })
        writeAddonChips(addonChips, ts.addonChips.toString().let { if (it != "0") it else "" })
        writeReEntryPrice(reEntryPrice, ts.reEntryPrice.toString().let { if (it != "0.0") it else "" })
        writeReEntryChips(reEntryChips, ts.reEntryChips.toString().let { if (it != "0") it else "" })
        writeBonusChipsPrice(bonusChipsPrice, ts.bonusChipsPrice.toString().let { if (it != "0.0") it else "" })
        writeBonusChipsChips(bonusChipsChips, ts.bonusChipsChips.toString().let { if (it != "0") it else "" })
        writeDealerAddonPrice(dealerAddonPrice, ts.dealerAddonPrice.toString().let { if (it != "0.0") it else "" })
        writeDealerAddonChips(dealerAddonChips, ts.dealerAddonChips.toString().let { if (it != "0") it else "" })
        writePremiumBuyInChips(premiumBuyInChips, ts.premiumBuyInChips.toString().let { if (it != "0") it else "" })
        // Setting the flag last means the fields are marked as filled only after all thirteen
        // assignments have run.
        writeFieldsInitialized(fieldsInitialized, true)
    }

    val strings = LocalAppStrings.current

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties
    ) {
        tournamentSettingsDialogBody(
            str = strings,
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
            tournamentSettings = tournamentSettingsState
        )
    }
}

/*
 * Holds the tournament settings form's text fields in Compose state holders and renders the dialog
 * card that edits them. Each price or chip count lives in a MutableState<String> that the caller
 * owns. Small read and write helpers get or set one holder's value, and a Boolean holder has its
 * own pair of helpers. Control runs from the body composable to the card and then to the field
 * layout. Every holder and the TournamentSettings state are passed down as holders rather than
 * their values, so each edit lands in the caller's state.
 */

// State readers and writers for the tournament settings form fields, and the
// composables that lay out the dialog body and its card.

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
    tournamentSettings: State<TournamentSettings?>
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
    tournamentSettings: State<TournamentSettings?>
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

// Card content of the tournament settings dialog: the header, the scrolling list of
// buy-in, rebuy, add-on, re-entry, bonus, dealer add-on and premium buy-in fields,
// the reset action, and the dismiss and save buttons.
@Composable
private fun ColumnScope.tournamentSettingsDialogFields(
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
    tournamentSettings: State<TournamentSettings?>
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
            // === Стоимость участия ===
            // Every entry row has the same layout: a bold label at least 80.dp wide, then price
            // and chip fields that split the remaining width equally through weight(1f). The
            // minimum label width keeps the field columns lined up when a label is short.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.buyIn, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                // The Decimal keyboard type is only a hint to the input method. Whatever text is
                // typed is stored in buyInPrice unchanged and is first interpreted when Save is
                // pressed.
                TextField(value = readBuyInPrice(buyInPrice), onValueChange = { onBuyInPriceChange(buyInPrice, it) }, label = { BuyInPriceLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                // Chip counts use the Number keyboard and are later read with toIntOrNull. Only a
                // plain whole number survives, so text such as 1.5 or a grouped 1,000 is stored as
                // 0 on Save.
                TextField(value = readBuyInChips(buyInChips), onValueChange = { onBuyInChipsChange(buyInChips, it) }, label = { BuyInChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The rebuy row writes rebuyPrice and rebuyChips, which Save maps to rebuyPrice and
            // rebuyChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.rebuy, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = readRebuyPrice(rebuyPrice), onValueChange = { onRebuyPriceChange(rebuyPrice, it) }, label = { RebuyPriceLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = readRebuyChips(rebuyChips), onValueChange = { onRebuyChipsChange(rebuyChips, it) }, label = { RebuyChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The add-on row feeds addonPrice and addonChips on Save.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.addon, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = readAddonPrice(addonPrice), onValueChange = { onAddonPriceChange(addonPrice, it) }, label = { AddonPriceLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = readAddonChips(addonChips), onValueChange = { onAddonChipsChange(addonChips, it) }, label = { AddonChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The re-entry row writes reEntryPrice and reEntryChips, which Save maps to
            // reEntryPrice and reEntryChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.reentry, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = readReEntryPrice(reEntryPrice), onValueChange = { onReEntryPriceChange(reEntryPrice, it) }, label = { ReEntryPriceLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = readReEntryChips(reEntryChips), onValueChange = { onReEntryChipsChange(reEntryChips, it) }, label = { ReEntryChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // In the bonus chips row, the chip text is saved into bonusChipsChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.bonusChips, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = readBonusChipsPrice(bonusChipsPrice), onValueChange = { onBonusChipsPriceChange(bonusChipsPrice, it) }, label = { BonusChipsPriceLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = readBonusChipsChips(bonusChipsChips), onValueChange = { onBonusChipsChipsChange(bonusChipsChips, it) }, label = { BonusChipsChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The dealer add-on row follows the same pattern and feeds dealerAddonPrice and
            // dealerAddonChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.dealerAddon, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = readDealerAddonPrice(dealerAddonPrice), onValueChange = { onDealerAddonPriceChange(it, dealerAddonPrice) }, label = { priceNotInPrizePoolLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = readDealerAddonChips(dealerAddonChips), onValueChange = { onDealerAddonChipsChange(it, dealerAddonChips) }, label = { dealerAddonChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.premiumBuyIn, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                // Premium buy-in has no editable price. The row shows a fixed price of 0, and Save
                // sets no premium price property, so any such value in the current settings passes
                // through the copy unchanged.
                Text("${str.price}: 0", modifier = Modifier.weight(1f), style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
                // Only the premium chip count is editable, and it is saved to premiumBuyInChips.
                TextField(value = readPremiumBuyInChips(premiumBuyInChips), onValueChange = { onPremiumBuyInChipsChange(it, premiumBuyInChips) }, label = { premiumBuyInChipsLabel(str) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // === Обнулить турнир ===
            // Reset first calls resetTournamentValues on the view model, then blanks all thirteen
            // holders so the fields stop showing the old text. The dialog stays open, and pressing
            // Save right after turns every blank field into zero; for example, buyInChips "" gives
            // toIntOrNull null, which falls back to 0.
            OutlinedButton(onClick = { viewModel.resetTournamentValues(); buyInPrice.value = ""; buyInChips.value = ""; rebuyPrice.value = ""; rebuyChips.value = ""; addonPrice.value = ""; addonChips.value = ""; reEntryPrice.value = ""; reEntryChips.value = ""; bonusChipsPrice.value = ""; bonusChipsChips.value = ""; dealerAddonPrice.value = ""; dealerAddonChips.value = ""; premiumBuyInChips.value = "" }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)) { resetEverythingButtonText(str) }
        }
        // The button row sits outside the scrolling column, so it is always laid out below the
        // weighted list, and its two buttons split the width equally.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Cancel only calls onDismiss. The edits stay in the caller-owned holders and are
            // never sent to the view model.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { cancelButtonText(str) }
            // Save builds newSettings with copy, so every TournamentSettings property not listed
            // here keeps its value from tournamentSettings.value. Prices go through
            // parseLocalizedDouble and counts through toIntOrNull, and each falls back to 0.0 or 0
            // when the result is null; for example, a price of "" and chips of "abc" both store
            // zero. saveTournamentSettings is called before onDismiss, so the dialog closes only
            // after the save call has returned.
            Button(onClick = { saveTournamentSettings(tournamentSettings, viewModel, buyInPrice, buyInChips, rebuyPrice, rebuyChips, addonPrice, addonChips, reEntryPrice, reEntryChips, bonusChipsPrice, bonusChipsChips, dealerAddonPrice, dealerAddonChips, premiumBuyInChips, onDismiss) }, modifier = Modifier.weight(1f)) { saveButtonText(str) }
        }
    }
}

/*
 * Pairs each cost field of a tournament entry (buy-in, rebuy, add-on, re-entry and bonus chips)
 * with a change handler and a small label. Each handler takes that field's MutableState<String>
 * and the new text, hands both to the matching set function and returns what it returns. The
 * labels read only from AppStrings, so every price label shows the same price text and every chips
 * label the same chips text; only where a label is placed tells which field it belongs to. All of
 * these functions are private to the file.
 */

// Input-change handlers and small label composables for the buy-in, rebuy, add-on, re-entry and
// bonus chips fields.

private fun onBuyInPriceChange(buyInPrice: MutableState<String>, it: String) = writeBuyInPrice(buyInPrice, it)

@Composable
private fun BuyInPriceLabel(str: AppStrings) {
    // Uses the theme's labelSmall style, copied with its own font size, so the text renders at the
    // small label size.
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * The handler does no checking of its own and passes the raw text on unchanged.
 */
private fun onBuyInChipsChange(buyInChips: MutableState<String>, it: String) = writeBuyInChips(buyInChips, it)

@Composable
private fun BuyInChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onRebuyPriceChange(rebuyPrice: MutableState<String>, it: String) = writeRebuyPrice(rebuyPrice, it)

@Composable
private fun RebuyPriceLabel(str: AppStrings) {
    // Gives the same text as the buy-in price label.
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Like the other handlers, the name of the text parameter is it.
 */
private fun onRebuyChipsChange(rebuyChips: MutableState<String>, it: String) = writeRebuyChips(rebuyChips, it)

@Composable
private fun RebuyChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onAddonPriceChange(addonPrice: MutableState<String>, it: String) = writeAddonPrice(addonPrice, it)

@Composable
private fun AddonPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onAddonChipsChange(addonChips: MutableState<String>, it: String) = writeAddonChips(addonChips, it)

@Composable
private fun AddonChipsLabel(str: AppStrings) {
    // Gives the same chips text as every other chips label.
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onReEntryPriceChange(reEntryPrice: MutableState<String>, it: String) = writeReEntryPrice(reEntryPrice, it)

@Composable
private fun ReEntryPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Swapping two setter calls here would not fail to compile, because every setter takes the same
 * two types.
 */
private fun onReEntryChipsChange(reEntryChips: MutableState<String>, it: String) = writeReEntryChips(reEntryChips, it)

@Composable
private fun ReEntryChipsLabel(str: AppStrings) {
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

private fun onBonusChipsPriceChange(bonusChipsPrice: MutableState<String>, it: String) = writeBonusChipsPrice(bonusChipsPrice, it)

@Composable
private fun BonusChipsPriceLabel(str: AppStrings) {
    Text(str.price, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/**
 * Holds the same pattern for bonus chips: the state for the field, then the new text.
 */
private fun onBonusChipsChipsChange(bonusChipsChips: MutableState<String>, it: String) = writeBonusChipsChips(bonusChipsChips, it)

@Composable
private fun BonusChipsChipsLabel(str: AppStrings) {
    // The last of the eight labels; none of them takes a value or a modifier.
    Text(str.chips, style = MaterialTheme.typography.labelSmall.copy(fontSize = MaterialTheme.typography.labelSmall.fontSize))
}

/*
 * Provides the building blocks of the tournament settings dialog: text labels and button captions
 * read from AppStrings, change handlers for the text fields, and the save action. Every field
 * keeps its raw text in a MutableState<String>, and the change handlers store keystrokes without
 * checking them. Only saveTournamentSettings parses that text, builds one TournamentSettings,
 * passes it to the view model and then closes the dialog.
 */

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
            buyInPrice = parseLocalizedDouble(buyInPrice.value) ?: 0.0,
            buyInChips = buyInChips.value.toIntOrNull() ?: 0,
            rebuyPrice = parseLocalizedDouble(rebuyPrice.value) ?: 0.0,
            rebuyChips = rebuyChips.value.toIntOrNull() ?: 0,
            addonPrice = parseLocalizedDouble(addonPrice.value) ?: 0.0,
            addonChips = addonChips.value.toIntOrNull() ?: 0,
            reEntryPrice = parseLocalizedDouble(reEntryPrice.value) ?: 0.0,
            reEntryChips = reEntryChips.value.toIntOrNull() ?: 0,
            bonusChipsPrice = parseLocalizedDouble(bonusChipsPrice.value) ?: 0.0,
            bonusChipsChips = bonusChipsChips.value.toIntOrNull() ?: 0,
            dealerAddonPrice = parseLocalizedDouble(dealerAddonPrice.value) ?: 0.0,
            dealerAddonChips = dealerAddonChips.value.toIntOrNull() ?: 0,
            premiumBuyInChips = premiumBuyInChips.value.toIntOrNull() ?: 0
        ) ?: TournamentSettings(
            1L,
            parseLocalizedDouble(buyInPrice.value) ?: 0.0,
            buyInChips.value.toIntOrNull() ?: 0,
            0,
            parseLocalizedDouble(rebuyPrice.value) ?: 0.0,
            rebuyChips.value.toIntOrNull() ?: 0,
            0,
            parseLocalizedDouble(addonPrice.value) ?: 0.0,
            addonChips.value.toIntOrNull() ?: 0,
            0,
            parseLocalizedDouble(reEntryPrice.value) ?: 0.0,
            reEntryChips.value.toIntOrNull() ?: 0,
            0,
            parseLocalizedDouble(bonusChipsPrice.value) ?: 0.0,
            bonusChipsChips.value.toIntOrNull() ?: 0,
            0,
            parseLocalizedDouble(dealerAddonPrice.value) ?: 0.0,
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

/** Reads a price typed with a decimal comma or point: "12,5" and "12.5" both give 12.5. */
private fun parseLocalizedDouble(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

/*
 * Shows the tournament settings dialog and writes each edit to the view model right away, with no
 * separate save step. Settings are read from the view model's tournamentSettings flow. Starting
 * stack and blind ratio, which no column holds, are left out. The entry-cost fields are
 * different: they keep their own local text state, which is filled once from the first non-null
 * settings value. Each edit then updates that text and calls a view model update method, which
 * parses the text to a number.
 *
 * This is the rival body of the dialog, kept as an alternate that nothing calls:
 * TournamentSettingsDialog above edits the same settings and saves them together. Its
 * registration, betting and sync rows edit and send nothing, and no AppStrings field holds their
 * texts, so they are English only.
 */
@Composable
private fun TournamentSettingsLiveDialog(
    viewModel: DesktopPokerTimerViewModel,
    onDismiss: () -> Unit
) {
    // Collecting the flow makes the dialog recompose whenever new settings are emitted. The value
    // can be null before settings arrive, so every read below uses safe calls or falls back to
    // defaults.
    val tournamentSettings by viewModel.tournamentSettings.collectAsState()

    // The entry-cost fields hold raw text rather than numbers. This keeps partial input such as
    // "12." or an empty field exactly as typed, and parsing happens only when a value is sent to
    // the view model. The state survives recomposition but starts empty again each time the dialog
    // enters composition.
    var buyInPrice by remember { mutableStateOf("") }
    var buyInChips by remember { mutableStateOf("") }
    var rebuyPrice by remember { mutableStateOf("") }
    var rebuyChips by remember { mutableStateOf("") }
    var addonPrice by remember { mutableStateOf("") }
    var addonChips by remember { mutableStateOf("") }
    var reEntryPrice by remember { mutableStateOf("") }
    var reEntryChips by remember { mutableStateOf("") }
    var bonusChipsPrice by remember { mutableStateOf("") }
    var bonusChipsChips by remember { mutableStateOf("") }
    var dealerAddonPrice by remember { mutableStateOf("") }
    var dealerAddonChips by remember { mutableStateOf("") }
    var premiumBuyInChips by remember { mutableStateOf("") }

    // Флаг: поля уже заполнены из настроек турнира
    var fieldsInitialized by remember { mutableStateOf(false) }

    // Обновляем поля при изменении настроек БД, но не затираем текущие значения
    LaunchedEffect(tournamentSettings) {
        // The effect restarts on every new settings value. Without this early return, each
        // keystroke that updates the view model could echo back and replace the text, for example
        // turning "5" into "5.0" while the user is typing.
        if (fieldsInitialized) return@LaunchedEffect // поля уже инициализированы — не трогаем
        // If settings are still null, the flag stays false, so the first non-null emission will
        // fill the fields.
        val ts = tournamentSettings ?: return@LaunchedEffect
        // Zero values are shown as an empty field rather than as a zero. Prices are compared
        // against the Double string "0.0" and chip counts against the Int string "0". For example,
        // 150.0 becomes "150.0", while 0.0 becomes "".
        buyInPrice = ts.buyInPrice.toString().let { if (it != "0.0") it else "" }
        buyInChips  = ts.buyInChips.toString().let { if (it != "0") it else "" }
        rebuyPrice = ts.rebuyPrice.toString().let { if (it != "0.0") it else "" }
        rebuyChips  = ts.rebuyChips.toString().let { if (it != "0") it else "" }
        addonPrice = ts.addonPrice.toString().let { if (it != "0.0") it else "" }
        addonChips  = ts.addonChips.toString().let { if (it != "0") it else "" }
        reEntryPrice = ts.reEntryPrice.toString().let { if (it != "0.0") it else "" }
        reEntryChips  = ts.reEntryChips.toString().let { if (it != "0") it else "" }
        bonusChipsPrice = ts.bonusChipsPrice.toString().let { if (it != "0.0") it else "" }
        bonusChipsChips  = ts.bonusChipsChips.toString().let { if (it != "0") it else "" }
        dealerAddonPrice = ts.dealerAddonPrice.toString().let { if (it != "0.0") it else "" }
        dealerAddonChips  = ts.dealerAddonChips.toString().let { if (it != "0") it else "" }
        premiumBuyInChips  = ts.premiumBuyInChips.toString().let { if (it != "0") it else "" }
        // Setting the flag last means the fields are marked as filled only after all thirteen
        // assignments have run.
        fieldsInitialized = true
    }

    val strings = LocalAppStrings.current

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties
    ) {
        // The card is capped at 600 dp tall. The title row sits above the content column inside
        // the card.
        Card(
            modifier = Modifier.fillMaxWidth().heightIn(max = 600.dp),
            shape = DarkMercury.CardShape,
            elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DarkMercury.SettingsBackground)
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    strings.tabTournament,
                    fontWeight = FontWeight.SemiBold,
                    color = DarkMercury.TextPrimary,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
                )
                // The weighted spacer takes up the leftover width, which pushes the close button
                // to the right edge. The close button and a dismiss request both call the same
                // onDismiss.
                Spacer(Modifier.weight(1f))
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.padding(end = 4.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = DarkMercury.TextPrimary
                    )
                }
            }

        // All sections are stacked in this column, with 16 dp between items.
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // === Основные настройки ===
            Text(strings.mainSettings, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = DarkMercury.TextPrimary)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("Стартовый стек:", color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                // The starting stack field is left out: no column holds it.
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            // === Стоимость участия ===
            Text(strings.entryCost, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = DarkMercury.TextPrimary)

            // Each rebuy callback sends both price and chips. The edited value is paired with the
            // other field's current local text. Blank or unparsable text is sent as 0.0 or 0. For
            // example, typing "20" in price while chips holds "5000" sends rebuyPrice 20.0 and
            // rebuyChips 5000.
            EntryCostRow(
                label = strings.rebuy,
                price = rebuyPrice,
                chips = rebuyChips,
                onPriceChange = { rebuyPrice = it; viewModel.updateEntryCost(rebuyPrice = it.toDoubleOrNull() ?: 0.0, rebuyChips = rebuyChips.toIntOrNull() ?: 0) },
                onChipsChange = { rebuyChips = it; viewModel.updateEntryCost(rebuyPrice = rebuyPrice.toDoubleOrNull() ?: 0.0, rebuyChips = it.toIntOrNull() ?: 0) },
                strings = strings
            )

            // The add-on row pairs its price and chips the same way as the rebuy row.
            EntryCostRow(
                label = strings.addon,
                price = addonPrice,
                chips = addonChips,
                onPriceChange = { addonPrice = it; viewModel.updateEntryCost(addonPrice = it.toDoubleOrNull() ?: 0.0, addonChips = addonChips.toIntOrNull() ?: 0) },
                onChipsChange = { addonChips = it; viewModel.updateEntryCost(addonPrice = addonPrice.toDoubleOrNull() ?: 0.0, addonChips = it.toIntOrNull() ?: 0) },
                strings = strings
            )

            // The re-entry row also sends both values on every edit.
            EntryCostRow(
                label = strings.reEntry,
                price = reEntryPrice,
                chips = reEntryChips,
                onPriceChange = { reEntryPrice = it; viewModel.updateEntryCost(reEntryPrice = it.toDoubleOrNull() ?: 0.0, reEntryChips = reEntryChips.toIntOrNull() ?: 0) },
                onChipsChange = { reEntryChips = it; viewModel.updateEntryCost(reEntryPrice = reEntryPrice.toDoubleOrNull() ?: 0.0, reEntryChips = it.toIntOrNull() ?: 0) },
                strings = strings
            )

            // Because priceOnly is set, only the price is editable here. The chips callback does
            // nothing, and only bonusChipsPrice is sent.
            EntryCostRow(
                label = strings.bonusChips,
                price = bonusChipsPrice,
                chips = bonusChipsChips,
                onPriceChange = { bonusChipsPrice = it; viewModel.updateEntryCost(bonusChipsPrice = it.toDoubleOrNull() ?: 0.0) },
                onChipsChange = { },
                strings = strings,
                priceOnly = true
            )

            // Unlike the rows above, the dealer add-on sends only the value that was edited,
            // either the price or the chips, as a single named argument.
            EntryCostRow(
                label = strings.dealerAddon,
                price = dealerAddonPrice,
                chips = dealerAddonChips,
                onPriceChange = { dealerAddonPrice = it; viewModel.updateEntryCost(dealerAddon = it.toDoubleOrNull() ?: 0.0) },
                onChipsChange = { dealerAddonChips = it; viewModel.updateEntryCost(dealerAddonChips = it.toIntOrNull() ?: 0) },
                strings = strings
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(strings.buyIn, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                // The chips field comes first, then "+", then the price field. Each one sends only
                // its own value, with blank or unparsable text becoming 0 or 0.0.
                EditableTextField(value = buyInChips, onValueChange = {
                    buyInChips = it
                    viewModel.updateEntryCost(buyInChips = it.toIntOrNull() ?: 0)
                }, strings = strings, suffix = "")
                Text("+", color = DarkMercury.TextSecondary)
                EditableTextField(value = buyInPrice, onValueChange = {
                    buyInPrice = it
                    viewModel.updateEntryCost(buyInPrice = it.toDoubleOrNull() ?: 0.0)
                }, strings = strings, suffix = "")
            }

            // Because chipsOnly is set, only chips are editable, and price is passed as an empty
            // string. Edits update only the local premiumBuyInChips text; no view model call is
            // made in this callback.
            EntryCostRow(
                label = strings.premiumBuyIn,
                price = "",
                chips = premiumBuyInChips,
                onPriceChange = { },
                onChipsChange = { premiumBuyInChips = it },
                strings = strings,
                chipsOnly = true
            )

            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            // === Период регистрации ===
            Text(strings.registrationPeriod, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = DarkMercury.TextPrimary)

            // The registration period section has three rows, each pairing a label with a field
            // that shows "0".
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(strings.startRegistrationAfter, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                EditableTextField(value = "0", onValueChange = { }, strings = strings)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(strings.stopRegistrationAfter, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                EditableTextField(value = "0", onValueChange = { }, strings = strings)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(strings.reEntryUntilLevel, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                EditableTextField(value = "0", onValueChange = { }, strings = strings)
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            // === Настройки ставок ===
            Text(strings.bettingSettings, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = DarkMercury.TextPrimary)

            // The betting section's quick bet step row shows the label prefixed with an emoji,
            // next to a field showing "1000".
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("🪄 ${strings.quickBetStep}", color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                EditableTextField(value = "1000", onValueChange = { }, strings = strings)
            }


            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            // === Информация о турнире ===
            Text(strings.tournamentInfo, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = DarkMercury.TextPrimary)

            // Tournament name and description appear here as small placeholder-coloured labels.
            Text(strings.tournamentName, color = DarkMercury.TextPlaceholder, fontSize = 12.sp)
            Text("Описание", color = DarkMercury.TextPlaceholder, fontSize = 12.sp)


            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two action buttons share one row, told apart by their container colours and
                // the emoji prefixes on their labels.
                Button(
                    onClick = { },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DarkMercury.SettingsOptionActive
                    ),
                    shape = DarkMercury.ButtonShape
                ) {
                    Text("🔄 ${strings.sync}", color = DarkMercury.TextPrimary)
                }
                Button(
                    onClick = { },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DarkMercury.SettingsBorder
                    ),
                    shape = DarkMercury.ButtonShape
                ) {
                    Text("📤 ${strings.sendTournament}", color = DarkMercury.TextPrimary)
                }
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))

            // === Обнулить турнир ===
            Button(
                onClick = { },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = DarkMercury.TimerRed
                ),
                shape = DarkMercury.ButtonShape
            ) {
                Text(strings.resetTournament, color = DarkMercury.TextPrimary, fontWeight = FontWeight.SemiBold)
            }
        }
    }

    }

}

// The rival body's DarkMercury look, mapped onto this program's dialog shape and colours.
private object DarkMercury {
    val CardShape = settingsDialogShape
    val ButtonShape = settingsDialogShape
    val SettingsBackground = DialogSurfaceColor
    val TextPrimary = com.example.poker_clock.ui.theme.TextPrimary
    val TextSecondary = com.example.poker_clock.ui.theme.TextSecondary
    val TextPlaceholder = TextTertiary
    val TimerRed = PrimaryTimer
    val SettingsOptionActive = SecondaryTournament
    val SettingsBorder = DarkMetalBorder
}

// Texts the rival body reads under other names.
private val AppStrings.tabTournament get() = tournament
private val AppStrings.mainSettings get() = tournamentSettings
private val AppStrings.entryCost get() = price
private val AppStrings.reEntry get() = reentry
private val AppStrings.tournamentInfo get() = tournamentDetails
private val AppStrings.tournamentName get() = nameLabel
private val AppStrings.resetTournament get() = resetEverything
private val AppStrings.registrationPeriod get() = "Registration period"
private val AppStrings.startRegistrationAfter get() = "Start registration after"
private val AppStrings.stopRegistrationAfter get() = "Stop registration after"
private val AppStrings.reEntryUntilLevel get() = "Re-entry until level"
private val AppStrings.bettingSettings get() = "Betting settings"
private val AppStrings.quickBetStep get() = "Quick bet step"
private val AppStrings.sync get() = "Sync"
private val AppStrings.sendTournament get() = "Send tournament"

// A single-line field for the rival body, with an optional suffix after the text.
@Composable
private fun EditableTextField(value: String, onValueChange: (String) -> Unit, strings: AppStrings, suffix: String = "") {
    TextField(value = value, onValueChange = onValueChange, modifier = Modifier.widthIn(max = 160.dp), singleLine = true, suffix = if (suffix.isEmpty()) null else { { Text(suffix) } })
}

// One entry row of the rival body: its label, then the price and the chips field; priceOnly or
// chipsOnly leaves the other field out.
@Composable
private fun EntryCostRow(label: String, price: String, chips: String, onPriceChange: (String) -> Unit, onChipsChange: (String) -> Unit, strings: AppStrings, priceOnly: Boolean = false, chipsOnly: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
        if (!chipsOnly) EditableTextField(value = price, onValueChange = onPriceChange, strings = strings, suffix = strings.price)
        if (!priceOnly) EditableTextField(value = chips, onValueChange = onChipsChange, strings = strings, suffix = strings.chips)
    }
}

// The other version of tournamentSettingsDialogFields above: it takes settings that are already
// loaded, and nothing calls it.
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
            // The rebuy row writes rebuyPrice and rebuyChips, which Save maps to rebuyPrice and
            // rebuyChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.rebuy, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = rebuyPrice.value, onValueChange = { rebuyPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = rebuyChips.value, onValueChange = { rebuyChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The add-on row feeds addonPrice and addonChips on Save.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.addon, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = addonPrice.value, onValueChange = { addonPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = addonChips.value, onValueChange = { addonChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The re-entry row writes reEntryPrice and reEntryChips, which Save maps to
            // reEntryPrice and reEntryChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.reentry, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = reEntryPrice.value, onValueChange = { reEntryPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = reEntryChips.value, onValueChange = { reEntryChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // In the bonus chips row, the chip text is saved into bonusChipsChips.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(str.bonusChips, style = MaterialTheme.typography.labelLarge.copy(fontSize = MaterialTheme.typography.labelLarge.fontSize), fontWeight = FontWeight.Bold, modifier = Modifier.widthIn(min = 80.dp))
                TextField(value = bonusChipsPrice.value, onValueChange = { bonusChipsPrice.value = it }, label = { Text(str.price) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                TextField(value = bonusChipsChips.value, onValueChange = { bonusChipsChips.value = it }, label = { Text(str.chips) }, modifier = Modifier.weight(1f), singleLine = true, textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
            // The dealer add-on row follows the same pattern and feeds dealerAddonPrice and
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
            Button(onClick = { val newSettings = readTournamentSettings(tournamentSettings).copy(buyInPrice = parseLocalizedDouble(buyInPrice.value) ?: 0.0, buyInChips = buyInChips.value.toIntOrNull() ?: 0, rebuyPrice = parseLocalizedDouble(rebuyPrice.value) ?: 0.0, rebuyChips = rebuyChips.value.toIntOrNull() ?: 0, addonPrice = parseLocalizedDouble(addonPrice.value) ?: 0.0, addonChips = addonChips.value.toIntOrNull() ?: 0, reEntryPrice = parseLocalizedDouble(reEntryPrice.value) ?: 0.0, reEntryChips = reEntryChips.value.toIntOrNull() ?: 0, bonusChipsPrice = parseLocalizedDouble(bonusChipsPrice.value) ?: 0.0, bonusChipsChips = bonusChipsChips.value.toIntOrNull() ?: 0, dealerAddonPrice = parseLocalizedDouble(dealerAddonPrice.value) ?: 0.0, dealerAddonChips = dealerAddonChips.value.toIntOrNull() ?: 0, premiumBuyInChips = premiumBuyInChips.value.toIntOrNull() ?: 0); viewModel.saveTournamentSettings(newSettings); onDismiss() }, modifier = Modifier.weight(1f)) { Text(str.save) }
        }
    }
}

private fun readTournamentSettings(state: State<TournamentSettings>): TournamentSettings = state.value

// The reset caption under the name the version above reads.
private val AppStrings.reset get() = resetEverything
