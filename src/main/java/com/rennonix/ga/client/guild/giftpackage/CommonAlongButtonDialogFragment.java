/*
 * Shows a one-button dialog whose title color, title and body come from the arguments written by
 * showDialog, and dismisses it when that button is pressed. The calling activity is also kept in a
 * static field until this dialog is destroyed from that same activity.
 */
package com.rennonix.ga.client.guild.giftpackage;

import com.rennonix.ga.R;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

/**
 * Dialog with a colored title, a body text and a single dismiss button.
 */
public class CommonAlongButtonDialogFragment extends BaseFixedDialogFragment implements View.OnClickListener {

	/**
	 * parentActivity must be a FragmentActivity, because its support fragment manager is taken by
	 * a cast; the dialog is shown with an empty tag.
	 */
	public static void showDialog(Activity parentActivity, int titleColor, String titleContent, String bodyContent) {
		hostActivity = parentActivity;
		Bundle rt = new Bundle();
		// titleColor goes straight to setTextColor, so it must be a color value, not a resource
		// id.
		rt.putInt("title_color", titleColor);
		rt.putString("title_content", titleContent);
		rt.putString("body_content", bodyContent);
		CommonAlongButtonDialogFragment dlg = new CommonAlongButtonDialogFragment();
		dlg.setArguments(rt);
		FragmentManager fm = ((FragmentActivity) parentActivity).getSupportFragmentManager();
		dlg.show(fm, "");
	}

	/**
	 * Shared by every instance, so a later showDialog call overwrites it.
	 */
	private static Activity hostActivity;
	private TextView titleView;
	private TextView bodyView;
	private Button confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Transparent_Background);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_common_dialog_along_button, null);
		confirmButton = (Button) v.findViewById(R.id.dialog_i_known);
		confirmButton.setOnClickListener(this);
		titleView = (TextView) v.findViewById(R.id.dialog_title);
		bodyView = (TextView) v.findViewById(R.id.dialog_content);
		// Reads the arguments written by showDialog; a missing title_color key reads as 0.
		int titleColor = getArguments().getInt("title_color");
		titleView.setTextColor(titleColor);
		titleView.setText(getArguments().getString("title_content"));
		bodyView.setText(getArguments().getString("body_content"));

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onDestroy() {
		// Clears the static reference only when it still points at this dialog's activity, so a
		// value stored by a newer call from another activity is kept.
		if (hostActivity == getActivity()) {
			hostActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button dismisses the dialog; other ids fall through.
		switch (v.getId()) {
		case R.id.dialog_i_known:
			dismiss();
			break;
		}
	}
}
