package utilidades.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Gives each img source an empty drawable at once, loads the image off the main thread, and
 * refreshes the text view when it arrives.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    /** Receives a loaded image on the main thread. */
    public interface BitmapTarget {
        void onBitmap(Bitmap bitmap);
    }

    private final HtmlTextView textView;

    public HtmlImageGetter(HtmlTextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Empty at first, so nothing draws until the bitmap is added as level 1.
        final LevelListDrawable holder = new LevelListDrawable();
        fetch(source, textView, new BitmapTarget() {
            public void onBitmap(Bitmap bitmap) {
                holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                // Bounds match the bitmap; the holder's bounds start at zero, so it would draw
                // nothing.
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.setLevel(1);
                // Setting the same text again makes the view lay out with the new bounds.
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /**
     * Loads the image at url off the main thread and hands it to target on the view's thread. An
     * image that can't be read is logged and left out.
     */
    public static void fetch(final String url, final View view, final BitmapTarget target) {
        // One new thread per image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stream is closed whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for undecodable data; the target is then never
                    // called.
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            public void run() {
                                target.onBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
