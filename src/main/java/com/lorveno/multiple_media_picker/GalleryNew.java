/*
 * Full-screen activity that lets the user pick images, or videos when the "mode" extra is 1, up to
 * the "max" extra. It returns the chosen file paths as the "result" extra. A FolderLoadTask fills
 * a three-column folder grid. Tapping a folder starts a MediaLoadTask, whose result replaces
 * mediaItems and shows a media grid. Taps there toggle selection in the shared static
 * selectedPaths and in selectedItems, and a horizontal strip lists the selected items. Back first
 * cancels loading or leaves a folder, and only otherwise leaves the activity.
 */
package com.lorveno.multiple_media_picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FolderAdapter;
import adapter.MediaAdapter;
import adapter.SelectedAdapter;

import model.FolderItem;
import model.MediaItem;

import gallery.DrawableRes;
import gallery.IdRes;
import gallery.ImageSelectListener;
import gallery.LayoutRes;
import gallery.MediaLoader;
import gallery.StringRes;

import locale.LocaleHelper;

import java.io.File;
import java.util.ArrayList;

public class GalleryNew extends AppCompatActivity {
  /**
   * Static, so it outlives the activity instance. onCreate clears it, so picks from an earlier
   * session do not carry over.
   */
  public static ArrayList<String> selectedPaths = new ArrayList<>();
  int maxCount;
  MediaAdapter mediaAdapter;
  private int mode;
  private Toolbar toolbar;
  private RecyclerView folderRecycler, mediaRecycler;
  private FolderLoadTask folderLoadTask;
  private ArrayList<MediaItem> mediaItems;
  private MediaLoadTask mediaLoadTask;
  private SelectedAdapter selectedAdapter;
  private TextView applyButton, selectedCountText;
  private ProgressBar progressBar;
  private RecyclerView selectedRecycler;
  private LinearLayout bottomToolbar;
  private ArrayList<MediaItem> selectedItems = new ArrayList<>();

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context before any resources are read, so every string lookup below uses
    // LocaleHelper's context.
    super.attachBaseContext(LocaleHelper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(LayoutRes.activity_gallery_new);

    String state = Environment.getExternalStorageState();
    // Any storage state other than MEDIA_MOUNTED shows a non-cancelable dialog and returns before
    // any view is wired up. The dialog's OK button finishes the activity.
    if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
      showErrorDialog(getResources().getText(StringRes.sdcard_readonly));
      return;
    } else if (state.equals(Environment.MEDIA_SHARED)) {
      showErrorDialog(getResources().getText(StringRes.sdcard_shared));
      return;
    } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
      showErrorDialog(getResources().getText(StringRes.no_sdcard));
      return;
    }

    selectedPaths.clear();
    toolbar = (Toolbar) findViewById(IdRes.toolbar);
    bottomToolbar = (LinearLayout) findViewById(IdRes.bottom_toolbar);
    progressBar = (ProgressBar) findViewById(IdRes.progressBar);
    toolbar.setTitleTextColor(-1);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(DrawableRes.ic_effect_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
      }
    });

    // Bundle.getInt returns 0 for a missing key. Any mode other than 1 selects images.
    maxCount = getIntent().getExtras().getInt("max");
    mode = getIntent().getExtras().getInt("mode");
    // With a maximum of one, the first tap finishes at once (see showMedia), so the bottom bar
    // with apply and count is hidden.
    if (maxCount == 1) bottomToolbar.setVisibility(View.GONE);
    if (mode == 1)
      setTitle(getResources().getString(StringRes.choose)
        + " " + getResources().getString(StringRes.video));
    else
      setTitle(getResources().getString(StringRes.choose)
        + " " + getResources().getString(StringRes.image));

    applyButton = (TextView) findViewById(IdRes.button_apply);
    selectedCountText = (TextView) findViewById(IdRes.button_selected_count);
    folderRecycler = (RecyclerView) findViewById(IdRes.folderName_recycler);
    mediaRecycler = (RecyclerView) findViewById(IdRes.media_recycler);
    folderLoadTask = new FolderLoadTask();
    folderLoadTask.execute();

    applyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Apply works only when exactly maxCount items are chosen. With max 5 and 3 selected, it
        // shows the selectMoreImage toast instead.
        if (selectedPaths.size() == maxCount) {
          finishWithResult();
        } else {
          Toast.makeText(GalleryNew.this, getResources().getString(StringRes.selectMoreImage), Toast.LENGTH_SHORT).show();
        }
      }
    });

    selectedRecycler = findViewById(IdRes.rvSelectedImages);
    selectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    selectedCountText.setText(getResources().getString(StringRes.selected) + " : " + selectedPaths.size() + " / " + maxCount);

    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // While folders are still pending or loading, back only cancels that task. A cancelled
        // AsyncTask skips onPostExecute, so the folder grid is never filled.
        if (folderLoadTask.getStatus() == AsyncTask.Status.PENDING) folderLoadTask.cancel(true);
        else if (folderLoadTask.getStatus() == AsyncTask.Status.RUNNING) folderLoadTask.cancel(true);
        else if (mediaRecycler.getVisibility() == View.VISIBLE
            || (mediaLoadTask != null && !mediaLoadTask.isCancelled() && mediaLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
          // Leaving a folder, shown or still loading, cancels its load and returns to the folders.
          mediaLoadTask.cancel(true);
          if (mode == 1) setTitle(getResources().getString(StringRes.choose) + " " + getResources().getString(StringRes.video));
          else setTitle(getResources().getString(StringRes.choose) + " " + getResources().getString(StringRes.image));
          folderRecycler.setVisibility(View.VISIBLE);
          mediaRecycler.setVisibility(View.GONE);
          progressBar.setVisibility(View.GONE);
        } else {
          // Disabling this callback before dispatching again lets the default back handling run,
          // which leaves the activity. Re-enabling afterwards keeps the callback active.
          setEnabled(false);
          getOnBackPressedDispatcher().onBackPressed();
          setEnabled(true);
        }
      }
    });
  }

  private void showFolders(final ArrayList<FolderItem> folders) {
    FolderAdapter adapter = new FolderAdapter(this, folders);
    // Three columns. The click listener captures folders, so position indexes the same list the
    // adapter shows.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    folderRecycler.setLayoutManager(layoutManager);
    folderRecycler.setItemAnimator(new DefaultItemAnimator());
    folderRecycler.setAdapter(adapter);
    adapter.setOnFolderClickListener(new FolderAdapter.OnFolderClickListener() {
      @Override
      public void onItemClick(String name, final int position) {
        setTitle(folders.get(position).getName());
        folderRecycler.setVisibility(View.GONE);
        // The folder grid is hidden and the spinner shown until MediaLoadTask's onPostExecute
        // reveals the media grid.
        progressBar.setVisibility(View.VISIBLE);
        mediaLoadTask = new MediaLoadTask();
        mediaLoadTask.execute(folders.get(position).getBucketId());

      }
    });
    adapter.notifyDataSetChanged();
  }

  private void showMedia() {
    mediaAdapter = new MediaAdapter(this, mediaItems);
    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
    mediaRecycler.setLayoutManager(layoutManager);
    // A zero change duration keeps the notifyItemChanged calls from selection toggles from
    // cross-fading the tile.
    mediaRecycler.getItemAnimator().setChangeDuration(0);
    mediaRecycler.setAdapter(mediaAdapter);
    mediaAdapter.setOnMediaClickListener(new MediaAdapter.OnMediaClickListener() {
      @Override
      public void onItemClick(String name, final int position) {
        final MediaItem mediaItem = mediaItems.get(position);
        // A path whose file no longer exists is rejected with a toast before any selection state
        // changes.
        File f = new File(mediaItem.getPath());

        if (f.exists()) {
          // Under the maximum, any tap toggles. At the maximum, only a deselect is allowed. With
          // max 3 and 3 chosen, tapping an unselected item shows the maxSelected toast.
          if (selectedPaths.size() < maxCount || (selectedPaths.size() == maxCount && mediaItem.selected)) {
            try {
              // selectedPaths, the item's selected flag and selectedItems are changed together so
              // the grid, the strip and the returned result agree.
              if (mediaItem.selected) {
                selectedPaths.remove(mediaItem.path);
                mediaItem.setSelected(false);
                selectedItems.remove(mediaItem);
              } else {
                selectedPaths.add(mediaItem.path);
                mediaItem.setSelected(true);
                selectedItems.add(mediaItem);
              }

              mediaAdapter.notifyItemChanged(position);
              // A single-pick picker returns as soon as one item is chosen, without waiting for
              // apply.
              if (maxCount == 1) {
                finishWithResult();
              } else {
                refreshSelectedUi();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

          } else {
            Toast.makeText(GalleryNew.this, StringRes.maxSelected, Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(GalleryNew.this, StringRes.fileNotFound, Toast.LENGTH_SHORT).show();
        }
      }
    });
    mediaAdapter.notifyDataSetChanged();
  }

  private void showErrorDialog(CharSequence message) {
    new AlertDialog.Builder(this)
      .setTitle(getResources().getText(StringRes.alert_title_failure))
      .setMessage(message)
      .setPositiveButton(StringRes.alert_ok_button, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          GalleryNew.this.finish();
        }
      })
      .setCancelable(false)
      .show();
  }

  private void refreshSelectedUi() {
    // Rebuilds the "selected : n / max" label, then creates the strip's adapter lazily on the
    // first call or refreshes it on later calls.
    selectedCountText.setText(getResources().getString(StringRes.selected) + " : " + selectedPaths.size() + " / " + maxCount);
    if (selectedAdapter == null) {
      selectedAdapter = new SelectedAdapter(this, selectedItems, new ImageSelectListener() {
        @Override
        public void onImageSelected(MediaItem item) {
          // Removing an item from the strip clears its path and entry, and also clears the flag on
          // any item in the currently shown mediaItems with the same path. Items of other folders
          // are not touched here.
          selectedPaths.remove(item.path);
          selectedItems.remove(item);

          for (int i = 0; i < mediaItems.size(); i++)
            if (mediaItems.get(i).path.equals(item.path)) {
              mediaItems.get(i).setSelected(false);
              mediaAdapter.notifyItemChanged(i);
            }
          // This recursive call finds selectedAdapter already set, so it only updates the label
          // and notifies the adapter.
          refreshSelectedUi();
          selectedAdapter.notifyDataSetChanged();
        }
      });
      selectedRecycler.setAdapter(selectedAdapter);
    } else {
      selectedAdapter.notifyDataSetChanged();
    }
  }

  public void finishWithResult() {
    Intent intent = new Intent();
    // The static list itself is put in the result intent with RESULT_OK.
    intent.putStringArrayListExtra("result", selectedPaths);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  private class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<FolderItem>> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected ArrayList<FolderItem> doInBackground(Void... params) {
      // Runs on a background thread. mode is only read here, and it is set in onCreate before
      // execute.
      if (mode == 1)
        return MediaLoader.loadVideoFolders(GalleryNew.this);
      else
        return MediaLoader.loadImageFolders(GalleryNew.this);
    }

    @Override
    protected void onPostExecute(ArrayList<FolderItem> folders) {
      progressBar.setVisibility(View.GONE);
      // An empty folder list sets no adapter and only shows the fileNotFound toast.
      if (folders.size() > 0) {
        showFolders(folders);
      } else {
        Toast.makeText(GalleryNew.this, getResources().getString(StringRes.fileNotFound), Toast.LENGTH_SHORT).show();
      }
    }
  }

  private class MediaLoadTask extends AsyncTask<Integer, Void, ArrayList<MediaItem>> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Integer... params) {
      // The bucket id passed to execute in showFolders' click listener selects which folder's
      // media is loaded.
      int bucketId = params[0];
      if (mode == 1)
        return MediaLoader.loadVideosForBucket(GalleryNew.this, bucketId);
      else
        return MediaLoader.loadImagesForBucket(GalleryNew.this, bucketId);
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> images) {
      // Runs only if the task was not cancelled. A back press that cancels the load prevents a
      // stale grid from appearing over the folder list.
      mediaRecycler.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      // mediaItems and the adapter are replaced on every result, including an empty bucket.
      GalleryNew.this.mediaItems = images;
      showMedia();
      if (images.size() == 0) {
        Toast.makeText(GalleryNew.this, getResources().getString(StringRes.fileNotFound), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
