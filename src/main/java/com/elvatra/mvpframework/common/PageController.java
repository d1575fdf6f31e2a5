/*
 * Drives a paged list in an XRecyclerView. It registers itself as the list's pull-to-refresh
 * delegate, sends each page request through the presenter with itself as the callback, and binds
 * the returned rows into the list's adapter. Callers chain setTypeReference, setUrl, setMethod and
 * put before the first refresh. Each load writes the page number into the shared parameter map and
 * records it in requestedPage. A successful response updates page and pageCount, which decide
 * whether pulling up loads more, and onFinished uses requestedPage to end the matching refresh or
 * load-more state.
 */
package com.elvatra.mvpframework.common;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.model.XPageModel;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.utils.http.XHttp;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;

import java.util.List;

import org.xutils.http.HttpMethod;

public class PageController implements BGARefreshLayout.BGARefreshLayoutDelegate, XCallback.XCallbackEntityPage {

    XRecyclerView xRecyclerView;
    private final XRecyclerViewAdapter adapter;
    XBasePresenter mPresenter;

    private RefreshListener refreshListener;
    private DataListener dataListener;

    /**
     * page and pageCount come from the last successful response; both start at 1, so load-more is
     * refused until a response reports more than one page.
     */
    int page = 1;
    int pageCount = 1;
    /**
     * The page last asked for: 1 for a refresh, a later one for a load-more.
     */
    private int requestedPage = 1;
    int type = 0;
    String url;
    private Class tClass;
    private XPageModel pageModel;

    /**
     * When false, the adapter is never touched and the DataListener must bind the rows itself.
     */
    private boolean autoBindView = true;
    HttpMethod method = HttpMethod.GET;
    ParamsMap mRequestParams = new ParamsMap();

    public PageController(XBasePresenter presenter, XRecyclerView xrv){
        mPresenter = presenter;
        xRecyclerView = xrv;
        xRecyclerView.setDelegate(this);
        adapter = xRecyclerView.getAdapter();
    }
    /**
     * This also installs the page model on the presenter. Without this call pageModel stays null,
     * the method from setMethod is never applied and getTClass returns null.
     */
    public PageController setTypeReference(Class tReference){
        this.tClass = tReference;
        pageModel = new XPageModel(tReference);
        mPresenter.setModel(pageModel);
        return this;
    }
    public PageController put(String key,String val){
        mRequestParams.put(key,val);
        return this;
    }
    /**
     * Replaces the whole map, so values added earlier with put are dropped; the page key is
     * written again on the next load.
     */
    public PageController setParamsMap(ParamsMap paramsMap){
        mRequestParams = paramsMap;
        return this;
    }
    public PageController setUrl(String url){
        this.url = url;
        return this;
    }
    public PageController setMethod(HttpMethod methodtype){
        this.method = methodtype;
        return this;
    }
    /**
     * RefreshListener.loadMore can veto the request; otherwise the page after the last one
     * received is asked for, e.g. page 2 leads to a request for page 3.
     */
    public void nextPage(){
        if(refreshListener!=null){
            if(refreshListener.loadMore()){
                loadData(page+1);
            }
        }else{
            loadData(page+1);
        }
    }
    public PageController setType(int type){
        this.type = type;
        return this;
    }
    public void refresh(){
        if(refreshListener!=null){
            if(refreshListener.refresh()){
                loadData(1);
            }
        }else{
            loadData(1);
        }
    }
    private void loadData(int page){
        mRequestParams.put("page",page+"");
        // Recorded before fetching so that onFinished can tell a refresh from a load-more even
        // when the request fails.
        requestedPage = page;
        if (pageModel != null) pageModel.setMethod(method);
        mPresenter.fetch(mRequestParams,url,this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
        xRecyclerView.getRefreshViewHolder().showLoadingMoreImg();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, page 3 of 3 hides the loading image and returns false to stop the layout,
        // while page 2 of 3 asks for page 3 and returns true.
        if(page>=pageCount){
            xRecyclerView.getRefreshViewHolder().hideLoadingMoreImg();
            return false;
        }else{
            nextPage();
            return true;
        }
    }
    private void showView(Object obj){
        if(obj instanceof XPage){
            XPage data = (XPage) obj;
            page = data.getPage();
            pageCount = data.getTotalPage();
            // When totalPage is 0, totalPages is used instead: totalPage 0 and totalPages 5 give
            // pageCount 5.
            if(pageCount==0&&data.getTotalPages()!=0){
                pageCount = data.getTotalPages();
            }
            // Page 1 or lower replaces the adapter's rows for this type; later pages append to
            // them.
            if(page<=1){
                if(autoBindView) adapter.setData(type, data.getData());
            }else{
                if(autoBindView) adapter.addDataAll(type, data.getData());
            }
        }else{
            // A plain list result always replaces the rows and leaves page and pageCount
            // unchanged.
            if(autoBindView) adapter.setData(type, (List) obj);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onFail(String msg) {
        if(dataListener!=null) dataListener.fail(msg);
    }

    @Override
    public void onFinished() {
        // Uses the page that was asked for, so a failed load-more ends the load-more state and a
        // failed refresh ends the refresh.
        if(requestedPage<=1) {
            xRecyclerView.endRefreshing();
        }else{
            xRecyclerView.endLoadingMore();
        }
        if(dataListener!=null) dataListener.finish();
    }

    @Override
    public void onSuccess(int code, String msg, XPage xPage) {
        // Other codes bind nothing and call no DataListener method here.
        if(code==XHttp.REQUEST_OK){
            showView(xPage);
            if(dataListener!=null) dataListener.data(code,msg,xPage);
            // noData fires after data whenever the row list is null or empty.
            if(xPage.getData()==null||(xPage.getData()!=null&&xPage.getData().size()==0)){
                if(dataListener!=null) dataListener.noData();
            }
        }
    }

    @Override
    public Class getTClass() {
        return tClass;
    }

    public void setParams(String key,String val){
        mRequestParams.put(key,val);
    }

    /**
     * Each method returns true to let the matching load go ahead.
     */
    public interface RefreshListener{
        boolean loadMore();
        boolean refresh();
    }

    public interface DataListener{
        void data(int code,String msg,XPage xPage);
        void fail(String msg);
        void noData();
        void finish();
    }

    public void setDataListener(DataListener dataListener){
        this.dataListener = dataListener;
    }

    public void setAutoBindView(boolean autoBindView) {
        this.autoBindView = autoBindView;
    }
}
