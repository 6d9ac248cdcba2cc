/*
 * Renders the tournament history and export/import dialogs under a Compose test rule, over a view
 * model backed by a fresh repository. The tests cover the history list, its details and deletion,
 * the CSV built for one entry, and the toast shown for an import error. Each test sets up state
 * through the view model or repository, waits for it with rule.waitFor, then renders and clicks.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentHistoryPlayerSnapshot
import com.example.poker_clock.data.entity.TournamentHistoryPrizeSnapshot
import com.example.poker_clock.desktop.platform.DesktopToast
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.freshRepository
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.util.CSV_EXPORT_VERSION_HEADER
import com.example.poker_clock.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

class HistoryAndImportDialogsTest {
    @get:Rule
    val rule = createComposeRule()
    private val repository = freshRepository()
    /**
     * A new view model for each test instance, disposed in tearDown.
     */
    private val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())

    @After
    fun tearDown() = vm.dispose()

    private fun waitFor(condition: () -> Boolean) = rule.waitFor(condition)
    /**
     * Matches by substring, so text inside a longer label also counts.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aSyncedTournamentIsListedAndItsDetailsShowItsPlayers() {
        vm.addPlayerFromTemplate(PlayerTemplate(name = "Anna"), 1, 1)
        waitFor { vm.allPlayers.value.isNotEmpty() }
        // Starting and then stopping the timer; the wait below expects this to leave exactly one
        // history entry, not running.
        vm.toggleTimer()
        vm.toggleTimer()
        waitFor { vm.tournamentHistory.value.singleOrNull()?.timerRunning == false }
        rule.setContent { TournamentHistoryDialog(vm, onDismiss = {}) }
        // Clicks the entry by the name the view model gave it.
        rule.onNodeWithText(vm.tournamentHistory.value.single().name).performClick()
        waitFor { shown("Tournament details") }
        assertTrue(shown("Anna · 1/1"))
    }

    @Test
    fun aDeletedEntryIsGone() {
        runBlocking { repository.insertTournamentHistory(TournamentHistoryEntry(startedAt = 1, updatedAt = 2, name = "Old")) }
        rule.setContent { TournamentHistoryDialog(vm, onDismiss = {}) }
        waitFor { shown("Old") }
        rule.onNodeWithContentDescription("Delete tournament history").performClick()
        waitFor { vm.tournamentHistory.value.isEmpty() && shown("No started tournaments yet.") }
    }

    @Test
    fun theCsvOfAnEntryHoldsItsHeaderPlayersAndPrizes() {
        val entry = TournamentHistoryEntry(startedAt = 0, updatedAt = 0, name = "Friday, late")
        val anna = TournamentHistoryPlayerSnapshot(1, "Anna", null, "Anna", 1, 2, 5000, true, 2, 1, 1, 0, 0, 0, 0, false)
        // One player snapshot and one prize snapshot with a percentage and no amount.
        val lines = buildTournamentCsv(entry, listOf(anna), listOf(TournamentHistoryPrizeSnapshot(1, 60.0, null))).lines()
        assertEquals(CSV_EXPORT_VERSION_HEADER, lines.first())
        // The name holds a comma, so its field is quoted.
        assertTrue("name,\"Friday, late\"" in lines)
        assertTrue("Anna,,Anna,1,2,5000,true,2,1,1,0,0,0,0,false" in lines)
        // The null amount becomes an empty last field.
        assertEquals("1,60.0,", lines.last())
    }

    @Test
    fun aBrokenFileShowsTheImportError() {
        val toasts = CopyOnWriteArrayList<String>()
        val collector = CoroutineScope(Dispatchers.Default)
        // UNDISPATCHED starts collecting on this thread right away, so the subscription exists
        // before the failing import. The list is thread-safe because items are added on a Default
        // thread while the test thread reads them.
        collector.launch(start = CoroutineStart.UNDISPATCHED) { DesktopToast.messages.collect { toasts += it } }
        vm.setAppStrings(Language.ENGLISH.strings)
        // The failure is thrown on; runCatching keeps it from ending the test, leaving only the
        // error message set.
        runBlocking { runCatching { vm.importTournamentHistoryFromJson("{ not json") } }
        rule.setContent { ExportImportDialog(vm, onDismiss = {}) }
        // Opening the dialog is expected to clear the error and show it as a toast.
        waitFor { vm.importErrorMessage.value == null }
        waitFor { Language.ENGLISH.strings.invalidTournamentHistoryFile in toasts }
        collector.cancel()
    }
}
