/*
 * Shows the suspended-service screen without an action bar; its close button just finishes the
 * activity.
 */
package aplicacion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.radioinfo.santamaria.R;

public class Suspendido extends AppCompatActivity {

    public Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_suspendido);

        //configuracion de layout
        closeButton = findViewById(R.id.cerrar);

        getSupportActionBar().hide();
        // boton cerrar
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This closes only this screen, because Iniciar has already finished itself after
                // opening it.
                finish();
            }
        });
    }


}
