// Stand-in for the game: ActionResult of using an item.
package net.minecraft;

public enum class_1269 { field_5812, field_5814, PASS }
