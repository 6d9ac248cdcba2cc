package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.poker_clock.ui.theme.DarkMetal
import com.example.poker_clock.ui.theme.DarkMetalBorder
import com.example.poker_clock.ui.theme.DarkMetalSurface
import com.example.poker_clock.ui.theme.DarkMetalSurfaceLight
import com.example.poker_clock.ui.theme.LuxuryGold
import com.example.poker_clock.ui.theme.LuxuryGoldDark
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.PrimaryTimer
import com.example.poker_clock.ui.theme.SecondaryTournament
import com.example.poker_clock.ui.theme.TertiaryPlayers
import com.example.poker_clock.ui.theme.TextPrimary
import com.example.poker_clock.ui.theme.TextSecondary
import com.example.poker_clock.ui.theme.TextTertiary

// ============================================================================
// File: SettingsDialogLayout.kt
// ============================================================================
//
// Modulo di layout condiviso tra i dialoghi impostazioni.  Centralizza
// proprietà, shape, dimensioni, elevazione, colori e tema per garantire
// coerenza visiva e ridurre la dipendenza da dp hardcoded.
//
//========================================================================

// ========================================================================
// SEZIONE 1: PROPRIETÀ DEL DIALOG
// ========================================================================

/**
 * DialogProperties condiviso tra tutti i dialoghi impostazioni.
 *
 * Disattiva usePlatformDefaultWidth per consentire al dialog di occupare
 * l'intera larghezza della finestra.
 */
val settingsDialogProperties = DialogProperties(
    usePlatformDefaultWidth = false
)

// The same properties under the name the chips dialog asks for (its own JVM name, as the
// property's getter already has this one).
@JvmName("settingsDialogPropertiesOf")
fun getSettingsDialogProperties() = settingsDialogProperties

// ========================================================================
// SEZIONE 2: SHAPE CONDIVISA
// ========================================================================

/**
 * Shape con angoli arrotondati 16dp per tutti i dialoghi impostazioni.
 */
val settingsDialogShape = RoundedCornerShape(16.dp)

// ========================================================================
// SEZIONE 3: DIMENSIONI STANDARD
// ========================================================================

/**
 * Padding orizzontale standard del contenuto dei dialog.
 */
val dialogContentPadding = 14.dp

/**
 * Spaziatura standard tra sezioni di contenuto nei dialog.
 */
val dialogHeaderSpacing = 8.dp

/**
 * Elevazione standard per il Surface dei dialog di conferma.
 */
val settingsDialogElevation = 8.dp

/**
 * Larghezza massima standard per i Card nei dialog.
 */
val compactDialogMaxWidth = 400.dp

// ========================================================================
// SEZIONE 4: COLORI ACCENTO DEI DIALOG
// ========================================================================

/**
 * Colore accento per dialog relativi al timer.
 */
val dialogAccentTimer = PrimaryTimer

/**
 * Colore accento per dialog relativi al torneo.
 */
val dialogAccentTournament = SecondaryTournament

/**
 * Colore accento per dialog relativi ai giocatori.
 */
val dialogAccentPlayers = TertiaryPlayers

/**
 * Colore accento per dialog relativi al premio.
 */
val dialogAccentPrize = LuxuryGold

/**
 * Colore di superficie per il corpo interno dei dialog.
 */
val DialogSurfaceColor = DarkMetalSurface

// ========================================================================
// SEZIONE 5: TEMA DIALOG
// ========================================================================

/**
 * Tema per tutti i dialog impostazioni.
 * Costruisce uno schema scuro Dark Metal che conserva primary, secondary,
 * tertiary ed error del tema genitore; i colori non indicati usano i
 * valori predefiniti di darkColorScheme.
 */
