/*
 * Lists chapters with a name and a network image, loaded through the ImageLoader obtained from
 * VolleyImageLoader with the application context. Taps are reported to a ChapterInterface
 * callback. A tap makes two calls in order: first the chapter id with the row's adapter position,
 * then the chapter's url. The click-handling type supplied by the caller decides what happens
 * next.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnoria.MiniKG19.Interface.ChapterInterface;
import com.ixnoria.MiniKG19.Models.ChapterModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {
    private Context context;
    private List<ChapterModel> chapterModelList;
    private int Index;
    String bookId;
    String subId;
    private ImageLoader imageLoader;
    /**
     * Receives the click calls. It must be non-null, since onClick calls it without a check.
     */
    ChapterInterface chapterInterface;

    public ChapterAdapter(Context context, List<ChapterModel> chapterList, ChapterInterface chapterInterface) {
        this.context = context;
        this.chapterModelList = chapterList;
        // Logs the list size at error level on every construction. A null list therefore throws
        // here, not on the first bind.
        Log.e("homeSize============", "" + chapterModelList.size());
        this.chapterInterface = chapterInterface;
        this.imageLoader = VolleyImageLoader.getInstance(context.getApplicationContext()).getImageLoader();
    }

    @NonNull
    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_newchapter, parent, false);
        return new ChapterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final ChapterModel chapterModel = chapterModelList.get(position);
        Index = viewHolder.getAdapterPosition();

        viewHolder.chapterName.setText(chapterModel.getChapterName());
        // Logs each chapter name at error level on every bind, including rebinds while scrolling.
        Log.e("ChapterName============", "" + chapterModel.getChapterName());

        // Colour and size are set on every bind, so a recycled row cannot keep another style.
        viewHolder.chapterName.setTextColor(Color.parseColor("#8A94CE"));
        viewHolder.chapterName.setTextSize(22);


        // The image URL is the fixed API prefix plus getUrl(); an empty or null url still sends a
        // request. White stands in while it loads and on error. A recycled holder's earlier request
        // is cancelled first, so its image cannot land on this row.
        if (viewHolder.imageRequest != null) viewHolder.imageRequest.cancelRequest();
        viewHolder.imageRequest = imageLoader.get("https://www.content-server.example/app/mini-kg/api/" + chapterModel.getUrl(), ImageLoader.getImageListener(viewHolder.chapterImage, R.color.white, R.color.white));

        // The listener is rebuilt on each bind and captures this row's model, so the id and url
        // sent always belong to the displayed chapter.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so it reflects
                // inserts or removals made since binding. It can be RecyclerView.NO_POSITION (-1)
                // while a layout is pending.
                chapterInterface.chapterId(chapterModel.getId(), viewHolder.getAdapterPosition());
                chapterInterface.chapterImage(chapterModel.getUrl());

            }
        });


    }

    @Override
    public int getItemCount() {
        return chapterModelList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView chapterName;
        ImageView chapterImage;
        /**
         * Holds this row's last image request so that the next bind can cancel it. It is null
         * until the first bind.
         */
        ImageLoader.ImageContainer imageRequest;


        ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.chapterContainer);
            chapterName = itemView.findViewById(R.id.txtChapter);
            chapterImage = itemView.findViewById(R.id.imgChapter);

        }
    }
}
