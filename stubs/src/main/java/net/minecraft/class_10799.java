// Stand-in for the game: RenderPipelines, the one the mod draws its background with.
package net.minecraft;

public final class class_10799 {
    public static final class_10799 field_56883 = new class_10799();
}
