/*
 * Runs the tournament clock, its settings, players, prizes and history on top of the repository's
 * flows. The timer lives in StateFlows that a one-second tick loop on the scope changes, and the
 * web state is recombined from them and the data flows on every change and pushed to
 * HttpServerBridge, whose commands drive the same timer methods. Every write goes through io,
 * which queues it behind dbMutex off the caller's thread, and settings writes also land in
 * pendingSettings so readers see them at once. The history entry is refreshed on start, pause,
 * every five seconds and in dispose, and imports share the mutex and report failures through
 * importErrorMessage.
 */
package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindLevel
import com.example.poker_clock.data.entity.BlindStructure
import com.example.poker_clock.data.entity.LayoutSnapshot
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.data.entity.PrizePool
import com.example.poker_clock.data.entity.SavedLayout
import com.example.poker_clock.data.entity.TournamentHistoryEntry
import com.example.poker_clock.data.entity.TournamentHistoryPlayerSnapshot
import com.example.poker_clock.data.entity.TournamentHistoryPrizeSnapshot
import com.example.poker_clock.data.entity.TournamentSettings
import com.example.poker_clock.data.repository.PokerTimerRepository
import com.example.poker_clock.desktop.platform.AppPaths
import com.example.poker_clock.desktop.platform.DesktopWakeLock
import com.example.poker_clock.service.HttpServerBridge
import com.example.poker_clock.service.TimerWebState
import com.example.poker_clock.service.WebPlayer
import com.example.poker_clock.service.WebPrizeEntry
import com.example.poker_clock.ui.theme.AppStrings
import com.example.poker_clock.ui.theme.Language
import com.example.poker_clock.ui.theme.parseColorPalette
import com.example.poker_clock.ui.theme.resetPaletteColors
import com.example.poker_clock.ui.theme.serializeColorPalette
import com.example.poker_clock.ui.viewmodel.TimerEvent
import com.example.poker_clock.ui.viewmodel.computeTimerTick
import com.example.poker_clock.util.defaultRestoredTimerState
import com.example.poker_clock.util.formatDateTime
import com.example.poker_clock.util.parseBackupSections
import com.example.poker_clock.util.parseCsvLine
import com.example.poker_clock.util.parseKeyValueCsv
import com.example.poker_clock.util.restoreTimerStateFromHistory
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.prefs.Preferences
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Upper bound on players for calculateIcm: the recursive walk tries every finishing order, so at 8
 * players it reaches 8! = 40320 full orders.
 */
private const val ICM_MAX_PLAYERS = 8
/**
 * Preferences node holding the prize list saved before the first ICM run; being outside the
 * database, it survives a restart, so restoreOriginalPrizes still works after reopening.
 */
private const val ICM_PREFS_NODE = "com/floorsheaven/tournamenttimer"
/**
 * Its value is the JSON array of PrizePool; its presence alone marks a snapshot as available.
 */
private const val ICM_PREFS_KEY_SNAPSHOT = "icm_original_prizes_json"
/**
 * Period of the background history sync started in init; it runs whether or not the timer is
 * going.
 */
private const val HISTORY_SYNC_INTERVAL_MS = 5_000L

/**
 * The timer, the tournament and its history, all through [repository]. A plain class with its own
 * scope on [context] (the Swing thread by default; tests pass a test dispatcher to drive the
 * tick); [dispose] ends it. Writes run one after another in call order.
 */
