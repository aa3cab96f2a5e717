/*
 * Draws the fetus tank screen: a cropped background and three bars whose lengths come from
 * f_97732_. Food and water bars reach up to 46 pixels, and a thin progress bar reaches up to 18.
 * Every blit is placed relative to the origin that m_7856_ shifts. m_88315_ wraps the inherited
 * drawing between m_280273_ and m_280072_, and m_280003_ draws nothing.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.FetusTankMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FetusTankScreen extends AbstractContainerScreen<FetusTankMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("talsavio:textures/screens/fetus_tank.png");

    public FetusTankScreen(FetusTankMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        this.f_97726_ = 256;
        this.f_97727_ = 256;

        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Shifts 35 right and 6 down after the super call; all bar offsets below are measured from
        // this shifted origin.
        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        graphics.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_,
                0,
                0,
                183, f_97727_,
                f_97726_, f_97727_
        );

        // --- BARRE DE NOURRITURE ---
        // On limite à 46
        int food = f_97732_.getFoodScaled(46);

        // Food fills rightward from (45, 34), 7 pixels tall, taking its sprite from (185, 19); a
        // zero value skips the blit.
        if (food > 0)
        {
            graphics.m_280163_(
                    TEXTURE,

                    // Position GUI
                    f_97735_ + 45,
                    f_97736_ + 34,

                    // UV
                    185, 19,

                    food,
                    7,

                    256, 256
            );
        }

        // --- BARRE D'EAU ---
        // On limite à 46
        int water = f_97732_.getWaterScaled(46);

        // Water sits 17 pixels below food, at (45, 51), and reads from row 1 of the same column.
        // The two bars share width and height but use different artwork.
        if (water > 0)
        {
            graphics.m_280163_(
                    TEXTURE,

                    // Position GUI
                    f_97735_ + 45,
                    f_97736_ + 51,

                    // UV
                    185, 1,

                    water,
                    7,

                    256, 256
            );
        }

        // --- BARRE DE PROGRESSION ---
        // On limite à 18
        int progress = f_97732_.getProgressScaled(18);

        // Progress grows rightward from (139, 16), 3 pixels tall, from sprite (186, 12). Rows
        // 12–14 lie between the water strip at rows 1–7 and the food strip starting at row 19.
        if (progress > 0)
        {
            graphics.m_280163_(
                    TEXTURE,

                    // Position GUI
                    f_97735_ + 139,
                    f_97736_ + 16,

                    // UV
                    186, 12,

                    progress,
                    3,

                    256, 256
            );
        }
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
