package unnamed;

import android.app.Activity;

import java.util.List;

/** The goddess sign-up form as its presenter sees it: the pickers' and tags' data, and the entries. */
public interface SignUpView {
    void initZodiacSignData(List<String> zodiacList);

    void initBustData(List<String> bustList);

    void initGameData(List<String> gameList, int myGid);

    void initClassifyData(List<GoddessClassify> classifyList);

    void showProgressDialog();

    void dismissProgressDialog();

    Activity getActivity();

    GoddessSignUpData getSignUpData();
}
