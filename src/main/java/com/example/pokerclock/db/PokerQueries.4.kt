package com.example.pokerclock.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlin.jvm.functions.FunctionN

class PokerQueries(
  driver: SqlDriver,
  private val tournament_settingsAdapter: Tournament_settings.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a Saved_layouts from the three values of one row, in column order: id, name,
   * layoutJson. No value is checked or changed on the way.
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
   * Builds the same Saved_layouts as mapSavedLayoutById, field for field. This lets the lookup by
   * name return the same row type as the lookup by id.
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

  // Reads all 81 tournament_settings columns, decoding the adapted ones, and hands them to the mapper.
  private fun <T : Any> mapTournamentSettings(
    mapper: FunctionN<T>,
    cursor: SqlCursor,
  ): T = mapper(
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
