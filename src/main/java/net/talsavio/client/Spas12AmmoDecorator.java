package net.talsavio.client;

import net.talsavio.item.custom.Spas12Item;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;

public class Spas12AmmoDecorator implements IItemDecorator {
    @Override
    public boolean render(GuiGraphics graphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        // Shows the shotgun's ammo count in place of a stack count.
        int ammo = Spas12Item.ammo(stack);
        String text = String.valueOf(ammo);

        // Draw the text in front of the item model.
        int zOverride = 300;

        // Turn red when empty
        int color = ammo <= 0 ? 0xFF5555 : 0xFFFFFF;

        // Push and pop bracket the z shift so later slot rendering is not moved forward.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, zOverride);

        // Draw at the vanilla stack count position.
        graphics.m_280056_(
            font,
            text,
            xOffset + 19 - font.m_92895_(text),
            yOffset + 9,
            color,
            true
        );

        graphics.m_280168_().m_85849_();

        // Returning false leaves vanilla decorations such as the durability bar to render as well.
        return false;
    }
}
