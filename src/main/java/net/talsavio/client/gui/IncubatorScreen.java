/*
 * Draws the incubator screen: five independent progress arrows over a cropped background. Each
 * arrow's width comes from f_97732_.getProgressScaled for its index. PROGRESS_ARROW_POSITIONS maps
 * each index to a spot relative to the origin that m_7856_ shifts. m_88315_ wraps the inherited
 * drawing between m_280273_ and m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.IncubatorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class IncubatorScreen extends AbstractContainerScreen<IncubatorMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/incubator_gui.png");

    /**
     * Offsets {x, y} from the shifted origin, indexed by the same 0–4 value passed to
     * getProgressScaled. There is a centre arrow at (83, 58) and four more at columns 29 and 137,
     * rows 37 and 92.
     */
    private static final int[][] PROGRESS_ARROW_POSITIONS = {
        {83, 58},
        {29, 37},
        {137, 37},
        {29, 92},
        {137, 92}
    };

    public IncubatorScreen(IncubatorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        this.f_97726_ = 256;
        this.f_97727_ = 256;

        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1F,1F,1F,1F);

        // --- FOND ---
        g.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_,

                0, 0,

                183, f_97727_,

                f_97726_, f_97727_
        );

        // --- FLÈCHES ---
        for (int i = 0; i < 5; i++) {
            // The loop bound 5 matches the row count of PROGRESS_ARROW_POSITIONS. Changing one
            // without the other either leaves an arrow undrawn or indexes past the table.
            int w = f_97732_.getProgressScaled(i, 18);

            if (w > 0) {
                int[] arrowPosition = PROGRESS_ARROW_POSITIONS[i];

                // Every arrow uses the same 4-pixel-tall strip at (186, 0), cut to its scaled
                // width of up to 18 pixels.
                g.m_280163_(
                        TEXTURE,

                        f_97735_ + arrowPosition[0],
                        f_97736_ + arrowPosition[1],

                        186,
                        0,

                        w,
                        4,

                        256,
                        256
                );
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {

        g.m_280614_(
                this.f_96547_,
                this.f_169604_,
                8,
                this.f_97731_,
                0x404040,
                false
        );
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float delta) {
        m_280273_(g);

        super.m_88315_(g, mouseX, mouseY, delta);

        m_280072_(g, mouseX, mouseY);
    }
}
