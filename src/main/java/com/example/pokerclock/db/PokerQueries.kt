package com.example.pokerclock.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import com.example.poker_clock.data.entity.BlindLevel

/**
 * Runs the typed SELECTs over the poker tables. Each column adapter turns the stored value (a Long
 * or a String) into the Kotlin type the row classes expect. The transaction support comes from
 * TransacterImpl.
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
   * The levels text is decoded by the levels adapter on every read. A decode failure is thrown
   * from the query and is not turned into an empty list. The integer first argument identifies
   * this query. The table array says which table changes make listeners re-run it.
   */
  public fun <T : Any> selectAllBlindStructures(mapper: (
    id: Long,
    name: String,
    levels: List<BlindLevel>,
  ) -> T): Query<T> = Query(-338996605, arrayOf("blind_structures"), driver, "Poker.sq",
      "selectAllBlindStructures",
      "SELECT blind_structures.id, blind_structures.name, blind_structures.levels FROM blind_structures") {
      // The cursor indexes follow the order of the SELECT list. Reordering columns in the SQL
      // without updating these indexes would feed values into the wrong fields.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      blind_structuresAdapter.levelsAdapter.decode(cursor.getString(2)!!)
    )
  }

  public fun selectAllBlindStructures(): Query<Blind_structures> =
      selectAllBlindStructures { id, name, levels ->
    Blind_structures(
      id,
      name,
      levels
    )
  }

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
      selectBlindStructureById(id) { id_, name, levels ->
    Blind_structures(
      id_,
      name,
      levels
    )
  }

  /**
   * last_insert_rowid() is tied to the connection, so this only gives the right id when it runs on
   * the same connection as the INSERT, with no other insert in between. It watches no table, so it
   * never re-emits, which is why it is returned as an ExecutableQuery rather than an observable
   * Query.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(1636002259, driver, "Poker.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Rows come back grouped by isEliminated. SQLite stores false as 0, so players still in play
   * come first, then by table, seat and name. Two players on the same seat are ordered by name.
   */
  public fun <T : Any> selectAllPlayers(mapper: (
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
      // Each !! asserts a NOT NULL column. A null stored in one of them throws
      // NullPointerException while the rows are being read. position is the one integer field
      // allowed to be null, and the adapter only runs when a value is present.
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
   * The lambda parameter is named tableNumber_ so it does not shadow the tableNumber argument of
   * this function.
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
   * At most one row is expected per id. Callers choose the single-row or list accessor on the
   * returned Query.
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
   * id_ avoids shadowing the id parameter inside the mapping lambda.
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
   * Includes tables whose players have all been eliminated. Each table number appears once, in
   * ascending order.
   */
  public fun selectAllTableNumbers(): Query<Int> = Query(-321441426, arrayOf("players"), driver,
      "Poker.sq", "selectAllTableNumbers",
      "SELECT DISTINCT tableNumber FROM players ORDER BY tableNumber") { cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Only tables with at least one player whose isEliminated is 0 are listed. A table drops out
   * once its last player is eliminated. An empty list means no players remain active.
   */
  public fun selectActiveTableNumbers(): Query<Int> = Query(-609803119, arrayOf("players"), driver,
      "Poker.sq", "selectActiveTableNumbers",
      "SELECT DISTINCT tableNumber FROM players WHERE isEliminated = 0 ORDER BY tableNumber") {
      cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Unlike players, every template column is non-null. A stored null in nickname, identityId or
   * displayAs throws when the row is read.
   */
  public fun <T : Any> selectAllPlayerTemplates(mapper: (
    id: Long,
    name: String,
    nickname: String,
    identityId: String,
    displayAs: String,
  ) -> T): Query<T> = Query(2141495622, arrayOf("player_templates"), driver, "Poker.sq",
      "selectAllPlayerTemplates",
      "SELECT player_templates.id, player_templates.name, player_templates.nickname, player_templates.identityId, player_templates.displayAs FROM player_templates ORDER BY name") {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!
    )
  }

  public fun selectAllPlayerTemplates(): Query<Player_templates> =
      selectAllPlayerTemplates { id, name, nickname, identityId, displayAs ->
    Player_templates(
      id,
      name,
      nickname,
      identityId,
      displayAs
    )
  }

  /**
   * Same columns and null rules as selectAllPlayerTemplates, filtered by id.
   */
  public fun <T : Any> selectPlayerTemplateById(id: Long, mapper: (
    id: Long,
    name: String,
    nickname: String,
    identityId: String,
    displayAs: String,
  ) -> T): Query<T> = SelectPlayerTemplateByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!
    )
  }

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
   * id DESC puts the most recently inserted rows first, provided ids keep increasing as rows are
   * added.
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
   * percentage and amount are both nullable, so a row may define a prize by either one. The amount
   * adapter only runs when amount is present. Rows are ordered by finishing position.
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
   * Newest layouts come first, by id DESC. layoutJson is returned as raw text and is not parsed
   * here.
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

  public fun selectAllSavedLayouts(): Query<Saved_layouts> =
      selectAllSavedLayouts { id, name, layoutJson ->
    Saved_layouts(
      id,
      name,
      layoutJson
    )
  }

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

  public fun selectSavedLayoutById(id: Long): Query<Saved_layouts> = selectSavedLayoutById(id) { id_,
      name, layoutJson ->
    Saved_layouts(
      id_,
      name,
      layoutJson
    )
  }

  /**
   * A layout name is not assumed to be unique here. Using executeAsOne on the result fails if the
   * name matches more than one row.
   */
  public fun <T : Any> selectSavedLayoutByName(name: String, mapper: (
    id: Long,
    name: String,
    layoutJson: String,
  ) -> T): Query<T> = SelectSavedLayoutByNameQuery(name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * name_ avoids shadowing the name parameter.
   */
  public fun selectSavedLayoutByName(name: String): Query<Saved_layouts> =
      selectSavedLayoutByName(name) { id, name_, layoutJson ->
    Saved_layouts(
      id,
      name_,
      layoutJson
    )
  }

  /**
   * The settings live in a single row with id 1. The result is empty when that row does not exist,
   * so callers must handle a missing row rather than expect defaults. Every column except id may
   * be null. The Visible flags and httpServerEnabled come back as raw Long values, not Boolean.
   */
  public fun <T : Any> selectTournamentSettings(mapper: (
    id: Long,
    buyInPrice: Long?,
    buyInChips: Long?,
    buyInCount: Long?,
    rebuyPrice: Long?,
    rebuyChips: Long?,
    rebuyCount: Long?,
    addonPrice: Long?,
    addonChips: Long?,
    addonCount: Long?,
    reEntryPrice: Long?,
    reEntryChips: Long?,
    reEntryCount: Long?,
    bonusChipsPrice: Long?,
    bonusChipsChips: Long?,
    bonusChipsCount: Long?,
    dealerAddonPrice: Long?,
    dealerAddonChips: Long?,
    dealerAddonCount: Long?,
    premiumBuyInChips: Long?,
    premiumBuyInCount: Long?,
    currentTournamentHistoryId: Long?,
    selectedBlindStructureId: Long?,
    rakeType: String?,
    rakePercentage: Double?,
    rakeAmount: Long?,
    backgroundImagePath: String?,
    textColor: String?,
    borderColor: String?,
    accentColor: String?,
    displayPlayerAs: String?,
    layoutTimerX: Double?,
    layoutTimerY: Double?,
    layoutCurrentLevelX: Double?,
    layoutCurrentLevelY: Double?,
    layoutNextLevelX: Double?,
    layoutNextLevelY: Double?,
    layoutTournamentX: Double?,
    layoutTournamentY: Double?,
    layoutPrizeX: Double?,
    layoutPrizeY: Double?,
    layoutPlayersX: Double?,
    layoutPlayersY: Double?,
    layoutAverageX: Double?,
    layoutAverageY: Double?,
    layoutTotalX: Double?,
    layoutTotalY: Double?,
    layoutActiveX: Double?,
    layoutActiveY: Double?,
    layoutTimerZ: Double?,
    layoutCurrentLevelZ: Double?,
    layoutNextLevelZ: Double?,
    layoutTournamentZ: Double?,
    layoutPrizeZ: Double?,
    layoutPlayersZ: Double?,
    layoutAverageZ: Double?,
    layoutTotalZ: Double?,
    layoutActiveZ: Double?,
    layoutTimerScale: Double?,
    layoutCurrentLevelScale: Double?,
    layoutNextLevelScale: Double?,
    layoutTournamentScale: Double?,
    layoutPrizeScale: Double?,
    layoutPlayersScale: Double?,
    layoutAverageScale: Double?,
    layoutTotalScale: Double?,
    layoutActiveScale: Double?,
    layoutTimerVisible: Long?,
    layoutCurrentLevelVisible: Long?,
    layoutNextLevelVisible: Long?,
    layoutTournamentVisible: Long?,
    layoutPrizeVisible: Long?,
    layoutPlayersVisible: Long?,
    layoutAverageVisible: Long?,
    layoutTotalVisible: Long?,
    layoutActiveVisible: Long?,
    layoutSlot1Type: String?,
    layoutSlot2Type: String?,
    layoutSlot3Type: String?,
    httpServerEnabled: Long?,
    colorPalette: String?,
  ) -> T): Query<T> = Query(382436603, arrayOf("tournament_settings"), driver, "Poker.sq",
      "selectTournamentSettings",
      "SELECT tournament_settings.id, tournament_settings.buyInPrice, tournament_settings.buyInChips, tournament_settings.buyInCount, tournament_settings.rebuyPrice, tournament_settings.rebuyChips, tournament_settings.rebuyCount, tournament_settings.addonPrice, tournament_settings.addonChips, tournament_settings.addonCount, tournament_settings.reEntryPrice, tournament_settings.reEntryChips, tournament_settings.reEntryCount, tournament_settings.bonusChipsPrice, tournament_settings.bonusChipsChips, tournament_settings.bonusChipsCount, tournament_settings.dealerAddonPrice, tournament_settings.dealerAddonChips, tournament_settings.dealerAddonCount, tournament_settings.premiumBuyInChips, tournament_settings.premiumBuyInCount, tournament_settings.currentTournamentHistoryId, tournament_settings.selectedBlindStructureId, tournament_settings.rakeType, tournament_settings.rakePercentage, tournament_settings.rakeAmount, tournament_settings.backgroundImagePath, tournament_settings.textColor, tournament_settings.borderColor, tournament_settings.accentColor, tournament_settings.displayPlayerAs, tournament_settings.layoutTimerX, tournament_settings.layoutTimerY, tournament_settings.layoutCurrentLevelX, tournament_settings.layoutCurrentLevelY, tournament_settings.layoutNextLevelX, tournament_settings.layoutNextLevelY, tournament_settings.layoutTournamentX, tournament_settings.layoutTournamentY, tournament_settings.layoutPrizeX, tournament_settings.layoutPrizeY, tournament_settings.layoutPlayersX, tournament_settings.layoutPlayersY, tournament_settings.layoutAverageX, tournament_settings.layoutAverageY, tournament_settings.layoutTotalX, tournament_settings.layoutTotalY, tournament_settings.layoutActiveX, tournament_settings.layoutActiveY, tournament_settings.layoutTimerZ, tournament_settings.layoutCurrentLevelZ, tournament_settings.layoutNextLevelZ, tournament_settings.layoutTournamentZ, tournament_settings.layoutPrizeZ, tournament_settings.layoutPlayersZ, tournament_settings.layoutAverageZ, tournament_settings.layoutTotalZ, tournament_settings.layoutActiveZ, tournament_settings.layoutTimerScale, tournament_settings.layoutCurrentLevelScale, tournament_settings.layoutNextLevelScale, tournament_settings.layoutTournamentScale, tournament_settings.layoutPrizeScale, tournament_settings.layoutPlayersScale, tournament_settings.layoutAverageScale, tournament_settings.layoutTotalScale, tournament_settings.layoutActiveScale, tournament_settings.layoutTimerVisible, tournament_settings.layoutCurrentLevelVisible, tournament_settings.layoutNextLevelVisible, tournament_settings.layoutTournamentVisible, tournament_settings.layoutPrizeVisible, tournament_settings.layoutPlayersVisible, tournament_settings.layoutAverageVisible, tournament_settings.layoutTotalVisible, tournament_settings.layoutActiveVisible, tournament_settings.layoutSlot1Type, tournament_settings.layoutSlot2Type, tournament_settings.layoutSlot3Type, tournament_settings.httpServerEnabled, tournament_settings.colorPalette FROM tournament_settings WHERE id = 1"
      ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20),
      cursor.getLong(21),
      cursor.getLong(22),
      cursor.getString(23),
      cursor.getDouble(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getString(30),
      cursor.getDouble(31),
      cursor.getDouble(32),
      cursor.getDouble(33),
      cursor.getDouble(34),
      cursor.getDouble(35),
      cursor.getDouble(36),
      cursor.getDouble(37),
      cursor.getDouble(38),
      cursor.getDouble(39),
      cursor.getDouble(40),
      cursor.getDouble(41),
      cursor.getDouble(42),
      cursor.getDouble(43),
      cursor.getDouble(44),
      cursor.getDouble(45),
      cursor.getDouble(46),
      cursor.getDouble(47),
      cursor.getDouble(48),
      cursor.getDouble(49),
      cursor.getDouble(50),
      cursor.getDouble(51),
      cursor.getDouble(52),
      cursor.getDouble(53),
      cursor.getDouble(54),
      cursor.getDouble(55),
      cursor.getDouble(56),
      cursor.getDouble(57),
      cursor.getDouble(58),
      cursor.getDouble(59),
      cursor.getDouble(60),
      cursor.getDouble(61),
      cursor.getDouble(62),
      cursor.getDouble(63),
      cursor.getDouble(64),
      cursor.getDouble(65),
      cursor.getDouble(66),
      cursor.getLong(67),
      cursor.getLong(68),
      cursor.getLong(69),
      cursor.getLong(70),
      cursor.getLong(71),
      cursor.getLong(72),
      cursor.getLong(73),
      cursor.getLong(74),
      cursor.getLong(75),
      cursor.getString(76),
      cursor.getString(77),
      cursor.getString(78),
      cursor.getLong(79),
      cursor.getString(80)
    )
  }

  /**
   * All 81 selected columns are passed on in order. Inserting a column in the schema means
   * changing the SELECT list, every later cursor index and this constructor call together.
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
   * Most recently started tournaments come first. Apart from blindStructureName, every column is
   * non-null and read with !!, so a null throws during mapping. hasPlayerStats and timerRunning
   * are Long flags. playersJson and prizesJson stay as raw JSON text.
   */
  public fun <T : Any> selectAllTournamentHistory(mapper: (
    id: Long,
    startedAt: Long,
    updatedAt: Long,
    name: String,
    blindStructureName: String?,
    buyInCount: Long,
    rebuyCount: Long,
    addonCount: Long,
    reEntryCount: Long,
    bonusChipsCount: Long,
    dealerAddonCount: Long,
    premiumBuyInCount: Long,
    buyInPrice: Long,
    rebuyPrice: Long,
    addonPrice: Long,
    reEntryPrice: Long,
    bonusChipsPrice: Long,
    dealerAddonPrice: Long,
    buyInChips: Long,
    rebuyChips: Long,
    addonChips: Long,
    reEntryChips: Long,
    bonusChipsChips: Long,
    dealerAddonChips: Long,
    premiumBuyInChips: Long,
    rakeType: String,
    rakePercentage: Double,
    rakeAmount: Long,
    totalPrizePool: Long,
    prizePoolAfterRake: Long,
    totalPlayers: Long,
    activePlayers: Long,
    totalTournamentChips: Long,
    manualAssignedChips: Long,
    prizePlaces: Long,
    hasPlayerStats: Long,
    timerRunning: Long,
    currentLevelIndex: Long,
    timeRemainingSeconds: Long,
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
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getLong(18)!!,
      cursor.getLong(19)!!,
      cursor.getLong(20)!!,
      cursor.getLong(21)!!,
      cursor.getLong(22)!!,
      cursor.getLong(23)!!,
      cursor.getLong(24)!!,
      cursor.getString(25)!!,
      cursor.getDouble(26)!!,
      cursor.getLong(27)!!,
      cursor.getLong(28)!!,
      cursor.getLong(29)!!,
      cursor.getLong(30)!!,
      cursor.getLong(31)!!,
      cursor.getLong(32)!!,
      cursor.getLong(33)!!,
      cursor.getLong(34)!!,
      cursor.getLong(35)!!,
      cursor.getLong(36)!!,
      cursor.getLong(37)!!,
      cursor.getLong(38)!!,
      cursor.getString(39)!!,
      cursor.getString(40)!!
    )
  }

  /**
   * The argument order must match the Tournament_history constructor. Several neighbouring Long
   * fields share a type, so a swap would still compile.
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
}
