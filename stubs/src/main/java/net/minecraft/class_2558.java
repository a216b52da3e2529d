// Stand-in for the game: ClickEvent, with the run-command kind.
package net.minecraft;

public interface class_2558 {
    record class_10610(String command) implements class_2558 {}
}
