/*
 * Feeds login channel beans to a list widget, inflating one item layout per new row and reusing
 * rows through a view holder that shows the channel icon, name and a hot badge. The list starts
 * empty, is filled through setChannels, and is read by index in both getItem and the holder's bind
 * step.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginChannelAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setChannels is called.
     */
    private List<LoginChannelBean> channels = new ArrayList<>();

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public LoginChannelBean getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Adds the given beans after any already held, then asks the attached view to redraw; a null
     * argument makes addAll throw.
     */
    public void setChannels(List<LoginChannelBean> beans) {
        channels.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder as its tag, so lookups by resource name only
        // run when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ResourceUtils.getLayoutId(viewGroup.getContext(), "xianyugame_login_channel_item"), null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.bindView(i);
        return view;
    }


    private class ViewHolder {

        public ImageView channelIcon;
        public ImageView hotIcon;
        public TextView channelName;

        public ViewHolder(View view) {
            channelIcon = (ImageView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_icon"));
            hotIcon = (ImageView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_hot_icon"));
            channelName = (TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_tile"));
        }

        /**
         * Reads the bean at this position from the outer list, so the position must be below
         * getCount.
         */
        private void bindView(int position){
            LoginChannelBean loginChannelBean = channels.get(position);
            channelIcon.setBackgroundResource(loginChannelBean.getBgId());
            channelName.setText(loginChannelBean.getChannelName());
            // Both branches are needed because rows are recycled; GONE also frees the badge's
            // space for channels that are not hot.
            if (loginChannelBean.isHot()){
                hotIcon.setVisibility(View.VISIBLE);
            }else {
                hotIcon.setVisibility(View.GONE);
            }
        }
    }
}
