/*
 * Blind structure row; its Adapter converts the levels text column to and from a BlindLevel list.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter
import com.example.poker_clock.data.entity.BlindLevel

data class Blind_structures (
    val id: Long,
    val name: String,
    val levels: List<BlindLevel>
) {
    class Adapter(
        val levelsAdapter: ColumnAdapter<List<BlindLevel>, String>,
    )
}
