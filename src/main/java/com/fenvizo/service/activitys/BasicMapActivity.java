/*
 * Shows the shops passed in by the caller as markers on a 2D map and then centres the camera.
 * onCreate reads the shop list, adds one marker for each shop whose coordinates parse and
 * remembers the first of them. The lifecycle overrides pass each activity event on to the MapView,
 * which needs them to draw and to release its resources.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fenvizo.service.R;
import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.model.Shop;
import com.fenvizo.service.operation.BaseOperation;

import java.util.List;

/**
 * 商家地图: one marker per shop of the "list" extra whose coordinates parse. A missing list shows
 * the map with no markers.
 */
public class BasicMapActivity extends BaseActivity {
	private MapView mMapView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_map);
		super.initBaseView();
		mTvTitle.setText("商家地图");
		mMapView = (MapView) findViewById(R.id.map_basic);
		// The MapView must receive onCreate with the saved state before getMap is used. The later
		// overrides keep it in step with the activity.
		mMapView.onCreate(savedInstanceState);
		AMap aMap = mMapView.getMap();

		LatLng first = null;
		List<Shop> list = (List<Shop>) getIntent().getSerializableExtra("list");
		if (list != null) {
			for (Shop shop : list) {
				LatLng latLng;
				// A null or non-numeric coordinate throws here and that shop is skipped, so one
				// bad entry doesn't stop the rest from being marked.
				try {
					// yzuobiao is the latitude, xzuobiao the longitude
					latLng = new LatLng(Double.parseDouble(shop.getYzuobiao()), Double.parseDouble(shop.getXzuobiao()));
				} catch (Exception e) {
					continue;
				}
				aMap.addMarker(new MarkerOptions().position(latLng).title(shop.getNick_name()).snippet(shop.getAddress()));
				if (first == null) {
					first = latLng;
				}
			}
		}
		// The last location fix wins. A zero in either coordinate counts as no fix, so a latitude
		// of exactly 0 falls back to the first shop. With neither, the camera stays at the map's
		// default.
		if (MyApplication.mLat != 0 && MyApplication.mLon != 0) {
			aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(MyApplication.mLat, MyApplication.mLon)));
		} else if (first != null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLng(first));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
