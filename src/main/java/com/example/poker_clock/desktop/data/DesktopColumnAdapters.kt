/*
 * Column adapters that store Kotlin values in SQLite's native types: Int and Boolean as Long,
 * Float as Double, and blind-level lists as Gson JSON text.
 */
package com.example.poker_clock.desktop.data

import app.cash.sqldelight.ColumnAdapter
import com.example.poker_clock.data.entity.BlindLevel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val IntAsLongAdapter = object : ColumnAdapter<Int, Long> {
    override fun decode(databaseValue: Long): Int = databaseValue.toInt()
    override fun encode(value: Int): Long = value.toLong()
}

val FloatAsDoubleAdapter = object : ColumnAdapter<Float, Double> {
    override fun decode(databaseValue: Double): Float = databaseValue.toFloat()
    override fun encode(value: Float): Double = value.toDouble()
}

val BooleanAsLongAdapter = object : ColumnAdapter<Boolean, Long> {
    // Any nonzero value reads as true (a stored 2, for example), while encode writes only 0 or 1.
    override fun decode(databaseValue: Long): Boolean = databaseValue != 0L
    override fun encode(value: Boolean): Long = if (value) 1L else 0L
}

/**
 * Adapter для списка уровней blind_structures ↔ JSON-строка.
 * Битый или пустой JSON читается как пустой список.
 */
val ListBlindLevelAdapter = object : ColumnAdapter<List<BlindLevel>, String> {
    private val gson = Gson()
    // The TypeToken subclass keeps the BlindLevel element type at runtime, so Gson builds
    // BlindLevel objects rather than generic maps.
    private val type = object : TypeToken<List<BlindLevel>>() {}.type
    override fun decode(databaseValue: String): List<BlindLevel> =
        runCatching<List<BlindLevel>> { gson.fromJson<List<BlindLevel>>(databaseValue, type) ?: emptyList() }
            .getOrElse { emptyList() }
    override fun encode(value: List<BlindLevel>): String = gson.toJson(value)
}
