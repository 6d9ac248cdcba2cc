package com.example.poker_clock.ui.screen

/**
 * Modalità di intestazione del dialog dei giocatori.
 */
internal enum class PlayersDialogMode {
  /** Intestazione standard. */
  Standard,

  /** Intestazione per il buy-in premium. */
  PremiumBuyIn,
}
