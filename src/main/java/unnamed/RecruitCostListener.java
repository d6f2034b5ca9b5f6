package unnamed;

/**
 * Told which way the user pays for a recruit: 1 red diamonds, 2 guild contribution.
 */
public interface RecruitCostListener {
    void onCostTypeSelected(int costType);
}
