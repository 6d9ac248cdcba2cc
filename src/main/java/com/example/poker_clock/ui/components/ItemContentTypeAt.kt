package com.example.poker_clock.ui.components

/**
 * Same lookup as ItemKeyAt, but the result groups items by content type so compositions can be
 * reused.
 */
class ItemContentTypeAt(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
  override fun invoke(index: Int) = contentType(items[index])
}
