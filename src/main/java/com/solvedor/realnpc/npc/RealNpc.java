/*
 * Shows a fake player to clients purely through PacketEvents packets, backed by an invisible
 * server-side Zombie that supplies the real hitbox, health, equipment and pathfinding. The
 * constructor only prepares identity and profile; spawn() creates the zombie and sends the
 * player-info, spawn, head-look and metadata packets, and showTo() resends those four packets to
 * one player. Packets share one entityId and uuid, so clients treat them as one player entity. The
 * field location is the client-side position and is kept apart from the zombie's own position.
 * die() and destroy() both remove the zombie and the client entity, but die() plays a death status
 * first and delays removal and manager cleanup.
 */
package com.solvedor.realnpc.npc;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import com.github.retrooper.packetevents.protocol.player.Equipment;
import com.github.retrooper.packetevents.protocol.player.EquipmentSlot;
import com.github.retrooper.packetevents.protocol.player.GameMode;
import com.github.retrooper.packetevents.protocol.player.TextureProperty;
import com.github.retrooper.packetevents.protocol.player.UserProfile;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityAnimation;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityHeadLook;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityStatus;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityTeleport;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityVelocity;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoRemove;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.combat.Difficulty;

import io.github.retrooper.packetevents.util.SpigotConversionUtil;
import io.github.retrooper.packetevents.util.SpigotReflectionUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class RealNpc {
    /**
     * Id placed in every packet this class sends; it never changes, so spawn, teleport, equipment
     * and destroy packets all address the same client entity.
     */
    private final int entityId;
    /**
     * Random per instance; used both in the spawn packet and in the player-info add and remove
     * packets, which match the tab-list entry by this uuid.
     */
    private final UUID uuid;
    private final String name;
    /**
     * Built from uuid and name in the constructor; setSkin adds texture properties to it, and it
     * reaches clients only through the player-info packet in spawn() or showTo().
     */
    private UserProfile userProfile;
    /**
     * Position and rotation shown to clients; teleport, lookAt and setLocation change it, and none
     * of them moves hitboxEntity.
     */
    private Location location;
    private Difficulty difficulty;
    /**
     * Reset to 20.0 on every spawn().
     */
    private double health = 20.0;

    // Combat states
    private Player target;
    /**
     * Stored for callers through the accessors only; this class does not read it.
     */
    private double aggroRadius;
    /**
     * Null until spawn(); it holds the server-side health, equipment and pathfinding, while
     * clients see only the packet-driven player.
     */
    private Zombie hitboxEntity;
    private long lastAttackTime = 0;
    /**
     * Set by destroy() and die(), cleared by spawn(); damage() and die() return early while it is
     * true.
     */
    private boolean isDead = false;

    // Physics
    private Vector velocity = new Vector(0, 0, 0);

    // Patrolling
    private boolean isPatrolling = false;
    private Location patrolLoc1 = null;
    private Location patrolLoc2 = null;
    /**
     * Waypoint index read and written by callers; setPatrolPoints resets it to 1, and
     * setCurrentPatrolTarget accepts any int without checking.
     */
    private int currentPatrolTarget = 1; // 1 for loc1, 2 for loc2

    /**
     * Restarting a patrol always begins at l1, because the target index is reset to 1 each time.
     */
    public void setPatrolPoints(Location l1, Location l2) {
        this.patrolLoc1 = l1;
        this.patrolLoc2 = l2;
        this.isPatrolling = true;
        this.currentPatrolTarget = 1;
    }

    /**
     * Also stops the zombie's pathfinder, so it does not keep walking to the last waypoint; the
     * null check lets this run before spawn().
     */
    public void stopPatrolling() {
        this.isPatrolling = false;
        if (hitboxEntity != null) {
            hitboxEntity.getPathfinder().stopPathfinding();
        }
    }

    public boolean isPatrolling() {
        return isPatrolling;
    }

    public Location getPatrolLoc1() {
        return patrolLoc1;
    }

    public Location getPatrolLoc2() {
        return patrolLoc2;
    }

    public int getCurrentPatrolTarget() {
        return currentPatrolTarget;
    }

    public void setCurrentPatrolTarget(int target) {
        this.currentPatrolTarget = target;
    }

    /**
     * Creates no entity and sends no packets; spawn() must be called before the NPC exists for
     * anyone.
     */
    public RealNpc(String name, Location location, Difficulty difficulty, double aggroRadius) {
        this.entityId = SpigotReflectionUtil.generateEntityId();
        this.uuid = UUID.randomUUID();
        this.name = name;
        this.location = location;
        this.difficulty = difficulty;
        this.aggroRadius = aggroRadius;
        this.userProfile = new UserProfile(uuid, this.name);
    }

    public Zombie getHitboxEntity() {
        return hitboxEntity;
    }

    /**
     * A null skinData leaves the profile unchanged; otherwise the texture list is replaced. No
     * packet is sent here, so clients see the skin only after the next spawn() or showTo().
     */
    public void setSkin(NpcSkinManager.SkinData skinData) {
        if (skinData != null) {
            userProfile.setTextureProperties(
                    List.of(new TextureProperty("textures", skinData.value, skinData.signature)));
        }
    }

    /**
     * Each call spawns a new zombie and restores isDead and health, so a dead NPC can be spawned
     * again.
     */
    public void spawn() {
        this.isDead = false;
        this.health = 20.0;

        // 1. Spawn hitbox entity locally on server (invisible Zombie)
        hitboxEntity = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
        hitboxEntity.setInvisible(true);
        hitboxEntity.setSilent(true);
        hitboxEntity.setAI(true);
        hitboxEntity.setCanPickupItems(false);
        // Keeps the server from despawning the zombie when no player is near, which would leave a
        // visible NPC with no hitbox.
        hitboxEntity.setRemoveWhenFarAway(false);
        hitboxEntity.setBaby(false);
        // Empties the zombie's equipment slots so its gear is only what setEquipment later
        // mirrors.
        hitboxEntity.getEquipment().clear(); // Clear default zombie drops/armor
        hitboxEntity.setCustomName("RealNpcHitbox");
        hitboxEntity.setCustomNameVisible(false);
        // The effect uses the maximum duration and hides its particles, adding to
        // setInvisible(true) so the zombie stays hidden.
        hitboxEntity.addPotionEffect(
                new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, false, false));

        // 2. Add to TabList
        WrapperPlayServerPlayerInfoUpdate.PlayerInfo info = new WrapperPlayServerPlayerInfoUpdate.PlayerInfo(
                userProfile, true, 1, GameMode.SURVIVAL, null, null);

        // ADD_PLAYER gives clients the profile a PLAYER entity needs in order to render, and
        // UPDATE_LISTED with listed=true puts it in the tab list; the info entry uses latency 1,
        // survival mode and no display name.
        WrapperPlayServerPlayerInfoUpdate infoUpdatePacket = new WrapperPlayServerPlayerInfoUpdate(
                EnumSet.of(
                        WrapperPlayServerPlayerInfoUpdate.Action.ADD_PLAYER,
                        WrapperPlayServerPlayerInfoUpdate.Action.UPDATE_LISTED),
                new WrapperPlayServerPlayerInfoUpdate.PlayerInfo[] { info });

        // 3. Create entity spawn packet
        Vector3d pos = new Vector3d(location.getX(), location.getY(), location.getZ());

        // Spawns a PLAYER type entity at location with its pitch, yaw and yaw again as head yaw,
        // data 0 and no initial velocity.
        WrapperPlayServerSpawnEntity spawnPacket = new WrapperPlayServerSpawnEntity(
                entityId,
                Optional.of(uuid),
                EntityTypes.PLAYER,
                pos,
                location.getPitch(),
                location.getYaw(),
                location.getYaw(),
                0,
                Optional.empty());

        // 4. Create Head Rotation packet
        WrapperPlayServerEntityHeadLook headLookPacket = new WrapperPlayServerEntityHeadLook(
                entityId,
                location.getYaw());

        // 5. Set SPRINTING state in entity metadata
        // In Entity Metadata, index 0 is BYTE flag (0x08 is sprinting)
        EntityData sprintData = new EntityData(
                0, EntityDataTypes.BYTE, (byte) 8);
        // Entity flag byte 0x08 draws the player in the sprinting pose.
        WrapperPlayServerEntityMetadata metadataPacket = new WrapperPlayServerEntityMetadata(
                entityId,
                List.of(sprintData));

        // 6. Send packets to all online players
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The info packet goes before the spawn packet, so the client already knows the
            // profile for this uuid when the player entity arrives.
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, infoUpdatePacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, spawnPacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, headLookPacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, metadataPacket);
        }
    }

    /**
     * Sends the same four packets as spawn() to a single player, such as one who joined after
     * spawn(); it does not touch the zombie or the other players.
     */
    public void showTo(Player p) {
        WrapperPlayServerPlayerInfoUpdate.PlayerInfo info = new WrapperPlayServerPlayerInfoUpdate.PlayerInfo(
                userProfile, true, 1, GameMode.SURVIVAL, null, null);

        WrapperPlayServerPlayerInfoUpdate infoUpdatePacket = new WrapperPlayServerPlayerInfoUpdate(
                EnumSet.of(
                        WrapperPlayServerPlayerInfoUpdate.Action.ADD_PLAYER,
                        WrapperPlayServerPlayerInfoUpdate.Action.UPDATE_LISTED),
                new WrapperPlayServerPlayerInfoUpdate.PlayerInfo[] { info });

        Vector3d pos = new Vector3d(location.getX(), location.getY(), location.getZ());
        WrapperPlayServerSpawnEntity spawnPacket = new WrapperPlayServerSpawnEntity(
                entityId, Optional.of(uuid), EntityTypes.PLAYER, pos,
                location.getPitch(), location.getYaw(), location.getYaw(), 0, Optional.empty());

        WrapperPlayServerEntityHeadLook headLookPacket = new WrapperPlayServerEntityHeadLook(
                entityId, location.getYaw());

        EntityData sprintData = new EntityData(
                0, EntityDataTypes.BYTE, (byte) 8);
        WrapperPlayServerEntityMetadata metadataPacket = new WrapperPlayServerEntityMetadata(
                entityId, List.of(sprintData));

        PacketEvents.getAPI().getPlayerManager().sendPacket(p, infoUpdatePacket);
        PacketEvents.getAPI().getPlayerManager().sendPacket(p, spawnPacket);
        PacketEvents.getAPI().getPlayerManager().sendPacket(p, headLookPacket);
        PacketEvents.getAPI().getPlayerManager().sendPacket(p, metadataPacket);
    }

    /**
     * Removes the zombie immediately and tells every online player to drop both the entity and its
     * tab-list entry; unlike die() there is no animation, delay or manager removal.
     */
    public void destroy() {
        this.isDead = true;
        if (hitboxEntity != null) {
            hitboxEntity.remove();
        }

        WrapperPlayServerDestroyEntities destroyPacket = new WrapperPlayServerDestroyEntities(entityId);
        WrapperPlayServerPlayerInfoRemove removeInfoPacket = new WrapperPlayServerPlayerInfoRemove(
                new UUID[] { uuid });

        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, destroyPacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, removeInfoPacket);
        }
    }

    /**
     * Stores newLoc itself rather than a copy, so later changes to the caller's object change this
     * NPC's location. The teleport packet sets on-ground true, and the separate head-look packet
     * is needed because the teleport only carries body yaw.
     */
    public void teleport(Location newLoc) {
        this.location = newLoc;

        WrapperPlayServerEntityTeleport teleportPacket = new WrapperPlayServerEntityTeleport(
                entityId,
                new Vector3d(location.getX(), location.getY(), location.getZ()),
                location.getYaw(),
                location.getPitch(),
                true);

        WrapperPlayServerEntityHeadLook headLookPacket = new WrapperPlayServerEntityHeadLook(
                entityId,
                location.getYaw());

        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, teleportPacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, headLookPacket);
        }
    }

    /**
     * The zero-length check skips a target at the exact NPC position, where normalizing would
     * produce NaN. Example: NPC at (0,64,0), target (1,64,1) gives direction (0.707,0,0.707),
     * which setDirection turns into yaw 315 and pitch 0. The stored location is changed in place
     * and then broadcast through teleport().
     */
    public void lookAt(Location targetLoc) {
        Vector dir = targetLoc.toVector().subtract(location.toVector());
        if (dir.lengthSquared() > 0) {
            dir.normalize();
            location.setDirection(dir);
            teleport(location);
        }
    }

    /**
     * Sends only a main-arm swing animation; no damage or sound comes from it.
     */
    public void swingArm() {
        WrapperPlayServerEntityAnimation animationPacket = new WrapperPlayServerEntityAnimation(
                entityId,
                WrapperPlayServerEntityAnimation.EntityAnimationType.SWING_MAIN_ARM);

        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, animationPacket);
        }
    }

    /**
     * Sends entity status 2 and the HURT animation to every online player, then plays the player
     * hurt sound at location when it and its world are set.
     */
    public void playDamageAnimation(Player source) {
        WrapperPlayServerEntityStatus statusPacket = new WrapperPlayServerEntityStatus(entityId, 2);
        WrapperPlayServerEntityAnimation animPacket = new WrapperPlayServerEntityAnimation(
                entityId,
                WrapperPlayServerEntityAnimation.EntityAnimationType.HURT);
        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, statusPacket);
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, animPacket);
        }
        if (this.location != null && this.location.getWorld() != null) {
            this.location.getWorld().playSound(this.location, Sound.ENTITY_PLAYER_HURT, 1.0f, 1.0f);
        }
    }

    /**
     * Status 3 makes clients play the death animation; the entity stays until die() later sends
     * the destroy packet.
     */
    public void playDeathAnimation() {
        WrapperPlayServerEntityStatus statusPacket = new WrapperPlayServerEntityStatus(entityId, 3);
        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, statusPacket);
        }
    }

    /**
     * Damage comes from the server handling source attacking the zombie, with source's own weapon
     * and attributes, not from amount. Nothing happens when source is null, the NPC is dead or it
     * was never spawned.
     */
    public void damage(double amount, Player source) {
        if (isDead || hitboxEntity == null)
            return;

        if (source != null) {
            // Let the attacker hit the hitbox entity
            source.attack(hitboxEntity);
        }
    }

    /**
     * Stores the vector and broadcasts it as an entity velocity packet, unlike setVelocity, which
     * only stores it.
     */
    private void applyVelocity(Vector vel) {
        this.velocity = vel;

        WrapperPlayServerEntityVelocity velPacket = new WrapperPlayServerEntityVelocity(
                entityId,
                new Vector3d(vel.getX(), vel.getY(), vel.getZ()));

        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, velPacket);
        }
    }

    /**
     * isDead is set before the delayed task is scheduled, so repeated calls during the delay
     * return early and schedule nothing more.
     */
    public void die() {
        if (isDead)
            return;
        this.isDead = true;

        playDeathAnimation();

        // Remove hitbox entity
        if (hitboxEntity != null && !hitboxEntity.isDead()) {
            hitboxEntity.remove();
        }

        // Remove from manager & clients after 1 second (20 ticks)
        Bukkit.getScheduler().runTaskLater(RealNpcPlugin.getInstance(), () -> {
            RealNpcPlugin.getInstance().getNpcManager().removeNpc(name);

            WrapperPlayServerDestroyEntities destroyPacket = new WrapperPlayServerDestroyEntities(entityId);
            WrapperPlayServerPlayerInfoRemove removeInfoPacket = new WrapperPlayServerPlayerInfoRemove(
                    new UUID[] { uuid });

            for (Player p : Bukkit.getOnlinePlayers()) {
                PacketEvents.getAPI().getPlayerManager().sendPacket(p, destroyPacket);
                PacketEvents.getAPI().getPlayerManager().sendPacket(p, removeInfoPacket);
            }
        }, 20L);
    }

    /**
     * Null arguments are left out of the client packet, so clients keep whatever they last saw in
     * that slot, but the matching zombie slot is still set to null, which empties it. When all
     * five are null no packet is sent.
     */
    public void setEquipment(ItemStack helmet, ItemStack chestplate,
            ItemStack leggings, ItemStack boots,
            ItemStack hand) {
        List<Equipment> equipmentList = new ArrayList<>();
        if (helmet != null) {
            equipmentList.add(new Equipment(
                    EquipmentSlot.HELMET,
                    SpigotConversionUtil.fromBukkitItemStack(helmet)));
        }
        if (chestplate != null) {
            equipmentList.add(new Equipment(
                    EquipmentSlot.CHEST_PLATE,
                    SpigotConversionUtil.fromBukkitItemStack(chestplate)));
        }
        if (leggings != null) {
            equipmentList.add(new Equipment(
                    EquipmentSlot.LEGGINGS,
                    SpigotConversionUtil.fromBukkitItemStack(leggings)));
        }
        if (boots != null) {
            equipmentList.add(new Equipment(
                    EquipmentSlot.BOOTS,
                    SpigotConversionUtil.fromBukkitItemStack(boots)));
        }
        if (hand != null) {
            equipmentList.add(new Equipment(
                    EquipmentSlot.MAIN_HAND,
                    SpigotConversionUtil.fromBukkitItemStack(hand)));
        }

        if (!equipmentList.isEmpty()) {
            // One packet carries every non-null slot, for example helmet plus hand gives a
            // two-entry list.
            WrapperPlayServerEntityEquipment equipPacket = new WrapperPlayServerEntityEquipment(entityId, equipmentList);
            for (Player p : Bukkit.getOnlinePlayers()) {
                PacketEvents.getAPI().getPlayerManager().sendPacket(p, equipPacket);
            }
        }

        // Keep hitbox zombie in sync
        if (hitboxEntity != null) {
            hitboxEntity.getEquipment().setHelmet(helmet);
            hitboxEntity.getEquipment().setChestplate(chestplate);
            hitboxEntity.getEquipment().setLeggings(leggings);
            hitboxEntity.getEquipment().setBoots(boots);
            hitboxEntity.getEquipment().setItemInMainHand(hand);
            // The off hand is always cleared on the zombie, and the client packet never sends an
            // off-hand slot.
            hitboxEntity.getEquipment().setItemInOffHand(null);
        }
    }

    public int getEntityId() {
        return entityId;
    }

    public String getName() {
        return name;
    }

    /**
     * Null means the skin is looked up by the NPC's own name, as getSkinName shows.
     */
    private String skinName;

    public String getSkinName() {
        return skinName == null ? name : skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public Location getLocation() {
        return location;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Player getTarget() {
        return target;
    }

    public void setTarget(Player target) {
        this.target = target;
    }

    public double getAggroRadius() {
        return aggroRadius;
    }

    public void setAggroRadius(double aggroRadius) {
        this.aggroRadius = aggroRadius;
    }

    public long getLastAttackTime() {
        return lastAttackTime;
    }

    public void setLastAttackTime(long lastAttackTime) {
        this.lastAttackTime = lastAttackTime;
    }

    public boolean isDead() {
        return isDead;
    }

    /**
     * Eating state; both times come from System.currentTimeMillis() in startEating.
     */
    private boolean isEating = false;
    private long eatingStartTime = 0;
    private long lastEatingTime = 0;

    public boolean isEating() {
        return isEating;
    }

    public long getEatingStartTime() {
        return eatingStartTime;
    }

    public long getLastEatingTime() {
        return lastEatingTime;
    }

    public void setLastEatingTime(long lastEatingTime) {
        this.lastEatingTime = lastEatingTime;
    }

    /**
     * Shows a golden apple in the main hand to clients only; the zombie's real hand item is
     * unchanged, which lets finishEating restore it later.
     */
    public void startEating() {
        this.isEating = true;
        this.eatingStartTime = System.currentTimeMillis();
        this.lastEatingTime = this.eatingStartTime;

        WrapperPlayServerEntityEquipment equipPacket = new WrapperPlayServerEntityEquipment(
                entityId,
                List.of(new Equipment(
                        EquipmentSlot.MAIN_HAND,
                        SpigotConversionUtil.fromBukkitItemStack(
                                new ItemStack(Material.GOLDEN_APPLE)))));
        for (Player p : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(p, equipPacket);
        }
    }

    /**
     * Heals the zombie by 10 capped at max health: with max 20, health 15 becomes 20 and health 8
     * becomes 18. Without a zombie only isEating is cleared, and clients keep seeing the apple.
     */
    public void finishEating() {
        this.isEating = false;
        if (hitboxEntity != null) {
            double maxHealth = hitboxEntity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            hitboxEntity.setHealth(Math.min(maxHealth, hitboxEntity.getHealth() + 10.0));

            // Puts the zombie's actual main-hand item back on the client to replace the apple from
            // startEating.
            WrapperPlayServerEntityEquipment equipPacket = new WrapperPlayServerEntityEquipment(
                    entityId,
                    List.of(new Equipment(
                            EquipmentSlot.MAIN_HAND,
                            SpigotConversionUtil.fromBukkitItemStack(
                                    hitboxEntity.getEquipment().getItemInMainHand()))));
            for (Player p : Bukkit.getOnlinePlayers()) {
                PacketEvents.getAPI().getPlayerManager().sendPacket(p, equipPacket);
            }
        }
    }

    public Vector getVelocity() {
        return velocity;
    }

    /**
     * Only stores the vector; no velocity packet is sent, unlike applyVelocity.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /**
     * Only stores the location; clients see no change until a later teleport() or spawn packet.
     */
    public void setLocation(Location loc) {
        this.location = loc;
    }
}
