// Stand-in host: starts real Mixin and weaves its configs into classes as the application class loader loads them; FML/ModLauncher do this in the game.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinStandIn {
    private static boolean started;

    private MixinStandIn() { }

    /** The mixins applied so far, each as "mixin -> target". */
    public static java.util.List<String> applied() { return java.util.List.copyOf(StandInService.APPLIED); }

    /** Starts Mixin with the given config resources (e.g. "mymod.mixins.json"); call before any target class loads. A second call does nothing. */
    public static synchronized void start(String... configs) {
        if (started) return;
        started = true;
        try {
            MixinBootstrap.init();
            for (String config : configs) Mixins.addConfiguration(config);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin stand-in could not start", e);
        }
        IMixinTransformer transformer = StandInService.factory.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader != StandInService.LOADER || name == null || redefined != null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/") || name.startsWith("standin/")) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) { // the JVM would swallow it silently and load the class unwoven
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
