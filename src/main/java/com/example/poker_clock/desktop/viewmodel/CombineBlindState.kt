package com.example.poker_clock.desktop.viewmodel

import com.example.poker_clock.data.entity.BlindLevel

/**
 * Packs the five values into one list in this fixed order; readers index into it positionally.
 */
fun combineBlindState(r: Int, run: Boolean, cur: BlindLevel?, nxt: BlindLevel?, brk: Int?) =
    listOf<Any?>(r, run, cur, nxt, brk)
