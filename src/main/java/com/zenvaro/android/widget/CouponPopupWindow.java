/*
 * Shows a bottom popup that lists red packets from a copied list, passes the amount to the
 * adapter, and reports the user's choice or cancel through WindowClickListener. The constructor
 * builds the whole window. It inflates the layout, sets size, focus, animation and a dimmed
 * background, then wires three handlers. Touching above pop_layout dismisses the popup, and the
 * cancel button only notifies the listener. Choosing a packet notifies the listener and dismisses,
 * except that a type-5 packet is refused with a toast when money is below its threshold.
 */
package com.zenvaro.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.RedPacketAdapter;
import com.zenvaro.android.module.DingProjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易页面选择红包弹框
 */
public class CouponPopupWindow extends PopupWindow {

    private Context mContext = null;
    private View menuView = null;
    private TextView btn_cancel;
    private ListView redPacketListView;
    private List<DingProjectInfo.RedPacket> mRedPacketList = new ArrayList<>();
    private RedPacketAdapter adapter;
    private double money = 0;
    private TextView tv;
    private WindowClickListener mWindowClickListener = null;

    public CouponPopupWindow(Context c, List<DingProjectInfo.RedPacket> list, double m, WindowClickListener l) {
        super(c);
        mContext = c;
        // Packets are copied into this window's own list, which onItemClick indexes by position. A
        // null list leaves the copy empty.
        if (list != null) {
            mRedPacketList.clear();
            mRedPacketList.addAll(list);
        }
        money = m;
        mWindowClickListener = l;
        // 将该PopupWindow的View指定为菜单XML文件所定义的布局
        menuView = ((LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.activity_coupon_dialog, null);
        setContentView(menuView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it is shown.
        setFocusable(true);
        // 动画
        setAnimationStyle(R.style.AnimBottom);
        // 一个ColorDrawable，它可以绘制纯色，并具有透明度，它的颜色采用ARGB编码。
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A semi-transparent black (alpha 0xb0 in ARGB) drawn behind the content view.
        setBackgroundDrawable(dw);
        // mMenuView 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // A touch whose y in menuView coordinates is above the top of pop_layout counts as
                // outside the sheet. The test runs only on ACTION_UP, so a drag that ends there
                // also dismisses.
                int height = menuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on menuView, including touches inside the
                // sheet that do not dismiss it.
                return true;
            }
        });

        //返回按钮
        btn_cancel = (TextView) menuView.findViewById(R.id.btn_cancel);

        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mWindowClickListener != null) {
                    // Cancel does not call dismiss, so closing is left to the listener. With a
                    // null listener the tap does nothing.
                    mWindowClickListener.onCancleButtonClick();

                }
            }
        });

        //红包
        redPacketListView = (ListView) menuView.findViewById(R.id.red_pack_listview);
        adapter = new RedPacketAdapter(mContext);
        adapter.setData(mRedPacketList, money);
        redPacketListView.setAdapter(adapter);
        redPacketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DingProjectInfo.RedPacket item = mRedPacketList.get(position);
                if (item != null) {
                    if (item.redPacketType == 5) {
                        // The threshold is item.money × 100. For example, a packet with money 5
                        // needs an amount of at least 500, and a lower amount shows a toast and
                        // leaves the window open.
                        if (money < item.money * 100) {
                            Toast.makeText(mContext, "投资金额大于等于" + item.money * 100 + "元才能使用该抵用券", Toast.LENGTH_SHORT).show();
                        } else {
                            if (mWindowClickListener != null) {
                                mWindowClickListener.onCouponItemClick(item);
                                dismiss();
                            }
                        }
                    } else {
                        // Other packet types skip the amount check. As above, the window closes
                        // only when a listener is set.
                        if (mWindowClickListener != null) {
                            mWindowClickListener.onCouponItemClick(item);
                            dismiss();
                        }
                    }

                } else {
                    // A null entry in the copied list just closes the window without any callback.
                    dismiss();
                }
            }
        });
    }


    /**
     * 弹出框监听接口
     */
    public interface WindowClickListener {
        //选中红包
        void onCouponItemClick(DingProjectInfo.RedPacket item);
        //取消按钮
        void onCancleButtonClick();
    }

}
