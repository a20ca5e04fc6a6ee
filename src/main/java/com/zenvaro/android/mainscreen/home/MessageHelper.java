/*
 * Builds the two list adapters for the message screen, one for messages and one for notices. Each
 * binds an item's title, formatted time and unread dot, and reports clicks through the given
 * CallBack. When the matching read-all flag is true, every unread dot is hidden whatever the
 * item's own state. Notice rows also cycle through three image and colour styles by position.
 */
package com.zenvaro.android.mainscreen.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.interfaces.CallBack;
import com.zenvaro.android.interfaces.MessageHelperInter;
import com.zenvaro.android.module.MsgInfo;
import com.zenvaro.android.module.NoticeInfo;
import com.zenvaro.android.widget.CardView;

public class MessageHelper implements MessageHelperInter {

    public void doDataWithOutUI(Object t) {

    }

    public Adapter getMsgAdapter(final Context context, final boolean readAllMsg, final CallBack callBack) {
        Adapter<MsgInfo.Data> msgAdapter = new Adapter<MsgInfo.Data>(context, new int[]{R.layout.new_receive_message_item_2}) {
            @Override
            protected void convert(final AdapterHelper helper, final MsgInfo.Data item) {
                // The dot shows only when readAllMsg is false and the item's read field is 0.
                if (!readAllMsg) {
                    if (item.read == 0) {
                        helper.setVisible(R.id.img_pic, true);
                    } else {
                        helper.setVisible(R.id.img_pic, false);
                    }
                } else {
                    helper.setVisible(R.id.img_pic, false);
                }

                // Messages format create_time with getNowDate2, while notices below use
                // getNowDate.
                helper.setText(R.id.item_time, ""+ConversionBaseUtils.getNowDate2(item.create_time));
                helper.setText(R.id.item_title, "" + item.title);
                TextView mItemTitle = (TextView) helper.getView(R.id.item_title);
                // Allows the title up to 10 lines.
                mItemTitle.setMaxLines(10);
                helper.setVisible(R.id.new_msg_more, false);
                helper.setOnClickListener(R.id.item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a row whose dot is not GONE reports the click. The dot is hidden
                        // before the item goes to callBack.
                        if (helper.getView(R.id.img_pic).getVisibility() != View.GONE) {
                            helper.setVisible(R.id.img_pic, false);
                            callBack.handlerObtain(item);
                        }
                    }
                });

            }
        };
        return msgAdapter;
    }

    public Adapter getNoticeAdapter(final Context context, final boolean readAllNotice, final CallBack callBack) {
        Adapter<NoticeInfo.Data> noticeAdapter = new Adapter<NoticeInfo.Data>(context, new int[]{R.layout.new_receive_message_item_1}) {
            @Override
            protected void convert(final AdapterHelper helper, final NoticeInfo.Data item) {
                // The row position selects the style in the switch below.
                int position = helper.getPosition();
                if (!readAllNotice) {
                    if (item.itemRead == 0) {
                        helper.setVisible(R.id.img_pic, true);
                    } else {
                        helper.setVisible(R.id.img_pic, false);
                    }
                } else {
                    helper.setVisible(R.id.img_pic, false);
                }
                helper.setText(R.id.item_title, "" + item.itemTitle);
                helper.setText(R.id.item_time, ""+ConversionBaseUtils.getNowDate(item.itemTime));
                CardView itemLL = (CardView) helper.getView(R.id.item_ll);

                // Styles repeat every three rows. Positions 0, 3 and 6 get news_pic1 with
                // color_c14, and position 4 gives 4 % 3 = 1, so it gets news_pic2 with color_c12.
                switch (position % 3) {
                    case 0:
                        helper.setImageResource(R.id.item_image,R.drawable.news_pic1);
                        ConversionBaseUtils.setShapeColor(itemLL, R.color.color_c14);
                        break;
                    case 1:
                        helper.setImageResource(R.id.item_image,R.drawable.news_pic2);
                        ConversionBaseUtils.setShapeColor(itemLL, R.color.color_c12);
                        break;
                    case 2:
                        helper.setImageResource(R.id.item_image,R.drawable.news_pic3);
                        ConversionBaseUtils.setShapeColor(itemLL, R.color.color_c13);
                        break;
                }

                // Unlike message rows, every notice click reports the item, whatever its read
                // state.
                itemLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.handlerObtain(item);

                    }
                });
            }
        };
        return noticeAdapter;
    }

}
