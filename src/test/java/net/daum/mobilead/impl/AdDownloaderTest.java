/*
 * Tests AdDownloader against two local HTTP servers: AdServer, which answers ads and images of
 * each type, and a bare server that returns whatever XML a test has put in the xml field. Each
 * test calls requestAds, then checks the downloader's state and the items it kept in the shared
 * list, or that a MobileAdSDKException was thrown. setUp builds fresh servers, an empty list and a
 * new downloader for every test, and tearDown stops both servers.
 */
package net.daum.mobilead.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import net.daum.mobilead.impl.AdDownloader.DownloadState;
import stubs.AdServer;

/** The rules of AdDownloader that the banner rests on: which item is kept, the state it ends in, the error paths. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest {
	private AdServer server;
	private HttpServer xmlServer;	// answers the XML a test sets, for the rules the stand-in's own ads never break
	/**
	 * Volatile because the server's handler thread reads it while the test thread writes it before
	 * each request.
	 */
	private volatile String xml;
	/**
	 * Handed to the AdDownloader constructor; tests read it after requestAds to see which items
	 * survived and clear it between requests.
	 */
	private ArrayList<AdItem> ads;
	private AdDownloader downloader;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes a free port, read back later through port().
		server = AdServer.start(0);
		xmlServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		xmlServer.createContext("/ad", ex -> {
			// Read at request time, so a test must set xml before it calls requestAds.
			byte[] body = xml.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		});
		xmlServer.start();
		ads = new ArrayList<AdItem>();
		downloader = new AdDownloader(ads, "FlyingSushiTest");
	}

	@After
	public void tearDown() {
		server.stop();
		xmlServer.stop(0);
	}

	private String img(String name) {
		return "http://127.0.0.1:" + server.port() + "/img/" + name + ".png";
	}

	/**
	 * Wraps the collections in the XML header and a closed DAP version 2 root, then asks the XML
	 * server for them.
	 */
	private void requestXml(String colls) throws MobileAdSDKException {
		xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DAP version=\"2\">" + colls + "</DAP>";
		downloader.requestAds("http://127.0.0.1:" + xmlServer.getAddress().getPort() + "/ad");
	}

	private static String coll(String name, String ad) {
		return "<COLL name=\"" + name + "\"><AD>" + ad + "<curl>http://c</curl><turl>http://t</turl></AD></COLL>";
	}

	@Test
	public void eachTypeFinishesOnlyWithTheImagesItNeeds() throws Exception {
		String base = "http://127.0.0.1:" + server.port() + "/ad";
		server.serve("B");
		downloader.requestAds(base);
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_FINISH, downloader.getState());
		assertNotNull(ads.get(0).getIconImage());
		assertNotNull(ads.get(0).getBgBitmap());

		ads.clear();
		server.serve("T");
		downloader.requestAds(base);
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_FINISH, downloader.getState());
		assertNotNull(ads.get(0).getIconImage());
		assertNotNull(ads.get(0).getTypeImage());
		// AdServer sends bgcolor #1E3A5F for a T ad; the downloader keeps it as an int with a full
		// alpha byte, 0xFF1E3A5F.
		assertEquals(0xFF1E3A5F, ads.get(0).getBgColor().intValue());

		ads.clear();
		server.serve("H");
		downloader.requestAds(base);
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_FINISH, downloader.getState());
		assertTrue(ads.get(0).getHtml().startsWith("<html>"));
	}

	@Test
	public void itemsMissingWhatTheirTypeNeedsAreDropped() throws Exception {
		requestXml(coll("MOBILEAD", "<type>T</type><image>" + img("icon") + "</image><ctypeimg>" + img("type")
					+ "</ctypeimg><ctype>W</ctype><bgcolor>#000000</bgcolor>")			// T without txcolor
				+ coll("MOBILEAD", "<type>T</type><image>" + img("icon") + "</image><ctypeimg>" + img("type")
					+ "</ctypeimg><ctype>W</ctype><bgcolor>dark</bgcolor><txcolor>#FFFFFF</txcolor>")	// colour refused
				+ coll("MOBILEAD", "<type>B</type>")									// B without image
				+ coll("MOBILEAD", "<type>b</type><image>" + img("banner") + "</image>")	// type is case-sensitive
				+ coll("MOBILEAD", "<type>H</type><html>ok</html>"));
		// Of the five items, only the last, a complete H ad, is kept.
		assertEquals(1, ads.size());
		assertEquals("H", ads.get(0).getType());
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_FINISH, downloader.getState());
	}

	@Test
	public void onlyAClosedMobileAdCollectionCounts() throws Exception {
		// A MOBILEAD collection followed by a second collection named OTHER leaves no items and
		// the NONE state.
		requestXml(coll("MOBILEAD", "<type>H</type><html>x</html>") + coll("OTHER", "<type>H</type><html>y</html>"));
		assertEquals(0, ads.size());
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_NONE, downloader.getState());

		// Set directly, because requestXml would add the closing DAP tag.
		xml = "<DAP version=\"2\">" + coll("MOBILEAD", "<type>H</type><html>x</html>");	// DAP never closed
		try {
			downloader.requestAds("http://127.0.0.1:" + xmlServer.getAddress().getPort() + "/ad");
			fail("refused XML must throw");
		} catch (MobileAdSDKException e) {
			assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_NONE, downloader.getState());
			assertEquals(0, ads.size());
		}
	}

	@Test
	public void textTheParserHandsOverInPiecesIsKeptWhole() throws Exception {
		requestXml(coll("MOBILEAD", "<type>H</type><html>Sushi\n&amp; rice</html>"));
		// The newline and the entity can make the parser deliver the text in several pieces; the
		// ad must hold them joined, with the entity decoded.
		assertEquals("Sushi\n& rice", ads.get(0).getHtml());
	}

	@Test
	public void anImageThatIsNoImageLeavesTheAdUnfinished() throws Exception {
		// the banner address answers text/html: no exception, but the ad never reaches FINISH
		requestXml(coll("MOBILEAD", "<type>B</type><image>http://127.0.0.1:" + server.port() + "/land/B</image>"));
		// The state stops at BANNER, the step that loads the banner image.
		assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_BANNER, downloader.getState());
		assertEquals(null, ads.get(0).getIconImage());
	}

	@Test
	public void httpErrorAndNoServerThrowAndClearTheAds() throws Exception {
		server.failWith(500);
		try {
			downloader.requestAds("http://127.0.0.1:" + server.port() + "/ad");
			fail("HTTP error must throw");
		} catch (MobileAdSDKException e) {
			// getStatusCode2 reports the HTTP status of the refused answer.
			assertEquals(500, downloader.getStatusCode2());
			assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_NONE, downloader.getState());
		}

		// Normal answers and a pinned type, so the closed port is the only reason left to fail.
		server.failWith(0);
		server.serve("T");
		// A pre-filled item shows that a failure clears the list, not just that it adds nothing.
		ads.add(new AdItem());
		int port = server.port();
		server.stop();
		try {
			downloader.requestAds("http://127.0.0.1:" + port + "/ad");
			fail("no server must throw");
		} catch (MobileAdSDKException e) {
			assertEquals(DownloadState.PROCESS_DOWNLOAD_AD_NONE, downloader.getState());
			assertEquals(0, ads.size());
		}
		// A new server, so tearDown has a running one to stop.
		server = AdServer.start(0);
	}
}
