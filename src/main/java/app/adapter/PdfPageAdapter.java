/*
 * Shows PDF documents as rendered previews, one per Uri, each drawn by a DynamicPdfView. bindItem
 * sets the view's height to half the screen width and posts the rendering so it runs after the
 * bind returns. It then forwards taps on the container and on the delete area to the
 * MediaActionListener as onOpen and onDelete with the row position. When a row is detached from
 * the window, its pdf view is told about the detach as well.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorUtils;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.utility.DynamicPdfView;

import java.util.ArrayList;

import adapter.MediaActionListener;

public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {

    /**
     * Raw list whose elements are cast to Uri; only each Uri's path is passed on for rendering.
     */
    private ArrayList pdfUris;
    private Context context;
    private MediaActionListener listener;
    public PdfPageAdapter(Context context, ArrayList pdfUris, MediaActionListener callback){
        this.context = context;
        this.pdfUris = pdfUris;
        this.listener = callback;
    }

    protected class PageHolder extends RecyclerView.ViewHolder {

        DynamicPdfView pdfView;
        FrameLayout container;
        RelativeLayout deleteLayout;

        public PageHolder(View itemView) {
            super(itemView);
            pdfView = itemView.findViewById(IdRes.pdfview);
            container = itemView.findViewById(IdRes.cont);
            deleteLayout = itemView.findViewById(IdRes.lay_delete);
        }

    }
    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final PageHolder holder, final int position) {

        // context is cast to Activity here, so this adapter needs an Activity rather than any
        // Context.
        final int width = (new ColorUtils()).getScreenWidth((Activity) context);
        // Only the height is set from the screen width; the width comes from the row layout.
        holder.pdfView.getLayoutParams().height = width/2;

        // The source is set inside a posted Runnable, which runs later on the UI thread once this
        // bind has returned.
        holder.pdfView.post(new Runnable() {
        @Override
        public void run(){
            // Example: on a screen 1080 pixels wide, the document is rendered at 540 by 540 from
            // the Uri's file path.
            holder.pdfView.setSource(context, width/2, width/2, ((Uri)pdfUris.get(position)).getPath());
            holder.pdfView.startRender();
        }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpen(position);
            }
        });

        // The delete area is hidden on every bind, so its click listener only fires if something
        // else makes it visible.
        holder.deleteLayout.setVisibility(View.GONE);
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_pdf, parent, false);
        PageHolder vh = new PageHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return pdfUris.size();
    }

    @Override
    public void onViewRecycled(PageHolder holder) {
        recycleHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(PageHolder holder) {
        detachHolder(holder);
    }

    /**
     * Only the superclass behaviour runs on recycle; the pdf view gets no call here.
     */
    public void recycleHolder(PageHolder holder){
        super.onViewRecycled(holder);
    }

    public void detachHolder(PageHolder holder){
        super.onViewDetachedFromWindow(holder);
        // After the superclass call, the detach is passed on to the pdf view directly.
        holder.pdfView.onDetachedFromWindow();
    }

}
