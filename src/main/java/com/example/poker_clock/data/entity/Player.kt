/*
 * Room entity for the players table, one row per player, holding seat and table placement,
 * elimination state and finishing position, chip count, and separate counters for buy-ins, rebuys,
 * add-ons, re-entries and bonus chips.
 */
package com.example.poker_clock.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id left at 0, Room assigns the key on insert. dealerAddonCount and premiumBuyIn declare a
 * schema default of 0. premiumBuyIn is stored in the column named isPremiumBuyIn.
 */
@Entity(tableName = "players")
data class Player(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val nickname: String? = null,
    val identityId: String? = null,
    val tableNumber: Int = 1,
    val seatNumber: Int = 1,
    val isEliminated: Boolean = false,
    val position: Int? = null,
    val chips: Int = 0,
    val buyInCount: Int = 0,
    val rebuyCount: Int = 0,
    val addonCount: Int = 0,
    val reEntryCount: Int = 0,
    val bonusChipsCount: Int = 0,
    @ColumnInfo(defaultValue = "0")
    val dealerAddonCount: Int = 0,
    @ColumnInfo(name = "isPremiumBuyIn", defaultValue = "0")
    val premiumBuyIn: Boolean = false,
    val displayAs: String? = null
)
