package com.sylerel.android.air.pen;

import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.Intent;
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

/**
 * Main screen with six tabs, each hosting an activity, plus a Wi-Fi lock held for this activity's
 * lifetime.
 */
public class TabHostActivity extends ActivityGroup
{
  public static TabHost tabHost;
  private WifiManager.WifiLock wifiLock = null;

  /**
   * paramString1 is the tab tag and paramString2 the visible title. A null icon leaves the image
   * unset.
   */
  private void addTab(Class<?> paramClass, String paramString1, String paramString2, Integer paramInteger)
  {
    View localView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.icon);
    TextView localTextView = (TextView)localView.findViewById(R.id.title);
    if (paramInteger != null)
      localImageView.setImageResource(paramInteger.intValue());
    localTextView.setText(paramString2);
    tabHost.addTab(tabHost.newTabSpec(paramString1).setIndicator(localView).setContent(new Intent(this, paramClass)));
  }

  @Override
  public ContentResolver getContentResolver()
  {
    return super.getContentResolver();
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    Log.d("S_PlusActivity", "onConfigurationChanged ");
    // Flips between landscape (0) and portrait (1) on each configuration change. Other requested
    // orientations are left alone.
    if (getRequestedOrientation() == 0)
    {
        setRequestedOrientation(1);
        return;
    }
    if (getRequestedOrientation() == 1)
    {
      setRequestedOrientation(0);
      return;
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.main);
    // Allows network and disk access on the main thread from API 10 on.
    if (Build.VERSION.SDK_INT > 9)
    {
      StrictMode.ThreadPolicy localThreadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(localThreadPolicy);
    }
    // tabHost is static, so each newly created instance replaces it.
    this.tabHost = ((TabHost)findViewById(R.id.tabhost));
    this.tabHost.setup(getLocalActivityManager());
    addTab(MySdCardActivity.class, "MySdCard", getString(R.string.my_sd_card), R.drawable.mysdcard);
    addTab(PhotosActivityGroup.class, "Photos", getString(R.string.photos), R.drawable.photos);
    addTab(MusicActivity.class, "Music", getString(R.string.music), R.drawable.music);
    addTab(MoviesActivity.class, "Movies", getString(R.string.movies), R.drawable.movies);
    addTab(MyPhoneActivity.class, "MyPhone", getString(R.string.my_phone), R.drawable.myphone);
    addTab(SettingActivityGroup.class, "Settings", getString(R.string.setting), R.drawable.setting);
    // Styles each tab: the current one gets a white background and blue text, the others the tab
    // colors. When i reaches the tab count, the loop finishes setup and returns.
    for (int i = 0; ; i++)
    {
      if (i >= this.tabHost.getTabWidget().getChildCount())
      {
        this.tabHost.setCurrentTab(0);
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        WifiManager wifiMgr = (WifiManager)getSystemService(WIFI_SERVICE);
        this.wifiLock = wifiMgr.createWifiLock("PQIPlayer");
        // Reference counted, so every acquire needs its own release. The single release in
        // onDestroy matches this one acquire.
        this.wifiLock.setReferenceCounted(true);
        this.wifiLock.acquire();
        return;
      }
      TextView localTextView = (TextView)this.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.title);
      localTextView.setTextSize(11.0F);
      if (this.tabHost.getCurrentTab() == i)
      {
        this.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(this.getResources().getColor(R.drawable.white));
        localTextView.setTextColor(this.getResources().getColor(R.drawable.blue));
      }
      else
      {
        this.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(this.getResources().getColor(R.drawable.tabs_color));
        localTextView.setTextColor(this.getResources().getColor(R.drawable.tab_text_color));
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.wifiLock.release();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
