// Stand-in for the game: ScreenHandlerType, the kind a handler is and its screen is registered for.
package net.minecraft;

public class class_3917<T extends class_1703> {}
