/*
 * Drives a paged news feed on top of XPagePresenter, which builds each request from getParamsMap
 * and getURL and passes replies to onXSuccess. getMonth's onFinished calls initPresenter, which
 * binds DynamicHolder to the list adapter. The month ID that getMonth gives the view is read back
 * in setData to decide whether a survey row heads the first page. The page counter is shared by
 * the request parameters, the success handler and setData, and refresh sets it back to zero.
 * getClientInfo separately fills the head photo and nickname.
 */
package com.elvatra.ovenhomeschool.ui.presenter.dynamic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.entity.DynamicEntity;
import com.elvatra.ovenhomeschool.ui.entity.MonthEntity;
import com.elvatra.ovenhomeschool.ui.entity.StudentEntity;
import com.elvatra.ovenhomeschool.ui.holder.dynamic.DynamicHolder;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.DynamicView;
import com.elvatra.ovenhomeschool.ui.presenter.base.XPagePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class DynamicPresenter extends XPagePresenter<DynamicView> {

    /**
     * onXSuccess raises this value only when it accepts a page, and the next request asks for
     * page+1. Zero means a refresh is pending or nothing has been shown yet.
     */
    int page;//已加载的页数
    int count=5;//获取记录条数

    /**
     * Binds DynamicHolder to draw the feed rows. getMonth's onFinished also runs this method.
     */
    @Override
    public void initPresenter() {
        if (getView() != null) {
            setRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new DynamicHolder());
        }
    }

    @Override
    protected ParamsMap getParamsMap() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("PageName", "HomeNewsInfo");
        paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
        paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
        paramsMap.put("ISCLID", "" + CommonInfo.getInstance().getUserInfo().getIsclID());
        // Asks for the page after the last one shown. After a refresh page is 0, so page 1 is
        // requested; after two accepted pages, page 3 is requested.
        paramsMap.put("page", "" + (page + 1));
        paramsMap.put("count", "" + count);
        return paramsMap;
    }

    /**
     * The counter is cleared before the base refresh, so the request it triggers asks for page 1
     * and setData replaces the list rather than appending to it.
     */
    @Override
    public void refresh() {
        page = 0;
        super.refresh();
    }

    @Override
    protected void onXSuccess(JSONObject result) {
        // isLoad is set before parsing, on every success, whatever the reply holds.
        isLoad=true;
        DynamicEntity dynamicEntity = JSON.parseObject(result.toString(), DynamicEntity.class);
        // Only a reply with ErrorType 1 and a result counts. A later page with zero rows is
        // dropped without raising page, so the next load asks for the same page number again.
        if (dynamicEntity.getErrorType() == 1 && dynamicEntity.getResult() != null) {
            // a refresh (page 0) shows even an empty list, so the old items go
            if (dynamicEntity.getResult().getTable().size() > 0 || page == 0) {
                // Raising page before setData is what lets setData tell a first page (page is now
                // 1) from a later one (2 or more).
                page++;
                setData(result.toString());
            }
        }
    }

    @Override
    protected String getURL() {
        return ConstHost.GET_DYNAMIC_LIST_URL;
    }

    @Override
    protected Class getClazz() {
        return DynamicEntity.class;
    }

    /**
     * Rebuilds the row list from the raw string and branches on page: 1 replaces the adapter
     * contents, a larger value appends to them, and 0 changes nothing.
     */
    @Override
    protected void setData(String result) {
        DynamicEntity dynamicEntity = JSON.parseObject(result, DynamicEntity.class);
        List<DynamicEntity.ResultBean.TableBean> mList = new ArrayList<>();
        // An ErrorType other than 1, a null result or an empty table all leave an empty list, so a
        // refreshed first page can still clear the adapter.
        if (dynamicEntity.getResult() != null) {
            if (dynamicEntity.getErrorType() == 1) {
                if (dynamicEntity.getResult().getTable().size() > 0) {
                    mList = dynamicEntity.getResult().getTable();
                }
            }
        }
        // On the first page, each entry of the view's comma-separated month string is compared
        // with the current month. The current month is numbered 1 to 12, because Calendar.MONTH
        // counts from 0; in April it is "4", so "3,4" matches.
        if (page == 1) {
            Calendar c = Calendar.getInstance();
            String currentMonth=""+(c.get(Calendar.MONTH)+1);//当前月份
            if (getView().getMonth()!=null) {
                String[] months = getView().getMonth().split(",");
                for (int i = 0; i < months.length; i++) {
                    if (TextUtils.equals(currentMonth, months[i])) {
                        // The survey row is built here with fixed values and dated with the
                        // current year and month. One row is inserted at index 0 for each matching
                        // entry, so a month listed twice inserts two rows.
                        DynamicEntity.ResultBean.TableBean tableBean = new DynamicEntity.ResultBean.TableBean();
                        tableBean.setAutoId(274);
                        tableBean.setCreateDate(XDateUtil.getCurrentDate("yyyy-MM"));
                        tableBean.setLikeQty("家长满意度调");
                        tableBean.setTitle("家长满意度调查");
                        tableBean.setTitleUrlImg("http://www.school.example/wp-content/uploads/2015/10/32.jpg");
                        mList.add(0, tableBean);
                    }
                }
            }
            mRecyclerView.getAdapter().setData(0, mList);
        } else if (page > 1) {
            mRecyclerView.getAdapter().addDataAll(0, mList);
        }
    }

    /**
     * Fills the head photo and nickname from row 0 of the ClientInfo reply. An error flag, any
     * ErrorType other than 1, a null result or an empty table leaves both untouched.
     */
    public void getClientInfo() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "ClientInfo");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            X.http().post(context, paramsMap, ConstHost.GET_STUDENT_INFO_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        StudentEntity student = JSON.parseObject(result.toString(), StudentEntity.class);
                        if (!student.isIsError()) {
                            if (student.getErrorType() == 1) {
                                if (student.getResult() != null && !student.getResult().getTable().isEmpty()) {
                                    if (getView() != null) {
                                        getView().setHeadPhoto(student.getResult().getTable().get(0).getHeadImg());
                                        getView().setNickName(student.getResult().getTable().get(0).getAnonyName());
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Holds the ID from row 0 of Table1 in the last accepted month reply. The same value goes to
     * the view's setMonth, and setData reads the view's month string rather than this field.
     */
    private String monthId;

    /**
     * Sends only the user name and password, without ISCLID. initPresenter is called from
     * onFinished rather than onSuccess, so the list is bound even when the month reply is refused.
     */
    public void getMonth() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "HomeCommentList");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            X.http().post(context, paramsMap, ConstHost.GET_MONTH, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        MonthEntity monthEntity = JSON.parseObject(result.toString(), MonthEntity.class);
                        if (!monthEntity.isIsError()) {
                            if (monthEntity.getErrorType() == 1) {
                                if (monthEntity.getResult() != null && !monthEntity.getResult().getTable1().isEmpty()) {
                                    monthId=monthEntity.getResult().getTable1().get(0).getID();
                                    if (getView() != null) {
                                        getView().setMonth(monthId);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {
                    initPresenter();
                }
            });
        }
    }

}
