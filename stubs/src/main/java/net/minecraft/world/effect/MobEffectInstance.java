// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect with duration (-1 = infinite), amplifier and flags.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public boolean m_267577_() { return duration == -1; }

    /** update: a higher amplifier, or a longer duration at the same one, takes over; true if it changed */
    public boolean m_19558_(MobEffectInstance other) {
        boolean longer = other.m_267577_() ? !m_267577_() : !m_267577_() && other.duration > duration;
        if (other.amplifier > amplifier || other.amplifier == amplifier && longer) {
            amplifier = other.amplifier;
            duration = other.duration;
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            return true;
        }
        return false;
    }

    /** One tick: counts a finite duration down; false once it has run out. */
    public boolean tick() {
        if (!m_267577_() && duration > 0) duration--;
        return m_267577_() || duration > 0;
    }
}
