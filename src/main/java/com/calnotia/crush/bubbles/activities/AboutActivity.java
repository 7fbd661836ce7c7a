/*
 * Shows a static about page by inflating its layout and loading a bundled HTML file from the app's
 * assets into the web view.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnotia.crush.bubbles.R;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		WebView webView = (WebView)findViewById(R.id.webViewAbout);
		webView.loadUrl("file:///android_asset/about.html");
	}
	
}
