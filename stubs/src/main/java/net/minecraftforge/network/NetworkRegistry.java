// Stand-in for Forge NetworkRegistry: creates and lists the named network channels.
package net.minecraftforge.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> channels = new LinkedHashMap<>();
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        // Forge does not test the channel's own version at creation; this throws.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
        if (channels.containsKey(name)) throw new IllegalArgumentException("Network channel already registered: " + name);
        SimpleChannel channel = new SimpleChannel(name);
        channels.put(name, channel);
        return channel;
    }
    public static Map<ResourceLocation, SimpleChannel> getChannels() { return Collections.unmodifiableMap(channels); }
}
