package gallery;

import model.MediaItem;

/**
 * Callback for a picked gallery entry; receives the chosen MediaItem.
 */
public interface ImageSelectListener{
    public abstract void onImageSelected(MediaItem imageItem);
}
