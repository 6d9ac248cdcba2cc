package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.Player

/**
 * Arguments are swapped so players with more chips sort first.
 */
private class ChipsDescendingComparator : Comparator<Player> {
    override fun compare(a: Player, b: Player) = compareValues(b.chips, a.chips)
}
