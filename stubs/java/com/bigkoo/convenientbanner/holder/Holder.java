// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it with the data of a position.
 */
public interface Holder<T> {
	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
