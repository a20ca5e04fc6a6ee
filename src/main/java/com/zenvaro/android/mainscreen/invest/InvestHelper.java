/*
 * Drives a bidding screen's two network steps: loading a project's details and submitting an
 * investment. Each step picks a dataUtils request by invest type and project type, and passes this
 * helper as the response listener. Every response goes first to the hosting activity's own
 * handler. Cached responses are then checked for error codes and routed to the InvestCallBack by
 * their concrete type.
 */
package com.zenvaro.android.mainscreen.invest;

import com.android.volley.VolleyError;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.module.ActiveProjectInfo;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.DingProjectInfo;
import com.zenvaro.android.module.Invest;

/**
 * 投标助手
 */
public class InvestHelper implements IResponse {

    private YLBBaseActivity context;
    private InvestCallBack callBack;
    private InvestListCallBack listCallBack;

    public InvestHelper(YLBBaseActivity context,InvestCallBack callBack){
        this.context = context;
        this.callBack = callBack;
    }
    /**
     * Leaves callBack null, so cacheResponse must not be reached on a helper built this way.
     */
    public InvestHelper(YLBBaseActivity context,InvestListCallBack callBack){
        this.context = context;
        this.listCallBack = callBack;
    }

    public void getProjectInfo(int investType,int projectType,String projectId){
        // investType 1 selects the Ding project request, which takes projectType; any other value
        // selects the active project request, which takes no project type.
        if(investType==1){
            context.dataUtils.dingProjectInfo(projectId,context. getUserId_2(),projectType,true,false,this);
        }else{
            context.dataUtils.activeProjectInfo(projectId,context. getUserId_2(),true,false,this);
        }
    }

    public void sureInvest(int investType,int projectType,String projectId,String investMoney,String redId){
       if(investType==1){
           // Within investType 1, projectType 101 goes to doZhaiInvest, which takes no red id; any
           // other project type passes redId to doDingInvest.
           if(projectType==101){
               context.dataUtils.doZhaiInvest(context. getUserId_2(),
                       projectId, investMoney,true,false,this);
           }else{
               context.dataUtils.doDingInvest(
                       context. getUserId_2(), projectId, investMoney,
                       redId,true,false, this);
           }
       }else{
           context.dataUtils.doActiveInvest(context. getUserId_2(),
                   projectId, investMoney,true,false,this);
       }
    }

    public interface InvestCallBack{
        void showNormalBtn(String errorMsg);
        void updateDingProjectUI(DingProjectInfo info);
        void updateActiveProjectUI(ActiveProjectInfo info);
        void investCallback(Invest invest);
    }
    public interface InvestListCallBack {
    }

    @Override
    public void onResponseNotCorrect(Object response, String errorMsg) {
        context.onResponseNotCorrect(response,errorMsg);
    }

    @Override
    public void cacheResponse(Object response, String errorMsg, IResponse iResponse) {
        context.cacheResponse(response, errorMsg, iResponse);
        // Any BaseBean other than ActiveProjectInfo fails unless its code is 1000, while
        // ActiveProjectInfo also accepts 3009. For example, a DingProjectInfo with code 3009 calls
        // showNormalBtn, but an ActiveProjectInfo with 3009 does not.
        if (response instanceof BaseBean) {
            if (!(response instanceof ActiveProjectInfo)) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.code.code != 1000) {
                    callBack.showNormalBtn(baseBean.code.msg);
                }
            }
        }
        if (response instanceof BaseBean) {
            if (response instanceof ActiveProjectInfo) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.code.code != 1000 && baseBean.code.code != 3009) {
                    callBack.showNormalBtn(baseBean.code.msg);
                }
            }
        }
        // The UI update runs even after showNormalBtn, so the callback gets the bean whatever its
        // code.
        if (response instanceof DingProjectInfo) {
            callBack.updateDingProjectUI((DingProjectInfo) response);
        } else if (response instanceof ActiveProjectInfo) {
            callBack.updateActiveProjectUI((ActiveProjectInfo) response);
        } else if (response instanceof Invest){
            callBack.investCallback((Invest) response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors and live responses are only forwarded to the activity; no InvestCallBack method
        // is called for them.
        context.onErrorResponse(error);
    }

    @Override
    public void onResponse(Object response) {
        context.onResponse(response);
    }
}
