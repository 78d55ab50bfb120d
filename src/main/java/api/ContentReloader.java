package api;

import android.content.Intent;

import aplicacion.Iniciar;
import aplicacion.TuRadioInfo;

/**
 * Reloads the main screen's content by running the start-up fetch again.
 */
public class ContentReloader {

    private final TuRadioInfo activity;

    public ContentReloader(TuRadioInfo activity) {
        this.activity = activity;
    }

    /**
     * Starting Iniciar fetches and caches the portada again; finishing drops this screen so back
     * cannot return to it.
     */
    public void reload() {
        activity.startActivity(new Intent(activity, Iniciar.class));
        activity.finish();
    }
}
