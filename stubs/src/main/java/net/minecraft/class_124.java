// Stand-in for the game: Formatting, the colour the mod uses.
package net.minecraft;

public enum class_124 {
    field_1065(0xFFAA00);

    public final int color;

    class_124(int color) { this.color = color; }
}
