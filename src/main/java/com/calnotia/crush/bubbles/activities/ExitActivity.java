/*
 * Shows an exit confirmation as a dimmed, centered window sized from the screen width, with a
 * featured ad between a header and a footer. configureWindow computes the size before the content
 * view is set, and onCreate then gives the sub-root layout the same height. Either button stores a
 * boolean "should_exit_game" extra with RESULT_OK and finishes, leaving the caller to act on it.
 */
package com.calnotia.crush.bubbles.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnotia.crush.bubbles.R;
import com.m2factory.promo.FeatureAdLoader;
import com.calnotia.crush.bubbles.util.ScreenMetrics;

import java.util.Arrays;
import java.util.List;

/**
 * Exit confirmation dialog that also shows a featured ad.
 * 
 */
public class ExitActivity extends Activity {

	//feature ad views
	private ImageView adImageView;
	private ImageView exitButton;
	private ImageView noButton;
	
	/**
	 * Package names passed to the feature ad loader on every load.
	 */
	private static List<String> promotedPackages = Arrays.asList(	
			"com.violetrose.puzzle.drag.baby",
    		"com.fundroid.puzzle.drag.princess.story",
    		"com.mana.puzzle.charachter.animal",
    		"com.fundroid.memory.animal",    		
    		"com.mana.puzzle.blockbuliding1010" );
	
	/**
	 * Computed in configureWindow and reused in onCreate as the sub-root layout height.
	 */
	private int dialogHeight;
	
	 
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		// Must come before setContentView, since requestWindowFeature is rejected once content has
		// been set.
		configureWindow();
		
		setContentView( R.layout.activity_exit );
		
		LinearLayout subRoot = (LinearLayout) findViewById( R.id.linear_layout_exit_activity_sub_root );
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subRoot.getLayoutParams();		
		
		layoutParams.height = dialogHeight;
				
		// Tapping outside closes the window without calling setResult, so the caller receives
		// RESULT_CANCELED and no extra.
		setFinishOnTouchOutside( true );
		initViews();
	}
	
	private void initViews() {
		adImageView = (ImageView) findViewById( R.id.image_view_ad );
		
		exitButton = (ImageView) findViewById( R.id.image_view_exit );
		noButton = (ImageView) findViewById( R.id.image_view_no );
	
		FeatureAdLoader.getInstance().loadAd( this, adImageView, promotedPackages, FeatureAdLoader.AdType.FEATURE, false );
		
		exitButton.setOnClickListener( clickListener );
		noButton.setOnClickListener( clickListener );
		
		// The drawable is read right after the load call; when the image view has one, it is
		// wrapped so the background drawable sits above it, since later layers draw on top.
		Drawable drawable = adImageView.getDrawable();
		if( drawable != null ) {
			Drawable[] layers = new Drawable[] { drawable, getResources().getDrawable( R.drawable.background_for_feature_ad ) };
			LayerDrawable layerDrawable = new LayerDrawable( layers );
			adImageView.setImageDrawable( layerDrawable );
		}
		
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any click other than the exit button, which here means the no button, counts as
			// staying.
			switch( v.getId() ) {
				case R.id.image_view_exit:
					exitGame( (ImageView) v );
				break;
				default:
					stayInGame( (ImageView) v );
				break;
			}
		}
	};
	
	private void exitGame( ImageView imageOfClick ) {
		// Dims the tapped button as press feedback just before the window closes.
		imageOfClick.setAlpha( 0.7f );
		Intent intent = new Intent();
		intent.putExtra( "should_exit_game",  true );
		setResult( RESULT_OK, intent );
		finish();
	}

	private void stayInGame( ImageView imageOfClick ) {
		imageOfClick.setAlpha( 0.7f );
		Intent intent = new Intent();
		intent.putExtra( "should_exit_game", false );
		setResult( RESULT_OK, intent );
		finish();
	}
	
	private void configureWindow() {
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		// enable the background dimming
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							    WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
		// the centering below relies on.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// calculate the width and height of the dialog
		int dWidth = (int)( getResources().getInteger( R.integer.exit_activity_portrait_mode_activity_width_percent ) * ScreenMetrics.getInstance( this ).getWidth() * 0.01f );
		float featureAdOriginalWidth = getResources().getInteger( R.integer.exit_activity_feature_ad_original_width );
		float featureAdOriginalHeight = getResources().getInteger( R.integer.exit_activity_feature_ad_original_height );
		float headerWeight = getResources().getInteger( R.integer.exit_activity_header_weight );
		float subRootWeight = getResources().getInteger( R.integer.exit_activity_ad_weight );
		float footerWeight = getResources().getInteger( R.integer.exit_activity_footer_weight );
		// The ad keeps its original aspect ratio at the dialog width, and the full height scales
		// that by the total weight over the ad weight. With a 600×300 ad, width 800 and weights 1,
		// 4 and 1, the ad is 400 tall and the dialog 400 × 6 / 4 = 600, plus 2 dp.
		float featureAdHeight = (featureAdOriginalHeight / featureAdOriginalWidth) * dWidth;
		float dHeight = ( featureAdHeight ) * ( ( headerWeight + subRootWeight + footerWeight ) / subRootWeight );
		dialogHeight = (int)dHeight + ScreenMetrics.getInstance( this ).dpToPx( 2 );
		
		params.height = dialogHeight;
		params.width = dWidth;
		
		// centralize the dialog
		params.x = (int)( ( ScreenMetrics.getInstance( this ).getWidth() - params.width ) * 0.5f );
		params.y = (int)( ( ScreenMetrics.getInstance( this ).getHeight() - params.height ) * 0.5f );
		
		params.alpha = 1.0f; // transparency
		// Darkens what lies behind the window by 0.7 on a scale where 1 is fully dark; this needs
		// the FLAG_DIM_BEHIND set above.
		params.dimAmount = 0.7f; // the amount of dimming being applied		
		
		getWindow().setAttributes( params );
	}
}
