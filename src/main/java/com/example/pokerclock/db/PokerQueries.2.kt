package com.example.pokerclock.db

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import com.example.poker_clock.data.entity.BlindLevel

@StabilityInferred(
    parameters = 0,
)
/**
 * Holds every write statement for the poker clock tables, plus the keyed tournament-history
 * lookup. Each write runs one statement on the driver and then notifies listeners of the table it
 * touched. A caller holding a Query on that table re-runs it after any insert, update or delete
 * made here. The blind structure adapter turns a List<BlindLevel> into the single text column that
 * stores it.
 */
public class PokerQueries(
    driver: SqlDriver,
    private val blind_structuresAdapter: Blind_structures.Adapter,
) : TransacterImpl(driver) {
    /**
     * Reads one tournament_history row and hands its 41 columns to mapper in select order. The
     * cursor indexes 0 to 40 are positional, so adding, removing or reordering a column in the
     * select must be matched here and in the mapper signature. Every column read with !! is
     * treated as NOT NULL, and a NULL there throws while the row is mapped. Only
     * blindStructureName, rakeType, rakePercentage and rakeAmount may come back null.
     */
    public fun <T : Any> selectTournamentHistoryById(id: Long, mapper: (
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
    ) -> T): Query<T> = SelectTournamentHistoryByIdQuery(id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4),
        cursor.getLong(5)!!.toInt(),
        cursor.getLong(6)!!.toInt(),
        cursor.getLong(7)!!.toInt(),
        cursor.getLong(8)!!.toInt(),
        cursor.getLong(9)!!.toInt(),
        cursor.getLong(10)!!.toInt(),
        cursor.getLong(11)!!.toInt(),
        cursor.getDouble(12)!!,
        cursor.getDouble(13)!!,
        cursor.getDouble(14)!!,
        cursor.getDouble(15)!!,
        cursor.getDouble(16)!!,
        cursor.getDouble(17)!!,
        cursor.getLong(18)!!.toInt(),
        cursor.getLong(19)!!.toInt(),
        cursor.getLong(20)!!.toInt(),
        cursor.getLong(21)!!.toInt(),
        cursor.getLong(22)!!.toInt(),
        cursor.getLong(23)!!.toInt(),
        cursor.getLong(24)!!.toInt(),
        cursor.getString(25),
        cursor.getDouble(26),
        cursor.getDouble(27),
        cursor.getDouble(28)!!,
        cursor.getDouble(29)!!,
        cursor.getLong(30)!!.toInt(),
        cursor.getLong(31)!!.toInt(),
        cursor.getLong(32)!!.toInt(),
        cursor.getLong(33)!!.toInt(),
        cursor.getLong(34)!!.toInt(),
        cursor.getBoolean(35)!!,
        cursor.getBoolean(36)!!,
        cursor.getLong(37)!!.toInt(),
        cursor.getLong(38)!!.toInt(),
        cursor.getString(39)!!,
        cursor.getString(40)!!
      )
    }

    /**
     * The row type's constructor is passed as the mapper, so its parameter order has to match the
     * 41 columns read above.
     */
    public fun selectTournamentHistoryById(id: Long): Query<Tournament_history> =
        selectTournamentHistoryById(id, ::Tournament_history)

    public fun insertNewBlindStructure(name: String, levels: List<BlindLevel>) {
        // The integer passed as the first argument identifies this statement to the driver, which
        // can use it to reuse a prepared statement. The same number is passed to notifyQueries
        // below, so both must stay paired, and no other statement in this class may share it.
        driver.execute(-2022115950, """INSERT INTO blind_structures(name, levels) VALUES (?, ?)""", 2)
         {
            bindString(0, name)
            // Levels are stored as one encoded string, and the same adapter must decode them on
            // read, or the stored list cannot be rebuilt.
            bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
        }
        // Listeners are notified even when the write changed no rows.
        notifyQueries(-2022115950) { emit ->
            emit("blind_structures")
        }
    }

    public fun updateBlindStructure(
        name: String,
        levels: List<BlindLevel>,
        id: Long,
    ) {
        // An unknown id matches no row. Nothing is changed and no error is raised, but listeners
        // are still notified.
        driver.execute(-105960966, """UPDATE blind_structures SET name = ?, levels = ? WHERE id = ?""", 3)
         {
            bindString(0, name)
            bindString(1, blind_structuresAdapter.levelsAdapter.encode(levels))
            // id is bound last because its placeholder follows the SET list in the SQL.
            bindLong(2, id)
        }
        notifyQueries(-105960966) { emit ->
            emit("blind_structures")
        }
    }

    public fun deleteBlindStructureById(id: Long) {
        driver.execute(1412105550, """DELETE FROM blind_structures WHERE id = ?""", 1)  {
            bindLong(0, id)
        }
        notifyQueries(1412105550) { emit ->
            emit("blind_structures")
        }
    }

    public fun deleteAllBlindStructures() {
        // Deletes every row. On an empty table this is a no-op that still notifies listeners.
        driver.execute(2088203634, """DELETE FROM blind_structures""", 0)
        notifyQueries(2088203634) { emit ->
            emit("blind_structures")
        }
    }

    public fun insertNewPlayer(
        name: String,
        nickname: String?,
        identityId: String?,
        tableNumber: Int,
        seatNumber: Int,
        isEliminated: Boolean,
        position: Int?,
        chips: Int,
        buyInCount: Int,
        rebuyCount: Int,
        addonCount: Int,
        reEntryCount: Int,
        bonusChipsCount: Int,
        dealerAddonCount: Int,
        isPremiumBuyIn: Boolean,
        displayAs: String?,
    ) {
        // The 16 placeholders, the 16 columns and the bind indexes 0 to 15 must stay in the same
        // order. Binding is by position only, so a swapped pair of Int columns would store
        // silently wrong values.
        driver.execute(1236907733, """
            |INSERT INTO players(
            |    name, nickname, identityId, tableNumber, seatNumber, isEliminated, position,
            |    chips, buyInCount, rebuyCount, addonCount, reEntryCount, bonusChipsCount,
            |    dealerAddonCount, isPremiumBuyIn, displayAs
            |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 16)  {
            bindString(0, name)
            // A null nickname, identityId or displayAs is bound as SQL NULL.
            bindString(1, nickname)
            bindString(2, identityId)
            bindLong(3, tableNumber.toLong())
            bindLong(4, seatNumber.toLong())
            // Booleans are bound as integers, and getBoolean reads them back the same way.
            bindBoolean(5, isEliminated)
            // A null position is stored as SQL NULL, not as zero, so readers can tell "no
            // finishing position" apart from a position value.
            bindLong(6, position?.toLong())
            bindLong(7, chips.toLong())
            bindLong(8, buyInCount.toLong())
            bindLong(9, rebuyCount.toLong())
            bindLong(10, addonCount.toLong())
            bindLong(11, reEntryCount.toLong())
            bindLong(12, bonusChipsCount.toLong())
            bindLong(13, dealerAddonCount.toLong())
            bindBoolean(14, isPremiumBuyIn)
            bindString(15, displayAs)
        }
        notifyQueries(1236907733) { emit ->
            emit("players")
        }
    }

    public fun updatePlayer(
        name: String,
        nickname: String?,
        identityId: String?,
        tableNumber: Int,
        seatNumber: Int,
        isEliminated: Boolean,
        position: Int?,
        chips: Int,
        buyInCount: Int,
        rebuyCount: Int,
        addonCount: Int,
        reEntryCount: Int,
        bonusChipsCount: Int,
        dealerAddonCount: Int,
        isPremiumBuyIn: Boolean,
        displayAs: String?,
        id: Long,
    ) {
        // Rewrites every player column at once. A caller changing one field must pass the current
        // values of all the others, or they are overwritten.
        driver.execute(419353405, """
            |UPDATE players SET
            |    name = ?, nickname = ?, identityId = ?, tableNumber = ?, seatNumber = ?,
            |    isEliminated = ?, position = ?, chips = ?, buyInCount = ?, rebuyCount = ?,
            |    addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?,
            |    isPremiumBuyIn = ?, displayAs = ?
            |WHERE id = ?
            """.trimMargin(), 17)  {
            bindString(0, name)
            bindString(1, nickname)
            bindString(2, identityId)
            bindLong(3, tableNumber.toLong())
            bindLong(4, seatNumber.toLong())
            bindBoolean(5, isEliminated)
            bindLong(6, position?.toLong())
            bindLong(7, chips.toLong())
            bindLong(8, buyInCount.toLong())
            bindLong(9, rebuyCount.toLong())
            bindLong(10, addonCount.toLong())
            bindLong(11, reEntryCount.toLong())
            bindLong(12, bonusChipsCount.toLong())
            bindLong(13, dealerAddonCount.toLong())
            bindBoolean(14, isPremiumBuyIn)
            bindString(15, displayAs)
            // id is the 17th bind, index 16, after the 16 SET values.
            bindLong(16, id)
        }
        notifyQueries(419353405) { emit ->
            emit("players")
        }
    }

    /**
     * Changes only elimination state and finishing position, leaving chips and counts untouched.
     */
    public fun updatePlayerStatus(
        isEliminated: Boolean,
        position: Int?,
        id: Long,
    ) {
        // Passing position = null while eliminating stores NULL for the position.
        driver.execute(-731681393, """UPDATE players SET isEliminated = ?, position = ? WHERE id = ?""", 3)
         {
            bindBoolean(0, isEliminated)
            bindLong(1, position?.toLong())
            bindLong(2, id)
        }
        notifyQueries(-731681393) { emit ->
            emit("players")
        }
    }

    public fun deletePlayerById(id: Long) {
        driver.execute(-55191791, """DELETE FROM players WHERE id = ?""", 1)  {
            bindLong(0, id)
        }
        notifyQueries(-55191791) { emit ->
            emit("players")
        }
    }

    public fun deleteAllPlayers() {
        driver.execute(-1252999793, """DELETE FROM players""", 0)
        notifyQueries(-1252999793) { emit ->
            emit("players")
        }
    }

    public fun insertNewPlayerTemplate(
        name: String,
        nickname: String?,
        identityId: String?,
        displayAs: String?,
    ) {
        // Templates carry only identity and display fields. Seating and chip data live on players,
        // not here.
        driver.execute(967393903, """INSERT INTO player_templates(name, nickname, identityId, displayAs) VALUES (?, ?, ?, ?)""",
            4)  {
            bindString(0, name)
            bindString(1, nickname)
            bindString(2, identityId)
            bindString(3, displayAs)
        }
        notifyQueries(967393903) { emit ->
            emit("player_templates")
        }
    }

    public fun updatePlayerTemplate(
        name: String,
        nickname: String?,
        identityId: String?,
        displayAs: String?,
        id: Long,
    ) {
        driver.execute(-1411418409, """UPDATE player_templates SET name = ?, nickname = ?, identityId = ?, displayAs = ? WHERE id = ?""",
            5)  {
            bindString(0, name)
            bindString(1, nickname)
            bindString(2, identityId)
            bindString(3, displayAs)
            bindLong(4, id)
        }
        notifyQueries(-1411418409) { emit ->
            emit("player_templates")
        }
    }

    public fun deletePlayerTemplateById(id: Long) {
        driver.execute(-1451254869, """DELETE FROM player_templates WHERE id = ?""", 1)  {
            bindLong(0, id)
        }
        notifyQueries(-1451254869) { emit ->
            emit("player_templates")
        }
    }

    public fun deleteAllPlayerTemplates() {
        driver.execute(273728565, """DELETE FROM player_templates""", 0)
        notifyQueries(273728565) { emit ->
            emit("player_templates")
        }
    }

    public fun insertNewLastAdded(
        name: String,
        tableNumber: Int,
        seatNumber: Int,
    ) {
        // last_added_player has insert, update and delete-all but no delete by id.
        driver.execute(1756134294, """INSERT INTO last_added_player(name, tableNumber, seatNumber) VALUES (?, ?, ?)""", 3)  {
            bindString(0, name)
            bindLong(1, tableNumber.toLong())
            bindLong(2, seatNumber.toLong())
        }
        notifyQueries(1756134294) { emit ->
            emit("last_added_player")
        }
    }

    public fun updateLastAdded(
        name: String,
        tableNumber: Int,
        seatNumber: Int,
        id: Long,
    ) {
        driver.execute(-1540282834, """UPDATE last_added_player SET name = ?, tableNumber = ?, seatNumber = ? WHERE id = ?""",
            4)  {
            bindString(0, name)
            bindLong(1, tableNumber.toLong())
            bindLong(2, seatNumber.toLong())
            bindLong(3, id)
        }
        notifyQueries(-1540282834) { emit ->
            emit("last_added_player")
        }
    }

    public fun deleteAllLastAdded() {
        driver.execute(-1979775833, """DELETE FROM last_added_player""", 0)
        notifyQueries(-1979775833) { emit ->
            emit("last_added_player")
        }
    }

    public fun insertNewPrizePool(
        position: Int,
        percentage: Double?,
        amount: Int?,
    ) {
        // percentage and amount are both nullable, and each may be NULL independently. This
        // statement does not enforce that exactly one is set.
        driver.execute(-1696377126, """INSERT INTO prize_pool(position, percentage, amount) VALUES (?, ?, ?)""", 3)  {
            bindLong(0, position.toLong())
            // A null Double is bound as SQL NULL.
            bindDouble(1, percentage)
            bindLong(2, amount?.toLong())
        }
        notifyQueries(-1696377126) { emit ->
            emit("prize_pool")
        }
    }

    public fun updatePrizePool(
        position: Int,
        percentage: Double?,
        amount: Int?,
        id: Long,
    ) {
        driver.execute(-697826958, """UPDATE prize_pool SET position = ?, percentage = ?, amount = ? WHERE id = ?""", 4)
         {
            bindLong(0, position.toLong())
            bindDouble(1, percentage)
            bindLong(2, amount?.toLong())
            bindLong(3, id)
        }
        notifyQueries(-697826958) { emit ->
            emit("prize_pool")
        }
    }

    public fun deletePrizePoolById(id: Long) {
        driver.execute(1743190722, """DELETE FROM prize_pool WHERE id = ?""", 1)  {
            bindLong(0, id)
        }
        notifyQueries(1743190722) { emit ->
            emit("prize_pool")
        }
    }

    public fun deleteAllPrizePools() {
        // Clears every prize position, so a caller rebuilding the table must insert all positions
        // again afterwards.
        driver.execute(-897180184, """DELETE FROM prize_pool""", 0)
        notifyQueries(-897180184) { emit ->
            emit("prize_pool")
        }
    }

    public fun insertNewSavedLayout(name: String, layoutJson: String) {
        // layoutJson is stored as given. No parsing or validation happens here.
        driver.execute(-1161998051, """INSERT INTO saved_layouts(name, layoutJson) VALUES (?, ?)""", 2)  {
            bindString(0, name)
            bindString(1, layoutJson)
        }
        notifyQueries(-1161998051) { emit ->
            emit("saved_layouts")
        }
    }

    public fun updateSavedLayout(
        name: String,
        layoutJson: String,
        id: Long,
    ) {
        // Saved layouts have no delete-all statement. Rows are only removed one id at a time.
        driver.execute(667006389, """UPDATE saved_layouts SET name = ?, layoutJson = ? WHERE id = ?""", 3)  {
            bindString(0, name)
            bindString(1, layoutJson)
            bindLong(2, id)
        }
        notifyQueries(667006389) { emit ->
            emit("saved_layouts")
        }
    }

    public fun deleteSavedLayoutById(id: Long) {
        driver.execute(359904773, """DELETE FROM saved_layouts WHERE id = ?""", 1)  {
            bindLong(0, id)
        }
        notifyQueries(359904773) { emit ->
            emit("saved_layouts")
        }
    }

    public fun insertTournamentSettings(tournament_settings: Tournament_settings) {
        // INSERT OR REPLACE keys on the bound id. A row with the same id, or with any other unique
        // conflict, is deleted and the new row inserted, so saving twice with one id keeps a
        // single settings row. The 81 columns, 81 placeholders and bind indexes 0 to 80 must line
        // up exactly.
        driver.execute(446561656,
            """
            |INSERT OR REPLACE INTO tournament_settings (id, buyInPrice, buyInChips, buyInCount, rebuyPrice, rebuyChips, rebuyCount, addonPrice, addonChips, addonCount, reEntryPrice, reEntryChips, reEntryCount, bonusChipsPrice, bonusChipsChips, bonusChipsCount, dealerAddonPrice, dealerAddonChips, dealerAddonCount, premiumBuyInChips, premiumBuyInCount, currentTournamentHistoryId, selectedBlindStructureId, rakeType, rakePercentage, rakeAmount, backgroundImagePath, textColor, borderColor, accentColor, displayPlayerAs, layoutTimerX, layoutTimerY, layoutCurrentLevelX, layoutCurrentLevelY, layoutNextLevelX, layoutNextLevelY, layoutTournamentX, layoutTournamentY, layoutPrizeX, layoutPrizeY, layoutPlayersX, layoutPlayersY, layoutAverageX, layoutAverageY, layoutTotalX, layoutTotalY, layoutActiveX, layoutActiveY, layoutTimerZ, layoutCurrentLevelZ, layoutNextLevelZ, layoutTournamentZ, layoutPrizeZ, layoutPlayersZ, layoutAverageZ, layoutTotalZ, layoutActiveZ, layoutTimerScale, layoutCurrentLevelScale, layoutNextLevelScale, layoutTournamentScale, layoutPrizeScale, layoutPlayersScale, layoutAverageScale, layoutTotalScale, layoutActiveScale, layoutTimerVisible, layoutCurrentLevelVisible, layoutNextLevelVisible, layoutTournamentVisible, layoutPrizeVisible, layoutPlayersVisible, layoutAverageVisible, layoutTotalVisible, layoutActiveVisible, layoutSlot1Type, layoutSlot2Type, layoutSlot3Type, httpServerEnabled, colorPalette) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 81)  {
            // The id is bound explicitly rather than left for the database to assign, which is
            // what makes the replace target a known row.
            bindLong(0, tournament_settings.id)
            bindDouble(1, tournament_settings.buyInPrice)
            bindLong(2, tournament_settings.buyInChips.toLong())
            bindLong(3, tournament_settings.buyInCount.toLong())
            bindDouble(4, tournament_settings.rebuyPrice)
            bindLong(5, tournament_settings.rebuyChips.toLong())
            bindLong(6, tournament_settings.rebuyCount.toLong())
            bindDouble(7, tournament_settings.addonPrice)
            bindLong(8, tournament_settings.addonChips.toLong())
            bindLong(9, tournament_settings.addonCount.toLong())
            bindDouble(10, tournament_settings.reEntryPrice)
            bindLong(11, tournament_settings.reEntryChips.toLong())
            bindLong(12, tournament_settings.reEntryCount.toLong())
            bindDouble(13, tournament_settings.bonusChipsPrice)
            bindLong(14, tournament_settings.bonusChipsChips.toLong())
            bindLong(15, tournament_settings.bonusChipsCount.toLong())
            bindDouble(16, tournament_settings.dealerAddonPrice)
            bindLong(17, tournament_settings.dealerAddonChips.toLong())
            bindLong(18, tournament_settings.dealerAddonCount.toLong())
            bindLong(19, tournament_settings.premiumBuyInChips.toLong())
            bindLong(20, tournament_settings.premiumBuyInCount.toLong())
            // Both reference ids may be null and are then stored as SQL NULL.
            bindLong(21, tournament_settings.currentTournamentHistoryId)
            bindLong(22, tournament_settings.selectedBlindStructureId)
            bindString(23, tournament_settings.rakeType)
            bindDouble(24, tournament_settings.rakePercentage)
            bindDouble(25, tournament_settings.rakeAmount)
            bindString(26, tournament_settings.backgroundImagePath)
            bindString(27, tournament_settings.textColor)
            bindString(28, tournament_settings.borderColor)
            bindString(29, tournament_settings.accentColor)
            bindString(30, tournament_settings.displayPlayerAs)
            bindDouble(31, tournament_settings.layoutTimerX)
            bindDouble(32, tournament_settings.layoutTimerY)
            bindDouble(33, tournament_settings.layoutCurrentLevelX)
            bindDouble(34, tournament_settings.layoutCurrentLevelY)
            bindDouble(35, tournament_settings.layoutNextLevelX)
            bindDouble(36, tournament_settings.layoutNextLevelY)
            bindDouble(37, tournament_settings.layoutTournamentX)
            bindDouble(38, tournament_settings.layoutTournamentY)
            bindDouble(39, tournament_settings.layoutPrizeX)
            bindDouble(40, tournament_settings.layoutPrizeY)
            bindDouble(41, tournament_settings.layoutPlayersX)
            bindDouble(42, tournament_settings.layoutPlayersY)
            bindDouble(43, tournament_settings.layoutAverageX)
            bindDouble(44, tournament_settings.layoutAverageY)
            bindDouble(45, tournament_settings.layoutTotalX)
            bindDouble(46, tournament_settings.layoutTotalY)
            bindDouble(47, tournament_settings.layoutActiveX)
            bindDouble(48, tournament_settings.layoutActiveY)
            // The Z and Scale values are widened to Double and stored as REAL, unlike the X and Y
            // values above, which are already Double.
            bindDouble(49, tournament_settings.layoutTimerZ.toDouble())
            bindDouble(50, tournament_settings.layoutCurrentLevelZ.toDouble())
            bindDouble(51, tournament_settings.layoutNextLevelZ.toDouble())
            bindDouble(52, tournament_settings.layoutTournamentZ.toDouble())
            bindDouble(53, tournament_settings.layoutPrizeZ.toDouble())
            bindDouble(54, tournament_settings.layoutPlayersZ.toDouble())
            bindDouble(55, tournament_settings.layoutAverageZ.toDouble())
            bindDouble(56, tournament_settings.layoutTotalZ.toDouble())
            bindDouble(57, tournament_settings.layoutActiveZ.toDouble())
            bindDouble(58, tournament_settings.layoutTimerScale.toDouble())
            bindDouble(59, tournament_settings.layoutCurrentLevelScale.toDouble())
            bindDouble(60, tournament_settings.layoutNextLevelScale.toDouble())
            bindDouble(61, tournament_settings.layoutTournamentScale.toDouble())
            bindDouble(62, tournament_settings.layoutPrizeScale.toDouble())
            bindDouble(63, tournament_settings.layoutPlayersScale.toDouble())
            bindDouble(64, tournament_settings.layoutAverageScale.toDouble())
            bindDouble(65, tournament_settings.layoutTotalScale.toDouble())
            bindDouble(66, tournament_settings.layoutActiveScale.toDouble())
            // The nine visibility flags follow the same element order as the X, Y, Z and Scale
            // groups: Timer, CurrentLevel, NextLevel, Tournament, Prize, Players, Average, Total,
            // Active.
            bindBoolean(67, tournament_settings.layoutTimerVisible)
            bindBoolean(68, tournament_settings.layoutCurrentLevelVisible)
            bindBoolean(69, tournament_settings.layoutNextLevelVisible)
            bindBoolean(70, tournament_settings.layoutTournamentVisible)
            bindBoolean(71, tournament_settings.layoutPrizeVisible)
            bindBoolean(72, tournament_settings.layoutPlayersVisible)
            bindBoolean(73, tournament_settings.layoutAverageVisible)
            bindBoolean(74, tournament_settings.layoutTotalVisible)
            bindBoolean(75, tournament_settings.layoutActiveVisible)
            bindString(76, tournament_settings.layoutSlot1Type)
            bindString(77, tournament_settings.layoutSlot2Type)
            bindString(78, tournament_settings.layoutSlot3Type)
            // The server flag is stored with the rest of the settings, so it is replaced along
            // with them on every save.
            bindBoolean(79, tournament_settings.httpServerEnabled)
            bindString(80, tournament_settings.colorPalette)
        }
        notifyQueries(446561656) { emit ->
            emit("tournament_settings")
        }
    }

    public fun insertNewTournamentHistory(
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
    ) {
        // The placeholder groups are spaced to mirror the column groups on the lines above (4, 7,
        // 6, 7, 3, 2, 5, 4, 2), which makes a miscount easy to spot. There are 40 values in total,
        // and id is left to the database to assign.
        driver.execute(311000567, """
            |INSERT INTO tournament_history(
            |    startedAt, updatedAt, name, blindStructureName,
            |    buyInCount, rebuyCount, addonCount, reEntryCount, bonusChipsCount, dealerAddonCount, premiumBuyInCount,
            |    buyInPrice, rebuyPrice, addonPrice, reEntryPrice, bonusChipsPrice, dealerAddonPrice,
            |    buyInChips, rebuyChips, addonChips, reEntryChips, bonusChipsChips, dealerAddonChips, premiumBuyInChips,
            |    rakeType, rakePercentage, rakeAmount,
            |    totalPrizePool, prizePoolAfterRake,
            |    totalPlayers, activePlayers, totalTournamentChips, manualAssignedChips, prizePlaces,
            |    hasPlayerStats, timerRunning, currentLevelIndex, timeRemainingSeconds,
            |    playersJson, prizesJson
            |) VALUES (?,?,?,?, ?,?,?,?,?,?,?, ?,?,?,?,?,?, ?,?,?,?,?,?,?, ?,?,?, ?,?, ?,?,?,?,?, ?,?,?,?, ?,?)
            """.trimMargin(), 40)  {
            // startedAt and updatedAt are stored exactly as passed. No clock is read here.
            bindLong(0, startedAt)
            bindLong(1, updatedAt)
            bindString(2, name)
            bindString(3, blindStructureName)
            bindLong(4, buyInCount.toLong())
            bindLong(5, rebuyCount.toLong())
            bindLong(6, addonCount.toLong())
            bindLong(7, reEntryCount.toLong())
            bindLong(8, bonusChipsCount.toLong())
            bindLong(9, dealerAddonCount.toLong())
            bindLong(10, premiumBuyInCount.toLong())
            bindDouble(11, buyInPrice)
            bindDouble(12, rebuyPrice)
            bindDouble(13, addonPrice)
            bindDouble(14, reEntryPrice)
            bindDouble(15, bonusChipsPrice)
            bindDouble(16, dealerAddonPrice)
            bindLong(17, buyInChips.toLong())
            bindLong(18, rebuyChips.toLong())
            bindLong(19, addonChips.toLong())
            bindLong(20, reEntryChips.toLong())
            bindLong(21, bonusChipsChips.toLong())
            bindLong(22, dealerAddonChips.toLong())
            bindLong(23, premiumBuyInChips.toLong())
            bindString(24, rakeType)
            bindDouble(25, rakePercentage)
            bindDouble(26, rakeAmount)
            bindDouble(27, totalPrizePool)
            bindDouble(28, prizePoolAfterRake)
            bindLong(29, totalPlayers.toLong())
            bindLong(30, activePlayers.toLong())
            bindLong(31, totalTournamentChips.toLong())
            bindLong(32, manualAssignedChips.toLong())
            bindLong(33, prizePlaces.toLong())
            bindBoolean(34, hasPlayerStats)
            bindBoolean(35, timerRunning)
            bindLong(36, currentLevelIndex.toLong())
            bindLong(37, timeRemainingSeconds.toLong())
            // playersJson and prizesJson are stored as opaque text. They are non-null, so callers
            // must pass a string even when there are no players or prizes.
            bindString(38, playersJson)
            bindString(39, prizesJson)
        }
        notifyQueries(311000567) { emit ->
            emit("tournament_history")
        }
    }

    public fun updateTournamentHistory(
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
        id: Long,
    ) {
        // Overwrites all 40 data columns of one row. As with the player update, partial changes
        // require passing the current values of every other column.
        driver.execute(73797775, """
            |UPDATE tournament_history SET
            |    startedAt = ?, updatedAt = ?, name = ?, blindStructureName = ?,
            |    buyInCount = ?, rebuyCount = ?, addonCount = ?, reEntryCount = ?, bonusChipsCount = ?, dealerAddonCount = ?, premiumBuyInCount = ?,
            |    buyInPrice = ?, rebuyPrice = ?, addonPrice = ?, reEntryPrice = ?, bonusChipsPrice = ?, dealerAddonPrice = ?,
            |    buyInChips = ?, rebuyChips = ?, addonChips = ?, reEntryChips = ?, bonusChipsChips = ?, dealerAddonChips = ?, premiumBuyInChips = ?,
            |    rakeType = ?, rakePercentage = ?, rakeAmount = ?,
            |    totalPrizePool = ?, prizePoolAfterRake = ?,
            |    totalPlayers = ?, activePlayers = ?, totalTournamentChips = ?, manualAssignedChips = ?, prizePlaces = ?,
            |    hasPlayerStats = ?, timerRunning = ?, currentLevelIndex = ?, timeRemainingSeconds = ?,
            |    playersJson = ?, prizesJson = ?
            |WHERE id = ?
            """.trimMargin(), 41)  {
            bindLong(0, startedAt)
            bindLong(1, updatedAt)
            bindString(2, name)
            bindString(3, blindStructureName)
            bindLong(4, buyInCount.toLong())
            bindLong(5, rebuyCount.toLong())
            bindLong(6, addonCount.toLong())
            bindLong(7, reEntryCount.toLong())
            bindLong(8, bonusChipsCount.toLong())
            bindLong(9, dealerAddonCount.toLong())
            bindLong(10, premiumBuyInCount.toLong())
            bindDouble(11, buyInPrice)
            bindDouble(12, rebuyPrice)
            bindDouble(13, addonPrice)
            bindDouble(14, reEntryPrice)
            bindDouble(15, bonusChipsPrice)
            bindDouble(16, dealerAddonPrice)
            bindLong(17, buyInChips.toLong())
            bindLong(18, rebuyChips.toLong())
            bindLong(19, addonChips.toLong())
            bindLong(20, reEntryChips.toLong())
            bindLong(21, bonusChipsChips.toLong())
            bindLong(22, dealerAddonChips.toLong())
            bindLong(23, premiumBuyInChips.toLong())
            bindString(24, rakeType)
            bindDouble(25, rakePercentage)
            bindDouble(26, rakeAmount)
            bindDouble(27, totalPrizePool)
            bindDouble(28, prizePoolAfterRake)
            bindLong(29, totalPlayers.toLong())
            bindLong(30, activePlayers.toLong())
            bindLong(31, totalTournamentChips.toLong())
            bindLong(32, manualAssignedChips.toLong())
            bindLong(33, prizePlaces.toLong())
            bindBoolean(34, hasPlayerStats)
            bindBoolean(35, timerRunning)
            bindLong(36, currentLevelIndex.toLong())
            bindLong(37, timeRemainingSeconds.toLong())
            bindString(38, playersJson)
            bindString(39, prizesJson)
            // id is bound at index 40, after the 40 SET values, matching the trailing WHERE
            // clause.
            bindLong(40, id)
        }
        // This notifies the same table the keyed select reads, so an open query on this history
        // row re-runs after the update.
        notifyQueries(73797775) { emit ->
            emit("tournament_history")
        }
    }
}
