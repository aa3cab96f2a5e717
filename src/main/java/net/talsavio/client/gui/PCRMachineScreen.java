/*
 * Draws the PCR machine screen: a cropped background, one bar that grows downward as
 * f_97732_.getProgressScaled(37) rises, and the f_169604_ label. m_7856_ shifts the origin used by
 * every blit. m_88315_ wraps the inherited drawing between m_280273_ and m_280072_.
 */
package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.PCRMachineMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class PCRMachineScreen extends AbstractContainerScreen<PCRMachineMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "talsavio",
            "textures/screens/pcr_machine.png"
    );
    
    public PCRMachineScreen(PCRMachineMenu menu, Inventory inv, Component title)
    {
        super(menu, inv, title);

        this.f_97726_ = 256;
        this.f_97727_ = 256;

        this.f_97731_ = 102;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Shifts the origin 35 right and 6 down after the super call; the bar offsets below are
        // measured from it.
        f_97736_ += 6;
        f_97735_ += 35;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {

        // The background blit after this passes a literal 256 as the sheet size, matching the
        // values the constructor puts in f_97726_ and f_97727_. Changing the sheet size means
        // changing both places.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        // Fond
        g.m_280163_(
                TEXTURE,
                f_97735_,
                f_97736_,
                0,
                0,
                183,
                f_97727_,
                256,
                256
        );

        // Barre
        int progress = f_97732_.getProgressScaled(37);

        // The bar keeps a fixed 54-pixel width from sprite (184, 0) and takes the scaled value as
        // its height. It fills downward from (65, 22) to at most 37 pixels, and a zero value skips
        // it.
        if (progress > 0)
        {
            g.m_280163_(
                    TEXTURE,

                    f_97735_ + 65,
                    f_97736_ + 22,

                    // Position dans texture
                    184, 0,

                    // Largeur UV finale
                    54,

                    // Hauteur finale
                    progress,

                    256,
                    256
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my)
    {
        // Inventaire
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
    public void m_88315_(GuiGraphics g, int mx, int my, float pt)
    {
        m_280273_(g);

        super.m_88315_(g, mx, my, pt);

        m_280072_(g, mx, my);
    }
}
