/*
 * Shows activities as rows, each with a title and a server image, and opens a screen when a row is
 * tapped. The constructor keeps the list and the book and subject ids and gets a shared Volley
 * ImageLoader. onBindViewHolder fills each row and sets its click handler. The handler picks the
 * target screen and a from tag from the item's id, with one title check, and passes the book and
 * subject ids plus the tapped item's id as actId. It then finishes the hosting screen, so the
 * context given to the constructor must be an Activity for the cast to succeed.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnoria.MiniKG19.Activity.Envirment_knowme_drawing;
import com.ixnoria.MiniKG19.Activity.EnvironmentVideoActivity;
import com.ixnoria.MiniKG19.Activity.MatchFollowing;
import com.ixnoria.MiniKG19.Activity.NaviagteActivity;
import com.ixnoria.MiniKG19.Activity.OppositeVideoActivity;
import com.ixnoria.MiniKG19.Activity.WordsActivity;
import com.ixnoria.MiniKG19.Models.ActivityModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.MyViewHolder> {
    private Context context;
    private List<ActivityModel> activityList;
    private String bookId, subId, actId;
    private ImageLoader imageLoader;
    private LayoutInflater layoutInflater;
    /**
     * Sent as the from extra only for id 7. It is public, so callers can change it before rows are
     * tapped.
     */
    public String from = "Environ";

    public ActivityAdapter(Context context, List<ActivityModel> activityList, String bookId, String subId, String actId) {
        this.context = context;
        this.activityList = activityList;
        this.bookId = bookId;
        this.subId = subId;
        this.actId = actId;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = VolleyImageLoader.getInstance(context.getApplicationContext()).getImageLoader();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.itemview_newchapter, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position; the click handler keeps this
        // final copy to check the id and title.
        final ActivityModel activities = activityList.get(holder.getAdapterPosition());
        holder.chapterName.setText(activities.getTitle());
        // Id "5" always shows "Activities", whatever its title says.
        if(activities.getId().equalsIgnoreCase("5")){
        holder.chapterName.setText("Activities");}
        holder.chapterName.setTextColor(Color.parseColor("#8A94CE"));
        // Given in scaled pixels, the default unit of setTextSize(float).
        holder.chapterName.setTextSize(22);
        // Image paths from the server are relative to the api/ folder. White is shown both while
        // loading and on error. A recycled holder's earlier request is cancelled first, so its
        // image cannot land on this row.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        holder.imageRequest = imageLoader.get("https://content.example/MiniApp/mini-kg/api/" + activities.getImage(),
                ImageLoader.getImageListener(holder.chapterImage, R.color.white, R.color.white));

        // The branches are tried in order and the first match wins. For example, an item with id
        // "3" titled "color me" opens EnvironmentVideoActivity, while one with id "8" and the same
        // title opens the drawing screen. Ids with no branch of their own open WordsActivity with
        // from "other". Id "3" sends no from extra, so its screen reads null for it.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as strings, so "03" does not match "3".
                if (activities.getId().equalsIgnoreCase("3")) {
                    Intent intent = new Intent(v.getContext(), EnvironmentVideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    // actId comes from the row at its position at tap time, not from the actId
                    // given to the constructor.
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }
                else if (activities.getId().equalsIgnoreCase("9")) {
                    Intent intent = new Intent(v.getContext(), EnvironmentVideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    // Opens the same video screen as id 3 but tags it "know me".
                    intent.putExtra("from", "know me");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }
                else if (activities.getId().equalsIgnoreCase("5") || activities.getTitle().equalsIgnoreCase("color me")) {
                    Intent intent = new Intent(v.getContext(), Envirment_knowme_drawing.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "Activity");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                } else if (activities.getId().equalsIgnoreCase("6")) {
                    Intent intent = new Intent(v.getContext(), OppositeVideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "Activity");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                } else if (activities.getId().equalsIgnoreCase("10")) {
                    Intent intent = new Intent(v.getContext(), NaviagteActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "Activity");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }
                else if (activities.getId().equalsIgnoreCase("7")) {
                    Intent intent = new Intent(v.getContext(), MatchFollowing.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    // Forwards the field, which is "Environ" unless a caller has changed it.
                    intent.putExtra("from", from);
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }
                else if (activities.getId().equalsIgnoreCase("2")) {
                    // Ids 2, 1 and 49 and the fallback all open WordsActivity and differ only in
                    // the from tag, which WordsActivity stores in its static from and passes to
                    // its adapter. For example, id "1" sends "lphabet".
                    Intent intent = new Intent(v.getContext(), WordsActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "coloring fun");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                } else if (activities.getId().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(v.getContext(), WordsActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "lphabet");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                } else if (activities.getId().equalsIgnoreCase("49")) {
                    Intent intent = new Intent(v.getContext(), WordsActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "Activity");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    Intent intent = new Intent(v.getContext(), WordsActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("from", "other");
                    intent.putExtra("actId", activityList.get(holder.getAdapterPosition()).getId());
                    v.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list each time, so callers must notify the adapter
        // after changing that list.
        return activityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView chapterName;
        private RelativeLayout relativeLayout;
        private ImageView chapterImage;
        /**
         * Holds the image request now loading into this holder, so a rebind can cancel it.
         */
        private ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.txtChapter);
            chapterImage = itemView.findViewById(R.id.imgChapter);
            relativeLayout = itemView.findViewById(R.id.chapterContainer);
        }
    }
}
