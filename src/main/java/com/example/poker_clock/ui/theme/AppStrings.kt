package com.example.poker_clock.ui.theme

/**
 * Holds every user-facing text the UI and speech output read, as one mutable bag of fields. Each
 * field starts empty, so any field left unassigned shows or speaks an empty string. Formatter
 * fields start as lambdas that ignore their arguments and return an empty string.
 */
class AppStrings {
    // TTS
    var language: Language = Language.ENGLISH
    /**
     * Empty until assigned. Any code that builds a speech locale from this tag gets an empty tag
     * until a language sets it.
     */
    var ttsLocaleTag = ""
    var ttsOneMinuteWarning = ""
    var ttsBlindChange = ""
    var ttsBreakInOneMinute = ""
    var ttsBreakStart = ""
    var ttsResumeInOneMinute = ""
    var ttsGameResumes = ""
    /**
     * Takes a minute count so the wording can change with the number. The default ignores the
     * count and returns an empty string.
     */
    var minutesWord: (Int) -> String = { "" }

    // Generic labels
    var cancel = ""
    var save = ""
    var add = ""
    var close = ""
    var remove = ""
    var import_ = ""
    var export = ""
    var replace = ""
    var load = ""
    var set = ""
    var name = ""
    var nickname = ""
    var noPlayers = ""
    var deleteAll = ""
    var statistics = ""
    var total = ""

    // PlayerManagement
    var display = ""
    var rename = ""
    var displayOptionName = ""
    var displayOptionNickname = ""
    var edit = ""
    var delete = ""
    var clear = ""
    var selected = ""

    // MainScreen
    var blindsChangeInOneMinute = ""
    var disableLayoutEdit = ""
    var enableLayoutEdit = ""
    var resetLayout = ""
    var saveLoadLayout = ""
    var colorsAndTimerSettings = ""
    var textColor = ""
    var borderColor = ""
    var timerSettings = ""
    var customColor = ""
    var applyLabel = ""
    var addToPalette = ""
    var restoreDefaultColors = ""
    var deleteColorConfirm = ""
    var backgroundSetOrRemove = ""
    var changeBackground = ""
    var setBackground = ""
    var removeBackground = ""
    var confirmRemoveBackground = ""
    var unlockScreenMove = ""
    var lockScreenMove = ""
    var hideSettingsButtons = ""
    var showSettingsButtons = ""
    var exportImportLabel = ""
    var playerDatabaseLabel = ""
    var resetView = ""

    // MainScreen layout status: slot-type dialog
    var switchSlotType = ""
    var off = ""

    // Status suffixes/prefixes (mid-string)
    var averagePrefix = ""
    var totalPrefix = ""
    var activePrefix = ""

    // Player-picker dialog titles
    var selectPlayerRebuy = ""
    var selectPlayerAddon = ""
    var selectPlayerReentry = ""
    var selectPlayerBonus = ""
    var selectPlayerDealerAddon = ""
    var selectPlayerSubtractRebuy = ""
    var selectPlayerSubtractAddon = ""
    var selectPlayerSubtractReentry = ""
    var selectPlayerSubtractBonus = ""
    var selectPlayerSubtractDealerAddon = ""
    var selectPlayerRemoveBuyIn = ""

    // LayoutEditor
    var shrinkSection = ""
    var dragSection = ""
    var enlargeSection = ""

    // StartScreen
    var blindStructureSettings = ""
    var levelBreak = ""
    var levelLabel = ""
    var nextLvl = ""
    var nextBreakLabel = ""
    var minUnit = ""
    var previousLevel = ""
    var nextLevel = ""
    var pause = ""
    var start = ""
    var setTime = ""
    var minutes = ""
    var seconds = ""
    var ante = ""

    // StartScreenPlayerTable
    var players = ""
    var previousTable = ""
    var nextTable = ""
    var switchSection = ""
    var turnOffTableRotation = ""
    var turnOnTableRotation = ""
    var playerSettings = ""
    var chipCountPrefix = ""
    var chipCount = ""
    var addToTournament = ""
    var table = ""
    var seat = ""
    var markOut = ""
    var removeOut = ""

