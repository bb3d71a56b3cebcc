/* Stand-in for the ad SDK, which no registry serves: it reaches no ad service, but answers
 * a load from the network state, with a plain solid banner as the ad or with NETWORK_ERROR. */
package com.google.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {

	private final Handler handler = new Handler();
	private AdListener listener = null;
	private boolean received = false;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		if (attrs.getAttributeBooleanValue("http://schemas.android.com/apk/lib/com.google.ads", "loadAdOnCreate", false))
			loadAd(new AdRequest());
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				NetworkInfo network = ((ConnectivityManager) getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				received = network != null && network.isConnected();
				if (received) {
					setBackgroundColor(0xFF1565C0);
					listener.onReceiveAd(AdView.this);
				} else {
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NETWORK_ERROR);
				}
			}
		});
	}

	@Override
	public boolean performClick() {
		if (received) {
			listener.onPresentScreen(this);
			listener.onLeaveApplication(this);
		}
		return super.performClick();
	}

	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		stopLoading();
		listener = null;
	}
}
