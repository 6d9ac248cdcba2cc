/*
 * Represents a prize pool row; its Adapter converts the Int position and amount to and from Long
 * columns.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter

data class Prize_pool(
  val id: Long,
  val position: Int,
  val percentage: Double?,
  val amount: Int?,
) {
  class Adapter(
    val positionAdapter: ColumnAdapter<Int, Long>,
    val amountAdapter: ColumnAdapter<Int, Long>,
  )
}