class DesktopPokerTimerViewModel(
    private val repository: PokerTimerRepository,
    private val wakeLock: DesktopWakeLock,
    context: CoroutineContext = Dispatchers.Main,
) {
    /**
     * SupervisorJob: one failing child coroutine does not cancel the collectors, the tick loop or
     * the other writes.
     */
    private val scope = CoroutineScope(SupervisorJob() + context)
    /**
     * Held by every io block and every import, so database work runs one block at a time in the
     * order the locks were asked for.
     */
    private val dbMutex = Mutex()
    /** Parent of the database work, which runs off the Swing thread so that dispose can wait for it. */
    private val ioJob = SupervisorJob(scope.coroutineContext[Job])
    /**
     * Serialises layouts, the ICM snapshot, history snapshots and the JSON imports.
     */
    private val gson = Gson()
    private val prefs = Preferences.userRoot().node(ICM_PREFS_NODE)
    /**
     * Source of snackbar and import error texts; English until setAppStrings is called.
     */
    private var strings: AppStrings = Language.ENGLISH.strings

    // ===== Timer =====
    private val _timeRemaining = MutableStateFlow(0)
    /**
     * Seconds left in the current level; each tick lowers it by one.
     */
    val timeRemainingSeconds: StateFlow<Int> = _timeRemaining
    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning
    private val _levelIndex = MutableStateFlow(0)
    /**
     * Index into the selected structure's levels, breaks included.
     */
    val currentLevelIndex: StateFlow<Int> = _levelIndex
    /**
     * With DROP_OLDEST, tryEmit never fails: past 64 unread events the oldest go, and with no
     * collector an event is simply lost.
     */
    private val _timerEvents = MutableSharedFlow<TimerEvent>(
        extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val timerEvents: SharedFlow<TimerEvent> = _timerEvents
    /**
     * Non-null only while the tick loop runs; startTimer uses it to refuse a second loop.
     */
    private var tickJob: Job? = null
    /**
     * The three warning flags are handed to computeTimerTick each tick and replaced by what it
     * returns; manual level or time changes clear them.
     */
    private var oneMinuteWarningShown = false
    private var oneMinuteBeforeBreakShown = false
    private var oneMinuteBeforeBreakEndShown = false

    // ===== Settings =====
    /** The last settings written (every write goes through it), so an edit shows before the database echoes it. */
    private val pendingSettings = MutableStateFlow<TournamentSettings?>(null)
    /**
     * pending ?: fromDb: once any write has set pendingSettings, it is never cleared, so from then
     * on this value always comes from it and not from the database flow.
     */
    val tournamentSettings: StateFlow<TournamentSettings?> =
        combine(repository.getTournamentSettings(), pendingSettings, ::chooseTournamentSettings)
            .stateIn(scope, SharingStarted.Eagerly, null)
    /**
     * False until settings exist, and while the flag is off.
     */
    val httpServerEnabled: StateFlow<Boolean> =
        HttpServerEnabledFlow(tournamentSettings).stateIn(scope, SharingStarted.Eagerly, false)

    // ===== Data =====
    val blindStructures: StateFlow<List<BlindStructure>> = repository.getAllBlindStructures().eager(emptyList())
    /**
     * Null when no id is selected or the id matches no structure in the list, for example after a
     * delete.
     */
    val selectedBlindStructure: StateFlow<BlindStructure?> =
        combine(blindStructures, tournamentSettings) { list, s -> list.firstOrNull { it.id == s?.selectedBlindStructureId } }
            .eager(null)
    val allPlayers: StateFlow<List<Player>> = repository.getAllPlayers().eager(emptyList())
    val allTableNumbers: StateFlow<List<Int>> = repository.getAllTableNumbers().eager(emptyList())
    val activeTableNumbers: StateFlow<List<Int>> = repository.getActiveTableNumbers().eager(emptyList())
    /**
     * One eager StateFlow per table number, created once, so repeated calls share the same
     * collection instead of starting a new one each time.
     */
    private val tableFlows = HashMap<Int, StateFlow<List<Player>>>()
    val lastAddedPlayers: StateFlow<List<Triple<String, Int, Int>>> = repository.getLastAddedPlayers().eager(emptyList())
    val allPlayerTemplates: StateFlow<List<PlayerTemplate>> = repository.getAllPlayerTemplates().eager(emptyList())
    /**
     * The same flow as allPlayerTemplates under a second name.
     */
    val playerTemplates: StateFlow<List<PlayerTemplate>> = allPlayerTemplates
    val savedLayouts: StateFlow<List<SavedLayout>> = repository.getSavedLayouts().eager(emptyList())
    /**
     * Prize places ordered by position ascending, place 1 first.
     */
    val prizePools: StateFlow<List<PrizePool>> =
        repository.getAllPrizePools().map { it.sortedWith(PositionComparator()) }.eager(emptyList())
    val tournamentHistory: StateFlow<List<TournamentHistoryEntry>> =
        repository.getAllTournamentHistory().eager(emptyList())
    /**
     * Pool after rake, computed with default settings while none are loaded.
     */
    val prizePoolTotal: StateFlow<Double> =
        combine(allPlayers, tournamentSettings) { pl, s -> prizePoolAfterRake(pl, s ?: TournamentSettings()) }.eager(0.0)
    val prizes: StateFlow<List<WebPrizeEntry>> =
        combine(prizePools, allPlayers, tournamentSettings) { pr, pl, s -> prizeEntries(pr, pl, s ?: TournamentSettings()) }
            .eager(emptyList())
    /**
     * Starts from preferences, so a snapshot kept from an earlier run is offered right away.
     */
    private val _icmSnapshotAvailable = MutableStateFlow(prefs.get(ICM_PREFS_KEY_SNAPSHOT, null) != null)
    val icmSnapshotAvailable: StateFlow<Boolean> = _icmSnapshotAvailable
    private val _importError = MutableStateFlow<String?>(null)
    val importErrorMessage: StateFlow<String?> = _importError

    // ===== Web =====
    /** The five blind values with the index and structure they were read from, so they always agree. */
    private val blindState = combine(selectedBlindStructure, _levelIndex, _timeRemaining, _isRunning) { st, i, r, run ->
        Triple(combineBlindState(r, run, st?.levels?.getOrNull(i), st?.levels?.getOrNull(i + 1), minutesUntilNextBreak(st, i, r)), i, st)
    }
    /**
     * Packs the four inputs into a list in combinePlayerState's order; buildWebState reads them
     * back by that index.
     */
    private val playerState = combine(
        allPlayers, BackgroundImagePathFlow(tournamentSettings), tournamentSettings, prizePools, ::combinePlayerState
    )
    /**
     * The Triple keeps the level index and structure from the same emission as the blind values,
     * so display numbers never mix two indexes.
     */
    val webState: StateFlow<TimerWebState> =
        combine(blindState, playerState) { (b, i, st), p -> buildWebState(b, p, i, st) }.eager(TimerWebState())

    /**
     * Wiring and restore happen once at construction; the history loop and restore go through io
     * like every other write.
     */
    init {
        // Every new web state replaces the bridge's, so browsers always read the latest.
        scope.launch { webState.collect { HttpServerBridge.update(it) } }
        scope.launch {
            // Browser commands run on the scope's context, the same thread as UI calls; any other
            // command text is ignored.
            HttpServerBridge.commandFlow.collect { action ->
                when (action) {
                    "toggle" -> toggleTimer()
                    "prev" -> previousLevel()
                    "next" -> nextLevel()
                    "sub_min" -> subtractMinute()
                    "add_min" -> addMinute()
                }
            }
        }
        // The running tournament comes back where its history entry left it.
        io {
            // Without stored settings or a structure that still exists, nothing is restored and
            // the clock stays at level 0 with 0 seconds.
            val s = repository.getTournamentSettingsOnce()
            val structure = s?.selectedBlindStructureId?.let { repository.getBlindStructureById(it) } ?: return@io
            // A missing or deleted history entry gives null, and the restore then falls back to
            // the structure's own start.
            val entry = s.currentTournamentHistoryId?.let { repository.getTournamentHistoryById(it) }
            val restored = restoreTimerStateFromHistory(structure, entry)
            _levelIndex.value = restored.currentLevelIndex
            _timeRemaining.value = restored.timeRemainingSeconds
            // Launched on the scope, not inside this io block, so waiting for the structure
            // neither holds dbMutex nor starts the tick loop on the IO thread; waiting lets the
            // first tick find levels.
            if (restored.shouldResume) scope.launch { selectedBlindStructure.first { it != null }; startTimer() }
        }
        scope.launch {
            while (true) {
                delay(HISTORY_SYNC_INTERVAL_MS)
                // syncHistory itself decides: it updates an existing entry, or creates one only
                // while the timer runs.
                io { syncHistory() }
            }
        }
    }

    /**
     * Starts collecting now on the scope, so the value is current even before anyone reads it.
     */
    private fun <T> Flow<T>.eager(initial: T): StateFlow<T> = stateIn(scope, SharingStarted.Eagerly, initial)

    /** Runs [block] after every write asked for before it. */
    private fun io(block: suspend () -> Unit) {
        // UNDISPATCHED makes the coroutine ask for the fair mutex before launch returns, so blocks
        // queue in call order; with a normal dispatch two launches could swap. Code before the
        // block's first suspension runs on the caller's thread, and ioJob lets dispose wait for
        // all of them.
        scope.launch(ioJob + Dispatchers.IO, CoroutineStart.UNDISPATCHED) { dbMutex.withLock { block() } }
    }

    // ===== Timer =====

    fun toggleTimer() {
        if (_isRunning.value) pauseTimer() else startTimer()
    }

    private fun startTimer() {
        // A loop already running: a second start would tick twice per second.
        if (tickJob?.isActive == true) return
        _isRunning.value = true
        // Held exactly while the timer runs; pauseTimer releases it.
        wakeLock.acquire()
        // Queued after _isRunning is set, so the sync sees a running timer and opens a history
        // entry if none exists.
        io { syncHistory() }
        // Each step waits 1000 ms and then ticks, so the count follows these delays rather than
        // the wall clock.
        tickJob = scope.launch {
            while (true) {
                delay(1_000)
                tick()
            }
        }
    }

    private fun pauseTimer() {
        // Cancel and clear, so the next startTimer passes its guard.
        tickJob?.cancel()
        tickJob = null
        _isRunning.value = false
        wakeLock.release()
        // Records the paused state and current time in the history entry.
        io { syncHistory() }
    }

    private fun tick() {
        // With no structure loaded, a tick changes nothing, not even the time.
        val levels = selectedBlindStructure.value?.levels ?: return
        val idx = _levelIndex.value
        val remaining = _timeRemaining.value - 1
        // Only when the time was already 0, for example after subtracting down to 0 and starting:
        // 0 − 1 = −1, so the timer pauses with the time left at 0.
        if (remaining < 0) {
            pauseTimer()
            return
        }
        _timeRemaining.value = remaining
        // The calculator gets the already lowered time; its event and level end decision refer to
        // that value.
        val result = computeTimerTick(
            remaining, levels, idx,
            oneMinuteWarningShown, oneMinuteBeforeBreakShown, oneMinuteBeforeBreakEndShown,
        )
        oneMinuteWarningShown = result.oneMinuteWarningShown
        oneMinuteBeforeBreakShown = result.oneMinuteBeforeBreakShown
        oneMinuteBeforeBreakEndShown = result.oneMinuteBeforeBreakEndShown
        result.event?.let { _timerEvents.tryEmit(it) }
        if (result.advanceLevel) {
            // The calculator says advance on the last level too: the timer stops there at 0.
            if (idx >= levels.lastIndex) pauseTimer() else setLevel(idx + 1, levels)
        }
    }

    private fun setLevel(index: Int, levels: List<BlindLevel>) {
        _levelIndex.value = index
        // A new level starts at its full length, for example 15 minutes becomes 900 seconds.
        _timeRemaining.value = levels[index].durationMinutes * 60
    }

    private fun resetWarnings() {
        oneMinuteWarningShown = false
        oneMinuteBeforeBreakShown = false
        oneMinuteBeforeBreakEndShown = false
    }

    fun nextLevel() {
        // No structure: nothing happens. On the last level the index stays, but the warnings are
        // still cleared.
        val levels = selectedBlindStructure.value?.levels ?: return
        if (_levelIndex.value < levels.lastIndex) setLevel(_levelIndex.value + 1, levels)
        resetWarnings()
    }

    fun previousLevel() {
        val levels = selectedBlindStructure.value?.levels ?: return
        // On level 0 the index stays; the running state is not touched by either move.
        if (_levelIndex.value > 0) setLevel(_levelIndex.value - 1, levels)
        resetWarnings()
    }

    fun addMinute() {
        // No upper limit; the level can run longer than its set duration.
        _timeRemaining.value += 60
        resetWarnings()
    }

    fun subtractMinute() {
        // Floored at 0: 45 seconds left becomes 0, not −15.
        _timeRemaining.value = (_timeRemaining.value - 60).coerceAtLeast(0)
        resetWarnings()
    }

    // ===== Blind structures =====

    fun selectBlindStructure(structure: BlindStructure) {
        // Paused first, so no tick runs against the old levels while the settings write is still
        // queued.
        if (_isRunning.value) pauseTimer()
        // The level and time are set right away; only the settings write waits in the io queue.
        val state = defaultRestoredTimerState(structure)
        _levelIndex.value = state.currentLevelIndex
        _timeRemaining.value = state.timeRemainingSeconds
        resetWarnings()
        editSettings { it.copy(selectedBlindStructureId = structure.id) }
    }

    fun saveBlindStructure(structure: BlindStructure) = io {
        // An id of 0 marks a structure not yet stored, so it is inserted; any other id updates.
        if (structure.id == 0L) repository.insertBlindStructure(structure) else repository.updateBlindStructure(structure)
    }

    fun deleteBlindStructure(structure: BlindStructure) {
        io { repository.deleteBlindStructure(structure) }
        // Queued after the delete; the selection is cleared only if it pointed at the deleted
        // structure.
        editSettings { if (it.selectedBlindStructureId == structure.id) it.copy(selectedBlindStructureId = null) else it }
    }

    // ===== Players =====

    fun playersAtTable(table: Int): StateFlow<List<Player>> =
        tableFlows.getOrPut(table) { repository.getPlayersByTable(table).eager(emptyList()) }

    /** An eliminated player finishes at the place of the active count; one brought back has none. */
    fun togglePlayerElimination(player: Player) = io {
        // Re-read, so the toggle acts on the stored status and not on the possibly stale argument.
        val p = repository.getPlayerById(player.id) ?: return@io
        if (p.isEliminated) repository.updatePlayerStatus(p.id, false, null)
        else repository.updatePlayerStatus(p.id, true, repository.getPlayersOnce().count { !it.isEliminated })
    }

    fun updatePlayer(player: Player) = io { repository.updatePlayer(player) }

    fun addPlayerFromTemplate(template: PlayerTemplate, table: Int, seat: Int) = io {
        // Read inside the queue, so a buy-in chips change queued earlier is already seen.
        val s = currentSettings()
        repository.insertPlayer(
            Player(
                name = template.name, nickname = template.nickname, identityId = template.identityId,
                tableNumber = table, seatNumber = seat, chips = s.buyInChips, buyInCount = 1,
                displayAs = template.displayAs,
            )
        )
        // Also noted in the last-added list, which lastAddedPlayers shows.
        repository.addLastAddedPlayerEntry(template.name, table, seat)
    }

    fun addTemplatePlayer(template: PlayerTemplate, table: Int?, seat: Int?) =
        addPlayerFromTemplate(template, table ?: 1, seat ?: 1)

    /**
     * An id that no longer exists is ignored.
     */
    fun removePlayer(id: Long) = io { repository.getPlayerById(id)?.let { repository.deletePlayer(it) } }

    fun deletePlayer(player: Player) = io { repository.deletePlayer(player) }

    fun deleteAllPlayers() = io { repository.deleteAllPlayers() }

    // ===== Tournament+ =====

    /** Moves one kind's count by [delta] (never below 0) and the player's chips by that kind's chips. */
    private fun changeEntry(
        player: Player, delta: Int, count: Player.() -> Int, chipsPer: TournamentSettings.() -> Int,
        update: Player.(count: Int, chips: Int) -> Player,
    ) = io {
        // Re-read from the repository, so quick repeated clicks each build on the previous stored
        // value.
        val p = repository.getPlayerById(player.id) ?: return@io
        // The count is floored at 0 and the chips move by the real change: with 5000 chips per
        // rebuy, 1 rebuy plus 2 gives 3 and +10000 chips, while 0 minus 1 stays 0 and leaves the
        // chips alone.
        val n = (p.count() + delta).coerceAtLeast(0)
        // Chips are floored at 0, even if the player had fewer than the amount taken off.
        repository.updatePlayer(p.update(n, (p.chips + (n - p.count()) * currentSettings().chipsPer()).coerceAtLeast(0)))
    }

    fun addBuyIn(player: Player, delta: Int) =
        changeEntry(player, delta, { buyInCount }, { buyInChips }) { n, c -> copy(buyInCount = n, chips = c) }

    fun addRebuy(player: Player, delta: Int) =
        changeEntry(player, delta, { rebuyCount }, { rebuyChips }) { n, c -> copy(rebuyCount = n, chips = c) }

    fun addAddon(player: Player, delta: Int) =
        changeEntry(player, delta, { addonCount }, { addonChips }) { n, c -> copy(addonCount = n, chips = c) }

    /** A re-entry brings an eliminated player back into the game. */
    fun addReEntry(player: Player, delta: Int) =
        changeEntry(player, delta, { reEntryCount }, { reEntryChips }) { n, c ->
            if (delta > 0) copy(reEntryCount = n, chips = c, isEliminated = false, position = null)
            else copy(reEntryCount = n, chips = c)
        }

    fun addBonusChips(player: Player, delta: Int) =
        changeEntry(player, delta, { bonusChipsCount }, { bonusChipsChips }) { n, c -> copy(bonusChipsCount = n, chips = c) }

    fun addDealerAddon(player: Player, delta: Int) =
        changeEntry(player, delta, { dealerAddonCount }, { dealerAddonChips }) { n, c -> copy(dealerAddonCount = n, chips = c) }

    fun setPremiumBuyIn(player: Player, premium: Boolean) =
        changeEntry(player, if (premium) 1 else -1, { if (premiumBuyIn) 1 else 0 }, { premiumBuyInChips }) { n, c ->
            copy(premiumBuyIn = n > 0, chips = c)
        }

    // ===== Player templates =====

    fun addPlayerTemplate(template: PlayerTemplate) = io { repository.insertPlayerTemplate(template) }

    fun updatePlayerTemplate(template: PlayerTemplate) = io { repository.updatePlayerTemplate(template) }

    fun deletePlayerTemplate(template: PlayerTemplate) = io { repository.deletePlayerTemplate(template) }

    // ===== Settings =====

    private suspend fun currentSettings(): TournamentSettings =
        pendingSettings.value ?: repository.getTournamentSettingsOnce() ?: TournamentSettings()

    /**
     * Pending first, so the screen and the next currentSettings read see the value before the
     * database write returns.
     */
    private suspend fun writeSettings(settings: TournamentSettings) {
        pendingSettings.value = settings
        repository.updateTournamentSettings(settings)
    }

    /**
     * The edit runs inside the queue on the settings as earlier writes left them, so two quick
     * edits both survive instead of the second overwriting the first.
     */
    private fun editSettings(edit: (TournamentSettings) -> TournamentSettings) = io { writeSettings(edit(currentSettings())) }

    fun setAppStrings(strings: AppStrings) {
        // Used for later snackbar and import texts only; texts already shown are not changed.
        this.strings = strings
    }

    /**
     * Replaces the settings as a whole, through the same queue as every other edit.
     */
    fun updateTournamentSettings(settings: TournamentSettings) = editSettings { settings }

    fun saveTournamentSettings(settings: TournamentSettings) = editSettings { settings }

    /** A null argument keeps its value. */
    fun updateEntryCost(
        buyInPrice: Double? = null, buyInChips: Int? = null,
        rebuyPrice: Double? = null, rebuyChips: Int? = null,
        addonPrice: Double? = null, addonChips: Int? = null,
        reEntryPrice: Double? = null, reEntryChips: Int? = null,
        bonusChipsPrice: Double? = null, bonusChipsChips: Int? = null,
        dealerAddon: Double? = null, dealerAddonChips: Int? = null,
        premiumBuyInChips: Int? = null,
    ) = editSettings {
        it.copy(
            buyInPrice = buyInPrice ?: it.buyInPrice, buyInChips = buyInChips ?: it.buyInChips,
            rebuyPrice = rebuyPrice ?: it.rebuyPrice, rebuyChips = rebuyChips ?: it.rebuyChips,
            addonPrice = addonPrice ?: it.addonPrice, addonChips = addonChips ?: it.addonChips,
            reEntryPrice = reEntryPrice ?: it.reEntryPrice, reEntryChips = reEntryChips ?: it.reEntryChips,
            bonusChipsPrice = bonusChipsPrice ?: it.bonusChipsPrice, bonusChipsChips = bonusChipsChips ?: it.bonusChipsChips,
            dealerAddonPrice = dealerAddon ?: it.dealerAddonPrice, dealerAddonChips = dealerAddonChips ?: it.dealerAddonChips,
            premiumBuyInChips = premiumBuyInChips ?: it.premiumBuyInChips,
        )
    }

    /**
     * Zeroes every entry's price, chips and count and removes the players (not the templates); the
     * next start opens a new history entry.
     */
    fun resetTournamentValues() {
        editSettings {
            it.copy(
                buyInPrice = 0.0, buyInChips = 0, buyInCount = 0, rebuyPrice = 0.0, rebuyChips = 0, rebuyCount = 0,
                addonPrice = 0.0, addonChips = 0, addonCount = 0, reEntryPrice = 0.0, reEntryChips = 0, reEntryCount = 0,
                bonusChipsPrice = 0.0, bonusChipsChips = 0, bonusChipsCount = 0,
                dealerAddonPrice = 0.0, dealerAddonChips = 0, dealerAddonCount = 0,
                premiumBuyInChips = 0, premiumBuyInCount = 0, currentTournamentHistoryId = null,
            )
        }
        // After the history entry is let go, so the last sync of the old tournament keeps its players.
        deleteAllPlayers()
    }

    /**
     * Only the flag changes; httpServerEnabled follows through the settings flow.
     */
    fun setHttpServerEnabled(enabled: Boolean) = editSettings { it.copy(httpServerEnabled = enabled) }

    fun resetPalette() = editSettings {
        // The stored palette is parsed, reset and written back as text in one queued edit.
        it.copy(colorPalette = serializeColorPalette(resetPaletteColors(parseColorPalette(it.colorPalette))))
    }

    fun addPaletteColor(color: Long) = editSettings {
        val palette = parseColorPalette(it.colorPalette)
        // A colour already present leaves the settings as they are, so no duplicates appear.
        if (color in palette) it else it.copy(colorPalette = serializeColorPalette(palette + color))
    }

    fun removePaletteColor(color: Long) = editSettings {
        // Removing a colour that is not there writes the same palette back.
        it.copy(colorPalette = serializeColorPalette(parseColorPalette(it.colorPalette) - color))
    }

    /** Copies the picked image into the data folder under a new name; returns that name, or null. */
    suspend fun copyImageToInternalStorage(file: File): String? = withContext(Dispatchers.IO) {
        runCatching {
            // The name comes from the current time in milliseconds; a file without an extension is
            // saved as .jpg.
            val name = "bg_${System.currentTimeMillis()}.${file.extension.ifEmpty { "jpg" }}"
            // Copied into the data folder, replacing any file of that name; any failure makes the
            // result null.
            file.copyTo(File(AppPaths.dataDir, name), overwrite = true)
            name
        }.getOrNull()
    }

    /**
     * Null clears the background image.
     */
    fun setBackgroundImage(path: String?) = editSettings { it.copy(backgroundImagePath = path) }

    // ===== Layouts =====

    /** A layout of the same name is replaced. */
    fun saveLayout(name: String) = io {
        // Delete before insert, so at most one layout carries the name.
        repository.getSavedLayoutByName(name)?.let { repository.deleteSavedLayout(it) }
        repository.insertSavedLayout(SavedLayout(name = name, layoutJson = gson.toJson(LayoutSnapshot.from(currentSettings()))))
    }

    fun loadLayout(layout: SavedLayout) = io {
        // Broken JSON, or JSON that yields null (which !! turns into an error), gives no snapshot,
        // and the settings stay as they are.
        val snapshot = runCatching { gson.fromJson(layout.layoutJson, LayoutSnapshot::class.java)!! }.getOrNull()
        if (snapshot != null) writeSettings(snapshot.applyTo(currentSettings()))
        // A snackbar is sent either way, with the success or failure text.
        _timerEvents.tryEmit(TimerEvent.SnackbarMessage(if (snapshot != null) strings.layoutLoaded else strings.layoutLoadFailed))
    }

    fun deleteSavedLayout(layout: SavedLayout) = io { repository.deleteSavedLayout(layout) }

    // ===== Prizes and ICM =====

    /**
     * Replaces the places of the players left by their ICM equity, chip leader first; the list
     * before the first calculation is kept in preferences for [restoreOriginalPrizes].
     */
    fun calculateIcm() = io {
        // Sorted by chips descending, so equity i belongs to the (i+1)-th biggest stack and the
        // chip leader gets place 1.
        val active = repository.getPlayersOnce().filter { !it.isEliminated }.sortedWith(ChipsDescendingComparator())
        // Fewer than 2 or more than 8 active players, or no chips at all: nothing changes.
        if (active.size !in 2..ICM_MAX_PLAYERS || active.sumOf { it.chips } <= 0) return@io
        val original = repository.getAllPrizePools().first().sortedWith(PositionComparator())
        // The pool is computed from all players, eliminated ones too, since their entries paid in.
        val pool = prizePoolAfterRake(repository.getPlayersOnce(), currentSettings())
        // Place k pays its amount or its percentage of the pool, else 0: with a pool of 1000 and
        // place 1 at 50%, place 1 pays 500.
        val payouts = (1..active.size).map { place -> original.firstOrNull { it.position == place }?.let { prizeAmount(it, pool) } ?: 0.0 }
        val equities = icmEquities(active.map { it.chips.toDouble() }, payouts)
        // Saved only when no snapshot exists, so repeated runs keep the list from before the first
        // one and not an ICM result.
        if (prefs.get(ICM_PREFS_KEY_SNAPSHOT, null) == null) {
            prefs.put(ICM_PREFS_KEY_SNAPSHOT, gson.toJson(original))
            prefs.flush()
        }
        repository.deleteAllPrizePools()
        // Places 1 to n get the rounded equities as amounts, in chip order.
        equities.forEachIndexed { i, eq -> repository.insertPrizePool(PrizePool(position = i + 1, amount = eq.roundToInt())) }
        // Places beyond the active count keep their old values; id 0 lets the repository give them
        // new ids.
        original.filter { it.position > active.size }.forEach { repository.insertPrizePool(it.copy(id = 0)) }
        _icmSnapshotAvailable.value = true
    }

    fun restoreOriginalPrizes() = io {
        // With no snapshot, nothing is restored.
        val json = prefs.get(ICM_PREFS_KEY_SNAPSHOT, null) ?: return@io
        val original = gson.fromJson(json, Array<PrizePool>::class.java)
        repository.deleteAllPrizePools()
        original.forEach { repository.insertPrizePool(it.copy(id = 0)) }
        // Dropped once restored, so the next ICM run saves a new snapshot.
        prefs.remove(ICM_PREFS_KEY_SNAPSHOT)
        prefs.flush()
        _icmSnapshotAvailable.value = false
    }

    // ===== History =====

    fun deleteTournamentHistory(entry: TournamentHistoryEntry) = io { repository.deleteTournamentHistoryById(entry.id) }

    /**
     * Reads the history once, not as a flow.
     */
    suspend fun buildTournamentHistoryJson(): String = gson.toJson(repository.getAllTournamentHistoryOnce())

    /**
     * Writes the current tournament into its history entry; a running timer without one gets a
     * new entry, which the settings then name.
     */
    private suspend fun syncHistory() {
        val s = currentSettings()
        // An id whose entry was deleted counts as none.
        val old = s.currentTournamentHistoryId?.let { repository.getTournamentHistoryById(it) }
        if (old != null) {
            repository.updateTournamentHistory(historyEntry(old, s))
        } else if (_isRunning.value) {
            val now = System.currentTimeMillis()
            val name = formatDateTime(now)
            val id = repository.insertTournamentHistory(historyEntry(TournamentHistoryEntry(startedAt = now, updatedAt = now, name = name), s))
            // Linking the new id in the settings makes the next syncs update this entry instead of
            // inserting more.
            writeSettings(currentSettings().copy(currentTournamentHistoryId = id))
        }
    }

    private suspend fun historyEntry(base: TournamentHistoryEntry, s: TournamentSettings): TournamentHistoryEntry {
        // Players and prizes are read fresh, so the snapshot matches the database at this moment.
        val players = repository.getPlayersOnce()
        val prizeList = repository.getAllPrizePools().first().sortedWith(PositionComparator())
        val total = prizePoolTotal(players, s)
        return base.copy(
            updatedAt = System.currentTimeMillis(),
            blindStructureName = selectedBlindStructure.value?.name ?: base.blindStructureName,
            buyInCount = players.sumOf { it.buyInCount }, rebuyCount = players.sumOf { it.rebuyCount },
            addonCount = players.sumOf { it.addonCount }, reEntryCount = players.sumOf { it.reEntryCount },
            bonusChipsCount = players.sumOf { it.bonusChipsCount }, dealerAddonCount = players.sumOf { it.dealerAddonCount },
            premiumBuyInCount = players.count { it.premiumBuyIn },
            buyInPrice = s.buyInPrice, rebuyPrice = s.rebuyPrice, addonPrice = s.addonPrice, reEntryPrice = s.reEntryPrice,
            bonusChipsPrice = s.bonusChipsPrice, dealerAddonPrice = s.dealerAddonPrice,
            buyInChips = s.buyInChips, rebuyChips = s.rebuyChips, addonChips = s.addonChips, reEntryChips = s.reEntryChips,
            bonusChipsChips = s.bonusChipsChips, dealerAddonChips = s.dealerAddonChips, premiumBuyInChips = s.premiumBuyInChips,
            rakeType = s.rakeType, rakePercentage = s.rakePercentage, rakeAmount = s.rakeAmount,
            totalPrizePool = total, prizePoolAfterRake = prizePoolAfterRake(players, s),
            totalPlayers = players.size, activePlayers = players.count { !it.isEliminated },
            totalTournamentChips = players.sumOf {
                // The chips the entries gave out: 2 buy-ins at 10000 plus a premium of 5000 makes
                // 25000; manualAssignedChips next to it is the sum of the chips actually held.
                it.buyInCount * s.buyInChips + it.rebuyCount * s.rebuyChips + it.addonCount * s.addonChips +
                    it.reEntryCount * s.reEntryChips + it.bonusChipsCount * s.bonusChipsChips +
                    it.dealerAddonCount * s.dealerAddonChips + (if (it.premiumBuyIn) s.premiumBuyInChips else 0)
            },
            manualAssignedChips = players.sumOf { it.chips },
            prizePlaces = prizeList.size, hasPlayerStats = players.isNotEmpty(),
            timerRunning = _isRunning.value, currentLevelIndex = _levelIndex.value,
            timeRemainingSeconds = _timeRemaining.value,
            playersJson = gson.toJson(players.map {
                // Each player is stored flat with the name as the settings show it at this moment.
                TournamentHistoryPlayerSnapshot(
                    it.id, it.name, it.nickname, displayName(it, s), it.tableNumber, it.seatNumber, it.chips,
                    it.isEliminated, it.position, it.buyInCount, it.rebuyCount, it.addonCount, it.reEntryCount,
                    it.bonusChipsCount, it.dealerAddonCount, it.premiumBuyIn,
                )
            }),
            prizesJson = gson.toJson(prizeList.map { TournamentHistoryPrizeSnapshot(it.position, it.percentage, it.amount) }),
        )
    }

    // ===== Imports =====

    fun clearImportError() {
        // Hides the message until the next failure.
        _importError.value = null
    }

    /**
     * Runs an import; a failure leaves its message (a check's own text, else [fallback]) in
     * importErrorMessage and is thrown on to the caller.
     */
    private suspend fun runImport(fallback: () -> String, block: suspend () -> Unit) {
        // Runs under dbMutex on the IO dispatcher, so an import never interleaves with queued
        // writes.
        try {
            withContext(Dispatchers.IO) { dbMutex.withLock { block() } }
        } catch (e: IllegalStateException) {
            // check() failures carry a text meant for the user; any other error gets the import's
            // own fallback text.
            _importError.value = e.message ?: fallback()
            // Rethrown, so the caller also learns of the failure.
            throw e
        } catch (e: Exception) {
            _importError.value = fallback()
            throw e
        }
    }

    /** Data lines of a CSV file with the lower-cased header cells first; blank and # lines skipped. */
    private fun csvRows(csv: String, emptyMessage: String): Pair<List<String>, List<List<String>>> {
        // Lines are trimmed, and blank lines and those starting with # are dropped before the
        // header is chosen.
        val lines = csv.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        check(lines.isNotEmpty()) { emptyMessage }
        // The header is lower-cased, so "Position" or "NAME" still match the lookups.
        return parseCsvLine(lines[0]).map { it.trim().lowercase() } to lines.drop(1).map { line -> parseCsvLine(line).map { it.trim() } }
    }

    /** Full backup: the settings (key,value), prizes and player_templates sections replace what is there. */
    suspend fun importTournamentSettingsFromCsv(csv: String) = runImport({ strings.importFailed }) {
        // A file with no sections is read whole as key,value rows.
        val sections = parseBackupSections(csv)
        val values = parseKeyValueCsv(sections["settings"] ?: csv)
        check(values.isNotEmpty()) { strings.csvHeaderKeyValue }
        // Prizes and templates are parsed before any write, so a bad section stops the import with
        // the settings still untouched.
        val prizeList = sections["prizes"]?.let { parsePrizes(it) }
        val templates = sections["player_templates"]?.let { parseTemplates(it) }
        // Imported keys are laid over the current settings as JSON, so keys missing from the file
        // keep their values.
        val tree = gson.toJsonTree(currentSettings()).asJsonObject
        // The id key is skipped so the stored settings row keeps its identity; keys with no
        // matching field are ignored by Gson.
        values.filterKeys { it != "id" }.forEach { (key, value) ->
            tree.add(key, if (value.isEmpty()) null else value.toBooleanStrictOrNull()?.let(::JsonPrimitive)
                ?: value.toBigDecimalOrNull()?.let(::JsonPrimitive) ?: JsonPrimitive(value))
        }
        val settings = gson.fromJson(tree, TournamentSettings::class.java).copy()
        writeSettings(settings)
        // Each section present replaces its data; a missing section leaves that data as it is.
        prizeList?.let { replacePrizes(it) }
        templates?.let { list ->
            repository.deleteAllPlayerTemplates()
            list.forEach { repository.insertPlayerTemplate(it) }
        }
    }

    /** Appends the entries of a history JSON export. */
    suspend fun importTournamentHistoryFromJson(json: String) = runImport({ strings.invalidTournamentHistoryFile }) {
        // Ids reset to 0 so each entry is inserted as new and nothing existing is overwritten.
        gson.fromJson(json, Array<TournamentHistoryEntry>::class.java)!!.map { it.copy(id = 0) }
            .forEach { repository.insertTournamentHistory(it) }
    }

    /** Adds the layouts; a name already taken gets _2 (or the next free number). */
    suspend fun importSavedLayoutsFromJson(json: String) = runImport({ strings.invalidSavedLayoutsFile }) {
        gson.fromJson(json, Array<SavedLayout>::class.java)!!.map { it.copy(id = 0) }.forEach { layout ->
            var name = layout.name
            var n = 2
            // A taken name is retried with a suffix: "Final" becomes "Final_2", then "Final_3" if
            // that is taken too.
            while (repository.getSavedLayoutByName(name) != null) name = "${layout.name}_${n++}"
            repository.insertSavedLayout(layout.copy(name = name))
        }
    }

    /** Replaces the prize list by the file's position,percentage,amount rows. */
    suspend fun importPrizePoolsFromCsv(csv: String) = runImport({ strings.importFailed }) {
        // Parsed before the delete, so a bad file leaves the current prizes in place.
        replacePrizes(parsePrizes(csv))
    }

    suspend fun importBlindStructuresFromJson(json: String, replace: Boolean) = runImport({ strings.invalidBlindStructuresFile }) {
        val structures = gson.fromJson(json, Array<BlindStructure>::class.java)!!
            .map { s -> s.copy(id = 0, levels = s.levels.map { it.copy() }) }
        if (replace) {
            repository.deleteAllBlindStructures()
            // With the old structures gone, the selected id would point at nothing, so it is
            // cleared.
            writeSettings(currentSettings().copy(selectedBlindStructureId = null))
        }
        structures.forEach { repository.insertBlindStructure(it) }
    }

    suspend fun importPlayerTemplatesFromCsv(csv: String, replace: Boolean) = runImport({ strings.importFailed }) {
        // Parsed before any delete, so a bad file leaves the templates as they are.
        val templates = parseTemplates(csv)
        if (replace) repository.deleteAllPlayerTemplates()
        templates.forEach { repository.insertPlayerTemplate(it) }
    }

    private fun parsePrizes(csv: String): List<PrizePool> {
        val (header, rows) = csvRows(csv, strings.csvHeaderPrizes)
        val position = header.indexOf("position")
        // Percentage and amount are optional, but a file without position stops with this message.
        check(position >= 0) { strings.csvMustContainPosition }
        val percentage = header.indexOf("percentage")
        val amount = header.indexOf("amount")
        return rows.map {
            PrizePool(
                position = it[position].toInt(),
                percentage = it.getOrNull(percentage)?.toDoubleOrNull(),
                amount = it.getOrNull(amount)?.toIntOrNull(),
            )
        }
    }

    private fun parseTemplates(csv: String): List<PlayerTemplate> {
        val (header, rows) = csvRows(csv, strings.csvHeaderPlayerTemplates)
        val name = header.indexOf("name")
        check(name >= 0) { strings.csvMustContainName }
        // A missing column or an empty cell gives null.
        fun List<String>.cell(column: String) = getOrNull(header.indexOf(column))?.ifEmpty { null }
        // Rows with an empty name are skipped; displayAs falls back to "name".
        return rows.filter { it[name].isNotEmpty() }.map {
            PlayerTemplate(name = it[name], nickname = it.cell("nickname"), identityId = it.cell("identityid"), displayAs = it.cell("displayas") ?: "name")
        }
    }

    private suspend fun replacePrizes(list: List<PrizePool>) {
        // Old places are deleted first, so the file's list is the whole new list.
        repository.deleteAllPrizePools()
        list.forEach { repository.insertPrizePool(it) }
    }

    // ===== Derived values =====

    private fun displayName(player: Player, s: TournamentSettings?): String =
        if ((player.displayAs ?: s?.displayPlayerAs) == "nickname") player.nickname ?: player.name else player.name

    /** What the entries paid into the pool; the dealer add-on's price stays out of it. */
    private fun prizePoolTotal(players: List<Player>, s: TournamentSettings): Double =
        players.sumOf {
            // Only five prices count, so dealer add-ons and premium buy-ins add nothing: 10
            // buy-ins at 20 and 3 rebuys at 10 give 230.
            it.buyInCount * s.buyInPrice + it.rebuyCount * s.rebuyPrice + it.addonCount * s.addonPrice +
                it.reEntryCount * s.reEntryPrice + it.bonusChipsCount * s.bonusChipsPrice
        }

    private fun prizePoolAfterRake(players: List<Player>, s: TournamentSettings): Double {
        val total = prizePoolTotal(players, s)
        // No rake type: no rake; "percentage": that share of the total; any other type: a fixed
        // amount.
        val rake = when {
            s.rakeType == null -> 0.0
            s.rakeType == "percentage" -> total * (s.rakePercentage ?: 0.0) / 100
            else -> s.rakeAmount ?: 0.0
        }
        // Floored at 0: 230 with 10% gives 207, while a fixed rake of 300 gives 0.
        return (total - rake).coerceAtLeast(0.0)
    }

    /** A place pays its amount, else its percentage of the pool after rake. */
    private fun prizeAmount(prize: PrizePool, pool: Double): Double =
        prize.amount?.toDouble() ?: ((prize.percentage ?: 0.0) * pool / 100)

    /**
     * Each place names the player whose finishing position equals it, if any.
     */
    private fun prizeEntries(prizeList: List<PrizePool>, players: List<Player>, s: TournamentSettings): List<WebPrizeEntry> {
        val pool = prizePoolAfterRake(players, s)
        return prizeList.map { prize ->
            WebPrizeEntry(prize.position, prizeAmount(prize, pool), players.firstOrNull { it.position == prize.position }?.let { displayName(it, s) })
        }
    }

    /** Whole minutes (rounded up) until the next break after the current level begins; null without one. */
    private fun minutesUntilNextBreak(structure: BlindStructure?, index: Int, remaining: Int): Int? {
        val levels = structure?.levels ?: return null
        // The search starts after the current level, so a break being played now is not counted.
        val breakIndex = (index + 1..levels.lastIndex).firstOrNull { levels[it].isBreak } ?: return null
        val seconds = levels.take(breakIndex).sumOf { it.durationMinutes * 60 } - totalElapsedSeconds(structure, index, remaining)
        // Rounded up to whole minutes: with levels of 20, 20 and a break, level 0 and 600 s left,
        // 2400 − 600 = 1800 s, so (1800 + 59) / 60 = 30.
        return (seconds.coerceAtLeast(0) + 59) / 60
    }

    /**
     * The casts rely on the index order in combineBlindState and combinePlayerState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildWebState(blind: List<Any?>, player: List<Any?>, index: Int, structure: BlindStructure?): TimerWebState {
        val cur = blind[2] as BlindLevel?
        val nxt = blind[3] as BlindLevel?
        val players = player[0] as List<Player>
        // Default settings when none are loaded, so prices and chips show as their defaults.
        val s = player[2] as TournamentSettings? ?: TournamentSettings()
        // Without a structure both display numbers are computed over an empty list.
        val levels = structure?.levels ?: emptyList()
        return TimerWebState(
            timeRemainingSeconds = blind[0] as Int,
            isRunning = blind[1] as Boolean,
            currentLevelIndex = index,
            currentLevelDisplayNumber = levels.take(index + 1).count { !it.isBreak }.coerceAtLeast(1),
            currentLevelSB = cur?.smallBlind ?: 0,
            currentLevelBB = cur?.bigBlind ?: 0,
            currentLevelAnte = cur?.ante ?: 0,
            currentLevelIsBreak = cur?.isBreak ?: false,
            currentLevelDurationMinutes = cur?.durationMinutes ?: 0,
            nextLevelDisplayNumber = levels.take(index + 2).count { !it.isBreak },
            nextLevelSB = nxt?.smallBlind,
            nextLevelBB = nxt?.bigBlind,
            nextLevelAnte = nxt?.ante,
            nextLevelIsBreak = nxt?.isBreak,
            nextLevelDurationMinutes = nxt?.durationMinutes,
            minutesUntilNextBreak = blind[4] as Int?,
            activePlayers = players.count { !it.isEliminated },
            totalPlayers = players.size,
            playerList = players.sortedWith(ChipsDescendingComparator()).map { WebPlayer(displayName(it, s), it.chips, it.isEliminated) },
            buyInCount = players.sumOf { it.buyInCount }, buyInChips = s.buyInChips, buyInPrice = s.buyInPrice,
            rebuyCount = players.sumOf { it.rebuyCount }, rebuyChips = s.rebuyChips, rebuyPrice = s.rebuyPrice,
            addonCount = players.sumOf { it.addonCount }, addonChips = s.addonChips, addonPrice = s.addonPrice,
            reEntryCount = players.sumOf { it.reEntryCount }, reEntryChips = s.reEntryChips, reEntryPrice = s.reEntryPrice,
            bonusChipsCount = players.sumOf { it.bonusChipsCount }, bonusChipsChips = s.bonusChipsChips, bonusChipsPrice = s.bonusChipsPrice,
            dealerAddonCount = players.sumOf { it.dealerAddonCount }, dealerAddonChips = s.dealerAddonChips, dealerAddonPrice = s.dealerAddonPrice,
            premiumBuyInCount = players.count { it.premiumBuyIn }, premiumBuyInChips = s.premiumBuyInChips,
            prizePoolTotal = prizePoolAfterRake(players, s),
            prizes = prizeEntries(player[3] as List<PrizePool>, players, s),
            backgroundImagePath = player[1] as String?,
        )
    }

    /**
     * Lets the writes asked for finish, syncs the history (a running timer stays marked running,
     * so it resumes on the next start) and ends the scope.
     */
    fun dispose() {
        // Stops ticking before the wait, so no new writes start from ticks.
        tickJob?.cancel()
        wakeLock.release()
        // complete() lets the queued writes finish, and join waits for them on the calling thread.
        ioJob.complete()
        runBlocking {
            ioJob.join()
            // A failing final sync is ignored so the scope is still cancelled.
            runCatching { syncHistory() }
        }
        // Ends the collectors, the command listener and the history loop.
        scope.cancel()
    }

    /** Applies [edit] to the settings as the writes before it left them (the screen's layout and colour edits). */
    fun editTournamentSettings(edit: (TournamentSettings) -> TournamentSettings) = editSettings(edit)
}

/** Each player's expected share of [payouts] (Malmuth-Harville: a stack wins a place in proportion to its chips). */
private fun icmEquities(stacks: List<Double>, payouts: List<Double>): List<Double> {
    // One total per stack, filled in place by walk.
    val equities = DoubleArray(stacks.size)
    fun walk(left: List<Int>, place: Int, probability: Double) {
        val total = left.sumOf { stacks[it] }
        // Stops after the last paid place, or when only empty stacks are left.
        if (place >= payouts.size || total <= 0.0) return
        for (i in left) {
            // Player i takes this place with its share of the chips left, times the chance of the
            // order so far.
            val p = probability * stacks[i] / total
            equities[i] += p * payouts[place]
            // Then the other players split the next place the same way: stacks 3 and 1 with
            // payouts 100 and 50 give 75 + 12.5 = 87.5 and 25 + 37.5 = 62.5.
            walk(left - i, place + 1, p)
        }
    }
    walk(stacks.indices.toList(), 0, 1.0)
    return equities.toList()
}

/**
 * A pending value wins over the database's.
 */
fun chooseTournamentSettings(fromDb: TournamentSettings?, pending: TournamentSettings?) =
    pending ?: fromDb

/**
 * Order read by buildWebState: 0 time, 1 running, 2 current level, 3 next level, 4 minutes to
 * break.
 */
fun combineBlindState(r: Int, run: Boolean, cur: BlindLevel?, nxt: BlindLevel?, brk: Int?) =
    listOf<Any?>(r, run, cur, nxt, brk)

/**
 * Order read by buildWebState: 0 players, 1 background path, 2 settings, 3 prizes.
 */
fun combinePlayerState(pl: List<Player>, bg: String?, s: TournamentSettings?, prizes: List<PrizePool>) =
    listOf<Any?>(pl, bg, s, prizes)

/**
 * Seconds played since level 0: all earlier levels in full plus the used part of the current one.
 */
fun totalElapsedSeconds(structure: BlindStructure?, index: Int, remaining: Int): Int {
    val levels = structure?.levels ?: emptyList()
    if (levels.isEmpty()) return 0
    val completedSum = levels.take(index).sumOf { it.durationMinutes * 60 }
    // An index past the list has length 0, so only the completed levels count.
    val currentDuration = levels.getOrNull(index)
        ?.let { it.durationMinutes * 60 } ?: 0
    // Floored at 0 when added minutes leave more than the level's length: with 20-minute levels,
    // index 1 and 300 s left, 1200 + 900 = 2100.
    val elapsedInCurrent = (currentDuration - remaining).coerceAtLeast(0)
    return completedSum + elapsedInCurrent
}

/**
 * Maps each settings value to its background path, null when there are no settings; repeats pass
 * through.
 */
private class BackgroundImagePathFlow(
    private val upstream: Flow<TournamentSettings?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(BackgroundImagePathCollector(collector))
    }
}

/**
 * Does the mapping for BackgroundImagePathFlow, one emit per settings value.
 */
class BackgroundImagePathCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<TournamentSettings?> {
    override suspend fun emit(value: TournamentSettings?) {
        downstream.emit(value?.backgroundImagePath)
    }
}

/**
 * Maps each settings value to its server flag, false when there are no settings.
 */
private class HttpServerEnabledFlow(
    private val upstream: Flow<TournamentSettings?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HttpServerEnabledCollector(collector))
    }
}

/**
 * Does the mapping for HttpServerEnabledFlow, one emit per settings value.
 */
class HttpServerEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<TournamentSettings?> {
    override suspend fun emit(value: TournamentSettings?) {
        downstream.emit(value?.httpServerEnabled ?: false)
    }
}

/**
 * Most chips first; sortedWith is stable, so equal stacks keep their list order.
 */
private class ChipsDescendingComparator : Comparator<Player> {
    override fun compare(a: Player, b: Player) = compareValues(b.chips, a.chips)
}

/**
 * Ascending position, so place 1 comes first.
 */
private class PositionComparator : Comparator<PrizePool> {
    override fun compare(a: PrizePool, b: PrizePool) = compareValues(a.position, b.position)
}
