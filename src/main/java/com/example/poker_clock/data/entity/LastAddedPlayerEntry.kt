package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "last_added_player": name and seat of a recently added player; id 0 marks an entry
 * not yet stored.
 */
@Entity(tableName = "last_added_player")
data class LastAddedPlayerEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val tableNumber: Int,
    val seatNumber: Int
)
