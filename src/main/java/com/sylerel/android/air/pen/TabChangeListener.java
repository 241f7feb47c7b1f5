/*
 * Restyles every tab indicator on each tab change. Every title gets text size 11. The current tab
 * gets a white background with blue text, and the rest get the tab colour and tab text colour from
 * resources.
 */
package com.sylerel.android.air.pen;

import android.widget.TabHost;
import android.widget.TextView;

class TabChangeListener implements TabHost.OnTabChangeListener{
	final TabHostActivity activity;
	
	TabChangeListener(TabHostActivity theActivity){
		
		activity=theActivity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		
        for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
        			// Each indicator must contain a TextView with id title. All tabs are restyled,
        			// so the previously selected one is reset too.
        			final TextView titleView = (TextView) activity.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
            		titleView.setTextSize(11);
            		if (activity.tabHost.getCurrentTab() == i) {
            			activity.tabHost
            			.getTabWidget()
            			.getChildAt(i)
            			.setBackgroundColor(
            					activity.getResources().getColor(
            							R.drawable.white));
            			titleView.setTextColor(activity.getResources().getColor(R.drawable.blue));
            		} else {
            			activity.tabHost
            					.getTabWidget()
            					.getChildAt(i)
            					.setBackgroundColor(
            							activity.getResources().getColor(
            									R.drawable.tabs_color));
            			titleView.setTextColor(activity.getResources().getColor(R.drawable.tab_text_color));
            		}
            	}
        
        
		
		
		
		
		
	}

}
