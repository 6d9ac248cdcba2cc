/*
 * Supplies the concrete database behind PokerDatabase and the SQL that builds its storage. The two
 * KClass<PokerDatabase> extensions are the bridge: schema returns the nested Schema object, and
 * newInstance builds a PokerDatabaseImpl. That instance shares one SqlDriver between its
 * transaction support and a single PokerQueries. Schema.create must run first, on an empty
 * database, so that the eight tables exist before any query runs; migrate is the hook for moving a
 * stored database between versions. The JvmName annotation fixes the name of the Java class that
 * holds the top-level extensions.
 */
@file:JvmName("PokerDatabaseImplKt")

package com.example.poker_clock.db.floorsheavenPC

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Blind_structures
import com.example.pokerclock.db.Last_added_player
import com.example.pokerclock.db.Players
import com.example.pokerclock.db.PokerQueries
import com.example.pokerclock.db.Prize_pool
import com.example.pokerclock.db.Tournament_history
import com.example.pokerclock.db.Tournament_settings
import kotlin.reflect.KClass

/**
 * Read through the companion's Schema getter; returning the nested singleton means table creation
 * and version checks all use one definition.
 */
public val KClass<PokerDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = PokerDatabaseImpl.Schema

/**
 * Called by the companion's invoke. The result is typed as the interface, so PokerDatabaseImpl,
 * being internal, stays hidden from other modules.
 */
public fun KClass<PokerDatabase>.newInstance(
  driver: SqlDriver,
  blind_structuresAdapter: Blind_structures.Adapter,
  last_added_playerAdapter: Last_added_player.Adapter,
  playersAdapter: Players.Adapter,
  prize_poolAdapter: Prize_pool.Adapter,
  tournament_historyAdapter: Tournament_history.Adapter,
  tournament_settingsAdapter: Tournament_settings.Adapter,
): PokerDatabase = PokerDatabaseImpl(driver, blind_structuresAdapter, last_added_playerAdapter,
    playersAdapter, prize_poolAdapter, tournament_historyAdapter, tournament_settingsAdapter)

/**
 * Passes the driver to TransacterImpl, so transactions opened through this object and statements
 * run by pokerQueries go through the same driver. The adapters are constructor parameters only and
 * are not kept as fields.
 */
