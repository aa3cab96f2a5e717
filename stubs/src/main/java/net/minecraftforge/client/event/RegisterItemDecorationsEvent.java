// Stand-in for Forge RegisterItemDecorationsEvent: records the decorators registered per item.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.eventbus.api.Event;

public class RegisterItemDecorationsEvent extends Event {
    public final Map<Item, List<IItemDecorator>> decorators = new LinkedHashMap<>();
    public void register(ItemLike item, IItemDecorator decorator) {
        decorators.computeIfAbsent(item.m_5456_(), k -> new ArrayList<>()).add(decorator);
    }
}