@Composable
fun LightDialogTheme(content: @Composable () -> Unit) {
    // These four reads happen before the nested MaterialTheme below, so they pick up the parent
    // theme's colors. Read inside the nested scope, they would see this dialog scheme instead.
    // Keeping the parent's primary, secondary, tertiary and error lets each dialog keep the accent
    // of the screen that opened it.
    val primary = MaterialTheme.colorScheme.primary
    // Secondary comes from the parent scheme, so a dialog opened under a different theme gets a
    // different secondary and secondaryContainer.
    val secondary = MaterialTheme.colorScheme.secondary
    // Tertiary is kept from the parent; its container below is the same color at 25% alpha, so it
    // depends on what lies beneath it.
    val tertiary = MaterialTheme.colorScheme.tertiary
    // Error is kept from the parent; errorContainer uses 18% alpha, lighter than the 25% used for
    // the accent containers.
    val error = MaterialTheme.colorScheme.error
    // Only colorScheme is replaced; typography is passed through from the parent, and shapes fall
    // back to the MaterialTheme default. Any role not named here, such as inverseSurface or scrim,
    // takes the darkColorScheme default rather than a parent value.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = primary,
            onPrimary = DarkMetal,
            primaryContainer = primary.copy(alpha = 0.25f),
            onPrimaryContainer = primary,
            secondary = secondary,
            onSecondary = DarkMetal,
            secondaryContainer = secondary.copy(alpha = 0.25f),
            onSecondaryContainer = secondary,
            tertiary = tertiary,
            onTertiary = DarkMetal,
            tertiaryContainer = tertiary.copy(alpha = 0.25f),
            onTertiaryContainer = tertiary,
            error = error,
            onError = Color.White,
            errorContainer = error.copy(alpha = 0.18f),
            onErrorContainer = error,
            background = DarkMetal,
            onBackground = TextPrimary,
            surface = DialogSurfaceColor,
            onSurface = TextSecondary,
            surfaceVariant = DarkMetalSurfaceLight,
            onSurfaceVariant = TextTertiary,
            outline = LuxuryGoldDark,
            outlineVariant = DarkMetalBorder,
            surfaceContainer = DarkMetalSurfaceLight,
            surfaceContainerHigh = Color(0xFF303030),
            surfaceContainerHighest = Color(0xFF353535),
            surfaceContainerLow = DialogSurfaceColor,
            surfaceContainerLowest = DarkMetal
        ),
        typography = MaterialTheme.typography,
        content = content
    )
}

// ========================================================================
// SEZIONE 6: MODIFIER DI LAYOUT
// ========================================================================

/**
 * Modifier radice per i Box contenuto interno dei dialog impostazioni.
 *
 * Applica fillMaxWidth e fillMaxHeight per riempire completamente il Dialog.
 * Rende la larghezza esplicitamente visibile nella catena dei modifier.
 */
fun Modifier.settingsDialogSize(): Modifier = this
    .fillMaxWidth()
    .fillMaxHeight()

// ========================================================================
// SEZIONE 7: INTESTAZIONE DEL DIALOG
// ========================================================================

/**
 * Intestazione condivisa dei dialoghi impostazioni: il titolo nel colore
 * accento e, a destra, il pulsante di chiusura che chiama onDismiss.
 */
@Composable
fun DialogHeader(
    title: String,
    onDismiss: () -> Unit,
    accentColor: Color = dialogAccentPrize
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = accentColor,
            modifier = Modifier.weight(1f)
        )
        IconButton(onClick = onDismiss) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = LocalAppStrings.current.close,
                tint = accentColor
            )
        }
    }
}

// ========================================================================
// SEZIONE 8: CORNICE DEL DIALOG
// ========================================================================

/**
 * Cornice comune dei dialoghi impostazioni: il Dialog a tutta larghezza, il tema,
 * la Card e la colonna del contenuto sotto DialogHeader.
 */
@Composable
fun SettingsDialogFrame(
    title: String,
    onDismiss: () -> Unit,
    accentColor: Color,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(onDismissRequest = onDismiss, properties = settingsDialogProperties) {
        LightDialogTheme {
            Card(
                modifier = Modifier.settingsDialogSize(),
                shape = settingsDialogShape,
                elevation = CardDefaults.cardElevation(settingsDialogElevation)
            ) {
                Column(Modifier.fillMaxSize().padding(dialogContentPadding), verticalArrangement = verticalArrangement) {
                    DialogHeader(title, onDismiss, accentColor)
                    content()
                }
            }
        }
    }
}
