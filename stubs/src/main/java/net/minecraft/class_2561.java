// Stand-in for the game: Text, with its Style.
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43470(String text) { return new class_5250(text, null); }

    /** Read from the mod's lang file; a missing key reads as itself. */
    static class_5250 method_43471(String key) { return new class_5250(null, key); }

    String getString();

    class_5250 method_27661();

    /** What a player reads: formatting codes left out, a clickable part followed by its command. */
    String display();

    record Style(class_2558 clickEvent, Integer color, Boolean italic) {

        public Style method_10958(class_2558 clickEvent) { return new Style(clickEvent, color, italic); }

        public Style method_36139(int color) { return new Style(clickEvent, color, italic); }

        public Style method_10978(Boolean italic) { return new Style(clickEvent, color, italic); }
    }
}
