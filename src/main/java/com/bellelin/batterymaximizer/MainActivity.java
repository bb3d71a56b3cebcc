package com.bellelin.batterymaximizer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity implements AdListener {

	protected WebView webView = null;
	protected AdView adView = null;
	
	protected int currentScreen = 0;
	protected int iBannerTries = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		webView = (WebView) findViewById(R.id.webview);
		
		adView = (AdView) findViewById(R.id.ad_banner);
		adView.setAdListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	@Override
	public void onDestroy() { 
		
		try {
			adView.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (webView != null) 
	    { 
		      /* 
		       * Detach the webview from its parent in the view hierarchy 
		       * before destroying it. 
		       */ 
		      ((ViewGroup)webView.getParent()).removeView(webView); 
	
		      webView.removeAllViews(); 	      
		      webView.destroy(); 
		      webView = null; 
	    } 
		
	  super.onDestroy();
	}
	
	@Override
	public void onPause() {
	   super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateUI();
	}
	
	protected int getLength() {
		return this.getResources().getStringArray(R.array.titles).length;
	}
	
	protected void setNavigationVisibility() {
		final View bPrev = findViewById(R.id.button_prev);
		bPrev.setVisibility(this.currentScreen == 0 ? View.INVISIBLE : View.VISIBLE);
		
		final TextView pagGroup = (TextView) findViewById(R.id.pagination);
		String[] Titles = getResources().getStringArray(R.array.titles);
		pagGroup.setText(Titles[currentScreen]);
	}
	
	protected void updateUI() {
		
		String[] Titles = getResources().getStringArray(R.array.titles);
		String[] WebContent = getResources().getStringArray(R.array.webcontent);
		
		final TextView title = (TextView) findViewById(R.id.menu_title);	
		title.setText(Titles[currentScreen]);
		
		String WebDocument = "<html>"
				+"<head><style type=\"text/css\">img.show { display: block; margin: 0.5em auto; width: 80%; }</style></head>"
				+ "<body style=\"background-color: #eee\">"
				+ Html.fromHtml(WebContent[currentScreen]) 
				+ "</body>"
				+ "</html>";
		
		webView.loadDataWithBaseURL("", WebDocument, "text/html", "UTF-8", "");
		
		final ScrollView scr = (ScrollView) findViewById(R.id.viewer);
		scr.scrollTo(0, 0);

		setNavigationVisibility();
	}

	public void nextScreen(View v) {
		currentScreen++;
		if (currentScreen >= getLength()) {
			currentScreen = 0;
			finish();
		}
		else {
			updateUI();
		}
	}
	
	public void prevScreen(View v) {

		if (currentScreen > 0)
			currentScreen--;
		
		updateUI();
	}
	

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (iBannerTries > 0) {
			--iBannerTries;
			adView.loadAd(new AdRequest());
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		adView.stopLoading();
	}

	@Override
	public void onPresentScreen(Ad ad) {
		findViewById(R.id.button_next).setVisibility(View.VISIBLE);
		findViewById(R.id.button_next_fake).setVisibility(View.INVISIBLE);
		findViewById(R.id.ad_banner).setVisibility(View.INVISIBLE);		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		findViewById(R.id.button_next_fake).setVisibility(View.VISIBLE);
		findViewById(R.id.button_next).setVisibility(View.INVISIBLE);
	}
}
