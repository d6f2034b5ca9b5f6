package unnamed;

import com.rennonix.ga.client.guild.group.manager.SortGuildGroupFragment;

/** The group categories' new order was answered: the sort page closes, or shows the refusal and stays. */
public class SortOrderCallback extends ShareCallback {

    private final SortGuildGroupFragment fragment;

    public SortOrderCallback(Object owner, SortGuildGroupFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.finishActivity();
    }
}
