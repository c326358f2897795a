/*
 * Shows a list of word models as tappable cards, each with the word's name and a picture fetched
 * over the network, and turns a tap into a screen change. The hosting activity passes in the list,
 * three ids, a word id and a mode string. The three ids travel unchanged into every launched
 * screen, while the word id sent comes from the tapped model. A tap picks one of four target
 * screens by checking, in order, the word's name, the mode string and the word's id. It then
 * starts that screen and finishes the host, so the passed context must be an Activity.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnoria.MiniKG19.Activity.ColorFillingDraing;
import com.ixnoria.MiniKG19.Activity.Envirment_knowme_drawing;
import com.ixnoria.MiniKG19.Activity.OppositeVideoActivity;
import com.ixnoria.MiniKG19.Activity.VideoActivity;
import com.ixnoria.MiniKG19.Models.WordsModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.List;

/**
 * Rows map one to one onto wordsModelList and the adapter keeps no copy, so the list it was given
 * is what getItemCount, binding and tapping all read.
 */
public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {

    private List<WordsModel> wordsModelList;
    /**
     * Used both to inflate rows and as the Activity that is finished after each tap; a context
     * that is not an Activity makes the cast in the click handler throw ClassCastException.
     */
    private Context context;
    /**
     * bookId, subId and actId are copied into every intent unchanged; wordId is only written to
     * the log, and from selects the coloring route.
     */
    String bookId,subId,actId,wordId,from;
    private int Index;
    /**
     * Fetched from VolleyImageLoader.getInstance with the application context, and used by every
     * bind to start an image request.
     */
    private ImageLoader imageLoader;


   /**
    * The from argument picks the coloring route when it equals "coloring fun" ignoring case; it
    * must not be null, since the click handler calls equalsIgnoreCase on it.
    */
   public WordsAdapter(Context context, List<WordsModel> wordsModelList,String bookid,String subId,String actId,String wordId,String from) {
        this.wordsModelList = wordsModelList;
        Log.e("wordId", ">>>>>>>>>>>>>>>>>>"+wordId);
        this.context = context;
        this.bookId = bookid;
        this.subId = subId;
        this.actId = actId;
       this.wordId = wordId;
       this.from = from;
       Log.e("wordId", "fromwordact==========="+wordId);
       imageLoader = VolleyImageLoader.getInstance(context.getApplicationContext()).getImageLoader();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params be resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_word, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

            // The model is looked up by the holder's adapter position; the position argument goes
            // unused.
            final WordsModel wordsModel = wordsModelList.get(holder.getAdapterPosition());
        Index = holder.getAdapterPosition();

        holder.wordName.setText(wordsModel.getWordName());
        // Color and size are the same for all rows and are set again on every bind; setTextSize
        // with one argument takes scaled pixels, so 22 means 22sp.
        holder.wordName.setTextColor(Color.parseColor("#8A94CE"));
        holder.wordName.setTextSize(22);
        // The image name from the model is appended to a fixed base URL; white is shown while
        // loading and on error. A recycled holder's earlier request is cancelled first, so its
        // image cannot land on this row.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        // The returned container is kept on the holder so the next bind of this holder can cancel
        // it; a null image name would be concatenated as the text null.
        holder.imageRequest = imageLoader.get("https://content.example/app/kids/mini/"+wordsModel.getWordImage(), ImageLoader.getImageListener(holder.wordImage,
                R.color.white, R.color.white));

        // A fresh listener replaces the earlier one on each bind, and it looks the model up again
        // at tap time, so the word sent is the one at the row's current position rather than one
        // captured when bound.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View item) {

                // The name is checked first: a word named know me in any letter case opens the
                // drawing screen even in coloring mode, or when its id is 57, 58 or 59.
                if (wordsModelList.get(holder.getAdapterPosition()).getWordName().equalsIgnoreCase("Know Me")) {
                    Index = holder.getAdapterPosition();
                    Intent intent = new Intent(item.getContext(), Envirment_knowme_drawing.class);
                    intent.putExtra("bookId",bookId);
                    intent.putExtra("subId",subId);
                    intent.putExtra("actId",actId);
                    intent.putExtra("from","WordActivity");
                    Log.e("wordId", "==========="+wordId);
                    // The extra carries the tapped model's id, not the wordId field, and the same
                    // holds in every branch below.
                    intent.putExtra("wordId", wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo==========="+wordId);
                    item.getContext().startActivity(intent);
                    ((Activity)context).finish();
                }
                else if (from.equalsIgnoreCase("coloring fun")){
                    // Coloring mode sends every word except Know Me here, so the id checks below
                    // run only when from is something else.
                    Intent intent = new Intent(item.getContext(), ColorFillingDraing.class);
                    intent.putExtra("bookId",bookId);
                    intent.putExtra("subId",subId);
                    intent.putExtra("actId",actId);
                    // The target screen receives from as coloring fun, where the other branches
                    // send WordActivity or other.
                    intent.putExtra("from","coloring fun");
                    Log.e("wordId", "==========="+wordId);
                    intent.putExtra("wordId", wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo==========="+wordId);
                    item.getContext().startActivity(intent);
                    ((Activity)context).finish();
                }
                else {

                // Ids are compared as strings ignoring case. Ids 58, 59 and 57 each build the same
                // OppositeVideoActivity intent with from set to WordActivity; for example, a word
                // with id 59 outside coloring mode lands in the second of these branches.
                if (wordsModelList.get(holder.getAdapterPosition()).getWordId().equalsIgnoreCase("58")){

                    Intent intent = new Intent(item.getContext(), OppositeVideoActivity.class);
                    intent.putExtra("bookId",bookId);
                    intent.putExtra("subId",subId);
                    intent.putExtra("actId",actId);
                    intent.putExtra("from","WordActivity");
                    Log.e("wordId", "==========="+wordId);
                    intent.putExtra("wordId", wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo==========="+wordId);
                    item.getContext().startActivity(intent);
                    ((Activity)context).finish();

                }
                else if (wordsModelList.get(holder.getAdapterPosition()).getWordId().equalsIgnoreCase("59")) {

                    Intent intent = new Intent(item.getContext(), OppositeVideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("actId", actId);
                    intent.putExtra("from", "WordActivity");
                    Log.e("wordId", "===========" + wordId);
                    intent.putExtra("wordId",wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo===========" + wordId);
                    item.getContext().startActivity(intent);
                    ((Activity)context).finish();
                }
                else if (wordsModelList.get(holder.getAdapterPosition()).getWordId().equalsIgnoreCase("57")) {

                    Intent intent = new Intent(item.getContext(), OppositeVideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("actId", actId);
                    intent.putExtra("from", "WordActivity");
                    Log.e("wordId", "===========" + wordId);
                    intent.putExtra("wordId",wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo===========" + wordId);
                    item.getContext().startActivity(intent);
                    ((Activity)context).finish();
                }
                else {
                    // Every remaining word opens VideoActivity, for example one with id 12 whose
                    // name is not Know Me.
                    Index = holder.getAdapterPosition();
                    Intent intent = new Intent(item.getContext(), VideoActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("actId", actId);
                    // from is other here, unlike the WordActivity value that the opposite-video
                    // branches send.
                    intent.putExtra("from", "other");
                    Log.e("wordId", "===========" + wordId);
                    intent.putExtra("wordId", wordsModelList.get(holder.getAdapterPosition()).getWordId());
                    Log.e("wordId", "tovideo===========" + wordId);


                    // Once the host is finished it leaves the back stack, so Back from the new
                    // screen does not return to this list.
                    item.getContext().startActivity(intent);
                    ((Activity) context).finish();
                }

                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so any change to the list has to be followed by a
        // notify call before RecyclerView lays out again.
        return wordsModelList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, and carries the row's pending image
     * request between binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView wordName;
        ImageView wordImage;
        /**
         * Null until the first bind; afterwards it holds the container from the latest
         * imageLoader.get on this holder.
         */
        ImageLoader.ImageContainer imageRequest;
        RelativeLayout relativeLayout;
        CardView cardView;

        ViewHolder(View itemView) {

            super(itemView);

            // The whole container is the tap target that receives the click listener in
            // onBindViewHolder.
            relativeLayout = itemView.findViewById(R.id.wordContainer);
            wordName = itemView.findViewById(R.id.txtWord);
            wordImage = itemView.findViewById(R.id.imgWord);
            cardView = itemView.findViewById(R.id.wordimgcard);

        }
    }
}
