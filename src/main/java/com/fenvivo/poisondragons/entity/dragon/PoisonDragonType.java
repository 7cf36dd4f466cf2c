/*
 * Models the dragon type as a fixed set holding only POISON, keyed by name and by network id; both
 * lookups return that instance or throw IllegalArgumentException.
 */
package com.fenvivo.poisondragons.entity.dragon;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDEntities;

import net.minecraft.world.entity.EntityType;

public final class PoisonDragonType {
    /**
     * Network id 3 is the only id fromNetworkId matches; no other id resolves.
     */
    public static final PoisonDragonType POISON = new PoisonDragonType("poison", 3);

    private final String name;
    private final int networkId;

    private PoisonDragonType(String name, int networkId) {
        this.name = name;
        this.networkId = networkId;
    }

    /**
     * A null name fails the equals check and also throws.
     */
    public static PoisonDragonType fromName(String name) {
        if (POISON.name.equals(name)) {
            return POISON;
        }
        throw new IllegalArgumentException("Unknown Poison Dragons dragon type: " + name);
    }

    public static PoisonDragonType fromNetworkId(int networkId) {
        if (networkId == POISON.networkId) {
            return POISON;
        }
        throw new IllegalArgumentException("Unknown Poison Dragons dragon type id: " + networkId);
    }

    public String getName() {
        return this.name;
    }

    public int getNetworkId() {
        return this.networkId;
    }

    /**
     * Ignores which instance it is called on and always returns the POISON_DRAGON registry entry.
     */
    public EntityType<PoisonDragonEntity> getEntity() {
        return PDEntities.POISON_DRAGON.get();
    }
}
