// Stand-in for the game: ButtonWidget and its builder.
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    private class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    private class_4185(class_7840 b) {
        this.message = b.message;
        this.onPress = b.onPress;
        this.x = b.x;
        this.y = b.y;
        this.width = b.width;
        this.height = b.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 message() { return message; }

    /** A click: an inactive button does nothing. */
    public void press() {
        // Only the active flag gates a click here; the game's mouse handling also requires the
        // button to be visible.
        if (field_22763) onPress.onPress(this);
    }

    void render(class_332 context) {
        context.print("button " + message.getString() + " at " + x + "," + y + " " + width + "x" + height
                + (field_22763 ? " active" : " inactive"));
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
