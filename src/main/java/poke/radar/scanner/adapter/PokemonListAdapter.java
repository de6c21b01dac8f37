/*
 * Shows Pokemon as RecyclerView rows, each with an icon found from its numeric id and its name.
 * addAll replaces the whole list and redraws. Each bound row stores its position as a string tag.
 * A tap reads that tag back, copies the entry's id, name, weight and height into a new Pokemon,
 * and stores it as the Pokemons singleton's newPokemon. It then calls callIntent on the hosting
 * ListPokemonActivity, which must be the context given to the constructor.
 */
package poke.radar.scanner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import poke.radar.scanner.ListPokemonActivity;
import poke.radar.scanner.R;
import poke.radar.scanner.dbhelper.DrawableUtils;
import poke.radar.scanner.object.Pokemon;
import poke.radar.scanner.object.Pokemons;

public class PokemonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    public static int count = 0;
    int itemCount =0;
    int bucketPos =0;
    ArrayList<Pokemon> data = new ArrayList<>();
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_LOADER = 2;

    private Context aContext;

    public PokemonListAdapter(Context context) {

        aContext = context;
        // data is still empty at this point, so itemCount starts at 0.
        itemCount = getItemCount();
    }

    /**
     * The list is cleared before adding, so each call replaces the previous contents. The
     * argument's elements are copied into data; the list passed in is not kept.
     */
    public void addAll(List<Pokemon> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CellFeedViewHolder holder = (CellFeedViewHolder) viewHolder;

        // getItemViewType always returns VIEW_TYPE_DEFAULT, so only the first branch runs.
        if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
            bindDefaultFeedItem(position, holder);
        } else if (getItemViewType(position) == VIEW_TYPE_LOADER) {
            bindLoadingFeedItem(holder);
        }
    }

    private void bindDefaultFeedItem(int position, CellFeedViewHolder holder) {

        int pokemonid = Integer.parseInt(data.get(position).getPokemonId());
        holder.ivPokemonIcon.setImageResource(DrawableUtils.getResourceID(pokemonid,aContext));
        holder.tvPokemonName.setText(""+data.get(position).getName());
        // The position is saved as a string tag on the row so that the shared click handler can
        // tell which entry was tapped.
        holder.llRow.setTag(""+position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CellFeedViewHolder cellFeedViewHolder = null;
        // Views are built only for VIEW_TYPE_DEFAULT. The adapter becomes the click listener once
        // for each created row, not on every bind.
        if (viewType == VIEW_TYPE_DEFAULT) {

            View view = LayoutInflater.from(aContext).inflate(R.layout.recycler_pokemon_filter_row, parent, false);
            cellFeedViewHolder = new CellFeedViewHolder(view);

            cellFeedViewHolder.llRow = view.findViewById(R.id.ll_row);
            cellFeedViewHolder.llRow.setOnClickListener(this);
            cellFeedViewHolder.ivPokemonIcon = view.findViewById(R.id.iv_pokemon_icon);
            cellFeedViewHolder.tvPokemonName = view.findViewById(R.id.tv_pokemon_name);

        }

        return cellFeedViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    private void bindLoadingFeedItem(CellFeedViewHolder holder) {

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_row:
                // Turns the tag string back into an index. The tag is refreshed on each bind, so
                // it names the row's current position in data.
                int position = Integer.parseInt(""+view.getTag());
                Pokemon pokemon = new Pokemon();
                pokemon.setPokemonId(data.get(position).getPokemonId());
                pokemon.setNames(data.get(position).getName());
                pokemon.setWeight(data.get(position).getWeight());
                pokemon.setHeight(data.get(position).getHeight());
                // Stores the copy on the shared singleton so that it is already set when
                // callIntent runs.
                Pokemons.get().newPokemon = pokemon;

                ((ListPokemonActivity)aContext).callIntent();
                break;
        }
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRow;
        ImageView ivPokemonIcon;
        TextView tvPokemonName;
        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }

    }



}
