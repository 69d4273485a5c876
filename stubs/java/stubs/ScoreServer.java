package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the game's score server (connect/ScoreConnect): answers the five actions of
 * /score/controller?do=... on 127.0.0.1. Every parameter arrives encoded as util/EncryptDecrypt
 * encodes it (AES/ECB/PKCS5Padding, key = MD5 of the app package name, Base64) and is decoded here
 * with the same rule. Users (phone number -> nickname) and scores (best per user) are kept in
 * memory, per app id.
 * USER_CHECK_ACTION, USER_INSERT_ACTION and SCORE_INSERT_ACTION answer
 * &lt;score_result&gt;SUCC&lt;/score_result&gt; or the reason of a refusal; SCORE_LIST_ACTION and
 * MY_SCORE_LIST_ACTION answer &lt;score_info&gt; elements, best score first.
 * A parameter that does not decode gets HTTP 400, an unknown action 404.
 */
public class ScoreServer extends LocalServer {
	private static final String PACKAGE_NAME = "kr.co.velvador.flyingsushig";

	private final Map<String, App> apps = new HashMap<String, App>();

	/** One app's users and best scores, in the order they were first reached. */
	private static class App {
		Map<String, String> names = new HashMap<String, String>();	// phone number -> nickname
		List<String> ranked = new ArrayList<String>();				// phone numbers with a score, best first
		Map<String, Integer> best = new HashMap<String, Integer>();	// phone number -> best score
	}

	public static ScoreServer start(int port) throws java.io.IOException {
		ScoreServer s = new ScoreServer();
		s.listen(port, "/score/controller");
		return s;
	}

	@Override
	void handle(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			body = answer(p.get("do"), p);
			if (body == null) {
				status = 404;
				body = "unknown action";
			}
		} catch (Exception e) {
			status = 400;
			body = "bad parameter";
		}
		byte[] out = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private synchronized String answer(String action, Map<String, String> p) throws Exception {
		if ("USER_CHECK_ACTION".equals(action)) {
			App app = app(p);
			String phone = decode(p.get("phoneNo"));
			return result(!phone.isEmpty() && app.names.containsKey(phone) ? "SUCC" : "NOT_FOUND");
		} else if ("USER_INSERT_ACTION".equals(action)) {
			App app = app(p);
			String phone = decode(p.get("phoneNo"));
			String name = decode(p.get("name")).trim();
			if (phone.isEmpty()) return result("NO_PHONE");
			if (name.isEmpty()) return result("NO_NAME");
			for (Map.Entry<String, String> e : app.names.entrySet()) {
				if (e.getValue().equals(name) && !e.getKey().equals(phone)) return result("DUP_NAME");
			}
			// The same phone registering again takes the new nickname.
			app.names.put(phone, name);
			return result("SUCC");
		} else if ("SCORE_INSERT_ACTION".equals(action)) {
			App app = app(p);
			String phone = decode(p.get("phoneNo"));
			if (!app.names.containsKey(phone)) return result("NO_USER");
			int score;
			try {
				score = Integer.parseInt(decode(p.get("score")));
			} catch (NumberFormatException e) {
				return result("BAD_SCORE");
			}
			Integer old = app.best.get(phone);
			if (old == null || score > old) {
				app.best.put(phone, score);
				app.ranked.remove(phone);
				// After every better score, so that of equal scores the earlier one ranks first.
				int i = 0;
				while (i < app.ranked.size() && app.best.get(app.ranked.get(i)) >= score) i++;
				app.ranked.add(i, phone);
			}
			return result("SUCC");
		} else if ("SCORE_LIST_ACTION".equals(action)) {
			App app = app(p);
			StringBuilder sb = new StringBuilder();
			for (String phone : app.ranked) sb.append(info(app, phone, null));
			return list(sb);
		} else if ("MY_SCORE_LIST_ACTION".equals(action)) {
			App app = app(p);
			String phone = decode(p.get("phoneNo"));
			StringBuilder sb = new StringBuilder();
			if (app.names.containsKey(phone)) {
				int rank = app.ranked.indexOf(phone) + 1;
				// A registered player without a score has no rank yet.
				sb.append(info(app, phone, rank > 0 ? String.valueOf(rank) : "null"));
			}
			return list(sb);
		}
		return null;
	}

	private App app(Map<String, String> p) throws Exception {
		String id = decode(p.get("appid"));
		App app = apps.get(id);
		if (app == null) {
			app = new App();
			apps.put(id, app);
		}
		return app;
	}

	private static String info(App app, String phone, String seq) {
		Integer score = app.best.get(phone);
		return "<score_info>" + (seq == null ? "" : "<seq>" + seq + "</seq>")
				+ "<score>" + (score == null ? 0 : score) + "</score>"
				+ "<user_id>" + esc(phone) + "</user_id>"
				+ "<user_name>" + esc(app.names.get(phone)) + "</user_name></score_info>";
	}

	private static String list(StringBuilder items) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><score_list>" + items + "</score_list>";
	}

	private static String result(String code) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><score_result>" + code + "</score_result></result>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> params(String query) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		if (query == null) return p;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return p;
	}

	/** Reverses EncryptDecrypt.exec("e", ...); a missing parameter cannot be decoded. */
	private static String decode(String value) throws Exception {
		if (value == null) throw new IllegalArgumentException("missing parameter");
		byte[] key = MessageDigest.getInstance("MD5").digest(PACKAGE_NAME.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
	}
}
