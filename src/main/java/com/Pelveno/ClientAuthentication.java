/*
 * Posts the JSON held in FillJSON.json to the server given by the share.url system property, and
 * turns the reply into a short status message. main builds the request, runs it on the calling
 * thread and blocks until the reply is read, reads the whole body through convertStreamToString,
 * and maps it to "Sent" or "Not sent, check email". The result is also kept in the static
 * fromServer. The connection manager is shut down in finally, whether the request succeeds or
 * throws.
 */
package com.Pelveno;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class ClientAuthentication {
	
		/**
		 * Starts as null; when a reply has no entity, main returns whatever an earlier call left
		 * here.
		 */
		public static String fromServer;
	
		public static String main(String args) throws Exception {
			
	      DefaultHttpClient httpclient = new DefaultHttpClient();
	      
	      try {
	          httpclient.getCredentialsProvider().setCredentials(
	                  new AuthScope("app.lingo-project.example", 443),
	                  new UsernamePasswordCredentials("", ""));

	          // The base comes from the share.url system property, with a built-in default when
	          // that property is unset.
	          HttpPost httppost = new HttpPost(System.getProperty("share.url", "https://app.lingo-project.example") + "/_android/createPdf.php");

			// The same JSON is sent twice: in a header named json and as the UTF-8 request body.
			httppost.setHeader("json", FillJSON.json.toString());
			StringEntity se = new StringEntity(FillJSON.json.toString(), "UTF-8");  

			se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			
			httppost.setEntity(se);
			
			System.out.println("executing request Post" + httppost.getRequestLine());
			
			Log.i("jason Object", FillJSON.json.toString());
			
			//execute the post and check the response
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity resEntity = response.getEntity();
			
			Log.i("TESTLOG", "----------------------------------------");
			Log.i("TESTLOG", response.getStatusLine().toString());

			if (resEntity != null) {
				InputStream in = response.getEntity().getContent(); //Get the data in the entity
				
				fromServer = convertStreamToString(in);
				Log.i("Read from Server", fromServer);
				// Only a 200 reply of 1, such as "1\n", counts as sent; an error page or any other
				// text does not.
				if(response.getStatusLine().getStatusCode() == 200 && fromServer.trim().equals("1")){
					fromServer = "Sent";
				}else
					fromServer = "Not sent, check email";
		      }
			 
		    } finally {
		        // When HttpClient instance is no longer needed,
		        // shut down the connection manager to ensure
		        // immediate deallocation of all system resources
		        httpclient.getConnectionManager().shutdown();

		    }

		    return fromServer;

			}
		
		//Converts input stream to string.
		private static String convertStreamToString(InputStream is) {
		    // Decodes with the platform default charset and rebuilds the text line by line, so
		    // every line, the last included, ends with a newline: a body of 1 comes back as "1\n",
		    // hence the trim before the comparison.
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder sb = new StringBuilder();

		    String line = null;
		    try {
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
		    } catch (IOException e) {
		    	// A read error ends the loop, and the lines gathered so far are still returned.
		    	e.getCause();
		    } finally {
		        try {
		            // The stream is closed in every case, even after a read error.
		            is.close();
		        } catch (IOException e) {
		        	e.getCause();
		        }
		    }
		    return sb.toString();
		}
	}
