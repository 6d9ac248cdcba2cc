/*
 * Declares the database entry point: callers read Schema to create the tables, then call the
 * companion's invoke with a driver and six column adapters. That returns a PokerDatabase whose
 * pokerQueries run the statements and whose Transacter methods group them.
 */
package com.example.poker_clock.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.example.poker_clock.db.floorsheavenPC.newInstance
import com.example.poker_clock.db.floorsheavenPC.schema
import com.example.pokerclock.db.Blind_structures
import com.example.pokerclock.db.Last_added_player
import com.example.pokerclock.db.Players
import com.example.pokerclock.db.PokerQueries
import com.example.pokerclock.db.Prize_pool
import com.example.pokerclock.db.Tournament_history
import com.example.pokerclock.db.Tournament_settings

interface PokerDatabase : Transacter {
      val pokerQueries: PokerQueries
  
      companion object {
          /**
           * Delegates to the schema extension on the KClass, so every access returns the one
           * nested Schema object.
           */
          val Schema: SqlSchema<QueryResult.Value<Unit>>
              get() = PokerDatabase::class.schema
  
          /**
           * Lets callers write PokerDatabase(driver, ...) as if calling a constructor. It forwards
           * every argument unchanged, in the same order, to newInstance.
           */
          operator fun invoke(
              driver: SqlDriver,
              blind_structuresAdapter: Blind_structures.Adapter,
              last_added_playerAdapter: Last_added_player.Adapter,
              playersAdapter: Players.Adapter,
              prize_poolAdapter: Prize_pool.Adapter,
              tournament_historyAdapter: Tournament_history.Adapter,
              tournament_settingsAdapter: Tournament_settings.Adapter,
          ): PokerDatabase = PokerDatabase::class.newInstance(
              driver,
              blind_structuresAdapter,
              last_added_playerAdapter,
              playersAdapter,
              prize_poolAdapter,
              tournament_historyAdapter,
              tournament_settingsAdapter)
      }
  }
