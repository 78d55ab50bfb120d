/*
 * Shows the web page whose URL arrives in the "id" argument, with a transparent loading dialog
 * while pages load. onCreateView must run first, because it stores the context that
 * onActivityCreated uses to build the dialog, save WEB_URL and configure the WebView. Every
 * followed link stays in this view: the client shows the dialog, hides the view, saves the URL and
 * loads it, and onPageFinished undoes the first two steps. A main-frame error shows an inline
 * message whose retry link points at WEB_URL.
 */
package aplicacion;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import api.DataStore;

import com.radioinfo.santamaria.R;

import elementos.menu.MenuAction;
import elementos.menu.MenuActionListener;

public class WebFragment extends Fragment implements MenuActionListener {

    private WebView webView;
    private Dialog dialog;
    /**
     * Set in onCreateView and null before that. The dialog, the inflater and every DataStore call
     * depend on it.
     */
    Context context;

    @Override
    public void onMenuCreated(MenuAction action) {

    }

    @Override
    public boolean onMenuPrepared(MenuAction action) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem, MenuAction action) {
        return false;
    }

    @Override
    public boolean onMenuClosed(MenuAction action) {
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        // Always call the superclass so it can restore the view hierarchy
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);

        /* Alert Web */
        dialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vista = inflater.inflate(R.layout.a_cargando, null);

        // Clearing the dim flag and making the window background transparent leaves only the
        // loading layout visible over the page. requestWindowFeature must come before
        // setContentView.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(vista);
        // The dialog stays up until onPageFinished or a main-frame error dismisses it.
        dialog.show();

        /* Get Data */
        webView = getView().findViewById(R.id.webView1);

        /*Web*/
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);

        // WebSettings has JavaScript off by default; this enables it for every page the view
        // loads.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The "id" argument holds the URL. It is saved under WEB_URL like each followed link.
        DataStore.getInstance().saveValue(context, getArguments().getString("id"), "WEB_URL");
        webView.loadUrl(getArguments().getString("id"));

        // Habilitar cookies de terceros
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Mixed-content modes and per-view third-party cookies exist only from Lollipop, where
        // third-party cookies are off by default.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if(settings != null) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // The WebResourceRequest overload is called from API 24 and the String overload before
        // that. Both do the same steps and return true because they load the URL themselves.
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                dialog.show();
                webView.setVisibility(View.GONE);
                // WEB_URL is updated before loading, so an error page for this load links back to
                // it.
                DataStore.getInstance().saveValue(context, request.getUrl().toString(), "WEB_URL");
                view.loadUrl(request.getUrl().toString());

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dialog.show();
                webView.setVisibility(View.GONE);
                DataStore.getInstance().saveValue(context, url, "WEB_URL");
                webView.loadUrl(url);
                return true;
            }

            // se activa cuando se comiensa a cargar la pagina web
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // se activa cuando se termina de cargar la pagina web
            @Override
            public void onPageFinished(WebView view, String url) {

                // This also runs when the inline error page loads, so the view becomes visible
                // again after a failed navigation.
                dialog.dismiss();
                webView.setVisibility(View.VISIBLE);

            }

            // se activa cuando se produce un error al cargar una pagina web
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page replaces the content, not a failed image or other subresource.
                // The retry link points at the last loaded URL stored in WEB_URL.
                if (!request.isForMainFrame()) {
                    return;
                }
                dialog.dismiss();
                String ruta = DataStore.getInstance().getValue(context, "WEB_URL");
                // escape the stored URL before placing it inside the HTML attribute
                if (ruta != null) {
                    ruta = TextUtils.htmlEncode(ruta);
                }

                // Clicking the retry link goes through shouldOverrideUrlLoading like any other
                // link, so it reloads the stored URL with the dialog shown.
                String error_msg = "<link href='css.css' rel='stylesheet'>\n" +
                        "  <div class=\"jumbotron\">   <h1 align=\"center\"><font style=\"vertical-align: inherit;\"><font style=\"vertical-align: inherit;\"><i class=\"fa fa-exclamation-triangle\" aria-hidden=\"true\"></i> ERROR!</font></font></h1>\n" +
                        "        <p align=\"center\"><font style=\"vertical-align: inherit;\"><font style=\"vertical-align: inherit;\">Algo Sal&iacute;o Mal... </font><font style=\"vertical-align: inherit;\">Vuelva a Intentarlo.</font></font></p>\n" +
                        "\t\t<div align=\"center\"><a href=\"" + ruta + "\"" +
                        "class=\"btn btn-lg btn-default\"><strong> Volver a Intentar</strong></a>\n" +
                        "</div>\n" +
                        "</div>";

                // With this base URL, the relative css.css reference resolves inside the app's
                // assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", error_msg, "text/html", "UTF-8", "");
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.aaaui_web, container, false);
        context = container.getContext();

        return fragment;
    }

    /**
     * Destroys the WebView and dismisses the dialog so that neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        webView.destroy();
        webView = null;
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers and layout for every WebView in the process, not
        // just this one; onResume restarts them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }
}
