// Stand-in for the game: World.
package net.minecraft;

/**
 * Holds only the client flag, unlike the game's World.
 */
public abstract class class_1937 {
    private final boolean client;

    protected class_1937(boolean client) { this.client = client; }

    public boolean method_8608() { return client; }

    public abstract class_7225.class_7874 method_30349();
}
