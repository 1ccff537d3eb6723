/*
 * Shows a fading splash for a fixed wait, then opens FirstActivity when a current user with a
 * non-empty Zhengjianhaoma exists, or LoginActivity otherwise. onStart starts the wait once per
 * instance on a background thread, which sleeps, starts the next screen and finishes the splash.
 */
package com.fenvizo.service.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvizo.service.R;
import com.fenvizo.service.model.User;
import com.fenvizo.service.operation.BaseOperation;

public class SplashActivity extends BaseActivity {

	private RelativeLayout rootLayout;

	private TextView versionText;

	/**
	 * In milliseconds: 2000 is two seconds, so the 1500 ms fade ends before the redirect.
	 */
	private static final int sleepTime = 2000;

	private boolean mRedirecting = false;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the window and layout
		// are built with it.
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen); // 全屏主题

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		rootLayout = (RelativeLayout) findViewById(R.id.splash_root);

		// Fades the whole splash from 30% to full opacity.
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1500);
		rootLayout.startAnimation(animation);

	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Only the first start launches the redirect thread; a later one finds it waiting.
		if (!mRedirecting) {
			// The flag is set before the thread starts, so a second onStart on the same instance
			// does not start another redirect.
			mRedirecting = true;
			redirectto();
		}
	}

	private void redirectto() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (User.getCurrentUser() != null && !User.getCurrentUser().getZhengjianhaoma().equals("")) {
					long start = System.currentTimeMillis();
					long costTime = System.currentTimeMillis() - start;
					// 防止启动太快，等待2秒
					if (sleepTime - costTime > 0) {
						try {
							Thread.sleep(sleepTime - costTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
					startActivity(intent);
					finish();
				} else {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
					}
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}

			}
		}).start();
	}

}
