/*
 * A stand-in for the Wi-Fi SD-card reader device, for running the app and its tests on this
 * machine: the settings the device keeps, and its answers to /cgi-bin/cmd.
 */
package device;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * The device's settings, kept in memory from the first values of device.properties. Every answer
 * has two lines: the command, then its value.
 */
class DeviceSettings {

	private final Properties first;
	private final Properties state = new Properties();
	private String loginId;
	private String loginPassword;

	DeviceSettings() throws IOException {
		first = new Properties();
		InputStream in = DeviceSettings.class.getResourceAsStream("/device/device.properties");
		if (in == null) {
			throw new IOException("/device/device.properties is not on the class path");
		}
		try {
			first.load(in);
		} finally {
			in.close();
		}
		reset();
	}

	String get(String key) {
		return first.getProperty(key);
	}

	private void reset() {
		state.clear();
		for (String key : first.stringPropertyNames()) {
			if (key.indexOf('.') < 0) {
				state.setProperty(key, first.getProperty(key));
			}
		}
		loginId = first.getProperty("login.id");
		loginPassword = first.getProperty("login.password");
	}

	synchronized String answer(Map<String, String> query) {
		String ask = query.get("ask");
		if (ask != null) {
			return lines(ask, state.getProperty(ask, ""));
		}
		String set = query.get("set");
		if ("CHID".equals(set)) {
			String id = query.get("ID");
			String password = query.get("PW");
			if (id == null || password == null || !loginId.equals(query.get("ORGID"))
					|| !loginPassword.equals(query.get("ORGPW"))) {
				return lines(set, "Failed");
			}
			loginId = id;
			loginPassword = password;
			return lines(set, "OK");
		}
		if (set != null) {
			String value = query.get(set + "_VALUE");
			state.setProperty(set, value == null ? "" : value);
			return lines(set, state.getProperty(set));
		}
		String cmd = query.get("cmd");
		if ("LOGIN".equals(cmd)) {
			boolean ok = loginId.equals(query.get("ID")) && loginPassword.equals(query.get("PW"));
			return lines(cmd, ok ? "Login successfully" : "Login failed");
		} else if ("CONNECT".equals(cmd)) {
			state.setProperty("CONNSTATE", "Connected");
			return lines(cmd, "OK");
		} else if ("DISCONNECT".equals(cmd)) {
			state.setProperty("CONNSTATE", "Disconnected");
			return lines(cmd, "OK");
		} else if ("APPLY".equals(cmd) || "GETAPLIST".equals(cmd)) {
			return lines(cmd, "OK");
		} else if ("REBOOT".equals(cmd)) {
			return lines(cmd, "Rebooting");
		} else if ("FRESET".equals(cmd)) {
			reset();
			return lines(cmd, "OK");
		} else if ("FWUGD".equals(cmd)) {
			return lines(cmd, "Firmware is upgrading");
		}
		return lines(String.valueOf(cmd), "Unknown command");
	}

	private static String lines(String command, String value) {
		return command + "\n" + value + "\n";
	}
}
