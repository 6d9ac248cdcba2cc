/*
 * Turns one positional row of 41 values into a Tournament_history. Callers that only have an
 * untyped argument array use the vararg invoke. It checks the count, casts each slot to its
 * expected type by position, and hands the values to the typed invoke, which builds the record
 * with named arguments. Slot order is the only link between the array and the fields, so it must
 * match the order in which the column values arrive.
 */
package com.example.pokerclock.db

import kotlin.jvm.functions.FunctionN

/**
 * Implements FunctionN because Kotlin's fixed-arity function types stop at 22 parameters, so a
 * 41-parameter function needs this interface and an explicit arity.
 */
object SelectAllTournamentHistoryMapper : FunctionN<Tournament_history> {
    /**
     * Must equal both the require check and the typed overload's parameter count; callers of a
     * FunctionN read it to know how many arguments to pass.
     */
    override val arity: Int = 41

    /**
     * Casts are positional: a value of the wrong type throws ClassCastException, and null in a
     * slot cast to a non-null type throws NullPointerException; only slots 4, 25, 26 and 27 accept
     * null.
     */
    override operator fun invoke(vararg parameters: Any?): Tournament_history {
        // Fails with IllegalArgumentException before any cast: 40 values fail here instead of at
        // index 40, and 42 values are rejected instead of the extra one being silently ignored.
        require(parameters.size == 41) { "Expected 41 arguments" }
        // Calling the object with 41 typed arguments resolves to the non-vararg overload below,
        // because Kotlin prefers it over a vararg candidate, so this does not recurse into itself.
        return SelectAllTournamentHistoryMapper(
            parameters[0] as Long,
            parameters[1] as Long,
            parameters[2] as Long,
            parameters[3] as String,
            parameters[4] as String?,
            parameters[5] as Int,
            parameters[6] as Int,
            parameters[7] as Int,
            parameters[8] as Int,
            parameters[9] as Int,
            parameters[10] as Int,
            parameters[11] as Int,
            parameters[12] as Double,
            parameters[13] as Double,
            parameters[14] as Double,
            parameters[15] as Double,
            parameters[16] as Double,
            parameters[17] as Double,
            parameters[18] as Int,
            parameters[19] as Int,
            parameters[20] as Int,
            parameters[21] as Int,
            parameters[22] as Int,
            parameters[23] as Int,
            parameters[24] as Int,
            parameters[25] as String?,
            parameters[26] as Double?,
            parameters[27] as Double?,
            parameters[28] as Double,
            parameters[29] as Double,
            parameters[30] as Int,
            parameters[31] as Int,
            parameters[32] as Int,
            parameters[33] as Int,
            parameters[34] as Int,
            parameters[35] as Boolean,
            parameters[36] as Boolean,
            parameters[37] as Int,
            parameters[38] as Int,
            parameters[39] as String,
            parameters[40] as String,
        )
    }

    /**
     * Copies each argument into the field of the same name. The parameter order fixes which array
     * slot feeds which field, so reordering either list shifts values into the wrong fields. Swaps
     * between neighbours of the same type, such as the Int counts or the Double prices, would pass
     * every cast unnoticed.
     */
    operator fun invoke(
        id: Long,
        startedAt: Long,
        updatedAt: Long,
        name: String,
        blindStructureName: String?,
        buyInCount: Int,
        rebuyCount: Int,
        addonCount: Int,
        reEntryCount: Int,
        bonusChipsCount: Int,
        dealerAddonCount: Int,
        premiumBuyInCount: Int,
        buyInPrice: Double,
        rebuyPrice: Double,
        addonPrice: Double,
        reEntryPrice: Double,
        bonusChipsPrice: Double,
        dealerAddonPrice: Double,
        buyInChips: Int,
        rebuyChips: Int,
        addonChips: Int,
        reEntryChips: Int,
        bonusChipsChips: Int,
        dealerAddonChips: Int,
        premiumBuyInChips: Int,
        rakeType: String?,
        rakePercentage: Double?,
        rakeAmount: Double?,
        totalPrizePool: Double,
        prizePoolAfterRake: Double,
        totalPlayers: Int,
        activePlayers: Int,
        totalTournamentChips: Int,
        manualAssignedChips: Int,
        prizePlaces: Int,
        hasPlayerStats: Boolean,
        timerRunning: Boolean,
        currentLevelIndex: Int,
        timeRemainingSeconds: Int,
        playersJson: String,
        prizesJson: String,
    ): Tournament_history = Tournament_history(
      id = id,
      startedAt = startedAt,
      updatedAt = updatedAt,
      name = name,
      blindStructureName = blindStructureName,
      buyInCount = buyInCount,
      rebuyCount = rebuyCount,
      addonCount = addonCount,
      reEntryCount = reEntryCount,
      bonusChipsCount = bonusChipsCount,
      dealerAddonCount = dealerAddonCount,
      premiumBuyInCount = premiumBuyInCount,
      buyInPrice = buyInPrice,
      rebuyPrice = rebuyPrice,
      addonPrice = addonPrice,
      reEntryPrice = reEntryPrice,
      bonusChipsPrice = bonusChipsPrice,
      dealerAddonPrice = dealerAddonPrice,
      buyInChips = buyInChips,
      rebuyChips = rebuyChips,
      addonChips = addonChips,
      reEntryChips = reEntryChips,
      bonusChipsChips = bonusChipsChips,
      dealerAddonChips = dealerAddonChips,
      premiumBuyInChips = premiumBuyInChips,
      rakeType = rakeType,
      rakePercentage = rakePercentage,
      rakeAmount = rakeAmount,
      totalPrizePool = totalPrizePool,
      prizePoolAfterRake = prizePoolAfterRake,
      totalPlayers = totalPlayers,
      activePlayers = activePlayers,
      totalTournamentChips = totalTournamentChips,
      manualAssignedChips = manualAssignedChips,
      prizePlaces = prizePlaces,
      hasPlayerStats = hasPlayerStats,
      timerRunning = timerRunning,
      currentLevelIndex = currentLevelIndex,
      timeRemainingSeconds = timeRemainingSeconds,
      playersJson = playersJson,
      prizesJson = prizesJson,
    )
}
