/*
 * Formats numbers for display: compact K and M forms with a comma decimal, digit groups split by
 * spaces, and timestamps.
 */
package com.example.poker_clock.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Example: 1500 gives 1,5K, 12345 gives 12,3K and 2500000 gives 2,5M.
 */
fun formatCompactNumber(value: Int): String {
    if (value < 0) return "-" + formatCompactNumber(-value)
    return when {
        value < 1_000 -> value.toString()
        // From 999 950 up, one decimal would round to "1000,0K", so these take the millions form.
        value in 999_950 until 1_000_000 -> formatMillions(value)
        value < 1_000_000 -> formatThousands(value)
        else -> formatMillions(value)
    }
}

private fun formatThousands(value: Int): String {
    return if (value % 1_000 == 0) {
        "${value / 1_000}K"
    } else {
        val formatted = "%.1f".format(value / 1_000.0).replace('.', ',')
        "${formatted}K"
    }
}

private fun formatMillions(value: Int): String {
    return if (value % 1_000_000 == 0) {
        "${value / 1_000_000}M"
    } else {
        // Up to three decimals, with trailing zeros and then a bare comma trimmed: 1234567 gives
        // 1,235M, and 999950 rounds to 1,000 and ends as 1M.
        val formatted = "%.3f".format(value / 1_000_000.0)
            .replace('.', ',')
            .trimEnd('0')
            .trimEnd(',')
        "${formatted}M"
    }
}

fun formatNumberWithSpaces(value: Int): String {
    if (value < 0) return "-" + formatNumberWithSpaces(-value)
    val digits = value.toString()
    if (digits.length <= 3) return digits
    // The first group holds the leftover digits, or three when the length is a multiple of 3:
    // 1234567 gives 1 234 567 and 123456 gives 123 456.
    val firstGroupSize = digits.length % 3
    val buf = StringBuilder(digits.length + digits.length / 3)
    var index = if (firstGroupSize == 0) 3 else firstGroupSize
    buf.append(digits, 0, index)
    while (index < digits.length) {
        buf.append(' ')
        buf.append(digits, index, index + 3)
        index += 3
    }
    return buf.toString()
}

/** A moment as the history names and shows it: 2026-12-18 15:02. */
fun formatDateTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(millis))
