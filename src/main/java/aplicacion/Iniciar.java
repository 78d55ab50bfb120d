/*
 * Startup screen that fetches the client's configuration from the portada endpoint and routes on
 * it. onCreate tints the background from a stored COLOR value, then sends the request. A parsed
 * response either opens Suspendido when the api object marks the client suspended, or saves its
 * fields into DataStore and opens TuRadioInfo, finishing this activity in both cases. A parse
 * error, empty or missing api data, a missing key, or an error or failure callback instead shows
 * the error panel and hides the progress bar. The retry button then restarts the activity.
 */
package aplicacion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import api.DataStore;
import api.IniciarApi;

import com.radioinfo.santamaria.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Iniciar extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public LinearLayout errorLayout;
    public ProgressBar progressBar;
    public Button retryButton;

    JSONObject apiData = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iniciar);


        rootLayout = findViewById(R.id.ini);
        errorLayout = findViewById(R.id.error);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.vol);

        // Retry starts a fresh Iniciar and finishes this one, so the whole request runs again in a
        // new activity.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Iniciar.this,Iniciar.class);
                startActivity(intent);
                finish();
            }
        });

        getSupportActionBar().hide();

        // The stored color, saved by an earlier successful start below, is parsed only when it is
        // not empty.
        if (!"".equals(DataStore.getInstance().getValue(this, "COLOR"))){
            rootLayout.setBackgroundColor(Color.parseColor(DataStore.getInstance().getValue(this, "COLOR")));
        }

        // The request URL is the api string resource, then the client id resource, then /portada.
        new IniciarApi(this).request(getString(R.string.api) + getString(R.string.cliente_id) + "/portada", new IniciarApi.StartupCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    // If the response does not parse as a JSON object, the outer catch shows the
                    // error panel.
                    apiData = new JSONObject(response);

                    // getJSONObject and getString throw JSONException on a missing object or key.
                    // The inner catch then skips finish, so the activity stays on the error panel.
                    try {
                        // obtener data del objeto
                        JSONObject api = apiData.getJSONObject("api");
                        // retorna error cuando el objeto esta vacio
                        if (api.length() == 0) {
                            throw new JSONException("Content was empty");
                        }

                        // Only the exact string "si" counts as suspended; any other value
                        // continues to the normal start.
                        if (api.getString("suspendido").equals("si")) {
                            Intent intent = new Intent(Iniciar.this, Suspendido.class);
                            startActivity(intent);
                        } else {

                            // propiedades de la api
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("color"), "COLOR"); // color
                            // saveValue takes the value first and the key second. GalleryFragment
                            // later reads IDCLIENTE to build its image URLs.
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("dominio"), "DOMINIO"); // dominio
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("id"), "IDCLIENTE"); // id
                            // The same id is kept under both IDCLIENTE and CLIENTE.
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("id"), "CLIENTE");
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("web"), "NOMBRE"); // nombre
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("audio"), "STREAMING"); // streaming
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("logo_cliente"), "LOGO"); // logo
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("fondo"), "FONDOOK"); // fondook
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("sitio_detalles"), "DETALLES_WEB"); // detalles web
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("tel"), "TELEFONO"); // telefono
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("contactos"), "CONTACTOS"); // contactos
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("diario"), "DIARIO");
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("basico"), "PLAYER_UNI");
                            DataStore.getInstance().saveValue(Iniciar.this, api.getString("whatsapp"), "whatsapp");
                            // The full response text is stored under both INDEX and RADIOS, not
                            // only the api fields.
                            DataStore.getInstance().saveValue(Iniciar.this, response, "INDEX");
                            DataStore.getInstance().saveValue(Iniciar.this, response, "RADIOS");

                            Intent intent = new Intent(Iniciar.this, TuRadioInfo.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                        }
                        // Both branches finish this activity, so going back from the next screen
                        // does not return here.
                        finish();

                    } catch (JSONException e) {

                        errorLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    errorLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            }

            // The error and failure callbacks show the same panel as a parse error.
            @Override
            public void onError(String error) {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
