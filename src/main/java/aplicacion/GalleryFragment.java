/*
 * Shows a swipeable image gallery. onCreateView inflates the layout, then onActivityCreated turns
 * the comma-separated file names in the "id" argument into GalleryItems. Their image URLs combine
 * a fixed host, the stored IDCLIENTE value and the name, and GalleryAdapter binds them to the
 * ViewPager and its circle indicator. The menu callbacks do nothing and return false.
 */
package aplicacion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import api.DataStore;

import aplicacion.mod.GalleryAdapter;

import com.radioinfo.santamaria.R;
import com.viewpagerindicator.CirclePageIndicator;

import componentes.galerias.model.GalleryItem;

import elementos.menu.MenuAction;
import elementos.menu.MenuActionListener;

import java.util.ArrayList;

public class GalleryFragment extends Fragment implements MenuActionListener {
    private GalleryAdapter adapter;
    public CirclePageIndicator pageIndicator;

    private ViewPager viewPager;

    public ArrayList<GalleryItem> galleryItems = new ArrayList<>();

    @Override
    public void onMenuCreated(MenuAction action) {}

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

        /* UI */
        viewPager = getView().findViewById(R.id.container);
        pageIndicator = getView().findViewById(R.id.bannerIndicator);
        adapter = new GalleryAdapter();

        // Retrive the value from bundle
        String fileList = getArguments().getString("id");
        // split drops trailing empty strings, so "a.jpg,b.jpg," yields two pages, while an empty
        // argument yields one empty name and therefore one item.
        String[] names = fileList.split(",");

        // Add data, replacing the items of an earlier view
        galleryItems.clear();
        for (String fileName : names) {
            GalleryItem item = new GalleryItem();
            item.setTitle("SSSSS");
            // The URL depends on IDCLIENTE, which Iniciar saves during a successful startup.
            item.setImageUrl("https://cdnproxy.streamhost.example/" +  DataStore.getInstance().getValue(getView().getContext(), "IDCLIENTE") + "/noticias/" + fileName);
            galleryItems.add(item);

        }


        Log.i("GalleryFragment",getArguments().getString("id"));


        // CirclePageIndicator.setViewPager needs the pager to already have an adapter, so these
        // three calls must stay in this order.
        adapter.setItems(galleryItems);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.galerias_detalles_pop, container, false);
    }
}
