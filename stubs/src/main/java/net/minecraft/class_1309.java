// Stand-in for the game: LivingEntity, what damage and death events are about.
package net.minecraft;

public abstract class class_1309 {}
