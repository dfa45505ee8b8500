package ralvavo.shared;

/**
 * Decides, tick by tick, which claimant may drive the player's aim.
 */
public final class AimCoordinator {
    private static String holder = null;
    private static int holderPriority = 0;
    private static int holderTick = 0;

    private AimCoordinator() {
    }

    /**
     * A claim holds for the tick it was made in and the next. Within that hold only the holder and a
     * strictly higher priority, which takes the hold over, get the aim; a hold that has run out, or a
     * tick before the holder's (a new world), lets anyone take it.
     */
    public static boolean claim(String id, int priority, int tick) {
        boolean held = holder != null && tick >= holderTick && tick <= holderTick + 1;
        if (held && !holder.equals(id) && priority <= holderPriority) {
            return false;
        }
        holder = id;
        holderPriority = priority;
        holderTick = tick;
        return true;
    }
}
