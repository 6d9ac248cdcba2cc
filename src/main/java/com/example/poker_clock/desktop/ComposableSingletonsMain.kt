/*
 * Builds the desktop application's content. Unless the beta check reports expiry, it creates one
 * database, a repository over six DAOs that share it, platform services, a view model and an HTTP
 * server, and opens a single window. Each of these is held by remember, so it survives
 * recomposition. Inside the window, effects keep three flows in step: language changes go to the
 * view model and speech, timer events become sounds, speech and vibration, and web state frames
 * plus the enable flag drive the HTTP server. Closing the window tears the services down in a
 * fixed order and then exits the application.
 */
package com.example.poker_clock.desktop

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState

import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.desktop.data.PokerDatabaseDesktop
import com.example.poker_clock.desktop.data.dao.DesktopBlindStructureDao
import com.example.poker_clock.desktop.data.dao.DesktopLastAddedPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerDao
import com.example.poker_clock.desktop.data.dao.DesktopPlayerTemplateDao
import com.example.poker_clock.desktop.data.dao.DesktopSavedLayoutDao
import com.example.poker_clock.desktop.data.dao.DesktopTournamentDao
import com.example.poker_clock.desktop.platform.DesktopAudio
import com.example.poker_clock.desktop.platform.DesktopHaptics
import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.desktop.platform.DesktopTts
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.desktop.platform.Log
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.service.HttpServerBridge
import com.example.poker_clock.service.PokerHttpServer
import com.example.poker_clock.ui.screen.PokerTimerScreen
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.ui.theme.DarkMetal
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.viewmodel.TimerEvent
import com.example.poker_clock.util.LanguageManager

/**
 * Holds the application content as one stored lambda with an ApplicationScope receiver, which is
 * what gives the close handler access to exitApplication.
 */
