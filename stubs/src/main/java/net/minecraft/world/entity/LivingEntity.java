// Stand-in for Minecraft LivingEntity: health, hurt/death with invulnerability, attributes from the registered supplier, effects (saved and loaded), using an item over its duration, AI step and travel.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    protected final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health, lastHurt, speed;
    private boolean dead;
    public int f_20916_, f_20917_, f_20919_;
    public float f_20883_, f_20885_, f_20900_, f_20901_, f_20902_;
    public float attackAnim;
    public int swingTime;
    public boolean swinging;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, airSupply;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        supplier = DefaultAttributes.m_22297_(type);
        health = m_21233_();
        airSupply = m_6062_();
    }

    @Override protected void m_8097_() {}

    public AttributeInstance m_21051_(Attribute a) {
        return attributes.computeIfAbsent(a, k -> new AttributeInstance(k, supplier != null && supplier.m_22258_(k) ? supplier.m_22245_(k) : k.m_22082_()));
    }
    public double m_21133_(Attribute a) {
        double v = m_21051_(a).m_22135_();
        MobEffectInstance e;
        // Slowness (15% per level) and weakness (4 per level) are applied here on each read;
        // Minecraft adds them as attribute modifiers when the effect starts.
        if (a == Attributes.f_22279_ && (e = m_21124_(MobEffects.f_19597_)) != null) v *= Math.max(0, 1 - 0.15 * (e.m_19564_() + 1));
        if (a == Attributes.f_22281_ && (e = m_21124_(MobEffects.f_19613_)) != null) v = Math.max(0, v - 4 * (e.m_19564_() + 1));
        return v;
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    public RandomSource m_217043_() { return f_19796_; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public float m_6134_() { return 1; }
    public float m_6113_() { return speed; }
    public void m_7910_(float s) { speed = s; }
    public void m_21564_(float z) { f_20902_ = z; }
    public void m_21567_(float y) { f_20901_ = y; }
    @Override public void m_5618_(float r) { f_20883_ = r; }
    @Override public void m_5616_(float r) { f_20885_ = r; }

    public ItemStack m_21205_() { return handItems[0]; }
    public ItemStack m_21206_() { return handItems[1]; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public ItemStack m_21211_() { return useItem; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    /**
     * No empty-stack or already-using check, no Forge start event, and the hand is not remembered,
     * unlike Minecraft.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        useItemRemaining = useItem.m_41720_().m_8105_(useItem);
    }
    // Counts the use down while the stack stays in a hand; then the item is finished.
    private void updateUsingItem() {
        if (!m_6117_()) return;
        ItemStack stack = useItem;
        // Either hand keeps the use going; Minecraft requires the hand the use began in.
        if (stack != m_21205_() && stack != m_21206_()) useItem = ItemStack.f_41583_;
        else if (--useItemRemaining <= 0) { useItem = ItemStack.f_41583_; completeUsingItem(stack); }
    }
    /**
     * Empty here; Minecraft calls the item's finishUsingItem and puts the result in the hand.
     */
    protected void completeUsingItem(ItemStack stack) {}
    public boolean m_21254_() { return false; }
    public void m_6674_(InteractionHand hand) { swingTime = 0; swinging = true; }
    protected void m_21203_() {
        // Fixed six-tick swing; Minecraft's varies with haste and mining fatigue.
        if (swinging && ++swingTime >= 6) { swingTime = 0; swinging = false; }
        attackAnim = swinging ? swingTime / 6f : 0;
    }
    public float m_21324_(float partialTick) { return attackAnim; }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    public boolean m_7327_(Entity target) { return false; }

    public boolean m_6040_() { return false; }
    public boolean m_6129_() { return true; }
    public boolean m_6147_() { return false; }
    protected int m_7302_(int air) { return air - 1; }
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1; }
    protected float m_245547_(Player player) { return m_6113_(); }
    protected void m_21226_() {}

    public boolean m_142582_(Entity e) {
        if (e.m_9236_() != m_9236_()) return false;
        Vec3 a = m_146892_(), b = e.m_146892_();
        // Samples the eye-to-eye line every half block, so thin or corner blocks can be missed;
        // Minecraft raycasts with level.clip.
        int steps = (int) Math.ceil(a.m_82554_(b) * 2);
        if (steps > 256) return false;
        for (int i = 1; i < steps; i++) {
            Vec3 p = a.m_82549_(b.m_82546_(a).m_82490_((double) i / steps));
            if (solidAt(p.f_82479_, p.f_82480_, p.f_82481_)) return false;
        }
        return true;
    }

    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = effects.get(inst.m_19544_());
        if (old == null) effects.put(inst.m_19544_(), inst);
        else old.m_19558_(inst);
        // Always true; Minecraft returns false when the update leaves an existing effect
        // unchanged.
        return true;
    }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    private void tickEffects() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance e = it.next();
            int amp = e.m_19564_(), d = e.m_19557_();
            if (e.m_19544_() == MobEffects.f_19614_ && d % Math.max(1, 25 >> amp) == 0 && health > 1) hurtNow(m_269291_().m_269425_(), 1);
            if (e.m_19544_() == MobEffects.f_19615_ && d % Math.max(1, 40 >> amp) == 0) hurtNow(m_269291_().m_269251_(), 1);
            if (!e.tickDown()) it.remove();
        }
    }
    private void hurtNow(DamageSource s, float amount) { f_19802_ = 0; m_6469_(s, amount); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No Forge LivingAttackEvent here, unlike Forge's hurt.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            f_20916_ = f_20917_ = 10;
        }
        m_6475_(source, dealt);
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity l) m_6703_(l);
        if (attacker != null && source.m_7640_() == attacker) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        if (m_21224_()) m_6667_(source);
        return true;
    }
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        amount = ev.getAmount();
        double armor = m_21133_(Attributes.f_22284_);
        // Armor toughness counts as zero, and resistance, protection and absorption are skipped,
        // unlike Minecraft.
        if (!source.bypassesArmor()) amount *= 1 - (float) Math.min(20, Math.max(armor / 5, armor - amount / 2)) / 25;
        if (amount > 0) m_21153_(health - amount);
    }
    /**
     * No Forge LivingDeathEvent or loot here.
     */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        m_21226_();
    }
    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
    }
    public void m_147240_(double strength, double x, double z) {
        strength *= 1 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 d = m_20184_(), k = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(d.f_82479_ / 2 - k.f_82479_, m_20096_() ? Math.min(0.4, d.f_82480_ / 2 + strength) : d.f_82480_, d.f_82481_ / 2 - k.f_82481_);
    }
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // No jump-boost allowance or Forge LivingFallEvent, unlike Minecraft.
        int dmg = (int) Math.ceil((distance - 3) * multiplier);
        return dmg > 0 && m_6469_(source, dmg);
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updateUsingItem();
        m_8107_();
        for (Entity p : m_20197_()) m_7332_(p);
    }
    @Override
    public void m_6075_() {
        super.m_6075_();
        // Body in water, not eyes, counts here; Minecraft tests the eyes.
        if (m_6084_() && m_20069_() && !m_6040_()) {
            airSupply = m_7302_(airSupply);
            if (airSupply <= -20) { airSupply = 0; m_6469_(m_269291_().m_269063_(), 2); }
        } else airSupply = Math.min(airSupply + 4, m_6062_());
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_()) m_6153_();
        tickEffects();
    }
    public void m_8107_() {
        if (m_21224_()) f_20900_ = f_20901_ = f_20902_ = 0;
        else if (!m_9236_().f_46443_) m_6140_();
        m_21203_();
        if (!m_20159_()) m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }
    protected void m_6140_() {}
    public void m_7023_(Vec3 input) {
        boolean water = m_20069_() && m_6129_();
        // Ground friction is 0.546 on every block here; Minecraft uses the block below's friction.
        float f = water ? 0.8f : m_20096_() || m_20068_() ? 0.546f : 0.91f;
        m_19920_(m_20096_() || m_20068_() || water ? speed : speed * 0.2f, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        double g = m_20068_() ? 0 : water ? 0.02 : 0.08;
        m_20334_(d.f_82479_ * f, (d.f_82480_ - g) * (water ? 0.8 : 0.98), d.f_82481_ * f);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
        // Effects are saved as the game saves them: the amplifier as one byte.
        ListTag list = new ListTag();
        for (MobEffectInstance e : effects.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Id", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(e.m_19544_())));
            t.m_128344_("Amplifier", (byte) e.m_19564_());
            t.m_128405_("Duration", e.m_19557_());
            list.add(t);
        }
        tag.m_128365_("ActiveEffects", list);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        // Set without clamping; Minecraft passes it through setHealth.
        if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health");
        f_20919_ = tag.m_128451_("DeathTime");
        ListTag list = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(new ResourceLocation(t.m_128461_("Id")));
            if (effect != null) effects.put(effect, new MobEffectInstance(effect, t.m_128451_("Duration"), t.m_128445_("Amplifier")));
        }
    }
}
