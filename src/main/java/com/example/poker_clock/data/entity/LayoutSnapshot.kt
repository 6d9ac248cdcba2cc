/*
 * Holds the layout part of the tournament settings as its own value: position, stacking index,
 * size factor and visibility for each of nine screen elements, the kinds shown in three bottom
 * gauge slots, and the background image path. The companion `from` copies these fields out of a
 * `TournamentSettings`, and `applyTo` writes them back through `copy`, so every other settings
 * field keeps its value. A capture followed by an apply gives back the same layout field for
 * field, because each direction lists the same 49 fields. Nothing here checks or clamps a value;
 * each one passes through as given.
 */
package com.example.poker_clock.data.entity

/**
 * Each default here is the layout used when a field is not given. For example, the timer sits at
 * (0.34, 0.00) with scale 0.90, and both level panels sit at y 0.06 with scale 0.80. The default Z
 * values give the nine elements the distinct numbers 1 through 9, so no two elements share a
 * value. The slot types default to the strings "tournament", "prize" and "players" for slots 1 to
 * 3. A field added to this constructor has to be added to both `applyTo` and `from` as well. If it
 * is left out of `applyTo`, applying a snapshot leaves that setting unchanged. If it is left out
 * of `from`, a capture stores the constructor default instead of the real value. Because this is a
 * data class, `==` compares all fields, so two snapshots taken from settings with the same layout
 * are equal. `backgroundImagePath` defaults to null, and `applyTo` copies it without a null check.
 * Applying a snapshot built only from defaults therefore sets the settings' background path to
 * null and clears any image that was set.
 */
