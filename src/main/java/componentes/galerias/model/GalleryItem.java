package componentes.galerias.model;

/**
 * One gallery image: its title and the URL it loads from.
 */
public class GalleryItem {

    /**
     * Both fields stay null until set.
     */
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
