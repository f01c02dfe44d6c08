/*
 * Keeps registered NPCs in two concurrent maps, one keyed by lower-cased name and one by entity
 * id, and updates both on every add and remove. Removing an NPC from the registry also destroys
 * it. Because names are lower-cased, "Bob" and "bob" share one slot.
 */
package com.solvedor.realnpc.npc;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NpcManager {

    private final Map<String, RealNpc> npcByName = new ConcurrentHashMap<>();
    private final Map<Integer, RealNpc> npcByEntityId = new ConcurrentHashMap<>();

    public void addNpc(RealNpc npc) {
        // An NPC already registered under the same name is replaced: it leaves both indexes and is
        // destroyed.
        RealNpc replaced = npcByName.put(npc.getName().toLowerCase(), npc);
        if (replaced != null) {
            npcByEntityId.remove(replaced.getEntityId());
            replaced.destroy();
        }
        // The new id is put only after the replaced NPC's id is removed. This order matters when
        // both share an entity id; the reverse order would erase the new entry.
        npcByEntityId.put(npc.getEntityId(), npc);
    }

    public void removeNpc(String name) {
        RealNpc npc = npcByName.remove(name.toLowerCase());
        if (npc != null) {
            npcByEntityId.remove(npc.getEntityId());
            npc.destroy();
        }
    }

    public void removeNpc(int entityId) {
        RealNpc npc = npcByEntityId.remove(entityId);
        if (npc != null) {
            npcByName.remove(npc.getName().toLowerCase());
            npc.destroy();
        }
    }

    public RealNpc getNpc(String name) {
        return npcByName.get(name.toLowerCase());
    }

    public RealNpc getNpc(int entityId) {
        return npcByEntityId.get(entityId);
    }

    public Collection<RealNpc> getCustomNpcs() {
        // Returns a read-only live view, not a copy, so it reflects later adds and removals.
        return Collections.unmodifiableCollection(npcByName.values());
    }

    public void removeAll() {
        // Each NPC is destroyed once, found by iterating the name map, before both maps are
        // cleared.
        for (RealNpc npc : npcByName.values()) {
            npc.destroy();
        }
        npcByName.clear();
        npcByEntityId.clear();
    }
}
