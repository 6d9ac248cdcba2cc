package com.example.pokerclock.db

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Query class for the poker clock schema. Each table's columns pass through that table's adapter,
 * so stored values are always Long, Double, String or Boolean and callers see Kotlin types such as
 * Int and List<BlindLevel>. Every write calls notifyQueries with the name of the table it touched.
 * That lets any live Query listening on that table re-run.
 */
@StabilityInferred(parameters = 0)
class PokerQueries(
    driver: SqlDriver,
    private val blind_structuresAdapter: Blind_structures.Adapter,
    private val playersAdapter: Players.Adapter,
    private val tournament_historyAdapter: Tournament_history.Adapter,
) : TransacterImpl(driver) {
    /**
     * Cursor positions 0 to 40 must follow the SELECT column list exactly. Adding, removing or
     * reordering a column means changing the SQL, the indexes and the mapper parameters together,
     * or values land in the wrong field without any error. Rows come back newest first, ordered by
     * timestamp descending. Only structure, player_count, prize_pool and spent may be null. A NULL
     * in any other column throws at the !! when that row is mapped.
     */
    public fun <T : Any> selectAllTournamentHistory(mapper: (
        id: Long,
        timestamp: Long,
        durationMs: Long,
        title: String,
        structure: String?,
        buy_in_count: Int,
        rebuy_count: Int,
        addon_count: Int,
        re_entry_count: Int,
        bonus_chips_count: Int,
        dealer_addon_count: Int,
        premium_buy_in_count: Int,
        buy_in_fee: Double,
        rebuy_fee: Double,
        addon_fee: Double,
        re_entry_fee: Double,
        bonus_chips_fee: Double,
        premium_buy_in_fee: Double,
        buy_in_chips: Int,
        rebuy_chips: Int,
        addon_chips: Int,
        re_entry_chips: Int,
        bonus_chips: Int,
        dealer_addon_chips: Int,
        premium_buy_in_chips: Int,
        player_count: String?,
        prize_pool: Double?,
        spent: Double?,
        prize_pool_after_bounties: Double,
        total_collected_bounties: Double,
        total_players: Int,
        active_players: Int,
        total_tournament_chips: Int,
        manual_assigned_chips: Int,
        prize_places: Int,
        isActive: Boolean,
        isPaused: Boolean,
        current_level_index: Int,
        time_remaining_seconds: Int,
        payouts_json: String,
        custom_levels_json: String,
    ) -> T): Query<T> = Query(-920_514_162, arrayOf("tournament_history"), driver, "PokerQueries.sq",
      "selectAllTournamentHistory",
      "SELECT id, timestamp, durationMs, title, structure, buy_in_count, rebuy_count, addon_count, re_entry_count, bonus_chips_count, dealer_addon_count, premium_buy_in_count, buy_in_fee, rebuy_fee, addon_fee, re_entry_fee, bonus_chips_fee, premium_buy_in_fee, buy_in_chips, rebuy_chips,        addon_chips, re_entry_chips, bonus_chips, dealer_addon_chips, premium_buy_in_chips,        player_count, prize_pool, spent, prize_pool_after_bounties, total_collected_bounties,        total_players, active_players, total_tournament_chips, manual_assigned_chips, prize_places,        isActive, isPaused, current_level_index, time_remaining_seconds,        payouts_json, custom_levels_json FROM tournament_history ORDER BY timestamp DESC"
      ) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4),
        tournament_historyAdapter.buyInCountAdapter.decode(cursor.getLong(5)!!),
        tournament_historyAdapter.rebuyCountAdapter.decode(cursor.getLong(6)!!),
        tournament_historyAdapter.addonCountAdapter.decode(cursor.getLong(7)!!),
        tournament_historyAdapter.reEntryCountAdapter.decode(cursor.getLong(8)!!),
        tournament_historyAdapter.bonusChipsCountAdapter.decode(cursor.getLong(9)!!),
        tournament_historyAdapter.dealerAddonCountAdapter.decode(cursor.getLong(10)!!),
        tournament_historyAdapter.premiumBuyInCountAdapter.decode(cursor.getLong(11)!!),
        cursor.getDouble(12)!!,
        cursor.getDouble(13)!!,
        cursor.getDouble(14)!!,
        cursor.getDouble(15)!!,
        cursor.getDouble(16)!!,
        cursor.getDouble(17)!!,
        tournament_historyAdapter.buyInChipsAdapter.decode(cursor.getLong(18)!!),
        tournament_historyAdapter.rebuyChipsAdapter.decode(cursor.getLong(19)!!),
        tournament_historyAdapter.addonChipsAdapter.decode(cursor.getLong(20)!!),
        tournament_historyAdapter.reEntryChipsAdapter.decode(cursor.getLong(21)!!),
        tournament_historyAdapter.bonusChipsChipsAdapter.decode(cursor.getLong(22)!!),
        tournament_historyAdapter.dealerAddonChipsAdapter.decode(cursor.getLong(23)!!),
        tournament_historyAdapter.premiumBuyInChipsAdapter.decode(cursor.getLong(24)!!),
        cursor.getString(25),
        cursor.getDouble(26),
        cursor.getDouble(27),
        cursor.getDouble(28)!!,
        cursor.getDouble(29)!!,
        tournament_historyAdapter.totalPlayersAdapter.decode(cursor.getLong(30)!!),
        tournament_historyAdapter.activePlayersAdapter.decode(cursor.getLong(31)!!),
        tournament_historyAdapter.totalTournamentChipsAdapter.decode(cursor.getLong(32)!!),
        tournament_historyAdapter.manualAssignedChipsAdapter.decode(cursor.getLong(33)!!),
        tournament_historyAdapter.prizePlacesAdapter.decode(cursor.getLong(34)!!),
        cursor.getBoolean(35)!!,
        cursor.getBoolean(36)!!,
        tournament_historyAdapter.currentLevelIndexAdapter.decode(cursor.getLong(37)!!),
        tournament_historyAdapter.timeRemainingSecondsAdapter.decode(cursor.getLong(38)!!),
        cursor.getString(39)!!,
        cursor.getString(40)!!
      )
    }

    /**
     * Default mapping of selectAllTournamentHistory into Tournament_history. The lambda parameters
     * pass straight through in column order, so the constructor's parameter order has to match the
     * SELECT order.
     */
    public fun selectAllTournamentHistory(): Query<Tournament_history> = selectAllTournamentHistory { id, timestamp, durationMs, title, structure, buy_in_count, rebuy_count, addon_count, re_entry_count, bonus_chips_count, dealer_addon_count, premium_buy_in_count, buy_in_fee, rebuy_fee, addon_fee, re_entry_fee, bonus_chips_fee, premium_buy_in_fee, buy_in_chips, rebuy_chips, addon_chips, re_entry_chips, bonus_chips, dealer_addon_chips, premium_buy_in_chips, player_count, prize_pool, spent, prize_pool_after_bounties, total_collected_bounties, total_players, active_players, total_tournament_chips, manual_assigned_chips, prize_places, isActive, isPaused, current_level_index, time_remaining_seconds, payouts_json, custom_levels_json ->
      Tournament_history(
        id,
        timestamp,
        durationMs,
        title,
        structure,
        buy_in_count,
        rebuy_count,
        addon_count,
        re_entry_count,
        bonus_chips_count,
        dealer_addon_count,
        premium_buy_in_count,
        buy_in_fee,
        rebuy_fee,
        addon_fee,
        re_entry_fee,
        bonus_chips_fee,
        premium_buy_in_fee,
        buy_in_chips,
        rebuy_chips,
        addon_chips,
        re_entry_chips,
        bonus_chips,
        dealer_addon_chips,
        premium_buy_in_chips,
        player_count,
        prize_pool,
        spent,
        prize_pool_after_bounties,
        total_collected_bounties,
        total_players,
        active_players,
        total_tournament_chips,
        manual_assigned_chips,
        prize_places,
        isActive,
        isPaused,
        current_level_index,
        time_remaining_seconds,
        payouts_json,
        custom_levels_json
      )
    }

    /**
     * Same columns and index layout as selectAllTournamentHistory, limited by WHERE id = ?. It
     * returns an empty result if no row has that id. The column list lives in a second SQL string
     * inside SelectTournamentHistoryByIdQuery, and both strings have to stay in step with the
     * indexes used here.
     */
    public fun <T : Any> selectTournamentHistoryById(id: Long, mapper: (
        id: Long,
        timestamp: Long,
        durationMs: Long,
        title: String,
        structure: String?,
        buy_in_count: Int,
        rebuy_count: Int,
        addon_count: Int,
        re_entry_count: Int,
        bonus_chips_count: Int,
        dealer_addon_count: Int,
        premium_buy_in_count: Int,
        buy_in_fee: Double,
        rebuy_fee: Double,
        addon_fee: Double,
        re_entry_fee: Double,
        bonus_chips_fee: Double,
        premium_buy_in_fee: Double,
        buy_in_chips: Int,
        rebuy_chips: Int,
        addon_chips: Int,
        re_entry_chips: Int,
        bonus_chips: Int,
        dealer_addon_chips: Int,
        premium_buy_in_chips: Int,
        player_count: String?,
        prize_pool: Double?,
        spent: Double?,
        prize_pool_after_bounties: Double,
        total_collected_bounties: Double,
        total_players: Int,
        active_players: Int,
        total_tournament_chips: Int,
        manual_assigned_chips: Int,
        prize_places: Int,
        isActive: Boolean,
        isPaused: Boolean,
        current_level_index: Int,
        time_remaining_seconds: Int,
        payouts_json: String,
        custom_levels_json: String,
    ) -> T): Query<T> = SelectTournamentHistoryByIdQuery(id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4),
        tournament_historyAdapter.buyInCountAdapter.decode(cursor.getLong(5)!!),
        tournament_historyAdapter.rebuyCountAdapter.decode(cursor.getLong(6)!!),
        tournament_historyAdapter.addonCountAdapter.decode(cursor.getLong(7)!!),
        tournament_historyAdapter.reEntryCountAdapter.decode(cursor.getLong(8)!!),
        tournament_historyAdapter.bonusChipsCountAdapter.decode(cursor.getLong(9)!!),
        tournament_historyAdapter.dealerAddonCountAdapter.decode(cursor.getLong(10)!!),
        tournament_historyAdapter.premiumBuyInCountAdapter.decode(cursor.getLong(11)!!),
        cursor.getDouble(12)!!,
        cursor.getDouble(13)!!,
        cursor.getDouble(14)!!,
        cursor.getDouble(15)!!,
        cursor.getDouble(16)!!,
        cursor.getDouble(17)!!,
        tournament_historyAdapter.buyInChipsAdapter.decode(cursor.getLong(18)!!),
        tournament_historyAdapter.rebuyChipsAdapter.decode(cursor.getLong(19)!!),
        tournament_historyAdapter.addonChipsAdapter.decode(cursor.getLong(20)!!),
        tournament_historyAdapter.reEntryChipsAdapter.decode(cursor.getLong(21)!!),
        tournament_historyAdapter.bonusChipsChipsAdapter.decode(cursor.getLong(22)!!),
        tournament_historyAdapter.dealerAddonChipsAdapter.decode(cursor.getLong(23)!!),
        tournament_historyAdapter.premiumBuyInChipsAdapter.decode(cursor.getLong(24)!!),
        cursor.getString(25),
        cursor.getDouble(26),
        cursor.getDouble(27),
        cursor.getDouble(28)!!,
        cursor.getDouble(29)!!,
        tournament_historyAdapter.totalPlayersAdapter.decode(cursor.getLong(30)!!),
        tournament_historyAdapter.activePlayersAdapter.decode(cursor.getLong(31)!!),
        tournament_historyAdapter.totalTournamentChipsAdapter.decode(cursor.getLong(32)!!),
        tournament_historyAdapter.manualAssignedChipsAdapter.decode(cursor.getLong(33)!!),
        tournament_historyAdapter.prizePlacesAdapter.decode(cursor.getLong(34)!!),
        cursor.getBoolean(35)!!,
        cursor.getBoolean(36)!!,
        tournament_historyAdapter.currentLevelIndexAdapter.decode(cursor.getLong(37)!!),
        tournament_historyAdapter.timeRemainingSecondsAdapter.decode(cursor.getLong(38)!!),
        cursor.getString(39)!!,
        cursor.getString(40)!!
      )
    }

    /**
     * The lambda names its first parameter id_ so that it does not shadow the id argument being
     * queried.
     */
    public fun selectTournamentHistoryById(id: Long): Query<Tournament_history> = selectTournamentHistoryById(id) { id_, timestamp, durationMs, title, structure, buy_in_count, rebuy_count, addon_count, re_entry_count, bonus_chips_count, dealer_addon_count, premium_buy_in_count, buy_in_fee, rebuy_fee, addon_fee, re_entry_fee, bonus_chips_fee, premium_buy_in_fee, buy_in_chips, rebuy_chips, addon_chips, re_entry_chips, bonus_chips, dealer_addon_chips, premium_buy_in_chips, player_count, prize_pool, spent, prize_pool_after_bounties, total_collected_bounties, total_players, active_players, total_tournament_chips, manual_assigned_chips, prize_places, isActive, isPaused, current_level_index, time_remaining_seconds, payouts_json, custom_levels_json ->
      Tournament_history(
        id_,
        timestamp,
        durationMs,
        title,
        structure,
        buy_in_count,
        rebuy_count,
        addon_count,
        re_entry_count,
        bonus_chips_count,
        dealer_addon_count,
        premium_buy_in_count,
        buy_in_fee,
        rebuy_fee,
        addon_fee,
        re_entry_fee,
        bonus_chips_fee,
        premium_buy_in_fee,
        buy_in_chips,
        rebuy_chips,
        addon_chips,
        re_entry_chips,
        bonus_chips,
        dealer_addon_chips,
        premium_buy_in_chips,
        player_count,
        prize_pool,
        spent,
        prize_pool_after_bounties,
        total_collected_bounties,
        total_players,
        active_players,
        total_tournament_chips,
        manual_assigned_chips,
        prize_places,
        isActive,
        isPaused,
        current_level_index,
        time_remaining_seconds,
        payouts_json,
        custom_levels_json
      )
    }

    /**
     * Levels are stored as one String column and turned into a List<BlindLevel> by levelsAdapter.
     * The format of that string is decided entirely by the adapter. No ORDER BY is given, so rows
     * come back in whatever order SQLite returns them.
     */
    public fun <T : Any> selectAllBlindStructures(mapper: (
        id: Long,
        name: String,
        levels: List<BlindLevel>,
    ) -> T): Query<T> = Query(-453_205_915, arrayOf("blind_structures"), driver, "PokerQueries.sq",
        "selectAllBlindStructures", "SELECT id, name, levels FROM blind_structures") { cursor ->
      val _id = cursor.getLong(0)!!
      val _name = cursor.getString(1)!!
      // Decoding happens each time a row is mapped. If a stored string cannot be read by
      // levelsAdapter, the whole query fails, not just that row.
      val _levels = blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
      mapper(
        _id,
        _name,
        _levels
      )
    }

    /**
     * Default mapping into Blind_structures, with columns in the order id, name, levels.
     */
    public fun selectAllBlindStructures(): Query<Blind_structures> = selectAllBlindStructures { id, name, levels ->
      Blind_structures(
        id,
        name,
        levels
      )
    }

    /**
     * Same as selectAllBlindStructures, limited to one id. It returns an empty result if no row
     * has that id.
     */
    public fun <T : Any> selectBlindStructureById(id: Long, mapper: (
        id: Long,
        name: String,
        levels: List<BlindLevel>,
    ) -> T): Query<T> = SelectBlindStructureByIdQuery(id) { cursor ->
      val _id = cursor.getLong(0)!!
      val _name = cursor.getString(1)!!
      val _levels = blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
      mapper(
        _id,
        _name,
        _levels
      )
    }

    public fun selectBlindStructureById(id: Long): Query<Blind_structures> = selectBlindStructureById(id) { id_, name, levels ->
      Blind_structures(
        id_,
        name,
        levels
      )
    }

    /**
     * Players come back ordered by table_number and then seatNumber, so a consumer can group by
     * table while reading the list. final_position is the only nullable column. It stays null
     * instead of going through positionAdapter when the stored value is NULL. Cursor indexes 0 to
     * 16 must match the SELECT list.
     */
    public fun <T : Any> selectAllPlayers(mapper: (
        id: Long,
        name: String,
        nickname: String,
        identityId: String,
        table_number: Int,
        seatNumber: Int,
        is_eliminated: Boolean,
        final_position: Int?,
        chips: Int,
        buyInCount: Int,
        rebuyCount: Int,
        addonCount: Int,
        re_entry_count: Int,
        bonus_chips_count: Int,
        dealer_addon_count: Int,
        is_premium_buy_in: Boolean,
        displayAs: String,
    ) -> T): Query<T> = Query(-2_100_798_997, arrayOf("players"), driver, "PokerQueries.sq",
        "selectAllPlayers", """
    |SELECT id, name, nickname, identityId, table_number, seatNumber, is_eliminated, final_position, chips,
    |    buyInCount, rebuyCount, addonCount,
    |    re_entry_count, bonus_chips_count, dealer_addon_count,
    |    is_premium_buy_in, displayAs
    |FROM players ORDER BY table_number ASC, seatNumber ASC
    """.trimMargin()) { cursor ->
      val _id = cursor.getLong(0)!!
      val _name = cursor.getString(1)!!
      val _nickname = cursor.getString(2)!!
      val _identityId = cursor.getString(3)!!
      val _table_number = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!)
      val _seatNumber = playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!)
      val _is_eliminated = cursor.getBoolean(6)!!
      // The null check comes before decode, so positionAdapter never receives a NULL.
      val _final_position = cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) }
      val _chips = playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!)
      val _buyInCount = playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!)
      val _rebuyCount = playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!)
      val _addonCount = playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!)
      val _re_entry_count = playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!)
      val _bonus_chips_count = playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!)
      val _dealer_addon_count = playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!)
      val _is_premium_buy_in = cursor.getBoolean(15)!!
      val _displayAs = cursor.getString(16)!!
      mapper(
        _id,
        _name,
        _nickname,
        _identityId,
        _table_number,
        _seatNumber,
        _is_eliminated,
        _final_position,
        _chips,
        _buyInCount,
        _rebuyCount,
        _addonCount,
        _re_entry_count,
        _bonus_chips_count,
        _dealer_addon_count,
        _is_premium_buy_in,
        _displayAs
      )
    }

    /**
     * Default mapping into Players, passing the columns in SELECT order.
     */
    public fun selectAllPlayers(): Query<Players> = selectAllPlayers { id, name, nickname, identityId, table_number, seatNumber, is_eliminated, final_position, chips, buyInCount, rebuyCount, addonCount, re_entry_count, bonus_chips_count, dealer_addon_count, is_premium_buy_in, displayAs ->
      Players(
        id,
        name,
        nickname,
        identityId,
        table_number,
        seatNumber,
        is_eliminated,
        final_position,
        chips,
        buyInCount,
        rebuyCount,
        addonCount,
        re_entry_count,
        bonus_chips_count,
        dealer_addon_count,
        is_premium_buy_in,
        displayAs
      )
    }

    /**
     * Single-player version of selectAllPlayers. Its SQL lives in SelectPlayerByIdQuery and uses
     * the same column order. It returns an empty result if no row has that id.
     */
    public fun <T : Any> selectPlayerById(id: Long, mapper: (
        id: Long,
        name: String,
        nickname: String,
        identityId: String,
        table_number: Int,
        seatNumber: Int,
        is_eliminated: Boolean,
        final_position: Int?,
        chips: Int,
        buyInCount: Int,
        rebuyCount: Int,
        addonCount: Int,
        re_entry_count: Int,
        bonus_chips_count: Int,
        dealer_addon_count: Int,
        is_premium_buy_in: Boolean,
        displayAs: String,
    ) -> T): Query<T> = SelectPlayerByIdQuery(id) { cursor ->
      val _id = cursor.getLong(0)!!
      val _name = cursor.getString(1)!!
      val _nickname = cursor.getString(2)!!
      val _identityId = cursor.getString(3)!!
      val _table_number = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!)
      val _seatNumber = playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!)
      val _is_eliminated = cursor.getBoolean(6)!!
      // This mirrors the read in selectAllPlayers, so a NULL final_position stays null.
      val _final_position = cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) }
      val _chips = playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!)
      val _buyInCount = playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!)
      val _rebuyCount = playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!)
      val _addonCount = playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!)
      val _re_entry_count = playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!)
      val _bonus_chips_count = playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!)
      val _dealer_addon_count = playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!)
      val _is_premium_buy_in = cursor.getBoolean(15)!!
      val _displayAs = cursor.getString(16)!!
      mapper(
        _id,
        _name,
        _nickname,
        _identityId,
        _table_number,
        _seatNumber,
        _is_eliminated,
        _final_position,
        _chips,
        _buyInCount,
        _rebuyCount,
        _addonCount,
        _re_entry_count,
        _bonus_chips_count,
        _dealer_addon_count,
        _is_premium_buy_in,
        _displayAs
      )
    }

    /**
     * id_ avoids shadowing the id argument of the enclosing function.
     */
    public fun selectPlayerById(id: Long): Query<Players> = selectPlayerById(id) { id_, name, nickname, identityId, table_number, seatNumber, is_eliminated, final_position, chips, buyInCount, rebuyCount, addonCount, re_entry_count, bonus_chips_count, dealer_addon_count, is_premium_buy_in, displayAs ->
      Players(
        id_,
        name,
        nickname,
        identityId,
        table_number,
        seatNumber,
        is_eliminated,
        final_position,
        chips,
        buyInCount,
        rebuyCount,
        addonCount,
        re_entry_count,
        bonus_chips_count,
        dealer_addon_count,
        is_premium_buy_in,
        displayAs
      )
    }

    /**
     * id is not bound, so the database assigns it. This method takes player_count, prize_pool and
     * spent as non-null, even though the same columns are read back as nullable. Bind indexes 0 to
     * 39 follow the column list in the INSERT.
     */
    public fun insertNewTournamentHistory(
      timestamp: Long,
      durationMs: Long,
      title: String,
      structure: String?,
      buy_in_count: Int,
      rebuy_count: Int,
      addon_count: Int,
      re_entry_count: Int,
      bonus_chips_count: Int,
      dealer_addon_count: Int,
      premium_buy_in_count: Int,
      buy_in_fee: Double,
      rebuy_fee: Double,
      addon_fee: Double,
      re_entry_fee: Double,
      bonus_chips_fee: Double,
      premium_buy_in_fee: Double,
      buy_in_chips: Int,
      rebuy_chips: Int,
      addon_chips: Int,
      re_entry_chips: Int,
      bonus_chips: Int,
      dealer_addon_chips: Int,
      premium_buy_in_chips: Int,
      player_count: String,
      prize_pool: Double,
      spent: Double,
      prize_pool_after_bounties: Double,
      total_collected_bounties: Double,
      total_players: Int,
      active_players: Int,
      total_tournament_chips: Int,
      manual_assigned_chips: Int,
      prize_places: Int,
      isActive: Boolean,
      isPaused: Boolean,
      current_level_index: Int,
      time_remaining_seconds: Int,
      payouts_json: String,
      custom_levels_json: String,
    ) {
      // The value 40 passed here must equal the number of placeholders and the number of bind
      // calls. The first argument is the statement's identifier, and the same number is reused in
      // notifyQueries below.
      driver.execute(-587_401_743, """
          |INSERT INTO tournament_history (timestamp, durationMs, title, structure, buy_in_count, rebuy_count, addon_count,
          |    re_entry_count, bonus_chips_count, dealer_addon_count, premium_buy_in_count,
          |    buy_in_fee, rebuy_fee, addon_fee, re_entry_fee, bonus_chips_fee, premium_buy_in_fee,
          |    buy_in_chips, rebuy_chips, addon_chips, re_entry_chips, bonus_chips, dealer_addon_chips, premium_buy_in_chips,
          |    player_count, prize_pool, spent, prize_pool_after_bounties, total_collected_bounties,
          |    total_players, active_players, total_tournament_chips, manual_assigned_chips, prize_places,
          |    isActive, isPaused, current_level_index, time_remaining_seconds, payouts_json, custom_levels_json)
          |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 40) {
            bindLong(0, timestamp)
            bindLong(1, durationMs)
            bindString(2, title)
            // structure is nullable, so a null here stores NULL.
            bindString(3, structure)
            bindLong(4, tournament_historyAdapter.buyInCountAdapter.encode(buy_in_count))
            bindLong(5, tournament_historyAdapter.rebuyCountAdapter.encode(rebuy_count))
            bindLong(6, tournament_historyAdapter.addonCountAdapter.encode(addon_count))
            bindLong(7, tournament_historyAdapter.reEntryCountAdapter.encode(re_entry_count))
            bindLong(8, tournament_historyAdapter.bonusChipsCountAdapter.encode(bonus_chips_count))
            bindLong(9, tournament_historyAdapter.dealerAddonCountAdapter.encode(dealer_addon_count))
            bindLong(10,
                tournament_historyAdapter.premiumBuyInCountAdapter.encode(premium_buy_in_count))
            bindDouble(11, buy_in_fee)
            bindDouble(12, rebuy_fee)
            bindDouble(13, addon_fee)
            bindDouble(14, re_entry_fee)
            bindDouble(15, bonus_chips_fee)
            bindDouble(16, premium_buy_in_fee)
            bindLong(17, tournament_historyAdapter.buyInChipsAdapter.encode(buy_in_chips))
            bindLong(18, tournament_historyAdapter.rebuyChipsAdapter.encode(rebuy_chips))
            bindLong(19, tournament_historyAdapter.addonChipsAdapter.encode(addon_chips))
            bindLong(20, tournament_historyAdapter.reEntryChipsAdapter.encode(re_entry_chips))
            bindLong(21, tournament_historyAdapter.bonusChipsChipsAdapter.encode(bonus_chips))
            bindLong(22,
                tournament_historyAdapter.dealerAddonChipsAdapter.encode(dealer_addon_chips))
            bindLong(23,
                tournament_historyAdapter.premiumBuyInChipsAdapter.encode(premium_buy_in_chips))
            bindString(24, player_count)
            bindDouble(25, prize_pool)
            bindDouble(26, spent)
            bindDouble(27, prize_pool_after_bounties)
            bindDouble(28, total_collected_bounties)
            bindLong(29, tournament_historyAdapter.totalPlayersAdapter.encode(total_players))
            bindLong(30, tournament_historyAdapter.activePlayersAdapter.encode(active_players))
            bindLong(31,
                tournament_historyAdapter.totalTournamentChipsAdapter.encode(total_tournament_chips))
            bindLong(32,
                tournament_historyAdapter.manualAssignedChipsAdapter.encode(manual_assigned_chips))
            bindLong(33, tournament_historyAdapter.prizePlacesAdapter.encode(prize_places))
            bindBoolean(34, isActive)
            bindBoolean(35, isPaused)
            bindLong(36,
                tournament_historyAdapter.currentLevelIndexAdapter.encode(current_level_index))
            bindLong(37,
                tournament_historyAdapter.timeRemainingSecondsAdapter.encode(time_remaining_seconds))
            bindString(38, payouts_json)
            bindString(39, custom_levels_json)
          }
      // Notification only happens after execute returns, so listeners re-query and see the new
      // row. If the insert throws, no notification is sent.
      notifyQueries(-587_401_743) { emit ->
        emit("tournament_history")
      }
    }

    /**
     * This removes every history row. It runs without a WHERE clause or bound arguments, so the
     * parameter count is 0.
     */
    public fun deleteAllTournamentHistory() {
      driver.execute(2110440369, """DELETE FROM tournament_history""", 0)
      notifyQueries(2110440369) { emit ->
        emit("tournament_history")
      }
    }

    /**
     * Levels are encoded with the same adapter that decodes them on read. Any change to the
     * encoding has to stay readable by decode.
     */
    public fun insertNewBlindStructure(name: String, levels: List<BlindLevel>) {
      driver.execute(-116_629_289, """
          |INSERT INTO blind_structures (name, levels)
          |VALUES (?, ?)
          """.trimMargin(), 2) {
            bindString(0, name)
            bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
          }
      notifyQueries(-116_629_289) { emit ->
        emit("blind_structures")
      }
    }

    /**
     * The parameters follow the placeholder order, with the SET values first and id last, bound at
     * index 2. An unknown id updates no rows, and listeners are still notified.
     */
    public fun updateBlindStructure(
      name: String,
      levels: List<BlindLevel>,
      id: Long,
    ) {
      driver.execute(1_487_163_609, """
          |UPDATE blind_structures SET name = ?, levels = ?
          |WHERE id = ?
          """.trimMargin(), 3) {
            bindString(0, name)
            bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
            bindLong(2, id)
          }
      notifyQueries(1_487_163_609) { emit ->
        emit("blind_structures")
      }
    }

    /**
     * Deleting an id that does not exist changes nothing but still triggers a notification.
     */
    public fun deleteBlindStructureById(id: Long) {
      driver.execute(1_384_115_841, """DELETE FROM blind_structures WHERE id = ?""", 1) {
            bindLong(0, id)
          }
      notifyQueries(1_384_115_841) { emit ->
        emit("blind_structures")
      }
    }

    /**
     * Removes every blind structure.
     */
    public fun deleteAllBlindStructures() {
      driver.execute(-437_096_431, """DELETE FROM blind_structures""", 0)
      notifyQueries(-437_096_431) { emit ->
        emit("blind_structures")
      }
    }

    /**
     * Parameter names here are camelCase, such as tableNumber and position, while updatePlayer
     * uses the column-style names. Both bind in the same order. id is left out, so the database
     * assigns it.
     */
    public fun insertNewPlayer(
      name: String,
      nickname: String,
      identityId: String,
      tableNumber: Int,
      seatNumber: Int,
      isEliminated: Boolean,
      position: Int?,
      chips: Int,
      buyInCount: Int,
      rebuyCount: Int,
      addonCount: Int,
      reEntryCount: Int,
      bonusChipsCount: Int,
      dealerAddonCount: Int,
      isPremiumBuyIn: Boolean,
      displayAs: String,
    ) {
      driver.execute(1_931_762_332, """
          |INSERT INTO players (name, nickname, identityId, table_number, seatNumber, is_eliminated,
          |    final_position, chips, buyInCount, rebuyCount, addonCount,
          |    re_entry_count, bonus_chips_count, dealer_addon_count, is_premium_buy_in, displayAs)
          |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 16) {
            bindString(0, name)
            bindString(1, nickname)
            bindString(2, identityId)
            bindLong(3, playersAdapter.tableNumberAdapter.encode(tableNumber))
            bindLong(4, playersAdapter.seatNumberAdapter.encode(seatNumber))
            bindBoolean(5, isEliminated)
            // A null position binds NULL instead of going through the adapter.
            bindLong(6,
                position?.let { playersAdapter.positionAdapter.encode(it) })
            bindLong(7, playersAdapter.chipsAdapter.encode(chips))
            bindLong(8, playersAdapter.buyInCountAdapter.encode(buyInCount))
            bindLong(9, playersAdapter.rebuyCountAdapter.encode(rebuyCount))
            bindLong(10, playersAdapter.addonCountAdapter.encode(addonCount))
            bindLong(11, playersAdapter.reEntryCountAdapter.encode(reEntryCount))
            bindLong(12, playersAdapter.bonusChipsCountAdapter.encode(bonusChipsCount))
            bindLong(13, playersAdapter.dealerAddonCountAdapter.encode(dealerAddonCount))
            bindBoolean(14, isPremiumBuyIn)
            bindString(15, displayAs)
          }
      notifyQueries(1_931_762_332) { emit ->
        emit("players")
      }
    }

    /**
     * All 16 stored fields are overwritten from the arguments, so a caller has to pass the current
     * values for fields it does not mean to change. id is bound last, at index 16, to match WHERE
     * id = ?.
     */
    public fun updatePlayer(
      name: String,
      nickname: String,
      identityId: String,
      table_number: Int,
      seatNumber: Int,
      is_eliminated: Boolean,
      final_position: Int?,
      chips: Int,
      buyInCount: Int,
      rebuyCount: Int,
      addonCount: Int,
      re_entry_count: Int,
      bonus_chips_count: Int,
      dealer_addon_count: Int,
      is_premium_buy_in: Boolean,
      displayAs: String,
      id: Long,
    ) {
      driver.execute(-648_838_940, """
          |UPDATE players SET name = ?, nickname = ?, identityId = ?, table_number = ?, seatNumber = ?, is_eliminated = ?,
          |    final_position = ?, chips = ?, buyInCount = ?, rebuyCount = ?, addonCount = ?,
          |    re_entry_count = ?, bonus_chips_count = ?, dealer_addon_count = ?,
          |    is_premium_buy_in = ?, displayAs = ?
          |WHERE id = ?
          """.trimMargin(), 17) {
            bindString(0, name)
            bindString(1, nickname)
            bindString(2, identityId)
            bindLong(3, playersAdapter.tableNumberAdapter.encode(table_number))
            bindLong(4, playersAdapter.seatNumberAdapter.encode(seatNumber))
            bindBoolean(5, is_eliminated)
            bindLong(6,
                final_position?.let { playersAdapter.positionAdapter.encode(it) })
            bindLong(7, playersAdapter.chipsAdapter.encode(chips))
            bindLong(8, playersAdapter.buyInCountAdapter.encode(buyInCount))
            bindLong(9, playersAdapter.rebuyCountAdapter.encode(rebuyCount))
            bindLong(10, playersAdapter.addonCountAdapter.encode(addonCount))
            bindLong(11, playersAdapter.reEntryCountAdapter.encode(re_entry_count))
            bindLong(12, playersAdapter.bonusChipsCountAdapter.encode(bonus_chips_count))
            bindLong(13, playersAdapter.dealerAddonCountAdapter.encode(dealer_addon_count))
            bindBoolean(14, is_premium_buy_in)
            bindString(15, displayAs)
            bindLong(16, id)
          }
      notifyQueries(-648_838_940) { emit ->
        emit("players")
      }
    }

    /**
     * Removes a single player. An id with no row is a no-op, but the players listeners are still
     * told the table changed.
     */
    public fun deletePlayerById(id: Long) {
      driver.execute(1_167_717_257, """DELETE FROM players WHERE id = ?""", 1) {
            bindLong(0, id)
          }
      notifyQueries(1_167_717_257) { emit ->
        emit("players")
      }
    }

    /**
     * Removes every row from players.
     */
    public fun deleteAllPlayers() {
      driver.execute(1_096_819_524, """DELETE FROM players""", 0)
      notifyQueries(1_096_819_524) { emit ->
        emit("players")
      }
    }

    /**
     * A parameterised query that keeps the id it was built with. It registers listeners only on
     * tournament_history, so writes to other tables never re-run it.
     */
    private inner class SelectTournamentHistoryByIdQuery<out T : Any>(
        @get:JvmName("id")
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
      override fun addListener(listener: Query.Listener) {
        driver.addListener("tournament_history", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("tournament_history", listener = listener)
      }

      /**
       * This SQL repeats the select-all column list with WHERE id = ?. The mapper in
       * selectTournamentHistoryById depends on this column order.
       */
      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-2_114_909_323,
          """SELECT id, timestamp, durationMs, title, structure, buy_in_count, rebuy_count, addon_count, re_entry_count, bonus_chips_count, dealer_addon_count, premium_buy_in_count, buy_in_fee, rebuy_fee, addon_fee, re_entry_fee, bonus_chips_fee, premium_buy_in_fee, buy_in_chips, rebuy_chips,        addon_chips, re_entry_chips, bonus_chips, dealer_addon_chips, premium_buy_in_chips,        player_count, prize_pool, spent, prize_pool_after_bounties, total_collected_bounties,        total_players, active_players, total_tournament_chips, manual_assigned_chips, prize_places,        isActive, isPaused, current_level_index, time_remaining_seconds,        payouts_json, custom_levels_json FROM tournament_history WHERE id = ?""", mapper, 1) {
        bindLong(0, id)
      }

      override fun toString(): String = "PokerQueries.sq:selectTournamentHistoryById"
    }

    /**
     * Listens only to blind_structures, so it re-runs after insert, update or delete on that
     * table.
     */
    private inner class SelectBlindStructureByIdQuery<out T : Any>(
        @get:JvmName("id")
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
      override fun addListener(listener: Query.Listener) {
        driver.addListener("blind_structures", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("blind_structures", listener = listener)
      }

      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(551_469_659,
          """SELECT id, name, levels FROM blind_structures WHERE id = ?""", mapper, 1) {
        bindLong(0, id)
      }

      override fun toString(): String = "PokerQueries.sq:selectBlindStructureById"
    }

    /**
     * Listens only to players. Its SELECT lists the same 17 columns, in the same order, that
     * selectPlayerById's mapper reads by index.
     */
    private inner class SelectPlayerByIdQuery<out T : Any>(
        @get:JvmName("id")
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
      override fun addListener(listener: Query.Listener) {
        driver.addListener("players", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("players", listener = listener)
      }

      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1_544_152_296,
          """
          |SELECT id, name, nickname, identityId, table_number, seatNumber, is_eliminated, final_position, chips,
          |    buyInCount, rebuyCount, addonCount,
          |    re_entry_count, bonus_chips_count, dealer_addon_count,
          |    is_premium_buy_in, displayAs
          |FROM players WHERE id = ?
          """.trimMargin(), mapper, 1) {
        bindLong(0, id)
      }

      override fun toString(): String = "PokerQueries.sq:selectPlayerById"
    }
}
