// Stand-in for the game: TooltipDisplayComponent; not modelled (the host passes null).
package net.minecraft;

public final class class_10712 {}
