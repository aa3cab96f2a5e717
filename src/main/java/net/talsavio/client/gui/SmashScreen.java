package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.SmashMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Container screen for the fossil smasher, with four stacked horizontal bars, one per lane 0 to 3.
 */
public class SmashScreen extends AbstractContainerScreen<SmashMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/smash_gui.png");

    public SmashScreen(SmashMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // Texture réelle
        this.f_97726_ = 256;
        this.f_97727_ = 256;

        // Label de l'inventaire du joueur
        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        // Same offset as the microscope: 6 down and 35 right of the centred 256x256 panel.
        super.m_7856_();
        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets the tint so colour left by earlier drawing does not stain the panel.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // FOND (CROP 183x256)
        graphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0, 0, 183, f_97727_, f_97726_, f_97727_);

        // BARRES : une ligne par lane, 21 pixels entre les lignes
        for (int i = 0; i < 4; i++) {
            // Bar lengths run 0 to 73 pixels. At full progress a bar starts at x 67 and ends at x
            // 140, just left of the output slots at 141.
            int width = f_97732_.getProgressScaled(i, 73);
            if (width > 0) {
                // The bar art sits right of the 183-pixel background crop. Rows at 17 + i * 21
                // follow the menu's slot rows at 18 + lane * 21.
                graphics.m_280163_(TEXTURE, f_97735_ + 67, f_97736_ + 17 + (i * 21), 183, 0, width, 17, 256, 256);
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the inventory label is drawn, at row 102.
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // The world behind is dimmed first and tooltips are drawn last, so the panel never covers
        // them.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        m_280072_(graphics, mouseX, mouseY);
    }
}
