package com.example.poker_clock.ui.components

/**
 * Returning null for every item means the list gets no stable keys and items are identified by
 * position.
 */
object NullItemKey : Function1<Any?, Any?> {
  override fun invoke(it: Any?) = null
}
