/*
 * Player row with table and seat; its Adapter maps the stored Long columns to Int.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter

data class Last_added_player (
    val id: Long,
    val name: String,
    val tableNumber: Int,
    val seatNumber: Int
) {
    class Adapter(
        val tableNumberAdapter: ColumnAdapter<Int, Long>,
        val seatNumberAdapter: ColumnAdapter<Int, Long>,
    )
}
