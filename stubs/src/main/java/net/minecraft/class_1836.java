// Stand-in for the game: TooltipType; tooltip kinds are not modelled (the host passes null).
package net.minecraft;

public interface class_1836 {}
