/*
 * Lists exercise entries in the chapter row layout and passes a tapped entry's type and label to
 * NavigateInterface. Only the types "mcq" and "mch", compared without case, set an icon and a
 * title. A bind leaves icon and text untouched for any other type. An entry whose label is the
 * text "null" shows a built-in string title instead of its label.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.MiniKG19.Interface.NavigateInterface;
import com.ixnoria.MiniKG19.Models.NavigationModel;
import com.ixnoria.MiniKG19.R;

import java.util.ArrayList;
import java.util.List;

public class NavigateAdapter extends RecyclerView.Adapter<NavigateAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Only a default, because the constructor replaces it with the caller's list, held by
     * reference.
     */
    private List<NavigationModel> navList = new ArrayList<>();
    private NavigateInterface navigateInterface;


    public NavigateAdapter(Context mContext, List<NavigationModel> navList, NavigateInterface navigateInterface) {
        this.mContext = mContext;
        this.navList = navList;
        this.navigateInterface = navigateInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Reuses the chapter row layout, which is why the holder looks up the chapterContainer,
        // txtChapter and imgChapter ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.itemview_newchapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final NavigationModel navigateModel = navList.get(position);
        // Colour and size are applied on every bind, whatever the entry's type.
        holder.chapterName.setTextColor(Color.parseColor("#3387BB"));
        holder.chapterName.setTextSize(16);

        // getType() and getLabel() must be non-null, or equalsIgnoreCase throws. A label that
        // reads "null" in any case, such as "NULL", shows txt_mcqs instead.
        if (navigateModel.getType().equalsIgnoreCase("mcq")) {
            holder.imageView.setBackgroundResource(R.drawable.mcq);
            if (navigateModel.getLabel().equalsIgnoreCase("null")) {
                holder.imageView.setBackgroundResource(R.drawable.mcq);
                holder.chapterName.setText(R.string.txt_mcqs);
            } else {
                holder.chapterName.setText(navigateModel.getLabel());
            }


        }
        // This is a separate if rather than else-if. Because "mcq" and "mch" differ, at most one
        // of the two branches runs for a given type.
        if (navigateModel.getType().equalsIgnoreCase("mch")) {
            holder.imageView.setBackgroundResource(R.drawable.match);
            if (navigateModel.getLabel().equalsIgnoreCase("null")) {
                holder.imageView.setBackgroundResource(R.drawable.match);
                holder.chapterName.setText(R.string.txt_matching);
            } else {
                holder.chapterName.setText(navigateModel.getLabel());
            }


        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the raw label, including the text "null", not the title shown on screen.
                navigateInterface.navType(navigateModel.getType(), navigateModel.getLabel());

            }
        });
    }

    @Override
    public int getItemCount() {
        return navList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Despite its name, this is the layout's RelativeLayout container, and it is the view that
         * takes clicks.
         */
        RelativeLayout cardView;
        TextView chapterName;
        ImageView imageView;


        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.chapterContainer);
            chapterName = itemView.findViewById(R.id.txtChapter);
            imageView = itemView.findViewById(R.id.imgChapter);

        }
    }
}
