// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.coreapi), which is not served by Maven.
package cn.xiaoneng.coreapi;

/** The goods shown in a chat (ChatParamsBody.itemparams). */
public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public int clicktoshow_type;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_image;
    public String goods_url;
    public String goods_showurl;
}
