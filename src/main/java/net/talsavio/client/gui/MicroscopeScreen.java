/*
 * Draws the microscope screen: a cropped background with three stacked horizontal bars, one per
 * index passed to f_97732_.getProgressScaled, plus the f_169604_ label. The origin moved in
 * m_7856_ anchors every blit. m_88315_ calls m_280273_, then the inherited drawing, then
 * m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.MicroscopeMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class MicroscopeScreen extends AbstractContainerScreen<MicroscopeMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/microscope_gui.png");

    public MicroscopeScreen(MicroscopeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // Texture réelle
        this.f_97726_ = 256;
        this.f_97727_ = 256;

        // Label de l'inventaire du joueur
        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        // The super call comes first, so the 35 and 6 offsets below are added to what it leaves in
        // these fields.
        super.m_7856_();

        // On descend
        f_97736_ += 6;

        // On décale vers la droite
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets the tint to opaque white. The background blit that follows shows columns 0–182 of
        // the 256-wide sheet, which keeps the bar artwork at column 183 and beyond hidden.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // =========================
        // FOND (CROP 183x256)
        // =========================

        graphics.m_280163_(
                TEXTURE,

                // Position écran
                f_97735_,
                f_97736_,

                // UV dans la texture
                0,
                0,

                // Taille utilisée
                183,
                f_97727_,

                // Taille image réelle
                f_97726_,
                f_97727_
        );

        // =========================
        // BARRES
        // =========================

        for (int i = 0; i < 3; i++) {

            // Scales index i to at most 73 pixels; a zero width skips that bar.
            int width = f_97732_.getProgressScaled(i, 73);

            if (width > 0) {

                // Bars start at x 67 and step 21 pixels down per index, so the rows sit at y 27,
                // 48 and 69. Each bar is 17 pixels tall and read from column 183, just past the
                // background crop.
                graphics.m_280163_(
                        TEXTURE,

                        // X : à cheval sur chaque input
                        f_97735_ + 67,

                        // Y : une ligne par input
                        f_97736_ + 27 + (i * 21),

                        // UV dans texture
                        183,
                        0,

                        // Largeur basée sur menu
                        width,

                        // Hauteur fixe
                        17,

                        256,
                        256
                );
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws f_169604_ at x 8 and at the y in f_97731_ (102), in colour 0x404040.
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, delta);

        // Tooltips (slots item, etc)
        m_280072_(graphics, mouseX, mouseY);
    }
}
