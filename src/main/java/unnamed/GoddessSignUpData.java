/*
 * Plain holder that the sign-up view fills and GoddessSignUpPresenter.submit copies, field by
 * field, into the "goddess.signUp" request body.
 */
package unnamed;

import java.util.List;

/** What the goddess sign-up form sends. */
public class GoddessSignUpData {

    public String bust;
    public String weight;
    public String introduction;
    public List<String> games;
    public List<String> photos;
    public int height;
    public int classifyType;
    public String contact;
    public String wechat;
    public String zodiacSign;
    public int uid;
    public String webToken;
}
