/*
 * Decides, for one tick of the level timer, which announcement to fire and whether to move to the
 * next level, from the seconds left, the level list and the current index. It keeps no state: the
 * three one-shot flags come in from the caller and go back out in the TimerTickResult, so the
 * caller must store the returned flags and pass them in on the next tick, or warnings will repeat
 * or never fire. At 60 seconds one minute-notice is chosen, from 5 to 1 a beep, and at 0 the level
 * ends and its flags are reset.
 */
package com.example.poker_clock.ui.viewmodel

import com.example.poker_clock.data.entity.BlindLevel

fun computeTimerTick(
    remaining: Int,
    levels: List<BlindLevel>,
    idx: Int,
    oneMinuteWarningShown: Boolean,
    oneMinuteBeforeBreakShown: Boolean,
    oneMinuteBeforeBreakEndShown: Boolean,
): TimerTickResult {
    // getOrNull turns an out-of-range index, or the end of the list, into null instead of
    // throwing; a null level counts as not a break.
    val currentLevel = levels.getOrNull(idx)
    val nextLevel = levels.getOrNull(idx + 1)

    // At exactly 60 the checks run in priority order (end of the current break, then a coming
    // break, then the plain warning), and at most one event fires per tick.
    if (remaining == 60) {
        if (currentLevel?.isBreak == true && !oneMinuteBeforeBreakEndShown) {
            // Displayed level numbers count only non-break levels
            val nextDisplayLevel = levels.take(idx + 2).count { !it.isBreak }
            // Example: levels [L1, L2, break, L3] with idx 2 take all four and count three
            // non-break levels, so the announced level is 3.
            val nextAfterBreak = levels.getOrNull(idx + 1)
            // A break followed by another break, or by nothing, gets no announcement.
            if (nextAfterBreak != null && !nextAfterBreak.isBreak) {
                return TimerTickResult(
                    TimerEvent.OneMinuteBeforeBreakEnd(
                        nextDisplayLevel,
                        nextAfterBreak.smallBlind,
                        nextAfterBreak.bigBlind,
                    ),
                    advanceLevel = false,
                    oneMinuteWarningShown = oneMinuteWarningShown,
                    oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
                    oneMinuteBeforeBreakEndShown = true,
                )
            }
            return noChange(oneMinuteWarningShown, oneMinuteBeforeBreakShown, oneMinuteBeforeBreakEndShown)
        }
        if (nextLevel?.isBreak == true && !oneMinuteBeforeBreakShown) {
            return TimerTickResult(
                TimerEvent.OneMinuteBeforeBreak(nextLevel.durationMinutes),
                advanceLevel = false,
                oneMinuteWarningShown = oneMinuteWarningShown,
                oneMinuteBeforeBreakShown = true,
                oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
            )
        }
        // The last minute of a break never gets the plain warning.
        if (!oneMinuteWarningShown && currentLevel?.isBreak != true) {
            return TimerTickResult(
                TimerEvent.OneMinuteWarning,
                advanceLevel = false,
                oneMinuteWarningShown = true,
                oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
                oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
            )
        }
        return noChange(oneMinuteWarningShown, oneMinuteBeforeBreakShown, oneMinuteBeforeBreakEndShown)
    }

    // Matches only 5, 4, 3, 2 and 1; zero and negative values go on to the checks below.
    if (remaining in 5 downTo 1) {
        return TimerTickResult(
            TimerEvent.CountdownBeep,
            advanceLevel = false,
            oneMinuteWarningShown = oneMinuteWarningShown,
            oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
            oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
        )
    }

    if (remaining == 0) {
        // Leaving a break clears the warning and break-end flags for the new level but keeps
        // oneMinuteBeforeBreakShown as it is.
        if (currentLevel?.isBreak == true) {
            val nextDisplayLevel = levels.take(idx + 2).count { !it.isBreak }
            val nextAfterBreak = levels.getOrNull(idx + 1)
            val event = if (nextAfterBreak != null && !nextAfterBreak.isBreak) {
                TimerEvent.BreakEnd(nextDisplayLevel, nextAfterBreak.smallBlind, nextAfterBreak.bigBlind)
            } else null
            return TimerTickResult(
                event,
                advanceLevel = true,
                oneMinuteWarningShown = false,
                oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
                oneMinuteBeforeBreakEndShown = false,
            )
        }

        // Entering a break clears the before-break flag so the next break can be announced again.
        if (nextLevel?.isBreak == true) {
            return TimerTickResult(
                TimerEvent.BreakStart(nextLevel.durationMinutes),
                advanceLevel = true,
                oneMinuteWarningShown = false,
                oneMinuteBeforeBreakShown = false,
                oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
            )
        }

        // Example: idx 0 in [L1, L2] counts two non-break levels in take(2), so LevelEnd reports
        // level 2. With no next level the event is null while advanceLevel is still true.
        val newDisplayLevel = levels.take(idx + 2).count { !it.isBreak }
        val event = if (nextLevel != null && !nextLevel.isBreak) {
            TimerEvent.LevelEnd(newDisplayLevel, nextLevel.smallBlind, nextLevel.bigBlind)
        } else null
        return TimerTickResult(
            event,
            advanceLevel = true,
            oneMinuteWarningShown = false,
            oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
            oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
        )
    }

    // Any other remaining value, including negatives, fires nothing and keeps all flags.
    return noChange(oneMinuteWarningShown, oneMinuteBeforeBreakShown, oneMinuteBeforeBreakEndShown)
}

/**
 * Result that fires nothing and hands the flags back unchanged.
 */
private fun noChange(
    oneMinuteWarningShown: Boolean,
    oneMinuteBeforeBreakShown: Boolean,
    oneMinuteBeforeBreakEndShown: Boolean,
) = TimerTickResult(
    event = null,
    advanceLevel = false,
    oneMinuteWarningShown = oneMinuteWarningShown,
    oneMinuteBeforeBreakShown = oneMinuteBeforeBreakShown,
    oneMinuteBeforeBreakEndShown = oneMinuteBeforeBreakEndShown,
)
