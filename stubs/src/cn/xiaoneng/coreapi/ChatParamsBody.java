// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.coreapi), which is not served by Maven.
package cn.xiaoneng.coreapi;

/** Page and goods details sent along with a chat. */
public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public String matchstr;
    public String erpParam;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
