/*
 * Shows each category as a coloured card in a RecyclerView and, on tap, opens MainActivity with
 * that category's chapter id and category id as extras, then finishes the hosting activity. The
 * constructor's list is the one that getItemCount and onBindViewHolder read, so whoever owns it
 * must notify the adapter after changing it. The context must be an Activity, because the click
 * handler casts it in order to finish it.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.MiniKG19.Activity.MainActivity;
import com.ixnoria.MiniKG19.Models.CategoryModel;
import com.ixnoria.MiniKG19.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * The empty list is only a default, because the constructor replaces it with the caller's
     * list. The adapter keeps a reference to that list, not a copy.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private Context context;
    int Index;

    public CategoryAdapter(Context context, List<CategoryModel> categoriesList) {
        this.context = context;
        this.categoryModelList = categoriesList;
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The parent is passed for layout params but attachToRoot is false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final CategoryModel categoryModel = categoryModelList.get(position);
        Index = viewHolder.getAdapterPosition();

        viewHolder.categoryName.setText(categoryModel.getCategoryName());
        viewHolder.categoryName.setTextColor(Color.WHITE);
        viewHolder.categoryName.setTextSize(22);

        // Four colours repeat for positions 0–3 and again for 4–7. For example, position 5 gets
        // the same colour as position 1. Position 8 and above get the position-0 colour. Every
        // branch sets a colour, so a recycled card is always repainted.
        if (position == 0) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#5dbab0"));
        } else if (position == 1) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#66cde0"));
        } else if (position == 2) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#b0d882"));
        } else if (position == 3) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#81c781"));
        } else if (position == 4) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#5dbab0"));
        } else if (position == 5) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#66cde0"));
        } else if (position == 6) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#b0d882"));
        } else if (position == 7) {
            viewHolder.container.setBackgroundColor(Color.parseColor("#81c781"));
        } else {
            viewHolder.container.setBackgroundColor(Color.parseColor("#5dbab0"));
        }

        // A new listener is set on each bind and captures this row's model, so a recycled card
        // never opens the category of the row it showed before.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainActivity.class);
                // The extra names are the keys under which MainActivity receives the two ids.
                intent.putExtra("ChapterId", categoryModel.getChapterId());
                intent.putExtra("CategoryId", categoryModel.getCategoryId());
                // The hosting activity is finished right after the start, so Back from
                // MainActivity does not return to this list. A context that is not an Activity
                // makes the cast throw ClassCastException.
                view.getContext().startActivity(intent);
                ((Activity) context).finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }


    /**
     * Looks up the title and card views once per inflated row, so a bind only sets values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        CardView container;

        ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.txtCategory);
            container = itemView.findViewById(R.id.categoryContainer);
        }
    }
}