    // StartScreenTournament
    var tournament = ""
    var turnOffSectionRotation = ""
    var turnOnSectionRotation = ""
    var tournamentSettings = ""
    var buyIn = ""
    var rebuy = ""
    var addon = ""
    var reentry = ""
    var bonusChips = ""
    var dealerAddon = ""
    var premiumBuyIn = ""
    var prizes = ""
    var prizePool = ""
    var prizeSettings = ""
    var noPrizesConfigured = ""
    var calculateIcm = ""
    var restoreOriginal = ""
    var chipCheck = ""
    var chipRaise = ""
    var tournamentSettingsTitle = ""
    var price = ""
    var chips = ""
    var priceNotInPrizePool = ""

    // TV/projector stream
    var tvProjectorStream = ""
    var httpServer = ""
    var openInBrowserSameWifi = ""
    var deviceNotOnWifi = ""
    var resetEverything = ""
    var blindStructures = ""
    var createNewStructure = ""

    // Tournament history and blind structures
    var tournamentHistory = ""
    var noStartedTournaments = ""
    var savedBlindStructures = ""
    var editStructure = ""
    var newStructure = ""
    var structureName = ""
    var levels = ""
    var breakLabel = ""
    var breakMinutes = ""
    var addBreak = ""
    var addLevel = ""
    var sbHeader = ""
    var bbHeader = ""
    var anteHeader = ""
    var minHeader = ""

    // Tournament history details
    var openTournamentHistory = ""
    var deleteTournamentHistory = ""
    var tournamentDetails = ""
    var exportCsv = ""
    var nameLabel = ""
    var startedLabel = ""
    var lastUpdateLabel = ""
    var timerRunningLabel = ""
    var currentLevelLabel = ""
    var timeRemainingLabel = ""
    var blindStructureLabel = ""
    var playersLabel = ""
    var chipCheckLabel = ""
    var statsSavedLabel = ""
    var bonusHeader = ""
    var playersSnapshot = ""
    var noPlayerSnapshot = ""
    var prizeSnapshot = ""
    var noPrizeSnapshot = ""
    var importPrizes = ""
    var replacePrizeList = ""
    var houseRake = ""
    var notSet = ""
    var setRake = ""

    // SetupRakeDialog
    var addPrize = ""
    var rakeSettings = ""
    var rakeType = ""
    var percentage = ""
    var fixedAmount = ""
    var percentageInput = ""
    var amountInput = ""

    // SetupPrizeListDialog
    var prizeType = ""
    var numberOfPaidPlaces = ""
    var position = ""
    var percentagePerPlace = ""
    var amountPerPlace = ""
    var placeLabel = ""

    // PlayerManagement (tap-to-assign panel)
    var addPlayer = ""
    var playerManagement = ""
    var addedPlayersTapToAssign = ""
    var playerDatabaseTapToAdd = ""
    var tapPlayerToAssign = ""
    var seatHeader = ""
    var searchPlayer = ""
    var tournamentPlayers = ""
    var noPlayersAddFromDatabase = ""
    /**
     * Receives the search text the user typed, so the message can quote what matched nothing.
     */
    var noPlayersMatching: (String) -> String = { "" }
    var playerName = ""
    var nicknameOptional = ""
    var idDocument = ""
    var tableInput = ""
    var onMainScreenShow = ""
    var playerHistory = ""
    var tapEntryToUse = ""
    var addPlayerQuestion = ""
    /**
     * Arguments are player name, table number and seat number, in that order. Callers must pass
     * them in this order, because the lambda type cannot tell the two Ints apart.
     */
    var addPlayerToTableSeat: (String, Int, Int) -> String = { _, _, _ -> "" }
    var tableNumberInput = ""
    var seatNumberInput = ""
    var nameSlashNickname = ""

    // PlayerManagement Dialog
    var playerDatabaseTitle = ""
    var nameNicknameId = ""
    var newPlayer = ""
    var displayAs = ""
    var editPlayer = ""

    // Statistics Dialog
    var statisticsTitle = ""

    // Statistics table headers
    var playerHeader = ""
    /**
     * These short headers are column labels for the statistics table. Each one lines up with a
     * player count column.
     */
    var buyHeader = ""
    var preHeader = ""
    var rebHeader = ""
    var addHeader = ""
    var reeHeader = ""
    var bonHeader = ""
    var deaHeader = ""

    // Section layout dialog
    var sectionLayout = ""
    var saveCurrentLayout = ""
    var savedLayouts = ""
    var noSavedLayouts = ""

    // Timer Settings Dialog
    var timerSettingsTitle = ""
    var timerColorDescription = ""

