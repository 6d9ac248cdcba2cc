package com.example.pokerclock.db

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

@StabilityInferred(parameters = 0)
public class PokerQueries(
  driver: SqlDriver,
  private val playersAdapter: Players.Adapter,
  private val tournament_historyAdapter: Tournament_history.Adapter,
) : TransacterImpl(driver) {
  /**
   * The id is the only filter and there is no LIMIT, so the query yields a single row only if id
   * is unique in blind_structures.
   */
  public fun selectBlindStructureById(id: Long): Query<Blind_structures> = SelectBlindStructureByIdQuery(id) { cursor ->
    Blind_structures(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      levels = cursor.getString(2)!!
    )
  }

  /**
   * The cursor indexes follow the column order of the SELECT in SelectPlayerByIdQuery;
   * selectPlayersByTable builds Players the same way, so a change to the players columns has to be
   * made in both mappers and both queries.
   */
  public fun selectPlayerById(id: Long): Query<Players> = SelectPlayerByIdQuery(id) { cursor ->
    Players(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      nickname = cursor.getString(2),
      identityId = cursor.getLong(3),
      tableNumber = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      seatNumber = cursor.getLong(5)?.toInt(),
      isEliminated = cursor.getBoolean(6)!!,
      position = cursor.getLong(7)!!.toInt(),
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

  public fun selectPlayerTemplateById(id: Long): Query<Player_templates> = SelectPlayerTemplateByIdQuery(id) { cursor ->
    Player_templates(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      nickname = cursor.getString(2),
      identityId = cursor.getLong(3),
      displayAs = cursor.getString(4)
    )
  }

  /**
   * Returns every player at the table, eliminated ones included; an empty result means no row
   * carries that table number.
   */
  public fun selectPlayersByTable(tableNumber: Int): Query<Players> = SelectPlayersByTableQuery(tableNumber) { cursor ->
    Players(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      nickname = cursor.getString(2),
      identityId = cursor.getLong(3),
      tableNumber = playersAdapter.tableNumberAdapter.decode(cursor.getLong(4)!!),
      seatNumber = cursor.getLong(5)?.toInt(),
      isEliminated = cursor.getBoolean(6)!!,
      position = cursor.getLong(7)!!.toInt(),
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

  public fun selectSavedLayoutById(id: Long): Query<Saved_layouts> = SelectSavedLayoutByIdQuery(id) { cursor ->
    Saved_layouts(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      layoutJson = cursor.getString(2)!!
    )
  }

  /**
   * The name is not assumed unique: LIMIT 1 keeps only one match, and with no ORDER BY which of
   * several same-named layouts comes back is left to the database.
   */
  public fun selectSavedLayoutByName(name: String): Query<Saved_layouts> = SelectSavedLayoutByNameQuery(name) { cursor ->
    Saved_layouts(
      id = cursor.getLong(0)!!,
      name = cursor.getString(1)!!,
      layoutJson = cursor.getString(2)!!
    )
  }

  /**
   * Column positions 0 through 40 must match the SELECT list in SelectTournamentHistoryByIdQuery
   * exactly; a column added to the table but not to both places shifts every later read onto the
   * wrong value.
   */
  public fun selectTournamentHistoryById(id: Long): Query<Tournament_history> = SelectTournamentHistoryByIdQuery(id) { cursor ->
    Tournament_history(
      id = cursor.getLong(0)!!,
      startedAt = cursor.getLong(1)!!,
      updatedAt = cursor.getLong(2)!!,
      name = cursor.getString(3),
      blindStructureName = cursor.getString(4)!!,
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
      rakeType = cursor.getString(25)!!,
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
   * Every column is overwritten, so callers must pass the full current record; passing null for
   * name, rakePercentage or rakeAmount stores NULL rather than keeping the old value.
   */
  public fun updateTournamentHistory(
    startedAt: Long,
    updatedAt: Long,
    name: String?,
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
    id: Long,
  ) {
    // Bind indexes are zero-based and follow the SET clause, so binding 40 is the WHERE id; adding
    // or reordering a column means shifting every later index and raising the count of 41 to match
    // the placeholders.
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
          // Int counts and chip totals are turned into the Long the driver stores through the
          // per-column adapters, the reverse of the decode calls in selectTournamentHistoryById.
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
          bindLong(40, id)
        }
    // Listeners of every query registered on "tournament_history" are told to re-run, including
    // the by-id select; the update runs even when no row has that id, and listeners are still
    // notified.
    notifyQueries(-524812412) { emit ->
      emit("tournament_history")
    }
  }

  public fun deleteTournamentHistoryById(id: Long) {
    driver.execute(391319696, """DELETE FROM tournament_history WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    // Deleting a row that does not exist is not an error, but observers are still notified and a
    // re-run by-id select then yields no row.
    notifyQueries(1495111886) { emit ->
      emit("tournament_history")
    }
  }

  private inner class SelectBlindStructureByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * A query is invalidated by table name, so it re-runs after any change to blind_structures
     * that is announced, not only changes to this id.
     */
    public override fun addListener(listener: Listener) {
      driver.addListener("blind_structures", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("blind_structures", listener = listener)
    }

    /**
     * The mapper handed in here is the library's cursor walker; the row mapper given to the
     * constructor is applied by Query for each row.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1015094689,
        """SELECT blind_structures.id, blind_structures.name, blind_structures.levels FROM blind_structures WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    /**
     * The text names the source file and query label, which makes log output and debugging point
     * back to the statement in Poker.sq.
     */
    public override fun toString(): String = "Poker.sq:selectBlindStructureById"
  }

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

  private inner class SelectPlayersByTableQuery<out T : Any>(
    public val tableNumber: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listening on the whole players table means edits to players at other tables also trigger a
     * re-run of this query.
     */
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
      // The table number goes through the same adapter as when it is read back, so the stored
      // value compared in WHERE matches how rows were written; binding the raw Int would miss rows
      // if the adapter transforms it.
      bindLong(0, playersAdapter.tableNumberAdapter.encode(tableNumber))
    }

    public override fun toString(): String = "Poker.sq:selectPlayersByTable"
  }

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
      bindString(0, name)
    }

    public override fun toString(): String = "Poker.sq:selectSavedLayoutByName"
  }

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
}
