package adapter;

/**
 * Callbacks of a My Creations list row: open the item at index, or delete it.
 */
public interface MediaActionListener {
    void onDelete(int index);

    void onOpen(int index);
}
