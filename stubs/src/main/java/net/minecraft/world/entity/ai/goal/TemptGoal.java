// Stand-in for Minecraft's TemptGoal (the host): a mob follows a nearby player who holds one of its tempting items.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Ingredient items;
    private final boolean canScare;
    protected Player player;
    private double px;
    private double py;
    private double pz;
    private float pRotX;
    private float pRotY;
    private int calmDown;

    public TemptGoal(PathfinderMob p0, double p1, Ingredient p2, boolean p3) {
        this.mob = p0;
        this.speedModifier = p1;
        this.items = p2;
        this.canScare = p3;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }
    /** canUse: after a calm-down, the nearest player within 10 blocks holding a tempting item in either hand. */
    public boolean m_8036_() {
        if (calmDown > 0) {
            calmDown--;
            return false;
        }
        player = null;
        double best = 100.0D;
        for (Player candidate : mob.m_9236_().m_6907_()) {
            if (!candidate.m_6084_() || candidate.m_213877_() || candidate.m_5833_() || !holdsTemptingItem(candidate)) {
                continue;
            }
            double distance = mob.m_20280_(candidate);
            if (distance <= best) {
                best = distance;
                player = candidate;
            }
        }
        return player != null;
    }
    /** canContinueToUse: a scared mob gives up when the player moves or turns while close. */
    public boolean m_8045_() {
        if (canScare && player != null) {
            if (mob.m_20280_(player) < 36.0D) {
                if (player.m_20275_(px, py, pz) > 0.01D
                        || Math.abs(player.m_146909_() - pRotX) > 5.0F || Math.abs(player.m_146908_() - pRotY) > 5.0F) {
                    return false;
                }
            } else {
                // Position and rotation are remembered only while the player is 6 or more blocks
                // away; Minecraft's goal also re-remembers the rotation after each passing
                // close-range check, so slow turning does not scare there.
                remember(player);
            }
        }
        return m_8036_();
    }
    public void m_8056_() {
        remember(player);
    }
    public void m_8041_() {
        player = null;
        mob.m_21573_().m_26573_();
        calmDown = 100;
    }
    /** Looks at the player and walks to within 2.5 blocks. */
    public void m_8037_() {
        if (player == null) {
            return;
        }
        // Fixed 95 and 40 degrees, where Minecraft passes the mob's own maximum head yaw plus 20
        // and its maximum head pitch.
        mob.m_21563_().m_24960_(player, 95.0F, 40.0F);
        if (mob.m_20280_(player) < 6.25D) {
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(player, speedModifier);
        }
    }

    private boolean holdsTemptingItem(Player candidate) {
        return items.test(candidate.m_21120_(InteractionHand.MAIN_HAND)) || items.test(candidate.m_21120_(InteractionHand.OFF_HAND));
    }

    private void remember(Player target) {
        if (target != null) {
            px = target.m_20185_();
            py = target.m_20186_();
            pz = target.m_20189_();
            pRotX = target.m_146909_();
            pRotY = target.m_146908_();
        }
    }
}
