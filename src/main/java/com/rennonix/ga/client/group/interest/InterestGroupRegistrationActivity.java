/*
 * Form for creating an interest group from a name and game id passed in the launching intent,
 * where the user also sets a portrait, a location and a category before the title bar's save
 * listener reads the public fields. Location comes from a bottom popup with two linked wheels,
 * provinces and cities, backed by this activity's own province list and province-to-city map, and
 * updateCities refills the city wheel for a given province. The portrait passes through a gallery
 * or camera pick, then a crop, and the cropped URI is shown and handed to GroupPortraitService.
 * Location events are registered in addEvents with this activity as their source.
 */
package com.rennonix.ga.client.group.interest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.client.widget.wheel.WheelView;
import com.rennonix.ga.model.group.interest.Location;
import com.rennonix.ga.service.group.interest.IBaiduLBSEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CancelClickListener2;
import unnamed.CategoryClickListener;
import unnamed.CityChangedListener;
import unnamed.CityWheelAdapter;
import unnamed.ConfirmClickListener;
import unnamed.DialogItem;
import unnamed.DialogItemClickListener;
import unnamed.GroupDataLoader;
import unnamed.GroupNameTextWatcher;
import unnamed.GroupPortraitService;
import unnamed.ImageCropper;
import unnamed.LocationClickListener;
import unnamed.LocationData;
import unnamed.LocationReceivedHandler;
import unnamed.PhotoPathUtil;
import unnamed.PortraitClickListener;
import unnamed.PortraitLayoutClickListener;
import unnamed.ProvinceChangedListener;
import unnamed.ProvinceWheelAdapter;
import unnamed.SaveClickListener;
import unnamed.ServiceLocator;
import unnamed.TitleBarHelper;
import unnamed.ToastHelper;
import unnamed.WheelScrollHandler;
import unnamed.WheelScrollListener;

public class InterestGroupRegistrationActivity extends BaseActivity {

	private TitleBarHelper titleBar;

	public String groupName;
	public int gameId;

	/**
	 * Destination of the crop output; cropImage replaces it with a new URI for each crop it
	 * starts.
	 */
	private Uri cropImageUri;

	private RoundedImageView portraitImage;

	private LinearLayout portraitLayout;

	public EditText groupNameEdit;

	public TextView groupNameView;

	private RelativeLayout locationLayout;

	private RelativeLayout categoryLayout;

	public TextView locationText;

	public TextView categoryText;

	/**
	 * Working location filled in through the wheel listeners; locationSelected and
	 * categorySelected record whether the user has made each choice.
	 */
	public Location selectedLocation = new Location();

	public PopupWindow popupWindow;
	public WheelView provinceWheel;
	public ProvinceWheelAdapter provinceAdapter;
	public WheelView cityWheel;
	private CityWheelAdapter cityAdapter;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Keyed by province name, while provinceNames fixes the wheel order, so province wheel index i
	 * maps to the key provinceNames.get(i).
	 */
	public final Map<String, List<Location>> cityMap;
	public final List<String> provinceNames;
	public boolean locationSelected = false;
	public boolean categorySelected = false;

	private final List<DialogItem> dialogItems = new ArrayList<DialogItem>();
	public TTListDialogFragment dialogFragment = null;

	TextWatcher nameTextWatcher = new GroupNameTextWatcher(this);

	View.OnClickListener rightClickListener = new SaveClickListener(this);

	View.OnClickListener locationClickListener = new LocationClickListener(this);

	View.OnClickListener categoryClickListener = new CategoryClickListener(this);

	View.OnClickListener portraitClickListener = new PortraitClickListener(this);

	View.OnClickListener confirmClickListener = new ConfirmClickListener(this);

	View.OnClickListener cancelClickListener = new CancelClickListener2(this);

