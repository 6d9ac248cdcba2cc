package com.example.poker_clock

import androidx.compose.ui.test.junit4.ComposeTestRule

/** rule.waitUntil of Compose 1.7.3 on Skiko never times out (it loops on), so this one bounds the wait. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000
    while (!condition()) {
        check(System.nanoTime() < end) { "not met within 10 s" }
        waitForIdle()
        Thread.sleep(10)
    }
}
