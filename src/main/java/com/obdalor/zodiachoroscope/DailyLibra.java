/*
 * Shows one daily horoscope. onCreate fixes today's date and weekday, then starts an HttpTask
 * whose doInBackground downloads a fixed web page through getWebPage. onPostExecute runs on the UI
 * thread and copies the text after the first "</b><br><br>" marker, up to the next '<', into
 * horoscope. english() then writes the weekday label and that text into the two TextViews. A
 * progress dialog covers the wait, and onDestroy cancels the task.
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

public class DailyLibra extends Activity{
	/**
	 * i is where the horoscope text starts in the page and count is the scan position; onCreate
	 * zeroes both and onPostExecute sets them again.
	 */
	int i,count,dayOfWeek;
	public String horoscope,page;
	String temp;
	char[] data;
	TextView day;
	TextView text;
	HttpTask task;
	/**
	 * Day and short month, e.g. "05-Mar"; the month text follows the device's default locale.
	 */
	String formattedDate ;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_daily_libra);
	        day=(TextView)findViewById(R.id.textview1);
	        text=(TextView)findViewById(R.id.textview2);
	        
	        i=0;
	        count=0;
	        horoscope="";
	        temp="";
	        
	        Calendar c = Calendar.getInstance();
	        System.out.println("Current time => " + c.getTime());	       	 
	        SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
	        formattedDate = df.format(c.getTime());
	        
	        Calendar cal = Calendar.getInstance();
	        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so exactly one test in english()
	        // matches.
	        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
	       
	        task = new HttpTask();
	        // An AsyncTask may be executed only once, so each onCreate builds a new HttpTask.
	        task.execute("http://my.horoscope.com/astrology/free-daily-horoscope-libra.html");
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
	     * Blocking GET that returns the whole body as a String, or null when the request or read
	     * throws; it is called from doInBackground to keep it off the UI thread.
	     */
	    public String getWebPage(String adresse){

	    	InputStream in = null ;
	        Reader reader =null ;
	        String res = null ;

	        HttpClient client = new DefaultHttpClient();
	        HttpGet request = new HttpGet();

	        try {
	            URI site = new URI(adresse);

	            request.setURI(site);
	            HttpResponse reponse = client.execute(request);


	            // on récupére le status Html
	            int statuscode = reponse.getStatusLine().getStatusCode();

	            //on récupére le contenue
	            int len = (int)reponse.getEntity().getContentLength();
	            in = reponse.getEntity().getContent();
	            reader = new InputStreamReader(in, "UTF-8");

	            StringBuffer sb = new StringBuffer();
	            int next;
	            // Reads one char at a time until -1 ends the stream; an empty body gives "" rather
	            // than null.
	            while((next = reader.read())!=-1)
	                sb.append((char) next);
	            res = sb.toString();

	        } catch (ClientProtocolException e) {
	            // result stays null
	        } catch (IOException e) {
	            // result stays null
	        } catch (URISyntaxException e) {
	            // A malformed address is printed and, like the other failures, leaves the result
	            // null.
	            e.printStackTrace();
	        }
	        finally{
	            if(in != null)
	                try {
	                    in.close();
	                } catch (IOException e) {

	                }

	            client.getConnectionManager().shutdown();
	        }

	        return res;
	    }

	    /**
	     * Sets day to the weekday plus formattedDate, e.g. "Sunday, 05-Mar", and text to
	     * horoscope, which is still empty on the fallback path.
	     */
	    void english(){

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
	    
	    private class HttpTask extends AsyncTask<String, Integer, String> 
	    {
	    	/**
	    	 * Created together with the task, so onDestroy can reach it through task.dialog.
	    	 */
	    	private ProgressDialog dialog = new ProgressDialog(DailyLibra.this);

	    	@Override
	    	protected String doInBackground(String... params) {
	    		String retour = getWebPage(params[0]);
	    		return retour;
	    	}

	    	protected void onPostExecute(String result)
	    	{ 
	    		if (dialog.isShowing())
	    		{
	    			dialog.dismiss();
	    		}
	    		page=result;
	    		// download failed, or the page lacks the marker: show only the date
	    		if (page == null || !page.contains("</b><br><br>"))
	    		{
	    			english();
	    			return;
	    		}
	    		data = page.toCharArray();
	    		i= page.indexOf("</b><br><br>");
	    		// Skips the 12-character marker: if it is found at index 100, copying starts at
	    		// 112, so "</b><br><br>Good day.<p>" yields "Good day.".
	    		i+=12;
	    		count=i;
	    		
	    		// Copies up to the next tag or page end; horoscope must start empty since chars are
	    		// appended.
	    		while(count < data.length && (data[count])!='<')
				{
					horoscope=horoscope+data[count];
		    		count++;
				}
	    		
	    		english();
	    	}

	    	protected void onPreExecute()
	    	{ 
	    		super.onPreExecute();
	    		// Runs on the UI thread before doInBackground, so the dialog covers the whole
	    		// download.
	    		dialog.setIcon(R.drawable.libra);
	    		dialog.setMessage("Today's Libra\nLoading...");
	    		dialog.show();
	    	}

	    	protected void onProgressUpdate(Integer... progress)
	    	{ 
	    		super.onProgressUpdate(progress);
	    	}


	    }

}