    // Timer color names
    var colorGold = ""
    var colorRed = ""
    var colorTurquoise = ""
    var colorGreen = ""
    var colorOrange = ""
    var colorPurple = ""
    var colorPink = ""
    var colorCyan = ""
    var colorWhite = ""
    var colorBlue = ""
    var colorDarkGreen = ""

    // Border Color Dialog
    var chooseBorderColor = ""
    var colorDefault = ""
    var colorTransparent = ""
    var colorGlass = ""
    // Border/text color names
    var colorLightGold = ""
    var colorBlack = ""
    var chooseTextColor = ""
    var colorBrown = ""

    // Export/Import Dialog
    var exportImportTitle = ""
    var fullBackup = ""
    var fullBackupExportSubtitle = ""
    var blindStructuresExportSubtitle = ""
    var tournamentHistoryTitle = ""
    var tournamentHistoryExportSubtitle = ""
    var savedLayoutsTitle = ""
    var savedLayoutsExportSubtitle = ""
    var playerTemplates = ""
    var playerTemplatesExportSubtitle = ""
    var fullBackupImportSubtitle = ""
    var blindStructuresImportSubtitle = ""
    var prizesExportSubtitle = ""
    var prizesImportSubtitle = ""
    var tournamentHistoryImportSubtitle = ""
    var savedLayoutsImportSubtitle = ""
    var playerTemplatesImportSubtitle = ""
    var importFullBackupTitle = ""
    var importFullBackupMessage = ""
    var importAdd = ""
    var importReplace = ""
    var importBlindStructuresTitle = ""
    var importBlindStructuresMessage = ""
    var importPlayerTemplatesTitle = ""
    var importPlayerTemplatesMessage = ""
    var icmHint = ""
    var noIcmHint = ""
    var historyStarted = ""
    var historyLastUpdate = ""
    var historyTimerRunning = ""
    var yes = ""
    var no = ""
    var historyLevelIndex = ""
    var historyTimeRemaining = ""
    var historyBlindStructureLabel = ""
    var historyActiveWord = ""
    var historyStatsSaved = ""
    var historyPrizePoolTotalLabel = ""
    var historyAfterRakeWord = ""
    var historyRakeLabel = ""
    var historyPrizePlacesLabel = ""
    var historyPremiumChipsLabel = ""
    var historyPosWord = ""
    var historyOutWord = ""
    var importPrizesConfirmMessage = ""
    var exportComplete = ""
    var exportFailed = ""
    var importComplete = ""
    var importFailed = ""
    var importCompleteReplaced = ""
    var importCompleteAdded = ""
    var importCompleteDatabaseReplaced = ""
    var csvExported = ""
    var csvExportFailed = ""
    var editPrize = ""
    var deleteLevel = ""
    var nicknameLabel = ""
    /**
     * Used as a suffix after a level count, so the value needs its own leading space if one is
     * wanted.
     */
    var levelsCountSuffix = ""
    var layoutNotFound = ""
    var layoutLoadFailed = ""
    var layoutLoaded = ""
    /**
     * These CSV header values are probably compared with the first line of imported files. If so,
     * changing one per language would change which files import without error.
     */
    var csvHeaderKeyValue = ""
    var csvHeaderPlayerTemplates = ""
    var csvMustContainName = ""
    var csvHeaderPrizes = ""
    var csvMustContainPosition = ""
    var invalidBlindStructuresFile = ""
    var invalidSavedLayoutsFile = ""
    var invalidTournamentHistoryFile = ""

    // Language picker
    var languagePickerTitle = ""

    // Subscription
    var subscriptionStatusLoading = ""
    /**
     * The Int is passed straight into the text. The default ignores it, so an unset language shows
     * nothing rather than a wrong count.
     */
    var subscriptionTrialActive: (Int) -> String = { "" }
    var subscriptionKeepAccess = ""
    var subscriptionTrialEnded = ""
    var subscriptionTrialEndedPaywall = ""
    /**
     * Receives the plan label, for example the value of subscriptionPlanMonthly or
     * subscriptionPlanYearly, and places it into the status line.
     */
    var subscriptionActivePlan: (String) -> String = { "" }
    var subscriptionManage = ""
    var subscriptionTerms = ""
    var subscriptionSubscribe = ""
    var subscriptionCloseApp = ""
    var subscriptionPlanMonthly = ""
    var subscriptionPlanYearly = ""
    /**
     * The Int is the saving figure shown next to a plan. This class does not compute it; it only
     * formats the number it is given.
     */
    var subscriptionSave: (Int) -> String = { "" }
}
