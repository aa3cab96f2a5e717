/*
 * Adds a timed flipped-over state to a simple dinosaur. When the super m_6469_ call returns true,
 * m_9236_().m_5776_() is false and the creature is not already flipped, a 20-count "flip"
 * procedure animation starts and flipTicks is set to 1200. While flipTicks is positive, each
 * m_8107_ call counts it down, stops navigation and zeroes horizontal motion, then switches to the
 * looping "flipped" animation, and at zero hands over to flipOut. A player m_6071_ during that
 * window calls flipOut early, and the flipOutTicks countdown that flipOut arms clears the
 * procedure animation.
 */
package net.talsavio.entity;

import net.talsavio.init.JLEntities;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;

public class MesolimulusEntity extends SimpleDinosaurEntity {
    private static final String[] TEXTURES = {"mesolimulus", "mesolimulus_male"};
    /**
     * Counts down from 1200 while flipped; zero or less means not flipped.
     */
    private int flipTicks;
    /**
     * Counts remaining for "flip_out", set to 20 by flipOut; at zero the procedure animation is
     * cleared.
     */
    private int flipOutTicks;

    public MesolimulusEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(JLEntities.MESOLIMULUS.get(), level);
    }

    public MesolimulusEntity(EntityType<MesolimulusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(0.16D, 12.0D, 5.0D, 1.0D, 0.1D, 24.0D, 0.70D);
    }

    @Override
    protected boolean tickProcedureAnimations() {
        return false;
    }

    @Override
    protected boolean shouldLoopProcedure(String animation) {
        // Only "flipped" loops, so the lying phase repeats while "flip" and "flip_out" play once.
        return "flipped".equals(animation);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_() && this.flipTicks > 0) {
            this.flipTicks--;
            this.m_21573_().m_26573_();
            // Keeps only the vertical part of m_20184_, so the creature stays put horizontally but
            // can still fall.
            this.m_20256_(new Vec3(0.0D, this.m_20184_().f_82480_, 0.0D));
            // 1180 is 20 counts after the 1200 start, the same 20 given for "flip", so "flipped"
            // takes over once that has played.
            if (this.flipTicks == 1180) {
                this.setAnimation("flipped");
            }
            // With no interaction this is reached after 1200 counts and ends the flip.
            if (this.flipTicks <= 0) {
                this.flipOut();
            }
        }
        if (!this.m_9236_().m_5776_() && this.flipOutTicks > 0) {
            this.flipOutTicks--;
            if (this.flipOutTicks <= 0) {
                this.clearProcedureAnimation();
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // The flipTicks check stops a new hit from restarting the 1200 count while already
        // flipped.
        if (hurt && !this.m_9236_().m_5776_() && !this.m_21224_() && this.flipTicks <= 0) {
            this.startProcedureAnimation("flip", 20);
            this.flipTicks = 1200;
        }
        return hurt;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Returns CONSUME without calling super, so this interaction only rights the creature.
        if (!this.m_9236_().m_5776_() && this.flipTicks > 0) {
            this.flipOut();
            return InteractionResult.CONSUME;
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected String[] textureVariants() {
        return TEXTURES;
    }

    @Override
    protected boolean usesThirst() {
        return false;
    }

    @Override
    public SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Override
    public SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected String runAnimation() {
        return "walk";
    }

    private void flipOut() {
        this.setAnimation("flip_out");
        // Zeroing flipTicks stops the first countdown block in m_8107_ and lets m_6469_ start a
        // new flip later.
        this.flipTicks = 0;
        this.flipOutTicks = 20;
    }
}
