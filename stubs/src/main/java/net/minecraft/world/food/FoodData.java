// Stand-in for Minecraft FoodData: a player's food level (full here; nothing drains it).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { return foodLevel; }
}
