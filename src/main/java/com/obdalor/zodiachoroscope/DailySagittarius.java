/*
 * Shows today's Sagittarius horoscope. onCreate prepares the date line and starts an HttpTask,
 * whose background step downloads the page through getWebPage. Back on the UI thread,
 * onPostExecute cuts out the text between the first "</b><br><br>" marker and the next '<' into
 * horoscope. english() then fills both TextViews. The inner task reads and writes the activity's
 * fields directly, so horoscope must already be "" when onPostExecute runs.
 */
package com.obdalor.zodiachoroscope;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DailySagittarius extends Activity {
	String temp;
	public String page;
	/**
	 * Text after the marker, built one character at a time in onPostExecute and shown by
	 * english().
	 */
	public String horoscope;
	char data[];
	/**
	 * Index of the marker in page, then moved to the first character after it.
	 */
	int i;
	TextView day, text;
	String formattedDate;
	int dayOfWeek;
	int count;
	HttpTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_sagittarius);
		
		day = (TextView)findViewById(R.id.textview1);
		text = (TextView)findViewById(R.id.textview2);
		
		i=0;
		count=0;
		// Must start as "" and not null, because onPostExecute appends with +=. Appending to a
		// null String would put the word "null" in front of the text.
		horoscope="";
		temp="";
		
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
		formattedDate = df.format(c.getTime());
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); 
		
        task = new HttpTask();
        // AsyncTask runs onPreExecute here on the UI thread, then getWebPage on a background
        // thread, then onPostExecute back on the UI thread. The URL is its only parameter.
        task.execute("http://my.horoscope.com/astrology/free-daily-horoscope-sagittarius.html");
	}

	@Override
	protected void onDestroy() {
		// Leaving or rotating mid-download drops the task's result and closes its dialog
		// with the screen.
		task.cancel(false);
		task.dialog.dismiss();
		super.onDestroy();
	}
	/**
	 * Blocking GET that returns the whole body decoded as UTF-8. It returns null if the URI is
	 * malformed or a ClientProtocolException or IOException is thrown. doInBackground calls it off
	 * the UI thread.
	 */
	public String getWebPage(String adresse) {
	    HttpClient httpClient = new DefaultHttpClient(); //"Famous" Apache-library
	    HttpGet httpGet = new HttpGet();    
	    InputStream is = null;
	    String retSrc = null;
	    try {
	        /* HttpGet requires a URI object, not a String */
	        URI website = new URI(adresse);
	        httpGet.setURI(website);

	        HttpResponse response = httpClient.execute(httpGet);
	        int statusCode = response.getStatusLine().getStatusCode();
	        final int contentLength = (int) response.getEntity().getContentLength(); //Message length
	        is = response.getEntity().getContent();
	        InputStreamReader isr = new InputStreamReader(is, "UTF-8"); //Maybe needs another charset?
	        StringBuffer sb = new StringBuffer();
	        int current = 0;
	       
	        // read() returns one UTF-16 char as 0..65535, and -1 only at end of stream, so the
	        // cast in the body never sees -1.
	        while((current = isr.read()) != -1) {
	            sb.append((char)current);
	        }
	        retSrc = sb.toString();
	        
	    } catch (ClientProtocolException e) {
	    } catch (IOException e) {
	    } catch (URISyntaxException e) {
	        e.printStackTrace();
	    } finally{
	        if(is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	            }
	        }
	        httpClient.getConnectionManager().shutdown();
	    }
	    return retSrc;
	}
	private class HttpTask extends AsyncTask<String, Integer, String> {
		  private ProgressDialog dialog = new ProgressDialog(DailySagittarius.this);

		  @Override
		  protected String doInBackground(String... urls) {
			  String page = getWebPage(urls[0]);
		    return page;
		  }

		  @Override
		  protected void onPostExecute(String page) {
		    if (dialog.isShowing()) {
		        dialog.dismiss();
		    }
		    DailySagittarius.this.page=page;
		    // Nothing was downloaded, or the page lacks the marker: show only the date
		    if (page == null || !page.contains("</b><br><br>")) {
		        english();
		        return;
		    }
		    data=DailySagittarius.this.page.toCharArray();
			i=DailySagittarius.this.page.indexOf("</b><br><br>");
			// "</b><br><br>" is 12 characters, so this moves to the first character after it.
			i+=12;
			count=i;
			// Example: if the marker starts at 200, scanning begins at 212, and "Good day.<p>"
			// yields "Good day.". The length check ends the scan at the page end when no '<'
			// follows.
			while(count < data.length && data[count]!='<'){
				horoscope+=data[count];
				count++;
			}
			english();
		  }
		  @Override
		  protected void onPreExecute() {
		    super.onPreExecute();
		    dialog.setIcon(R.drawable.sagittarius);
		    dialog.setMessage("Today's Sagittarius"+ "\n" +"Loading...");
		    dialog.show();
		  }
		  @Override
		  protected void onProgressUpdate(Integer... values) {
		    super.onProgressUpdate(values);
		  }
		}
	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). When nothing was downloaded, horoscope is still
	 * "" and only the date shows.
	 */
	void english(){
		// DAY_OF_WEEK always holds one of these seven constants, so exactly one check sets the day
		// line.
		if(dayOfWeek==Calendar.MONDAY)
			day.setText("Monday, "+formattedDate);
		if(dayOfWeek==Calendar.TUESDAY)
			day.setText("Tuesday, "+formattedDate);
		if(dayOfWeek==Calendar.WEDNESDAY)
			day.setText("Wednesday, "+formattedDate);
		if(dayOfWeek==Calendar.THURSDAY)
			day.setText("Thursday, "+formattedDate);
		if(dayOfWeek==Calendar.FRIDAY)
			day.setText("Friday, "+formattedDate);
		if(dayOfWeek==Calendar.SATURDAY)
			day.setText("Saturday, "+formattedDate);
		if(dayOfWeek==Calendar.SUNDAY)
			day.setText("Sunday, "+formattedDate);
		text.setText(horoscope);
	}
}
