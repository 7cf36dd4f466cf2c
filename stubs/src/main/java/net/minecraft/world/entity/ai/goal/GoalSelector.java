// Stand-in for Minecraft's GoalSelector (the host): runs a mob's goals by priority and control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {
    }
    /** addGoal: lower numbers come first and may interrupt higher ones. */
    public void m_25352_(int p0, Goal p1) {
        goals.add(new WrappedGoal(p0, p1));
    }
    /** tick: stop goals that may not continue, start the ones that may take their flags, tick the running ones. */
    public void m_25373_() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.stop();
            }
        }
        lockedFlags.values().removeIf(wrapped -> !wrapped.running);
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.running || !flagsAvailableFor(wrapped) || !wrapped.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.goal.m_7684_()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder.running) {
                    holder.stop();
                }
                lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }
        m_186081_(true);
    }
    /** tickRunningGoals: all running goals, or only those that want every tick. */
    public void m_186081_(boolean p0) {
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            if (wrapped.running && (p0 || wrapped.goal.m_183429_())) {
                wrapped.goal.m_8037_();
            }
        }
    }

    private boolean flagsAvailableFor(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.goal.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.running && !(holder.goal.m_6767_() && wrapped.priority < holder.priority)) {
                return false;
            }
        }
        return true;
    }

    /** A goal with its priority and whether it is running. */
    static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            running = true;
            goal.m_8056_();
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
