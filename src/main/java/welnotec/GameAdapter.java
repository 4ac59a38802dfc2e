/*
 * Binds a list of Game records to RecyclerView rows inflated from the bet_card layout. The list
 * starts as the list object held in GameData.games and can be swapped with setGames, which makes
 * every row rebind. onCreateViewHolder inflates a row and caches its child views in a
 * GameViewHolder. onBindViewHolder then fills those views from the game at that position and picks
 * an icon and a text colour for its result state.
 */
package welnotec;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenia.bettingtips.R;

import data.GameData;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import model.Game;

public final class GameAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Starts as the very list object held in GameData.games, not a copy.
     */
    public List<Game> games = GameData.games;

    /**
     * Looks up each child view once per row, so binding does not repeat findViewById calls.
     */
    public final class GameViewHolder extends RecyclerView.ViewHolder {
        public final TextView awayView;
        public final TextView countryView;
        public final TextView homeView;
        public final TextView oddsView;
        public final TextView resultView;
        public final ImageView resultImageView;
        public final TextView tipView;
        public final TextView timeView;

        public GameViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            super(inflater.inflate(R.layout.bet_card, viewGroup, false));
            View findViewById = this.itemView.findViewById(R.id.home);
            // Each lookup throws an exception naming the id if the layout lacks that view.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.home)");
            this.homeView = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.away);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.away)");
            this.awayView = (TextView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.time);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.time)");
            this.timeView = (TextView) findViewById3;
            View findViewById4 = this.itemView.findViewById(R.id.country);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.country)");
            this.countryView = (TextView) findViewById4;
            View findViewById5 = this.itemView.findViewById(R.id.odds);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.odds)");
            this.oddsView = (TextView) findViewById5;
            View findViewById6 = this.itemView.findViewById(R.id.tip);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.tip)");
            this.tipView = (TextView) findViewById6;
            View findViewById7 = this.itemView.findViewById(R.id.result);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.result)");
            this.resultView = (TextView) findViewById7;
            View findViewById8 = this.itemView.findViewById(R.id.result_image);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.result_image)");
            this.resultImageView = (ImageView) findViewById8;
        }
    }

    public GameAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference without copying and rebinds all rows, since no finer-grained change
     * is reported.
     */
    public final void setGames(List<Game> list) {
        this.games = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the context given to the adapter rather than the parent's context.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
        return new GameViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter has a raw holder type, so the holder is cast; onCreateViewHolder creates
        // only GameViewHolder instances.
        GameViewHolder holder = (GameViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Game game = this.games.get(position);
        Intrinsics.checkNotNullParameter(game, "game");
        holder.homeView.setText(game.homeTeam);
        holder.awayView.setText(game.awayTeam);
        // Shows a two-digit day, a two-digit month and a four-digit year, separated by hyphens.
        holder.timeView.setText(new SimpleDateFormat("dd-MM-yyyy").format(game.date));
        holder.countryView.setText(game.country);
        // Odds and tip are shown as fixed labels joined to their values.
        holder.oddsView.setText("Odds: " + game.odds);
        holder.tipView.setText("Tips: " + game.tip);
        holder.resultView.setText(game.result);
        // There are three states: played and won shows the correct icon in green, played and lost
        // shows the wrong icon in deep orange, and not played shows the playing icon in grey. Each
        // branch sets both the icon and the colour, so a recycled holder keeps nothing from its
        // previous game.
        if (game.played) {
            if (game.won) {
                Resources resources = this.context.getResources();
                holder.resultImageView.setImageDrawable(resources.getDrawable(R.drawable.correct, null));
                holder.resultView.setTextColor(ContextCompat.getColor(this.context, R.color.green));
            } else {
                Resources resources = this.context.getResources();
                holder.resultImageView.setImageDrawable(resources.getDrawable(R.drawable.wrong, null));
                holder.resultView.setTextColor(ContextCompat.getColor(this.context, R.color.deepOrange));
            }
        } else {
            Resources resources = this.context.getResources();
            holder.resultImageView.setImageDrawable(resources.getDrawable(R.drawable.playing, null));
            holder.resultView.setTextColor(ContextCompat.getColor(this.context, R.color.grey));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count reflects setGames at once.
        return this.games.size();
    }
}
