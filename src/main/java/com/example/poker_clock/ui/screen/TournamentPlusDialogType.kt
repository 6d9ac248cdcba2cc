package com.example.poker_clock.ui.screen

/**
 * Identifica i cinque dialog della famiglia Tournament+.
 */
internal enum class TournamentPlusDialogType {
    /**
     * These five entries are the whole Tournament+ family. Code that branches on this type with an
     * exhaustive when has to handle a new entry before it compiles.
     */
    Rebuy,
    Addon,
    ReEntry,
    Bonus,
    DealerAddon,
}
