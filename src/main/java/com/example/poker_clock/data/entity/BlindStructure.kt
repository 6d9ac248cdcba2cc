package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "blind_structures"; id 0 marks a structure not yet stored. The levels are kept as one
 * JSON text column.
 */
@Entity(tableName = "blind_structures")
data class BlindStructure(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val levels: List<BlindLevel>
)
