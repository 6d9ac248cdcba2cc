/*
 * Exercises the players, player database and rebuy/statistics dialogs by clicking rendered Compose
 * nodes, over a view model with a fresh repository. Where a test needs players, they are seated
 * through the view model first. Each test then waits for both the view model state and the shown
 * text before asserting. Nodes are found mostly by their visible text, so the English labels and
 * numbers the dialogs show are part of what is tested.
 */
package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.freshRepository
import com.example.poker_clock.waitFor
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.service.HttpServerBridge
import com.example.poker_clock.ui.screen.TournamentPlusDialogType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class PlayersDialogsTest {
    @get:Rule
    val rule = createComposeRule()
    private val vm = DesktopPokerTimerViewModel(freshRepository(), DesktopWakeLock())

    @After
    fun tearDown() = vm.dispose()

    private fun waitFor(condition: () -> Boolean) = rule.waitFor(condition)
    /**
     * Exact text match, so "4" is not found inside "Table 4".
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Adds a player through the view model and blocks until it appears, so the dialog opens on a
     * populated list.
     */
    private fun seat(name: String, table: Int, seat: Int, nickname: String? = null) {
        vm.addPlayerFromTemplate(PlayerTemplate(name = name, nickname = nickname), table, seat)
        waitFor { vm.allPlayers.value.any { it.name == name } }
    }

    @Test
    fun templateAddedAtTable2Seat3ShowsThere() {
        vm.addPlayerTemplate(PlayerTemplate(name = "Ann"))
        rule.setContent { PlayersDialog(vm, onDismiss = {}) }
        waitFor { shown("Ann") }
        // Clicking the current table opens its choices; the seat is then changed the same way,
        // from 1 to 3.
        rule.onNodeWithText("Table 1").performClick()
        rule.onNodeWithText("Table 2").performClick()
        rule.onNodeWithText("1").performClick()
        rule.onNodeWithText("3").performClick()
        rule.onNodeWithText("Ann").performClick()
        // The confirmation names the chosen table and seat before anything is stored.
        rule.onNodeWithText("Add Ann to Table 2, Seat 3?").assertExists()
        rule.onNodeWithText("Add").performClick()
        waitFor { vm.allPlayers.value.isNotEmpty() }
        val player = vm.allPlayers.value.single()
        assertEquals(listOf(2, 3), listOf(player.tableNumber, player.seatNumber))
        // Two nodes now carry the name.
        waitFor { rule.onAllNodesWithText("Ann").fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun playerMovedByItsRowMenu() {
        seat("Bob", 4, 5)
        rule.setContent { PlayersDialog(vm, onDismiss = {}) }
        waitFor { shown("4") }
        // The row's table number opens its move menu.
        rule.onNodeWithText("4").performClick()
        rule.onNodeWithText("Table 7").performClick()
        waitFor { vm.allPlayers.value.single().tableNumber == 7 }
        waitFor { shown("7") }
    }

    @Test
    fun deleteAllEmptiesTheList() {
        seat("Ann", 1, 1)
        seat("Bob", 1, 2)
        rule.setContent { PlayersDialog(vm, onDismiss = {}) }
        waitFor { shown("Delete all") }
        rule.onNodeWithText("Delete all").performClick()
        waitFor { vm.allPlayers.value.isEmpty() }
        // The empty text appears only once the list has been emptied.
        waitFor { shown("No players – add from database") }
    }

    @Test
    fun searchByNicknameNarrowsTheList() {
        seat("Ann", 1, 1)
        seat("Bob", 1, 2, nickname = "Bobby")
        rule.setContent { PlayersDialog(vm, onDismiss = {}) }
        waitFor { shown("Ann") && shown("Bob") }
        // Lower-case input still matches the capitalised nickname, so the search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("bobby")
        waitFor { !shown("Ann") }
        // The row still shows the name, not the nickname it was found by.
        rule.onNodeWithText("Bob").assertExists()
    }

    @Test
    fun templateAddedAndEditedInPlayerDatabase() {
        rule.setContent { PlayerDatabaseDialog(vm, onDismiss = {}) }
        rule.onNodeWithText("New player").performClick()
        // The first text field is the name.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Carl")
        rule.onNodeWithText("Save").performClick()
        waitFor { shown("Carl") && vm.allPlayerTemplates.value.isNotEmpty() }
        rule.onNodeWithText("Edit").performClick()
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("Ace")
        // Picks the nickname as the display choice, which is checked through displayAs below.
        rule.onNodeWithText("Nickname").performClick()
        rule.onNodeWithText("Save").performClick()
        waitFor { vm.allPlayerTemplates.value.single().nickname == "Ace" }
        assertEquals("nickname", vm.allPlayerTemplates.value.single().displayAs)
        waitFor { shown("Ace") }
    }

    @Test
    fun rebuyPickedCountsInStatisticsAndWebState() {
        seat("Dan", 1, 1)
        // Compose state, so setting it in onDismiss recomposes the content into the statistics
        // dialog.
        var statistics by mutableStateOf(false)
        rule.setContent {
            if (statistics) TournamentStatisticsDialog(vm, onDismiss = {})
            else TournamentPlusDialog(vm, TournamentPlusDialogType.Rebuy, 1, onDismiss = { statistics = true })
        }
        waitFor { shown("Dan") }
        // Picking the player records the rebuy. The statistics dialog appears only if this also
        // calls onDismiss.
        rule.onNodeWithText("Dan").performClick()
        waitFor { HttpServerBridge.webState.value.rebuyCount == 1 }
        // Buy-in and re-buy are 1 in Dan's row and in the totals row.
        waitFor { shown("Dan (–)") && rule.onAllNodesWithText("1").fetchSemanticsNodes().size == 4 }
    }
}
