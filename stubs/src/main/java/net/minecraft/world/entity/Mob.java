// Stand-in for Minecraft Mob: goal and target selectors (goals registered from the constructor on the server), controls, navigation and target.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    protected int f_21364_;
    private LivingEntity target;
    private boolean persistenceRequired, noAi;
    private BlockPos restrictCenter = BlockPos.m_274561_(0, 0, 0);
    private float restrictRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21365_ = new LookControl(this);
        f_21342_ = new MoveControl(this);
        f_21344_ = m_6037_(level);
        sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Armor toughness is not added, unlike Minecraft's attribute set for mobs.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16).m_22266_(Attributes.f_22282_);
    }
    protected void m_8099_() {}
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public Sensing m_21574_() { return sensing; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity t) { target = t; }
    public void m_21557_(boolean b) { noAi = b; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_6785_(double distSqr) { return true; }
    public int m_5792_() { return 4; }
    /**
     * Ignored here; Minecraft stores the malus for path finding to read.
     */
    public void m_21441_(BlockPathTypes type, float malus) {}
    protected SoundEvent m_7515_() { return null; }
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return data; }

    public void m_21446_(BlockPos pos, int radius) { restrictCenter = pos; restrictRadius = radius; }
    public BlockPos m_21534_() { return restrictCenter; }
    public boolean m_21444_(BlockPos pos) { return restrictRadius == -1 || restrictCenter.m_123331_(pos) < restrictRadius * restrictRadius; }
    public boolean m_21533_() { return m_21444_(m_20183_()); }

    @Override public void m_7910_(float s) { super.m_7910_(s); m_21564_(s); }

    @Override
    protected void m_6140_() {
        if (noAi) return;
        // Goals are reselected every tick, and sensing is never ticked; Minecraft ticks sensing
        // first, reselects goals fully only every other tick, and also runs the jump control.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_20883_ = m_146908_();
    }

    @Override
    public boolean m_7327_(Entity e) {
        float dmg = (float) m_21133_(Attributes.f_22281_), kb = (float) m_21133_(Attributes.f_22282_);
        boolean hit = e.m_6469_(m_269291_().m_269333_(this), dmg);
        if (hit) {
            if (kb > 0 && e instanceof LivingEntity l) {
                double r = m_146908_() * Math.PI / 180;
                // The attacker's motion is not cut to 60% afterwards, and enchantments and fire
                // aspect add nothing, unlike Minecraft's doHurtTarget.
                l.m_147240_(kb * 0.5, Math.sin(r), -Math.cos(r));
            }
        }
        return hit;
    }

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        return m_21224_() ? InteractionResult.PASS : m_6071_(player, hand);
    }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }
}