	public InterestGroupRegistrationActivity() {
		// work on copies so the shared location data stays untouched
		Map<String, List<Location>> map = new ArrayMap<String, List<Location>>();
		// putAll copies only the entries: the city lists inside are still the same List objects
		// LocationData holds.
		map.putAll(LocationData.getInstance().cityMap);
		cityMap = map;
		provinceNames = new ArrayList<String>(LocationData.getInstance().provinceNames);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_interest_group_setting);
		Bundle bundle = getIntent().getExtras();
		groupName = bundle.getString("groupname");
		gameId = bundle.getInt("gameid");
		initTitlebar();
		initView();
		addEvents();
		GroupDataLoader.getInstance(this).load();
	}

	public void initTitlebar() {
		titleBar = new TitleBarHelper(this, true);
		titleBar.setTitleRes(R.string.group_name);
		titleBar.setRightButton(getString(R.string.create), rightClickListener);
	}

	public void initView() {
		portraitLayout = (LinearLayout) findViewById(R.id.layout_portrait);
		portraitLayout.setOnClickListener(new PortraitLayoutClickListener(this));
		groupNameEdit = (EditText) findViewById(R.id.et_group_name);
		groupNameEdit.addTextChangedListener(nameTextWatcher);
		portraitImage = (RoundedImageView) findViewById(R.id.group_portrait_image);
		portraitImage.setOnClickListener(portraitClickListener);
		groupNameView = (TextView) findViewById(R.id.tv_input_name);
		locationLayout = (RelativeLayout) findViewById(R.id.layout_location);
		locationLayout.setOnClickListener(locationClickListener);
		categoryLayout = (RelativeLayout) findViewById(R.id.layout_category);
		categoryLayout.setOnClickListener(categoryClickListener);
		locationText = (TextView) findViewById(R.id.tv_location);
		categoryText = (TextView) findViewById(R.id.tv_category);
	}

	/**
	 * Rebuilds the category dialog on each call, and clearing dialogItems first keeps entries from
	 * earlier calls from piling up. Exactly one of the two items is marked: the first while
	 * categorySelected is false, the second once it is true. Only indexes 0 and 1 of
	 * capacity_options are read, so that array needs at least two entries.
	 */
	public final void initTTListDialog() {
		dialogItems.clear();

		String[] itemTexts = getResources().getStringArray(R.array.capacity_options);
		DialogItem item1 = new DialogItem();
		item1.text = itemTexts[0];
		item1.selected = !categorySelected;

		DialogItem item2 = new DialogItem();
		item2.text = itemTexts[1];
		item2.selected = categorySelected;
		dialogItems.add(item1);
		dialogItems.add(item2);

		String title = getResources().getString(R.string.select_category);
		getSupportFragmentManager();
		dialogFragment = TTListDialogFragment.create(this, title, dialogItems);
		// The click listener gets the same itemTexts so it can turn a tapped position back into
		// its text.
		dialogFragment.itemClickListener = new DialogItemClickListener(this, itemTexts);
	}

	// 根据当前的省，更新市
	public final void updateCities(WheelView wheel, int pCurrent) {
		// Example: pCurrent 2 looks up provinceNames.get(2) in cityMap and collects each
		// Location's city. pCurrent must be a valid index whose province has a list in cityMap,
		// and cityAdapter must already exist, as showPopupWindow ensures.
		List<Location> locationList = cityMap.get(provinceNames.get(pCurrent));
		List<String> cityNames = new ArrayList<String>();
		for (Location location : locationList) {
			cityNames.add(location.getCity());
		}
		// The adapter's list is refilled in place, and the adapter is then set again on the wheel.
		cityAdapter.cities.clear();
		cityAdapter.cities.addAll(cityNames);
		wheel.setViewAdapter(cityAdapter);
		// Jumping back to the first city keeps the wheel's index in range when the new province
		// has fewer cities than the old one.
		wheel.setCurrentItem(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Request code 1 brings a picture path under
		// PictureActivity's simple class name, and 10 uses the path from
		// PhotoPathUtil.getCameraPhotoPath; both go to cropImage. Code 3 returns the cropped URI
		// as a string in the intent's action.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					if (data != null) {
						cropImage(data.getStringExtra(PictureActivity.class.getSimpleName()));
					}
					break;
				case 3:
					if (data != null) {
						String uriString = data.getAction();
						if (uriString != null) {
							// The same URI string that is decoded for display is stored in
							// GroupPortraitService as the group portrait path.
							portraitImage.setImageBitmap(ToastHelper.loadBitmap(this, Uri.parse(uriString)));
							ServiceLocator.get(GroupPortraitService.class).setGroupPortraitPath(
									uriString);
						}
					} else {
						Log.d(logTag, "crop image result data is null");
					}
					break;
				case 10:
					String cameraPath = PhotoPathUtil.getCameraPhotoPath((Context) this);
					cropImage(cameraPath);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A blank path is only logged; otherwise a new crop URI is made and ImageCropper starts the
	 * crop from pathString into it.
	 */
	private void cropImage(String pathString) {
		if (!StringUtils.isBlank(pathString)) {
			cropImageUri = ImageCropper.createCropUri();
			ImageCropper.startCrop(this, pathString, cropImageUri);
		} else {
			Log.d(logTag, "crop image picture pathString is empty");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void addEvents() {
		super.addEvents();
		// The location handler is registered with this activity as its source, next to whatever
		// the base addEvents registers.
		EventCenter.addHandlerWithSource(this, locationReceivedListener);
	}

	@Override
	public boolean willRemoveEventSourceOnPause() {
		return true;
	}

	private IBaiduLBSEvent.LocationReceivedEvent locationReceivedListener = new LocationReceivedHandler(
			this);

	/**
	 * Builds a new popup and new wheel adapters on each call. cityAdapter has to be created before
	 * updateCities runs, since updateCities writes into it, and the first city list matches
	 * province 0. The province wheel gets a change and a click listener, and both wheels share one
	 * scroll listener.
	 */
	public void showPopupWindow(View v) {
		View layout = LayoutInflater.from(this).inflate(R.layout.pop_dialog_location_select, null);
		provinceWheel = (WheelView) layout.findViewById(R.id.wheel_provinces);
		provinceWheel.setVisibleItems(5);
		provinceAdapter = new ProvinceWheelAdapter(this, this);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(0);
		cityWheel = (WheelView) layout.findViewById(R.id.wheel_city);
		cityAdapter = new CityWheelAdapter(this, this);
		// Reads the province wheel's current index, which was just set to 0, so the city wheel
		// starts with the first province's cities.
		updateCities(cityWheel, provinceWheel.currentItem);
		cityWheel.setVisibleItems(5);
		confirmButton = (Button) layout.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(confirmClickListener);
		cancelButton = (Button) layout.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		provinceWheel.changingListeners.add(new ProvinceChangedListener(this));
		provinceWheel.clickingListeners.add(new CityChangedListener(this));
		provinceWheel.addScrollingListener(wheelScrollListener);
		cityWheel.addScrollingListener(wheelScrollListener);
		// The final true makes the popup focusable, so it takes input while it is shown at the
		// bottom of the window that holds v.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_product_popup_bg));
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * One listener object serves both wheels; being a field, it exists before showPopupWindow
	 * attaches it.
	 */
	WheelScrollListener wheelScrollListener = new WheelScrollHandler(this);

}
