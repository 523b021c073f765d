/*
 * Receives taps and long presses on a template cell, with its id and ratio.
 */
package app.template;

public interface OnItemActionListener {
   void onItemClick(int position, int id, String ratio);
   void onItemLongClick(int position, int id, String ratio);
 }
