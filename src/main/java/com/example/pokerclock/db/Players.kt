/*
 * Holds one player row as an immutable value, plus an adapter bundle for converting its Int
 * columns to and from stored Long values.
 */
package com.example.pokerclock.db

import app.cash.sqldelight.ColumnAdapter

/**
 * nickname, identityId, position and displayAs may be null; data-class equality compares every
 * field.
 */
public data class Players(
  public val id: Long,
  public val name: String,
  public val nickname: String?,
  public val identityId: String?,
  public val tableNumber: Int,
  public val seatNumber: Int,
  public val isEliminated: Boolean,
  public val position: Int?,
  public val chips: Int,
  public val buyInCount: Int,
  public val rebuyCount: Int,
  public val addonCount: Int,
  public val reEntryCount: Int,
  public val bonusChipsCount: Int,
  public val dealerAddonCount: Int,
  public val isPremiumBuyIn: Boolean,
  public val displayAs: String?,
) {
  /**
   * Ten ColumnAdapter<Int, Long> fields, one per Int column, each decoding a stored Long to Int on
   * read and encoding back on write.
   */
  public class Adapter(
    public val tableNumberAdapter: ColumnAdapter<Int, Long>,
    public val seatNumberAdapter: ColumnAdapter<Int, Long>,
    public val positionAdapter: ColumnAdapter<Int, Long>,
    public val chipsAdapter: ColumnAdapter<Int, Long>,
    public val buyInCountAdapter: ColumnAdapter<Int, Long>,
    public val rebuyCountAdapter: ColumnAdapter<Int, Long>,
    public val addonCountAdapter: ColumnAdapter<Int, Long>,
    public val reEntryCountAdapter: ColumnAdapter<Int, Long>,
    public val bonusChipsCountAdapter: ColumnAdapter<Int, Long>,
    public val dealerAddonCountAdapter: ColumnAdapter<Int, Long>,
  )
}
