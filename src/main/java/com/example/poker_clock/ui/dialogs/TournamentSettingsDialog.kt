/*
 * Shows the tournament settings dialog and writes each edit to the view model right away, with no
 * separate save step. Settings are read from the view model's tournamentSettings flow. Starting
 * stack and blind ratio are displayed straight from that flow. The entry-cost fields are
 * different: they keep their own local text state, which is filled once from the first non-null
 * settings value. Each edit then updates that text and calls a view model update method, which
 * parses the text to a number.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.DarkMercury
import com.example.poker_clock.ui.theme.LocalAppStrings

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
                // This field has no local state. It shows the stored starting stack, or 10000 when
                // settings are null. Only text that parses as an Int reaches the view model. For
                // example, "12a" gives null and nothing is sent, so the stored value does not
                // change.
                EditableTextField(
                    value = tournamentSettings?.startingStack?.toString() ?: "10000",
                    onValueChange = {
                        val num = it.toIntOrNull()
                        if (num != null) viewModel.updateStartingStack(num)
                    },
                    suffix = "фишек",
                    strings = strings
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(strings.sbBb, color = DarkMercury.TextSecondary, modifier = Modifier.weight(1f))
                // The blind ratio follows the same pattern as the starting stack, with a fallback
                // display of 50. Text that does not parse as an Int is ignored.
                EditableTextField(
                    value = tournamentSettings?.blindRatio?.toString() ?: "50",
                    onValueChange = {
                        val num = it.toIntOrNull()
                        if (num != null) viewModel.updateBlindRatio(num)
                    },
                    strings = strings
                )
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
