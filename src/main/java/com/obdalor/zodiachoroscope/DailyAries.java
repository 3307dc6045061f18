/*
 * Shows today's Aries horoscope. onCreate records the formatted date and weekday, then starts an
 * HttpTask: its dialog appears on the UI thread, getWebPage downloads the page in the background,
 * and onPostExecute copies the text after the first "</b><br><br>" marker, up to the next tag,
 * into horoscope. english() then fills the date and text views. The parse state lives in activity
 * fields, and onDestroy cancels the task.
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
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DailyAries extends Activity{
	
 // text variables 
 public String horoscope;
 public	String page;
 
 
 /**
  * Parse state used by onPostExecute: chars holds the page's characters, and start and position
  * are indexes into that array.
  */
 char[] chars;
 int start;
 String temp;
 int position;
 String formattedDate;
 int dayOfWeek;
 TextView day;
 TextView text;
 /**
  * Kept as a field so onDestroy can reach the task and its dialog.
  */
 HttpTask task;
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_aries);
        
        // define globe (helpers)
       
    	day  = (TextView) findViewById(R.id.textview1);
        text = (TextView) findViewById(R.id.textview2); 
        start = 0;
        position = 0;
        // Must start empty, because onPostExecute appends characters to it and english() shows it
        // as it is.
        horoscope = "";
        temp = "";
    	
    	//get the date 
        
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        
   	   // Gives the day and the short month name, e.g. "07-Mar"; the month name follows the default
   	   // locale.
   	   SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
        formattedDate = df.format(c.getTime());
        
        Calendar calendar = Calendar.getInstance();
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);


       
       task = new HttpTask();
       task.execute("http://my.horoscope.com/astrology/free-daily-horoscope-aries.html");
         }

	@Override
	protected void onDestroy() {
		// Leaving or rotating mid-download drops the task's result and closes its dialog
		// with the screen.
		task.cancel(false);
		task.dialog.dismiss();
		super.onDestroy();
	}
       
       
	// for internet operations
	   
	   public String getWebPage(String adresse){
			
			 // A new client is made for each call and released by the shutdown in finally.
			 HttpClient client = new DefaultHttpClient();
			 HttpGet request = new HttpGet();
			  InputStream is = null;
			  String page = null ; 
				
			  // ClientProtocolException is a subclass of IOException, so it must be caught first
			  // for this to compile.
			  try
			  {

			   request.setURI(new URI(adresse));
			   HttpResponse response = client.execute(request);
			   @SuppressWarnings("unused")
			   int status = response.getStatusLine().getStatusCode();
			   int length = (int)response.getEntity().getContentLength(); 
			   is = response.getEntity().getContent();
			   Reader reader = new InputStreamReader(is, "UTF-8");
			  
			   int currentChar = 0;
			   StringBuffer buffer = new StringBuffer();
			 
			   currentChar = reader.read();
			   
			   while (currentChar != -1){
			    buffer.append((char)currentChar);
			    currentChar = reader.read();
			   }
			  
			   page  = buffer.toString();

			   if (is!= null)
			    try{
			     is.close();
			    }
			    catch (IOException ioe){
			    }

			  }
			  catch(ClientProtocolException e){
			  }

			  catch (IOException ioe){
			  }
			 
			  catch (URISyntaxException use){
			   // Of the three caught failures, only this one is logged; in each case page stays
			   // null and null is returned.
			   use.printStackTrace();
			  }
			  finally{
			   if (is!= null) 
			    try{
			     is.close(); 
			    }
			    catch (IOException ioe){
			     
			    }

			   client.getConnectionManager().shutdown();
			  }
			  
			  return page;
			  
		 }
	   

	   // a method for english activities
	   
	   void english()
	   {
		   
	     // Sets the date line, e.g. "Monday, 07-Mar", then the text; horoscope is still "" when nothing
	     // was loaded.
	     if (dayOfWeek == Calendar.MONDAY){ day.setText("Monday, " + formattedDate); }	    	 
  	     // DAY_OF_WEEK always holds one of the seven constants, so exactly one of these checks
  	     // sets the date line.
  	     if (dayOfWeek == Calendar.TUESDAY){ day.setText("Tuesday, " + formattedDate); }
	     if (dayOfWeek == Calendar.WEDNESDAY){ day.setText("Wednesday, " + formattedDate); }    	
	     if (dayOfWeek == Calendar.THURSDAY){ day.setText("Thursday, " + formattedDate); }  	    
	     if (dayOfWeek == Calendar.FRIDAY){ day.setText("Friday, " + formattedDate); }
	     if (dayOfWeek == Calendar.SATURDAY){ day.setText("Saturday, " + formattedDate); }
	     if (dayOfWeek == Calendar.SUNDAY){ day.setText("Sunday, " + formattedDate); }  	 		
		 text.setText(horoscope);

	   }
	  
	  

	    /**
	     * The type arguments are the URL passed to execute, a progress type, and the page handed
	     * from doInBackground to onPostExecute.
	     */
	    private class HttpTask extends AsyncTask<String, Integer, String>
	    {
	        private ProgressDialog dialog = new ProgressDialog(DailyAries.this);

				
	        @Override
	        protected String doInBackground(String... arg0) { //doInBackground
	        	  // Runs off the UI thread, and only the first URL passed to execute is fetched.
	        	  return getWebPage(arg0[0]);
	      }

	     @Override
	        protected void onPostExecute(String result) {
	        	// Runs on the UI thread once the download returns; after cancel(), AsyncTask skips
	        	// this method.
	        	if (dialog.isShowing()) dialog.dismiss();
	            
	    	    page = result; 
	    	    // A null result means getWebPage failed, and a page without the marker holds no text;
	    	    // either way the date is still shown.
	    	    if (page == null || !page.contains("</b><br><br>")) {
	    	        // no text; show the date only
	    	        english();
	    	        return;
	    	    }
	    	    chars = page.toCharArray();
	    	    start = page.indexOf("</b><br><br>");
	    	    // 12 is the marker's length, so start lands on the first character after it; a
	    	    // marker at index 300 gives start 312.
	    	    start = start+12;
	    	    position = start;

	     // Copies characters until the next tag or the end of the page.
	     while(position < chars.length && chars[position]!='<')
	    	    {
	    	        // Appends to horoscope, which is "" from onCreate; e.g. "Stay calm.<br>" after
	    	        // the marker yields "Stay calm.".
	    	        horoscope = horoscope + chars[position];
	    	    	position++;
	    	    }
	        english();
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Runs on the UI thread before doInBackground, so the dialog is showing during the
	            // download.
	            dialog.setIcon(R.drawable.aries);
        	    dialog.setMessage("Today's Aries\nLoading...");
        	    dialog.show();
	        }

	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	        	super.onProgressUpdate(progress);
	        }

	    }
	  
	  
}
