/*
 * Opens the settings and blind-structure dialogs from the full main screen, drives their text
 * fields and buttons, and checks the results in the view model's flows and the repository. Fields
 * are addressed by their position among the text inputs inside the open dialog, so a change in
 * field order moves these indexes. English strings are provided so labels such as Save can be
 * found by their text.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.freshRepository
import com.example.poker_clock.ui.screen.PokerTimerScreen
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.theme.LocalAppStrings
import com.example.poker_clock.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

/** The tournament settings and blind-structure dialogs, opened from the main screen, on a new database. */
class SettingsDialogsTest {
    @get:Rule
    val rule = createComposeRule()

    private val repository = freshRepository()
    private val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
    /**
     * A getter, so each use reads the current flow value; while no settings are stored it returns
     * a default TournamentSettings.
     */
    private val settings get() = vm.tournamentSettings.value ?: TournamentSettings()

    @Before
    fun show() = rule.setContent {
        // Provides the English strings so the lookups by text below match.
        CompositionLocalProvider(LocalAppStrings provides Language.ENGLISH.strings) {
            PokerTimerScreen(vm, Language.ENGLISH) { }
        }
    }

    @After
    fun dispose() = vm.dispose()

    /**
     * Limits the match to nodes inside a dialog, since the main screen may show the same labels.
     */
    private fun inDialog(matcher: SemanticsMatcher) = rule.onNode(matcher and hasAnyAncestor(isDialog()))
    private fun fields() = rule.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()))

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun pricesWithADecimalCommaAreSavedAndReadBack() {
        rule.onNodeWithContentDescription("Tournament settings").performClick()
        // A decimal comma, which must be read as 12.5.
        fields()[0].performTextInput("12,5")
        fields()[1].performTextInput("5000")
        // The eleventh field, checked below as the dealer add-on price.
        fields()[10].performTextInput("2,5")
        inDialog(hasText("Save")).performClick()
        rule.waitFor { settings.buyInPrice == 12.5 }
        assertEquals(5000, settings.buyInChips)
        assertEquals(2.5, settings.dealerAddonPrice, 0.0)
        rule.onNodeWithContentDescription("Tournament settings").performClick()
        // Reopening shows the stored price written with a decimal point.
        fields()[0].assertTextContains("12.5")
    }

    @Test
    fun resetEverythingZeroesThePricesAndRemovesThePlayers() {
        // Sets non-zero prices, one seated player and one stored template before the reset.
        vm.saveTournamentSettings(TournamentSettings(buyInPrice = 20.0, buyInChips = 5000, rebuyPrice = 10.0))
        vm.addPlayerFromTemplate(PlayerTemplate(name = "Anna"), 1, 1)
        runBlocking { repository.insertPlayerTemplate(PlayerTemplate(name = "Bob")) }
        rule.waitFor { settings.buyInPrice == 20.0 && vm.allPlayers.value.isNotEmpty() && vm.playerTemplates.value.isNotEmpty() }
        rule.onNodeWithContentDescription("Tournament settings").performClick()
        inDialog(hasText("Reset everything", substring = true)).performClick()
        rule.waitFor { settings.buyInPrice == 0.0 }
        assertEquals(0.0, settings.rebuyPrice, 0.0)
        assertEquals(0, settings.buyInChips)
        rule.waitFor { vm.allPlayers.value.isEmpty() }
        // Players are removed but the template database is kept.
        assertEquals(listOf("Bob"), vm.playerTemplates.value.map { it.name })
    }

    @Test
    fun aStructureMadeInTheEditorWithABreakIsSavedSelectedAndTimed() {
        rule.onNodeWithContentDescription("Blind structure settings").performClick()
        inDialog(hasText("Create new structure")).performClick()
        fields()[0].performTextInput("Evening")
        inDialog(hasText("Add level")).performClick()
        // Fields 1 and 2 hold the level's small and big blind and field 4 its minutes. Field 3 is
        // left empty, and the level is expected with ante 0.
        fields()[1].performTextInput("100")
        fields()[2].performTextInput("200")
        fields()[4].performTextInput("20")
        inDialog(hasText("Add break")).performClick()
        // The break's only filled field is its minutes; its blinds are expected as 0.
        fields()[5].performTextInput("10")
        inDialog(hasText("Save")).performClick()
        rule.waitFor { shown("Evening") }
        // Selecting the saved structure loads it; 20:00 is the first level's twenty minutes.
        inDialog(hasText("Evening")).performClick()
        rule.waitFor { shown("20:00") }
        assertEquals(
            listOf(BlindLevel(100, 200, 0, 20, false), BlindLevel(0, 0, 0, 10, true)),
            vm.selectedBlindStructure.value?.levels
        )
        assertTrue(shown("LEVEL 1"))
    }

    @Test
    fun aDeletedStructureIsGone() {
        runBlocking { repository.insertBlindStructure(BlindStructure(name = "Old", levels = listOf(BlindLevel(50, 100, 0, 15, false)))) }
        rule.onNodeWithContentDescription("Blind structure settings").performClick()
        rule.waitFor { shown("Old") }
        // onNode needs exactly one match, and the fresh repository holds only this structure.
        inDialog(hasContentDescription("Delete")).performClick()
        rule.waitFor { !shown("Old") }
        // Checks that the row is gone from the repository, not just from the list shown.
        assertTrue(runBlocking { repository.getAllBlindStructures().first() }.isEmpty())
    }
}
