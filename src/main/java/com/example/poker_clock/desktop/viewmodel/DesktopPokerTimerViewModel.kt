package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.SavedLayout
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.service.TimerWebState
import com.example.poker_clock.service.WebPrizeEntry
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.viewmodel.TimerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Upper bound on players the ICM calculation accepts.
 */
private const val ICM_MAX_PLAYERS = 8
private const val ICM_PREFS_NODE = "com/floorsheaven/tournamenttimer"
private const val ICM_PREFS_KEY_SNAPSHOT = "icm_original_prizes_json"
/**
 * Five seconds between history syncs.
 */
private const val HISTORY_SYNC_INTERVAL_MS = 5_000L

class DesktopPokerTimerViewModel(
    private val repository: PokerTimerRepository,
    private val wakeLock: DesktopWakeLock,
    context: CoroutineContext = Dispatchers.Main,
) {
    // Timer
    val timeRemainingSeconds: StateFlow<Int> = TODO()
    val isRunning: StateFlow<Boolean> = TODO()
    val currentLevelIndex: StateFlow<Int> = TODO()
    val timerEvents: SharedFlow<TimerEvent> = TODO()
    fun toggleTimer(): Unit = TODO()
    fun nextLevel(): Unit = TODO()
    fun previousLevel(): Unit = TODO()
    fun addMinute(): Unit = TODO()
    fun subtractMinute(): Unit = TODO()

    // Blind structures
    val blindStructures: StateFlow<List<BlindStructure>> = TODO()
    val selectedBlindStructure: StateFlow<BlindStructure?> = TODO()
    fun selectBlindStructure(structure: BlindStructure): Unit = TODO()
    fun saveBlindStructure(structure: BlindStructure): Unit = TODO()
    fun deleteBlindStructure(structure: BlindStructure): Unit = TODO()

    // Players
    val allPlayers: StateFlow<List<Player>> = TODO()
    val allTableNumbers: StateFlow<List<Int>> = TODO()
    val activeTableNumbers: StateFlow<List<Int>> = TODO()
    fun playersAtTable(table: Int): StateFlow<List<Player>> = TODO()
    val lastAddedPlayers: StateFlow<List<Triple<String, Int, Int>>> = TODO()
    fun togglePlayerElimination(player: Player): Unit = TODO()
    fun updatePlayer(player: Player): Unit = TODO()
    fun addPlayerFromTemplate(template: PlayerTemplate, table: Int, seat: Int): Unit = TODO()
    fun addTemplatePlayer(template: PlayerTemplate, table: Int?, seat: Int?): Unit = TODO()
    fun removePlayer(id: Long): Unit = TODO()
    fun deletePlayer(player: Player): Unit = TODO()
    fun deleteAllPlayers(): Unit = TODO()

    // Tournament+ (delta +1 adds, -1 subtracts; counts never go below 0)
    fun addBuyIn(player: Player, delta: Int): Unit = TODO()
    fun addRebuy(player: Player, delta: Int): Unit = TODO()
    fun addAddon(player: Player, delta: Int): Unit = TODO()
    fun addReEntry(player: Player, delta: Int): Unit = TODO()
    fun addBonusChips(player: Player, delta: Int): Unit = TODO()
    fun addDealerAddon(player: Player, delta: Int): Unit = TODO()
    fun setPremiumBuyIn(player: Player, premium: Boolean): Unit = TODO()

    // Player templates (player database)
    val allPlayerTemplates: StateFlow<List<PlayerTemplate>> = TODO()
    val playerTemplates: StateFlow<List<PlayerTemplate>> = TODO()
    fun addPlayerTemplate(template: PlayerTemplate): Unit = TODO()
    fun updatePlayerTemplate(template: PlayerTemplate): Unit = TODO()
    fun deletePlayerTemplate(template: PlayerTemplate): Unit = TODO()

    // Settings
    val tournamentSettings: StateFlow<TournamentSettings?> = TODO()
    val httpServerEnabled: StateFlow<Boolean> = TODO()
    fun setAppStrings(strings: AppStrings): Unit = TODO()
    fun updateTournamentSettings(settings: TournamentSettings): Unit = TODO()
    fun saveTournamentSettings(settings: TournamentSettings): Unit = TODO()
    fun updateEntryCost(
        buyInPrice: Double? = null, buyInChips: Int? = null,
        rebuyPrice: Double? = null, rebuyChips: Int? = null,
        addonPrice: Double? = null, addonChips: Int? = null,
        reEntryPrice: Double? = null, reEntryChips: Int? = null,
        bonusChipsPrice: Double? = null, bonusChipsChips: Int? = null,
        dealerAddon: Double? = null, dealerAddonChips: Int? = null,
        premiumBuyInChips: Int? = null,
    ): Unit = TODO()
    fun resetTournamentValues(): Unit = TODO()
    fun setHttpServerEnabled(enabled: Boolean): Unit = TODO()
    fun resetPalette(): Unit = TODO()
    fun addPaletteColor(color: Long): Unit = TODO()
    fun removePaletteColor(color: Long): Unit = TODO()
    suspend fun copyImageToInternalStorage(file: File): String? = TODO()
    fun setBackgroundImage(path: String?): Unit = TODO()

    // Layouts
    val savedLayouts: StateFlow<List<SavedLayout>> = TODO()
    fun saveLayout(name: String): Unit = TODO()
    fun loadLayout(layout: SavedLayout): Unit = TODO()
    fun deleteSavedLayout(layout: SavedLayout): Unit = TODO()

    // Prizes and ICM
    val prizePools: StateFlow<List<PrizePool>> = TODO()
    val prizePoolTotal: StateFlow<Double> = TODO()
    val prizes: StateFlow<List<WebPrizeEntry>> = TODO()
    val icmSnapshotAvailable: StateFlow<Boolean> = TODO()
    fun calculateIcm(): Unit = TODO()
    fun restoreOriginalPrizes(): Unit = TODO()

    // History
    val tournamentHistory: StateFlow<List<TournamentHistoryEntry>> = TODO()
    fun deleteTournamentHistory(entry: TournamentHistoryEntry): Unit = TODO()
    suspend fun buildTournamentHistoryJson(): String = TODO()

    // Imports (each returns when done; a failure sets importErrorMessage)
    val importErrorMessage: StateFlow<String?> = TODO()
    fun clearImportError(): Unit = TODO()
    suspend fun importTournamentSettingsFromCsv(csv: String): Unit = TODO()
    suspend fun importTournamentHistoryFromJson(json: String): Unit = TODO()
    suspend fun importSavedLayoutsFromJson(json: String): Unit = TODO()
    suspend fun importPrizePoolsFromCsv(csv: String): Unit = TODO()
    suspend fun importBlindStructuresFromJson(json: String, replace: Boolean): Unit = TODO()
    suspend fun importPlayerTemplatesFromCsv(csv: String, replace: Boolean): Unit = TODO()

    // Web
    val webState: StateFlow<TimerWebState> = TODO()

    fun dispose(): Unit = TODO()
}
