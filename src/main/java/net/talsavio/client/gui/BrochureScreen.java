/*
 * Shows a centred 201x128 brochure panel for one living entity. It draws two vertical bars and
 * percentage text for the water and food levels that BrochureTargetHelper reports, plus the
 * entity's display name. The values are read again on every m_88315_ call. When the entity is null
 * or m_6084_ is false, only the background is drawn. blitVerticalBar turns a 0–100 level into a
 * fill anchored at the bottom of its track.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.client.BrochureTargetHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class BrochureScreen extends Screen {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/brochure.png");
    private static final int TEXTURE_SHEET_SIZE = 256;

    private final LivingEntity entity;

    private final int imageWidth = 201;
    private final int imageHeight = 128;

    public BrochureScreen(LivingEntity entity) {
        super(Component.m_237113_("Brochure"));
        this.entity = entity;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);

        // Centres the panel: with f_96543_ at 481, left = (481 - 201) / 2 = 140; top is computed
        // the same way from f_96544_ and 128.
        int left = (this.f_96543_ - imageWidth) / 2;
        int top = (this.f_96544_ - imageHeight) / 2;

        RenderSystem.enableBlend();

        // Afficher le fond de la brochure en 1:1.
        guiGraphics.m_280163_(TEXTURE, left, top, 0, 0, imageWidth, imageHeight, TEXTURE_SHEET_SIZE, TEXTURE_SHEET_SIZE);

        if (entity != null && entity.m_6084_()) {
            int waterLevel = BrochureTargetHelper.getWaterLevel(entity);
            int foodLevel = BrochureTargetHelper.getFoodLevel(entity);

            blitVerticalBar(guiGraphics, left, top, 29, 31, 203, 1, waterLevel);

            blitVerticalBar(guiGraphics, left, top, 55, 31, 221, 1, foodLevel);

            int nameColor = 0x2F2519;
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(BrochureTargetHelper.getDisplayName(entity)),
                left + 80, top + 49, nameColor, false);

            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(waterLevel + "%"), left + 122, top + 52, nameColor, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(foodLevel + "%"), left + 122, top + 78, nameColor, false);
        }

        RenderSystem.disableBlend();
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void blitVerticalBar(GuiGraphics guiGraphics, int left, int top, int trackX, int trackY,
                                 int spriteX, int spriteY, int value) {
        final int trackWidth = 15;
        final int trackHeight = 69;
        // Clamps the value to 0–100 and scales it to the 69-pixel track. For example, 50 gives 69
        // × 50 / 100 = 34.5, which rounds to 35. A value of 150 is clamped to 100 and fills all 69
        // pixels. A negative value gives 0, and the early return then draws nothing.
        int filled = Math.round(trackHeight * Math.max(0, Math.min(100, value)) / 100.0f);
        if (filled <= 0) {
            return;
        }

        // Skips the empty top part both on screen and in the sprite, so the fill rises from the
        // bottom. With 35 pixels filled, drawing starts 34 pixels down and reads sprite rows from
        // spriteY + 34.
        int hiddenTop = trackHeight - filled;
        guiGraphics.m_280163_(TEXTURE,
            left + trackX,
            top + trackY + hiddenTop,
            spriteX,
            spriteY + hiddenTop,
            trackWidth,
            filled,
            TEXTURE_SHEET_SIZE,
            TEXTURE_SHEET_SIZE);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
