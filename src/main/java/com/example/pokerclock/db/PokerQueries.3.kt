package com.example.pokerclock.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Each table adapter converts stored Long or String columns into the Kotlin types the mappers
 * receive. Transactions and listener notification come from TransacterImpl over the given driver.
 */
public class PokerQueries(
  driver: SqlDriver,
  private val blind_structuresAdapter: Blind_structures.Adapter,
  private val playersAdapter: Players.Adapter,
  private val last_added_playerAdapter: Last_added_player.Adapter,
  private val prize_poolAdapter: Prize_pool.Adapter,
) : TransacterImpl(driver) {
  /**
   * levels is stored as a single string and decoded by the adapter on every read. A string the
   * adapter cannot decode fails the whole query. Names sort with SQLite's default collation, which
   * is case-sensitive.
   */
  public fun <T : Any> selectAllBlindStructures(mapper: (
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
   * Default mapping that builds the row class directly. Use the generic overload to project into
   * another type without the intermediate object.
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
   * At most one row is expected because the filter is on id. An unknown id gives no row, so
   * executeAsOne throws while executeAsOneOrNull returns null.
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
      // The lambda names the column id_ so it does not shadow the id parameter used as the filter
      // value.
      id_, name, levels ->
    Blind_structures(
      id_,
      name,
      levels
    )
  }

  /**
   * Registered with no table keys, so it is never notified and never re-runs by itself. SQLite's
   * last_insert_rowid() is per connection. Call it on the same connection right after the insert,
   * for example inside the same transaction, or it may return another statement's id or 0.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(1427625436, driver,
      "PokerClockQueries.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Every `!!` column is expected to be NOT NULL, and a NULL there throws when the row is mapped.
   * Only nickname, identityId, position and displayAs may be null. The Long-to-Int adapters run on
   * each row, so values outside Int range depend on how those adapters decode. Rows come ordered
   * by table, then seat.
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
   * The filter takes a Long even though rows decode tableNumber to Int. Pass the stored integer
   * value. A table with no players gives an empty result.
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
   * tableNumber_ avoids clashing with the Long filter parameter. The row's value is the decoded
   * Int.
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

  public fun selectPlayerById(id: Long): Query<Players> = selectPlayerById(id) { id_, name, nickname,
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
   * DISTINCT gives one entry per table that has any player, eliminated or not, in ascending order.
   * An empty players table gives an empty list.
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
   * Booleans are stored as integers, so a not-eliminated player matches 0. A table whose players
   * are all eliminated drops out of this list but still appears in selectAllTableNumbers.
   */
  public fun selectActiveTableNumbers(): Query<Int> = Query(-430992491, arrayOf("players"), driver,
      "PokerClockQueries.sq", "selectActiveTableNumbers", """
  |SELECT DISTINCT tableNumber 
  |FROM players 
  |WHERE isEliminated = 0
  |ORDER BY tableNumber ASC
  """.trimMargin()) { cursor ->
    playersAdapter.tableNumberAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Templates carry no seating or chip data. Only name is required, and nickname, identityId and
   * displayAs pass through as null when unset.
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
   * Reads only from players but is registered under both last_added_player and players, so a
   * change to either table re-runs it. It returns the row with the highest id, which is the newest
   * insert only while ids keep increasing. An empty players table gives no row rather than a null
   * row. The columns are decoded with last_added_playerAdapter, so its Int conversion must match
   * the players adapters.
   */
  public fun <T : Any> selectAllLastAddedNewest(mapper: (
    id: Long,
    name: String,
    tableNumber: Int,
    seatNumber: Int,
  ) -> T): Query<T> = Query(1230807927, arrayOf("last_added_player", "players"), driver,
      "PokerClockQueries.sq", "selectAllLastAddedNewest", """
  |SELECT id, name, tableNumber, seatNumber
  |FROM players 
  |WHERE id = (SELECT MAX(id) FROM players) 
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      last_added_playerAdapter.tableNumberAdapter.decode(cursor.getLong(2)!!),
      last_added_playerAdapter.seatNumberAdapter.decode(cursor.getLong(3)!!)
    )
  }

  public fun selectAllLastAddedNewest(): Query<Last_added_player> = selectAllLastAddedNewest { id,
      name, tableNumber, seatNumber ->
    Last_added_player(
      id,
      name,
      tableNumber,
      seatNumber
    )
  }

  /**
   * SELECT * relies on the table's column order being id, position, percentage, amount. Reordering
   * or adding a column in the schema silently shifts these indexes. A NULL percentage or amount
   * stays null and is not turned into zero.
   */
  public fun <T : Any> selectAllPrizePools(mapper: (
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

  public fun selectAllPrizePools(): Query<Prize_pool> = selectAllPrizePools { id, position,
      percentage, amount ->
    Prize_pool(
      id,
      position,
      percentage,
      amount
    )
  }

  /**
   * SELECT * ties indexes 0 to 2 to the table's column order. layoutJson is read with !!, so a
   * NULL stored there throws when the row is read.
   */
  public fun <T : Any> selectAllSavedLayouts(mapper: (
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

  public fun selectAllSavedLayouts(): Query<Saved_layouts> = selectAllSavedLayouts { id, name,
      layoutJson ->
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

  public fun selectSavedLayoutById(id: Long): Query<Saved_layouts> = selectSavedLayoutById(id) {
      id_, name, layoutJson ->
    Saved_layouts(
      id_,
      name,
      layoutJson
    )
  }

  /**
   * Notifies under the same identifier as the execute, so every query listening on
   * tournament_history re-runs. This also happens when no row matches the id and nothing was
   * deleted.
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

}
