/*
 * Draws the computer container screen as a background only, with no progress bars and an empty
 * m_280003_. The background is a 183-pixel-wide, full-height crop of a 256x256 sheet, placed at an
 * origin that m_7856_ moves 35 right and 6 down. m_88315_ runs m_280273_, then the inherited
 * drawing, then m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.ComputerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ComputerScreen extends AbstractContainerScreen<ComputerMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/computer_gui.png");

    public ComputerScreen(ComputerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        this.f_97726_ = 256;
        this.f_97727_ = 256;

        this.f_97731_ = 154;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // Only columns 0–182 of the sheet are shown. f_97726_ and f_97727_, both set to 256 in the
        // constructor, are passed as the sheet size, so UV coordinates map one to one onto texture
        // pixels.
        graphics.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_,
                0,
                0,
                183, f_97727_, f_97726_, f_97727_
        );
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, delta);

        m_280072_(graphics, mouseX, mouseY);
    }
}
