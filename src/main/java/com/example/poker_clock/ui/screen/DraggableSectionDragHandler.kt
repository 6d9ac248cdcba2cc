/*
 * Moves a section by pointer drag and keeps its position in localX and localY as fractions of
 * widthPx and heightPx. A drag start brings the section to front and sets isDragging. An end or
 * cancel passes the position to onPositionPersist and clears the flag.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class DraggableSectionDragHandler(
    private val onBringToFront: () -> Unit,
    private val isDragging: MutableState<Boolean>,
    private val onPositionPersist: (Float, Float) -> Unit,
    private val localX: MutableFloatState,
    private val localY: MutableFloatState,
    private val widthPx: Float,
    private val heightPx: Float,
) {
    /** Runs the drag gesture; called from Modifier.pointerInput as `with(handler) { invoke() }`. */
    suspend fun PointerInputScope.invoke() {
        // Each delta is divided by the size, so 100 px on a 400 px width adds 0.25. The result is
        // clamped to -0.25..1.25, which lets a section hang partly off an edge. Consuming the
        // change keeps other handlers from acting on it.
        detectDragGestures(
            onDragStart = {
                onBringToFront()
                isDragging.value = true
            },
            onDragEnd = {
                onPositionPersist(localX.floatValue, localY.floatValue)
                isDragging.value = false
            },
            onDragCancel = {
                onPositionPersist(localX.floatValue, localY.floatValue)
                isDragging.value = false
            },
            onDrag = { change, dragAmount ->
                change.consume()
                localX.floatValue = (localX.floatValue + dragAmount.x / widthPx).coerceIn(-0.25f, 1.25f)
                localY.floatValue = (localY.floatValue + dragAmount.y / heightPx).coerceIn(-0.25f, 1.25f)
            },
        )
    }
}
