/*
 * Supplies fixed dragon behaviour values through getter methods shaped like config accessors. None
 * of them reads PoisonDragonConfig, so changing a value means editing the returned constant.
 */
package com.fenvivo.poisondragons.config;

public final class PoisonDragonFrameworkConfig {
    private PoisonDragonFrameworkConfig() {
    }

    public static int maxDragonFlightHeight() {
        return 256;
    }

    public static int dragonHungerTickRate() {
        return 3000;
    }

    public static int dragonBreakBlockCooldown() {
        return 5;
    }

    public static int dragonTargetSearchLength() {
        return 64;
    }

    public static boolean doDragonsSleep() {
        return true;
    }
}
