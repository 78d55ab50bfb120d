/*
 * Robolectric tests of the start-up screen against a local HttpServer bound to the port of the API
 * URL resource, so Iniciar's real request reaches it. Each test sets the status and body the
 * server returns, starts Iniciar and pumps the main looper until it either finishes into the next
 * screen or shows its error panel. It then checks the screen, the next intent and what was cached
 * in DataStore.
 */
package aplicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import api.DataStore;

import com.radioinfo.santamaria.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IniciarTest {

    /**
     * A complete portada that is not suspended; the suspension test swaps its only "no" value for
     * "si".
     */
    private static final String PORTADA = "{\"api\":{\"suspendido\":\"no\",\"color\":\"#112233\","
            + "\"dominio\":\"http://radio.example/\",\"id\":\"77\",\"web\":\"Radio\",\"audio\":\"a\","
            + "\"logo_cliente\":\"l\",\"fondo\":\"f\",\"sitio_detalles\":\"d\",\"tel\":\"t\","
            + "\"contactos\":\"c\",\"diario\":\"di\",\"basico\":\"b\",\"whatsapp\":\"w\"}}";

    private HttpServer server;
    /**
     * The handler reads these on each request, so start must set them before building the
     * activity.
     */
    private int status;
    private String body;

    @Before
    public void serveApi() throws Exception {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.api)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopApi() {
        server.stop(0);
    }

    /** Starts Iniciar and runs the main looper until the API's answer has been handled. */
    private Iniciar start(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        Iniciar iniciar = Robolectric.buildActivity(Iniciar.class).setup().get();
        // The answer comes from a worker thread posted to the main looper, which Robolectric runs
        // only when idled. So the loop sleeps and idles until Iniciar finishes or shows the error
        // panel, gives up after 5 seconds and leaves the assertions to fail.
        long deadline = System.currentTimeMillis() + 5000;
        while (!iniciar.isFinishing() && iniciar.errorLayout.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return iniciar;
    }

    private static void assertErrorPanel(Iniciar iniciar) {
        assertEquals(View.VISIBLE, iniciar.errorLayout.getVisibility());
        assertEquals(View.GONE, iniciar.progressBar.getVisibility());
        assertFalse(iniciar.isFinishing());
    }

    @Test
    public void portadaIsCachedAndOpensMainScreenOnCachedColour() throws Exception {
        // The colour is cached first: the background must show it, not the fetched #112233, while
        // the new colour is still saved.
        DataStore.getInstance().saveValue(RuntimeEnvironment.getApplication(), "#445566", "COLOR");
        Iniciar iniciar = start(200, PORTADA);

        assertEquals(0xff445566, ((ColorDrawable) iniciar.rootLayout.getBackground()).getColor());
        Intent next = shadowOf(iniciar).getNextStartedActivity();
        assertEquals(TuRadioInfo.class.getName(), next.getComponent().getClassName());
        assertTrue(iniciar.isFinishing());
        DataStore store = DataStore.getInstance();
        assertEquals("#112233", store.getValue(iniciar, "COLOR"));
        assertEquals("http://radio.example/", store.getValue(iniciar, "DOMINIO"));
        assertEquals("77", store.getValue(iniciar, "IDCLIENTE"));
        assertEquals("w", store.getValue(iniciar, "whatsapp"));
        // The raw body is kept under INDEX, where TuRadioInfo reads it.
        assertEquals(PORTADA, store.getValue(iniciar, "INDEX"));
    }

    @Test
    public void suspendedClientOpensSuspendidoWhoseCloseFinishesIt() throws Exception {
        // The suspended path opens Suspendido without caching DOMINIO, so it reads back as
        // getValue's empty default.
        Iniciar iniciar = start(200, PORTADA.replace("\"no\"", "\"si\""));

        Intent next = shadowOf(iniciar).getNextStartedActivity();
        assertEquals(Suspendido.class.getName(), next.getComponent().getClassName());
        assertTrue(iniciar.isFinishing());
        assertEquals("", DataStore.getInstance().getValue(iniciar, "DOMINIO"));

        // Built from the intent Iniciar sent.
        Suspendido suspendido = Robolectric.buildActivity(Suspendido.class, next).setup().get();
        suspendido.closeButton.performClick();
        assertTrue(suspendido.isFinishing());
    }

    @Test
    public void emptyApiUnparsableAnswerHttpErrorAndNoServerShowTheErrorPanel() throws Exception {
        // Four failure kinds, each through a fresh Iniciar: an api object without fields, a body
        // that isn't JSON, HTTP 500, and no server once it is stopped.
        assertErrorPanel(start(200, "{\"api\":{}}"));
        assertErrorPanel(start(200, "not json"));
        assertErrorPanel(start(500, "oops"));
        // With the server stopped the next connection fails, which exercises the onFailure path.
        server.stop(0);
        assertErrorPanel(start(200, PORTADA));
    }

    @Test
    public void retryStartsAFreshIniciar() throws Exception {
        // An empty 503 answer puts Iniciar on its error panel before the retry is clicked.
        Iniciar iniciar = start(503, "");
        iniciar.retryButton.performClick();

        assertEquals(Iniciar.class.getName(), shadowOf(iniciar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(iniciar.isFinishing());
    }
}