data class LayoutSnapshot(
    // ===== 그리드 위치 (0~1) =====
    val layoutTimerX: Float = 0.34f,
    val layoutTimerY: Float = 0.00f,
    val layoutCurrentLevelX: Float = 0.16f,
    val layoutCurrentLevelY: Float = 0.06f,
    val layoutNextLevelX: Float = 0.67f,
    val layoutNextLevelY: Float = 0.06f,
    val layoutTournamentX: Float = 0.01f,
    val layoutTournamentY: Float = 0.46f,
    val layoutPrizeX: Float = 0.34f,
    val layoutPrizeY: Float = 0.46f,
    val layoutPlayersX: Float = 0.67f,
    val layoutPlayersY: Float = 0.46f,
    val layoutAverageX: Float = 0.08f,
    val layoutAverageY: Float = 0.38f,
    val layoutTotalX: Float = 0.43f,
    val layoutTotalY: Float = 0.38f,
    val layoutActiveX: Float = 0.75f,
    val layoutActiveY: Float = 0.38f,

    // ===== Z-Index =====
    val layoutTimerZ: Int = 4,
    val layoutCurrentLevelZ: Int = 5,
    val layoutNextLevelZ: Int = 6,
    val layoutTournamentZ: Int = 1,
    val layoutPrizeZ: Int = 2,
    val layoutPlayersZ: Int = 3,
    val layoutAverageZ: Int = 7,
    val layoutTotalZ: Int = 8,
    val layoutActiveZ: Int = 9,

    // ===== 크기 배율 =====
    val layoutTimerScale: Float = 0.90f,
    val layoutCurrentLevelScale: Float = 0.80f,
    val layoutNextLevelScale: Float = 0.80f,
    val layoutTournamentScale: Float = 1.0f,
    val layoutPrizeScale: Float = 1.0f,
    val layoutPlayersScale: Float = 1.0f,
    val layoutAverageScale: Float = 1.0f,
    val layoutTotalScale: Float = 1.0f,
    val layoutActiveScale: Float = 1.0f,

    // ===== 표시/숨김 =====
    val layoutTimerVisible: Boolean = true,
    val layoutCurrentLevelVisible: Boolean = true,
    val layoutNextLevelVisible: Boolean = true,
    val layoutTournamentVisible: Boolean = true,
    val layoutPrizeVisible: Boolean = true,
    val layoutPlayersVisible: Boolean = true,
    val layoutAverageVisible: Boolean = true,
    val layoutTotalVisible: Boolean = true,
    val layoutActiveVisible: Boolean = true,

    // ===== 하단 게이지 슬롯 =====
    val layoutSlot1Type: String = "tournament",
    val layoutSlot2Type: String = "prize",
    val layoutSlot3Type: String = "players",

    val backgroundImagePath: String? = null,
) {
    /** `settings` 에 이 스냅샷의 레이아웃 필드를 적용한 새 객체 반환. */
    fun applyTo(settings: TournamentSettings): TournamentSettings = settings.copy(
        backgroundImagePath = backgroundImagePath,
        layoutTimerX = layoutTimerX,
        layoutTimerY = layoutTimerY,
        layoutCurrentLevelX = layoutCurrentLevelX,
        layoutCurrentLevelY = layoutCurrentLevelY,
        layoutNextLevelX = layoutNextLevelX,
        layoutNextLevelY = layoutNextLevelY,
        layoutTournamentX = layoutTournamentX,
        layoutTournamentY = layoutTournamentY,
        layoutPrizeX = layoutPrizeX,
        layoutPrizeY = layoutPrizeY,
        layoutPlayersX = layoutPlayersX,
        layoutPlayersY = layoutPlayersY,
        layoutAverageX = layoutAverageX,
        layoutAverageY = layoutAverageY,
        layoutTotalX = layoutTotalX,
        layoutTotalY = layoutTotalY,
        layoutActiveX = layoutActiveX,
        layoutActiveY = layoutActiveY,
        layoutTimerZ = layoutTimerZ,
        layoutCurrentLevelZ = layoutCurrentLevelZ,
        layoutNextLevelZ = layoutNextLevelZ,
        layoutTournamentZ = layoutTournamentZ,
        layoutPrizeZ = layoutPrizeZ,
        layoutPlayersZ = layoutPlayersZ,
        layoutAverageZ = layoutAverageZ,
        layoutTotalZ = layoutTotalZ,
        layoutActiveZ = layoutActiveZ,
        layoutTimerScale = layoutTimerScale,
        layoutCurrentLevelScale = layoutCurrentLevelScale,
        layoutNextLevelScale = layoutNextLevelScale,
        layoutTournamentScale = layoutTournamentScale,
        layoutPrizeScale = layoutPrizeScale,
        layoutPlayersScale = layoutPlayersScale,
        layoutAverageScale = layoutAverageScale,
        layoutTotalScale = layoutTotalScale,
        layoutActiveScale = layoutActiveScale,
        layoutTimerVisible = layoutTimerVisible,
        layoutCurrentLevelVisible = layoutCurrentLevelVisible,
        layoutNextLevelVisible = layoutNextLevelVisible,
        layoutTournamentVisible = layoutTournamentVisible,
        layoutPrizeVisible = layoutPrizeVisible,
        layoutPlayersVisible = layoutPlayersVisible,
        layoutAverageVisible = layoutAverageVisible,
        layoutTotalVisible = layoutTotalVisible,
        layoutActiveVisible = layoutActiveVisible,
        layoutSlot1Type = layoutSlot1Type,
        layoutSlot2Type = layoutSlot2Type,
        layoutSlot3Type = layoutSlot3Type
    )

    // `from` reads each layout field straight from `settings`, so the snapshot takes whatever
    // values the settings hold and none of the defaults above. The defaults apply only to a
    // snapshot built by calling the constructor directly. The new snapshot does not read from
    // `settings` after it is built, so later edits to those settings do not change it. Used with
    // `applyTo`, it can take the layout from one settings object and apply it to another whose
    // non-layout fields differ.
    companion object {
        /** `settings` 의 현재 레이아웃 필드로 스냅샷 생성. */
        fun from(settings: TournamentSettings): LayoutSnapshot = LayoutSnapshot(
            layoutTimerX = settings.layoutTimerX,
            layoutTimerY = settings.layoutTimerY,
            layoutCurrentLevelX = settings.layoutCurrentLevelX,
            layoutCurrentLevelY = settings.layoutCurrentLevelY,
            layoutNextLevelX = settings.layoutNextLevelX,
            layoutNextLevelY = settings.layoutNextLevelY,
            layoutTournamentX = settings.layoutTournamentX,
            layoutTournamentY = settings.layoutTournamentY,
            layoutPrizeX = settings.layoutPrizeX,
            layoutPrizeY = settings.layoutPrizeY,
            layoutPlayersX = settings.layoutPlayersX,
            layoutPlayersY = settings.layoutPlayersY,
            layoutAverageX = settings.layoutAverageX,
            layoutAverageY = settings.layoutAverageY,
            layoutTotalX = settings.layoutTotalX,
            layoutTotalY = settings.layoutTotalY,
            layoutActiveX = settings.layoutActiveX,
            layoutActiveY = settings.layoutActiveY,
            layoutTimerZ = settings.layoutTimerZ,
            layoutCurrentLevelZ = settings.layoutCurrentLevelZ,
            layoutNextLevelZ = settings.layoutNextLevelZ,
            layoutTournamentZ = settings.layoutTournamentZ,
            layoutPrizeZ = settings.layoutPrizeZ,
            layoutPlayersZ = settings.layoutPlayersZ,
            layoutAverageZ = settings.layoutAverageZ,
            layoutTotalZ = settings.layoutTotalZ,
            layoutActiveZ = settings.layoutActiveZ,
            layoutTimerScale = settings.layoutTimerScale,
            layoutCurrentLevelScale = settings.layoutCurrentLevelScale,
            layoutNextLevelScale = settings.layoutNextLevelScale,
            layoutTournamentScale = settings.layoutTournamentScale,
            layoutPrizeScale = settings.layoutPrizeScale,
            layoutPlayersScale = settings.layoutPlayersScale,
            layoutAverageScale = settings.layoutAverageScale,
            layoutTotalScale = settings.layoutTotalScale,
            layoutActiveScale = settings.layoutActiveScale,
            layoutTimerVisible = settings.layoutTimerVisible,
            layoutCurrentLevelVisible = settings.layoutCurrentLevelVisible,
            layoutNextLevelVisible = settings.layoutNextLevelVisible,
            layoutTournamentVisible = settings.layoutTournamentVisible,
            layoutPrizeVisible = settings.layoutPrizeVisible,
            layoutPlayersVisible = settings.layoutPlayersVisible,
            layoutAverageVisible = settings.layoutAverageVisible,
            layoutTotalVisible = settings.layoutTotalVisible,
            layoutActiveVisible = settings.layoutActiveVisible,
            layoutSlot1Type = settings.layoutSlot1Type,
            layoutSlot2Type = settings.layoutSlot2Type,
            layoutSlot3Type = settings.layoutSlot3Type,
            backgroundImagePath = settings.backgroundImagePath
        )
    }
}
