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

	private String host = AirPenConfig.ftpHost;
	private String baseUrl = String
			.format("http://%s/cgi-bin/cmd?", host);

	/**
	 * 重複掃描Wifi匯入同一筆資料的問題
	 */
	public static ArrayList removeDuplicateAps(ArrayList extAPList) {
		for (int i = 0; i < extAPList.size() - 1; i++) {
			for (int j = extAPList.size() - 1; j > i; j--) {
				//去除SSID一樣的資料
				if (((ExtAPList) extAPList.get(j)).name.equals(((ExtAPList) extAPList
						.get(i)).name)) {
					extAPList.remove(j);
				}
			}
		}
		return extAPList;
	}

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
	}

	public InputStream openStream(String strUrl) throws IOException{
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		return conn.getInputStream();
	}

	public Boolean setWanDhcp(Boolean value) {
		String response = "";
		try {
			if (value.booleanValue() == true) {
				response = fetchResponse(baseUrl + "set=WANDHCP&WANDHCP_VALUE=DHCP");
			} else {
				response = fetchResponse(baseUrl + "set=WANDHCP&WANDHCP_VALUE=STATIC");
			}

			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean setAccountLogin(String id, String password, String orgId, String orgPassword) {
		String response = "";
		try {
			// spaces are sent as %20
			String temp_id = encodeParam(id);
			String temp_orgId = encodeParam(orgId);
			String url = baseUrl + "set=CHID&ID=" + temp_id + "&PW=" + encodeParam(password) +
					"&ORGID=" + temp_orgId + "&ORGPW=" + encodeParam(orgPassword);

			response = fetchResponse(url);

			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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


	public String getVersion() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=VERSION");
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
			return response;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public String login(String id, String password) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=LOGIN&ID=" + encodeParam(id) + "&PW=" + encodeParam(password));
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public void downloadFile(String strurl, String dir, String fileName) throws IOException {

		InputStream		is		= openStream(identity(strurl));
		File			file	= new File(dir, fileName);
		FileOutputStream fo		= new FileOutputStream(file);
		byte[]			buf		= new byte[10240];
		int				count	= 0;
		try {
			while((count=is.read(buf)) > 0) {
				fo.write(buf, 0, count);
			}
		} finally {
			try {
				fo.close();
				is.close();
			} catch (Exception e) {
				// close failures are ignored
			}
		}


	}

	public String getApSsid() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=APSSID");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public String fetchResponse(String url) throws IOException {
	    // request the page, and read from it
	    URL connection = new URL(url);
	    final HttpURLConnection ucon;
	    
	    ucon = (HttpURLConnection) connection.openConnection();
	    String response = "";
	    try {
	        final InputStream urlStream = ucon.getInputStream();

	        // wrap the input in a BufferedReader
	        BufferedReader reader = new BufferedReader(
	                new InputStreamReader(urlStream));

	        String line = null;

	        while ((line = reader.readLine()) != null) {
	            response += line + "\n";
	        }
	    } finally {
	        ucon.disconnect();
	    }

		// responses may carry passwords, so only the length is logged
		Log.d("WebFuntion", "response length= " + response.length());
		return response;
	}

	public String getChannel() {
		String response = "";
		try {
			
			response = fetchResponse(baseUrl + "ask=CHANNEL");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public String identity(String arg)
	{
		return arg;
	}

	public Boolean setApSsid(String value) {
		String response = "";
		try {
			// spaces are sent as %20
			String temp_value = encodeParam(value);
			response = fetchResponse(baseUrl + "set=APSSID&APSSID_VALUE=" + temp_value);
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean setStaSsid(String value) {
		String response = "";
		try {
			// spaces are sent as %20
			String temp_value = encodeParam(value);
			response = fetchResponse(baseUrl + "set=STASSID&STASSID_VALUE=" + temp_value);
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public String getWanDhcp() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=WANDHCP");
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean setChannel(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=CHANNEL&CHANNEL_VALUE=" + encodeParam(value));
			
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean setApWpa(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=APWPA&APWPA_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean setWanIp(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANIP&WANIP_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean setWanNetmask(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANNETMASK&WANNETMASK_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public String getApPassword() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=APPASS");
			String[] array = response.split("\n");
			if(array.length > 1) { // the response has a value line
			
				for (int i = 0; i < array.length; i++) {
					if (i == 1) {
						response = array[i].toString();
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

	public Boolean setWanGateway(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=WANGATEWAY&WANGATEWAY_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public String getConnState() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "ask=CONNSTATE");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public Boolean disconnect() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=DISCONNECT");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean setStaWpa(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=STAWPA&STAWPA_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean connect() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=CONNECT");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean setStaPassword(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=STAPASS&STAPASS_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean factoryReset() {
		String response = null;
		try {
			response = fetchResponse(baseUrl + "cmd=FRESET");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean reboot() {
		String response = null;
		try {
			response = fetchResponse(baseUrl + "cmd=REBOOT");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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

	public Boolean setApPassword(String value) {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "set=APPASS&APPASS_VALUE=" + encodeParam(value));
			String[] array = response.split("\n");
			
			if(array.length > 1) {			
				for (int i = 0; i < array.length; i++) {
					if (i == 1) {
						response = array[i].toString();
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

	public boolean upgradeFirmware() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=FWUGD");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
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
	
	public Boolean applySettings() {
		String response = "";
		try {
			response = fetchResponse(baseUrl + "cmd=APPLY");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "OK".equals(response);
	}
	
	public ArrayList scanApList() {
		String response = null;
		ArrayList extAPList =  new ArrayList();
		try {
			response = fetchResponse(baseUrl + "cmd=GETAPLIST");
			String[] array = response.split("\n");
			for (int i = 0; i < array.length; i++) {
				if (i == 1) {
					response = array[i].toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("OK".equals(response)) {
			
			try {
				String apList = fetchResponse("http://" + host + "/aplist.xml");
				
				if (apList.length() > 0) {
					String[] array = apList.split("</AP>");
					
					for (int i = 0; i < array.length - 1; i++) {
						String essid = "", channel = "", key = "", temp = "", security = "";
						
						if (array[i].indexOf("<ESSID>") != -1)
							essid = array[i].substring(array[i].indexOf("<ESSID>") + 7,
									array[i].indexOf("</ESSID"));
						if (array[i].indexOf("<Channel>") != -1)
							channel = array[i].substring(array[i].indexOf("<Channel>") + 9,
									array[i].indexOf("</Channel"));
						if (array[i].indexOf("<Encryption_Key>") != -1)
							key = array[i].substring(array[i].indexOf("<Encryption_Key>") + 16,
									array[i].indexOf("</Encryption_Key"));
						if ("on".equals(key)) {
							if (array[i].indexOf("<Security_1>") != -1) {
								temp = array[i].substring(array[i].indexOf("<Security_1>")+12,
										array[i].indexOf("</Security_1"));
								
								if ("WPA1".equals(temp) || "WPA2".equals(temp))
									security = "WPA-PSK";
								else if ("WEP".equals(temp))
									security = "WEP";
								else
									security = "NONE";
							}
						} else {
							security = "NONE";
						}
						extAPList.add(new ExtAPList(essid, key, channel, security));
						removeDuplicateAps(extAPList);
					}
					
					return extAPList;
					
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return extAPList;
	}
}
