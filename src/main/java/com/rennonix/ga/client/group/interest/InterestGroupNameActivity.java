/*
 * Screen for entering an interest group name and, if needed, picking a game. onCreate reads the
 * "gameId" extra first, then builds a title bar with a save button. It wires the name field, the
 * clear icon and the game-select row to listener objects that each get this activity and work
 * through its public fields nameInput, clearButton and gameId. The game row is shown only when no
 * positive id came in, and an OK result from another screen replaces both the shown game title and
 * gameId.
 */
package com.rennonix.ga.client.group.interest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ClearNameClickListener;
import unnamed.NameSaveClickListener;
import unnamed.NameTextWatcher;
import unnamed.SelectGameClickListener;
import unnamed.TitleBarHelper;

public class InterestGroupNameActivity extends BaseActivity {
    private TitleBarHelper titleBar;

    public EditText nameInput;

    private View gameSelectView;

    private RelativeLayout gameSelectLayout;

    public ImageView clearButton;

    /**
     * Zero means no game yet: initView shows the game selector only while this is 0 or less, and
     * onActivityResult overwrites it.
     */
    public int gameId = 0;

    private TextWatcher nameTextWatcher = new NameTextWatcher(this);

    private View.OnClickListener rightClickListener = new NameSaveClickListener(this);

    private View.OnClickListener selectGameClickListener = new SelectGameClickListener(this);

    private View.OnClickListener clearClickListener = new ClearNameClickListener(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_group_name);

        // Must run before initView, because initView decides the game row's visibility from the
        // gameId read here.
        bundleIntent();

        initTitlebar();
        initView();
    }

    private void bundleIntent() {
        gameId = getIntent().getIntExtra("gameId", 0);
    }

    public void initTitlebar() {
        titleBar = new TitleBarHelper(this, true);
        titleBar.setTitleRes(R.string.group_name);
        titleBar.setRightButton(getString(R.string.save), rightClickListener);
    }

    public void initView() {
        nameInput = (EditText) findViewById(R.id.name_et);
        nameInput.addTextChangedListener(nameTextWatcher);

        gameSelectView = findViewById(R.id.game_select_item);
        gameSelectLayout = (RelativeLayout) findViewById(R.id.game_select_layout);
        gameSelectLayout.setOnClickListener(selectGameClickListener);
        clearButton = (ImageView) findViewById(R.id.group_name_clear_iv);
        clearButton.setOnClickListener(clearClickListener);

        // Example: launched with gameId 5, the row is GONE; launched without the extra, gameId
        // stays 0 and the row is VISIBLE.
        visibleSelectGameItem(gameId <= 0);
    }

    private void visibleSelectGameItem(boolean visible) {
        gameSelectView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as a game choice, since the request code is not checked here.
        if (resultCode == Activity.RESULT_OK) {
            TextView selectedGameText = (TextView) findViewById(R.id.game_selected_text);
            selectedGameText.setText("" + data.getStringExtra("game_title"));
            // If the result carries no "gameId" extra, the default 1 is stored, so gameId still
            // ends up positive.
            gameId = data.getIntExtra("gameId", 1);
        }
    }
}
