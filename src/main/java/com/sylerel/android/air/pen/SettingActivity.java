/*
 * Runs the router settings screen inside the settings activity group. onCreate binds the form
 * widgets, fills the login fields from the LOGIN_ID and LOGIN_PW extras, and attaches a listener
 * to each control; every listener gets this activity. All router calls go through the single
 * RouterConfigClient held in netConfig. Three kinds of execution are prepared: a handler on the
 * main looper, a worker HandlerThread that reruns refreshTask on each resume, and a three-thread
 * executor for the version check. The String fields hold the values that saveSettings and
 * changeLogin send.
 */
package com.sylerel.android.air.pen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sylerel.android.air.tools.RouterConfigClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingActivity extends ActionBarActivity {
    private final int code1 = 1;
    private final int code2 = 2;
    private final int code3 = 3;
    private final int code4 = 4;
    private final int code5 = 5;
    private final int code6 = 6;
    private final int code7 = 7;
    private final int code8 = 8;
    private final int code9 = 9;
    private final int code10 = 10;
    private Button saveButton;
    private Button rebootButton;
    private Button factoryResetButton;
    private Button firmwareUpgradeButton;
    private Button hotspotScanButton;
    private Button hotspotConnectButton;
    private Button hotspotDisconnectButton;
    private Button loginSaveButton;
    Spinner wifiChannelSpinner;
    Spinner hotspotSpinner;
    EditText wifiPasswordInput;
    EditText wifiSsidInput;
    EditText wanIpInput;
    EditText subnetMaskInput;
    EditText gatewayIpInput;
    EditText hotspotPasswordInput;
    EditText loginIdInput;
    EditText loginPasswordInput;
    ToggleButton wifiSecurityToggle;
    RadioGroup wanModeGroup;
    LinearLayout hotspotPasswordLayout;
    ArrayList<ExtAPList> hotspotList = new ArrayList<>();
    /**
     * These fields start as empty strings rather than null, so calls such as wanMode.equals in
     * saveSettings work before any value has been loaded.
     */
    String apSsid = "";
    String apChannel = "";
    String hotspotPassword = "";
    String hotspotSsid = "";
    String hotspotEncryptionKey = "";
    String hotspotChannel = "";
    String hotspotSecurity = "";
    String apSecurity = "";
    String apPassword = "";
    String wanMode = "";
    String staticIp = "";
    String staticSubnetMask = "";
    String staticGateway = "";
    String newLoginId = "";
    String newLoginPassword = "";
    String loginId = "";
    String loginPassword = "";
    List hotspotNames;
    ArrayAdapter listAdapter;
    /**
     * Created on the looper of the thread running onCreate, which is the main thread, so work
     * posted here can touch views.
     */
    Handler uiHandler;
    /**
     * Runs on handlerThread, so tasks posted here, such as refreshTask, stay off the main thread.
     */
    Handler workerHandler;
    private HandlerThread handlerThread;
    /**
     * Three threads, shut down from the worker in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private TextView versionLabel = null;
    TextView wanIpLabel = null;
    TextView subnetMaskLabel = null;
    TextView gatewayIpLabel = null;
    TextView connectionStatusLabel = null;
    RouterConfigClient netConfig = new RouterConfigClient();

    /**
     * The new account is applied only if setAccountLogin succeeds. A false from either call
     * returns false, and the second call is skipped when the first fails.
     */
    boolean changeLogin(String newId, String newPassword, String currentId, String currentPassword) {
        if (!this.netConfig.setAccountLogin(newId, newPassword, currentId, currentPassword)) {
            return false;
        }
        if (!this.netConfig.applySettings()) {
            return false;
        }
        return true;
    }
    /**
     * Returns the package versionName, or null when the lookup throws, which onCreate then shows
     * as "Vnull".
     */
    private String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        String appVersion = null;
        try {
            appVersion = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Because && short-circuits, the first false stops the chain. For example, if setChannel
     * fails, setWanDhcp, the static group and applySettings never run, and false is returned.
     * getWanDhcp is queried only after setWanDhcp has succeeded.
     */
    final boolean saveSettings() {
        // wanMode must equal "DHCP" exactly, case included, to pass true. The static IP,
        // mask and gateway are sent only when getWanDhcp() reports "STATIC"; otherwise that group
        // counts as satisfied.
        return this.netConfig.setApSsid(this.apSsid)
                && this.netConfig.setApPassword(this.apPassword)
                && this.netConfig.setApWpa(this.apSecurity)
                && this.netConfig.setChannel(this.apChannel)
                && this.netConfig.setWanDhcp(this.wanMode.equals("DHCP"))
                && (!this.netConfig.getWanDhcp().equals("STATIC") || (this.netConfig.setWanIp(this.staticIp)
                && this.netConfig.setWanNetmask(this.staticSubnetMask)
                && this.netConfig.setWanGateway(this.staticGateway)))
                && this.netConfig.applySettings();
    }

    /**
     * Returns at once; the VersionCheckRunnable runs later on the executor's pool.
     */
    public void startVersionCheck() {
        this.executor.submit(new VersionCheckRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setTitle("");
        // Inflates with the group's context, so SettingActivityGroup.onCreate must already have
        // set instance.
        this.setContentView(LayoutInflater.from(SettingActivityGroup.instance).inflate(R.layout.setting, null));
        // getExtras is null if the activity was started without extras, and the next line would
        // then throw. LoginClickListener supplies both extras.
        Bundle bundle = getIntent().getExtras();
        this.loginId = bundle.getString("LOGIN_ID");
        this.loginPassword = bundle.getString("LOGIN_PW");
        this.versionLabel = (TextView) findViewById(R.id.tvCountryCode);
        // Prefixes the version name, so versionName 1.2 displays as V1.2.
        versionLabel.setText("V" + getAppVersion());
        this.wanIpLabel = (TextView) this.findViewById(R.id.tvWANIP);
        this.subnetMaskLabel = (TextView) this.findViewById(R.id.tvSubMaskIP);
        this.gatewayIpLabel = (TextView) this.findViewById(R.id.tvGateWayIP);
        this.connectionStatusLabel = (TextView) this.findViewById(R.id.tvConcurrentStatus);
        this.saveButton = (Button) findViewById(R.id.btnSave);
        this.rebootButton = (Button) findViewById(R.id.btnReboot);
        this.factoryResetButton = (Button) findViewById(R.id.btnFactoryReset);
        this.firmwareUpgradeButton = (Button) findViewById(R.id.btnFwUpgrade);
        this.hotspotScanButton = (Button) findViewById(R.id.btHotspotScan);
        this.hotspotConnectButton = (Button) findViewById(R.id.btHotspotConnect);
        this.hotspotDisconnectButton = (Button) findViewById(R.id.btHotspotDisconnect);
        this.loginSaveButton = (Button) findViewById(R.id.btnLoginSave);
        this.wifiPasswordInput = (EditText) findViewById(R.id.etWiFiPassword);
        this.wifiSsidInput = (EditText) findViewById(R.id.etWifiSSID);
        this.wanIpInput = (EditText) findViewById(R.id.etWANIP);
        this.subnetMaskInput = (EditText) findViewById(R.id.etSubMaskIP);
        this.gatewayIpInput = (EditText) findViewById(R.id.etGateWayIP);
        this.hotspotPasswordInput = (EditText) findViewById(R.id.etHotspotPW);
        this.loginIdInput = (EditText) findViewById(R.id.etLoginID);
        this.loginIdInput.setText(this.loginId);
        this.loginPasswordInput = (EditText) findViewById(R.id.etLoginPassword);
        this.loginPasswordInput.setText(this.loginPassword);
        this.wifiChannelSpinner = (Spinner) findViewById(R.id.SpinnerWiFiChannel);
        this.hotspotSpinner = (Spinner) findViewById(R.id.SpinnerHotspot);
        this.wifiSecurityToggle = (ToggleButton) findViewById(R.id.btnWifiSecurityToggle);
        this.wanModeGroup = (RadioGroup) findViewById(R.id.rgWANMode);
        this.hotspotPasswordLayout = (LinearLayout) findViewById(R.id.HotspotPWLinear);

        // Captured in onCreate, so this is the main thread's looper.
        Looper looper = Looper.myLooper();
        this.uiHandler = new SettingHandler(this, looper);
        this.handlerThread = new HandlerThread("Setting");
        this.handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start
        // comes first.
        this.workerHandler = new Handler(this.handlerThread.getLooper());
        this.hotspotScanButton.setOnClickListener(new HotspotScanClickListener(this));
        this.hotspotConnectButton.setOnClickListener(new ConnectClickListener(this));
        this.hotspotDisconnectButton.setOnClickListener(new DisconnectClickListener(this));
        this.wifiSecurityToggle.setOnCheckedChangeListener(new SecurityCheckListener(this));
        this.wanModeGroup.setOnCheckedChangeListener(new IpModeCheckListener(this));
        this.saveButton.setOnClickListener(new ApplySettingsClickListener(this));
        this.rebootButton.setOnClickListener(new RebootClickListener(this));
        this.factoryResetButton.setOnClickListener(new FactoryResetClickListener(this));
        this.firmwareUpgradeButton.setOnClickListener(new FirmwareUpgradeClickListener(this));
        this.loginSaveButton.setOnClickListener(new SaveLoginClickListener(this));
    }

    /**
     * Every key is consumed by returning true. Back pops the group's view history instead
     * of finishing this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("SettingActivity", "onKeyDown ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                SettingActivityGroup.instance.goBack();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume queues another refresh on the worker, so settings are reloaded from the
        // router whenever the screen comes back.
        workerHandler.post(refreshTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // on the worker, after the task it is running, since that task may submit to the executor
        workerHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // shutdown lets tasks already submitted finish but refuses new ones. quit then
                // drops any messages still queued on the worker.
                executor.shutdown();
                handlerThread.quit();
            }
        });
    }

    /**
     * These initializers run at construction, before onCreate binds any widget or creates
     * workerHandler.
     */
    private Runnable refreshTask = new InitSettingRunnable(this);

    /**
     * Package-visible so other classes in this package can post them.
     */
    Runnable networkCheckTask = new NetworkCheckRunnable(this);
    Runnable statusTask = new StatusRefreshRunnable(this);
    Runnable apListTask = new LoadApListRunnable(this);
    Runnable connectTask = new ConnectApRunnable(this);

}
