package net.talsavio.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talsavio.world.inventory.UltraCentrifugeMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for the ultra centrifuge menu. It draws a 183-pixel-wide slice of a 256x256 texture, then
 * overlays a progress bar that grows with the menu's progress.
 */
public class UltraCentrifugeScreen extends AbstractContainerScreen<UltraCentrifugeMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("talsavio:textures/screens/ultra_centrifuge_gui.png");

	public UltraCentrifugeScreen(UltraCentrifugeMenu menu, Inventory inv, Component text) {
		super(menu, inv, text);
		this.f_97726_ = 256;
		this.f_97727_ = 256;
		// The player inventory title is drawn at y 102, relative to the shifted top-left corner
		// set in init.
		this.f_97731_ = 102; // playerInventoryTitle Y
	}

	/**
	 * This runs after the superclass has centred the screen, so the offsets of 6 down and 35 right
	 * are applied on top of that centring.
	 */
	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.f_97736_ = this.f_97736_ + 6; // topPos += 6
		this.f_97735_ = this.f_97735_ + 35; // leftPos += 35
	}

	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {

		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

		// Draw the machine texture WITHOUT the bar
		guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0f, 0f, 183, this.f_97727_, 256, 256);

		// Draw the bar manually
		int progressScaled = this.f_97732_.getProgressScaled(64);

		// Skip the overlay at zero progress so no zero-width blit is issued. Bar width is progress
		// scaled to 0..64 pixels, read from u 184 of the texture.
		if (progressScaled > 0) {
			guiGraphics.m_280163_(
					TEXTURE,
					this.f_97735_ + 60,
					this.f_97736_ + 16,
					184f,
					0f,
					progressScaled,
					64,
					256,
					256
			);
		}
	}

	/**
	 * Draws only the player inventory label, in grey without shadow. The container title is not
	 * drawn.
	 */
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.m_280614_(
				this.f_96547_,
				this.f_169604_,
				8,
				this.f_97731_,
				0x404040,
				false
		);
	}

	/**
	 * The dimmed background must be drawn before super renders the slots, and tooltips come last
	 * so they sit on top.
	 */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);                // renderBackground
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY); // renderTooltip
	}
}
