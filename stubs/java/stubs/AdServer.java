package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stands in for the Daum mobile ad server (AdAM) that net.daum.mobilead.MobileAdView asks through
 * AdDownloader. GET /ad answers the ad XML AdDownloader parses (DAP version, COLL name="MOBILEAD",
 * one AD), taking turns over its banner (B), text (T) and html (H) ads unless serve() pins a type;
 * GET /img/NAME.png serves the images the ads name (PNG, with Content-Length and Content-Type);
 * GET /land/TYPE is the page an ad's click address opens. failWith() makes it answer an error.
 * Binds 127.0.0.1; the app finds it through the system property flyingsushi.ad.server.
 */
public class AdServer extends LocalServer {
	private static final String[] TYPES = { "B", "T", "H" };

	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private int turn = 0;
	private volatile String pinned = null;
	private volatile int failStatus = 0;

	public static AdServer start(int port) throws IOException {
		AdServer s = new AdServer();
		s.listen(port, "/");
		return s;
	}

	private AdServer() throws IOException {
		// banner 320x48, icon and type image 48x48, background 320x48
		images.put("banner", png(320, 48, new Color(0xE5, 0x39, 0x35)));
		images.put("icon", png(48, 48, new Color(0xFF, 0xB3, 0x00)));
		images.put("type", png(48, 48, new Color(0x43, 0xA0, 0x47)));
		images.put("bg", png(320, 48, new Color(0x21, 0x21, 0x21)));
	}

	/** Serves only ads of this type ("B", "T", "H"; a type it holds none of gives an empty collection); null takes turns again. */
	public void serve(String type) {
		pinned = type;
	}

	/** Answers every request with this HTTP status (e.g. 500); 0 answers normally again. */
	public void failWith(int status) {
		failStatus = status;
	}

	@Override
	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (failStatus != 0) {
			send(ex, failStatus, "text/plain", "error".getBytes("UTF-8"));
		} else if (path.equals("/ad")) {
			send(ex, 200, "text/xml; charset=UTF-8", adXml(nextType()).getBytes("UTF-8"));
		} else if (path.startsWith("/img/") && path.endsWith(".png")
				&& images.containsKey(path.substring(5, path.length() - 4))) {
			send(ex, 200, "image/png", images.get(path.substring(5, path.length() - 4)));
		} else if (path.startsWith("/land/")) {
			String page = "<html><body>Flying Sushi ad " + path.substring(6) + "</body></html>";
			send(ex, 200, "text/html; charset=UTF-8", page.getBytes("UTF-8"));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private synchronized String nextType() {
		if (pinned != null) {
			return pinned;
		}
		return TYPES[turn++ % TYPES.length];
	}

	/** The ad collection: one AD of the type, or none when the server holds no ad of it. */
	private String adXml(String type) {
		String base = "http://127.0.0.1:" + port();
		String land = base + "/land/" + type;
		StringBuilder ad = new StringBuilder();
		if (type.equals("B")) {
			ad.append(field("type", "B"))
				.append(field("image", base + "/img/banner.png"))
				.append(field("bgimg", base + "/img/bg.png"));
		} else if (type.equals("T")) {
			ad.append(field("type", "T"))
				.append(field("text", "Flying Sushi: catch them all!"))
				.append(field("image", base + "/img/icon.png"))
				.append(field("ctypeimg", base + "/img/type.png"))
				.append(field("ctype", "W"))
				.append(field("bgcolor", "#1E3A5F"))
				.append(field("txcolor", "#FFFFFF"));
		} else if (type.equals("H")) {
			ad.append(field("type", "H"))
				.append("<html><![CDATA[<html><body style=\"margin:0;background:#6A1B9A;color:#fff\">Flying Sushi html ad</body></html>]]></html>\n");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<DAP version=\"1.0\">\n<COLL name=\"MOBILEAD\">\n");
		if (ad.length() > 0) {
			xml.append("<AD>\n").append(ad).append(field("curl", land)).append(field("turl", land)).append("</AD>\n");
		}
		xml.append("</COLL>\n</DAP>\n");
		return xml.toString();
	}

	private static String field(String name, String value) {
		return "<" + name + ">" + value + "</" + name + ">\n";
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A solid-colour PNG. */
	private static byte[] png(int w, int h, Color color) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
