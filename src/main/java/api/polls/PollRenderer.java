/*
 * Renders cached poll data as rows in a layout. renderPolls reads the JSON array stored under
 * "ENCUESTAS", inflates one row per poll, sets both progress bars from its "progreso" value and
 * writes an HTML line with title, percentage and votes.
 */
package api.polls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import api.bt.BootstrapProgressBar;
import api.DataStore;

import com.radioinfo.santamaria.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utilidades.html.HtmlTextView;
import utilidades.html.HtmlImageGetter;

public class PollRenderer {

	Context context;
	/**
	 * If parsing fails, the array from the previous call is kept, or stays empty on the first
	 * call.
	 */
	JSONArray polls = new JSONArray();

	/**
	 * This leaves context null, which renderPolls needs.
	 */
	public PollRenderer() {

	}

	public PollRenderer(Context context) {
		this.context = context;
		
	}

	public void renderPolls(String url, final LinearLayout layout) {
		
			
		// Clears earlier rows so repeated calls don't stack duplicates.
		layout.removeAllViews();
			
	
		try {
			polls = new JSONArray(DataStore.getInstance().getValue(context, "ENCUESTAS"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for(int i=0;i<polls.length();i++){
		// Each poll has its own try, so a malformed entry is skipped while the rest still render.
		try {
			JSONObject poll = polls.getJSONObject(i);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View pollView = inflater.inflate(R.layout.aa_encu, null);
			final ProgressBar progressBar = pollView.findViewById(R.id.progreso);
		
			BootstrapProgressBar bootstrapBar = pollView.findViewById(R.id.progresod);
            // A "progreso" string that does not parse as an integer skips this poll, like any
            // other malformed entry.
            bootstrapBar.setProgress(Integer.parseInt(poll.getString("progreso")));
	
			HtmlTextView pollText = pollView.findViewById(R.id.datos);
			
			progressBar.setProgress(Integer.parseInt(poll.getString("progreso")));
            progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#5bc0de"), PorterDuff.Mode.SRC_IN);
			// For titulo "A", progreso "40", votos "12" this yields "<strong>A</strong>
			// <small>(40%,votos:12)</small>".
			pollText.setHtml("<strong>"+(poll.getString("titulo"))+"</strong>"+" <small>"+"("+poll.getString("progreso")+"%,"+"votos:"+poll.getString("votos")+")"+"</small>", new HtmlImageGetter(pollText));
						layout.addView(pollView);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		}
	
	}
}
