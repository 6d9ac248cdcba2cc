/*
 * Shows a modal dialog that lists each entry of PC_AVAILABLE_LANGUAGES as a tappable row and marks
 * the entry equal to the hoisted currentLanguage. The header title comes from the app's string
 * table, and every row compares its language with currentLanguage to choose its colours and font
 * weight. A tap goes through a remembered lambda that first reports the language and then closes
 * the dialog. The dialog keeps no state of its own, so any change to the highlight depends on the
 * caller passing a new currentLanguage.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.util.PC_AVAILABLE_LANGUAGES
import java.util.Locale

/**
 * Flat list of all bundled languages; the active one is shown with the
 * primary-container highlight.
 *
 * Selecting a row fires [onLanguageSelected] AND dismisses immediately. [currentLanguage]
 * is a hoisted [Language] value.
 */
@Composable
internal fun LanguagePickerDialog(
    currentLanguage: Language,
    onLanguageSelected: (Language) -> Unit,
    onDismiss: () -> Unit,
) {
    // The title is read from the composition local, not derived from currentLanguage, so it shows
    // whatever strings the enclosing composition provides.
    val strings = LocalAppStrings.current

    // The back press or an outside tap reaches the same onDismiss that the header and the row
    // selection call.
    Dialog(onDismissRequest = onDismiss) {
        // Settings sub-dialog: uses compactDialogMaxWidth and settingsDialogShape
        // inside the light dialog theme.
        LightDialogTheme {
        Card(
            modifier = Modifier.widthIn(max = compactDialogMaxWidth),
            shape = settingsDialogShape,
            elevation = CardDefaults.cardElevation(defaultElevation = settingsDialogElevation),
        ) {
            Column(
                modifier = Modifier.padding(dialogContentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DialogHeader(title = strings.languagePickerTitle, onDismiss = onDismiss)
                Spacer(Modifier.height(dialogHeaderSpacing))

                // Rows appear in the list's own order; an empty list leaves only the header and
                // the two spacers.
                for (lang in PC_AVAILABLE_LANGUAGES) {
                    // Matching uses ==, so if currentLanguage is not in the list no row is
                    // highlighted.
                    val isActive = lang == currentLanguage
                    // This background is paired with labelColor below, which switches to
                    // onPrimaryContainer so the active label stays readable on the highlight.
                    val rowBackground = if (isActive) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        Color.Transparent
                    }
                    // Remembered so the row's click handler stays stable across recompositions.
                    val handleSelect = remember(onLanguageSelected, lang, onDismiss) {
                        {
                            // The choice is reported before onDismiss runs, so the caller gets the
                            // new language while the dialog is still shown.
                            onLanguageSelected(lang)
                            onDismiss()
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(rowBackground)
                            .clickable(onClick = handleSelect)
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Locale.ROOT keeps uppercasing independent of the device locale: "it"
                        // becomes "IT" everywhere, instead of "İT" under a Turkish default locale.
                        Text(
                            text = lang.tag.uppercase(Locale.ROOT),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        val labelColor = if (isActive) {
                            MaterialTheme.colorScheme.onPrimaryContainer
                        } else {
                            // Inactive rows have a transparent background, so their labels use the
                            // surface text colour.
                            MaterialTheme.colorScheme.onSurface
                        }
                        Text(
                            text = lang.nativeName,
                            color = labelColor,
                            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
                // Adds bottom space below the last row, matching the spacing under the header.
                Spacer(Modifier.height(8.dp))
            }
        }
        }
    }
}
