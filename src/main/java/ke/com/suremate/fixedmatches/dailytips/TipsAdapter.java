/*
 * Binds a list of TipsModel to rows of the tip_list_item layout, one row per element, filling
 * three TextViews with team a, team b and the prediction. The list is held by reference, so its
 * owner changes it and calls the notify methods, while getItemCount and onBindViewHolder read its
 * current contents.
 */
package ke.com.suremate.fixedmatches.dailytips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {

    private List<TipsModel> tips_listItems;
    private Context context;

    /**
     * Looks up the three TextViews once per inflated row, so binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView team_a, team_b, prediction;

        public ViewHolder(View view) {
            super(view);
            team_a =  view.findViewById(R.id.team_a);
            team_b =  view.findViewById(R.id.team_b);
            prediction =  view.findViewById(R.id.prediction);

        }
    }

    public TipsAdapter(List<TipsModel> tips_listItems, Context context) {
        this.tips_listItems = tips_listItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so that the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tip_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        TipsModel listItem = tips_listItems.get(position);

        holder.team_a.setText(listItem.getTeam_a());
        holder.team_b.setText(listItem.getTeam_b());
        holder.prediction.setText(listItem.getPrediction());

    }

    @Override
    public int getItemCount() {
        return tips_listItems.size();
    }

}
