/*
 * Robolectric tests of the main screen opened on a portada cached under INDEX, with DOMINIO and
 * IDCLIENTE, as the start-up screen leaves them. They check the poll list, the gallery pager after
 * its fragment view is rebuilt, the site WebView's loading dialog, link handling and error page,
 * and the overlay's refresh when the portada can't be read.
 */
package aplicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.DataStore;

import com.radioinfo.santamaria.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TuRadioInfoTest {

    private TuRadioInfo screen;

    @Before
    public void openOnCachedPortada() {
        DataStore store = DataStore.getInstance();
        // Of the four polls, Roto has no votos and Decimal has a progreso that isn't an integer;
        // galeria names two images separated by a comma.
        store.saveValue(RuntimeEnvironment.getApplication(), "{\"api\":{\"galeria\":\"a.jpg,b.jpg\",\"encuestas\":["
                + "{\"titulo\":\"Uno\",\"progreso\":\"40\",\"votos\":\"12\"},"
                + "{\"titulo\":\"Roto\",\"progreso\":\"10\"},"
                + "{\"titulo\":\"Decimal\",\"progreso\":\"12.5\",\"votos\":\"1\"},"
                + "{\"titulo\":\"Dos\",\"progreso\":\"60\",\"votos\":\"3\"}]}}", "INDEX");
        store.saveValue(RuntimeEnvironment.getApplication(), "http://radio.example/", "DOMINIO");
        store.saveValue(RuntimeEnvironment.getApplication(), "77", "IDCLIENTE");
        screen = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
    }

    @Test
    public void showsPollsSkippingMalformedOnes() {
        LinearLayout polls = screen.findViewById(R.id.encuestas);

        // Only Uno and Dos remain, in order, so the two malformed entries are dropped without
        // breaking the others.
        assertEquals(2, polls.getChildCount());
        View first = polls.getChildAt(0);
        // The label joins title, progress percent and vote count; both progress bars carry the
        // same 40.
        assertEquals("Uno (40%,votos:12)", ((TextView) first.findViewById(R.id.datos)).getText().toString());
        assertEquals(40, ((ProgressBar) first.findViewById(R.id.progreso)).getProgress());
        assertEquals(40, ((ProgressBar) first.findViewById(R.id.progresod)).getProgress());
    }

    @Test
    public void galleryHasAPageANameAndItsIndicatorFollowsThePagerAlsoOnARecreatedView() {
        GalleryFragment gallery = (GalleryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.galeria);
        // Detaching and attaching again destroys and rebuilds the fragment's view, so the checks
        // below run on the rebuilt pager and indicator.
        screen.getSupportFragmentManager().beginTransaction().detach(gallery).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.getSupportFragmentManager().beginTransaction().attach(gallery).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = gallery.getView().findViewById(R.id.container);

        assertEquals(2, pager.getAdapter().getCount());
        // Image URLs combine the client id 77 with a noticias path and each galeria name.
        assertEquals("https://cdnproxy.streamhost.example/77/noticias/b.jpg", gallery.galleryItems.get(1).getImageUrl());
        pager.setCurrentItem(1, false);
        // The indicator's current page is read by reflection; 1 means it followed the pager to the
        // second page.
        assertEquals(1, (int) ReflectionHelpers.getField(gallery.pageIndicator, "mCurrentPage"));
    }

    @Test
    public void sitePageLoadsUnderItsDialogFollowsLinksAndShowsAnErrorPage() {
        WebView web = screen.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();

        // The site loads from DOMINIO under a dialog that is showing.
        assertEquals("http://radio.example/", shadow.getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A subframe error leaves the dialog up and loads no error page; only a main-frame error
        // dismisses it and replaces the page.
        client.onReceivedError(web, request(false), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadow.getLastLoadDataWithBaseURL());
        client.onReceivedError(web, request(true), null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The error page links back to the page that failed.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<a href=\"http://radio.example/\""));

        // Returning true means the client loads the link itself: it saves it under WEB_URL, loads
        // it, shows the dialog again and hides the WebView until the page finishes.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://radio.example/a?b=1&c=2"));
        assertEquals("http://radio.example/a?b=1&c=2", DataStore.getInstance().getValue(screen, "WEB_URL"));
        assertEquals("http://radio.example/a?b=1&c=2", shadow.getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, web.getVisibility());

        client.onPageFinished(web, "http://radio.example/a?b=1&c=2");
        assertEquals(View.VISIBLE, web.getVisibility());
        client.onReceivedError(web, request(true), null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        // The link is HTML-escaped, so & becomes &amp;, and the page resolves against the app's
        // assets.
        assertTrue(page.data.contains("<a href=\"http://radio.example/a?b=1&amp;c=2\""));
    }

    /**
     * Only isForMainFrame varies; getUrl gives null, so the client's error handling must not need
     * it.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return null; }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void unreadablePortadaShowsTheOverlayRefreshWhichRestartsTheStartup() {
        // A readable portada leaves the overlay's refresh control hidden.
        assertEquals(View.INVISIBLE, screen.getWindow().getDecorView().findViewById(R.id.refre).getVisibility());
        // A portada without api makes getJSONObject throw in onCreate, which drives the overlay
        // into its error state.
        DataStore.getInstance().saveValue(screen, "{}", "INDEX");
        TuRadioInfo broken = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
        View refresh = broken.getWindow().getDecorView().findViewById(R.id.refre);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.VISIBLE, broken.getWindow().getDecorView().findViewById(R.id.error).getVisibility());
        // Refreshing starts the start-up screen again and finishes this one.
        refresh.performClick();

        assertEquals(Iniciar.class.getName(), shadowOf(broken).getNextStartedActivity().getComponent().getClassName());
        assertTrue(broken.isFinishing());
    }
}
