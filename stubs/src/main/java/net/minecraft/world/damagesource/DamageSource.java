// Stand-in for Minecraft DamageSource: a damage kind with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

public class DamageSource {
    private final String msgId;
    private final Entity direct, causing;
    private final boolean bypassesArmor;

    public DamageSource(String msgId, Entity direct, Entity causing, boolean bypassesArmor) {
        this.msgId = msgId; this.direct = direct; this.causing = causing; this.bypassesArmor = bypassesArmor;
    }
    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
    public boolean bypassesArmor() { return bypassesArmor; }
    /**
     * Only is_projectile can match, judged by the direct entity; Minecraft checks the damage
     * type's tags.
     */
    public boolean m_269533_(TagKey<?> tag) { return tag == DamageTypeTags.f_268524_ && direct instanceof Projectile; }
    public String toString() { return "DamageSource(" + msgId + ")"; }
}
