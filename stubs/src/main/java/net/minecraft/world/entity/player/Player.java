// Stand-in for Minecraft 1.20.1's Player (with Forge's hooks): abilities, inventory, attack and interaction, and the player tick events.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }
    public void m_6885_() { }
    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();
    public void m_5661_(Component message, boolean actionBar) { }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // The real drop sets a pickup delay, a thrower and a throw velocity; here
        // includeThrowerName is ignored and the item only gets a position.
        ItemEntity item = new ItemEntity(EntityType.f_20461_, m_9236_());
        item.m_6034_(m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_());
        item.m_32045_(stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** attack: hits the target with this player's attack damage */
    public void m_5706_(Entity target) {
        // The real attack posts AttackEntityEvent and applies cooldown, criticals, sweeps and
        // enchantments; here only the bare attack damage is dealt.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** interactOn: Forge posts EntityInteract first; a cancelled event gives its result */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return target.m_6096_(this, hand);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
