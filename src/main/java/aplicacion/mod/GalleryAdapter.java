/*
 * Feeds a ViewPager from a list of GalleryItems, one CENTER_CROP ImageView a page, whose bitmap
 * arrives later through HtmlImageGetter.fetch.
 */
package aplicacion.mod;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import componentes.galerias.model.GalleryItem;

import java.util.ArrayList;

import utilidades.html.HtmlImageGetter;

/**
 * Gallery pages: one ImageView an item, loading the item's image off the main thread.
 */
public class GalleryAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 before setItems; setItems keeps the given list itself.
     */
    private ArrayList<GalleryItem> items = new ArrayList<>();

    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        // The pager asks for the count and the pages again only after this call.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryItem item = items.get(position);
        final ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(item.getTitle());
        // The view stays empty until the bitmap is posted back; an image that can't be read leaves
        // it empty.
        HtmlImageGetter.fetch(item.getImageUrl(), image, new HtmlImageGetter.BitmapTarget() {
            public void onBitmap(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
