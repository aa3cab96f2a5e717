// Stand-in for Minecraft DamageType: a kind of damage, named by its message id.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {}
