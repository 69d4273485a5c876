package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stands in for the maker's XML server that VelvadorStore reads (Constants.XML_URL, built in
 * Loading from the system property flyingsushi.xml.server): on 127.0.0.1 it answers
 * /xml/android_skt_xhdpi.xml and /xml/android_skt_hdpi.xml with the app list it holds
 * (store_list / store_info / p_name, img_url, store_url), and /img/{xhdpi|hdpi}/{n}.png with each
 * app's image, a PNG drawn here (one colour per app, sized for the density). One entry is the
 * game itself, which VelvadorStore leaves out. Anything else gets HTTP 404.
 */
public class StoreServer extends LocalServer {

	/** The apps of the list: package name and image colour; the first is this game. */
	private static final String[][] APPS = {
		{"kr.co.velvador.flyingsushig", "#e53935"},
		{"kr.co.velvador.ninjapuzzle", "#1e88e5"},
		{"kr.co.velvador.sushirun", "#43a047"},
		{"kr.co.velvador.catjump", "#8e24aa"},
	};

	public static StoreServer start(int port) throws IOException {
		StoreServer s = new StoreServer();
		s.listen(port, "/");
		return s;
	}

	@Override
	void handle(HttpExchange ex) throws IOException {
		// the list is asked for by POST with an empty body: read whatever came
		InputStream in = ex.getRequestBody();
		while (in.read() >= 0) { }

		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = null;
		if (path.equals("/xml/android_skt_xhdpi.xml") || path.equals("/xml/android_skt_hdpi.xml")) {
			body = list(path.contains("xhdpi") ? "xhdpi" : "hdpi").getBytes(StandardCharsets.UTF_8);
			type = "text/xml; charset=UTF-8";
		} else if (path.matches("/img/(xhdpi|hdpi)/\\d+\\.png")) {
			String[] part = path.split("/");
			int n = Integer.parseInt(part[3].replace(".png", ""));
			if (n < APPS.length) {
				body = image(APPS[n][1], part[2].equals("xhdpi"));
				type = "image/png";
			}
		}
		if (body == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);	// sets Content-Length
		}
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The app list as VelvadorStore parses it; image addresses point back at this server. */
	private String list(String density) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<store_list>\n");
		for (int i = 0; i < APPS.length; i++) {
			sb.append("  <store_info>\n")
				.append("    <p_name>").append(APPS[i][0]).append("</p_name>\n")
				.append("    <img_url>http://127.0.0.1:").append(port()).append("/img/").append(density).append("/").append(i).append(".png</img_url>\n")
				.append("    <store_url>market://details?id=").append(APPS[i][0]).append("</store_url>\n")
				.append("  </store_info>\n");
		}
		return sb.append("</store_list>\n").toString();
	}

	/** A banner in the app's colour with a white frame: 288x180 px for xhdpi, 180x112 for hdpi. */
	private static byte[] image(String colour, boolean xhdpi) throws IOException {
		int w = xhdpi ? 288 : 180, h = xhdpi ? 180 : 112;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.decode(colour));
		g.fillRect(4, 4, w - 8, h - 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
