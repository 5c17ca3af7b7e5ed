/*
 * Stand-in for the share server's /_android/createPdf.php, which this machine cannot reach.
 * It takes the profile that the app's Share screen posts as JSON, makes a PDF of it with PDFBox and
 * writes the mail to emailTo[0].email, with the message as its text and the PDF attached, as an
 * .eml file into an outbox folder, which stands in for mail delivery. It answers 1 when the mail is
 * written and 0 when it cannot be.
 *
 * Usage: ShareServer PORT OUTBOX
 */
package share;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareServer {

	static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
	static final String[] SECTIONS = { "details", "languages", "assessment", "qualification", "experience" };

	final Path outbox;
	final AtomicInteger sent = new AtomicInteger();

	ShareServer(Path outbox) {
		this.outbox = outbox;
	}

	public static void main(String[] args) throws Exception {
		Path outbox = Paths.get(args[1]);
		Files.createDirectories(outbox);
		ShareServer share = new ShareServer(outbox);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/_android/createPdf.php", share::handle);
		server.start();
		System.out.println("share server on 127.0.0.1:" + args[0] + ", outbox " + outbox.toAbsolutePath());
	}

	void handle(HttpExchange exchange) throws IOException {
		String reply;
		try {
			// The app's body comes in the charset that its Content-Type names (UTF-8).
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String charset = type == null ? null : new ContentType(type).getParameter("charset");
			String body = new String(exchange.getRequestBody().readAllBytes(),
					charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
			reply = send(new JSONObject(body)) ? "1" : "0";
		} catch (JSONException | IOException | jakarta.mail.internet.ParseException e) {
			reply = "0";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Writes the mail for this profile into the outbox; false when the recipient is unusable. */
	boolean send(JSONObject profile) throws IOException {
		JSONObject to = profile.getJSONArray("emailTo").getJSONObject(0);
		InternetAddress recipient;
		try {
			recipient = new InternetAddress(to.optString("email"), true);
			recipient.validate();
		} catch (jakarta.mail.internet.AddressException e) {
			return false;
		}
		try {
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()));
			mail.setFrom(new InternetAddress("share-server@localhost"));
			mail.setRecipient(Message.RecipientType.TO, recipient);
			mail.setSubject("Language profile", "UTF-8");
			MimeBodyPart text = new MimeBodyPart();
			text.setText(to.optString("message"), "UTF-8");
			MimeBodyPart pdf = new MimeBodyPart();
			pdf.setDataHandler(new DataHandler(new ByteArrayDataSource(pdf(profile), "application/pdf")));
			pdf.setFileName("profile.pdf");
			mail.setContent(new MimeMultipart(text, pdf));
			mail.saveChanges();
			Path file = outbox.resolve(System.currentTimeMillis() + "-" + sent.incrementAndGet() + ".eml");
			try (OutputStream out = Files.newOutputStream(file)) {
				mail.writeTo(out);
			}
			return true;
		} catch (jakarta.mail.MessagingException e) {
			throw new IOException(e);
		}
	}

	/** The profile's sections as lines of text: a heading, then one line per entry. */
	static List<String> lines(JSONObject profile) {
		List<String> lines = new ArrayList<String>();
		lines.add("Language profile");
		for (String section : SECTIONS) {
			JSONArray entries = profile.optJSONArray(section);
			if (entries == null) continue;
			lines.add("");
			lines.add(section.substring(0, 1).toUpperCase() + section.substring(1));
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				StringBuilder line = new StringBuilder();
				for (String key : entry.keySet()) {
					line.append(line.length() > 0 ? "; " : "").append(key).append(": ").append(entry.get(key));
				}
				lines.add(line.toString());
			}
		}
		return lines;
	}

	static byte[] pdf(JSONObject profile) throws IOException {
		try (PDDocument doc = new PDDocument()) {
			PDPageContentStream page = null;
			float y = 0;
			for (String line : lines(profile)) {
				for (String part : wrap(printable(line), 90)) {
					if (page == null || y < 50) {
						if (page != null) page.close();
						PDPage next = new PDPage(PDRectangle.A4);
						doc.addPage(next);
						page = new PDPageContentStream(doc, next);
						page.setFont(FONT, 11);
						y = next.getMediaBox().getHeight() - 50;
					}
					page.beginText();
					page.newLineAtOffset(50, y);
					page.showText(part);
					page.endText();
					y -= 15;
				}
			}
			page.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			return out.toByteArray();
		}
	}

	/** Replaces what the standard font cannot show with '?'. */
	static String printable(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String c = String.valueOf(text.charAt(i));
			try {
				FONT.encode(c);
				out.append(c);
			} catch (IllegalArgumentException | IOException e) {
				out.append('?');
			}
		}
		return out.toString();
	}

	static List<String> wrap(String line, int width) {
		List<String> parts = new ArrayList<String>();
		do {
			int end = Math.min(line.length(), width);
			parts.add(line.substring(0, end));
			line = line.substring(end);
		} while (!line.isEmpty());
		return parts;
	}
}
