package com.evdazo.nps_aim.pdf

/**
 * Each code is set explicitly, so reordering entries leaves values unchanged.
 */
enum class GestureType(val code: Int) {
  DRAG(0), // Drag gesture
  PAINT(1), // Mark gesture
  ERASER(2), // Eraser gesture
}
