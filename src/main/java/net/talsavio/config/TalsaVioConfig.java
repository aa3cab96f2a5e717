/*
 * Builds the common Forge config spec once, in a static initializer, with two boolean options
 * under an "ai" section: raptor block digging, which defaults to true, and carnivores always
 * hunting, which defaults to false.
 */
package net.talsavio.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TalsaVioConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec.BooleanValue RAPTORS_DIG_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue CARNIVORES_ALWAYS_HUNT;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("ai");
        RAPTORS_DIG_BLOCKS = builder
                .comment("Allows velociraptors to dig short tunnels through soft blocks while pursuing players.")
                .define("raptorsDigBlocks", true);
        CARNIVORES_ALWAYS_HUNT = builder
                .comment("Allows carnivores to hunt valid prey even when their hunger is above the normal hunting threshold.")
                .define("carnivoresAlwaysHunt", false);
        // pop closes the "ai" section before build, so the keys are stored as ai.raptorsDigBlocks
        // and ai.carnivoresAlwaysHunt.
        builder.pop();
        COMMON_SPEC = builder.build();
    }

    private TalsaVioConfig() {
    }
}
