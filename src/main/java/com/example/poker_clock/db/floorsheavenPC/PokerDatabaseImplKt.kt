@file:JvmName("PokerDatabaseImplKt")

package com.example.poker_clock.db.floorsheavenPC

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.example.poker_clock.db.PokerDatabase
import com.example.pokerclock.db.Blind_structures
import com.example.pokerclock.db.Last_added_player
import com.example.pokerclock.db.Players
import com.example.pokerclock.db.Prize_pool
import com.example.pokerclock.db.Tournament_history
import com.example.pokerclock.db.Tournament_settings
import kotlin.reflect.KClass

/**
 * Extension on the class literal so PokerDatabase::class.schema can hand out the schema while
 * PokerDatabaseImpl stays internal.
 */
public val KClass<PokerDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = PokerDatabaseImpl.Schema

/**
 * Builds the internal implementation with its parameters passed straight through in the same
 * order. The companion's invoke calls this, so both need the same signature.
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
