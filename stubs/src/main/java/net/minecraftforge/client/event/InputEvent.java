// Stand-in for Forge InputEvent: InteractionKeyMappingTriggered is fired for an attack or use click before vanilla handles it.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;
        private boolean swingHand = true;
        /**
         * The button and hand are dropped, unlike Forge, which keeps them and exposes getHand.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
        }
        public boolean isAttack() { return keyMapping == Minecraft.m_91087_().f_91066_.f_92096_; }
        public void setSwingHand(boolean value) { swingHand = value; }
    }
}
