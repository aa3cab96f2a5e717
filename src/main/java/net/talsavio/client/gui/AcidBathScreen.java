/*
 * Draws the acid bath container screen: a cropped background from a 256x256 sheet and two progress
 * bars whose sizes come from f_97732_. The position set in m_7856_ is the origin for every blit in
 * m_7286_. m_88315_ wraps the inherited drawing between m_280273_ and m_280072_, and m_280003_
 * draws no labels.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.AcidBathMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AcidBathScreen extends AbstractContainerScreen<AcidBathMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/acid_bath_gui.png");

    public AcidBathScreen(AcidBathMenu menu, Inventory inv, Component title) {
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

        // Applied after the super call, so the shift of 35 right and 6 down sits on top of the
        // values it leaves; every blit below is placed from these two fields.
        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader tint to opaque white before any blit. The background blit then shows
        // only columns 0–182 of the 256-wide sheet, which hides the bar artwork stored further
        // right.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // Dessin du fond (HITBOX STRICTE 183x256)
        graphics.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_, 0, 0,
                183, f_97727_,
                f_97726_, f_97727_
        );

        // --- BARRE TISSUS MOUS ---

        // Calcul du remplissage entier
        int softProgress = f_97732_.getSoftTissueProgressScaled(17);

        // A zero result skips the blit. Otherwise the bar grows rightward from x 89, up to 17
        // pixels wide and 16 tall, taking columns from u 215, which lies right of the 183-pixel
        // background crop.
        if (softProgress > 0) {
            graphics.m_280163_(
                    TEXTURE,
                    f_97735_ + 89,
                    f_97736_ + 21,

                    // U = 215, V = 0
                    215, 0,

                    softProgress, // Largeur
                    16,           // Hauteur

                    256, 256
            );
        }

        // --- BARRE CESIUM ---
        int cesiumProgress = f_97732_.getCesiumProgressScaled(18);

        // The cesium bar keeps a fixed 17-pixel width and uses the scaled value as its height, so
        // it grows downward from y 45 to at most 18 pixels, read from u 197.
        if (cesiumProgress > 0) {
            graphics.m_280163_(
                    TEXTURE,

                    f_97735_ + 66,
                    f_97736_ + 45,

                    197, 0,

                    17,
                    cesiumProgress,

                    256, 256
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Aucun label dessiné
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);

        // Runs between m_280273_ and m_280072_, so the inherited drawing lands above the first and
        // below the second.
        super.m_88315_(graphics, mouseX, mouseY, delta);

        m_280072_(graphics, mouseX, mouseY);
    }
}
