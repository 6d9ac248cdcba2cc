/*
 * Drives DesktopPokerTimerViewModel against a fresh repository and checks its state flows, timer
 * events and the HTTP bridge's web state after timer, player, import and ICM actions. Repository
 * writes reach the flows asynchronously, so most tests act and then block on the await helper
 * until a flow shows the expected value. One test runs the timer on an UnconfinedTestDispatcher's
 * virtual clock; the others use real time. Each test disposes its view model at the end.
 */
package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.freshRepository
import com.example.poker_clock.service.HttpServerBridge
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.viewmodel.TimerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.prefs.Preferences

class DesktopPokerTimerViewModelTest {
    private val repository = freshRepository()

    @Test
    fun levelRunsOutNextBeginsWithItsEventAndTheLastOneStops() {
        val scheduler = TestCoroutineScheduler()
        val dispatcher = UnconfinedTestDispatcher(scheduler)
        // The dispatcher parameter lets the test scheduler's virtual time drive the countdown, so
        // two minutes of levels pass without waiting.
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock(), dispatcher)
        val events = mutableListOf<TimerEvent>()
        // On an unconfined dispatcher the collector starts at once, so it is subscribed before the
        // timer starts and misses no event.
        CoroutineScope(dispatcher).launch { vm.timerEvents.toList(events) }
        vm.selectBlindStructure(repository.twoLevelStructure())
        vm.selectedBlindStructure.await { it != null }
        vm.toggleTimer()
        // Half a second past the one-minute level, because advanceTimeBy runs only tasks due
        // before the end of the interval; level index 1 then has its full 60 seconds.
        scheduler.advanceTimeBy(60_500)
        assertEquals(1, vm.currentLevelIndex.value)
        assertEquals(60, vm.timeRemainingSeconds.value)
        // The event carries the level number shown to players, 2, and the blinds of the level just
        // begun, 200/400.
        assertEquals(TimerEvent.LevelEnd(2, 200, 400), events.last())
        // This makes 122.5 s in all, past the end of the last level at 120 s. The timer stops on
        // that level with 0 seconds left instead of moving past it.
        scheduler.advanceTimeBy(62_000)
        assertFalse(vm.isRunning.value)
        assertEquals(1, vm.currentLevelIndex.value)
        assertEquals(0, vm.timeRemainingSeconds.value)
        vm.dispose()
    }

    @Test
    fun browserNextCommandMovesTheLevelAndTheWebStateShowsIt() {
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        vm.selectBlindStructure(repository.twoLevelStructure())
        // Waiting for level 1's small blind in the web state ensures the structure is loaded
        // before the command is sent.
        HttpServerBridge.webState.await { it.currentLevelSB == 100 }
        // Goes through the bridge instead of calling nextLevel, so the view model's handling of
        // bridge commands is what is tested.
        HttpServerBridge.emitCommand("next")
        val state = HttpServerBridge.webState.await { it.currentLevelIndex == 1 }
        assertEquals(2, state.currentLevelDisplayNumber)
        assertEquals(listOf(200, 400, 25), listOf(state.currentLevelSB, state.currentLevelBB, state.currentLevelAnte))
        vm.dispose()
    }

    @Test
    fun eliminationsSetPositionsAndNameThePrizes() {
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        // A buy-in of 10 with three players gives a pool of 30, so 50/30/20 % gives 15, 9 and 6.
        vm.updateEntryCost(buyInPrice = 10.0, buyInChips = 1000)
        listOf("Anna", "Bob", "Cyril").forEachIndexed { i, name -> vm.addPlayerFromTemplate(PlayerTemplate(name = name), 1, i + 1) }
        runBlocking { listOf(50.0, 30.0, 20.0).forEachIndexed { i, p -> repository.insertPrizePool(PrizePool(position = i + 1, percentage = p)) } }
        val players = vm.allPlayers.await { it.size == 3 }
        // Eliminating the third seated player first and then the second gives them positions 3 and
        // 2; the player left keeps position null.
        vm.togglePlayerElimination(players.single { it.name == "Cyril" })
        vm.togglePlayerElimination(players.single { it.name == "Bob" })
        // The names and the amounts come in one value, after the entry cost has reached the settings.
        val prizes = vm.prizes.await { list -> list.size == 3 && list[1].playerName != null && list[0].amount > 0.0 }
        assertEquals(listOf(null, "Bob", "Cyril"), prizes.map { it.playerName })
        assertEquals(listOf(15.0, 9.0, 6.0), prizes.map { it.amount })
        assertEquals(setOf(2, 3, null), vm.allPlayers.value.map { it.position }.toSet())
        assertEquals(1000, vm.allPlayers.value.first().chips)
        vm.dispose()
    }

    @Test
    fun historyIsSyncedAndARunningTournamentComesBackInANewViewModel() {
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        vm.selectBlindStructure(repository.twoLevelStructure())
        vm.addPlayerFromTemplate(PlayerTemplate(name = "Anna"), 1, 1)
        vm.selectedBlindStructure.await { it != null }
        vm.toggleTimer()
        vm.nextLevel()
        // Waits until the settings point at a history entry, then keeps its id for reading the
        // entry straight from the repository.
        val id = vm.tournamentSettings.await { it?.currentTournamentHistoryId != null }!!.currentTournamentHistoryId!!
        // Disposing before the read means the stored entry must already hold the running timer and
        // level index 1.
        vm.dispose()
        val entry = runBlocking { repository.getTournamentHistoryById(id) }!!
        assertTrue(entry.timerRunning)
        assertEquals(1, entry.currentLevelIndex)
        assertEquals(1, entry.buyInCount)
        assertTrue(entry.playersJson.contains("\"Anna\""))

        // A second view model on the same repository, with no calls made, must resume the running
        // tournament from stored state.
        val restored = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        restored.isRunning.await { it }
        assertEquals(1, restored.currentLevelIndex.value)
        restored.dispose()
    }

    @Test
    fun eachImportAddsWhatItsFileHolds(): Unit = runBlocking {
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        vm.importTournamentSettingsFromCsv(
            """
            # section=settings
            key,value
            buyInPrice,12.5
            displayPlayerAs,nickname
            # section=prizes
            position,percentage,amount
            1,60,
            2,,40
            # section=player_templates
            name,nickname,identityId,displayAs
            Anna,An,,name
            """.trimIndent()
        )
        assertEquals(12.5, vm.tournamentSettings.await { it != null }!!.buyInPrice, 0.0)
        assertEquals("nickname", vm.tournamentSettings.value!!.displayPlayerAs)
        assertEquals(listOf(60.0 to null, null to 40), vm.prizePools.await { it.size == 2 }.map { it.percentage to it.amount })
        // With replace = false the template is added to the one imported from the settings file,
        // so both nicknames are present.
        vm.importPlayerTemplatesFromCsv("name,nickname\nBob,B", replace = false)
        assertEquals(listOf("An", "B"), vm.allPlayerTemplates.await { it.size == 2 }.map { it.nickname })
        vm.importPrizePoolsFromCsv("position,percentage,amount\n1,100,")
        // Waiting for size 1 shows this import replaces the two earlier prize places.
        vm.prizePools.await { it.size == 1 }

        repository.insertTournamentHistory(TournamentHistoryEntry(startedAt = 1, updatedAt = 2, name = "Old"))
        // Exporting and re-importing the one stored entry adds a copy, so the same name appears
        // twice.
        vm.importTournamentHistoryFromJson(vm.buildTournamentHistoryJson())
        assertEquals(listOf("Old", "Old"), vm.tournamentHistory.await { it.size == 2 }.map { it.name })

        vm.importSavedLayoutsFromJson("""[{"name":"L","layoutJson":"{}"}]""")
        vm.importSavedLayoutsFromJson("""[{"name":"L","layoutJson":"{}"}]""")
        // A second layout with a name already in use is stored under that name with _2 appended.
        assertEquals(setOf("L", "L_2"), vm.savedLayouts.await { it.size == 2 }.map { it.name }.toSet())

        val structures = """[{"name":"%s","levels":[{"smallBlind":10,"bigBlind":20,"ante":0,"durationMinutes":15,"isBreak":false}]}]"""
        vm.importBlindStructuresFromJson(structures.format("A"), replace = false)
        vm.importBlindStructuresFromJson(structures.format("B"), replace = false)
        vm.blindStructures.await { it.size == 2 }
        vm.importBlindStructuresFromJson(structures.format("C"), replace = true)
        assertEquals(listOf("C"), vm.blindStructures.await { it.size == 1 }.map { it.name })
        assertEquals(15, vm.blindStructures.value.single().levels.single().durationMinutes)
        assertEquals(null, vm.importErrorMessage.value)
        vm.dispose()
    }

    @Test
    fun aBrokenFileLeavesItsErrorAndChangesNothing(): Unit = runBlocking {
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        // Sets the strings the error messages are taken from, so they can be compared with the
        // English texts.
        vm.setAppStrings(Language.ENGLISH.strings)
        // Each failure is also thrown on, so the caller shows no completion toast.
        suspend fun fails(import: suspend () -> Unit) = assertTrue(runCatching { import() }.isFailure)
        fails { vm.importTournamentHistoryFromJson("{ not json") }
        assertEquals(Language.ENGLISH.strings.invalidTournamentHistoryFile, vm.importErrorMessage.value)
        fails { vm.importPrizePoolsFromCsv("place,amount\n1,100") }
        assertEquals(Language.ENGLISH.strings.csvMustContainPosition, vm.importErrorMessage.value)
        fails { vm.importTournamentSettingsFromCsv("buyInPrice,5") }
        assertEquals(Language.ENGLISH.strings.csvHeaderKeyValue, vm.importErrorMessage.value)
        fails { vm.importBlindStructuresFromJson("""[{"levels":[]}]""", replace = true) }
        assertEquals(Language.ENGLISH.strings.invalidBlindStructuresFile, vm.importErrorMessage.value)
        vm.clearImportError()
        assertEquals(null, vm.importErrorMessage.value)
        // None of the failed imports wrote anything; the broken history file in particular added
        // no entry.
        assertTrue(repository.getAllTournamentHistoryOnce().isEmpty())
        vm.dispose()
    }

    @Test
    fun icmReplacesThePlacesOfThePlayersLeftAndRestoreBringsTheListBack() {
        // Java Preferences persist outside the fresh repository, so a value left under this key by
        // an earlier run is removed first.
        Preferences.userRoot().node("com/floorsheaven/tournamenttimer").remove("icm_original_prizes_json")
        val vm = DesktopPokerTimerViewModel(repository, DesktopWakeLock())
        runBlocking {
            listOf(5000, 3000, 2000).forEachIndexed { i, chips -> repository.insertPlayer(Player(name = "P$i", chips = chips)) }
            listOf(500, 300, 200).forEachIndexed { i, amount -> repository.insertPrizePool(PrizePool(position = i + 1, amount = amount)) }
        }
        vm.allPlayers.await { it.size == 3 }
        vm.prizePools.await { it.size == 3 }
        // Finishing chances follow the stacks. For the leader that is first with 0.5, second with
        // 0.3·5/7 + 0.2·5/8 ≈ 0.339 and third with ≈ 0.161, so 250 + 101.79 + 32.14 ≈ 383.93. Each
        // value is rounded to a whole amount, 327.50 becoming 328.
        vm.calculateIcm()
        // Stacks 50/30/20 % over 500/300/200: the leader's 383.93, then 327.50 and 288.57.
        assertEquals(listOf(384, 328, 289), vm.prizePools.await { it.size == 3 && it[0].amount != 500 }.map { it.amount })
        // True once calculateIcm has run, marking that the earlier amounts can be restored.
        assertTrue(vm.icmSnapshotAvailable.value)
        vm.restoreOriginalPrizes()
        assertEquals(listOf(500, 300, 200), vm.prizePools.await { it.size == 3 && it[0].amount == 500 }.map { it.amount })
        vm.icmSnapshotAvailable.await { !it }
        vm.dispose()
    }
}
