package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;

/**
 * After the first layout, the main page's message list shows its newest (last) message.
 */
public class InitialLoadTask implements Runnable {

    private final MainPageGameCirclesMessageFragment fragment;

    public InitialLoadTask(MainPageGameCirclesMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (MainPageGameCirclesMessageFragment.getListView(fragment) != null) {
            MainPageGameCirclesMessageFragment.getListView(fragment)
                    .setSelection(MainPageGameCirclesMessageFragment.getListView(fragment).getCount() - 1);
        }
    }
}
