// Stand-in host: does FML's part in loading the mod — starts Mixin with the configs the mod's manifest names, constructs each @Mod class with its
// own mod bus, fires the registers and EntityAttributeCreationEvent, and puts every @Mod.EventBusSubscriber class of a loaded mod on its bus.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    /** The host mod, always present where the mod runs. */
    public static final String HOST_MODID = "jujutsucraft";
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Loaded loaded;

    /** What was loaded: the mod's id, its Mixin configs, the mod classes by id, and the subscriber classes put on the game bus. */
    public record Loaded(String modId, List<String> mixinConfigs, Map<String, String> modClasses, List<String> forgeSubscribers) { }

    private ModLoader() {
    }

    /** Loads the mod once; later calls return the first result. Must run before any class a mixin targets is loaded. */
    public static synchronized Loaded load() {
        if (loaded != null) return loaded;
        try {
            ClassLoader cl = ModLoader.class.getClassLoader();
            URL modsToml = cl.getResource("META-INF/mods.toml");
            if (modsToml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            // Only the first modId in mods.toml is taken, whereas FML reads every mod entry the
            // file declares.
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(modsToml.openStream().readAllBytes()));
            if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
            String modId = id.group(1);
            List<String> configs = new ArrayList<>();
            try (InputStream in = new URL(modsToml, "MANIFEST.MF").openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (names != null) for (String name : names.split(",")) configs.add(name.trim());
            }
            MixinStandIn.start(configs.toArray(new String[0]));

            Map<String, String> modClasses = new LinkedHashMap<>();
            Map<String, List<String[]>> subscribers = new LinkedHashMap<>();
            Set<Path> roots = new LinkedHashSet<>();
            // Only the host's class root and the mod's own root are scanned, whereas FML scans
            // every mod file it finds.
            roots.add(Resources.path(cl.getResource("net/mcreator/jujutsucraft/JujutsucraftMod.class")).getParent().getParent().getParent().getParent());
            roots.add(Resources.path(modsToml).getParent().getParent());
            for (Path root : roots) scan(root, modClasses, subscribers);

            // the host first: the mod depends on it
            List<String> order = new ArrayList<>(List.of(HOST_MODID, modId));
            List<String> forgeSubscribers = new ArrayList<>();
            for (String mod : order) {
                String modClass = modClasses.get(mod);
                if (modClass == null) throw new IllegalStateException("no @Mod class for " + mod);
                IEventBus modBus = BusBuilder.builder().build();
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                try {
                    Class.forName(modClass, true, cl).getConstructor().newInstance();
                } finally {
                    FMLJavaModLoadingContext.set(null);
                }
                for (String[] subscriber : subscribers.getOrDefault(mod, List.of())) {
                    Class<?> type = Class.forName(subscriber[0], true, cl);
                    if ("MOD".equals(subscriber[1])) {
                        modBus.register(type);
                    } else {
                        MinecraftForge.EVENT_BUS.register(type);
                        forgeSubscribers.add(subscriber[0]);
                    }
                }
                // A single RegisterEvent with no registry is posted, whereas FML posts one per
                // registry, each carrying that registry's key.
                modBus.post(new RegisterEvent());
                EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
                modBus.post(attributes);
                attributes.getSuppliers().forEach(DefaultAttributes::put);
            }
            loaded = new Loaded(modId, List.copyOf(configs), Map.copyOf(modClasses), List.copyOf(forgeSubscribers));
            return loaded;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("the mod could not be loaded", e);
        }
    }

    /** Reads each class file's annotations with ASM, as FML scans a mod, so no class is loaded here. */
    private static void scan(Path root, Map<String, String> modClasses, Map<String, List<String[]>> subscribers) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.toString().endsWith(".class")) continue;
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) return null;
                        String[] found = {null, "FORGE"};
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("value") || key.equals("modid")) found[0] = (String) value;
                            }

                            @Override
                            public void visitEnum(String key, String enumDescriptor, String value) {
                                // Only the bus is read from a subscriber annotation, so its list
                                // of sides is ignored and client-only subscribers are registered
                                // too. FML skips subscribers whose sides exclude the running one.
                                if (key.equals("bus")) found[1] = value;
                            }

                            @Override
                            public void visitEnd() {
                                if (descriptor.equals(MOD)) modClasses.put(found[0], name);
                                else subscribers.computeIfAbsent(found[0], k -> new ArrayList<>()).add(new String[] {name, found[1]});
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
    }
}
