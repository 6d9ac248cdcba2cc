package com.example.pokerclock.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

class PokerQueries(
  driver: SqlDriver,
  private val tournament_settingsAdapter: Tournament_settings.Adapter,
  private val tournament_historyAdapter: Tournament_history.Adapter,
) : TransacterImpl(driver) {
  fun insertTournamentSettings(tournament_settings: Tournament_settings): QueryResult<Long> {
    // The first argument is the identifier the driver uses to cache this prepared statement, so it
    // must stay unique among statements. The last argument, 81, is the parameter count: eight rows
    // of ten placeholders plus one. It must equal both the number of columns listed and the number
    // of bind calls below.
    val result = driver.execute(97, """
        |INSERT INTO tournament_settings(
        |    id,
        |    buy_in_price,
        |    buy_in_chips,
        |    buy_in_count,
        |    rebuy_price,
        |    rebuy_chips,
        |    rebuy_count,
        |    addon_price,
        |    addon_chips,
        |    addon_count,
        |    re_entry_price,
        |    re_entry_chips,
        |    re_entry_count,
        |    bonus_chips_price,
        |    bonus_chips_chips,
        |    bonus_chips_count,
        |    dealer_addon_price,
        |    dealer_addon_chips,
        |    dealer_addon_count,
        |    premium_buy_in_chips,
        |    premium_buy_in_count,
        |    current_tournament_history_id,
        |    selected_blind_structure_id,
        |    rake_type,
        |    rake_percentage,
        |    rake_amount,
        |    background_image_path,
        |    text_color,
        |    border_color,
        |    accent_color,
        |    display_player_as,
        |    layout_timer_x,
        |    layout_timer_y,
        |    layout_current_level_x,
        |    layout_current_level_y,
        |    layout_next_level_x,
        |    layout_next_level_y,
        |    layout_tournament_x,
        |    layout_tournament_y,
        |    layout_prize_x,
        |    layout_prize_y,
        |    layout_players_x,
        |    layout_players_y,
        |    layout_average_x,
        |    layout_average_y,
        |    layout_total_x,
        |    layout_total_y,
        |    layout_active_x,
        |    layout_active_y,
        |    layout_timer_z,
        |    layout_current_level_z,
        |    layout_next_level_z,
        |    layout_tournament_z,
        |    layout_prize_z,
        |    layout_players_z,
        |    layout_average_z,
        |    layout_total_z,
        |    layout_active_z,
        |    layout_timer_scale,
        |    layout_current_level_scale,
        |    layout_next_level_scale,
        |    layout_tournament_scale,
        |    layout_prize_scale,
        |    layout_players_scale,
        |    layout_average_scale,
        |    layout_total_scale,
        |    layout_active_scale,
        |    layout_timer_visible,
        |    layout_current_level_visible,
        |    layout_next_level_visible,
        |    layout_tournament_visible,
        |    layout_prize_visible,
        |    layout_players_visible,
        |    layout_average_visible,
        |    layout_total_visible,
        |    layout_active_visible,
        |    layout_slot1_type,
        |    layout_slot2_type,
        |    layout_slot3_type,
        |    http_server_enabled,
        |    color_palette
        |) VALUES (
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?
        |)
        """.trimMargin(), 81) {
      // Bind indices are zero-based and follow the column list position for position. Inserting or
      // reordering a column means shifting every later index, or values land silently in the wrong
      // column.
      bindLong(0, tournament_settings.id)
      bindDouble(1, tournament_settings.buyInPrice)
      // Chip and count fields are Kotlin values that the adapter turns into the Long that SQLite
      // stores. Reads must decode through the matching adapter in the same table adapter to
      // round-trip.
      bindLong(2, tournament_settingsAdapter.buyInChipsAdapter.encode(tournament_settings.buyInChips))
      bindLong(3, tournament_settingsAdapter.buyInCountAdapter.encode(tournament_settings.buyInCount))
      bindDouble(4, tournament_settings.rebuyPrice)
      bindLong(5, tournament_settingsAdapter.rebuyChipsAdapter.encode(tournament_settings.rebuyChips))
      bindLong(6, tournament_settingsAdapter.rebuyCountAdapter.encode(tournament_settings.rebuyCount))
      bindDouble(7, tournament_settings.addonPrice)
      bindLong(8, tournament_settingsAdapter.addonChipsAdapter.encode(tournament_settings.addonChips))
      bindLong(9, tournament_settingsAdapter.addonCountAdapter.encode(tournament_settings.addonCount))
      bindDouble(10, tournament_settings.reEntryPrice)
      bindLong(11, tournament_settingsAdapter.reEntryChipsAdapter.encode(tournament_settings.reEntryChips))
      bindLong(12, tournament_settingsAdapter.reEntryCountAdapter.encode(tournament_settings.reEntryCount))
      bindDouble(13, tournament_settings.bonusChipsPrice)
      bindLong(14, tournament_settingsAdapter.bonusChipsChipsAdapter.encode(tournament_settings.bonusChipsChips))
      bindLong(15, tournament_settingsAdapter.bonusChipsCountAdapter.encode(tournament_settings.bonusChipsCount))
      bindDouble(16, tournament_settings.dealerAddonPrice)
      bindLong(17, tournament_settingsAdapter.dealerAddonChipsAdapter.encode(tournament_settings.dealerAddonChips))
      bindLong(18, tournament_settingsAdapter.dealerAddonCountAdapter.encode(tournament_settings.dealerAddonCount))
      bindLong(19, tournament_settingsAdapter.premiumBuyInChipsAdapter.encode(tournament_settings.premiumBuyInChips))
      bindLong(20, tournament_settingsAdapter.premiumBuyInCountAdapter.encode(tournament_settings.premiumBuyInCount))
      // These IDs are bound directly with no adapter, so the model type already matches what
      // bindLong accepts.
      bindLong(21, tournament_settings.currentTournamentHistoryId)
      bindLong(22, tournament_settings.selectedBlindStructureId)
      bindString(23, tournament_settings.rakeType)
      bindDouble(24, tournament_settings.rakePercentage)
      bindDouble(25, tournament_settings.rakeAmount)
      bindString(26, tournament_settings.backgroundImagePath)
      bindLong(27, tournament_settings.textColor)
      bindLong(28, tournament_settings.borderColor)
      bindLong(29, tournament_settings.accentColor)
      bindString(30, tournament_settings.displayPlayerAs)
      // Layout X and Y positions go through adapters into Double columns. Z order goes through
      // adapters into Long columns, and scale into Double. Keep each column's bind type in line
      // with its adapter's encoded type.
      bindDouble(31, tournament_settingsAdapter.layoutTimerXAdapter.encode(tournament_settings.layoutTimerX))
      bindDouble(32, tournament_settingsAdapter.layoutTimerYAdapter.encode(tournament_settings.layoutTimerY))
      bindDouble(33, tournament_settingsAdapter.layoutCurrentLevelXAdapter.encode(tournament_settings.layoutCurrentLevelX))
      bindDouble(34, tournament_settingsAdapter.layoutCurrentLevelYAdapter.encode(tournament_settings.layoutCurrentLevelY))
      bindDouble(35, tournament_settingsAdapter.layoutNextLevelXAdapter.encode(tournament_settings.layoutNextLevelX))
      bindDouble(36, tournament_settingsAdapter.layoutNextLevelYAdapter.encode(tournament_settings.layoutNextLevelY))
      bindDouble(37, tournament_settingsAdapter.layoutTournamentXAdapter.encode(tournament_settings.layoutTournamentX))
      bindDouble(38, tournament_settingsAdapter.layoutTournamentYAdapter.encode(tournament_settings.layoutTournamentY))
      bindDouble(39, tournament_settingsAdapter.layoutPrizeXAdapter.encode(tournament_settings.layoutPrizeX))
      bindDouble(40, tournament_settingsAdapter.layoutPrizeYAdapter.encode(tournament_settings.layoutPrizeY))
      bindDouble(41, tournament_settingsAdapter.layoutPlayersXAdapter.encode(tournament_settings.layoutPlayersX))
      bindDouble(42, tournament_settingsAdapter.layoutPlayersYAdapter.encode(tournament_settings.layoutPlayersY))
      bindDouble(43, tournament_settingsAdapter.layoutAverageXAdapter.encode(tournament_settings.layoutAverageX))
      bindDouble(44, tournament_settingsAdapter.layoutAverageYAdapter.encode(tournament_settings.layoutAverageY))
      bindDouble(45, tournament_settingsAdapter.layoutTotalXAdapter.encode(tournament_settings.layoutTotalX))
      bindDouble(46, tournament_settingsAdapter.layoutTotalYAdapter.encode(tournament_settings.layoutTotalY))
      bindDouble(47, tournament_settingsAdapter.layoutActiveXAdapter.encode(tournament_settings.layoutActiveX))
      bindDouble(48, tournament_settingsAdapter.layoutActiveYAdapter.encode(tournament_settings.layoutActiveY))
      bindLong(49, tournament_settingsAdapter.layoutTimerZAdapter.encode(tournament_settings.layoutTimerZ))
      bindLong(50, tournament_settingsAdapter.layoutCurrentLevelZAdapter.encode(tournament_settings.layoutCurrentLevelZ))
      bindLong(51, tournament_settingsAdapter.layoutNextLevelZAdapter.encode(tournament_settings.layoutNextLevelZ))
      bindLong(52, tournament_settingsAdapter.layoutTournamentZAdapter.encode(tournament_settings.layoutTournamentZ))
      bindLong(53, tournament_settingsAdapter.layoutPrizeZAdapter.encode(tournament_settings.layoutPrizeZ))
      bindLong(54, tournament_settingsAdapter.layoutPlayersZAdapter.encode(tournament_settings.layoutPlayersZ))
      bindLong(55, tournament_settingsAdapter.layoutAverageZAdapter.encode(tournament_settings.layoutAverageZ))
      bindLong(56, tournament_settingsAdapter.layoutTotalZAdapter.encode(tournament_settings.layoutTotalZ))
      bindLong(57, tournament_settingsAdapter.layoutActiveZAdapter.encode(tournament_settings.layoutActiveZ))
      bindDouble(58, tournament_settingsAdapter.layoutTimerScaleAdapter.encode(tournament_settings.layoutTimerScale))
      bindDouble(59, tournament_settingsAdapter.layoutCurrentLevelScaleAdapter.encode(tournament_settings.layoutCurrentLevelScale))
      bindDouble(60, tournament_settingsAdapter.layoutNextLevelScaleAdapter.encode(tournament_settings.layoutNextLevelScale))
      bindDouble(61, tournament_settingsAdapter.layoutTournamentScaleAdapter.encode(tournament_settings.layoutTournamentScale))
      bindDouble(62, tournament_settingsAdapter.layoutPrizeScaleAdapter.encode(tournament_settings.layoutPrizeScale))
      bindDouble(63, tournament_settingsAdapter.layoutPlayersScaleAdapter.encode(tournament_settings.layoutPlayersScale))
      bindDouble(64, tournament_settingsAdapter.layoutAverageScaleAdapter.encode(tournament_settings.layoutAverageScale))
      bindDouble(65, tournament_settingsAdapter.layoutTotalScaleAdapter.encode(tournament_settings.layoutTotalScale))
      bindDouble(66, tournament_settingsAdapter.layoutActiveScaleAdapter.encode(tournament_settings.layoutActiveScale))
      // Visibility flags and httpServerEnabled use bindBoolean, which the driver stores as an
      // integer. There is no adapter here, so the model field is bound as it is.
      bindBoolean(67, tournament_settings.layoutTimerVisible)
      bindBoolean(68, tournament_settings.layoutCurrentLevelVisible)
      bindBoolean(69, tournament_settings.layoutNextLevelVisible)
      bindBoolean(70, tournament_settings.layoutTournamentVisible)
      bindBoolean(71, tournament_settings.layoutPrizeVisible)
      bindBoolean(72, tournament_settings.layoutPlayersVisible)
      bindBoolean(73, tournament_settings.layoutAverageVisible)
      bindBoolean(74, tournament_settings.layoutTotalVisible)
      bindBoolean(75, tournament_settings.layoutActiveVisible)
      // The three slot types are free strings. Nothing at this layer checks them against any fixed
      // set.
      bindString(76, tournament_settings.layoutSlot1Type)
      bindString(77, tournament_settings.layoutSlot2Type)
      bindString(78, tournament_settings.layoutSlot3Type)
      bindBoolean(79, tournament_settings.httpServerEnabled)
      bindString(80, tournament_settings.colorPalette)
    }
    // Runs after the insert so that listeners on queries registered under this identifier re-run.
    // Emitting the table name lets listeners keyed by "tournament_settings" refresh. If this is
    // dropped, observers keep showing stale rows.
    notifyQueries(1_450_983_237) { emit ->
      emit("tournament_settings")
    }
    // The QueryResult comes straight from driver.execute and is returned without being read here.
    return result
  }

  /**
   * Every column except the primary key is passed separately instead of as a Tournament_history
   * object, so the id column is left out of the INSERT. The parameter order here matches the
   * column order in the SQL below.
   */
  fun insertNewTournamentHistory(
    startedAt: Long,
    updatedAt: Long,
    name: String,
    blindStructureName: String,
    buyInCount: Int,
    rebuyCount: Int,
    addonCount: Int,
    reEntryCount: Int,
    bonusChipsCount: Int,
    dealerAddonCount: Int,
    premiumBuyInCount: Int,
    buyInPrice: Double,
    rebuyPrice: Double,
    addonPrice: Double,
    reEntryPrice: Double,
    bonusChipsPrice: Double,
    dealerAddonPrice: Double,
    buyInChips: Int,
    rebuyChips: Int,
    addonChips: Int,
    reEntryChips: Int,
    bonusChipsChips: Int,
    dealerAddonChips: Int,
    premiumBuyInChips: Int,
    rakeType: String,
    rakePercentage: Double?,
    rakeAmount: Double?,
    totalPrizePool: Double,
    prizePoolAfterRake: Double,
    totalPlayers: Int,
    activePlayers: Int,
    totalTournamentChips: Int,
    manualAssignedChips: Int,
    prizePlaces: Int,
    hasPlayerStats: Boolean,
    timerRunning: Boolean,
    currentLevelIndex: Int,
    timeRemainingSeconds: Int,
    playersJson: String,
    prizesJson: String,
  ): QueryResult<Long> {
    // The statement cache identifier 83 must not collide with other statements on this driver. The
    // count of 40, four rows of ten placeholders, must match the 40 listed columns and the 40
    // binds.
    val result = driver.execute(83, """
        |INSERT INTO tournament_history(
        |    started_at,
        |    updated_at,
        |    name,
        |    blind_structure_name,
        |    buy_in_count,
        |    rebuy_count,
        |    addon_count,
        |    re_entry_count,
        |    bonus_chips_count,
        |    dealer_addon_count,
        |    premium_buy_in_count,
        |    buy_in_price,
        |    rebuy_price,
        |    addon_price,
        |    re_entry_price,
        |    bonus_chips_price,
        |    dealer_addon_price,
        |    buy_in_chips,
        |    rebuy_chips,
        |    addon_chips,
        |    re_entry_chips,
        |    bonus_chips_chips,
        |    dealer_addon_chips,
        |    premium_buy_in_chips,
        |    rake_type,
        |    rake_percentage,
        |    rake_amount,
        |    total_prize_pool,
        |    prize_pool_after_rake,
        |    total_players,
        |    active_players,
        |    total_tournament_chips,
        |    manual_assigned_chips,
        |    prize_places,
        |    has_player_stats,
        |    timer_running,
        |    current_level_index,
        |    time_remaining_seconds,
        |    players_json,
        |    prizes_json
        |) VALUES (
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
        |    ?, ?, ?, ?, ?, ?, ?, ?, ?, ?
        |)
        """.trimMargin(), 40) {
      // Index 0 is started_at, not id, because the id column is not part of this insert.
      bindLong(0, startedAt)
      bindLong(1, updatedAt)
      bindString(2, name)
      bindString(3, blindStructureName)
      // Count, chip, player and level fields are Int parameters that the tournament_history
      // adapters encode to Long. They are separate from the tournament_settings adapters, even
      // where the field names match.
      bindLong(4, tournament_historyAdapter.buyInCountAdapter.encode(buyInCount))
      bindLong(5, tournament_historyAdapter.rebuyCountAdapter.encode(rebuyCount))
      bindLong(6, tournament_historyAdapter.addonCountAdapter.encode(addonCount))
      bindLong(7, tournament_historyAdapter.reEntryCountAdapter.encode(reEntryCount))
      bindLong(8, tournament_historyAdapter.bonusChipsCountAdapter.encode(bonusChipsCount))
      bindLong(9, tournament_historyAdapter.dealerAddonCountAdapter.encode(dealerAddonCount))
      bindLong(10, tournament_historyAdapter.premiumBuyInCountAdapter.encode(premiumBuyInCount))
      bindDouble(11, buyInPrice)
      bindDouble(12, rebuyPrice)
      bindDouble(13, addonPrice)
      bindDouble(14, reEntryPrice)
      bindDouble(15, bonusChipsPrice)
      bindDouble(16, dealerAddonPrice)
      bindLong(17, tournament_historyAdapter.buyInChipsAdapter.encode(buyInChips))
      bindLong(18, tournament_historyAdapter.rebuyChipsAdapter.encode(rebuyChips))
      bindLong(19, tournament_historyAdapter.addonChipsAdapter.encode(addonChips))
      bindLong(20, tournament_historyAdapter.reEntryChipsAdapter.encode(reEntryChips))
      bindLong(21, tournament_historyAdapter.bonusChipsChipsAdapter.encode(bonusChipsChips))
      bindLong(22, tournament_historyAdapter.dealerAddonChipsAdapter.encode(dealerAddonChips))
      bindLong(23, tournament_historyAdapter.premiumBuyInChipsAdapter.encode(premiumBuyInChips))
      bindString(24, rakeType)
      // rakePercentage and rakeAmount are nullable, and a null is passed on to bindDouble
      // unchanged. This is the only place in this insert where a bound value may be null.
      bindDouble(25, rakePercentage)
      bindDouble(26, rakeAmount)
      // Prize pool figures are bound as they are given. This method does not recompute or
      // cross-check prizePoolAfterRake against totalPrizePool and the rake values.
      bindDouble(27, totalPrizePool)
      bindDouble(28, prizePoolAfterRake)
      bindLong(29, tournament_historyAdapter.totalPlayersAdapter.encode(totalPlayers))
      bindLong(30, tournament_historyAdapter.activePlayersAdapter.encode(activePlayers))
      bindLong(31, tournament_historyAdapter.totalTournamentChipsAdapter.encode(totalTournamentChips))
      bindLong(32, tournament_historyAdapter.manualAssignedChipsAdapter.encode(manualAssignedChips))
      bindLong(33, tournament_historyAdapter.prizePlacesAdapter.encode(prizePlaces))
      bindBoolean(34, hasPlayerStats)
      bindBoolean(35, timerRunning)
      bindLong(36, tournament_historyAdapter.currentLevelIndexAdapter.encode(currentLevelIndex))
      bindLong(37, tournament_historyAdapter.timeRemainingSecondsAdapter.encode(timeRemainingSeconds))
      // Player and prize data are stored as the given JSON strings without parsing. The shape of
      // that JSON is up to whoever writes and reads these columns.
      bindString(38, playersJson)
      bindString(39, prizesJson)
    }
    // The listener identifier is negative but is only an opaque key. What matters is that it stays
    // unique and that "tournament_history" is emitted so that observers of that table re-query
    // after the insert.
    notifyQueries(-616_942_760) { emit ->
      emit("tournament_history")
    }
    return result
  }
}
