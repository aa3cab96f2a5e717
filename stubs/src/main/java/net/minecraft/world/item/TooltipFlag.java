// Stand-in for Minecraft TooltipFlag: whether a tooltip is shown in advanced mode.
package net.minecraft.world.item;
public interface TooltipFlag {
    boolean m_7050_();
}