internal class PokerDatabaseImpl(
    driver: SqlDriver,
    blind_structuresAdapter: Blind_structures.Adapter,
    last_added_playerAdapter: Last_added_player.Adapter,
    playersAdapter: Players.Adapter,
    prize_poolAdapter: Prize_pool.Adapter,
    tournament_historyAdapter: Tournament_history.Adapter,
    tournament_settingsAdapter: Tournament_settings.Adapter,
) : TransacterImpl(driver), PokerDatabase {
    // Built once per database instance. Arguments go positionally in the order blind structures,
    // players, last added player, prize pool, tournament settings, tournament history, which
    // differs from this constructor's parameter order. Because every adapter has its own type, a
    // misplaced argument fails to compile rather than binding the wrong converter.
    override val pokerQueries: PokerQueries = PokerQueries(driver, blind_structuresAdapter,
        playersAdapter, last_added_playerAdapter, prize_poolAdapter, tournament_settingsAdapter,
        tournament_historyAdapter)

      // Single object holding the version number and the table definitions. QueryResult.Value
      // marks both create and migrate as synchronous, with the result available as soon as they
      // return.
      public object Schema : SqlSchema<QueryResult.Value<Unit>> {
          // Compared against the version a stored database reports; with the value 1, there is no
          // older version for migrate to upgrade from.
          override val version: Long
              get() = 1
  
          // Runs eight CREATE TABLE statements one after another with no IF NOT EXISTS, so it
          // expects an empty database. If a table already exists, that statement throws and the
          // tables after it are not created. No foreign keys link the tables, so SQLite does not
          // depend on the order of the statements.
          override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
              // Each execute passes a null identifier, so the driver does not cache the statement,
              // and 0 as the parameter count because the DDL has no bind arguments. trimMargin
              // strips the leading bar and indentation before SQLite sees the text.
              driver.execute(null, """
                  |CREATE TABLE blind_structures (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    name TEXT NOT NULL,
                  |    levels TEXT NOT NULL
                  |)
                  """.trimMargin(), 0)
              // Flags such as isEliminated and isPremiumBuyIn are stored as INTEGER because SQLite
              // has no boolean type. An insert that gives only name yields table 1, seat 1,
              // isEliminated 0, zero chips and zero for every count, with position, nickname,
              // identityId and displayAs left null.
              driver.execute(null, """
                  |CREATE TABLE players (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    name TEXT NOT NULL,
                  |    nickname TEXT,
                  |    identityId TEXT,
                  |    tableNumber INTEGER NOT NULL DEFAULT 1,
                  |    seatNumber INTEGER NOT NULL DEFAULT 1,
                  |    isEliminated INTEGER NOT NULL DEFAULT 0,
                  |    position INTEGER,
                  |    chips INTEGER NOT NULL DEFAULT 0,
                  |    buyInCount INTEGER NOT NULL DEFAULT 0,
                  |    rebuyCount INTEGER NOT NULL DEFAULT 0,
                  |    addonCount INTEGER NOT NULL DEFAULT 0,
                  |    reEntryCount INTEGER NOT NULL DEFAULT 0,
                  |    bonusChipsCount INTEGER NOT NULL DEFAULT 0,
                  |    dealerAddonCount INTEGER NOT NULL DEFAULT 0,
                  |    isPremiumBuyIn INTEGER NOT NULL DEFAULT 0,
                  |    displayAs TEXT
                  |)
                  """.trimMargin(), 0)
              // Only displayAs has a default here, the text 'name', whereas players.displayAs
              // defaults to null. No adapter for this table is passed in the constructors above.
              driver.execute(null, """
                  |CREATE TABLE player_templates (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    name TEXT NOT NULL,
                  |    nickname TEXT,
                  |    identityId TEXT,
                  |    displayAs TEXT DEFAULT 'name'
                  |)
                  """.trimMargin(), 0)
              // Unlike in players, tableNumber and seatNumber have no defaults here, so every
              // insert must supply both along with name.
              driver.execute(null, """
                  |CREATE TABLE last_added_player (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    name TEXT NOT NULL,
                  |    tableNumber INTEGER NOT NULL,
                  |    seatNumber INTEGER NOT NULL
                  |)
                  """.trimMargin(), 0)
              // percentage and amount are both nullable, so a row may carry either, both or
              // neither; only position is required.
              driver.execute(null, """
                  |CREATE TABLE prize_pool (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    position INTEGER NOT NULL,
                  |    percentage REAL,
                  |    amount INTEGER
                  |)
                  """.trimMargin(), 0)
              // layoutJson is a required TEXT column that the schema stores as a plain string,
              // without checking that it parses. No adapter for this table is passed in the
              // constructors above.
              driver.execute(null, """
                  |CREATE TABLE saved_layouts (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    name TEXT NOT NULL,
                  |    layoutJson TEXT NOT NULL
                  |)
                  """.trimMargin(), 0)
              // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills it from the rowid
              // when it is omitted and may reuse the largest id after that row is deleted. Every
              // column other than id and the nullable ones has a default, so an insert giving no
              // other column still creates a complete row. In that row every layout element is
              // visible, the nine Z defaults are the distinct integers 1 to 9, the three slot
              // types are 'tournament', 'prize' and 'players', and httpServerEnabled is 0.
              driver.execute(null, """
                  |CREATE TABLE tournament_settings (
                  |    id INTEGER NOT NULL PRIMARY KEY,
                  |    buyInPrice REAL NOT NULL DEFAULT 0.0,
                  |    buyInChips INTEGER NOT NULL DEFAULT 0,
                  |    buyInCount INTEGER NOT NULL DEFAULT 0,
                  |    rebuyPrice REAL NOT NULL DEFAULT 0.0,
                  |    rebuyChips INTEGER NOT NULL DEFAULT 0,
                  |    rebuyCount INTEGER NOT NULL DEFAULT 0,
                  |    addonPrice REAL NOT NULL DEFAULT 0.0,
                  |    addonChips INTEGER NOT NULL DEFAULT 0,
                  |    addonCount INTEGER NOT NULL DEFAULT 0,
                  |    reEntryPrice REAL NOT NULL DEFAULT 0.0,
                  |    reEntryChips INTEGER NOT NULL DEFAULT 0,
                  |    reEntryCount INTEGER NOT NULL DEFAULT 0,
                  |    bonusChipsPrice REAL NOT NULL DEFAULT 0.0,
                  |    bonusChipsChips INTEGER NOT NULL DEFAULT 0,
                  |    bonusChipsCount INTEGER NOT NULL DEFAULT 0,
                  |    dealerAddonPrice REAL NOT NULL DEFAULT 0.0,
                  |    dealerAddonChips INTEGER NOT NULL DEFAULT 0,
                  |    dealerAddonCount INTEGER NOT NULL DEFAULT 0,
                  |    premiumBuyInChips INTEGER NOT NULL DEFAULT 0,
                  |    premiumBuyInCount INTEGER NOT NULL DEFAULT 0,
                  |    currentTournamentHistoryId INTEGER,
                  |    selectedBlindStructureId INTEGER,
                  |    rakeType TEXT,
                  |    rakePercentage REAL,
                  |    rakeAmount REAL,
                  |    backgroundImagePath TEXT,
                  |    textColor INTEGER,
                  |    borderColor INTEGER,
                  |    accentColor INTEGER,
                  |    displayPlayerAs TEXT,
                  |    layoutTimerX REAL NOT NULL DEFAULT 0.34,
                  |    layoutTimerY REAL NOT NULL DEFAULT 0.00,
                  |    layoutCurrentLevelX REAL NOT NULL DEFAULT 0.16,
                  |    layoutCurrentLevelY REAL NOT NULL DEFAULT 0.06,
                  |    layoutNextLevelX REAL NOT NULL DEFAULT 0.67,
                  |    layoutNextLevelY REAL NOT NULL DEFAULT 0.06,
                  |    layoutTournamentX REAL NOT NULL DEFAULT 0.01,
                  |    layoutTournamentY REAL NOT NULL DEFAULT 0.46,
                  |    layoutPrizeX REAL NOT NULL DEFAULT 0.34,
                  |    layoutPrizeY REAL NOT NULL DEFAULT 0.46,
                  |    layoutPlayersX REAL NOT NULL DEFAULT 0.67,
                  |    layoutPlayersY REAL NOT NULL DEFAULT 0.46,
                  |    layoutAverageX REAL NOT NULL DEFAULT 0.08,
                  |    layoutAverageY REAL NOT NULL DEFAULT 0.38,
                  |    layoutTotalX REAL NOT NULL DEFAULT 0.43,
                  |    layoutTotalY REAL NOT NULL DEFAULT 0.38,
                  |    layoutActiveX REAL NOT NULL DEFAULT 0.75,
                  |    layoutActiveY REAL NOT NULL DEFAULT 0.38,
                  |    layoutTimerZ INTEGER NOT NULL DEFAULT 4,
                  |    layoutCurrentLevelZ INTEGER NOT NULL DEFAULT 5,
                  |    layoutNextLevelZ INTEGER NOT NULL DEFAULT 6,
                  |    layoutTournamentZ INTEGER NOT NULL DEFAULT 1,
                  |    layoutPrizeZ INTEGER NOT NULL DEFAULT 2,
                  |    layoutPlayersZ INTEGER NOT NULL DEFAULT 3,
                  |    layoutAverageZ INTEGER NOT NULL DEFAULT 7,
                  |    layoutTotalZ INTEGER NOT NULL DEFAULT 8,
                  |    layoutActiveZ INTEGER NOT NULL DEFAULT 9,
                  |    layoutTimerScale REAL NOT NULL DEFAULT 0.9,
                  |    layoutCurrentLevelScale REAL NOT NULL DEFAULT 0.8,
                  |    layoutNextLevelScale REAL NOT NULL DEFAULT 0.8,
                  |    layoutTournamentScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutPrizeScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutPlayersScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutAverageScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutTotalScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutActiveScale REAL NOT NULL DEFAULT 1.0,
                  |    layoutTimerVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutCurrentLevelVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutNextLevelVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutTournamentVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutPrizeVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutPlayersVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutAverageVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutTotalVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutActiveVisible INTEGER NOT NULL DEFAULT 1,
                  |    layoutSlot1Type TEXT NOT NULL DEFAULT 'tournament',
                  |    layoutSlot2Type TEXT NOT NULL DEFAULT 'prize',
                  |    layoutSlot3Type TEXT NOT NULL DEFAULT 'players',
                  |    httpServerEnabled INTEGER NOT NULL DEFAULT 0,
                  |    colorPalette TEXT
                  |)
                  """.trimMargin(), 0)
              // Holds its own copies of the price and chip columns found in tournament_settings,
              // with no foreign key to that table. playersJson and prizesJson default to '[]', an
              // empty JSON array, so a new row reads as having no players and no prizes.
              // startedAt, updatedAt and name have no defaults and must be supplied.
              driver.execute(null, """
                  |CREATE TABLE tournament_history (
                  |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                  |    startedAt INTEGER NOT NULL,
                  |    updatedAt INTEGER NOT NULL,
                  |    name TEXT NOT NULL,
                  |    blindStructureName TEXT,
                  |    buyInCount INTEGER NOT NULL DEFAULT 0,
                  |    rebuyCount INTEGER NOT NULL DEFAULT 0,
                  |    addonCount INTEGER NOT NULL DEFAULT 0,
                  |    reEntryCount INTEGER NOT NULL DEFAULT 0,
                  |    bonusChipsCount INTEGER NOT NULL DEFAULT 0,
                  |    dealerAddonCount INTEGER NOT NULL DEFAULT 0,
                  |    premiumBuyInCount INTEGER NOT NULL DEFAULT 0,
                  |    buyInPrice REAL NOT NULL DEFAULT 0.0,
                  |    rebuyPrice REAL NOT NULL DEFAULT 0.0,
                  |    addonPrice REAL NOT NULL DEFAULT 0.0,
                  |    reEntryPrice REAL NOT NULL DEFAULT 0.0,
                  |    bonusChipsPrice REAL NOT NULL DEFAULT 0.0,
                  |    dealerAddonPrice REAL NOT NULL DEFAULT 0.0,
                  |    buyInChips INTEGER NOT NULL DEFAULT 0,
                  |    rebuyChips INTEGER NOT NULL DEFAULT 0,
                  |    addonChips INTEGER NOT NULL DEFAULT 0,
                  |    reEntryChips INTEGER NOT NULL DEFAULT 0,
                  |    bonusChipsChips INTEGER NOT NULL DEFAULT 0,
                  |    dealerAddonChips INTEGER NOT NULL DEFAULT 0,
                  |    premiumBuyInChips INTEGER NOT NULL DEFAULT 0,
                  |    rakeType TEXT,
                  |    rakePercentage REAL,
                  |    rakeAmount REAL,
                  |    totalPrizePool REAL NOT NULL DEFAULT 0.0,
                  |    prizePoolAfterRake REAL NOT NULL DEFAULT 0.0,
                  |    totalPlayers INTEGER NOT NULL DEFAULT 0,
                  |    activePlayers INTEGER NOT NULL DEFAULT 0,
                  |    totalTournamentChips INTEGER NOT NULL DEFAULT 0,
                  |    manualAssignedChips INTEGER NOT NULL DEFAULT 0,
                  |    prizePlaces INTEGER NOT NULL DEFAULT 0,
                  |    hasPlayerStats INTEGER NOT NULL DEFAULT 0,
                  |    timerRunning INTEGER NOT NULL DEFAULT 0,
                  |    currentLevelIndex INTEGER NOT NULL DEFAULT 0,
                  |    timeRemainingSeconds INTEGER NOT NULL DEFAULT 0,
                  |    playersJson TEXT NOT NULL DEFAULT '[]',
                  |    prizesJson TEXT NOT NULL DEFAULT '[]'
                  |)
                  """.trimMargin(), 0)
              // Reached only after every statement has run; an exception from any execute skips
              // this return.
              return QueryResult.Unit
          }
  
          // Returns QueryResult.Unit without running any statement, so oldVersion, newVersion and
          // the AfterVersion callbacks are ignored.
          override fun migrate(
              driver: SqlDriver,
              oldVersion: Long,
              newVersion: Long,
              vararg callbacks: AfterVersion,
          ): QueryResult.Value<Unit> = QueryResult.Unit
      }
  }
