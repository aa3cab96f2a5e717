// Stand-in for Minecraft MobEffect: a kind of status effect (registered in MobEffects).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect() {}
}
