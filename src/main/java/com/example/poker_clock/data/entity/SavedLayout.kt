/*
 * Room entity for the saved_layouts table, storing each named layout as a JSON string.
 */
package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id left at 0, Room assigns the key on insert.
 */
@Entity(tableName = "saved_layouts")
data class SavedLayout(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val layoutJson: String
)
