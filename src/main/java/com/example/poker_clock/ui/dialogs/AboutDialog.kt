/*
 * Shows a Compose About dialog that switches between an info pane and a license-text pane using
 * one nullable state value held in AboutDialog. AboutMainPane lists the app details, credits and
 * one button per bundled license file. A button's callback stores that file name in the state. The
 * name then drives both the title row and LicenseTextPane, which reads "/licenses/<name>" from the
 * classpath asynchronously. The back button clears the state, returning to the main pane.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.poker_clock.ui.theme.LocalAppStrings
import kotlin.text.Charsets

/**
 * Fixed English texts shared by the main pane; they are written here directly rather than looked
 * up per language.
 */
private const val ABOUT_TITLE = "About"
private const val ABOUT_VERSION = "Version 1.2.22 (beta — valid until 31 Dec 2026)"
private const val ABOUT_DESCRIPTION = "Professional poker tournament timer for Windows."
private const val ABOUT_CREDITS = "Credits & third-party software"
private const val ABOUT_LICENSES = "Licenses"
private const val ABOUT_LICENSES_INTRO =
    "This application bundles the following open-source components. Tap a license to view its full text."

/**
 * About dialog with two states: the main pane (app info, credits and a
 * button per bundled license) and a license pane showing the full text of
 * the selected license, with a back button returning to the main pane.
 */
@Composable
fun AboutDialog(onDismiss: () -> Unit) {
    val str = LocalAppStrings.current

    // null shows the main pane; otherwise the license resource name being shown.
    var showingLicense by remember { mutableStateOf<String?>(null) }

    Dialog(
        onDismissRequest = onDismiss,
        properties = settingsDialogProperties,
    ) {
        LightDialogTheme {
            Card(
                modifier = Modifier.settingsDialogSize(),
                shape = settingsDialogShape,
                elevation = CardDefaults.cardElevation(defaultElevation = settingsDialogElevation),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dialogContentPadding),
                ) {
                    // Copying the delegated state into a local val lets the compiler smart-cast it
                    // to non-null in the else branch, which a delegated var cannot be.
                    val licName = showingLicense
                    if (licName == null) {
                        DialogHeader(ABOUT_TITLE, onDismiss)
                        Spacer(Modifier.height(dialogHeaderSpacing))
                        // The callback only updates state, so recomposition swaps in the license
                        // pane while the dialog stays open. Because AboutMainPane leaves the
                        // composition, its remembered scroll position is lost and resets to the
                        // top on return.
                        AboutMainPane(onOpenLicense = { name -> showingLicense = name })
                    } else {
                        // Back button and license title.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Clearing the state is the only in-pane way back, since the license
                            // pane has no DialogHeader or close button; the Dialog's own dismiss
                            // request still applies.
                            IconButton(onClick = { showingLicense = null }) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            }
                            // The title is the raw file name, for example "MIT.txt", the same
                            // string used to build the resource path.
                            Text(licName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        }
                        Spacer(Modifier.height(8.dp))
                        LicenseTextPane(licName)
                    }
                }
            }
        }
    }
}

@Composable
private fun AboutMainPane(onOpenLicense: (String) -> Unit) {
    val str = LocalAppStrings.current
    // verticalScroll lets the long list scroll inside the fixed-size card. spacedBy adds 10.dp
    // between every child, including the dividers and spacers.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Floor's Heaven", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(ABOUT_VERSION, style = MaterialTheme.typography.bodyMedium)
        Text(ABOUT_DESCRIPTION, style = MaterialTheme.typography.bodyMedium)

        // The 6.dp vertical padding sits on top of the 10.dp item spacing on each side.
        HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))

        Text(ABOUT_CREDITS, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(
            "• TTS engine: Piper by Rhasspy (MIT)\n" +
                "• UI: Compose Multiplatform by JetBrains (Apache 2.0)\n" +
                "• HTTP server: NanoHTTPD (BSD-3-Clause)\n" +
                "• Database: SQLDelight (Apache 2.0)\n" +
                "• Native integration: JNA (Apache 2.0)",
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(4.dp))
        Text("Voice models:", fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text(
            "🇬🇧 en_US-ryan-medium — CC0 (public domain)\n" +
                "🇸🇰 sk_SK-lili-medium — MIT (dataset CC0)",
            style = MaterialTheme.typography.bodySmall,
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))

        Text(ABOUT_LICENSES, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(ABOUT_LICENSES_INTRO, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(4.dp))
        // Bundled license files under /licenses/, one button each.
        val licenses = listOf(
            "CREDITS.txt",
            "MIT.txt",
            "Apache-2.0.txt",
            "BSD-3-Clause.txt",
            "GPL-3.0.txt",
            "CC0-1.0.txt",
        )
        // Each entry is both the button label and the file name passed to LicenseTextPane; the
        // order of this list is the order on screen.
        licenses.forEach { name ->
            OutlinedButton(
                onClick = { onOpenLicense(name) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(name, style = MaterialTheme.typography.bodySmall)
            }
        }

        Spacer(Modifier.height(8.dp))
        // Drawn at 60% alpha of onSurface so it reads as a muted footnote.
        Text(
            "© Floor's Heaven. Application code is proprietary.",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun LicenseTextPane(resourceName: String) {
    // Loads the bundled license text off the composition, showing a placeholder until done.
    val text by produceState(initialValue = "Loading...", resourceName) {
        value = try {
            // An anonymous object's class supplies a Class instance for the lookup. The leading
            // slash resolves the path from the classpath root, not from this package.
            val stream = object {}.javaClass.getResourceAsStream("/licenses/$resourceName")
            // If the resource is missing, the stream is null and the fallback message is shown.
            // use closes the reader after reading the whole text.
            stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                ?: "License file not bundled: $resourceName"
        } catch (e: Throwable) {
            "Error loading $resourceName: ${e.message}"
        }
    }
    // SelectionContainer lets the user select and copy the license text. The scroll modifier lets
    // long licenses scroll within the space left below the title row.
    SelectionContainer(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Text(
            text = text,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace,
            lineHeight = 14.sp,
        )
    }
}
