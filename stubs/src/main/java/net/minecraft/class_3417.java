// Stand-in for the game: SoundEvents, the one the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final Entry field_14622 = new Entry(class_2960.method_60655("minecraft", "block.note_block.pling"));

    /** A registry entry of a sound event; the event is its id here. */
    public record Entry(class_2960 comp_349) {}
}
