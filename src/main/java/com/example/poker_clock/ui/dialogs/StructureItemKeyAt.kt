package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.BlindStructure

/**
 * Maps a list index to the key of the structure at that index.
 */
class StructureItemKeyAt(
    private val key: (BlindStructure) -> Any?,
    private val items: List<BlindStructure>
) : (Int) -> Any {
    // A null key falls back to the position, as LazyColumn takes no null key.
    override fun invoke(index: Int): Any = key(items[index]) ?: index
}
