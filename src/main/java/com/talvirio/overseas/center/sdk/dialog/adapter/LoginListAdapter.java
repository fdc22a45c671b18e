/*
 * Adapts a list of account strings to history rows; each row's tap and its remove icon report the
 * row's position to one OnItemClickListener. After a removal the adapter reloads its list from
 * UtilTools.getAccountList and redraws, so the rows follow the stored accounts rather than the
 * list given to the constructor.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.List;

/**
 * Rows of the login history: a tap selects the account, the remove icon removes it.
 */
public class LoginListAdapter extends BaseAdapter {
    private List<String> mAccounts;
    private OnItemClickListener mListener;

    public LoginListAdapter(List<String> accounts) {
        mAccounts = accounts;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public String getItem(int i) {
        return mAccounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when given one; only a missing row is inflated.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceUtils.getLayoutId(viewGroup.getContext(), "xianyugame_login_list_item"), viewGroup, false);
        }
        TextView account = (TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_id_tv_history_account"));
        account.setText(mAccounts.get(i));
        // Listeners are set again on each bind, so a recycled row reports its current position i,
        // not the position it was made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setItemClickListener must be called before any tap, since mListener starts out
                // unset.
                mListener.onSelected(i);
            }
        });
        view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_id_iv_history_remove")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRemoved(i);
                // The listener removed the account from storage and holds a new list: reload the rows.
                mAccounts = UtilTools.getAccountList();
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Positions index the list shown at the time of the tap.
     */
    public interface OnItemClickListener {
        void onSelected(int position);

        void onRemoved(int position);
    }
}
