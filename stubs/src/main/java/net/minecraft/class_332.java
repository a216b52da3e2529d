// Stand-in for the game: DrawContext; each draw is printed, not rendered.
package net.minecraft;

import java.util.function.Consumer;

public class class_332 {
    private final Consumer<String> out;
    private boolean blurred;

    public class_332(Consumer<String> out) { this.out = out; }

    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        boolean found = getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        print("texture " + texture + " at " + x + "," + y + " " + width + "x" + height + (found ? " (found)" : " (missing)"));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " " + String.format("0x%08X", color));
    }

    /** The game blurs what lies behind a screen once per frame and fails on a second blur. */
    public void blur() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        print("blur");
    }

    public void print(String line) { out.accept(line); }
}
