/*
 * Feeds name suggestions to a filterable list view, such as a drop-down. CustomFilter scans the
 * list held by the Pokemons singleton for names that contain the typed text, ignoring case.
 * publishResults then swaps the matches into the suggestions field and refreshes the view. getView
 * draws each match with its name and an icon looked up from its numeric id, and tapping a row
 * passes that id and name to the host activity's FilterPokemon.
 */
package poke.radar.scanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import poke.radar.scanner.R;
import poke.radar.scanner.SatelliteViewActivity;
import poke.radar.scanner.dbhelper.DrawableUtils;
import poke.radar.scanner.object.Pokemon;
import poke.radar.scanner.object.Pokemons;

public class ObjectAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Holds the current matches, and is the only source for getCount and getView. publishResults
     * replaces the whole list rather than editing it.
     */
    private ArrayList<Pokemon> suggestions = new ArrayList<>();
    private Filter filter = new CustomFilter();

    public ObjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;

        if (convertView == null) {
            // Inflates a row only when no recycled view is passed in. The holder is stored as the
            // view's tag, so later binds skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.recycler_pokemon_filter_row, parent, false);
            holder = new ViewHolder();
            holder.llRow = convertView.findViewById(R.id.ll_row);
            holder.tvTitle = convertView.findViewById(R.id.tv_pokemon_name);
            holder.ivIcon = convertView.findViewById(R.id.iv_pokemon_icon);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(suggestions.get(position).getName());
        // The id is stored as a string, so it is parsed here. A non-numeric id throws
        // NumberFormatException.
        int pokemonid = Integer.parseInt(suggestions.get(position).getPokemonId());
        holder.ivIcon.setImageResource(DrawableUtils.getResourceID(pokemonid,context));

        // The listener is set again on every bind because a recycled row may have shown another
        // position. The cast needs the constructor's context to be a SatelliteViewActivity.
        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SatelliteViewActivity)context).FilterPokemon(suggestions.get(position).getPokemonId(),suggestions.get(position).getName());
            }
        });


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread, so the matches go into a new list that
            // publishResults hands to the adapter on the UI thread. A null constraint or an
            // unloaded list leaves no suggestions.
            ArrayList<Pokemon> suggestions = new ArrayList<>();

            // Only getPokemons() is null-checked, so mPokemonList itself must already be set. For
            // example, typing "CHA" becomes "cha" and matches every name containing "cha"
            // anywhere, in any case.
            if(Pokemons.get().mPokemonList.getPokemons()!=null && constraint!=null) {
                for (int i = 0; i < Pokemons.get().mPokemonList.getPokemons().size(); i++) {
                    if (Pokemons.get().mPokemonList.getPokemons().get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(Pokemons.get().mPokemonList.getPokemons().get(i));
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero matches invalidate the data set. Any match only asks the view to redraw its
            // rows.
            suggestions = (ArrayList<Pokemon>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Caches the three row views, so a rebind only sets text, image and listener.
     */
    private static class ViewHolder {
        LinearLayout llRow;
        TextView tvTitle;
        ImageView ivIcon;
    }

}
