// Stand-in for Minecraft DamageSources: factory of the damage sources the game and mod use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static DamageSource plain(String id, boolean bypassesArmor) { return new DamageSource(id, null, null, bypassesArmor); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob, false); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player, false); }
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return new DamageSource("mob_projectile", projectile, owner, false); }
    public DamageSource m_269064_() { return plain("starve", true); }
    public DamageSource m_269483_() { return plain("dry_out", false); }
    public DamageSource m_269548_() { return plain("lightning_bolt", false); }
    public DamageSource m_268989_() { return plain("fall", true); }
    public DamageSource m_269063_() { return plain("drown", true); }
    public DamageSource m_269425_() { return plain("magic", true); }
    public DamageSource m_269251_() { return plain("wither", true); }
}
