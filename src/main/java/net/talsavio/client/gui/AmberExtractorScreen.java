/*
 * Draws the amber extractor screen: a 183-pixel-wide crop of a 256x256 sheet, an arrow that grows
 * with f_97732_'s progress while it is crafting, and the f_169604_ label. m_7856_ shifts the
 * origin that all blits use. m_88315_ brackets the inherited drawing between m_280273_ and
 * m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.AmberExtractorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AmberExtractorScreen extends AbstractContainerScreen<AmberExtractorMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "talsavio:textures/screens/extractor_gui.png"
    );

    public AmberExtractorScreen(AmberExtractorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);

        this.f_97726_ = 256;
        this.f_97727_ = 256;
        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Shifts 35 right and 6 down after the super call; the background and arrow blits are
        // placed from these fields.
        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Strict crop using the usable GUI area.
        graphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0, 0, 183, f_97727_, f_97726_, f_97727_);

        // Arrow progress from the right side panel artwork.
        if (f_97732_.isCrafting()) {
            // Scales progress to 18 pixels. Dividing by at least 1 keeps a maximum of 0 from
            // dividing by zero, and the floor of 1 keeps a sliver visible while crafting. For
            // example, 50 of 200 gives 900 / 200 = 4 pixels, and 0 of 200 gives 1.
            int progress = Math.max(1, (f_97732_.getProgress() * 18) / Math.max(1, f_97732_.getMaxProgress()));

            graphics.m_280163_(
                    TEXTURE,
                    f_97735_ + 67,
                    f_97736_ + 58,
                    203,
                    0,
                    progress,
                    17,
                    256,
                    256
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws f_169604_ at x 8 and at the y stored in f_97731_ (102), in colour 0x404040.
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, delta);

        m_280072_(graphics, mouseX, mouseY);
    }
}
