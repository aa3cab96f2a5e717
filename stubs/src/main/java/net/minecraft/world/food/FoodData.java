// Stand-in for Minecraft FoodData: a player's food level and saturation, raised by eating (nothing drains them).
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    private float saturationLevel = 5;

    public int m_38702_() { return foodLevel; }
    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition);
        saturationLevel = Math.min(foodLevel, saturationLevel + food.nutrition * food.saturationModifier * 2);
    }
}
