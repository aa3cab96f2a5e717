// Stand-in for Minecraft SpawnEggItem: using it on a block spawns its entity type there.
package net.minecraft.world.item;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;
    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) { super(properties); defaultType = type; }
    /**
     * Ignores the tag, unlike Minecraft, which takes the type from the stack's EntityTag when set.
     */
    public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        BlockPos clicked = context.m_8083_();
        // Tests for air, where Minecraft tests for an empty collision shape, and clicking a
        // spawner does not change it.
        BlockPos pos = level.m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
        Entity entity = m_43228_(context.m_43722_().m_41783_()).m_20615_(level);
        if (entity == null) return InteractionResult.FAIL;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
        if (entity instanceof Mob mob && level instanceof ServerLevel server) mob.m_6518_(server, null, MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(entity);
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
