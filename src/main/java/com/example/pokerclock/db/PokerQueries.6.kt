package com.example.pokerclock.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Query wrapper over a SqlDriver; every write notifies listeners of the one table it touches, so
 * live queries on that table re-run. The three adapters convert Kotlin Int columns to the Long
 * values SQLite stores.
 */
internal class PokerQueries(
  driver: SqlDriver,
  private val playersAdapter: Players.Adapter,
  private val last_added_playerAdapter: Last_added_player.Adapter,
  private val prize_poolAdapter: Prize_pool.Adapter,
) : TransacterImpl(driver) {
  public fun updatePlayer(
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
    displayAs: String?,
    id: Long,
  ): Unit = driver.execute(1_330_364_558, """
    |UPDATE players SET name = ?, nickname = ?, identityId = ?, tableNumber = ?, seatNumber = ?, isEliminated = ?, position = ?, chips = ?, buyInCount = ?, rebuyCount = ?, addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?, isPremiumBuyIn = ?, displayAs = ?
    |WHERE id = ?
    """.trimMargin(), 17) {
    // Bind indices are zero-based and must follow the order of the ? placeholders in the SQL
    // above; the final 17 passed to execute is that placeholder count and has to change with them.
    bindString(0, name)
    bindString(1, nickname)
    bindString(2, identityId)
    bindLong(3, playersAdapter.tableNumberAdapter.encode(tableNumber))
    bindLong(4, playersAdapter.seatNumberAdapter.encode(seatNumber))
    bindBoolean(5, isEliminated)
    // A null position binds SQL NULL instead of going through the adapter, so an uneliminated
    // player can be stored with no finishing place.
    bindLong(6, position?.let { playersAdapter.positionAdapter.encode(it) })
    bindLong(7, playersAdapter.chipsAdapter.encode(chips))
    bindLong(8, playersAdapter.buyInCountAdapter.encode(buyInCount))
    bindLong(9, playersAdapter.rebuyCountAdapter.encode(rebuyCount))
    bindLong(10, playersAdapter.addonCountAdapter.encode(addonCount))
    bindLong(11, playersAdapter.reEntryCountAdapter.encode(reEntryCount))
    bindLong(12, playersAdapter.bonusChipsCountAdapter.encode(bonusChipsCount))
    bindLong(13, playersAdapter.dealerAddonCountAdapter.encode(dealerAddonCount))
    bindBoolean(14, isPremiumBuyIn)
    // displayAs is nullable and binds NULL directly; bindString accepts null here.
    bindString(15, displayAs)
    bindLong(16, id)
  }.let {
      // Runs only after execute returns without throwing, so a failed update sends no change
      // notification.
      notifyQueries(-2_141_153_661) { emit ->
        emit("players")
      }
    }

  /**
   * Touches only the elimination flag and position, leaving chips and counts as they are; use this
   * instead of updatePlayer when only those two change.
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
    bindLong(1, position?.let { playersAdapter.positionAdapter.encode(it) })
    bindLong(2, id)
  }.let {
      notifyQueries(501_288_336) { emit ->
        emit("players")
      }
    }

  public fun deletePlayerById(id: Long): Unit = driver.execute(-1_974_853_577, """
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
   * Clears every player row with no WHERE clause; the 0 means there are no parameters to bind.
   */
  public fun deleteAllPlayers(): Unit = driver.execute(-1_287_306_190, """DELETE FROM players""",
      0).let {
          notifyQueries(1_532_481_347) { emit ->
            emit("players")
          }
        }

  /**
   * INSERT OR IGNORE skips the row without error when it would break a uniqueness or other
   * constraint, so calling this twice for the same template leaves one row and still notifies.
   */
  public fun insertNewPlayerTemplate(
    name: String,
    nickname: String,
    identityId: String,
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

  public fun updatePlayerTemplate(
    name: String,
    nickname: String,
    identityId: String,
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

  public fun deletePlayerTemplateById(id: Long): Unit = driver.execute(1_865_160_018, """
      |DELETE FROM player_templates 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(1_045_134_574) { emit ->
            emit("player_templates")
          }
        }

  public fun deleteAllPlayerTemplates(): Unit = driver.execute(-706_215_384,
      """DELETE FROM player_templates""", 0).let {
          notifyQueries(-1_903_674_215) { emit ->
            emit("player_templates")
          }
        }

  /**
   * Unlike the other writes, this uses a block body and calls notifyQueries as a separate
   * statement after execute; a throw from execute still skips the notification. A plain INSERT, so
   * a constraint conflict throws rather than being ignored.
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
    notifyQueries(2_059_873_522) { emit ->
      emit("last_added_player")
    }
  }

  public fun updateLastAdded(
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

  public fun deleteAllLastAdded(): Unit = driver.execute(1_218_649_037,
      """DELETE FROM last_added_player""", 0).let {
          notifyQueries(-590_372_918) { emit ->
            emit("last_added_player")
          }
        }

  /**
   * Either percentage or amount may be null, and each is bound as NULL when absent; amount passes
   * through the adapter only when present. A conflicting row is silently ignored.
   */
  public fun insertNewPrizePool(
    position: Int,
    percentage: Double?,
    amount: Int?,
  ): Unit = driver.execute(-915_973_848, """
      |INSERT OR IGNORE INTO prize_pool (position, percentage, amount)
      |VALUES (?, ?, ?)
      """.trimMargin(), 3) {
        bindLong(0, prize_poolAdapter.positionAdapter.encode(position))
        // percentage is bound as a REAL and is not passed through an adapter.
        bindDouble(1, percentage)
        bindLong(2, amount?.let { prize_poolAdapter.amountAdapter.encode(it) })
      }.let {
          notifyQueries(-802_876_133) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Overwrites all three prize columns, so passing null for percentage or amount clears that
   * stored value.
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

  public fun deletePrizePoolById(id: Long): Unit = driver.execute(1_787_107_387, """
      |DELETE FROM prize_pool 
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindLong(0, id)
      }.let {
          notifyQueries(916_081_511) { emit ->
            emit("prize_pool")
          }
        }

  public fun deleteAllPrizePools(): Unit = driver.execute(-1_440_927_563,
      """DELETE FROM prize_pool""", 0).let {
          notifyQueries(673_905_281) { emit ->
            emit("prize_pool")
          }
        }

  /**
   * Conflicting inserts are ignored without error, so an existing layout is not replaced; use
   * updateSavedLayout to change its JSON.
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
   * Deleting an id that matches no row is not an error; listeners on saved_layouts are still
   * notified.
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

  }
