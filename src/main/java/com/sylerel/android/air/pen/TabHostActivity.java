/*
 * Builds the main tab bar of six embedded activities, each with an icon and a title. It styles
 * every tab indicator, selects the first tab, and only then attaches the change listener. A
 * reference-counted Wi-Fi lock is acquired once in onCreate and released in onDestroy. The tab
 * host is kept in a public static field, replaced on each onCreate. On each configuration change
 * the requested orientation flips between landscape and portrait.
 */
package com.sylerel.android.air.pen;

import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class TabHostActivity extends ActivityGroup
{
  public static TabHost tabHost;
  private WifiManager.WifiLock wifiLock = null;

  /**
   * tag is the tab tag and title the visible title. A null icon leaves the image
   * unset.
   */
  private void addTab(Class<?> activityClass, String tag, String title, Integer iconId)
  {
    View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
    ImageView iconView = (ImageView)tabView.findViewById(R.id.icon);
    TextView titleView = (TextView)tabView.findViewById(R.id.title);
    if (iconId != null)
      iconView.setImageResource(iconId.intValue());
    titleView.setText(title);
    // The intent starts activityClass through the local activity manager, so tabHost.setup must
    // already have run.
    tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabView).setContent(new Intent(this, activityClass)));
  }

  @Override
  public ContentResolver getContentResolver()
  {
    return super.getContentResolver();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    Log.d("S_PlusActivity", "onConfigurationChanged ");
    // Flips between landscape and portrait on each configuration change. Other requested
    // orientations are left alone.
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return;
    }
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    // Above Gingerbread the thread policy permits everything, so disk or network access on the
    // main thread does not trigger StrictMode.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
    {
      StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }
    tabHost = (TabHost)findViewById(R.id.tabhost);
    // Must precede addTab, because the tabs use intents as content.
    tabHost.setup(getLocalActivityManager());
    addTab(MySdCardActivity.class, "MySdCard", getString(R.string.my_sd_card), R.drawable.mysdcard);
    addTab(PhotosActivityGroup.class, "Photos", getString(R.string.photos), R.drawable.photos);
    addTab(MusicActivity.class, "Music", getString(R.string.music), R.drawable.music);
    addTab(MoviesActivity.class, "Movies", getString(R.string.movies), R.drawable.movies);
    addTab(MyPhoneActivity.class, "MyPhone", getString(R.string.my_phone), R.drawable.myphone);
    addTab(SettingActivityGroup.class, "Settings", getString(R.string.setting), R.drawable.setting);
    // The loop ends only through the branch below, which runs once i reaches the child count,
    // after all six indicators are styled.
    for (int i = 0; ; i++)
    {
      if (i >= tabHost.getTabWidget().getChildCount())
      {
        // Done before the listener is attached, so selecting tab 0 does not reach
        // TabChangeListener.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
        this.wifiLock = wifiManager.createWifiLock("PQIPlayer");
        // With reference counting, each acquire needs its own release; the single acquire here is
        // matched in onDestroy.
        this.wifiLock.setReferenceCounted(true);
        this.wifiLock.acquire();
        return;
      }
      TextView titleView = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
      // The float overload of setTextSize uses scaled pixels.
      titleView.setTextSize(11.0F);
      // Tab 0 is current after the tabs are added, so indicator 0 gets the white and blue pair and
      // indicators 1 to 5 get the tab colours.
      if (tabHost.getCurrentTab() == i)
      {
        tabHost.getTabWidget().getChildAt(i).setBackgroundColor(this.getResources().getColor(R.drawable.white));
        titleView.setTextColor(this.getResources().getColor(R.drawable.blue));
      }
      else
      {
        tabHost.getTabWidget().getChildAt(i).setBackgroundColor(this.getResources().getColor(R.drawable.tabs_color));
        titleView.setTextColor(this.getResources().getColor(R.drawable.tab_text_color));
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Releases the one acquire made in onCreate.
    this.wifiLock.release();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
