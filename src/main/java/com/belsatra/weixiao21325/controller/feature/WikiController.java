/*
 * Single shared entry point for wiki requests. Each load, search, follow or submit method forwards
 * its arguments to ApiClient with a fresh listener pair bound to this controller and the caller's
 * callback. Those listeners later report back through dispatchCallback. Nothing is returned
 * directly, and no state is kept between calls apart from the singleton and its captured
 * ApiClient.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class WikiController extends BaseController
{
    protected static final String TAG = "WikiCoreController";

    /**
     * Together with TAG_WIKI_FOLLOW, this is a key that clearCache hands to ApiClient.clearCache.
     */
    public static final String TAG_WIKI_LIST = "tag_wiki_list";

    public static final String TAG_WIKI_FOLLOW = "tag_wiki_follow";

    /**
     * Public and non-final, so it can be replaced from outside. getInstance creates a controller
     * only while this is null.
     */
    public static WikiController instance;

    /**
     * Captured once when the singleton is built. Several methods use this field, while others call
     * ApiClient.getInstance() afresh.
     */
    private ApiClient apiController = ApiClient.getInstance();

    /**
     * Builds the controller on the first call and returns that same object while instance stays
     * non-null.
     */
    public static WikiController getInstance()
    {
        if (instance == null)
            instance = new WikiController();

        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private WikiController()
    {
    }

    public void loadWikiDetail(long rid, final ResultCallback resultCallback)
    {
        // The reply goes through WikiCheckOrderResponseListener, so the callback gets a
        // WikiCheckOrderEntity or a ResultEntity. A Volley error gives null.
        ApiClient.getInstance().requestWikiDetail(rid,
                new WikiCheckOrderResponseListener(this, resultCallback),
                new WikiDetailErrorListener(this, resultCallback));
    }

    public void loadWikiByIds(long rids, long sids, final ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWikiByIds(rids, sids, new WikiByIdsResponseListener(this, resultCallback),
                new WikiByIdsErrorListener(this, resultCallback));
    }

    public void loadWikiComments(long rid, final ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWikiComments(rid, new WikiCommentsResponseListener(this, resultCallback),
                new WikiCommentsErrorListener(this, resultCallback));
    }

    public void loadWikiByType(int type, final ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWikiByType(type, new WikiByTypeResponseListener(this, resultCallback),
                new WikiByTypeErrorListener(this, resultCallback));
    }

    public void loadWikiList(final ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWikiList(new WikiListResponseListener(this, resultCallback), new WikiSimpleErrorListener(
                this, resultCallback));
    }

    public void searchWikis(String key, int page, int count, final ResultCallback resultCallback)
    {
        // searchWikis, loadWikiListByCategory and loadWikiTeacherPage share requestWikiTeacherList
        // and differ only in which of category and key they fill. Here category is empty and key
        // carries the search text. For example, key "math", page 1 and count 20 send ("", "math",
        // 1, 20).
        ApiClient.getInstance().requestWikiTeacherList("", key, page, count,
                new WikiTeacherListResponseListener(this, resultCallback),
                new WikiTeacherListErrorListener(this, resultCallback));
    }

    public void loadWikiListByCategory(String category, int page, int count, final ResultCallback resultCallback)
    {
        // Category is filled and key is left empty. The reply uses the search listener pair, not
        // the list pair that searchWikis uses.
        ApiClient.getInstance().requestWikiTeacherList(category, "", page, count,
                new WikiTeacherSearchResponseListener(this, resultCallback),
                new WikiTeacherSearchErrorListener(this, resultCallback));
    }

    public void loadWikiTeacherPage(int page, int count, final ResultCallback resultCallback)
    {
        // Category and key are both empty strings; only page and count vary.
        ApiClient.getInstance().requestWikiTeacherList("", "", page, count,
                new WikiTeacherPageResponseListener(this, resultCallback),
                new WikiTeacherPageErrorListener(this, resultCallback));
    }

    public void loadWikiTeacherSpace(long uid, int page, int count, final ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWikiTeacherSpace(uid, page, count,
                new WikiTeacherSpaceResponseListener(this, resultCallback),
                new WikiTeacherSpaceErrorListener(this, resultCallback));
    }

    /**
     * Clears ApiClient's entries for the list tag and then the follow tag, through the captured
     * apiController.
     */
    public void clearCache()
    {
        apiController.clearCache(TAG_WIKI_LIST);
        apiController.clearCache(TAG_WIKI_FOLLOW);
    }

    public void followWiki(String rid, String type, String value,
                           final ResultCallback callback)
    {
        // The argument order changes here: value goes first, then rid and type, with null in the
        // fourth slot. Keep this order in step with requestFollowWiki's parameters.
        apiController.requestFollowWiki(value, rid, type, null,
                new WikiFollowResponseListener(this, callback),
                new WikiFollowErrorListener(this, callback));
    }

    public void checkWikiOrder(long rid, final ResultCallback callback)
    {
        // Uses CheckWikiOrderResponseListener, a different class from the
        // WikiCheckOrderResponseListener that loadWikiDetail uses.
        ApiClient.getInstance().requestCheckWikiOrder(rid, new CheckWikiOrderResponseListener(this, callback),
                new CheckWikiOrderErrorListener(this, callback));
    }

    public void loadWikiTeacherList(long rid, final ResultCallback callback)
    {
        // Looks up by rid through requestWikiTeacherListById, separate from the paged teacher-list
        // requests above.
        apiController.requestWikiTeacherListById(rid,
                new WikiTeacherListByIdResponseListener(this, callback),
                new WikiTeacherListByIdErrorListener(this, callback));
    }

    public void submitWikiInfo(int wikiRid, int wikiType, String remark, String urgeText, String reaction, String other, final ResultCallback callback)
    {
        // All six values pass through unchanged and in the same order.
        apiController.requestSubmitWikiInfo(wikiRid, wikiType, remark, urgeText, reaction, other,
                new SubmitWikiInfoResponseListener(this, callback),
                new SubmitWikiInfoErrorListener(this, callback));
    }

    public void loadWikiRanking(int pageNum, int pageSize, final ResultCallback resultCallback)
    {
        // The paged loaders for ranking, history, notice and statistics pass pageNum and pageSize
        // straight through, and each uses its own listener pair.
        apiController.requestWikiRanking(pageNum, pageSize, new WikiRankingResponseListener(this, resultCallback),
                new WikiRankingErrorListener(this, resultCallback));
    }

    public void loadWikiHistory(int pageNum, int pageSize, final ResultCallback resultCallback)
    {
        apiController.requestWikiHistory(pageNum, pageSize, new WikiHistoryResponseListener(this, resultCallback),
                new WikiHistoryErrorListener(this, resultCallback));
    }

    public void loadWikiNotice(int pageNum, int pageSize, final ResultCallback resultCallback)
    {
        apiController.requestWikiNotice(pageNum, pageSize, new WikiNoticeResponseListener(this, resultCallback),
                new WikiNoticeErrorListener(this, resultCallback));
    }

    public void loadWikiStatistics(int pageNum, int pageSize, final ResultCallback resultCallback)
    {
        apiController.requestWikiStatistics(pageNum, pageSize, new WikiStatisticsResponseListener(this, resultCallback),
                new WikiStatisticsErrorListener(this, resultCallback));
    }

    public void loadWikiByCode(String wikiId, final ResultCallback resultCallback)
    {
        // Each lookup from here on takes a single key, or a role plus a token, and forwards it
        // with its own listener pair.
        apiController.requestWikiByCode(wikiId, new WikiByCodeResponseListener(this, resultCallback),
                new WikiByCodeErrorListener(this, resultCallback));
    }

    public void loadWikiByKey(String rid, int type, final ResultCallback resultCallback)
    {
        apiController.requestWikiByKey(rid, type, new WikiByKeyResponseListener(this, resultCallback),
                new WikiByKeyErrorListener(this, resultCallback));
    }

    public void loadWikiByName(String name, final ResultCallback resultCallback)
    {
        apiController.requestWikiByName(name, new WikiByNameResponseListener(this, resultCallback),
                new WikiByNameErrorListener(this, resultCallback));
    }

    public void loadWikiByToken(String token, final ResultCallback resultCallback)
    {
        apiController.requestWikiByToken(token, new WikiByTokenResponseListener(this, resultCallback),
                new WikiByTokenErrorListener(this, resultCallback));
    }

    public void loadWikiByRole(int role, String token, final ResultCallback resultCallback)
    {
        apiController.requestWikiByRole(role, token, new WikiByRoleResponseListener(this, resultCallback),
                new WikiByRoleErrorListener(this, resultCallback));
    }

    public void loadWikiSummary(long wid, final ResultCallback resultCallback)
    {
        apiController.requestWikiSummary(wid, new WikiSummaryResponseListener(this, resultCallback),
                new WikiSummaryErrorListener(this, resultCallback));
    }
}
