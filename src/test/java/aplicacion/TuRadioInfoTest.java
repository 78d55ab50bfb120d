package aplicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.DataStore;

import com.radioinfo.santamaria.R;
import com.viewpagerindicator.CirclePageIndicator;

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
        store.saveValue(RuntimeEnvironment.getApplication(), "{\"api\":{\"galeria\":\"a.jpg,b.jpg\",\"encuestas\":["
                + "{\"titulo\":\"Uno\",\"progreso\":\"40\",\"votos\":\"12\"},"
                + "{\"titulo\":\"Roto\",\"progreso\":\"10\"},"
                + "{\"titulo\":\"Dos\",\"progreso\":\"60\",\"votos\":\"3\"}]}}", "INDEX");
        store.saveValue(RuntimeEnvironment.getApplication(), "http://radio.example/", "DOMINIO");
        store.saveValue(RuntimeEnvironment.getApplication(), "77", "IDCLIENTE");
        screen = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
    }

    @Test
    public void showsPollsSkippingAMalformedOne() {
        LinearLayout polls = (LinearLayout) screen.findViewById(R.id.encuestas);

        assertEquals(2, polls.getChildCount());
        View first = polls.getChildAt(0);
        assertEquals("Uno (40%,votos:12)", ((TextView) first.findViewById(R.id.datos)).getText().toString());
        assertEquals(40, ((ProgressBar) first.findViewById(R.id.progreso)).getProgress());
        assertEquals(40, ((ProgressBar) first.findViewById(R.id.progresod)).getProgress());
    }

    @Test
    public void galleryHasAPageANameAndItsIndicatorFollowsThePager() {
        GalleryFragment gallery = (GalleryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.galeria);
        ViewPager pager = (ViewPager) gallery.getView().findViewById(R.id.container);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("https://cdnproxy.streamhost.example/77/noticias/b.jpg", gallery.galleryItems.get(1).getImageUrl());
        pager.setCurrentItem(1, false);
        assertEquals(1, (int) ReflectionHelpers.getField(gallery.pageIndicator, "mCurrentPage"));
    }

    @Test
    public void sitePageLoadsUnderItsDialogFollowsLinksAndShowsAnErrorPage() {
        WebView web = (WebView) screen.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();

        assertEquals("http://radio.example/", shadow.getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, "http://radio.example/");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(client.shouldOverrideUrlLoading(web, "http://radio.example/a?b=1&c=2"));
        assertEquals("http://radio.example/a?b=1&c=2", DataStore.getInstance().getValue(screen, "WEB_URL"));
        assertEquals("http://radio.example/a?b=1&c=2", shadow.getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, web.getVisibility());

        client.onReceivedError(web, null, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<a href=\"http://radio.example/a?b=1&amp;c=2\""));
    }

    @Test
    public void overlayRefreshRestartsTheStartup() {
        screen.getWindow().getDecorView().findViewById(R.id.refre).performClick();

        assertEquals(Iniciar.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
