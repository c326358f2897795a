/*
 * Shows home-screen entries as coloured tiles, each with a title and a network image. A tap is
 * reported to HomeScreenInterface as two calls in order: homeId first, then homeUrl. The
 * constructor's context and callback parameters are both typed HomeScreen, so only that activity
 * can build the adapter, but they are stored as plain Context and HomeScreenInterface. The tile
 * colour is chosen from the holder's adapter position, which is saved in Index during bind.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnoria.MiniKG19.Activity.HomeScreen;
import com.ixnoria.MiniKG19.Interface.HomeScreenInterface;
import com.ixnoria.MiniKG19.Models.HomeScreenModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.List;

public class HomeScreenAdapter extends RecyclerView.Adapter<HomeScreenAdapter.ViewHolder> {
    private Context context;
    private List<HomeScreenModel> homeScreenModelList;
    /**
     * Written at the start of each bind and read only within that bind to pick the colour. Between
     * binds it just holds the last bound row's position.
     */
    private int Index;
    private ImageLoader imageLoader;
    private HomeScreenInterface homeScreenInterface;

    public HomeScreenAdapter(HomeScreen context, List<HomeScreenModel> homeScreenList, HomeScreen homeScreenInterface) {
        this.context = context;
        this.homeScreenInterface = homeScreenInterface;
        this.homeScreenModelList = homeScreenList;
        this.imageLoader = VolleyImageLoader.getInstance(context.getApplicationContext()).getImageLoader();
    }

    @NonNull
    @Override
    public HomeScreenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_homescreen, parent, false);
        return new HomeScreenAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeScreenAdapter.ViewHolder viewHolder, int position) {

        final HomeScreenModel homeScreenModel = homeScreenModelList.get(position);
        // Colour follows getAdapterPosition rather than the position argument, and the two agree
        // in a normal bind. If it returns NO_POSITION (-1), the final else applies and the tile
        // gets the position-0 colour.
        Index = viewHolder.getAdapterPosition();

        viewHolder.homeName.setText(homeScreenModel.getHomeTitle());
        viewHolder.homeName.setTextColor(Color.WHITE);
        viewHolder.homeName.setTextSize(22);

        // A recycled holder's earlier image request is cancelled, so it cannot land on this row.
        if (viewHolder.imageRequest != null) viewHolder.imageRequest.cancelRequest();
        // Uses the same prefix as chapter images, with the smp drawable shown while loading and on
        // failure.
        viewHolder.imageRequest = imageLoader.get("https://www.content-server.example/app/mini-kg/api/" + homeScreenModel.getUrl(), ImageLoader.getImageListener(viewHolder.homeImage, R.drawable.smp, R.drawable.smp));
        // Four colours repeat over Index 0–3 and 4–7, and Index 8–9 take the first two again. For
        // example, Index 6 gets the Index-2 colour. Index 10 and above get the Index-0 colour.
        if (Index == 0) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#8d9bfc"));
        } else if (Index == 1) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#88d1fe"));
        } else if (Index == 2) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#fcaf91"));
        } else if (Index == 3) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#fd877b"));
        } else if (Index == 4) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#8d9bfc"));
        } else if (Index == 5) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#88d1fe"));
        } else if (Index == 6) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#fcaf91"));
        } else if (Index == 7) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#fd877b"));
        } else if (Index == 8) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#8d9bfc"));
        } else if (Index == 9) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#88d1fe"));
        } else {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#8d9bfc"));
        }

        // The listener is rebuilt on each bind and captures this row's model, so a recycled tile
        // reports its current entry.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // homeId is always called before homeUrl. A receiver that pairs the url with the
                // last id relies on this order.
                homeScreenInterface.homeId(homeScreenModel.getHomeId());
                homeScreenInterface.homeUrl(homeScreenModel.getUrl());

            }
        });
    }

    @Override
    public int getItemCount() {
        return homeScreenModelList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView homeName;
        ImageView homeImage;
        ImageLoader.ImageContainer imageRequest;
        /**
         * Receives the position-based background colour and the clicks for the whole tile.
         */
        LinearLayout layout;


        ViewHolder(View itemView) {
            super(itemView);
            homeName = itemView.findViewById(R.id.txt_home);
            homeImage = itemView.findViewById(R.id.img_home);
            layout = itemView.findViewById(R.id.container_homeScreen);

        }
    }
}
