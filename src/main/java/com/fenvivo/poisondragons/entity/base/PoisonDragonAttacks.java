/*
 * Non-instantiable holder for two enums listing attack names, one for Air and one for Ground.
 */
package com.fenvivo.poisondragons.entity.base;

public final class PoisonDragonAttacks {
    private PoisonDragonAttacks() {
    }

    public enum Air {
        TACKLE,
        HOVER_BLAST,
        SCORCH_STREAM
    }

    public enum Ground {
        BITE,
        TAIL_WHIP,
        WING_BLAST,
        FIRE
    }
}
