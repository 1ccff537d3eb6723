/*
 * Starts with an empty list and a waiting dialog while GetCityLocationOperation runs. didSucceed
 * fills mNames from the result and refreshes the adapter. A tap stores the picked name on the
 * current user, posts Type.SHOPLIST's value on the default EventBus, and closes the screen.
 */
package com.fenvizo.service.pinnedheaderlistview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvizo.service.R;
import com.fenvizo.service.activitys.BaseActivity;
import com.fenvizo.service.enums.Type;
import com.fenvizo.service.model.City;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.operation.GetCityLocationOperation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: the picked name becomes the current user's city, then "shoplist" is posted so the shop
 * list reloads for it.
 */
public class SelectCityActivity extends BaseActivity {
	/**
	 * The adapter reads this list directly, so rows appear only after items are added here and
	 * notifyDataSetChanged is called.
	 */
	private List<String> mNames = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		super.initBaseView();
		mTvTitle.setText("选择城市");
		ListView listView = (ListView) findViewById(R.id.lv_select_city);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A logged-in user is required here; with none, getCurrentUser returns null.
				User u = User.getCurrentUser();
				u.setCityName(mNames.get(position));
				// setCurrentUser both caches and stores the record, so the city survives a
				// restart. It runs before the post, so anything reacting to the event that reads
				// the current user sees the new city.
				User.setCurrentUser(u);
				EventBus.getDefault().post(Type.SHOPLIST.getValue());
				finish();
			}
		});

		// The dialog is closed only when this operation succeeds.
		waittingDialog();
		new GetCityLocationOperation().startPostRequest(this);
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		if (operation.getClass().equals(GetCityLocationOperation.class)) {
			stopCusDialog();
			List<City> cityList = ((GetCityLocationOperation) operation).mCityList;
			// On a null list the dialog is still closed, and the screen stays empty.
			if (cityList != null) {
				for (City city : cityList) {
					mNames.add(city.getName());
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
