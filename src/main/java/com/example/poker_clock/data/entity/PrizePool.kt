/*
 * Room entity for the prize_pool table, one row per paid position.
 */
package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * percentage and amount are both nullable, so a row may set either one or neither.
 */
@Entity(tableName = "prize_pool")
data class PrizePool(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val position: Int,
    val percentage: Double? = null,
    val amount: Int? = null
)
