/*
 * Binds order records to RecyclerView rows. Each row shows a 1-based index, the formatted pay
 * time, the product name, the price, the payment type, the status and the member id. The list is
 * stored by reference, and a null list yields no rows.
 */
package com.brivetor.libpersoncenter.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtil;

import com.brivetor.common.bean.vo.OrderInfoHistoryVo;
import com.brivetor.lxyy.R;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {
    List<OrderInfoHistoryVo> orders;

    public OrderHistoryAdapter(List<OrderInfoHistoryVo> orders) {
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHistoryViewHolder holder, int position) {
        if(null == orders){
            return;
        }
        OrderInfoHistoryVo order = orders.get(position);
        if(order != null){
            if(!TextUtils.isEmpty(order.payTime)){
                // payTime must be a string of epoch milliseconds; a non-numeric value makes
                // parseLong throw NumberFormatException.
                long timeMillis = Long.parseLong(order.payTime);
                Date dateOrder = new Date(timeMillis);
                holder.dateView.setText(DateUtil.formatDateWithPattern(dateOrder, "yyyy-MM-dd HH:mm:ss"));
            } else {
                // Cleared explicitly because rows are recycled and would otherwise keep an earlier
                // date.
                holder.dateView.setText("");
            }
            // position is zero-based, so the first row shows "1. ".
            holder.numberView.setText(position+ 1 +". ");
            holder.nameView.setText(order.proName);
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            // price is divided by 100 and padded to two decimals; for example, 1999 shows ￥19.99
            // and 5 shows ￥0.05.
            String price = df.format(order.price/100f);
            holder.moneyView.setText("￥" + price);

            holder.payWayView.setText(order.getPayTypeStr());

            holder.statusView.setText(order.getOrderStatusStr());
            holder.memberView.setText(order.getMemberId());

        }
    }

    @Override
    public int getItemCount() {
        if(orders != null){
            return orders.size();
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public OrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_recycle_history, parent, false);
        OrderHistoryViewHolder viewHolder = new OrderHistoryViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Looks up each row's text views once, so binding does not search the view hierarchy again.
     */
    static class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView memberView;
        private TextView dateView;
        private TextView nameView;
        private TextView moneyView;
        private TextView payWayView;
        private TextView statusView;

        public OrderHistoryViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
            memberView = itemView.findViewById(R.id.tv_member);
            dateView = itemView.findViewById(R.id.tv_date);
            nameView = itemView.findViewById(R.id.tv_name);
            moneyView = itemView.findViewById(R.id.tv_money);
            payWayView = itemView.findViewById(R.id.tv_pay_way);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }


}
