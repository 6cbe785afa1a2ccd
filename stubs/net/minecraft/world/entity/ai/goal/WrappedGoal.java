// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's, this one does not extend Goal.
 */
public class WrappedGoal {
    private final Goal goal;
    private boolean running;

    public WrappedGoal(Goal goal) { this.goal = goal; }
    public Goal getGoal() { return this.goal; }
    public boolean isRunning() { return this.running; }
    void setRunning(boolean running) { this.running = running; }
}
