/*
 * Turns the poker clock's SQLite tables into typed Kotlin calls on top of SQLDelight. Each reader
 * builds a Query whose row lambda pulls columns by index from a SqlCursor, decodes the adapted
 * ones, and passes them in order to either a caller's mapper or a row class constructor. Readers
 * listen by table name, either through the tables array given to Query or through the private
 * keyed query classes at the end. Writers emit those same names, so live queries re-run after each
 * change. Column index, bind index and constructor parameter order must agree between the SQL
 * text, the lambda and the row class. The compiler catches a slip only where neighbouring values
 * differ in type.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.example.poker_clock.data.entity.BlindLevel

/**
 * Runs the typed SELECTs over the poker tables. Each column adapter turns the stored value (a Long
 * or a String) into the Kotlin type the row classes expect. The transaction support comes from
 * TransacterImpl.
 *
 * Holds every write statement for the poker clock tables, plus the keyed tournament-history
 * lookup. Each write runs one statement on the driver and then notifies listeners of the table it
 * touched. A caller holding a Query on that table re-runs it after any insert, update or delete
 * made here. The blind structure adapter turns a List<BlindLevel> into the single text column that
 * stores it.
 */
public class PokerQueries public constructor(
  driver: SqlDriver,
  private val blind_structuresAdapter: Blind_structures.Adapter,
  private val playersAdapter: Players.Adapter,
  private val last_added_playerAdapter: Last_added_player.Adapter,
  private val prize_poolAdapter: Prize_pool.Adapter,
  private val tournament_settingsAdapter: Tournament_settings.Adapter,
  private val tournament_historyAdapter: Tournament_history.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns a live Query over every blind structure. The SQL has no ORDER BY, so rows come back in
   * whatever order SQLite produces. Registering on "blind_structures" means any write that emits
   * that name makes active listeners re-run it. Levels are decoded on every execution. If the
   * adapter throws on one stored value, the exception escapes the whole execution, so one bad row
   * fails the full list.
   */
  public fun <T : Any> selectAllBlindStructures(mapper: (
    id: Long,
    name: String,
    levels: List<BlindLevel>,
  ) -> T): Query<T> = Query(-338996605, arrayOf("blind_structures"), driver, "Poker.sq",
      "selectAllBlindStructures",
      "SELECT blind_structures.id, blind_structures.name, blind_structures.levels FROM blind_structures") {
      // Indexes 0, 1 and 2 follow the SELECT list: id, name, levels. The !! on each read turns a
      // NULL in any of these columns into a NullPointerException while the row is mapped.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Default overload. The lambda's three values go straight into Blind_structures in the same
   * order, so callers get the row class without writing a mapper.
   */
  public fun selectAllBlindStructures(): Query<Blind_structures> =
      selectAllBlindStructures { id, name, levels ->
    Blind_structures(
      id,
      name,
      levels
    )
  }

  /**
   * Goes through SelectBlindStructureByIdQuery, which stores the id and binds it to WHERE id = ?
   * on each execution, including re-runs after a notification. An id that matches no row gives an
   * empty result rather than an error. executeAsOneOrNull then yields null, while executeAsOne
   * throws.
   */
  public fun <T : Any> selectBlindStructureById(id: Long, mapper: (
    id: Long,
    name: String,
    levels: List<BlindLevel>,
  ) -> T): Query<T> = SelectBlindStructureByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    )
  }

  public fun selectBlindStructureById(id: Long): Query<Blind_structures> =
      selectBlindStructureById(id) {
      // The lambda names its first value id_ so that it does not shadow the outer id parameter.
      // Its value comes from the matched row.
      id_, name, levels ->
    Blind_structures(
      id_,
      name,
      levels
    )
  }

  /**
   * last_insert_rowid() gives the rowid of the most recent successful INSERT on the same database
   * connection, or 0 if that connection has made none. This is an ExecutableQuery with no table
   * list, so nothing re-runs it on change; call it right after the insert it belongs to, ideally
   * in the same transaction. An insert skipped by OR IGNORE leaves the old value: after row 5 is
   * inserted and a later insert is ignored, this still returns 5.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(1636002259, driver, "Poker.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Rows come back grouped by isEliminated. SQLite stores false as 0, so players still in play
   * come first, then by table, seat and name. Two players on the same seat are ordered by name.
   * final_position is the one nullable integer column. It stays null
   * instead of going through positionAdapter when the stored value is NULL. Cursor indexes 0 to
   * 16 must match the SELECT list.
   */
  public fun <T : Any> selectAllPlayers(mapper: (
      id: Long,
      name: String,
      nickname: String?,
      identityId: String?,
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
      displayAs: String?,
  ) -> T): Query<T> = Query(-2_100_798_997, arrayOf("players"), driver, "PokerQueries.sq",
      "selectAllPlayers", """
  |SELECT id, name, nickname, identityId, tableNumber, seatNumber, isEliminated, position, chips,
  |    buyInCount, rebuyCount, addonCount,
  |    reEntryCount, bonusChipsCount, dealerAddonCount,
  |    isPremiumBuyIn, displayAs
  |FROM players ORDER BY isEliminated, tableNumber, seatNumber, name
  """.trimMargin()) { cursor ->
    val _id = cursor.getLong(0)!!
    // name is the only text column read with !!. nickname, identityId and displayAs come back as
    // null when the column is NULL.
    val _name = cursor.getString(1)!!
    val _nickname = cursor.getString(2)
    val _identityId = cursor.getString(3)
    // Table and seat numbers are stored as integers and decoded to Int by their own players
    // adapters. getLong returns Long?, so the !! asserts that neither column is NULL.
    val _table_number = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!)
    val _seatNumber = playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!)
    val _is_eliminated = cursor.getBoolean(6)!!
    val _final_position = cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) }
    // Chips and the six per-player counters at indexes 9 to 14 each use a separate adapter field
    // on playersAdapter. How each one is stored can therefore differ, and every decode must stay
    // paired with the encode used by updatePlayer.
    val _chips = playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!)
    val _buyInCount = playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!)
    val _rebuyCount = playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!)
    val _addonCount = playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!)
    val _re_entry_count = playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!)
    val _bonus_chips_count = playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!)
    val _dealer_addon_count = playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!)
    // isPremiumBuyIn is the second Boolean column and, like isEliminated, is read without an
    // adapter.
    val _is_premium_buy_in = cursor.getBoolean(15)!!
    val _displayAs = cursor.getString(16)
    // The locals are passed in order, and the mapper's parameter names play no part. Swapping two
    // locals of the same type, such as rebuyCount and addonCount, would still compile and would
    // silently exchange those values for every caller.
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
   * This overload maps straight to the Players row class. The mapper version exists so callers can
   * project rows into other types without building Players.
   */
  public fun selectAllPlayers(): Query<Players> = selectAllPlayers { id, name, nickname, identityId,
      tableNumber, seatNumber, isEliminated, position, chips, buyInCount, rebuyCount, addonCount,
      reEntryCount, bonusChipsCount, dealerAddonCount, isPremiumBuyIn, displayAs ->
    Players(
      id,
      name,
      nickname,
      identityId,
      tableNumber,
      seatNumber,
      isEliminated,
      position,
      chips,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      isPremiumBuyIn,
      displayAs
    )
  }

  /**
   * Returns every player at the table, eliminated ones included; an empty result means no row
   * carries that table number.
   *
   * Uses the same column order and decoding as selectAllPlayers, restricted to one table number.
   * The Int is encoded through the table number adapter when it is bound.
   */
  public fun <T : Any> selectPlayersByTable(tableNumber: Int, mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) -> T): Query<T> = SelectPlayersByTableQuery(tableNumber) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      cursor.getBoolean(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * The result's table number is named tableNumber_ so that it does not shadow the outer
   * parameter. The SQL filters on that column, so every row returned carries the table number that
   * matched.
   */
  public fun selectPlayersByTable(tableNumber: Int): Query<Players> =
      selectPlayersByTable(tableNumber) { id, name, nickname, identityId, tableNumber_, seatNumber,
      isEliminated, position, chips, buyInCount, rebuyCount, addonCount, reEntryCount,
      bonusChipsCount, dealerAddonCount, isPremiumBuyIn, displayAs ->
    Players(
      id,
      name,
      nickname,
      identityId,
      tableNumber_,
      seatNumber,
      isEliminated,
      position,
      chips,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      isPremiumBuyIn,
      displayAs
    )
  }

  /**
   * Applies the same 17-column mapping as selectAllPlayers through SelectPlayerByIdQuery, which
   * binds the id to WHERE id = ?. An id that matches nothing, for example after deletePlayerById,
   * gives an empty result. The query listens on "players", so a caller observing one player also
   * re-runs when any other player row changes.
   */
  public fun <T : Any> selectPlayerById(id: Long, mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) -> T): Query<T> = SelectPlayerByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      cursor.getBoolean(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * Default overload for the single-player lookup. The row's id arrives as id_ so that it does not
   * shadow the key parameter, and all 17 values go into Players in column order.
   */
  public fun selectPlayerById(id: Long): Query<Players> = selectPlayerById(id) { id_, name,
      nickname, identityId, tableNumber, seatNumber, isEliminated, position, chips, buyInCount,
      rebuyCount, addonCount, reEntryCount, bonusChipsCount, dealerAddonCount, isPremiumBuyIn,
      displayAs ->
    Players(
      id_,
      name,
      nickname,
      identityId,
      tableNumber,
      seatNumber,
      isEliminated,
      position,
      chips,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      isPremiumBuyIn,
      displayAs
    )
  }

  /**
   * Returns each distinct table number once, lowest first, and includes tables whose players are
   * all eliminated. Rows at tables 2, 1, 2 and 3 give [1, 2, 3]. With no players the result is an
   * empty list.
   */
  public fun selectAllTableNumbers(): Query<Int> = Query(1071744876, arrayOf("players"), driver,
      "PokerClockQueries.sq", "selectAllTableNumbers", """
  |SELECT DISTINCT tableNumber 
  |FROM players 
  |ORDER BY tableNumber ASC
  """.trimMargin()) { cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Only rows with isEliminated = 0 count, so a table drops out once its last remaining player is
   * eliminated. If table 1 has one active and one eliminated player and table 2 has only
   * eliminated ones, the result is [1]. The query listens on "players", so updatePlayerStatus
   * refreshes it directly.
   */
  public fun selectActiveTableNumbers(): Query<Int> = Query(-609803119, arrayOf("players"), driver,
      "Poker.sq", "selectActiveTableNumbers",
      "SELECT DISTINCT tableNumber FROM players WHERE isEliminated = 0 ORDER BY tableNumber") {
      cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Templates are read in name order with no adapters, because every column is either the Long id
   * or text. Only name carries !!, matching the mapper's one non-null text parameter. Templates
   * that share a name come back in no fixed order relative to each other.
   */
  public fun <T : Any> selectAllPlayerTemplates(mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
    displayAs: String?,
  ) -> T): Query<T> = Query(246002371, arrayOf("player_templates"), driver, "PokerClockQueries.sq",
      "selectAllPlayerTemplates", "SELECT id, name, nickname, identityId, displayAs FROM player_templates ORDER BY name") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * Default overload: the five template values go into Player_templates in SELECT order.
   */
  public fun selectAllPlayerTemplates(): Query<Player_templates> = selectAllPlayerTemplates {
      id, name, nickname, identityId, displayAs ->
    Player_templates(
      id,
      name,
      nickname,
      identityId,
      displayAs
    )
  }

  /**
   * Looks up one template by id through SelectPlayerTemplateByIdQuery, which listens on
   * "player_templates". A missing id gives an empty result.
   */
  public fun <T : Any> selectPlayerTemplateById(id: Long, mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
    displayAs: String?,
  ) -> T): Query<T> = SelectPlayerTemplateByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * Default overload for the template lookup. id_ keeps the row's id apart from the key parameter.
   */
  public fun selectPlayerTemplateById(id: Long): Query<Player_templates> =
      selectPlayerTemplateById(id) { id_, name, nickname, identityId, displayAs ->
    Player_templates(
      id_,
      name,
      nickname,
      identityId,
      displayAs
    )
  }

  /**
   * Rows come back highest id first. Table and seat numbers are decoded by
   * last_added_playerAdapter, an adapter object separate from playersAdapter even though the
   * column names match. Each table's integer encoding is therefore configured on its own.
   */
  public fun <T : Any> selectAllLastAddedNewest(mapper: (
    id: Long,
    name: String,
    tableNumber: Int,
    seatNumber: Int,
  ) -> T): Query<T> = Query(-468619138, arrayOf("last_added_player"), driver, "Poker.sq",
      "selectAllLastAddedNewest",
      "SELECT last_added_player.id, last_added_player.name, last_added_player.tableNumber, last_added_player.seatNumber FROM last_added_player ORDER BY id DESC"
      ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      last_added_playerAdapter.tableNumberAdapter.decode(cursor.getLong(2)!!),
      last_added_playerAdapter.seatNumberAdapter.decode(cursor.getLong(3)!!)
    )
  }

  /**
   * Default overload: the four values become Last_added_player in column order.
   */
  public fun selectAllLastAddedNewest(): Query<Last_added_player> =
      selectAllLastAddedNewest { id, name, tableNumber, seatNumber ->
    Last_added_player(
      id,
      name,
      tableNumber,
      seatNumber
    )
  }

  /**
   * Prize places come back ordered by position. percentage and amount are nullable and read
   * without !!, so a row may hold either one, both or neither. amount goes through amountAdapter
   * only when it is not NULL. A row whose stored percentage is NULL yields a null percentage
   * without any decoding step.
   */
  public fun <T : Any> selectAllPrizePools(mapper: (
    id: Long,
    position: Int,
    percentage: Double?,
    amount: Int?,
  ) -> T): Query<T> = Query(468621879, arrayOf("prize_pool"), driver, "Poker.sq",
      "selectAllPrizePools",
      "SELECT prize_pool.id, prize_pool.position, prize_pool.percentage, prize_pool.amount FROM prize_pool ORDER BY position"
      ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      prize_poolAdapter.positionAdapter.decode(cursor.getLong(1)!!),
      cursor.getDouble(2),
      cursor.getLong(3)?.let { prize_poolAdapter.amountAdapter.decode(it) }
    )
  }

  /**
   * Default overload: id, position, percentage and amount go into Prize_pool in SELECT order.
   */
  public fun selectAllPrizePools(): Query<Prize_pool> =
      selectAllPrizePools { id, position, percentage, amount ->
    Prize_pool(
      id,
      position,
      percentage,
      amount
    )
  }

  /**
   * Saved layouts come back highest id first, with layoutJson left as raw text. No JSON is parsed
   * here, so a malformed layout surfaces only where a caller decodes it.
   */
  public fun <T : Any> selectAllSavedLayouts(mapper: (
    id: Long,
    name: String,
    layoutJson: String,
  ) -> T): Query<T> = Query(-102496044, arrayOf("saved_layouts"), driver, "Poker.sq",
      "selectAllSavedLayouts",
      "SELECT saved_layouts.id, saved_layouts.name, saved_layouts.layoutJson FROM saved_layouts ORDER BY id DESC"
      ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Default overload: the three values become Saved_layouts in column order.
   */
  public fun selectAllSavedLayouts(): Query<Saved_layouts> =
      selectAllSavedLayouts { id, name, layoutJson ->
    Saved_layouts(
      id,
      name,
      layoutJson
    )
  }

  /**
   * Looks up one layout by id through SelectSavedLayoutByIdQuery, which binds the id on each
   * execution and listens on "saved_layouts".
   */
  public fun <T : Any> selectSavedLayoutById(id: Long, mapper: (
    id: Long,
    name: String,
    layoutJson: String,
  ) -> T): Query<T> = SelectSavedLayoutByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Passes the private function reference mapSavedLayoutById as the mapper. Its parameters line up
   * with id, name and layoutJson by position, so the parameter named rowId receives the id column.
   */
  public fun selectSavedLayoutById(id: Long): Query<Saved_layouts> =
      selectSavedLayoutById(id, ::mapSavedLayoutById)

  /**
   * Builds a SelectSavedLayoutByNameQuery, whose SQL matches name = ? with LIMIT 1, and delegates
   * the row reading to mapSavedLayoutByNameCursor. If several layouts share a name, the SQL has no
   * ORDER BY, so which one is returned is not fixed.
   */
  public fun <T : Any> selectSavedLayoutByName(name: String, mapper: (
    id: Long,
    name: String,
    layoutJson: String,
  ) -> T): Query<T> = SelectSavedLayoutByNameQuery(name) { cursor ->
    mapSavedLayoutByNameCursor(mapper, cursor)
  }

  /**
   * Default overload using the mapSavedLayoutByName function reference. An unknown name gives an
   * empty result.
   */
  public fun selectSavedLayoutByName(name: String): Query<Saved_layouts> =
      selectSavedLayoutByName(name, ::mapSavedLayoutByName)

  /**
   * Row builder for selectSavedLayoutById: it places the three columns into Saved_layouts in
   * declaration order.
   */
  private fun mapSavedLayoutById(
    rowId: Long,
    name: String,
    layoutJson: String,
  ): Saved_layouts = Saved_layouts(
    rowId,
    name,
    layoutJson
  )

  // Reads a saved_layouts row (id, name, layoutJson) and hands it to the mapper.
  private fun <T : Any> mapSavedLayoutByNameCursor(
    mapper: (Long, String, String) -> T,
    cursor: SqlCursor,
  ): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!
  )

  /**
   * Has the same body as mapSavedLayoutById but is a separate function, so changing how by-name
   * rows are built leaves by-id rows untouched.
   */
  private fun mapSavedLayoutByName(
    rowId: Long,
    name: String,
    layoutJson: String,
  ): Saved_layouts = Saved_layouts(
    rowId,
    name,
    layoutJson
  )

  /**
   * The settings live in a single row with id 1. The result is empty when that row does not exist,
   * so callers must handle a missing row rather than expect defaults. Only the columns the schema
   * leaves nullable may come back null.
   */
  public fun <T : Any> selectTournamentSettings(mapper: (
    id: Long,
    buyInPrice: Double,
    buyInChips: Int,
    buyInCount: Int,
    rebuyPrice: Double,
    rebuyChips: Int,
    rebuyCount: Int,
    addonPrice: Double,
    addonChips: Int,
    addonCount: Int,
    reEntryPrice: Double,
    reEntryChips: Int,
    reEntryCount: Int,
    bonusChipsPrice: Double,
    bonusChipsChips: Int,
    bonusChipsCount: Int,
    dealerAddonPrice: Double,
    dealerAddonChips: Int,
    dealerAddonCount: Int,
    premiumBuyInChips: Int,
    premiumBuyInCount: Int,
    currentTournamentHistoryId: Long?,
    selectedBlindStructureId: Long?,
    rakeType: String?,
    rakePercentage: Double?,
    rakeAmount: Double?,
    backgroundImagePath: String?,
    textColor: Long?,
    borderColor: Long?,
    accentColor: Long?,
    displayPlayerAs: String?,
    layoutTimerX: Float,
    layoutTimerY: Float,
    layoutCurrentLevelX: Float,
    layoutCurrentLevelY: Float,
    layoutNextLevelX: Float,
    layoutNextLevelY: Float,
    layoutTournamentX: Float,
    layoutTournamentY: Float,
    layoutPrizeX: Float,
    layoutPrizeY: Float,
    layoutPlayersX: Float,
    layoutPlayersY: Float,
    layoutAverageX: Float,
    layoutAverageY: Float,
    layoutTotalX: Float,
    layoutTotalY: Float,
    layoutActiveX: Float,
    layoutActiveY: Float,
    layoutTimerZ: Int,
    layoutCurrentLevelZ: Int,
    layoutNextLevelZ: Int,
    layoutTournamentZ: Int,
    layoutPrizeZ: Int,
    layoutPlayersZ: Int,
    layoutAverageZ: Int,
    layoutTotalZ: Int,
    layoutActiveZ: Int,
    layoutTimerScale: Float,
    layoutCurrentLevelScale: Float,
    layoutNextLevelScale: Float,
    layoutTournamentScale: Float,
    layoutPrizeScale: Float,
    layoutPlayersScale: Float,
    layoutAverageScale: Float,
    layoutTotalScale: Float,
    layoutActiveScale: Float,
    layoutTimerVisible: Boolean,
    layoutCurrentLevelVisible: Boolean,
    layoutNextLevelVisible: Boolean,
    layoutTournamentVisible: Boolean,
    layoutPrizeVisible: Boolean,
    layoutPlayersVisible: Boolean,
    layoutAverageVisible: Boolean,
    layoutTotalVisible: Boolean,
    layoutActiveVisible: Boolean,
    layoutSlot1Type: String,
    layoutSlot2Type: String,
    layoutSlot3Type: String,
    httpServerEnabled: Boolean,
    colorPalette: String?,
  ) -> T): Query<T> = Query(382436603, arrayOf("tournament_settings"), driver, "Poker.sq",
      "selectTournamentSettings",
      "SELECT tournament_settings.id, tournament_settings.buyInPrice, tournament_settings.buyInChips, tournament_settings.buyInCount, tournament_settings.rebuyPrice, tournament_settings.rebuyChips, tournament_settings.rebuyCount, tournament_settings.addonPrice, tournament_settings.addonChips, tournament_settings.addonCount, tournament_settings.reEntryPrice, tournament_settings.reEntryChips, tournament_settings.reEntryCount, tournament_settings.bonusChipsPrice, tournament_settings.bonusChipsChips, tournament_settings.bonusChipsCount, tournament_settings.dealerAddonPrice, tournament_settings.dealerAddonChips, tournament_settings.dealerAddonCount, tournament_settings.premiumBuyInChips, tournament_settings.premiumBuyInCount, tournament_settings.currentTournamentHistoryId, tournament_settings.selectedBlindStructureId, tournament_settings.rakeType, tournament_settings.rakePercentage, tournament_settings.rakeAmount, tournament_settings.backgroundImagePath, tournament_settings.textColor, tournament_settings.borderColor, tournament_settings.accentColor, tournament_settings.displayPlayerAs, tournament_settings.layoutTimerX, tournament_settings.layoutTimerY, tournament_settings.layoutCurrentLevelX, tournament_settings.layoutCurrentLevelY, tournament_settings.layoutNextLevelX, tournament_settings.layoutNextLevelY, tournament_settings.layoutTournamentX, tournament_settings.layoutTournamentY, tournament_settings.layoutPrizeX, tournament_settings.layoutPrizeY, tournament_settings.layoutPlayersX, tournament_settings.layoutPlayersY, tournament_settings.layoutAverageX, tournament_settings.layoutAverageY, tournament_settings.layoutTotalX, tournament_settings.layoutTotalY, tournament_settings.layoutActiveX, tournament_settings.layoutActiveY, tournament_settings.layoutTimerZ, tournament_settings.layoutCurrentLevelZ, tournament_settings.layoutNextLevelZ, tournament_settings.layoutTournamentZ, tournament_settings.layoutPrizeZ, tournament_settings.layoutPlayersZ, tournament_settings.layoutAverageZ, tournament_settings.layoutTotalZ, tournament_settings.layoutActiveZ, tournament_settings.layoutTimerScale, tournament_settings.layoutCurrentLevelScale, tournament_settings.layoutNextLevelScale, tournament_settings.layoutTournamentScale, tournament_settings.layoutPrizeScale, tournament_settings.layoutPlayersScale, tournament_settings.layoutAverageScale, tournament_settings.layoutTotalScale, tournament_settings.layoutActiveScale, tournament_settings.layoutTimerVisible, tournament_settings.layoutCurrentLevelVisible, tournament_settings.layoutNextLevelVisible, tournament_settings.layoutTournamentVisible, tournament_settings.layoutPrizeVisible, tournament_settings.layoutPlayersVisible, tournament_settings.layoutAverageVisible, tournament_settings.layoutTotalVisible, tournament_settings.layoutActiveVisible, tournament_settings.layoutSlot1Type, tournament_settings.layoutSlot2Type, tournament_settings.layoutSlot3Type, tournament_settings.httpServerEnabled, tournament_settings.colorPalette FROM tournament_settings WHERE id = 1"
      ) { cursor ->
    // Reads all 81 tournament_settings columns, decoding the adapted ones, and hands them to the mapper.
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)!!,
      tournament_settingsAdapter.buyInChipsAdapter.decode(cursor.getLong(2)!!),
      tournament_settingsAdapter.buyInCountAdapter.decode(cursor.getLong(3)!!),
      cursor.getDouble(4)!!,
      tournament_settingsAdapter.rebuyChipsAdapter.decode(cursor.getLong(5)!!),
      tournament_settingsAdapter.rebuyCountAdapter.decode(cursor.getLong(6)!!),
      cursor.getDouble(7)!!,
      tournament_settingsAdapter.addonChipsAdapter.decode(cursor.getLong(8)!!),
      tournament_settingsAdapter.addonCountAdapter.decode(cursor.getLong(9)!!),
      cursor.getDouble(10)!!,
      tournament_settingsAdapter.reEntryChipsAdapter.decode(cursor.getLong(11)!!),
      tournament_settingsAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      cursor.getDouble(13)!!,
      tournament_settingsAdapter.bonusChipsChipsAdapter.decode(cursor.getLong(14)!!),
      tournament_settingsAdapter.bonusChipsCountAdapter.decode(cursor.getLong(15)!!),
      cursor.getDouble(16)!!,
      tournament_settingsAdapter.dealerAddonChipsAdapter.decode(cursor.getLong(17)!!),
      tournament_settingsAdapter.dealerAddonCountAdapter.decode(cursor.getLong(18)!!),
      tournament_settingsAdapter.premiumBuyInChipsAdapter.decode(cursor.getLong(19)!!),
      tournament_settingsAdapter.premiumBuyInCountAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
      cursor.getLong(22),
      cursor.getString(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getLong(27),
      cursor.getLong(28),
      cursor.getLong(29),
      cursor.getString(30),
      tournament_settingsAdapter.layoutTimerXAdapter.decode(cursor.getDouble(31)!!),
      tournament_settingsAdapter.layoutTimerYAdapter.decode(cursor.getDouble(32)!!),
      tournament_settingsAdapter.layoutCurrentLevelXAdapter.decode(cursor.getDouble(33)!!),
      tournament_settingsAdapter.layoutCurrentLevelYAdapter.decode(cursor.getDouble(34)!!),
      tournament_settingsAdapter.layoutNextLevelXAdapter.decode(cursor.getDouble(35)!!),
      tournament_settingsAdapter.layoutNextLevelYAdapter.decode(cursor.getDouble(36)!!),
      tournament_settingsAdapter.layoutTournamentXAdapter.decode(cursor.getDouble(37)!!),
      tournament_settingsAdapter.layoutTournamentYAdapter.decode(cursor.getDouble(38)!!),
      tournament_settingsAdapter.layoutPrizeXAdapter.decode(cursor.getDouble(39)!!),
      tournament_settingsAdapter.layoutPrizeYAdapter.decode(cursor.getDouble(40)!!),
      tournament_settingsAdapter.layoutPlayersXAdapter.decode(cursor.getDouble(41)!!),
      tournament_settingsAdapter.layoutPlayersYAdapter.decode(cursor.getDouble(42)!!),
      tournament_settingsAdapter.layoutAverageXAdapter.decode(cursor.getDouble(43)!!),
      tournament_settingsAdapter.layoutAverageYAdapter.decode(cursor.getDouble(44)!!),
      tournament_settingsAdapter.layoutTotalXAdapter.decode(cursor.getDouble(45)!!),
      tournament_settingsAdapter.layoutTotalYAdapter.decode(cursor.getDouble(46)!!),
      tournament_settingsAdapter.layoutActiveXAdapter.decode(cursor.getDouble(47)!!),
      tournament_settingsAdapter.layoutActiveYAdapter.decode(cursor.getDouble(48)!!),
      tournament_settingsAdapter.layoutTimerZAdapter.decode(cursor.getLong(49)!!),
      tournament_settingsAdapter.layoutCurrentLevelZAdapter.decode(cursor.getLong(50)!!),
      tournament_settingsAdapter.layoutNextLevelZAdapter.decode(cursor.getLong(51)!!),
      tournament_settingsAdapter.layoutTournamentZAdapter.decode(cursor.getLong(52)!!),
      tournament_settingsAdapter.layoutPrizeZAdapter.decode(cursor.getLong(53)!!),
      tournament_settingsAdapter.layoutPlayersZAdapter.decode(cursor.getLong(54)!!),
      tournament_settingsAdapter.layoutAverageZAdapter.decode(cursor.getLong(55)!!),
      tournament_settingsAdapter.layoutTotalZAdapter.decode(cursor.getLong(56)!!),
      tournament_settingsAdapter.layoutActiveZAdapter.decode(cursor.getLong(57)!!),
      tournament_settingsAdapter.layoutTimerScaleAdapter.decode(cursor.getDouble(58)!!),
      tournament_settingsAdapter.layoutCurrentLevelScaleAdapter.decode(cursor.getDouble(59)!!),
      tournament_settingsAdapter.layoutNextLevelScaleAdapter.decode(cursor.getDouble(60)!!),
      tournament_settingsAdapter.layoutTournamentScaleAdapter.decode(cursor.getDouble(61)!!),
      tournament_settingsAdapter.layoutPrizeScaleAdapter.decode(cursor.getDouble(62)!!),
      tournament_settingsAdapter.layoutPlayersScaleAdapter.decode(cursor.getDouble(63)!!),
      tournament_settingsAdapter.layoutAverageScaleAdapter.decode(cursor.getDouble(64)!!),
      tournament_settingsAdapter.layoutTotalScaleAdapter.decode(cursor.getDouble(65)!!),
      tournament_settingsAdapter.layoutActiveScaleAdapter.decode(cursor.getDouble(66)!!),
      cursor.getBoolean(67)!!,
      cursor.getBoolean(68)!!,
      cursor.getBoolean(69)!!,
      cursor.getBoolean(70)!!,
      cursor.getBoolean(71)!!,
      cursor.getBoolean(72)!!,
      cursor.getBoolean(73)!!,
      cursor.getBoolean(74)!!,
      cursor.getBoolean(75)!!,
      cursor.getString(76)!!,
      cursor.getString(77)!!,
      cursor.getString(78)!!,
      cursor.getBoolean(79)!!,
      cursor.getString(80)
    )
  }

  /**
   * Passes all 81 mapped values in order into Tournament_settings. The layout values come in long
   * runs of the same type, such as eighteen Floats for X and Y, so a slip in order here would
   * compile and would, for example, put a Y coordinate into an X field.
   */
  public fun selectTournamentSettings(): Query<Tournament_settings> = selectTournamentSettings {
      id, buyInPrice, buyInChips, buyInCount, rebuyPrice, rebuyChips, rebuyCount, addonPrice,
      addonChips, addonCount, reEntryPrice, reEntryChips, reEntryCount, bonusChipsPrice,
      bonusChipsChips, bonusChipsCount, dealerAddonPrice, dealerAddonChips, dealerAddonCount,
      premiumBuyInChips, premiumBuyInCount, currentTournamentHistoryId, selectedBlindStructureId,
      rakeType, rakePercentage, rakeAmount, backgroundImagePath, textColor, borderColor,
      accentColor, displayPlayerAs, layoutTimerX, layoutTimerY, layoutCurrentLevelX,
      layoutCurrentLevelY, layoutNextLevelX, layoutNextLevelY, layoutTournamentX, layoutTournamentY,
      layoutPrizeX, layoutPrizeY, layoutPlayersX, layoutPlayersY, layoutAverageX, layoutAverageY,
      layoutTotalX, layoutTotalY, layoutActiveX, layoutActiveY, layoutTimerZ, layoutCurrentLevelZ,
      layoutNextLevelZ, layoutTournamentZ, layoutPrizeZ, layoutPlayersZ, layoutAverageZ,
      layoutTotalZ, layoutActiveZ, layoutTimerScale, layoutCurrentLevelScale, layoutNextLevelScale,
      layoutTournamentScale, layoutPrizeScale, layoutPlayersScale, layoutAverageScale,
      layoutTotalScale, layoutActiveScale, layoutTimerVisible, layoutCurrentLevelVisible,
      layoutNextLevelVisible, layoutTournamentVisible, layoutPrizeVisible, layoutPlayersVisible,
      layoutAverageVisible, layoutTotalVisible, layoutActiveVisible, layoutSlot1Type, layoutSlot2Type,
      layoutSlot3Type, httpServerEnabled, colorPalette ->
    Tournament_settings(
      id,
      buyInPrice,
      buyInChips,
      buyInCount,
      rebuyPrice,
      rebuyChips,
      rebuyCount,
      addonPrice,
      addonChips,
      addonCount,
      reEntryPrice,
      reEntryChips,
      reEntryCount,
      bonusChipsPrice,
      bonusChipsChips,
      bonusChipsCount,
      dealerAddonPrice,
      dealerAddonChips,
      dealerAddonCount,
      premiumBuyInChips,
      premiumBuyInCount,
      currentTournamentHistoryId,
      selectedBlindStructureId,
      rakeType,
      rakePercentage,
      rakeAmount,
      backgroundImagePath,
      textColor,
      borderColor,
      accentColor,
      displayPlayerAs,
      layoutTimerX,
      layoutTimerY,
      layoutCurrentLevelX,
      layoutCurrentLevelY,
      layoutNextLevelX,
      layoutNextLevelY,
      layoutTournamentX,
      layoutTournamentY,
      layoutPrizeX,
      layoutPrizeY,
      layoutPlayersX,
      layoutPlayersY,
      layoutAverageX,
      layoutAverageY,
      layoutTotalX,
      layoutTotalY,
      layoutActiveX,
      layoutActiveY,
      layoutTimerZ,
      layoutCurrentLevelZ,
      layoutNextLevelZ,
      layoutTournamentZ,
      layoutPrizeZ,
      layoutPlayersZ,
      layoutAverageZ,
      layoutTotalZ,
      layoutActiveZ,
      layoutTimerScale,
      layoutCurrentLevelScale,
      layoutNextLevelScale,
      layoutTournamentScale,
      layoutPrizeScale,
      layoutPlayersScale,
      layoutAverageScale,
      layoutTotalScale,
      layoutActiveScale,
      layoutTimerVisible,
      layoutCurrentLevelVisible,
      layoutNextLevelVisible,
      layoutTournamentVisible,
      layoutPrizeVisible,
      layoutPlayersVisible,
      layoutAverageVisible,
      layoutTotalVisible,
      layoutActiveVisible,
      layoutSlot1Type,
      layoutSlot2Type,
      layoutSlot3Type,
      httpServerEnabled,
      colorPalette
    )
  }

  /**
   * Most recently started tournaments come first. Apart from blindStructureName and the rake
   * fields, every column is non-null and read with !!, so a null throws during mapping.
   * playersJson and prizesJson stay as raw JSON text.
   */
  public fun <T : Any> selectAllTournamentHistory(mapper: (
    id: Long,
    startedAt: Long,
    updatedAt: Long,
    name: String,
    blindStructureName: String?,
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
    rakeType: String?,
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
  ) -> T): Query<T> = Query(597639897, arrayOf("tournament_history"), driver, "Poker.sq",
      "selectAllTournamentHistory",
      "SELECT tournament_history.id, tournament_history.startedAt, tournament_history.updatedAt, tournament_history.name, tournament_history.blindStructureName, tournament_history.buyInCount, tournament_history.rebuyCount, tournament_history.addonCount, tournament_history.reEntryCount, tournament_history.bonusChipsCount, tournament_history.dealerAddonCount, tournament_history.premiumBuyInCount, tournament_history.buyInPrice, tournament_history.rebuyPrice, tournament_history.addonPrice, tournament_history.reEntryPrice, tournament_history.bonusChipsPrice, tournament_history.dealerAddonPrice, tournament_history.buyInChips, tournament_history.rebuyChips, tournament_history.addonChips, tournament_history.reEntryChips, tournament_history.bonusChipsChips, tournament_history.dealerAddonChips, tournament_history.premiumBuyInChips, tournament_history.rakeType, tournament_history.rakePercentage, tournament_history.rakeAmount, tournament_history.totalPrizePool, tournament_history.prizePoolAfterRake, tournament_history.totalPlayers, tournament_history.activePlayers, tournament_history.totalTournamentChips, tournament_history.manualAssignedChips, tournament_history.prizePlaces, tournament_history.hasPlayerStats, tournament_history.timerRunning, tournament_history.currentLevelIndex, tournament_history.timeRemainingSeconds, tournament_history.playersJson, tournament_history.prizesJson FROM tournament_history ORDER BY startedAt DESC"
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
   * Default overload for history. The 41 values go into Tournament_history in SELECT order, so
   * counts, prices and chips must keep their grouping across the SQL, the lambda and the
   * constructor.
   */
  public fun selectAllTournamentHistory(): Query<Tournament_history> = selectAllTournamentHistory {
      id, startedAt, updatedAt, name, blindStructureName, buyInCount, rebuyCount, addonCount,
      reEntryCount, bonusChipsCount, dealerAddonCount, premiumBuyInCount, buyInPrice, rebuyPrice,
      addonPrice, reEntryPrice, bonusChipsPrice, dealerAddonPrice, buyInChips, rebuyChips, addonChips,
      reEntryChips, bonusChipsChips, dealerAddonChips, premiumBuyInChips, rakeType, rakePercentage,
      rakeAmount, totalPrizePool, prizePoolAfterRake, totalPlayers, activePlayers, totalTournamentChips,
      manualAssignedChips, prizePlaces, hasPlayerStats, timerRunning, currentLevelIndex,
      timeRemainingSeconds, playersJson, prizesJson ->
    Tournament_history(
      id,
      startedAt,
      updatedAt,
      name,
      blindStructureName,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      premiumBuyInCount,
      buyInPrice,
      rebuyPrice,
      addonPrice,
      reEntryPrice,
      bonusChipsPrice,
      dealerAddonPrice,
      buyInChips,
      rebuyChips,
      addonChips,
      reEntryChips,
      bonusChipsChips,
      dealerAddonChips,
      premiumBuyInChips,
      rakeType,
      rakePercentage,
      rakeAmount,
      totalPrizePool,
      prizePoolAfterRake,
      totalPlayers,
      activePlayers,
      totalTournamentChips,
      manualAssignedChips,
      prizePlaces,
      hasPlayerStats,
      timerRunning,
      currentLevelIndex,
      timeRemainingSeconds,
      playersJson,
      prizesJson
    )
  }

  /**
   * Selects the same columns as selectAllTournamentHistory, but through
   * SelectTournamentHistoryByIdQuery, so only the requested tournament comes back. Here the Int
   * columns are narrowed with Long.toInt() instead of going through tournament_historyAdapter.
   * toInt keeps the low 32 bits, so a stored 4_294_967_297 reads as 1 rather than raising an
   * error.
   */
  public fun <T : Any> selectTournamentHistoryById(id: Long, mapper: (
      id: Long,
      startedAt: Long,
      updatedAt: Long,
      name: String,
      blindStructureName: String?,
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
      rakeType: String?,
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
  ) -> T): Query<T> = SelectTournamentHistoryByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!.toInt(),
      cursor.getLong(8)!!.toInt(),
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!!.toInt(),
      cursor.getLong(11)!!.toInt(),
      cursor.getDouble(12)!!,
      cursor.getDouble(13)!!,
      cursor.getDouble(14)!!,
      cursor.getDouble(15)!!,
      cursor.getDouble(16)!!,
      cursor.getDouble(17)!!,
      cursor.getLong(18)!!.toInt(),
      cursor.getLong(19)!!.toInt(),
      cursor.getLong(20)!!.toInt(),
      cursor.getLong(21)!!.toInt(),
      cursor.getLong(22)!!.toInt(),
      cursor.getLong(23)!!.toInt(),
      cursor.getLong(24)!!.toInt(),
      cursor.getString(25),
      cursor.getDouble(26),
      cursor.getDouble(27),
      cursor.getDouble(28)!!,
      cursor.getDouble(29)!!,
      cursor.getLong(30)!!.toInt(),
      cursor.getLong(31)!!.toInt(),
      cursor.getLong(32)!!.toInt(),
      cursor.getLong(33)!!.toInt(),
      cursor.getLong(34)!!.toInt(),
      cursor.getBoolean(35)!!,
      cursor.getBoolean(36)!!,
      cursor.getLong(37)!!.toInt(),
      cursor.getLong(38)!!.toInt(),
      cursor.getString(39)!!,
      cursor.getString(40)!!
    )
  }

  /**
   * Uses the Tournament_history constructor reference as the mapper, so the constructor's 41
   * parameters must keep exactly the mapper's order. Kotlin rejects a mismatch only where the
   * types at a position differ.
   */
  public fun selectTournamentHistoryById(id: Long): Query<Tournament_history> =
      selectTournamentHistoryById(id, ::Tournament_history)

  /**
   * Reads the same row as selectTournamentHistoryById but builds Tournament_history with named
   * arguments, so a value cannot land in the wrong constructor slot. The cursor indexes must still
   * match the SELECT order in SelectTournamentHistoryByIdQuery. Here the Int columns are decoded
   * through tournament_historyAdapter.
   */
  public fun selectTournamentHistoryRowById(id: Long): Query<Tournament_history> = SelectTournamentHistoryByIdQuery(id) { cursor ->
    Tournament_history(
      id = cursor.getLong(0)!!,
      startedAt = cursor.getLong(1)!!,
      updatedAt = cursor.getLong(2)!!,
      name = cursor.getString(3)!!,
      blindStructureName = cursor.getString(4),
      buyInCount = tournament_historyAdapter.buyInCountAdapter.decode(cursor.getLong(5)!!),
      rebuyCount = tournament_historyAdapter.rebuyCountAdapter.decode(cursor.getLong(6)!!),
      addonCount = tournament_historyAdapter.addonCountAdapter.decode(cursor.getLong(7)!!),
      reEntryCount = tournament_historyAdapter.reEntryCountAdapter.decode(cursor.getLong(8)!!),
      bonusChipsCount = tournament_historyAdapter.bonusChipsCountAdapter.decode(cursor.getLong(9)!!),
      dealerAddonCount = tournament_historyAdapter.dealerAddonCountAdapter.decode(cursor.getLong(10)!!),
      premiumBuyInCount = tournament_historyAdapter.premiumBuyInCountAdapter.decode(cursor.getLong(11)!!),
      buyInPrice = cursor.getDouble(12)!!,
      rebuyPrice = cursor.getDouble(13)!!,
      addonPrice = cursor.getDouble(14)!!,
      reEntryPrice = cursor.getDouble(15)!!,
      bonusChipsPrice = cursor.getDouble(16)!!,
      dealerAddonPrice = cursor.getDouble(17)!!,
      buyInChips = tournament_historyAdapter.buyInChipsAdapter.decode(cursor.getLong(18)!!),
      rebuyChips = tournament_historyAdapter.rebuyChipsAdapter.decode(cursor.getLong(19)!!),
      addonChips = tournament_historyAdapter.addonChipsAdapter.decode(cursor.getLong(20)!!),
      reEntryChips = tournament_historyAdapter.reEntryChipsAdapter.decode(cursor.getLong(21)!!),
      bonusChipsChips = tournament_historyAdapter.bonusChipsChipsAdapter.decode(cursor.getLong(22)!!),
      dealerAddonChips = tournament_historyAdapter.dealerAddonChipsAdapter.decode(cursor.getLong(23)!!),
      premiumBuyInChips = tournament_historyAdapter.premiumBuyInChipsAdapter.decode(cursor.getLong(24)!!),
      rakeType = cursor.getString(25),
      rakePercentage = cursor.getDouble(26),
      rakeAmount = cursor.getDouble(27),
      totalPrizePool = cursor.getDouble(28)!!,
      prizePoolAfterRake = cursor.getDouble(29)!!,
      totalPlayers = tournament_historyAdapter.totalPlayersAdapter.decode(cursor.getLong(30)!!),
      activePlayers = tournament_historyAdapter.activePlayersAdapter.decode(cursor.getLong(31)!!),
      totalTournamentChips = tournament_historyAdapter.totalTournamentChipsAdapter.decode(cursor.getLong(32)!!),
      manualAssignedChips = tournament_historyAdapter.manualAssignedChipsAdapter.decode(cursor.getLong(33)!!),
      prizePlaces = tournament_historyAdapter.prizePlacesAdapter.decode(cursor.getLong(34)!!),
      hasPlayerStats = cursor.getBoolean(35)!!,
      timerRunning = cursor.getBoolean(36)!!,
      currentLevelIndex = tournament_historyAdapter.currentLevelIndexAdapter.decode(cursor.getLong(37)!!),
      timeRemainingSeconds = tournament_historyAdapter.timeRemainingSecondsAdapter.decode(cursor.getLong(38)!!),
      playersJson = cursor.getString(39)!!,
      prizesJson = cursor.getString(40)!!
    )
  }

  /**
   * Adds one blind structure, encoding levels to text before binding. The database assigns the id;
   * a caller that needs it reads lastInsertRowId on the same connection straight after. Emitting
   * "blind_structures" wakes selectAllBlindStructures and any live keyed structure lookup.
   */
  public fun insertNewBlindStructure(name: String, levels: List<BlindLevel>) {
    driver.execute(-2022115950, """INSERT INTO blind_structures(name, levels) VALUES (?, ?)""", 2)
    {
      bindString(0, name)
      bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
    }
    // Outside a transaction, listeners fire as soon as the statement has run. Inside one,
    // TransacterImpl holds the table name until commit and records each identifier once. Ten
    // inserts in one transaction therefore cause a single re-run of each listening query.
    notifyQueries(-2022115950) { emit ->
      emit("blind_structures")
    }
  }

  /**
   * Overwrites both name and levels of one structure; there is no partial form, so pass the
   * current name when only the levels change. An id that matches no row changes nothing and raises
   * no error, and listeners are still notified.
   */
  public fun updateBlindStructure(
    name: String,
    levels: List<BlindLevel>,
    id: Long,
  ) {
    driver.execute(-105960966, """UPDATE blind_structures SET name = ?, levels = ? WHERE id = ?""", 3)
    {
      bindString(0, name)
      bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
      bindLong(2, id)
    }
    notifyQueries(-105960966) { emit ->
      emit("blind_structures")
    }
  }

  /**
   * Removes one structure by id. An unknown id deletes nothing but still notifies
   * "blind_structures".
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
   * Removes every blind structure, and still notifies when the table was already empty. Only
   * "blind_structures" listeners re-run; queries over tournament_settings are not re-run, even
   * though its selectedBlindStructureId refers to a structure id.
   */
  public fun deleteAllBlindStructures() {
    driver.execute(2088203634, """DELETE FROM blind_structures""", 0)
    notifyQueries(2088203634) { emit ->
      emit("blind_structures")
    }
  }

  /**
   * Adds one player, with every column supplied by the caller, including starting chips and all
   * counters. The Int values are widened with toLong() and bound directly, without going through
   * playersAdapter.
   */
  public fun insertNewPlayer(
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) {
    // The statement has 16 placeholders, matching the 16 passed as the parameter count. Bind
    // indexes 0 to 15 follow the column list in order.
    driver.execute(1236907733, """
      |INSERT INTO players(
      |    name, nickname, identityId, tableNumber, seatNumber, isEliminated, position,
      |    chips, buyInCount, rebuyCount, addonCount, reEntryCount, bonusChipsCount,
      |    dealerAddonCount, isPremiumBuyIn, displayAs
      |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 16)  {
      bindString(0, name)
      bindString(1, nickname)
      bindString(2, identityId)
      bindLong(3, tableNumber.toLong())
      bindLong(4, seatNumber.toLong())
      // isEliminated is bound as a Boolean, which the driver writes as an integer. The readers'
      // ORDER BY isEliminated and the WHERE isEliminated = 0 filter compare against that stored
      // integer.
      bindBoolean(5, isEliminated)
      // A null position passes through toLong() as null, and bindLong stores it as SQL NULL, which
      // the readers turn back into a null position.
      bindLong(6, position?.toLong())
      bindLong(7, chips.toLong())
      bindLong(8, buyInCount.toLong())
      bindLong(9, rebuyCount.toLong())
      bindLong(10, addonCount.toLong())
      bindLong(11, reEntryCount.toLong())
      bindLong(12, bonusChipsCount.toLong())
      bindLong(13, dealerAddonCount.toLong())
      bindBoolean(14, isPremiumBuyIn)
      bindString(15, displayAs)
    }
    notifyQueries(1236907733) { emit ->
      emit("players")
    }
  }

  /**
   * Rewrites all sixteen data columns of one player, so a stale value in any argument overwrites
   * the stored one. The Int values go through the playersAdapter encoders, the reverse of the
   * readers' decoders. The id at index 16 picks the row.
   */
  public fun updatePlayer(
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
    id: Long,
  ): Unit = driver.execute(1_330_364_558, """
    |UPDATE players SET name = ?, nickname = ?, identityId = ?, tableNumber = ?, seatNumber = ?, isEliminated = ?, position = ?, chips = ?, buyInCount = ?, rebuyCount = ?, addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?, isPremiumBuyIn = ?, displayAs = ?
    |WHERE id = ?
    """.trimMargin(), 17) {
    bindString(0, name)
    bindString(1, nickname)
    bindString(2, identityId)
    bindLong(3, playersAdapter.tableNumberAdapter.encode(tableNumber))
    bindLong(4, playersAdapter.seatNumberAdapter.encode(seatNumber))
    bindBoolean(5, isEliminated)
    // position is encoded only when non-null; a null is bound as SQL NULL and skips the adapter.
    bindLong(6, position?.let { playersAdapter.positionAdapter.encode(it) })
    bindLong(7, playersAdapter.chipsAdapter.encode(chips))
    bindLong(8, playersAdapter.buyInCountAdapter.encode(buyInCount))
    bindLong(9, playersAdapter.rebuyCountAdapter.encode(rebuyCount))
    bindLong(10, playersAdapter.addonCountAdapter.encode(addonCount))
    bindLong(11, playersAdapter.reEntryCountAdapter.encode(reEntryCount))
    bindLong(12, playersAdapter.bonusChipsCountAdapter.encode(bonusChipsCount))
    bindLong(13, playersAdapter.dealerAddonCountAdapter.encode(dealerAddonCount))
    bindBoolean(14, isPremiumBuyIn)
    bindString(15, displayAs)
    bindLong(16, id)
  }.let {
      // let discards the execute result, so the function returns Unit. The notification identifier
      // differs from the statement identifier, and within a transaction it is this notification
      // identifier that TransacterImpl records once.
      notifyQueries(-2_141_153_661) { emit ->
        emit("players")
      }
    }

  /**
   * Changes only isEliminated and position, leaving chips and counters untouched. Eliminating
   * player 12 in fifth place is updatePlayerStatus(true, 5, 12). Putting that player back in play
   * is updatePlayerStatus(false, null, 12), which clears the position to NULL.
   */
  public fun updatePlayerStatus(
    isEliminated: Boolean,
    position: Int?,
    id: Long,
  ): Unit = driver.execute(-418_101_571, """
    |UPDATE players 
    |SET isEliminated = ?, position = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
    bindBoolean(0, isEliminated)
    // position is encoded through positionAdapter when present; null skips the adapter and is
    // stored as SQL NULL.
    bindLong(1, position?.let { playersAdapter.positionAdapter.encode(it) })
    bindLong(2, id)
  }.let {
      notifyQueries(501_288_336) { emit ->
        emit("players")
      }
    }

  /**
   * Removes one player by id. An unknown id deletes nothing but still re-runs every "players"
   * listener.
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
   * Clears every player, active or eliminated. Nothing is written to last_added_player or
   * tournament_history here, and only "players" listeners re-run.
   */
  public fun deleteAllPlayers() {
    driver.execute(1_096_819_524, """DELETE FROM players""", 0)
    notifyQueries(1_096_819_524) { emit ->
      emit("players")
    }
  }

  /**
   * Plain INSERT, so any constraint failure on the new template raises an error here.
   * insertNewPlayerTemplateAlternate uses OR IGNORE and skips such a row instead.
   */
  public fun insertNewPlayerTemplate(
    name: String,
    nickname: String?,
    identityId: String?,
    displayAs: String?,
  ) {
    driver.execute(967393903, """INSERT INTO player_templates(name, nickname, identityId, displayAs) VALUES (?, ?, ?, ?)""",
      4)  {
      bindString(0, name)
      bindString(1, nickname)
      bindString(2, identityId)
      bindString(3, displayAs)
    }
    notifyQueries(967393903) { emit ->
      emit("player_templates")
    }
  }

  /**
   * Rewrites all four text columns of one template. A null for nickname, identityId or displayAs
   * stores NULL rather than keeping the old value.
   */
  public fun updatePlayerTemplate(
    name: String,
    nickname: String?,
    identityId: String?,
    displayAs: String?,
    id: Long,
  ): Unit = driver.execute(954_406_139, """
      |UPDATE player_templates 
      |SET name = ?, nickname = ?, identityId = ?, displayAs = ?
      |WHERE id = ?
      """.trimMargin(), 5) {
        bindString(0, name)
        bindString(1, nickname)
        bindString(2, identityId)
        bindString(3, displayAs)
        bindLong(4, id)
      }.let {
          notifyQueries(-1_567_496_941) { emit ->
            emit("player_templates")
          }
        }

  /**
   * Removes one template by id. An unknown id deletes nothing but still notifies
   * "player_templates".
   */
  public fun deletePlayerTemplateById(id: Long) {
    driver.execute(-1451254869, """DELETE FROM player_templates WHERE id = ?""", 1)  {
      bindLong(0, id)
    }
    notifyQueries(-1451254869) { emit ->
      emit("player_templates")
    }
  }

  /**
   * Removes every template. Players already created from templates are separate rows in players
   * and are left untouched.
   */
  public fun deleteAllPlayerTemplates() {
    driver.execute(273728565, """DELETE FROM player_templates""", 0)
    notifyQueries(273728565) { emit ->
      emit("player_templates")
    }
  }

  /**
   * Appends a new row on each call rather than replacing one, so the table grows until
   * deleteAllLastAdded clears it. selectAllLastAddedNewest lists the highest id first. Table and
   * seat numbers are encoded through last_added_playerAdapter.
   */
  public fun insertNewLastAdded(
    name: String,
    tableNumber: Int,
    seatNumber: Int,
  ): Unit {
    driver.execute(-2_033_815_852, """
    |INSERT INTO last_added_player (name, tableNumber, seatNumber) 
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(0, name)
      bindLong(1, last_added_playerAdapter.tableNumberAdapter.encode(tableNumber))
      bindLong(2, last_added_playerAdapter.seatNumberAdapter.encode(seatNumber))
    }
    // The notification uses an identifier different from the statement's; the table name emitted
    // is what decides which queries re-run.
    notifyQueries(2_059_873_522) { emit ->
      emit("last_added_player")
    }
  }

  /**
   * Rewrites one last-added row chosen by id. Table and seat numbers are widened with toLong() and
   * bound directly, without going through the adapter.
   */
  public fun updateLastAdded(
    name: String,
    tableNumber: Int,
    seatNumber: Int,
    id: Long,
  ) {
    driver.execute(-1540282834, """UPDATE last_added_player SET name = ?, tableNumber = ?, seatNumber = ? WHERE id = ?""",
      4)  {
      bindString(0, name)
      bindLong(1, tableNumber.toLong())
      bindLong(2, seatNumber.toLong())
      bindLong(3, id)
    }
    notifyQueries(-1540282834) { emit ->
      emit("last_added_player")
    }
  }

  /**
   * Empties last_added_player. This is the only shown statement in the main set that removes rows
   * from that table.
   */
  public fun deleteAllLastAdded() {
    driver.execute(-1979775833, """DELETE FROM last_added_player""", 0)
    notifyQueries(-1979775833) { emit ->
      emit("last_added_player")
    }
  }

  /**
   * Adds one prize place. position is widened with toLong(), and amount likewise only when
   * non-null. insertNewPrizePool(1, 50.0, null) stores first place at 50 percent with a NULL
   * amount.
   */
  public fun insertNewPrizePool(
    position: Int,
    percentage: Double?,
    amount: Int?,
  ) {
    driver.execute(-1696377126, """INSERT INTO prize_pool(position, percentage, amount) VALUES (?, ?, ?)""", 3)  {
      bindLong(0, position.toLong())
      // A null Double is bound as SQL NULL.
      // percentage is bound as a REAL and is not passed through an adapter.
      bindDouble(1, percentage)
      // A null amount stays null through the safe call and is stored as SQL NULL.
      bindLong(2, amount?.toLong())
    }
    notifyQueries(-1696377126) { emit ->
      emit("prize_pool")
    }
  }

  /**
   * Rewrites position, percentage and amount for one prize row. Passing null for percentage or
   * amount stores NULL; it does not keep the old value. position and amount go through
   * prize_poolAdapter encoders.
   */
  public fun updatePrizePool(
    position: Int,
    percentage: Double?,
    amount: Int?,
    id: Long,
  ): Unit = driver.execute(2_102_078_244, """
      |UPDATE prize_pool 
      |SET position = ?, percentage = ?, amount = ?
      |WHERE id = ?
      """.trimMargin(), 4) {
        bindLong(0, prize_poolAdapter.positionAdapter.encode(position))
        bindDouble(1, percentage)
        bindLong(2, amount?.let { prize_poolAdapter.amountAdapter.encode(it) })
        bindLong(3, id)
      }.let {
          notifyQueries(-1_315_106_402) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Removes one prize place by id. The remaining rows keep their position values; nothing
   * renumbers them.
   */
  public fun deletePrizePoolById(id: Long) {
    driver.execute(1743190722, """DELETE FROM prize_pool WHERE id = ?""", 1)  {
      bindLong(0, id)
    }
    notifyQueries(1743190722) { emit ->
      emit("prize_pool")
    }
  }

  /**
   * Removes every prize place and notifies "prize_pool" even when there were none.
   */
  public fun deleteAllPrizePools() {
    driver.execute(-897180184, """DELETE FROM prize_pool""", 0)
    notifyQueries(-897180184) { emit ->
      emit("prize_pool")
    }
  }

  /**
   * With OR IGNORE, a row that would break a constraint is skipped without an error, and listeners
   * are notified anyway. The call therefore cannot tell the caller whether a layout was added;
   * selectSavedLayoutByName afterwards shows what is stored.
   */
  public fun insertNewSavedLayout(name: String, layoutJson: String): Unit = driver.execute(-633_431_718,
      """
      |INSERT OR IGNORE INTO saved_layouts (name, layoutJson)
      |VALUES (?, ?)
      """.trimMargin(), 2) {
        bindString(0, name)
        bindString(1, layoutJson)
      }.let {
          notifyQueries(-450_933_226) { emit ->
            emit("saved_layouts")
          }
        }

  /**
   * Rewrites the name and layoutJson of one layout by id. An unknown id changes nothing and raises
   * no error.
   */
  public fun updateSavedLayout(
    name: String,
    layoutJson: String,
    id: Long,
  ): Unit = driver.execute(-1_592_519_803, """
      |UPDATE saved_layouts 
      |SET name = ?, layoutJson = ?
      |WHERE id = ?
      """.trimMargin(), 3) {
        bindString(0, name)
        bindString(1, layoutJson)
        bindLong(2, id)
      }.let {
          notifyQueries(-1_168_003_875) { emit ->
            emit("saved_layouts")
          }
        }

  /**
   * Removes one saved layout by id and notifies "saved_layouts".
   */
  public fun deleteSavedLayoutById(id: Long): Unit = driver.execute(353_478_556, """
      |DELETE FROM saved_layouts 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(-1_413_045_673) { emit ->
            emit("saved_layouts")
          }
        }

  /**
   * Writes every settings column from one object, so saving a single changed field means passing a
   * copy with all the other fields as currently stored. selectTournamentSettings reads only the
   * row with id 1, so an object with any other id is written but never read back by it.
   */
  public fun insertTournamentSettings(tournament_settings: Tournament_settings) {
    driver.execute(446561656,
      """
      |INSERT OR REPLACE INTO tournament_settings (id, buyInPrice, buyInChips, buyInCount, rebuyPrice, rebuyChips, rebuyCount, addonPrice, addonChips, addonCount, reEntryPrice, reEntryChips, reEntryCount, bonusChipsPrice, bonusChipsChips, bonusChipsCount, dealerAddonPrice, dealerAddonChips, dealerAddonCount, premiumBuyInChips, premiumBuyInCount, currentTournamentHistoryId, selectedBlindStructureId, rakeType, rakePercentage, rakeAmount, backgroundImagePath, textColor, borderColor, accentColor, displayPlayerAs, layoutTimerX, layoutTimerY, layoutCurrentLevelX, layoutCurrentLevelY, layoutNextLevelX, layoutNextLevelY, layoutTournamentX, layoutTournamentY, layoutPrizeX, layoutPrizeY, layoutPlayersX, layoutPlayersY, layoutAverageX, layoutAverageY, layoutTotalX, layoutTotalY, layoutActiveX, layoutActiveY, layoutTimerZ, layoutCurrentLevelZ, layoutNextLevelZ, layoutTournamentZ, layoutPrizeZ, layoutPlayersZ, layoutAverageZ, layoutTotalZ, layoutActiveZ, layoutTimerScale, layoutCurrentLevelScale, layoutNextLevelScale, layoutTournamentScale, layoutPrizeScale, layoutPlayersScale, layoutAverageScale, layoutTotalScale, layoutActiveScale, layoutTimerVisible, layoutCurrentLevelVisible, layoutNextLevelVisible, layoutTournamentVisible, layoutPrizeVisible, layoutPlayersVisible, layoutAverageVisible, layoutTotalVisible, layoutActiveVisible, layoutSlot1Type, layoutSlot2Type, layoutSlot3Type, httpServerEnabled, colorPalette) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), 81)  {
      // The id is bound explicitly rather than left for the database to assign, which is
      // what makes the replace target a known row.
      // Bind indices are zero-based and follow the column list position for position. Inserting or
      // reordering a column means shifting every later index, or values land silently in the wrong
      // column.
      bindLong(0, tournament_settings.id)
      bindDouble(1, tournament_settings.buyInPrice)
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
      // Both reference ids may be null and are then stored as SQL NULL.
      // These IDs are bound directly with no adapter, so the model type already matches what
      // bindLong accepts.
      bindLong(21, tournament_settings.currentTournamentHistoryId)
      bindLong(22, tournament_settings.selectedBlindStructureId)
      bindString(23, tournament_settings.rakeType)
      bindDouble(24, tournament_settings.rakePercentage)
      bindDouble(25, tournament_settings.rakeAmount)
      bindString(26, tournament_settings.backgroundImagePath)
      // Colour values are stored and read back as plain nullable Longs, with no adapter in
      // between.
      bindLong(27, tournament_settings.textColor)
      bindLong(28, tournament_settings.borderColor)
      bindLong(29, tournament_settings.accentColor)
      bindString(30, tournament_settings.displayPlayerAs)
      // The model's Float layout values are encoded by their adapters to the Double that
      // bindDouble accepts. The readers decode the Double back through the matching adapter, so
      // each encode and decode pair has to reverse the other.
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
      // Layer values are Ints in the model and go through their adapters to Long for bindLong.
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
      // The nine visibility flags follow the same element order as the X, Y, Z and Scale
      // groups: Timer, CurrentLevel, NextLevel, Tournament, Prize, Players, Average, Total,
      // Active.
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
      // The three slot types are non-null Strings; the reader applies !! to them, so they must
      // never be stored as NULL.
      bindString(76, tournament_settings.layoutSlot1Type)
      bindString(77, tournament_settings.layoutSlot2Type)
      bindString(78, tournament_settings.layoutSlot3Type)
      bindBoolean(79, tournament_settings.httpServerEnabled)
      bindString(80, tournament_settings.colorPalette)
    }
    // Notifying "tournament_settings" re-runs any live selectTournamentSettings query, even when
    // the replaced row held identical values.
    notifyQueries(446561656) { emit ->
      emit("tournament_settings")
    }
  }

  /**
   * Adds one history record with all 40 data columns; the database assigns the id. A caller that
   * needs the new id reads lastInsertRowId on the same connection right after this call. The Int
   * values are widened with toLong() and bound directly.
   */
  public fun insertNewTournamentHistory(
    startedAt: Long,
    updatedAt: Long,
    name: String,
    blindStructureName: String?,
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
    rakeType: String?,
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
  ) {
    // The VALUES list groups its placeholders the same way the column list groups names: 4, 7, 6,
    // 7, 3, 2, 5, 4 and 2, which adds up to the 40 passed as the parameter count.
    driver.execute(311000567, """
      |INSERT INTO tournament_history(
      |    startedAt, updatedAt, name, blindStructureName,
      |    buyInCount, rebuyCount, addonCount, reEntryCount, bonusChipsCount, dealerAddonCount, premiumBuyInCount,
      |    buyInPrice, rebuyPrice, addonPrice, reEntryPrice, bonusChipsPrice, dealerAddonPrice,
      |    buyInChips, rebuyChips, addonChips, reEntryChips, bonusChipsChips, dealerAddonChips, premiumBuyInChips,
      |    rakeType, rakePercentage, rakeAmount,
      |    totalPrizePool, prizePoolAfterRake,
      |    totalPlayers, activePlayers, totalTournamentChips, manualAssignedChips, prizePlaces,
      |    hasPlayerStats, timerRunning, currentLevelIndex, timeRemainingSeconds,
      |    playersJson, prizesJson
      |) VALUES (?,?,?,?, ?,?,?,?,?,?,?, ?,?,?,?,?,?, ?,?,?,?,?,?,?, ?,?,?, ?,?, ?,?,?,?,?, ?,?,?,?, ?,?)
      """.trimMargin(), 40)  {
      // Bind index 0 is startedAt. No id is bound, so indexes stay one lower than the
      // corresponding cursor indexes in the readers, where id sits at index 0.
      bindLong(0, startedAt)
      bindLong(1, updatedAt)
      bindString(2, name)
      bindString(3, blindStructureName)
      bindLong(4, buyInCount.toLong())
      bindLong(5, rebuyCount.toLong())
      bindLong(6, addonCount.toLong())
      bindLong(7, reEntryCount.toLong())
      bindLong(8, bonusChipsCount.toLong())
      bindLong(9, dealerAddonCount.toLong())
      bindLong(10, premiumBuyInCount.toLong())
      bindDouble(11, buyInPrice)
      bindDouble(12, rebuyPrice)
      bindDouble(13, addonPrice)
      bindDouble(14, reEntryPrice)
      bindDouble(15, bonusChipsPrice)
      bindDouble(16, dealerAddonPrice)
      bindLong(17, buyInChips.toLong())
      bindLong(18, rebuyChips.toLong())
      bindLong(19, addonChips.toLong())
      bindLong(20, reEntryChips.toLong())
      bindLong(21, bonusChipsChips.toLong())
      bindLong(22, dealerAddonChips.toLong())
      bindLong(23, premiumBuyInChips.toLong())
      bindString(24, rakeType)
      // rakePercentage and rakeAmount are nullable Doubles; a null is stored as SQL NULL.
      bindDouble(25, rakePercentage)
      bindDouble(26, rakeAmount)
      bindDouble(27, totalPrizePool)
      bindDouble(28, prizePoolAfterRake)
      bindLong(29, totalPlayers.toLong())
      bindLong(30, activePlayers.toLong())
      bindLong(31, totalTournamentChips.toLong())
      bindLong(32, manualAssignedChips.toLong())
      bindLong(33, prizePlaces.toLong())
      bindBoolean(34, hasPlayerStats)
      bindBoolean(35, timerRunning)
      bindLong(36, currentLevelIndex.toLong())
      bindLong(37, timeRemainingSeconds.toLong())
      bindString(38, playersJson)
      bindString(39, prizesJson)
    }
    // Notifies "tournament_history", re-running selectAllTournamentHistory and any keyed history
    // lookup.
    notifyQueries(311000567) { emit ->
      emit("tournament_history")
    }
  }

  /**
   * Every column is overwritten, so callers must pass the full current record; passing null for
   * blindStructureName, rakeType, rakePercentage or rakeAmount stores NULL rather than keeping the
   * old value.
   */
  public fun updateTournamentHistory(
    startedAt: Long,
    updatedAt: Long,
    name: String,
    blindStructureName: String?,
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
    rakeType: String?,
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
    id: Long,
  ) {
    // The statement has 41 parameters: the 40 data columns in the same order as the insert, then
    // id at index 40 for the WHERE clause. Here the Int values go through
    // tournament_historyAdapter encoders, and the Doubles, Booleans and Strings are bound
    // directly.
    driver.execute(-1202507296, """
        |UPDATE tournament_history SET
        |startedAt = ?,
        |updatedAt = ?,
        |name = ?,
        |blindStructureName = ?,
        |buyInCount = ?,
        |rebuyCount = ?,
        |addonCount = ?,
        |reEntryCount = ?,
        |bonusChipsCount = ?,
        |dealerAddonCount = ?,
        |premiumBuyInCount = ?,
        |buyInPrice = ?,
        |rebuyPrice = ?,
        |addonPrice = ?,
        |reEntryPrice = ?,
        |bonusChipsPrice = ?,
        |dealerAddonPrice = ?,
        |buyInChips = ?,
        |rebuyChips = ?,
        |addonChips = ?,
        |reEntryChips = ?,
        |bonusChipsChips = ?,
        |dealerAddonChips = ?,
        |premiumBuyInChips = ?,
        |rakeType = ?,
        |rakePercentage = ?,
        |rakeAmount = ?,
        |totalPrizePool = ?,
        |prizePoolAfterRake = ?,
        |totalPlayers = ?,
        |activePlayers = ?,
        |totalTournamentChips = ?,
        |manualAssignedChips = ?,
        |prizePlaces = ?,
        |hasPlayerStats = ?,
        |timerRunning = ?,
        |currentLevelIndex = ?,
        |timeRemainingSeconds = ?,
        |playersJson = ?,
        |prizesJson = ?
        |WHERE id = ?
        """.trimMargin(), 41) {
          bindLong(0, startedAt)
          bindLong(1, updatedAt)
          bindString(2, name)
          bindString(3, blindStructureName)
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
          bindDouble(25, rakePercentage)
          bindDouble(26, rakeAmount)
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
          bindString(38, playersJson)
          bindString(39, prizesJson)
          // The id is bound last because WHERE comes after every SET entry in the statement text.
          bindLong(40, id)
        }
    // The notification identifier differs from the statement identifier; the emitted table name is
    // what reaches listeners.
    notifyQueries(-524812412) { emit ->
      emit("tournament_history")
    }
  }

  /**
   * Removes one history record by id. tournament_settings.currentTournamentHistoryId is not
   * touched here, and settings listeners are not re-run.
   */
  public fun deleteTournamentHistoryById(id: Long) {
    driver.execute(2041378143,
        """DELETE FROM tournament_history WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(2041378143) { emit ->
      emit("tournament_history")
    }
  }

  /**
   * Removes every history record and notifies "tournament_history" even when the table was already
   * empty.
   */
  public fun deleteAllTournamentHistory() {
    driver.execute(2110440369, """DELETE FROM tournament_history""", 0)
    notifyQueries(2110440369) { emit ->
      emit("tournament_history")
    }
  }

  // Uncalled alternates: other forms of the members above, right for the schema too. Each has its
  // own name; selectPlayersByTable(Long) keeps its name, as its parameter type differs.

  public fun <T : Any> selectAllBlindStructuresAlternate(mapper: (
      id: Long,
      name: String,
      levels: List<BlindLevel>,
  ) -> T): Query<T> = Query(-453_205_915, arrayOf("blind_structures"), driver, "PokerQueries.sq",
      "selectAllBlindStructures", "SELECT id, name, levels FROM blind_structures") { cursor ->
    val _id = cursor.getLong(0)!!
    // The name is read and the levels decoded into locals before the mapper is called. The values
    // match selectAllBlindStructures, but under a separate statement identifier.
    val _name = cursor.getString(1)!!
    val _levels = blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    mapper(
      _id,
      _name,
      _levels
    )
  }

  /**
   * Returns the same rows as selectAllBlindStructures, sorted by name. Its label repeats
   * "selectAllBlindStructures"; the file name and label only name the query in its string form.
   */
  public fun <T : Any> selectAllBlindStructuresByName(mapper: (
    id: Long,
    name: String,
    levels: List<BlindLevel>,
  ) -> T): Query<T> = Query(791201830, arrayOf("blind_structures"), driver, "PokerClockQueries.sq",
      "selectAllBlindStructures", "SELECT id, name, levels FROM blind_structures ORDER BY name") {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * Looks up one structure by id through SelectBlindStructureByIdAlternateQuery, whose SQL uses
   * unqualified column names. An unknown id gives an empty result.
   */
  public fun <T : Any> selectBlindStructureByIdAlternate(id: Long, mapper: (
      id: Long,
      name: String,
      levels: List<BlindLevel>,
  ) -> T): Query<T> = SelectBlindStructureByIdAlternateQuery(id) { cursor ->
    val _id = cursor.getLong(0)!!
    val _name = cursor.getString(1)!!
    val _levels = blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    mapper(
      _id,
      _name,
      _levels
    )
  }

  /**
   * Same insert as insertNewBlindStructure, with the SQL split over lines by trimMargin and a
   * separate identifier for statement and notification.
   */
  public fun insertNewBlindStructureAlternate(name: String, levels: List<BlindLevel>) {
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
   * Rewrites name and levels for one structure by id, as updateBlindStructure does, under its own
   * identifier.
   */
  public fun updateBlindStructureAlternate(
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
   * Removes one structure by id and notifies "blind_structures".
   */
  public fun deleteBlindStructureByIdAlternate(id: Long) {
      driver.execute(1412105550, """DELETE FROM blind_structures WHERE id = ?""", 1)  {
          bindLong(0, id)
      }
      notifyQueries(1412105550) { emit ->
          emit("blind_structures")
      }
  }

  /**
   * Removes every blind structure; only "blind_structures" listeners re-run.
   */
  public fun deleteAllBlindStructuresAlternate() {
    driver.execute(-437_096_431, """DELETE FROM blind_structures""", 0)
    notifyQueries(-437_096_431) { emit ->
      emit("blind_structures")
    }
  }

  /**
   * Same last_insert_rowid() read as lastInsertRowId under another identifier. It is also an
   * ExecutableQuery, so nothing re-runs it.
   */
  public fun lastInsertRowIdAlternate(): ExecutableQuery<Long> = Query(1427625436, driver,
      "PokerClockQueries.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Uses the same ordering and 17-column mapping as selectAllPlayers, with table-qualified column
   * names in the SQL. The cursor indexes depend only on the SELECT order, not on the
   * qualification.
   */
  public fun <T : Any> selectAllPlayersAlternate(mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) -> T): Query<T> = Query(595016608, arrayOf("players"), driver, "Poker.sq", "selectAllPlayers",
      "SELECT players.id, players.name, players.nickname, players.identityId, players.tableNumber, players.seatNumber, players.isEliminated, players.position, players.chips, players.buyInCount, players.rebuyCount, players.addonCount, players.reEntryCount, players.bonusChipsCount, players.dealerAddonCount, players.isPremiumBuyIn, players.displayAs FROM players ORDER BY isEliminated, tableNumber, seatNumber, name") {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      cursor.getBoolean(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * Despite its name, this query applies no table filter: it returns every player ordered by
   * table, then seat. Active and eliminated players are mixed within a table. Two players at table
   * 1 on seats 3 and 1 come back as seat 1 first, regardless of elimination.
   */
  public fun <T : Any> selectAllPlayersByTable(mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) -> T): Query<T> = Query(-1626481819, arrayOf("players"), driver, "PokerClockQueries.sq",
      "selectAllPlayers", """
  |SELECT id, name, nickname, identityId, tableNumber, seatNumber, isEliminated, position, chips, buyInCount,
  |       rebuyCount, addonCount, reEntryCount, bonusChipsCount, dealerAddonCount, isPremiumBuyIn, displayAs
  |FROM players 
  |ORDER BY tableNumber ASC, seatNumber ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      cursor.getBoolean(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * Delegates to the mapper form of selectPlayerById with its own lambda, so it runs the same SQL
   * and registers the same "players" listener.
   */
  public fun selectPlayerByIdAlternate(id: Long): Query<Players> = selectPlayerById(id) { id_, name, nickname,
      identityId, tableNumber, seatNumber, isEliminated, position, chips, buyInCount, rebuyCount,
      addonCount, reEntryCount, bonusChipsCount, dealerAddonCount, isPremiumBuyIn, displayAs ->
    Players(
      id_,
      name,
      nickname,
      identityId,
      tableNumber,
      seatNumber,
      isEliminated,
      position,
      chips,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      isPremiumBuyIn,
      displayAs
    )
  }

  /**
   * Returns the same result as selectAllTableNumbers; ORDER BY without ASC is ascending by
   * default.
   */
  public fun selectAllTableNumbersAlternate(): Query<Int> = Query(-321441426, arrayOf("players"), driver,
      "Poker.sq", "selectAllTableNumbers",
      "SELECT DISTINCT tableNumber FROM players ORDER BY tableNumber") { cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Filters to tables that still have a player with isEliminated = 0, as selectActiveTableNumbers
   * does, under its own identifier.
   */
  public fun selectActiveTableNumbersAlternate(): Query<Int> = Query(-430992491, arrayOf("players"), driver,
      "PokerClockQueries.sq", "selectActiveTableNumbers", """
  |SELECT DISTINCT tableNumber 
  |FROM players 
  |WHERE isEliminated = 0
  |ORDER BY tableNumber ASC
  """.trimMargin()) { cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Rewrites all sixteen data columns of one player. Unlike updatePlayer, the Int values are
   * widened with toLong() and bound directly, and the notification reuses the statement
   * identifier.
   */
  public fun updatePlayerAlternate(
      name: String,
      nickname: String?,
      identityId: String?,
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
      displayAs: String?,
      id: Long,
  ) {
      driver.execute(419353405, """
          |UPDATE players SET
          |    name = ?, nickname = ?, identityId = ?, tableNumber = ?, seatNumber = ?,
          |    isEliminated = ?, position = ?, chips = ?, buyInCount = ?, rebuyCount = ?,
          |    addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?,
          |    isPremiumBuyIn = ?, displayAs = ?
          |WHERE id = ?
          """.trimMargin(), 17)  {
          bindString(0, name)
          bindString(1, nickname)
          bindString(2, identityId)
          bindLong(3, tableNumber.toLong())
          bindLong(4, seatNumber.toLong())
          bindBoolean(5, isEliminated)
          bindLong(6, position?.toLong())
          bindLong(7, chips.toLong())
          bindLong(8, buyInCount.toLong())
          bindLong(9, rebuyCount.toLong())
          bindLong(10, addonCount.toLong())
          bindLong(11, reEntryCount.toLong())
          bindLong(12, bonusChipsCount.toLong())
          bindLong(13, dealerAddonCount.toLong())
          bindBoolean(14, isPremiumBuyIn)
          bindString(15, displayAs)
          bindLong(16, id)
      }
      notifyQueries(419353405) { emit ->
          emit("players")
      }
  }

  /**
   * Sets isEliminated and position for one player, binding position with toLong() directly. A null
   * position is stored as NULL.
   */
  public fun updatePlayerStatusAlternate(
      isEliminated: Boolean,
      position: Int?,
      id: Long,
  ) {
      driver.execute(-731681393, """UPDATE players SET isEliminated = ?, position = ? WHERE id = ?""", 3)
       {
          bindBoolean(0, isEliminated)
          bindLong(1, position?.toLong())
          bindLong(2, id)
      }
      notifyQueries(-731681393) { emit ->
          emit("players")
      }
  }

  /**
   * Removes one player by id and notifies "players".
   */
  public fun deletePlayerByIdAlternate(id: Long) {
      driver.execute(-55191791, """DELETE FROM players WHERE id = ?""", 1)  {
          bindLong(0, id)
      }
      notifyQueries(-55191791) { emit ->
          emit("players")
      }
  }

  /**
   * Same delete as deletePlayerByIdAlternate, written as an expression body; let drops the execute
   * result before notifying.
   */
  public fun deletePlayerByIdAlternate2(id: Long): Unit = driver.execute(-1_974_853_577, """
      |DELETE FROM players 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(-278_299_742) { emit ->
            emit("players")
          }
        }

  /**
   * Removes every player and notifies "players".
   */
  public fun deleteAllPlayersAlternate() {
      driver.execute(-1252999793, """DELETE FROM players""", 0)
      notifyQueries(-1252999793) { emit ->
          emit("players")
      }
  }

  /**
   * Expression-body form of clearing players. The notification identifier differs from the
   * statement's.
   */
  public fun deleteAllPlayersAlternate2(): Unit = driver.execute(-1_287_306_190, """DELETE FROM players""",
      0).let {
          notifyQueries(1_532_481_347) { emit ->
            emit("players")
          }
        }

  /**
   * Rewrites the four text columns of one template. A null clears a nullable column rather than
   * keeping its value.
   */
  public fun updatePlayerTemplateAlternate(
      name: String,
      nickname: String?,
      identityId: String?,
      displayAs: String?,
      id: Long,
  ) {
      driver.execute(-1411418409, """UPDATE player_templates SET name = ?, nickname = ?, identityId = ?, displayAs = ? WHERE id = ?""",
          5)  {
          bindString(0, name)
          bindString(1, nickname)
          bindString(2, identityId)
          bindString(3, displayAs)
          bindLong(4, id)
      }
      notifyQueries(-1411418409) { emit ->
          emit("player_templates")
      }
  }

  /**
   * Removes one template by id; the let runs the notification after the statement and returns
   * Unit.
   */
  public fun deletePlayerTemplateByIdAlternate(id: Long): Unit = driver.execute(1_865_160_018, """
      |DELETE FROM player_templates 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(1_045_134_574) { emit ->
            emit("player_templates")
          }
        }

  /**
   * Removes every template and notifies "player_templates".
   */
  public fun deleteAllPlayerTemplatesAlternate(): Unit = driver.execute(-706_215_384,
      """DELETE FROM player_templates""", 0).let {
          notifyQueries(-1_903_674_215) { emit ->
            emit("player_templates")
          }
        }

  /**
   * Appends a last-added row with table and seat widened by toLong(), not encoded through
   * last_added_playerAdapter.
   */
  public fun insertNewLastAddedAlternate(
      name: String,
      tableNumber: Int,
      seatNumber: Int,
  ) {
      driver.execute(1756134294, """INSERT INTO last_added_player(name, tableNumber, seatNumber) VALUES (?, ?, ?)""", 3)  {
          bindString(0, name)
          bindLong(1, tableNumber.toLong())
          bindLong(2, seatNumber.toLong())
      }
      notifyQueries(1756134294) { emit ->
          emit("last_added_player")
      }
  }

  /**
   * Rewrites one last-added row, encoding table and seat through last_added_playerAdapter.
   */
  public fun updateLastAddedAlternate(
    name: String,
    tableNumber: Int,
    seatNumber: Int,
    id: Long,
  ): Unit = driver.execute(-1_764_502_464, """
      |UPDATE last_added_player 
      |SET name = ?, tableNumber = ?, seatNumber = ?
      |WHERE id = ?
      """.trimMargin(), 4) {
        bindString(0, name)
        bindLong(1, last_added_playerAdapter.tableNumberAdapter.encode(tableNumber))
        bindLong(2, last_added_playerAdapter.seatNumberAdapter.encode(seatNumber))
        bindLong(3, id)
      }.let {
          notifyQueries(462_536_705) { emit ->
            emit("last_added_player")
          }
        }

  /**
   * Empties last_added_player and notifies its listeners even if it held no rows.
   */
  public fun deleteAllLastAddedAlternate(): Unit = driver.execute(1_218_649_037,
      """DELETE FROM last_added_player""", 0).let {
          notifyQueries(-590_372_918) { emit ->
            emit("last_added_player")
          }
        }

  /**
   * SELECT * returns the columns in the table's declared order, so indexes 0 to 3 are correct only
   * while that order stays id, position, percentage, amount. Adding a column in the middle of the
   * table would shift them.
   */
  public fun <T : Any> selectAllPrizePoolsAlternate(mapper: (
    id: Long,
    position: Int,
    percentage: Double?,
    amount: Int?,
  ) -> T): Query<T> = Query(-1957259804, arrayOf("prize_pool"), driver, "PokerClockQueries.sq",
      "selectAllPrizePools", "SELECT * FROM prize_pool ORDER BY position ASC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      prize_poolAdapter.positionAdapter.decode(cursor.getLong(1)!!),
      cursor.getDouble(2),
      cursor.getLong(3)?.let { prize_poolAdapter.amountAdapter.decode(it) }
    )
  }

  /**
   * OR IGNORE skips a prize row that would break a constraint, without an error, and still
   * notifies "prize_pool". position and amount go through prize_poolAdapter.
   */
  public fun insertNewPrizePoolAlternate(
    position: Int,
    percentage: Double?,
    amount: Int?,
  ): Unit = driver.execute(-915_973_848, """
      |INSERT OR IGNORE INTO prize_pool (position, percentage, amount)
      |VALUES (?, ?, ?)
      """.trimMargin(), 3) {
        bindLong(0, prize_poolAdapter.positionAdapter.encode(position))
        bindDouble(1, percentage)
        bindLong(2, amount?.let { prize_poolAdapter.amountAdapter.encode(it) })
      }.let {
          notifyQueries(-802_876_133) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Rewrites one prize row, widening position and amount with toLong(); a null amount stays NULL.
   */
  public fun updatePrizePoolAlternate(
      position: Int,
      percentage: Double?,
      amount: Int?,
      id: Long,
  ) {
      driver.execute(-697826958, """UPDATE prize_pool SET position = ?, percentage = ?, amount = ? WHERE id = ?""", 4)
       {
          bindLong(0, position.toLong())
          bindDouble(1, percentage)
          bindLong(2, amount?.toLong())
          bindLong(3, id)
      }
      notifyQueries(-697826958) { emit ->
          emit("prize_pool")
      }
  }

  /**
   * Removes one prize row by id; positions of the rows that remain are left as they are.
   */
  public fun deletePrizePoolByIdAlternate(id: Long): Unit = driver.execute(1_787_107_387, """
      |DELETE FROM prize_pool 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(916_081_511) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Removes every prize row and notifies "prize_pool".
   */
  public fun deleteAllPrizePoolsAlternate(): Unit = driver.execute(-1_440_927_563,
      """DELETE FROM prize_pool""", 0).let {
          notifyQueries(673_905_281) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Returns layouts sorted by name through SELECT *, so indexes 0 to 2 depend on the table's
   * column order being id, name, layoutJson.
   */
  public fun <T : Any> selectAllSavedLayoutsByName(mapper: (
    id: Long,
    name: String,
    layoutJson: String,
  ) -> T): Query<T> = Query(-89533296, arrayOf("saved_layouts"), driver, "PokerClockQueries.sq",
      "selectAllSavedLayouts", "SELECT * FROM saved_layouts ORDER BY name ASC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Delegates to the mapper form of selectSavedLayoutById with an inline lambda in place of the
   * function reference.
   */
  public fun selectSavedLayoutByIdAlternate(id: Long): Query<Saved_layouts> = selectSavedLayoutById(id) { id_,
      name, layoutJson ->
    Saved_layouts(
      id_,
      name,
      layoutJson
    )
  }

  /**
   * Builds Saved_layouts directly from the cursor with named arguments, using the same keyed query
   * class as selectSavedLayoutById.
   */
  public fun selectSavedLayoutByIdAlternate2(id: Long): Query<Saved_layouts> = SelectSavedLayoutByIdQuery(id) { cursor ->
    Saved_layouts(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      layoutJson = cursor.getString(2)!!
    )
  }

  /**
   * Delegates to the mapper form of selectSavedLayoutByName. name_ keeps the row's name apart from
   * the lookup parameter.
   */
  public fun selectSavedLayoutByNameAlternate(name: String): Query<Saved_layouts> =
      selectSavedLayoutByName(name) { id, name_, layoutJson ->
    Saved_layouts(
      id,
      name_,
      layoutJson
    )
  }

  /**
   * Reads the single LIMIT 1 row for a name and builds Saved_layouts with named arguments.
   */
  public fun selectSavedLayoutByNameAlternate2(name: String): Query<Saved_layouts> = SelectSavedLayoutByNameQuery(name) { cursor ->
    Saved_layouts(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      layoutJson = cursor.getString(2)!!
    )
  }

  /**
   * Plain INSERT, so a constraint failure raises an error here, whereas insertNewSavedLayout skips
   * the row through OR IGNORE.
   */
  public fun insertNewSavedLayoutAlternate(name: String, layoutJson: String) {
      driver.execute(-1161998051, """INSERT INTO saved_layouts(name, layoutJson) VALUES (?, ?)""", 2)  {
          bindString(0, name)
          bindString(1, layoutJson)
      }
      notifyQueries(-1161998051) { emit ->
          emit("saved_layouts")
      }
  }

  /**
   * Rewrites the name and layoutJson of one layout by id and notifies "saved_layouts".
   */
  public fun updateSavedLayoutAlternate(
      name: String,
      layoutJson: String,
      id: Long,
  ) {
      driver.execute(667006389, """UPDATE saved_layouts SET name = ?, layoutJson = ? WHERE id = ?""", 3)  {
          bindString(0, name)
          bindString(1, layoutJson)
          bindLong(2, id)
      }
      notifyQueries(667006389) { emit ->
          emit("saved_layouts")
      }
  }

  /**
   * Removes one layout by id; an unknown id deletes nothing but still notifies.
   */
  public fun deleteSavedLayoutByIdAlternate(id: Long) {
      driver.execute(359904773, """DELETE FROM saved_layouts WHERE id = ?""", 1)  {
          bindLong(0, id)
      }
      notifyQueries(359904773) { emit ->
          emit("saved_layouts")
      }
  }

  /**
   * Removes one history record by id, with one identifier for the statement and another for the
   * notification.
   */
  public fun deleteTournamentHistoryByIdAlternate(id: Long) {
    driver.execute(391319696, """DELETE FROM tournament_history WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(1495111886) { emit ->
      emit("tournament_history")
    }
  }
  /**
   * Builds Players with named arguments from the keyed by-table query, so field order cannot slip.
   * The cursor indexes must still follow the SELECT list in SelectPlayersByTableQuery.
   */
  public fun selectPlayersByTableAlternate(tableNumber: Int): Query<Players> = SelectPlayersByTableQuery(tableNumber) { cursor ->
    Players(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      nickname = cursor.getString(2),
      identityId = cursor.getString(3),
      tableNumber = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      seatNumber = playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      isEliminated = cursor.getBoolean(6)!!,
      position = cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      chips = playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      buyInCount = playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      rebuyCount = playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      addonCount = playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      reEntryCount = playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      bonusChipsCount = playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      dealerAddonCount = playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      isPremiumBuyIn = cursor.getBoolean(15)!!,
      displayAs = cursor.getString(16)
    )
  }

  /**
   * Overload taking a Long table number, which is narrowed with toInt() before the Int-keyed query
   * is built. toInt keeps the low 32 bits: 3L gives table 3, and 4_294_967_299L also gives table
   * 3.
   */
  public fun <T : Any> selectPlayersByTable(tableNumber: Long, mapper: (
    id: Long,
    name: String,
    nickname: String?,
    identityId: String?,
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
    displayAs: String?,
  ) -> T): Query<T> = SelectPlayersByTableQuery(tableNumber.toInt()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      playersAdapter.seatNumberAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getLong(7)?.let { playersAdapter.positionAdapter.decode(it) },
      playersAdapter.chipsAdapter.decode(cursor.getLong(8)!!),
      playersAdapter.buyInCountAdapter.decode(cursor.getLong(9)!!),
      playersAdapter.rebuyCountAdapter.decode(cursor.getLong(10)!!),
      playersAdapter.addonCountAdapter.decode(cursor.getLong(11)!!),
      playersAdapter.reEntryCountAdapter.decode(cursor.getLong(12)!!),
      playersAdapter.bonusChipsCountAdapter.decode(cursor.getLong(13)!!),
      playersAdapter.dealerAddonCountAdapter.decode(cursor.getLong(14)!!),
      cursor.getBoolean(15)!!,
      cursor.getString(16)
    )
  }

  /**
   * Default Long overload. Kotlin picks it for a Long argument such as 3L, while a plain 3 picks
   * the Int overload.
   */
  public fun selectPlayersByTable(tableNumber: Long): Query<Players> =
      selectPlayersByTable(tableNumber) { id, name, nickname, identityId, tableNumber_, seatNumber,
      isEliminated, position, chips, buyInCount, rebuyCount, addonCount, reEntryCount,
      bonusChipsCount, dealerAddonCount, isPremiumBuyIn, displayAs ->
    Players(
      id,
      name,
      nickname,
      identityId,
      tableNumber_,
      seatNumber,
      isEliminated,
      position,
      chips,
      buyInCount,
      rebuyCount,
      addonCount,
      reEntryCount,
      bonusChipsCount,
      dealerAddonCount,
      isPremiumBuyIn,
      displayAs
    )
  }

  /**
   * Calls the mapper form of selectAllPlayers, not selectAllPlayersAlternate, so it runs
   * selectAllPlayers' SQL and ordering. Only the lambda's parameter names differ.
   */
  public fun selectAllPlayersAlternate(): Query<Players> = selectAllPlayers { id, name, nickname, identityId, table_number, seatNumber, is_eliminated, final_position, chips, buyInCount, rebuyCount, addonCount, re_entry_count, bonus_chips_count, dealer_addon_count, is_premium_buy_in, displayAs ->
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
   * OR IGNORE skips a template that would break a constraint, without error, and listeners are
   * notified either way.
   */
  public fun insertNewPlayerTemplateAlternate(
    name: String,
    nickname: String?,
    identityId: String?,
    displayAs: String?,
  ): Unit = driver.execute(1_125_027_970, """
      |INSERT OR IGNORE INTO player_templates (name, nickname, identityId, displayAs)
      |VALUES (?, ?, ?, ?)
      """.trimMargin(), 4) {
        bindString(0, name)
        bindString(1, nickname)
        bindString(2, identityId)
        bindString(3, displayAs)
      }.let {
          notifyQueries(-1_075_353_135) { emit ->
            emit("player_templates")
          }
        }


  /**
   * Rewrites the 40 data columns of one history record and then matches id. Unlike
   * updateTournamentHistory, the Int values are widened with toLong() here instead of going
   * through tournament_historyAdapter.
   */
  public fun updateTournamentHistoryAlternate(
      startedAt: Long,
      updatedAt: Long,
      name: String,
      blindStructureName: String?,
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
      rakeType: String?,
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
      id: Long,
  ) {
      // The SET list groups columns as the insert does, so the 41 bind indexes follow the same
      // order, with id at index 40.
      driver.execute(73797775, """
          |UPDATE tournament_history SET
          |    startedAt = ?, updatedAt = ?, name = ?, blindStructureName = ?,
          |    buyInCount = ?, rebuyCount = ?, addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?, premiumBuyInCount = ?,
          |    buyInPrice = ?, rebuyPrice = ?, addonPrice = ?, reEntryPrice = ?, bonusChipsPrice = ?, dealerAddonPrice = ?,
          |    buyInChips = ?, rebuyChips = ?, addonChips = ?, reEntryChips = ?, bonusChipsChips = ?, dealerAddonChips = ?, premiumBuyInChips = ?,
          |    rakeType = ?, rakePercentage = ?, rakeAmount = ?,
          |    totalPrizePool = ?, prizePoolAfterRake = ?,
          |    totalPlayers = ?, activePlayers = ?, totalTournamentChips = ?, manualAssignedChips = ?, prizePlaces = ?,
          |    hasPlayerStats = ?, timerRunning = ?, currentLevelIndex = ?, timeRemainingSeconds = ?,
          |    playersJson = ?, prizesJson = ?
          |WHERE id = ?
          """.trimMargin(), 41)  {
          bindLong(0, startedAt)
          bindLong(1, updatedAt)
          bindString(2, name)
          bindString(3, blindStructureName)
          bindLong(4, buyInCount.toLong())
          bindLong(5, rebuyCount.toLong())
          bindLong(6, addonCount.toLong())
          bindLong(7, reEntryCount.toLong())
          bindLong(8, bonusChipsCount.toLong())
          bindLong(9, dealerAddonCount.toLong())
          bindLong(10, premiumBuyInCount.toLong())
          bindDouble(11, buyInPrice)
          bindDouble(12, rebuyPrice)
          bindDouble(13, addonPrice)
          bindDouble(14, reEntryPrice)
          bindDouble(15, bonusChipsPrice)
          bindDouble(16, dealerAddonPrice)
          bindLong(17, buyInChips.toLong())
          bindLong(18, rebuyChips.toLong())
          bindLong(19, addonChips.toLong())
          bindLong(20, reEntryChips.toLong())
          bindLong(21, bonusChipsChips.toLong())
          bindLong(22, dealerAddonChips.toLong())
          bindLong(23, premiumBuyInChips.toLong())
          bindString(24, rakeType)
          bindDouble(25, rakePercentage)
          bindDouble(26, rakeAmount)
          bindDouble(27, totalPrizePool)
          bindDouble(28, prizePoolAfterRake)
          bindLong(29, totalPlayers.toLong())
          bindLong(30, activePlayers.toLong())
          bindLong(31, totalTournamentChips.toLong())
          bindLong(32, manualAssignedChips.toLong())
          bindLong(33, prizePlaces.toLong())
          bindBoolean(34, hasPlayerStats)
          bindBoolean(35, timerRunning)
          bindLong(36, currentLevelIndex.toLong())
          bindLong(37, timeRemainingSeconds.toLong())
          bindString(38, playersJson)
          bindString(39, prizesJson)
          bindLong(40, id)
      }
      // Reuses the statement identifier for the notification, so within a transaction repeated
      // calls are recorded once.
      notifyQueries(73797775) { emit ->
          emit("tournament_history")
      }
  }

  /**
   * Keyed Query for one blind structure. The id is held by the instance, so every execution,
   * including a re-run after a notification, binds the same key. The listener methods register
   * directly with the driver under "blind_structures", which is where the writers' emits arrive.
   */
  private inner class SelectBlindStructureByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("blind_structures", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("blind_structures", listener = listener)
    }

    /**
     * The mapper received here is the cursor-walking function supplied by executeAsList,
     * executeAsOne and similar calls. It is not the row lambda passed to the constructor, which
     * Query applies for each row.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1015094689,
        """SELECT blind_structures.id, blind_structures.name, blind_structures.levels FROM blind_structures WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    /**
     * The string form names the query for debugging. It is not used to match listeners or
     * statements.
     */
    public override fun toString(): String = "Poker.sq:selectBlindStructureById"
  }

  /**
   * Keyed Query for one player. It listens on the whole "players" table, so any player write
   * re-runs it, not only writes to this id.
   */
  private inner class SelectPlayerByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("players", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("players", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1792824610,
        """SELECT players.id, players.name, players.nickname, players.identityId, players.tableNumber, players.seatNumber, players.isEliminated, players.position, players.chips, players.buyInCount, players.rebuyCount, players.addonCount, players.reEntryCount, players.bonusChipsCount, players.dealerAddonCount, players.isPremiumBuyIn, players.displayAs FROM players WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    public override fun toString(): String = "Poker.sq:selectPlayerById"
  }

  /**
   * Keyed Query for one template, listening on "player_templates" and binding the stored id on
   * each execution.
   */
  private inner class SelectPlayerTemplateByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("player_templates", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("player_templates", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(416512188,
        """SELECT player_templates.id, player_templates.name, player_templates.nickname, player_templates.identityId, player_templates.displayAs FROM player_templates WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    public override fun toString(): String = "Poker.sq:selectPlayerTemplateById"
  }

  /**
   * Keyed Query for one table's players. Rows are ordered by isEliminated, then seat, then name,
   * so players still in play are listed before eliminated ones within the table.
   */
  private inner class SelectPlayersByTableQuery<out T : Any>(
    public val tableNumber: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("players", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("players", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(576752372,
        """SELECT players.id, players.name, players.nickname, players.identityId, players.tableNumber, players.seatNumber, players.isEliminated, players.position, players.chips, players.buyInCount, players.rebuyCount, players.addonCount, players.reEntryCount, players.bonusChipsCount, players.dealerAddonCount, players.isPremiumBuyIn, players.displayAs FROM players WHERE tableNumber = ? ORDER BY isEliminated, seatNumber, name""",
        mapper, 1) {
      // The Int key is encoded through tableNumberAdapter, so it compares against the same stored
      // form the writers produce with that adapter.
      bindLong(0, playersAdapter.tableNumberAdapter.encode(tableNumber))
    }

    public override fun toString(): String = "Poker.sq:selectPlayersByTable"
  }

  /**
   * Keyed Query for one saved layout by id, listening on "saved_layouts".
   */
  private inner class SelectSavedLayoutByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("saved_layouts", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("saved_layouts", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1364305260,
        """SELECT saved_layouts.id, saved_layouts.name, saved_layouts.layoutJson FROM saved_layouts WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    public override fun toString(): String = "Poker.sq:selectSavedLayoutById"
  }

  /**
   * Keyed Query for a layout by name. LIMIT 1 caps the result at one row even when names repeat,
   * so executeAsOne will not fail on duplicates.
   */
  private inner class SelectSavedLayoutByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("saved_layouts", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("saved_layouts", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1132180028,
        """SELECT saved_layouts.id, saved_layouts.name, saved_layouts.layoutJson FROM saved_layouts WHERE name = ? LIMIT 1""",
        mapper, 1) {
      // The name is bound as text, so the match is an exact comparison of the stored string.
      bindString(0, name)
    }

    public override fun toString(): String = "Poker.sq:selectSavedLayoutByName"
  }

  /**
   * Keyed Query for one history record; every history write re-runs it, because the listener is
   * registered on the whole table.
   */
  private inner class SelectTournamentHistoryByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("tournament_history", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("tournament_history", listener = listener)
    }

    /**
     * This SQL repeats the select-all column list with WHERE id = ?. The mapper in
     * selectTournamentHistoryById depends on this column order.
     * LIMIT 1 caps the result at one row even if the id were duplicated, so reading it as a single
     * record never sees more than one row.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-906513746,
        """SELECT tournament_history.id, tournament_history.startedAt, tournament_history.updatedAt, tournament_history.name, tournament_history.blindStructureName, tournament_history.buyInCount, tournament_history.rebuyCount, tournament_history.addonCount, tournament_history.reEntryCount, tournament_history.bonusChipsCount, tournament_history.dealerAddonCount, tournament_history.premiumBuyInCount, tournament_history.buyInPrice, tournament_history.rebuyPrice, tournament_history.addonPrice, tournament_history.reEntryPrice, tournament_history.bonusChipsPrice, tournament_history.dealerAddonPrice, tournament_history.buyInChips, tournament_history.rebuyChips, tournament_history.addonChips, tournament_history.reEntryChips, tournament_history.bonusChipsChips, tournament_history.dealerAddonChips, tournament_history.premiumBuyInChips, tournament_history.rakeType, tournament_history.rakePercentage, tournament_history.rakeAmount, tournament_history.totalPrizePool, tournament_history.prizePoolAfterRake, tournament_history.totalPlayers, tournament_history.activePlayers, tournament_history.totalTournamentChips, tournament_history.manualAssignedChips, tournament_history.prizePlaces, tournament_history.hasPlayerStats, tournament_history.timerRunning, tournament_history.currentLevelIndex, tournament_history.timeRemainingSeconds, tournament_history.playersJson, tournament_history.prizesJson FROM tournament_history WHERE id = ? LIMIT 1""",
        mapper, 1) {
      bindLong(0, id)
    }

    public override fun toString(): String = "Poker.sq:selectTournamentHistoryById"
  }

  /**
   * Keyed Query used by selectBlindStructureByIdAlternate. JvmName on the getter gives the id
   * property the JVM method name id(); Kotlin code still reads it as id.
   */
  private inner class SelectBlindStructureByIdAlternateQuery<out T : Any>(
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

    /**
     * Unqualified column names select the same three columns in the same order as the qualified
     * form, so indexes 0 to 2 still hold id, name and levels.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(551_469_659,
        """SELECT id, name, levels FROM blind_structures WHERE id = ?""", mapper, 1) {
      bindLong(0, id)
    }

    /**
     * The debug name here uses a different file prefix from SelectBlindStructureByIdQuery, which
     * keeps the two queries apart in logs.
     */
    override fun toString(): String = "PokerQueries.sq:selectBlindStructureById"
  }
}
