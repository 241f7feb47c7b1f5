/*
 * Drives a device's HTTP command endpoint to read and change its network settings, run device
 * commands, and fetch a list of scanned access points. Every request goes through fetchResponse,
 * which reads the whole reply as newline-terminated lines. Each wrapper then takes the second line
 * (index 1) as the device's answer. Getters return that answer; setters and commands turn it into
 * a Boolean by comparing it with an expected string. Network errors are printed and become an
 * empty string, null or false instead of being thrown; only openStream and downloadFile pass
 * exceptions on. scanApList needs GETAPLIST to answer OK before it reads aplist.xml from the same
 * host.
 */
package com.sylerel.android.air.tools;

import android.util.Log;

import com.sylerel.android.air.pen.ExtAPList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RouterConfigClient {

	/**
	 * Read from AirPenConfig once, when the instance is created; baseUrl below is built from it in
	 * the same initialization.
	 */
	private String host = AirPenConfig.ftpHost;
	private String baseUrl = String
			.format("http://%s/cgi-bin/cmd?", host);

	/**
	 * 重複掃描Wifi匯入同一筆資料的問題
	 */
	public static ArrayList<ExtAPList> removeDuplicateAps(ArrayList<ExtAPList> apList) {
		// Changes the list in place and keeps the first entry for each name. Walking j downward
		// means a removal never shifts an element that has not been checked yet. Example: names
		// [A,B,A,C,B]: with i=0 it removes index 2, giving [A,B,C,B]; with i=1 it removes index 3,
		// giving [A,B,C].
		for (int i = 0; i < apList.size() - 1; i++) {
			for (int j = apList.size() - 1; j > i; j--) {
				//去除SSID一樣的資料
				if (apList.get(j).name.equals(apList.get(i).name)) {
					apList.remove(j);
				}
			}
		}
		return apList;
	}

	/**
	 * URLEncoder form-encodes a space as "+" and a literal plus as "%2B". Because of that, the
	 * replace only rewrites spaces, so "My Net" becomes "My%20Net". String.valueOf turns a null
	 * argument into the text "null".
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
	}

	/**
	 * Returns the raw body stream without disconnecting; the caller owns and must close it. A
	 * non-2xx status makes getInputStream throw IOException.
	 */
	public InputStream openStream(String strUrl) throws IOException{
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		return conn.getInputStream();
	}

	/**
	 * True sends DHCP and false sends STATIC. The call succeeds when the answer line is either
	 * mode name.
	 */
	public Boolean setWanDhcp(Boolean value) {
		String response = "";
		try {
			if (value) {
				response = fetchResponse(baseUrl + "set=WANDHCP&WANDHCP_VALUE=DHCP");
			} else {
				response = fetchResponse(baseUrl + "set=WANDHCP&WANDHCP_VALUE=STATIC");
			}

			// Only index 1 is ever assigned. With fewer than two lines, response keeps the whole
			// raw body including its trailing newline. Example: body "DHCP\n" splits to ["DHCP"],
			// so response stays "DHCP\n" and the comparison below fails.
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("DHCP".equals(response) || "STATIC".equals(response))
			return true;
		else
			return false;
	}

	/**
	 * All four credentials are encoded separately. The call succeeds only when the answer line is
	 * exactly "OK".
	 */
	public Boolean setAccountLogin(String id, String password, String orgId, String orgPassword) {
		String response = "";
		try {
			// spaces are sent as %20
			String url = baseUrl + "set=CHID&ID=" + encodeParam(id) + "&PW=" + encodeParam(password) +
					"&ORGID=" + encodeParam(orgId) + "&ORGPW=" + encodeParam(orgPassword);

			response = fetchResponse(url);

			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (response.equals("OK"))
			return true;
		else
			return false;
	}


	/**
	 * Returns the answer line, or the raw body if there is no second line, or "" when the request
	 * fails.
	 */
	public String getVersion() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=VERSION");
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
			return response;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Uses a cmd= query rather than ask= or set=. The answer line is returned to the caller
	 * unchanged.
	 */
	public String login(String id, String password) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=LOGIN&ID=" + encodeParam(id) + "&PW=" + encodeParam(password));
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * The URL passes through identity unchanged. The copy loop stops when read returns -1 at end
	 * of stream. Read or write exceptions reach the caller after the finally block. A partly
	 * written file stays in dir.
	 */
	public void downloadFile(String fileUrl, String dir, String fileName) throws IOException {

		InputStream		in		= openStream(identity(fileUrl));
		File			file	= new File(dir, fileName);
		FileOutputStream out		= new FileOutputStream(file);
		byte[]			buf		= new byte[10240];
		int				count	= 0;
		try {
			while((count=in.read(buf)) > 0) {
				out.write(buf, 0, count);
			}
		} finally {
			try {
				out.close();
				in.close();
			} catch (Exception e) {
				// close failures are ignored
			}
		}


	}

	/**
	 * Same pattern as the other getters: the answer line, the raw body, or "" on failure.
	 */
	public String getApSsid() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=APSSID");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Performs a plain GET and blocks until the body is fully read, so it should not run on a UI
	 * thread. readLine strips "\n" and "\r\n" endings, and each line gets a single "\n" back. Any
	 * non-empty reply therefore ends in a newline. An HTTP error status throws IOException from
	 * getInputStream. The bytes are decoded with the platform default charset.
	 */
	public String fetchResponse(String url) throws IOException {
	    // request the page, and read from it
	    URL pageUrl = new URL(url);
	    final HttpURLConnection conn = (HttpURLConnection) pageUrl.openConnection();
	    String response = "";
	    try {
	        final InputStream urlStream = conn.getInputStream();

	        // wrap the input in a BufferedReader
	        BufferedReader reader = new BufferedReader(
	                new InputStreamReader(urlStream));

	        String line = null;

	        while ((line = reader.readLine()) != null) {
	            response += line + "\n";
	        }
	    } finally {
	        // Runs even when reading fails, so the connection is released before the exception
	        // reaches the wrapper.
	        conn.disconnect();
	    }

		// responses may carry passwords, so only the length is logged
		Log.d("WebFuntion", "response length= " + response.length());
		return response;
	}

	/**
	 * Returns the answer line for CHANNEL, or the raw body or "" as in the other getters.
	 */
	public String getChannel() {
		String response = "";
		try {
			
			response = fetchResponse(baseUrl + "ask=CHANNEL");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Returns its argument unchanged; downloadFile routes the URL through it before opening the
	 * stream.
	 */
	public String identity(String arg)
	{
		return arg;
	}

	/**
	 * The device is expected to echo the decoded value. For example, "My Net" is sent as My%20Net,
	 * and success needs an answer line of "My Net".
	 */
	public Boolean setApSsid(String value) {
		String response = "";
		try {
			// spaces are sent as %20
			response = fetchResponse(baseUrl + "set=APSSID&APSSID_VALUE=" + encodeParam(value));
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (response.equals(value))
			return true;
		else
			return false;
	}

	public String getApWpa() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=APWPA");
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Succeeds only when the answer line equals the requested SSID exactly.
	 */
	public Boolean setStaSsid(String value) {
		String response = "";
		try {
			// spaces are sent as %20
			response = fetchResponse(baseUrl + "set=STASSID&STASSID_VALUE=" + encodeParam(value));
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(value.equals(response)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the answer line for WANDHCP.
	 */
	public String getWanDhcp() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=WANDHCP");
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Any non-empty response counts as success, not only an echo. A one-line reply "ERR" leaves
	 * response as "ERR\n", which is non-empty and so returns true.
	 */
	public Boolean setChannel(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=CHANNEL&CHANNEL_VALUE=" + encodeParam(value));
			
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (response == null || response.equals("") || response.length() <= 0)
			return false;
		else
			return true;
	}

	public String getWanIp() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=WANIP");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Success means the answer line is "WPA-PSK" or "NONE", whichever mode was requested.
	 */
	public Boolean setApWpa(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=APWPA&APWPA_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("WPA-PSK".equals(response) || "NONE".equals(response))
			return true;
		else
			return false;
	}

	public String getWanNetmask() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=WANNETMASK");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Succeeds when the device echoes the same address text.
	 */
	public Boolean setWanIp(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANIP&WANIP_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	public String getWanGateway() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=WANGATEWAY");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Succeeds when the device echoes the same netmask text.
	 */
	public Boolean setWanNetmask(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANNETMASK&WANNETMASK_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Unlike the other getters, a reply without a second line gives "" instead of the raw body.
	 * Only a request failure reaches the final return, which is then "".
	 */
	public String getApPassword() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=APPASS");
			String[] lines = response.split("\n");
			if(lines.length > 1) { // the response has a value line
			
				for (int i = 0; i < lines.length; i++) {
					if (i == 1) {
						response = lines[i].toString();
					}
				}
				return response;

			} else {
				return "";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Succeeds when the device echoes the same gateway text.
	 */
	public Boolean setWanGateway(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANGATEWAY&WANGATEWAY_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Returns the answer line for CONNSTATE without interpreting it.
	 */
	public String getConnState() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=CONNSTATE");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * True only for an answer line of exactly "OK".
	 */
	public Boolean disconnect() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=DISCONNECT");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("OK".equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Accepts any of the three modes "WPA-PSK", "NONE" or "WEP" as the answer line.
	 */
	public Boolean setStaWpa(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=STAWPA&STAWPA_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("WPA-PSK".equals(response) || "NONE".equals(response) || "WEP".equals(response))
			return true;
		else
			return false;
	}

	/**
	 * True only for an answer line of exactly "OK".
	 */
	public Boolean connect() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=CONNECT");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("OK".equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Succeeds when the answer line equals the password that was sent.
	 */
	public Boolean setStaPassword(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=STAPASS&STAPASS_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Response starts as null and stays null if the request throws. "OK".equals(null) is false, so
	 * that case yields false without an exception.
	 */
	public Boolean factoryReset() {
		String response = null;
		try {
			response = fetchResponse(baseUrl + "cmd=FRESET");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("OK".equals(response))
			return true;
		else
			return false;
	}

	public Boolean setChannelChange(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=CHNCHANGE&CHNCHANGE_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Success is the literal answer "Rebooting".
	 */
	public Boolean reboot() {
		String response = null;
		try {
			response = fetchResponse(baseUrl + "cmd=REBOOT");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("Rebooting".equals(response))
			return true;
		else
			return false;
	}

	/**
	 * A reply with fewer than two lines is forced to "", so it only counts as success when the
	 * requested value is itself "".
	 */
	public Boolean setApPassword(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=APPASS&APPASS_VALUE=" + encodeParam(value));
			String[] lines = response.split("\n");
			
			if(lines.length > 1) {			
				for (int i = 0; i < lines.length; i++) {
					if (i == 1) {
						response = lines[i].toString();
					}
				}
			} else {
				response = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (value.equals(response))
			return true;
		else
			return false;
	}

	/**
	 * Returns a primitive boolean; true only for the literal answer "Firmware is upgrading".
	 */
	public boolean upgradeFirmware() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=FWUGD");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("Firmware is upgrading".equals(response))
			return true;
		else
			return false;
	}
	
	/**
	 * True only for an answer line of exactly "OK".
	 */
	public Boolean applySettings() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=APPLY");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "OK".equals(response);
	}
	
	/**
	 * Works in two steps: GETAPLIST must answer "OK", and only then is aplist.xml fetched and
	 * parsed by plain string searches, not an XML parser. If the first step fails, an empty list
	 * is returned.
	 */
	public ArrayList<ExtAPList> scanApList() {
		String response = null;
		ArrayList<ExtAPList> apList = new ArrayList<>();
		try {
			response = fetchResponse(baseUrl + "cmd=GETAPLIST");
			String[] lines = response.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (i == 1) {
					response = lines[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("OK".equals(response)) {
			
			try {
				String apListXml = fetchResponse("http://" + host + "/aplist.xml");
				
				// An empty document skips parsing and falls through to return the empty list.
				if (apListXml.length() > 0) {
					String[] apEntries = apListXml.split("</AP>");
					
					// The text after the last "</AP>" is not a complete entry, so it is skipped.
					// Example: "<AP>..</AP><AP>..</AP>\n" splits into three chunks, and only the
					// first two are read.
					for (int i = 0; i < apEntries.length - 1; i++) {
						String essid = "", channel = "", encryptionKey = "", securityType = "", security = "";
						
						// The offsets 7, 9, 16 and 12 are the lengths of the opening tags
						// "<ESSID>", "<Channel>", "<Encryption_Key>" and "<Security_1>". A missing
						// tag leaves that field as "".
						if (apEntries[i].indexOf("<ESSID>") != -1)
							essid = apEntries[i].substring(apEntries[i].indexOf("<ESSID>") + 7,
									apEntries[i].indexOf("</ESSID"));
						if (apEntries[i].indexOf("<Channel>") != -1)
							channel = apEntries[i].substring(apEntries[i].indexOf("<Channel>") + 9,
									apEntries[i].indexOf("</Channel"));
						if (apEntries[i].indexOf("<Encryption_Key>") != -1)
							encryptionKey = apEntries[i].substring(apEntries[i].indexOf("<Encryption_Key>") + 16,
									apEntries[i].indexOf("</Encryption_Key"));
						// With encryption "on", Security_1 value WPA1 or WPA2 maps to "WPA-PSK",
						// WEP maps to "WEP", and anything else maps to "NONE". If "on" has no
						// Security_1 tag, security stays "". Any other encryption value gives
						// "NONE".
						if ("on".equals(encryptionKey)) {
							if (apEntries[i].indexOf("<Security_1>") != -1) {
								securityType = apEntries[i].substring(apEntries[i].indexOf("<Security_1>")+12,
										apEntries[i].indexOf("</Security_1"));
								
								if ("WPA1".equals(securityType) || "WPA2".equals(securityType))
									security = "WPA-PSK";
								else if ("WEP".equals(securityType))
									security = "WEP";
								else
									security = "NONE";
							}
						} else {
							security = "NONE";
						}
						apList.add(new ExtAPList(essid, encryptionKey, channel, security));
						// Deduplicating after each add means a later entry with an already seen
						// ESSID is dropped at once, so the first one scanned wins. The return
						// value is ignored because the same list is changed in place.
						removeDuplicateAps(apList);
					}
					
					return apList;
					
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached after a failed command or a parse exception. Entries parsed before the exception
		// are still returned.
		return apList;
	}
}
