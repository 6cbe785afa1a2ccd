// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** Priorities are not modelled: goals are ticked in the order they were added. */
    public void addGoal(int priority, Goal goal) { this.availableGoals.add(new WrappedGoal(goal)); }
    public Set<WrappedGoal> getAvailableGoals() { return this.availableGoals; }

    /** Stops running goals that can't continue, starts idle ones that can be used, then ticks the running ones. */
    public void tick() {
        for (WrappedGoal wrapped : this.availableGoals) {
            Goal goal = wrapped.getGoal();
            if (wrapped.isRunning() && !goal.canContinueToUse()) {
                wrapped.setRunning(false);
                goal.stop();
            } else if (!wrapped.isRunning() && goal.canUse()) {
                wrapped.setRunning(true);
                goal.start();
            }
            if (wrapped.isRunning()) {
                // Ticks all running goals on each call; Minecraft ticks most goals only every
                // other tick.
                goal.tick();
            }
        }
    }
}
