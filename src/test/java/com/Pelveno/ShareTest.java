/*
 * Tests the Share screen against a local HTTP server that records each posted body and answers
 * with the reply and status fields. The server's address is set in the share.url system property
 * before each test and removed after it. toShare builds a profile with one language and its
 * entries, and open addresses the mail before each send.
 */
package com.Pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ShareTest extends AppTest {

	/**
	 * Bound to a free port on the loopback address and stopped after each test.
	 */
	HttpServer receiver;
	final List<String> posts = new ArrayList<String>();
	/**
	 * Body and status of every answer. A test changes them before a send to try other server
	 * replies.
	 */
	String reply = "1";
	int status = 200;

	@Before
	public void startReceiver() throws Exception {
		receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/_android/createPdf.php", exchange -> {
			// Bodies are decoded as UTF-8, so a non-ASCII forename must survive the trip.
			posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// The body length is known up front, so it is sent as a fixed content length.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		receiver.start();
		System.setProperty("share.url", "http://127.0.0.1:" + receiver.getAddress().getPort());
	}

	@After
	public void stopReceiver() {
		receiver.stop(0);
		System.clearProperty("share.url");
	}

	/** Fills the form, checks French, stores its entries and opens Share from the nav bar. */
	FillJSON toShare() throws Exception {
		Details details = launch();
		// The forename holds a non-ASCII letter to test how the post is encoded.
		DetailsTest.type(details, "Łucja", "Lee", "ann@example.org");
		Languages languages = choose(toLanguages(details), "French");
		// Five levels for French. The first, 4, must be sent as the Listening value.
		db().addAssessment(new int[] { 4, 3, 2, 1, 0 }, "French");
		db().addNewQualification(new String[] { "French", "DELF", "CIEP", "B2", "2005 " }, 0, "");
		db().addNewExperience(new String[] { "French", "Erasmus", "1/9/2010 ", "1/6/2011 ", "Lyon" }, 0, "");
		return open(languages);
	}

	/** Opens Share from the nav bar, waits for it to read the profile and addresses the mail. */
	static FillJSON open(Languages languages) throws Exception {
		tap(tagged(languages, "nav2"));
		FillJSON share = next(languages);
		settle();
		// Expects the send control (id 1) to be drawn white once the profile has been read.
		assertEquals(Color.WHITE, ((TextView) share.findViewById(1)).getCurrentTextColor());
		((TextView) share.findViewById(2)).setText("bob@example.org");
		((TextView) share.findViewById(3)).setText("My profile");
		return share;
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void sendPostsTheWholeProfileForTheRecipient() throws Exception {
		FillJSON share = toShare();
		// One tap sends one post. Its JSON holds arrays under details, languages, qualification,
		// experience, assessment and emailTo.
		tap(share.findViewById(1));
		assertEquals(1, posts.size());
		JSONObject json = new JSONObject(posts.get(0));
		assertEquals("Łucja", json.getJSONArray("details").getJSONObject(0).getString("Forename"));
		assertEquals("ann@example.org", json.getJSONArray("details").getJSONObject(0).getString("Email"));
		assertEquals("French", json.getJSONArray("languages").getJSONObject(0).getString("language"));
		assertEquals("DELF", json.getJSONArray("qualification").getJSONObject(0).getString("Title"));
		assertEquals("Erasmus", json.getJSONArray("experience").getJSONObject(0).getString("Title"));
		assertEquals("4", json.getJSONArray("assessment").getJSONObject(0).getString("Listening"));
		assertEquals("bob@example.org", json.getJSONArray("emailTo").getJSONObject(0).getString("email"));
		assertEquals("My profile", json.getJSONArray("emailTo").getJSONObject(0).getString("message"));
		assertEquals("The email has been sent", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void copyToSelfPostsToTheUserFirst() throws Exception {
		FillJSON share = toShare();
		// View 0 asks for a copy to the user's own address.
		tap(share.findViewById(0));
		tap(share.findViewById(1));
		assertEquals(2, posts.size());
		// The copy goes first, to the address typed in Details, and then the mail to the
		// recipient.
		assertEquals("ann@example.org", new JSONObject(posts.get(0)).getJSONArray("emailTo").getJSONObject(0).getString("email"));
		assertEquals("bob@example.org", new JSONObject(posts.get(1)).getJSONArray("emailTo").getJSONObject(0).getString("email"));
		assertEquals("The emails have been sent", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void entriesDeletedSinceAnEarlierVisitAreNotSent() throws Exception {
		FillJSON share = toShare();
		db().deleteQualificationRow("French", "DELF");
		db().deleteExperienceRow("French", "Erasmus");
		// Leaving and reopening Share makes it read the profile again after the deletions.
		tap(tagged(share, "nav1"));
		share = open(next(share));
		tap(share.findViewById(1));
		JSONObject json = new JSONObject(posts.get(0));
		// Sections with no rows must be left out of the JSON entirely rather than sent empty,
		// while the assessment is still sent.
		assertFalse(json.has("qualification"));
		assertFalse(json.has("experience"));
		assertEquals("French", json.getJSONArray("assessment").getJSONObject(0).getString("Language"));
	}

	@Test
	public void aReplyOtherThanOneOrAFailedPostShowsNotSent() throws Exception {
		FillJSON share = toShare();
		// A 200 status with a body other than "1", and a 500 even with "1", must each count as not
		// sent.
		String[][] replies = { { "200", "0" }, { "200", "Error 1" }, { "500", "1" } };
		for (String[] r : replies) {
			status = Integer.parseInt(r[0]);
			reply = r[1];
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			tap(share.findViewById(1));
			// A fresh dialog on each send shows that the message comes from this send and not an
			// earlier one.
			assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Not sent, check email", title(ShadowAlertDialog.getLatestAlertDialog()));
		}
		assertEquals(3, posts.size());
	}

	@Test
	public void leavingShareBeforeItHasReadTheProfileOpensTheNextScreen() throws Exception {
		Details details = launch();
		((TextView) details.findViewById(2)).setText("ann@example.org");
		List<Runnable> started = new ArrayList<Runnable>();
		// From here on, started tasks are captured instead of run, so neither screen can finish
		// its reads.
		ShadowPausedAsyncTask.overrideExecutor(started::add);
		tap(tagged(details, "nav2"));
		FillJSON share = next(details);
		// Share is left at once, before any captured task has run.
		tap(tagged(share, "nav1"));
		// The tasks that the screens started run only now, after Share has been left.
		while (!started.isEmpty()) {
			// Each task is run and settled in turn, since running one may add more to the list.
			started.remove(0).run();
			settle();
		}
		// Leaving early must still open Languages.
		assertTrue(next(share) instanceof Languages);
	}
}
