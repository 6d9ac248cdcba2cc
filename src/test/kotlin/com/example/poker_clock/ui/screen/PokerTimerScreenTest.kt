/*
 * Drives the real main screen through Compose UI tests. Each test renders it with a live view
 * model over a fresh repository, acts through clicks, swipes and text input found by visible text
 * or content description, then checks the screen or the view model's settings. The language is
 * held in Compose state, so the picker's callback re-renders the screen with new strings. Most
 * checks poll with waitFor rather than asserting at once, so state that lands after the action is
 * still seen.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.freshRepository
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The main screen with a real view model on a new database in the test data folder. */
class PokerTimerScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit builds a new instance per test, so every test gets its own database, view model and
     * language.
     */
    private val repository = freshRepository()
    private val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
    /**
     * Observable state: assigning it from the screen's callback recomposes the provider below with
     * the new strings.
     */
    private var language by mutableStateOf(Language.ENGLISH)
    /**
     * Falls back to default settings while none are loaded, so waits compare against real values
     * instead of null.
     */
    private val settings get() = vm.tournamentSettings.value ?: TournamentSettings()

    @Before
    fun show() = rule.setContent {
        CompositionLocalProvider(LocalAppStrings provides language.strings) {
            PokerTimerScreen(vm, language) { language = it }
        }
    }

    @After
    fun dispose() = vm.dispose()

    /**
     * Passes once at least one node's text matches the whole string.
     */
    private fun waitForText(text: String) = rule.waitFor {
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The two levels show as 01:00 and 02:00 in the tests below.
     */
    private fun selectStructure() {
        val structure = BlindStructure(name = "T", levels = listOf(BlindLevel(100, 200, 0, 1, false), BlindLevel(200, 400, 0, 2, false)))
        // Stores the structure first and selects a copy carrying the returned id, so the selection
        // matches the saved row.
        vm.selectBlindStructure(structure.copy(id = runBlocking { repository.insertBlindStructure(structure) }))
        waitForText("01:00")
    }

    /**
     * Scrolls before clicking because the item may lie below the visible part of the opened menu.
     */
    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Colors and timer settings").performClick()
        rule.onNodeWithText(item).performScrollTo().performClick()
    }

    @Test
    fun startPauseAndNextLevelMoveTheTimerShown() {
        selectStructure()
        rule.onNodeWithContentDescription("Start").performClick()
        waitForText("00:59")
        rule.onNodeWithContentDescription("Pause").performClick()
        // Reads the remaining time only after the view model reports it has stopped, so no late
        // tick changes it.
        rule.waitFor { !vm.isRunning.value }
        val paused = vm.timeRemainingSeconds.value
        // Sleeping over a second gives a running timer time to tick at least once; unchanged
        // seconds prove the pause held.
        Thread.sleep(1_500)
        assertEquals(paused, vm.timeRemainingSeconds.value)
        // The paused seconds are padded to two digits, so 58 shows as "00:58".
        waitForText("00:%02d".format(paused))
        rule.onNodeWithContentDescription("Next level").performClick()
        waitForText("02:00")
        rule.onNodeWithText("LEVEL 2").assertExists()
    }

    @Test
    fun aMinuteIsAdded() {
        selectStructure()
        // Adds one minute to the first level: 01:00 becomes 02:00.
        rule.onNodeWithContentDescription("plus").performClick()
        waitForText("02:00")
    }

    @Test
    fun aDraggedSectionKeepsItsNewPlace() {
        menu("Enable layout edit")
        // Drags the level heading 200 px right over 300 ms; the settings value rising above 0.4
        // shows the section moved.
        rule.onNodeWithText("LEVEL 1").performTouchInput { swipe(center, center.copy(x = center.x + 200f), 300) }
        rule.waitFor { settings.layoutTimerX > 0.4f }
        rule.waitForIdle()
        // Comparing with the stored row shows the new position was saved, not just held in memory.
        assertEquals(settings.layoutTimerX, runBlocking { repository.getTournamentSettingsOnce() }!!.layoutTimerX)
    }

    @Test
    fun aSavedLayoutLoadsBack() {
        menu("Save / load layout")
        rule.onNodeWithText("Name").performTextInput("Mine")
        rule.onNodeWithText("Save").performClick()
        waitForText("Load")
        rule.onNodeWithText("Close").performClick()
        // The value at save time is 0.34, per the check below; the 0.7 set here must be replaced
        // by loading "Mine".
        vm.updateTournamentSettings(settings.copy(layoutTimerX = 0.7f))
        rule.waitFor { settings.layoutTimerX == 0.7f }
        menu("Save / load layout")
        rule.onNodeWithText("Load").performClick()
        rule.waitFor { settings.layoutTimerX == 0.34f }
    }

    @Test
    fun aColourPickedFromThePaletteIsStored() {
        menu("Text color")
        // The negated matchers leave only clickable dialog nodes that carry neither text nor a
        // content description; the first one must store the expected colour.
        rule.onAllNodes(
            hasClickAction() and hasAnyAncestor(isDialog()) and !hasText("", substring = true) and
                !hasContentDescription("", substring = true)
        ).onFirst().performClick()
        rule.waitFor { settings.textColor == 0xFFFFD700L }
    }

    @Test
    fun theLanguagePickerChangesTheTexts() {
        // Waiting for the English heading first makes the later check for its absence meaningful.
        waitForText("TOURNAMENT")
        menu("Language")
        rule.onNodeWithText("Slovenčina").performClick()
        waitForText("TURNAJ")
        assertTrue(rule.onAllNodes(hasText("TOURNAMENT")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aPlayerEliminatedInThePlayersSectionShowsAsOut() {
        vm.addPlayerFromTemplate(PlayerTemplate(name = "Anna"), 1, 1)
        waitForText("Anna")
        // Marking the player out swaps the button to its "Remove OUT" form.
        rule.onNodeWithContentDescription("Mark OUT").performClick()
        rule.waitFor { rule.onAllNodes(hasContentDescription("Remove OUT")).fetchSemanticsNodes().isNotEmpty() }
    }
}
