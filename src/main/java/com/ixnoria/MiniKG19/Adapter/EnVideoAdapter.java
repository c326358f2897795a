/*
 * Lists videos as cards, each with a title and a thumbnail fetched through the Volley ImageLoader,
 * and forwards card taps to a ChapterInterface. A tap sends only the video id and the card's
 * current adapter position through chapterId. Thumbnails come from a different path prefix than
 * chapter images, and use the smp drawable as placeholder.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnoria.MiniKG19.Interface.ChapterInterface;
import com.ixnoria.MiniKG19.Models.EnVideoModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.List;

public class EnVideoAdapter extends RecyclerView.Adapter<EnVideoAdapter.MyViewHolder>{

    private List<EnVideoModel> videoList;
    private Context mContext;
    private ImageLoader mImageLoader;
    private ChapterInterface chapterInterface;

    /**
     * The list comes first and the context second, unlike the other adapters. The image loader is
     * taken through the application context rather than the passed one.
     */
    public EnVideoAdapter(List<EnVideoModel> videoList, Context mContext, ChapterInterface chapterInterface) {
        this.videoList = videoList;
        this.mContext = mContext;
        this.chapterInterface = chapterInterface;
        this.mImageLoader = VolleyImageLoader.getInstance(mContext.getApplicationContext()).getImageLoader();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's context so the row follows the RecyclerView's theme. It is
        // not attached here, because RecyclerView attaches it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vido_itemview, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        final EnVideoModel models = videoList.get(i);
        myViewHolder.txtTitle.setText(models.getTitle());
        // The smp drawable shows while loading and on failure. A recycled holder's earlier request
        // is cancelled first, so its image cannot land on this row.
        if (myViewHolder.imageRequest != null) myViewHolder.imageRequest.cancelRequest();
        myViewHolder.imageRequest = mImageLoader.get("https://www.content-server.example/app/mini-kg/mini/" + models.getImage(), ImageLoader.getImageListener(myViewHolder.imgVideo, R.drawable.smp, R.drawable.smp));
        // The listener is rebuilt on each bind and captures this row's model. The position is read
        // at click time, so it can be NO_POSITION (-1) during a pending layout.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterInterface.chapterId(models.getId(),myViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The fields are private, but the enclosing adapter can still read and write them, since Java
     * allows access to a nested class's private members.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ImageView imgVideo;
        private CardView cardView;
        /**
         * This is null until the holder's first bind. After that it is the request that the next
         * bind cancels.
         */
        private ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(View view) {
            super(view);
            imgVideo = view.findViewById(R.id.img_vid);
            txtTitle = view.findViewById(R.id.txt_vid_title);
            cardView = view.findViewById(R.id.card_video);

        }
    }
}
