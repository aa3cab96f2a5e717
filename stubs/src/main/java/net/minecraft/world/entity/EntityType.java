// Stand-in for Minecraft EntityType: a registered entity kind holding its factory, category and size.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = reg("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6f, 1.8f));
    public static final EntityType<ItemEntity> f_20461_ = reg("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));
    public static final EntityType<Painting> f_20506_ = reg("painting", Builder.<Painting>m_20704_(Painting::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
    private final EntityFactory<T> factory;
    /**
     * The category is stored but has no getter, unlike Minecraft's getCategory.
     */
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id) {
        this.factory = factory; this.category = category; this.dimensions = dimensions; this.id = id;
    }

    private static <T extends Entity> EntityType<T> reg(String name, Builder<T> b) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation("minecraft", name), b.m_20712_(name));
    }
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public EntityDimensions m_20680_() { return dimensions; }
    public String toString() { return "EntityType[" + id + "]"; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6f, 1.8f);
        private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;
        public int trackingRange = 5, updateInterval = 3;
        public boolean velocityUpdates = true;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean b) { velocityUpdates = b; return this; }
        public Builder<T> setTrackingRange(int r) { trackingRange = r; return this; }
        public Builder<T> setUpdateInterval(int i) { updateInterval = i; return this; }
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> f) { clientFactory = f; return this; }
        /**
         * Only factory, category, size and id reach the type here; tracking range, update
         * interval, velocity updates and the client factory stay on the builder, while Minecraft's
         * EntityType keeps them and exposes them to spawning and tracking code.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions, id); }
    }
}
