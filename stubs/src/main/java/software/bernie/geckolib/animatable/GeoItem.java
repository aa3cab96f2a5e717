// Stand-in for GeckoLib GeoItem: an animated item; each stack gets an instance id in its tag, and triggering goes to that id's manager.
package software.bernie.geckolib.animatable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";
    Set<GeoAnimatable> SYNCED_ANIMATABLES = new HashSet<>();
    AtomicLong NEXT_ID = new AtomicLong();
    static void registerSyncedAnimatable(GeoAnimatable animatable) { SYNCED_ANIMATABLES.add(animatable); }
    /**
     * The level is ignored and ids come from a counter in memory, where GeckoLib keeps its counter
     * in the level's saved data.
     */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(ID_NBT_KEY)) tag.m_128356_(ID_NBT_KEY, NEXT_ID.getAndIncrement());
        return tag.m_128454_(ID_NBT_KEY);
    }
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
