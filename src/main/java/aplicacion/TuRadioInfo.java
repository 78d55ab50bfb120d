/*
 * Builds the main screen from the portada JSON cached under INDEX: its galeria string goes to the
 * gallery fragment, its encuestas array is saved again under ENCUESTAS, and the cached DOMINIO
 * goes to the web fragment. A portada that cannot be read shows the overlay's error state, but the
 * fragments are still added.
 */
package aplicacion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import api.DataStore;
import api.LoadingOverlay;
import api.polls.PollRenderer;

import com.radioinfo.santamaria.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: the client's site, the front page's gallery and its polls, under the loading
 * overlay. It reads the portada that Iniciar cached.
 */
public class TuRadioInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tu_radio_info);
        LoadingOverlay overlay = new LoadingOverlay(this);

        String galeria = "";
        try {
            JSONObject api = new JSONObject(DataStore.getInstance().getValue(this, "INDEX")).getJSONObject("api");
            // galeria is read before encuestas, so a portada without an encuestas array still
            // leaves galeria set while the error is shown.
            galeria = api.getString("galeria");
            DataStore.getInstance().saveValue(this, api.getJSONArray("encuestas").toString(), "ENCUESTAS");
        } catch (JSONException e) {
            e.printStackTrace();
            overlay.showError();
        }

        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would stack duplicates in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web, withId(new WebFragment(), DataStore.getInstance().getValue(this, "DOMINIO")))
                    .add(R.id.galeria, withId(new GalleryFragment(), galeria))
                    .commit();
        }

        // Runs on every create, recreation included, with the URL built from the api and
        // cliente_id string resources.
        new PollRenderer(this).renderPolls(getString(R.string.api) + getString(R.string.cliente_id) + "/portada",
                findViewById(R.id.encuestas));
    }

    /**
     * Each fragment receives its input under the key "id".
     */
    private static Fragment withId(Fragment fragment, String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        fragment.setArguments(arguments);
        return fragment;
    }
}
