/*
 * Drives the Settings tab's login and settings screens against the device's config CGI, hosted
 * inside `SettingActivityGroup`. `freshDevice` restores the device's defaults before each test.
 * The tests then set or read single values with `cmd` and `ask` over HTTP and seed the hotspot
 * scan file with `apList`, so each check compares what the screen shows or sends with the value
 * the device reports. Dialog helpers idle the main looper, match the latest dialog's message and
 * press OK, so the tests follow the app's warn, confirm, then reconnect flow step by step.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.RouterConfigClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by `loginScreen`, which every test reaches through `settingsScreen` or directly, and
     * read when looking up the child activities by id.
     */
    private SettingActivityGroup group;

    @Test
    public void loginOpensTheSettingsScreenInsideTheGroupAndAWrongOneIsShown() throws Exception {
        freshDevice();
        LoginActivity login = loginScreen();
        login.idInput.setText("admin");
        login.passwordInput.setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // A failed login must not register a `SettingActivity` in the group.
        assertNull(group.getLocalActivityManager().getActivity("SettingActivity"));

        login.passwordInput.setText("admin");
        login.findViewById(R.id.btnLogin).performClick();
        SettingActivity settings = (SettingActivity) group.getLocalActivityManager().getActivity("SettingActivity");
        // The settings screen is shown by placing its decor view in the group's content frame, not
        // by starting a separate activity.
        assertEquals(group.findViewById(android.R.id.content), settings.getWindow().getDecorView().getParent());
        assertEquals("admin", settings.loginIdInput.getText().toString());
    }

    @Test
    public void theScreenFillsFromTheDevice() throws Exception {
        freshDevice();
        // The space is percent-encoded in the query, and the screen is expected to show it decoded
        // as "Pen One".
        cmd("set=APSSID&APSSID_VALUE=Pen%20One");
        // With security set to NONE, the toggle is off and the Wi-Fi password field is hidden.
        cmd("set=APWPA&APWPA_VALUE=NONE");
        cmd("set=CHANNEL&CHANNEL_VALUE=3");
        cmd("set=WANDHCP&WANDHCP_VALUE=STATIC");
        cmd("cmd=CONNECT");
        apList("Home", "11", "on", "WPA2");
        SettingActivity settings = settingsScreen();

        assertEquals("Pen One", settings.wifiSsidInput.getText().toString());
        assertFalse(settings.wifiSecurityToggle.isChecked());
        assertEquals(View.GONE, settings.wifiPasswordInput.getVisibility());
        // Twelve entries with "Auto" at position 0 mean positions match channel numbers, so
        // channel 3 selects position 3.
        assertEquals(12, settings.wifiChannelSpinner.getCount());
        assertEquals("Auto", settings.wifiChannelSpinner.getItemAtPosition(0));
        assertEquals(3, settings.wifiChannelSpinner.getSelectedItemPosition());
        // A static WAN setting checks the Static radio and shows the WAN IP field filled from the
        // device.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbStatic)).isChecked());
        assertEquals(View.VISIBLE, settings.wanIpInput.getVisibility());
        assertEquals("192.168.1.100", settings.wanIpInput.getText().toString());
        assertEquals(settings.getString(R.string.str_connected), settings.connectionStatusLabel.getText().toString());
        assertEquals("admin", settings.loginPasswordInput.getText().toString());
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tvCountryCode)).getText().toString());
        assertEquals("Home", settings.hotspotSpinner.getItemAtPosition(0));
    }

    @Test
    public void saveSetsEachValueOnTheDeviceThenAsksToReconnect() throws Exception {
        freshDevice();
        SettingActivity settings = settingsScreen();
        settings.wifiSsidInput.setText("NewPen");
        settings.wifiPasswordInput.setText("abcdefgh");
        // Position 9 is channel 9, as the `CHANNEL` check below expects.
        settings.wifiChannelSpinner.setSelection(9);
        ((RadioButton) settings.findViewById(R.id.rbStatic)).performClick();
        settings.wanIpInput.setText("10.0.0.5");
        settings.subnetMaskInput.setText("255.0.0.0");
        settings.gatewayIpInput.setText("10.0.0.1");
        // Idling lets the Static radio's click handling finish before Save reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btnSave).performClick();
        ok(settings, R.string.str_the_wifi_connection_will_be_lose);

        assertEquals("NewPen", ask("APSSID"));
        assertEquals("abcdefgh", ask("APPASS"));
        // An 8-character password makes the device's security WPA-PSK.
        assertEquals("WPA-PSK", ask("APWPA"));
        assertEquals("9", ask("CHANNEL"));
        assertEquals("STATIC", ask("WANDHCP"));
        assertEquals("10.0.0.5", ask("WANIP"));
        assertEquals("255.0.0.0", ask("WANNETMASK"));
        assertEquals("10.0.0.1", ask("WANGATEWAY"));
        ok(settings, R.string.str_pls_reconnect_and_restart_the_app);
        assertTrue(settings.isFinishing());

        String host = AirPenConfig.ftpHost;
        // Port 1 on the device host gets no answer, so `applySettings` must report failure rather
        // than throw; the host is restored in `finally` because it is a shared static field.
        AirPenConfig.ftpHost = host + ":1"; // no device answers the apply
        try {
            assertFalse(new RouterConfigClient().applySettings());
        } finally {
            AirPenConfig.ftpHost = host;
        }
    }

    @Test
    public void aShortWpaPasswordIsRefused() throws Exception {
        freshDevice();
        SettingActivity settings = settingsScreen();
        // "short" has 5 characters, under the 8 the warning asks for.
        settings.wifiPasswordInput.setText("short");
        settings.findViewById(R.id.btnSave).performClick();

        assertDialog(settings, R.string.str_password_must_be_longer_8_characters);
        // The device keeps its fresh value, so nothing was sent after the refusal.
        assertEquals("12345678", ask("APPASS"));
    }

    @Test
    public void hotspotScanConnectAndDisconnect() throws Exception {
        freshDevice();
        apList("Cafe", "1", "off", "");
        SettingActivity settings = settingsScreen();
        assertEquals(1, settings.hotspotSpinner.getCount());

        // Rewrites the scan file with a second, keyed hotspot, so only a rescan can make the
        // spinner reach two entries.
        apList("Cafe", "1", "off", "", "Home", "11", "on", "WPA2");
        settings.findViewById(R.id.btHotspotScan).performClick();
        Device.waitFor(() -> settings.hotspotSpinner.getCount() == 2);
        settings.hotspotSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the keyed hotspot, Home, shows the password layout, which the key-off Cafe
        // does not need.
        assertEquals(View.VISIBLE, settings.hotspotPasswordLayout.getVisibility());

        settings.hotspotPasswordInput.setText("homepass");
        settings.findViewById(R.id.btHotspotConnect).performClick();
        assertEquals(settings.getString(R.string.str_connecting), settings.connectionStatusLabel.getText().toString());
        assertEquals("Home", ask("STASSID"));
        assertEquals("WPA-PSK", ask("STAWPA"));
        assertEquals("homepass", ask("STAPASS"));
        // Connecting to a hotspot leaves the device's own access point name at its fresh value.
        assertEquals("AirPen", ask("APSSID"));
        // Advancing the main looper clock by 3 s lets the delayed status check run, so the label
        // can move from connecting to connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Device.waitFor(() -> settings.getString(R.string.str_connected).equals(settings.connectionStatusLabel.getText().toString()));
        // After connecting, the device's channel follows the hotspot's channel, 11.
        assertEquals("11", ask("CHNCHANGE"));

        settings.findViewById(R.id.btHotspotDisconnect).performClick();
        assertEquals("Disconnected", ask("CONNSTATE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Device.waitFor(() -> settings.getString(R.string.str_disconnected).equals(settings.connectionStatusLabel.getText().toString()));
    }

    @Test
    public void rebootFactoryResetAndUpgradeEachAfterTheirWarning() throws Exception {
        freshDevice();
        SettingActivity settings = settingsScreen();
        // Changing the name and connecting first gives the factory reset below a value to undo and
        // a connected state to keep.
        cmd("set=APSSID&APSSID_VALUE=Changed");
        cmd("cmd=CONNECT");

        settings.findViewById(R.id.btnReboot).performClick();
        ok(settings, R.string.str_the_wifi_connection_will_be_lose);
        // `assertDialog` leaves the reconnect dialog open, so reboot and upgrade are checked
        // without finishing the screen.
        assertDialog(settings, R.string.str_pls_reconnect_and_restart_the_app);

        settings.findViewById(R.id.btnFwUpgrade).performClick();
        ok(settings, R.string.str_the_wifi_connection_will_be_lose);
        assertDialog(settings, R.string.str_pls_reconnect_and_restart_the_app);
        // A firmware upgrade leaves the hotspot connection in place.
        assertEquals("Connected", ask("CONNSTATE"));

        settings.findViewById(R.id.btnFactoryReset).performClick();
        ok(settings, R.string.str_the_wifi_connection_will_be_lose_and_factory_reset);
        // The factory reset restores the name changed at the start of the test, before the final
        // dialog is dismissed.
        assertEquals("AirPen", ask("APSSID"));
        ok(settings, R.string.str_pls_reconnect_and_restart_the_app);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loginChangeReplacesTheDeviceLogin() throws Exception {
        freshDevice();
        SettingActivity settings = settingsScreen();
        settings.loginIdInput.setText("pen");
        settings.loginPasswordInput.setText("secret");
        settings.findViewById(R.id.btnLoginSave).performClick();
        ok(settings, R.string.str_the_wifi_connection_will_be_lose);

        assertDialog(settings, R.string.str_pls_reconnect_and_restart_the_app);
        // After the change, the new pair logs in and the old admin pair is refused.
        assertEquals("Login successfully", cmd("cmd=LOGIN&ID=pen&PW=secret"));
        assertEquals("Login failed", cmd("cmd=LOGIN&ID=admin&PW=admin"));
    }

    @Test
    public void backReturnsToLoginThenAsksToLeave() throws Exception {
        freshDevice();
        SettingActivity settings = settingsScreen();
        // Back goes to the child activity here, and returning to login swaps the login screen's
        // decor view back into the group.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LoginActivity login = (LoginActivity) group.getLocalActivityManager().getActivity("LoginActivity");
        assertEquals(group.findViewById(android.R.id.content), login.getWindow().getDecorView().getParent());

        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the login screen asks the group to confirm leaving, and OK finishes it.
        ok(group, R.string.str_leave);
        assertTrue(group.isFinishing());
    }

    /** Empties the device's card and brings its settings back to their first values. */
    private static void freshDevice() throws IOException {
        Device.storage();
        // The reset command restores the device's defaults, such as the `AirPen` name and the
        // `12345678` password.
        cmd("cmd=FRESET");
    }

    private LoginActivity loginScreen() {
        // `setup()` runs the group through create, start and resume, which registers the login
        // screen under the id "LoginActivity".
        group = Robolectric.buildActivity(SettingActivityGroup.class).setup().get();
        return (LoginActivity) group.getLocalActivityManager().getActivity("LoginActivity");
    }

    /** Logs in as admin and waits until the settings and the hotspot list have loaded. */
    private SettingActivity settingsScreen() throws Exception {
        LoginActivity login = loginScreen();
        login.idInput.setText("admin");
        login.passwordInput.setText("admin");
        login.findViewById(R.id.btnLogin).performClick();
        SettingActivity settings = (SettingActivity) group.getLocalActivityManager().getActivity("SettingActivity");
        // Waits for both the SSID field and the hotspot adapter, since they fill separately and a
        // test may read either.
        Device.waitFor(() -> settings.wifiSsidInput.length() > 0 && settings.hotspotSpinner.getAdapter() != null);
        return settings;
    }

    private static AlertDialog assertDialog(android.content.Context context, int message) {
        // Idling first lets a dialog raised by the last click actually show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Presses OK on the dialog showing that message. */
    private static void ok(android.content.Context context, int message) {
        // Passing a message as well as a button makes the test fail if a different dialog came up
        // instead.
        assertDialog(context, message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value line of the device's answer. */
    private static String cmd(String query) throws IOException {
        String[] lines = new RouterConfigClient().fetchResponse(
                "http://" + AirPenConfig.ftpHost + "/cgi-bin/cmd?" + query).split("\n");
        // The answer's second line holds the value; an answer with fewer than two lines gives "".
        return lines.length > 1 ? lines[1] : "";
    }

    private static String ask(String name) throws IOException {
        return cmd("ask=" + name);
    }

    /** The hotspots the device's radio finds: ESSID, channel, key on/off, security, repeated. */
    private static void apList(String... aps) throws IOException {
        StringBuilder xml = new StringBuilder();
        // Takes the arguments in groups of four, so their count must be a multiple of four or
        // `aps[i + 3]` goes out of bounds; apList("Cafe", "1", "off", "") writes one AP element
        // with an empty `Security_1`.
        for (int i = 0; i < aps.length; i += 4) {
            xml.append("<AP><ESSID>").append(aps[i]).append("</ESSID><Channel>").append(aps[i + 1])
                    .append("</Channel><Encryption_Key>").append(aps[i + 2])
                    .append("</Encryption_Key><Security_1>").append(aps[i + 3]).append("</Security_1></AP>\n");
        }
        // The device reads its scan result from aplist.xml in the storage root, overwritten on
        // each call.
        Files.write(new File(System.getProperty("device.storage"), "aplist.xml").toPath(),
                xml.toString().getBytes(StandardCharsets.UTF_8));
    }
}
