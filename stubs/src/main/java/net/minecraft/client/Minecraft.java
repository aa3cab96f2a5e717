// Stand-in for Minecraft Minecraft: the one client of this JVM, following the player of the integrated server; ticks fire client tick events and key clicks.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;
    private ClientPacketListener connection;
    public static Minecraft m_91087_() { return INSTANCE; }
    public void joinWorld(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        connection = new ClientPacketListener();
        f_91077_ = null;
        f_91080_ = null;
    }
    public ClientPacketListener m_91403_() { return connection; }
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Screens get a fixed 427 by 240 here, where Minecraft passes the window's scaled GUI
        // size.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (f_91080_ == null && f_91066_.f_92096_.m_90859_())
            MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, f_91066_.f_92096_, InteractionHand.MAIN_HAND));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
