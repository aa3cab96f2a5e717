// Stand-in for Forge StandInLoader: the FML mod loader's part; boots the mod found on the classpath as the host would, then reports what it registered (or, with the argument data, runs a data run).
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLoader {
    public static final String MOD_PACKAGE = "net.talsavio";
    public static String modId;
    public static Object mod;
    public static final List<Class<?>> subscribers = new ArrayList<>();
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static RegisterParticleProvidersEvent particleProviders;
    public static RegisterKeyMappingsEvent keyMappings;
    public static RegisterItemDecorationsEvent itemDecorations;
    private static boolean booted;

    /** No arguments: boot and print what was registered. data [folder]: boot, then a data run into folder (default target/generated-data). */
    public static void main(String[] args) throws IOException {
        boot();
        if (args.length == 0 || !args[0].equals("data")) {
            System.out.print(summary());
            return;
        }
        Path out = Path.of(args.length > 1 ? args[1] : "target/generated-data");
        data(out);
        try (var files = Files.walk(out)) {
            System.out.println("data run: " + files.filter(Files::isRegularFile).count() + " files under " + out);
        }
    }

    /** Posts GatherDataEvent (client and server sides) on the mod bus, then runs the providers its listeners added. */
    private static void data(Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(RegistryAccess.m_206165_(BuiltInRegistries.REGISTRY)), true, true));
        generator.run();
    }

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Mods are found only by scanning the classpath under MOD_PACKAGE for a class marked @Mod,
        // unlike FML, which finds mods through their mods.toml metadata and annotation scan data.
        List<Class<?>> classes = scan(MOD_PACKAGE);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class under " + MOD_PACKAGE));
        modId = modClass.getAnnotation(Mod.class).value();
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The Dist list of the subscriber is never checked here, so every matching subscriber
            // is registered, whereas FML skips a subscriber whose Dist list leaves out the running
            // distribution.
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            sub.bus().bus().get().register(c);
            subscribers.add(c);
        }
        for (ModConfig config : ModLoadingContext.get().configs) config.getSpec().load();
        List<Registry<?>> order = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        for (Registry<?> r : BuiltInRegistries.REGISTRY) if (!order.contains(r)) order.add(r);
        for (Registry<?> r : order) modBus.post(new RegisterEvent(r.key(), r));
        modBus.post(new EntityAttributeCreationEvent());
        setup(modBus, new FMLCommonSetupEvent());
        // Client setup and the client registration events after it are always posted here, whereas
        // FML posts them only on a physical client.
        setup(modBus, new FMLClientSetupEvent());
        modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
        modBus.post(particleProviders = new RegisterParticleProvidersEvent());
        modBus.post(keyMappings = new RegisterKeyMappingsEvent());
        modBus.post(itemDecorations = new RegisterItemDecorationsEvent());
    }

    /**
     * The event is posted and its enqueued work run at once on the calling thread, whereas FML
     * dispatches setup events to mods in parallel and then runs the enqueued work on the main
     * thread.
     */
    private static void setup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static List<Class<?>> scan(String pkg) {
        List<String> names = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String dir = pkg.replace('.', '/');
        try {
            for (URL url : Collections.list(loader.getResources(dir))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(dir + "/") && n.endsWith(".class")).forEach(names::add);
                    }
                } else {
                    File root = new File(url.toURI());
                    walk(root, dir, names);
                }
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String n : names) classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
            return classes;
        } catch (Exception e) {
            throw new IllegalStateException("Scanning " + pkg + " failed", e);
        }
    }

    private static void walk(File f, String path, List<String> out) {
        File[] children = f.listFiles();
        if (children == null) {
            if (path.endsWith(".class")) out.add(path);
            return;
        }
        for (File c : children) walk(c, path + "/" + c.getName(), out);
    }

    private static boolean ours(ResourceLocation id) { return id != null && id.m_135827_().equals(modId); }

    private static <T> long count(Iterable<T> items, Predicate<T> test) {
        long n = 0;
        for (T t : items) if (test.test(t)) n++;
        return n;
    }

    public static String summary() {
        StringBuilder sb = new StringBuilder("Loaded mod '" + modId + "' (" + mod.getClass().getName() + "), " + subscribers.size() + " event bus subscribers\n");
        for (ModConfig config : ModLoadingContext.get().configs) {
            sb.append("config ").append(modId).append('-').append(config.getType().name().toLowerCase()).append(':');
            for (ForgeConfigSpec.ConfigValue<?> v : config.getSpec().getValues()) sb.append(' ').append(String.join(".", v.getPath())).append('=').append(v.get());
            sb.append('\n');
        }
        sb.append("registry entries under ").append(modId).append(":\n");
        for (Registry<?> r : BuiltInRegistries.REGISTRY) {
            long n = count(r.keySet(), StandInLoader::ours);
            if (n > 0) sb.append(String.format("  %-28s %d%n", r.key().location(), n));
        }
        long withAttributes = count(DefaultAttributes.SUPPLIERS.keySet(), t -> ours(BuiltInRegistries.ENTITY_TYPE.getKey(t)));
        sb.append("entity types with attributes: ").append(withAttributes).append(" of ").append(count(BuiltInRegistries.ENTITY_TYPE.keySet(), StandInLoader::ours)).append('\n');
        List<ResourceLocation> noScreen = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.MENU.keySet()) if (ours(id) && !MenuScreens.SCREENS.containsKey(BuiltInRegistries.MENU.get(id))) noScreen.add(id);
        sb.append("menu screens: ").append(count(MenuScreens.SCREENS.keySet(), m -> ours(BuiltInRegistries.MENU.getKey(m))))
                .append(noScreen.isEmpty() ? "" : ", menus without a screen: " + noScreen).append('\n');
        sb.append("entity renderers: ").append(renderers.entityRenderers.size()).append(", block entity renderers: ").append(renderers.blockEntityRenderers.size()).append('\n');
        sb.append("particle providers: ").append(particleProviders.providers.size()).append(", key mappings: ").append(keyMappings.keyMappings.size())
                .append(", item decorations: ").append(itemDecorations.decorators.size()).append('\n');
        sb.append("network channels: ").append(NetworkRegistry.getChannels().size()).append('\n');
        for (SimpleChannel c : NetworkRegistry.getChannels().values()) sb.append("  ").append(c.getName()).append(": ").append(c.messageCount()).append(" messages\n");
        sb.append("brewing recipes: ").append(BrewingRecipeRegistry.getRecipes().size()).append('\n');
        return sb.toString();
    }
}
