/*
 * Adapter that renders payment-method rows, each from a DataModel holding an id, a drawable
 * resource and a name, using item_type_method for every view type. The base adapter creates
 * holders through onCreateViewHolder and calls bind with the click callback, the item and its
 * position.
 */
package com.dorsatia.vntaxi.ui.activity.payment.listmethod.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseAdapter;
import com.dorsatia.vntaxi.ui.adapter.adapter.BaseViewHolder;
import com.dorsatia.vntaxi.ui.adapter.adapter.ItemClickCallback;

public class ListMethodAdapter extends BaseAdapter<ListMethodAdapter.DataModel, ListMethodAdapter.ViewHolder, ItemClickCallback<ListMethodAdapter.DataModel>> {
  public ListMethodAdapter(Context context) {
    super(context);
  }

  @Override
  protected ViewHolder onCreateViewHolder(View view, int viewType) {
    // The holder gets the adapter's context so that bind can resolve the drawable resource.
    return new ViewHolder(mContext, view);
  }

  @Override
  public int layout(int viewType) {
    return R.layout.item_type_method;
  }

  public class ViewHolder extends BaseViewHolder<DataModel, ItemClickCallback<DataModel>> {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.txt_name_method)
    TextView txtNameMethod;

    public ViewHolder(Context context, View itemView) {
      super(context, itemView);
    }

    @Override
    public void bind(ItemClickCallback<DataModel> data, DataModel dataModel, int pos) {
      // The base bind runs first with the click callback, then the icon and name are filled in.
      // getIcon must be a valid drawable resource id.
      super.bind(data, dataModel, pos);
      ivIcon.setImageDrawable(mContext.getResources().getDrawable(dataModel.getIcon()));
      txtNameMethod.setText(dataModel.getName());
      // Method with id 3 is shown dimmed
      itemView.findViewById(R.id.containerView).setAlpha(dataModel.getId() != 3 ? 1 : 0.5f);
    }
  }

  /**
   * One row's data. The id is what the activity's click handler switches on, so each method needs
   * its own id.
   */
  public static class DataModel {
    int icon;
    String name;
    int id;

    /**
     * The arguments come in the order id, icon, name, not in the order the fields are declared.
     */
    public DataModel(int id, int icon, String name) {
      this.icon = icon;
      this.name = name;
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public int getIcon() {
      return icon;
    }

    public String getName() {
      return name;
    }
  }
}
