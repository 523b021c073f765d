package gallery;

import e4.ImageItem;

/**
 * Callback for a picked gallery entry; receives the chosen ImageItem.
 */
public interface ImageSelectListener{
    public abstract void onImageSelected(ImageItem imageItem);
}
