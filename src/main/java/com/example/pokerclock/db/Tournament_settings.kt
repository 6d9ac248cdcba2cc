/*
 * Holds one row of tournament settings as an immutable value, together with the column adapters
 * that convert some of its fields to and from database storage. The row groups a price, chip
 * amount and count for each kind of entry fee, with premium buy-in having only chips and count. It
 * also holds nullable links to the current history record and the selected blind structure, rake
 * and appearance options, and a position, stacking order, scale and visibility for each of nine
 * on-screen elements.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter

/**
 * Every property is a constructor parameter, so the generated copy, equals and componentN
 * functions follow exactly this order. With this many same-typed neighbours, such as layoutTimerX
 * and layoutTimerY (both Float) or the paired Int chip and count fields, positional arguments can
 * silently swap values, so named arguments let the compiler check the pairing. Nullable properties
 * mark settings that may be absent, such as no selected blind structure or no rake type. The
 * layout fields, the three slot type strings and httpServerEnabled are non-null and must always be
 * given.
 */
data class Tournament_settings(
    val id: Long,
    val buyInPrice: Double,
    val buyInChips: Int,
    val buyInCount: Int,
    val rebuyPrice: Double,
    val rebuyChips: Int,
    val rebuyCount: Int,
    val addonPrice: Double,
    val addonChips: Int,
    val addonCount: Int,
    val reEntryPrice: Double,
    val reEntryChips: Int,
    val reEntryCount: Int,
    val bonusChipsPrice: Double,
    val bonusChipsChips: Int,
    val bonusChipsCount: Int,
    val dealerAddonPrice: Double,
    val dealerAddonChips: Int,
    val dealerAddonCount: Int,
    val premiumBuyInChips: Int,
    val premiumBuyInCount: Int,
    val currentTournamentHistoryId: Long?,
    /**
     * Aktualne ID zaznaczonej struktury blindów
     */
    val selectedBlindStructureId: Long?,
    val rakeType: String?,
    val rakePercentage: Double?,
    val rakeAmount: Double?,
    val backgroundImagePath: String?,
    val textColor: Long?,
    val borderColor: Long?,
    val accentColor: Long?,
    val displayPlayerAs: String?,
    /**
     * Pozycje elementów
     */
    val layoutTimerX: Float,
    val layoutTimerY: Float,
    val layoutCurrentLevelX: Float,
    val layoutCurrentLevelY: Float,
    val layoutNextLevelX: Float,
    val layoutNextLevelY: Float,
    val layoutTournamentX: Float,
    val layoutTournamentY: Float,
    val layoutPrizeX: Float,
    val layoutPrizeY: Float,
    val layoutPlayersX: Float,
    val layoutPlayersY: Float,
    val layoutAverageX: Float,
    val layoutAverageY: Float,
    val layoutTotalX: Float,
    val layoutTotalY: Float,
    val layoutActiveX: Float,
    val layoutActiveY: Float,
    /**
     * Z-order elementów
     */
    val layoutTimerZ: Int,
    val layoutCurrentLevelZ: Int,
    val layoutNextLevelZ: Int,
    val layoutTournamentZ: Int,
    val layoutPrizeZ: Int,
    val layoutPlayersZ: Int,
    val layoutAverageZ: Int,
    val layoutTotalZ: Int,
    val layoutActiveZ: Int,
    /**
     * Skalowanie elementów
     */
    val layoutTimerScale: Float,
    val layoutCurrentLevelScale: Float,
    val layoutNextLevelScale: Float,
    val layoutTournamentScale: Float,
    val layoutPrizeScale: Float,
    val layoutPlayersScale: Float,
    val layoutAverageScale: Float,
    val layoutTotalScale: Float,
    val layoutActiveScale: Float,
    /**
     * Widoczność elementów
     */
    val layoutTimerVisible: Boolean,
    val layoutCurrentLevelVisible: Boolean,
    val layoutNextLevelVisible: Boolean,
    val layoutTournamentVisible: Boolean,
    val layoutPrizeVisible: Boolean,
    val layoutPlayersVisible: Boolean,
    val layoutAverageVisible: Boolean,
    val layoutTotalVisible: Boolean,
    val layoutActiveVisible: Boolean,
    val layoutSlot1Type: String,
    val layoutSlot2Type: String,
    val layoutSlot3Type: String,
    val httpServerEnabled: Boolean,
    val colorPalette: String?,
) {
    // Holds fifty adapters, one per Int or Float property of the outer class, each named after its
    // property with an Adapter suffix. The twenty-three Int properties (fourteen chip and count
    // fields plus the nine layout Z values) use ColumnAdapter<Int, Long>, whose decode turns the
    // stored Long into the Int and whose encode does the reverse. The twenty-seven Float
    // properties (eighteen X and Y positions plus nine scales) use ColumnAdapter<Float, Double> in
    // the same way. Double, Long, String and Boolean properties, including every nullable one,
    // have no adapter here.
    class Adapter(
        val buyInChipsAdapter: ColumnAdapter<Int, Long>,
        val buyInCountAdapter: ColumnAdapter<Int, Long>,
        val rebuyChipsAdapter: ColumnAdapter<Int, Long>,
        val rebuyCountAdapter: ColumnAdapter<Int, Long>,
        val addonChipsAdapter: ColumnAdapter<Int, Long>,
        val addonCountAdapter: ColumnAdapter<Int, Long>,
        val reEntryChipsAdapter: ColumnAdapter<Int, Long>,
        val reEntryCountAdapter: ColumnAdapter<Int, Long>,
        val bonusChipsChipsAdapter: ColumnAdapter<Int, Long>,
        val bonusChipsCountAdapter: ColumnAdapter<Int, Long>,
        val dealerAddonChipsAdapter: ColumnAdapter<Int, Long>,
        val dealerAddonCountAdapter: ColumnAdapter<Int, Long>,
        val premiumBuyInChipsAdapter: ColumnAdapter<Int, Long>,
        val premiumBuyInCountAdapter: ColumnAdapter<Int, Long>,
        val layoutTimerXAdapter: ColumnAdapter<Float, Double>,
        val layoutTimerYAdapter: ColumnAdapter<Float, Double>,
        val layoutCurrentLevelXAdapter: ColumnAdapter<Float, Double>,
        val layoutCurrentLevelYAdapter: ColumnAdapter<Float, Double>,
        val layoutNextLevelXAdapter: ColumnAdapter<Float, Double>,
        val layoutNextLevelYAdapter: ColumnAdapter<Float, Double>,
        val layoutTournamentXAdapter: ColumnAdapter<Float, Double>,
        val layoutTournamentYAdapter: ColumnAdapter<Float, Double>,
        val layoutPrizeXAdapter: ColumnAdapter<Float, Double>,
        val layoutPrizeYAdapter: ColumnAdapter<Float, Double>,
        val layoutPlayersXAdapter: ColumnAdapter<Float, Double>,
        val layoutPlayersYAdapter: ColumnAdapter<Float, Double>,
        val layoutAverageXAdapter: ColumnAdapter<Float, Double>,
        val layoutAverageYAdapter: ColumnAdapter<Float, Double>,
        val layoutTotalXAdapter: ColumnAdapter<Float, Double>,
        val layoutTotalYAdapter: ColumnAdapter<Float, Double>,
        val layoutActiveXAdapter: ColumnAdapter<Float, Double>,
        val layoutActiveYAdapter: ColumnAdapter<Float, Double>,
        val layoutTimerZAdapter: ColumnAdapter<Int, Long>,
        val layoutCurrentLevelZAdapter: ColumnAdapter<Int, Long>,
        val layoutNextLevelZAdapter: ColumnAdapter<Int, Long>,
        val layoutTournamentZAdapter: ColumnAdapter<Int, Long>,
        val layoutPrizeZAdapter: ColumnAdapter<Int, Long>,
        val layoutPlayersZAdapter: ColumnAdapter<Int, Long>,
        val layoutAverageZAdapter: ColumnAdapter<Int, Long>,
        val layoutTotalZAdapter: ColumnAdapter<Int, Long>,
        val layoutActiveZAdapter: ColumnAdapter<Int, Long>,
        val layoutTimerScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutCurrentLevelScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutNextLevelScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutTournamentScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutPrizeScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutPlayersScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutAverageScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutTotalScaleAdapter: ColumnAdapter<Float, Double>,
        val layoutActiveScaleAdapter: ColumnAdapter<Float, Double>,
    )
}