object ComposableSingletonsMain {
    /**
     * The beta check runs once because of remember. When it returns true, only BetaExpiredWindow
     * is shown, and no database, server or wake lock is created.
     */
    internal val `lambda$48176045`: @Composable ApplicationScope.() -> Unit = { val betaExpired = remember { isBetaExpired() }
        if (betaExpired) { BetaExpiredWindow() } else { val db = remember { PokerDatabaseDesktop.create() }
            // Each DAO wraps the same db instance, so all repository reads and writes go through
            // the single database created just above.
            val repository = remember {
                PokerTimerRepository(
                    blindStructureDao = DesktopBlindStructureDao(db),
                    playerDao = DesktopPlayerDao(db),
                    playerTemplateDao = DesktopPlayerTemplateDao(db),
                    tournamentDao = DesktopTournamentDao(db),
                    lastAddedPlayerDao = DesktopLastAddedPlayerDao(db),
                    savedLayoutDao = DesktopSavedLayoutDao(db)
                )
            }
            // This lock goes only to the view model. The separate displayWakeLock below is
            // acquired at creation and released only in onCloseRequest.
            val wakeLock = remember { DesktopWakeLock() }
            // Keep the display awake for the whole session.
            val displayWakeLock = remember { DesktopWakeLock().also { it.acquire() } }
            val audio = remember { DesktopAudio() }
            val tts = remember { DesktopTts() }
            val haptics = remember { DesktopHaptics() }
            val languageManager = remember { LanguageManager() }
            // Created once from the repository and wakeLock. Its timerEvents, httpServerEnabled
            // and setAppStrings are used by the effects inside the window.
            val viewModel = remember { DesktopPokerTimerViewModel(repository, wakeLock) }
            // Start/stop failures are caught in the toggle LaunchedEffect below.
            val httpServer = remember { PokerHttpServer(port = 8765) }
            // The window opens at 1280 by 800 dp, and rememberWindowState keeps its size and
            // position across recomposition.
            val state = rememberWindowState(width = 1280.dp, height = 800.dp)
            // Keyed on the scope and on every service it closes, so the handler is rebuilt only if
            // one of those instances changes. Cleanup comes before exitApplication, the last call,
            // so the server, view model, audio, speech and display lock are all released while the
            // application is still running.
            val onCloseRequest: () -> Unit = remember(this, viewModel, audio, tts, displayWakeLock,
                httpServer) { {
                    // Stop the HTTP server before disposing the ViewModel; a failure here is ignored.
                    runCatching { httpServer.stop() }
                    viewModel.dispose()
                    audio.close()
                    tts.shutdown()
                    displayWakeLock.release()
                    exitApplication()
                } }
            Window(title = "Floor's Heaven", onCloseRequest = onCloseRequest, state = state) {
                    // Starts from the language saved by languageManager. Writing it through
                    // onLanguageChange recomposes the window, reruns the language effect and
                    // provides new strings to LocalAppStrings.
                    var currentLanguage by remember { mutableStateOf(languageManager.getLanguage()) }
                    // Runs on first composition and again on every language change, so the view
                    // model and speech start with the saved language's strings and follow later
                    // switches.
                    LaunchedEffect(currentLanguage) {
                        viewModel.setAppStrings(currentLanguage.strings)
                        tts.setLanguage(currentLanguage)
                    }
                    // Keyed on Unit, so the collector starts once for the window's life. Because
                    // currentLanguage is a state delegate, reading it for each event picks up the
                    // newest language without restarting the collection.
                    LaunchedEffect(Unit) {
                        viewModel.timerEvents.collect { event ->
                            val str = currentLanguage.strings
                            // For example, minutes(15) gives "15 " followed by
                            // str.minutesWord(15).
                            val minutes: (Int) -> String = { m -> "$m ${str.minutesWord(m)}" }
                            // Fills the {level}, {sb} and {bb} placeholders. For level 5 with
                            // blinds 100 and 200, a template "Level {level}: {sb}/{bb}" becomes
                            // "Level 5: 100/200".
                            val blinds: (String, Int, Int, Int) -> String = { t, level, sb, bb ->
                                t.replace("{level}", level.toString()).replace("{sb}", sb.toString()).replace("{bb}", bb.toString())
                            }
                            // Each listed branch plays one sound and then speaks or signals
                            // speech. Break and blind-advance events use their own alerts instead
                            // of the plain beep. Kinds not listed fall to else and get no sound or
                            // speech.
                            when (event) {
                                is TimerEvent.CountdownBeep -> audio.playBeep()
                                is TimerEvent.OneMinuteWarning -> { audio.playBeep(); tts.speak(str.ttsOneMinuteWarning) }
                                is TimerEvent.OneMinuteBeforeBreak ->
                                    { audio.playBeep(); tts.speak(str.ttsBreakInOneMinute.replace("{duration}", minutes(event.durationMinutes))) }
                                is TimerEvent.BreakStart ->
                                    { audio.playBeep(); tts.speak(str.ttsBreakStart.replace("{duration}", minutes(event.durationMinutes))) }
                                is TimerEvent.OneMinuteBeforeBreakEnd ->
                                    { audio.playBeep(); tts.speak(blinds(str.ttsResumeInOneMinute, event.nextDisplayLevel, event.smallBlind, event.bigBlind)) }
                                is TimerEvent.BreakEnd ->
                                    { audio.playBeep(); tts.speak(blinds(str.ttsGameResumes, event.newDisplayLevelNumber, event.smallBlind, event.bigBlind)) }
                                is TimerEvent.LevelEnd -> { audio.playBeep(); speakLevelEnd(tts, currentLanguage, event) }
                                is TimerEvent.BreakStarted -> { audio.playBreakAlert(); tts.startBreak() }
                                is TimerEvent.BreakEnded ->
                                    { audio.playBreakAlert(); tts.endBreak() }
                                is TimerEvent.BlindsAdvanced ->
                                    { audio.playAdvanceAlert(); tts.announceBlind(event.nextSmallBlind, event.nextBigBlind) }
                                else -> {}
                            }
                            // Vibrate on every event.
                            haptics.vibrate()
                        }
                    }
                    // Also keyed on Unit. A single collector forwards HttpServerBridge.webState to
                    // the server for the window's life, whether or not the server is currently
                    // started.
                    LaunchedEffect(Unit) {
                        HttpServerBridge.webState.collect { newState ->
                            // Push every published frame straight to the server.
                            httpServer.updateState(newState)
                        }
                    }
                    // Reading the flag with collectAsState makes each change recompose and restart
                    // the effect below with the new value.
                    val httpEnabled by viewModel.httpServerEnabled.collectAsState()
                    // The previous run is cancelled when httpEnabled changes, so start and stop
                    // follow the latest flag. An exception from either call is caught by
                    // runCatching rather than escaping the composition.
                    LaunchedEffect(httpEnabled) {
                        runCatching {
                            if (httpEnabled) {
                                httpServer.start()
                                // The port in this message is written separately from the 8765
                                // passed to PokerHttpServer, so a port change must update both.
                                Log.i("HTTP server STARTED on port 8765")
                            } else {
                                httpServer.stop()
                                Log.i("HTTP server STOPPED")
                            }
                        }.onFailure { e ->
                            // Log the failure and show it to the user in a toast.
                            Log.e("HTTP server toggle failed", e)
                            // The text is the exception's simple class name followed by its
                            // message. A null message is rendered as the word "null" by the string
                            // template.
                            DesktopToast.show("HTTP server failed: ${e.javaClass.simpleName} ${e.message}")
                        }
                    }
                    DisposableEffect(Unit) { onDispose { } }
                    // Every screen below uses the dark Material color scheme, with the Surface
                    // filling the window in DarkMetal.
                    MaterialTheme(colorScheme = darkColorScheme()) {
                        // Descendants read LocalAppStrings from here, so a language change reaches
                        // the whole screen without passing strings down.
                        CompositionLocalProvider(LocalAppStrings provides currentLanguage.strings) {
                            Surface(
                                modifier = Modifier.fillMaxSize(),
                                color = DarkMetal
                            ) {
                                // onLanguageChange saves the language before updating state. The
                                // choice is persisted first, and the state write then triggers the
                                // recomposition.
                                PokerTimerScreen(
                                    viewModel = viewModel,
                                    currentLanguage = currentLanguage,
                                    onLanguageChange = { lang ->
                                        languageManager.saveLanguage(lang)
                                        currentLanguage = lang
                                    }
                                )
                            }
                        }
                    }
                } } }
}
