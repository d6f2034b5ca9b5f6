package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's growth: level, experience, points and rewards, as the mission service keeps it.
 */
public class GrowInfo {
    public int level = 1;
    public int exp;
    public int score;
    public int bonusCount;
    /** Red diamonds the user has (what a guild recruit can be paid with). */
    public int redDiamond;
    public List<String> rewards = new ArrayList<>();

    /** The bonuses (lottery chances) the user has. */
    public int getBonusCount() {
        return bonusCount;
    }

    /** The exp at which the level starts: level L starts at 50*L*(L-1) (1 at 0, 2 at 100, 3 at 300). */
    public int getLevelBaseExp() {
        return 50 * level * (level - 1);
    }

    /** The exp the level spans: level L needs 100*L more to reach the next. */
    public int getLevelUpExp() {
        return 100 * level;
    }

    /** The exp gained within the level. */
    public int getLevelExp() {
        return exp - getLevelBaseExp();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GrowInfo)) {
            return false;
        }
        GrowInfo other = (GrowInfo) o;
        return level == other.level && exp == other.exp && score == other.score
                && bonusCount == other.bonusCount && rewards.equals(other.rewards);
    }

    @Override
    public int hashCode() {
        return ((level * 31 + exp) * 31 + score) * 31 + bonusCount;
    }

    @Override
    public String toString() {
        return "GrowInfo{level=" + level + ", exp=" + exp + ", score=" + score + ", bonus=" + bonusCount + "}";
    }

    public int getRedDiamond() {
        return redDiamond;
    }
}
