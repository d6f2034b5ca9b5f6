package unnamed;

/**
 * Ends a grow animation: the level, exp and bonus show the new info (the level only changes when
 * it went up from lastLevel).
 */
public class GrowLevelUpdater implements Runnable {

    private final GrowProgressAnimator animator;
    private final int lastLevel;
    private final GrowInfo growInfo;
    private final int lastLevelBaseExp;

    public GrowLevelUpdater(GrowProgressAnimator animator, int lastLevel, GrowInfo growInfo, int lastLevelBaseExp) {
        this.animator = animator;
        this.lastLevel = lastLevel;
        this.growInfo = growInfo;
        this.lastLevelBaseExp = lastLevelBaseExp;
    }

    @Override
    public void run() {
        if (growInfo.level != lastLevel) {
            animator.showLevel(growInfo);
        }
        animator.showExp(growInfo);
        animator.showBonus(growInfo);
    }
}
