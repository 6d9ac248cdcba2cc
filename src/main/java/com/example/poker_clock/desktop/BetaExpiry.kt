/*
 * Provides a date-based beta cut-off and the window shown once it has passed. isBetaExpired
 * compares today's local date with BETA_EXPIRY. BetaExpiredWindow is a Compose Desktop window that
 * stands in for the main app once that check is true. It shows expiry text in two languages, a
 * button that asks the system browser to open DOWNLOAD_URL, and an exit button. Both the exit
 * button and the window's close request call exitApplication.
 */
package com.example.poker_clock.desktop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState
import com.example.poker_clock.desktop.platform.Log
import com.example.poker_clock.ui.theme.DarkMetal
import com.example.poker_clock.ui.theme.LuxuryGold
import java.awt.Desktop
import java.net.URI
import java.time.LocalDate

/**
 * Beta launch gate. Once the wall clock reaches [BETA_EXPIRY] the app shows
 * an expiry screen instead of the tournament clock (last valid day is
 * 31 Dec 2026).
 */
val BETA_EXPIRY: LocalDate = LocalDate.of(2027, 1, 1)

/**
 * Parsed into a URI only when the website button is clicked, so a malformed value surfaces there
 * and is absorbed by runCatching.
 */
const val DOWNLOAD_URL = "https://www.poker-downloads.example/beta"

/**
 * Uses the system default time zone. On the expiry day itself isBefore is false, so this returns
 * true; on the day before, isBefore is true and this returns false.
 */
fun isBetaExpired(): Boolean = !LocalDate.now().isBefore(BETA_EXPIRY)

/** Replacement root window shown when [isBetaExpired] returns true, offering
 *  a link to the download page and a button that exits the application. */
@Composable
fun ApplicationScope.BetaExpiredWindow() {
    // Runs as part of composition, so it is logged each time this function body is composed.
    Log.i("Beta expired (limit $BETA_EXPIRY) — showing expiry screen instead of app")
    // Remembered so the fixed 560×400 size survives recomposition instead of being recreated.
    val windowState = rememberWindowState(width = 560.dp, height = 400.dp)
    // Closing this window ends the whole application, because this window is shown in place of the
    // normal root window.
    Window(
        onCloseRequest = ::exitApplication,
        state = windowState,
        title = "Floor's Heaven",
    ) {
        // Supplies the typography read below through MaterialTheme.typography, together with the
        // default dark colours.
        MaterialTheme(colorScheme = darkColorScheme()) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = DarkMetal,
            ) {
                // Centres every line both horizontally and vertically within the padded surface.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = "Floor's Heaven — Beta",
                        color = LuxuryGold,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = "This beta version expired on 31 December 2026.",
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                    )
                    // Second-language copy of the line above, in a dimmer grey and a smaller
                    // style.
                    Text(
                        text = "Platnosť tejto beta verzie skončila 31. decembra 2026.",
                        color = Color(0xFFB0B0B0),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = "Please download the latest version from our website.\nNovú verziu si stiahnete na našom webe.",
                        color = Color(0xFFB0B0B0),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(24.dp))
                    // runCatching absorbs failures such as an unsupported Desktop browse action or
                    // a bad URI, so a failed launch leaves the screen unchanged instead of
                    // throwing.
                    Button(onClick = {
                        runCatching { Desktop.getDesktop().browse(URI(DOWNLOAD_URL)) }
                    }) {
                        Text("Open website / Otvoriť web")
                    }
                    Spacer(Modifier.height(8.dp))
                    // Same effect as closing the window: the whole application exits.
                    TextButton(onClick = ::exitApplication) {
                        Text("Exit / Zavrieť")
                    }
                }
            }
        }
    }
}
