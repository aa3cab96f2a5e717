/*
 * Keeps a DNA percentage and an RGB colour as two int entries in a stack's tag, written together
 * by setDnaPercentage and read back to add a coloured "DNA: N%" line to the tooltip.
 */
package net.talsavio.item.custom;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DnaSampleItem extends Item {
    public static final String DNA_PERCENTAGE_TAG = "DnaPercentage";
    public static final String DNA_PERCENTAGE_COLOR_TAG = "DnaPercentageColor";
    public static final int COLOR_ORANGE = 0xFFAA00;
    public static final int COLOR_BRIGHT_GREEN = 0x55FF55;

    public DnaSampleItem(Properties properties) {
        super(properties);
    }

    /**
     * Values are stored as given, with no clamping, so a percentage of 150 would show as "DNA:
     * 150%".
     */
    public static void setDnaPercentage(ItemStack itemStack, int percentage, int color) {
        itemStack.m_41784_().m_128405_(DNA_PERCENTAGE_TAG, percentage);
        itemStack.m_41784_().m_128405_(DNA_PERCENTAGE_COLOR_TAG, color);
    }

    public static int getDnaPercentage(ItemStack itemStack) {
        // Returns 0 straight away when m_41782_ is false, so a stack without a tag reads as 0.
        return itemStack.m_41782_() ? itemStack.m_41784_().m_128451_(DNA_PERCENTAGE_TAG) : 0;
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        int dnaPercentage = getDnaPercentage(itemStack);
        // Zero or negative values add no line, so a stored 0 looks the same as no sample.
        if (dnaPercentage > 0) {
            // A stack that carries the percentage but not the colour key falls back to
            // COLOR_BRIGHT_GREEN.
            int dnaColor = itemStack.m_41784_().m_128441_(DNA_PERCENTAGE_COLOR_TAG) ? itemStack.m_41784_().m_128451_(DNA_PERCENTAGE_COLOR_TAG) : COLOR_BRIGHT_GREEN;
            components.add(
                    Component.m_237113_("DNA: " + dnaPercentage + "%")
                            .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(dnaColor)))
            );
        }
        // The DNA line is added before the base class adds its lines, so it comes first in the
        // list.
        super.m_7373_(itemStack, level, components, flag);
    }
}
