/*
 * Draws the container screen for SynthetizerMenu: a cropped 256x256 background, a progress bar
 * computed from f_97732_'s raw progress and maximum, and the f_169604_ label. m_7856_ shifts the
 * origin for all blits. m_88315_ wraps the inherited drawing between m_280273_ and m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.SynthetizerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SynthetizerScreen extends AbstractContainerScreen<SynthetizerMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/synthetizer_gui.png");

    public SynthetizerScreen(SynthetizerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // Texture réelle
        this.f_97726_ = 256;
        this.f_97727_ = 256;

        // Position du label de l'inventaire joueur
        this.f_97731_ = 102;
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

        // Dessin du fond, crop de 183x256
        graphics.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_, 0, 0,
                183, f_97727_,
                f_97726_, f_97727_
        );

        // Only a positive progress draws the bar, so a progress of 0 shows nothing even though the
        // width below is floored at 1.
        if (f_97732_.getProgress() > 0)
        {
            // Scales to 70 pixels, with the maximum floored at 1 to avoid division by zero. For
            // example, 30 of 60 gives 35 pixels, while 1 of 100 rounds down to 0 and is lifted to
            // 1 so that any started progress stays visible.
            int progressWidth = Math.max(
                    1,
                    f_97732_.getProgress() * 70 / Math.max(1, f_97732_.getMaxProgress())
            );

            // The bar is 16 pixels tall at (67, 33), read from sprite (185, 0), right of the
            // 183-pixel background crop.
            graphics.m_280163_(
                TEXTURE,
                f_97735_ + 67, f_97736_ + 33,
                    185, 0,
                    progressWidth,
                    16,
                    256,
                    256
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, delta);

        m_280072_(graphics, mouseX, mouseY);
    }
}
