package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.PrizePool

/**
 * Orders prize entries by ascending position; compareValues sorts a null position first.
 */
private class PositionComparator : Comparator<PrizePool> {
    override fun compare(a: PrizePool, b: PrizePool) = compareValues(a.position, b.position)
}
