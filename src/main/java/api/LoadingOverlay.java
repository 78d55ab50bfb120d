package api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aplicacion.TuRadioInfo;

import com.radioinfo.santamaria.R;

/**
 * Loading overlay with a progress bar, an error text and a refresh button.
 * Tapping the error text or the refresh button reloads the content.
 */
public class LoadingOverlay {
	private Context context;
	private ProgressBar progressBar;
	private TextView errorText;
	private Button refreshButton;
	
	/**
	 * Initializes the overlay elements from the loading layout.
	 * @param context The TuRadioInfo activity
	 */
	public LoadingOverlay(Context context) {
		this.context = context;
		
		// The context is cast to Activity here and to TuRadioInfo in the click handlers, so any
		// other Context fails with a ClassCastException.
		ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view is built without a parent and attached to the root view through
		// pantalla below.
		View overlayView = inflater.inflate(R.layout.alerta_cargando, null);
		
		progressBar = overlayView.findViewById(R.id.progressBar);
		errorText = overlayView.findViewById(R.id.error);
		refreshButton = overlayView.findViewById(R.id.refre);
		// Error text and refresh button start invisible, until showError reports a failed load.
		errorText.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);
		refreshButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Each tap builds a new ContentReloader, so repeated taps start repeated reloads.
				new ContentReloader((TuRadioInfo) LoadingOverlay.this.context).reload();
			}
		});
		
		errorText.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				new ContentReloader((TuRadioInfo) LoadingOverlay.this.context).reload();
			}
		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout pantalla = new RelativeLayout(context);
		pantalla.addView(overlayView, layoutParams);
		rootView.addView(pantalla);
		
		// The progress bar is hidden as soon as the overlay is constructed.
		hideLoading();
	}
	
	/**
	 * Hides the loading progress bar.
	 */
	public void hideLoading() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the error text and the refresh button.
	 */
	public void showError() {
		errorText.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
	}
}
