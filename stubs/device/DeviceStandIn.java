/*
 * A stand-in for the Wi-Fi SD-card reader device, for running the app and its tests on this
 * machine. It serves one storage folder, which stands for the device's /tmp/www/ftp (holding
 * sda1/...), on 127.0.0.1: the HTTP CGI on port 80, the card's files on port 8080 and FTP on
 * port 21.
 */
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class DeviceStandIn {

	static final String HOST = System.getProperty("airpen.host", "127.0.0.1");
	/** The device path that the storage folder stands for. */
	static final String ROOT = "/tmp/www/ftp";
	static final int THUMBNAIL_SIZE = 160;

	private final File storage;
	private final DeviceSettings settings;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private HttpServer cgi;
	private HttpServer files;
	private FtpServer ftp;
	private File ftpHome;

	private DeviceStandIn(File storage) throws IOException {
		this.storage = storage.getAbsoluteFile();
		this.settings = new DeviceSettings();
	}

	/** Starts the three servers on the storage folder. */
	public static DeviceStandIn start(File storage) throws IOException {
		DeviceStandIn device = new DeviceStandIn(storage);
		try {
			device.startHttp();
			device.startFtp();
		} catch (IOException e) {
			device.stop();
			throw e;
		}
		return device;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: device.DeviceStandIn <storage folder standing for /tmp/www/ftp>");
			System.exit(2);
		}
		final DeviceStandIn device = start(new File(args[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
		System.out.println("Device stand-in serving " + device.storage + " on " + HOST + " (ports 80, 8080, 21)");
	}

	public void stop() {
		if (ftp != null) {
			ftp.stop();
		}
		if (cgi != null) {
			cgi.stop(0);
		}
		if (files != null) {
			files.stop(0);
		}
		executor.shutdownNow();
		if (ftpHome != null) {
			new File(ftpHome, "tmp/www/ftp").delete();
			new File(ftpHome, "tmp/www").delete();
			new File(ftpHome, "tmp").delete();
			ftpHome.delete();
		}
	}

	private void startHttp() throws IOException {
		cgi = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
		cgi.setExecutor(executor);
		cgi.createContext("/cgi-bin/cmd", exchange -> send(exchange, "text/plain",
				settings.answer(query(exchange)).getBytes(StandardCharsets.UTF_8)));
		cgi.createContext("/cgi-bin/wifi_filelist", exchange -> {
			File folder = toStorage(query(exchange).get("fn"));
			send(exchange, "text/plain", folder != null && folder.isDirectory()
					? fileList(folder).getBytes(StandardCharsets.UTF_8) : null);
		});
		cgi.createContext("/cgi-bin/thumbNail_android", exchange -> {
			File image = toStorage(query(exchange).get("fn"));
			send(exchange, "image/jpeg", image != null && image.isFile() ? thumbnail(image) : null);
		});
		cgi.createContext("/aplist.xml", exchange -> {
			File list = new File(storage, "aplist.xml");
			send(exchange, "text/xml", list.isFile() ? Files.readAllBytes(list.toPath()) : null);
		});
		cgi.start();

		files = HttpServer.create(new InetSocketAddress(HOST, 8080), 0);
		files.setExecutor(executor);
		files.createContext("/sda1/", exchange -> {
			File file = new File(storage, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				send(exchange, null, null);
				return;
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
			// 0 would send it chunked, with no Content-Length.
			exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file.toPath(), out);
			}
		});
		files.start();
	}

	/** FTP over a home folder whose tmp/www/ftp is a link to the storage folder. */
	private void startFtp() throws IOException {
		ftpHome = Files.createTempDirectory("device-ftp-home").toFile();
		File www = new File(ftpHome, "tmp/www");
		www.mkdirs();
		Files.createSymbolicLink(new File(www, "ftp").toPath(), storage.toPath());

		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(HOST);
		data.setPassivePorts("50021-50030");
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(21);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

		BaseUser user = new BaseUser();
		user.setName(settings.get("ftp.user"));
		user.setPassword(settings.get("ftp.password"));
		user.setHomeDirectory(ftpHome.getPath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));

		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		// The device takes every login; the app opens a connection per listing and keeps it.
		ConnectionConfigFactory connections = new ConnectionConfigFactory();
		connections.setMaxLogins(0);
		factory.setConnectionConfig(connections.createConnectionConfig());
		try {
			UserManager users = new PropertiesUserManagerFactory().createUserManager();
			users.save(user);
			factory.setUserManager(users);
			ftp = factory.createServer();
			ftp.start();
		} catch (FtpException e) {
			throw new IOException(e);
		}
	}

	/** The storage file for a device path /tmp/www/ftp/..., or null for any other path. */
	private File toStorage(String devicePath) {
		if (devicePath == null || !(devicePath.equals(ROOT) || devicePath.startsWith(ROOT + "/"))) {
			return null;
		}
		return new File(storage, devicePath.substring(ROOT.length()));
	}

	/**
	 * One line per entry: name="N" size="S" date="MMM dd HH:mm:ss yyyy" type="T" (1 a folder, 0 a
	 * file). The AP list beside the card is not one of the card's entries.
	 */
	private String fileList(File folder) {
		SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm:ss yyyy", Locale.US);
		StringBuilder list = new StringBuilder("<filelist>\n");
		File[] entries = folder.listFiles();
		if (entries != null) {
			Arrays.sort(entries);
			for (File entry : entries) {
				if (folder.equals(storage) && entry.getName().equals("aplist.xml")) {
					continue;
				}
				list.append(String.format("name=\"%s\" size=\"%d\" date=\"%s\" type=\"%d\"\n", entry.getName(),
						entry.isDirectory() ? 0 : entry.length(), format.format(new Date(entry.lastModified())),
						entry.isDirectory() ? 1 : 0));
			}
		}
		return list.append("</filelist>\n").toString();
	}

	/** The image scaled down to fit THUMBNAIL_SIZE, as a JPEG; null when it is no image. */
	private static byte[] thumbnail(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		if (image == null) {
			return null;
		}
		double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = thumbnail.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(thumbnail, "jpg", out);
		return out.toByteArray();
	}

	/** The query's values, URL-decoded. */
	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	/** Sends the body, or 404 when it is null. */
	private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
