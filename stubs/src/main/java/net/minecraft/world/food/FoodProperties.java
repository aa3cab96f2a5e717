// Stand-in for Minecraft FoodProperties: nutrition, saturation and meat flag of a food item.
package net.minecraft.world.food;

public class FoodProperties {
    final int nutrition;
    final float saturationModifier;
    private final boolean meat;

    FoodProperties(int nutrition, float saturationModifier, boolean meat) { this.nutrition = nutrition; this.saturationModifier = saturationModifier; this.meat = meat; }
    public boolean m_38746_() { return meat; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean meat;
        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturationModifier = s; return this; }
        public Builder m_38757_() { meat = true; return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, meat); }
    }
}
