/*
 * Drives the app's HTTP client against the local backend and checks how each reply reaches the
 * listener. Every client made here writes into the shared `ok` and `err` fields. `post` clears
 * both, sends the request, then idles via `waitFor` until one is set and returns it. A code-200
 * reply goes to `onRequestSuccess`, with its data parsed to a list, an object, a string or null.
 * Other codes, unparsable replies and failed connections go to `onRequestError` with their own
 * codes and messages.
 */
package com.jaldarix.plusim;

import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;
import com.jaldarix.plusim.bean.AppVersion;
import com.jaldarix.plusim.bean.MsgPlatformInfo;
import com.jaldarix.plusim.bean.RecordInfo;
import com.jaldarix.plusim.bean.VoucherInfo;
import com.jaldarix.plusim.common.MyHttpClient;
import com.yolanda.nohttp.cache.CacheMode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The {code,msg,data} envelope of the app's MyHttpClient against the backend replacement's real replies. */
public class HttpClientRulesTest extends AppTestBase {
    /**
     * These fields are shared by all clients a test makes, so only the latest callback is kept.
     */
    private ResultInfo ok, err;

    private MyHttpClient client() {
        return new MyHttpClient(RuntimeEnvironment.getApplication(), new IMyHttpListener() {
            public void onRequestSuccess(ResultInfo r) {
                ok = r;
            }

            public void onRequestError(ResultInfo r) {
                err = r;
            }
        });
    }

    private ResultInfo post(MyHttpClient c, int code, String api, AjaxParams p, Class<?> cls, boolean list) {
        // Clearing both fields keeps a reply from an earlier request from being taken as this
        // one's.
        ok = err = null;
        c.post(code, api, p, cls, list);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ok != null || err != null;
            }
        }));
        return ok != null ? ok : err;
    }

    private ResultInfo post(MyHttpClient c, int api, Class<?> cls, boolean list) {
        // The resource id serves as the request code, and its string is the API path.
        return post(c, api, RuntimeEnvironment.getApplication().getString(api), null, cls, list);
    }

    @Test
    public void code200HandsOnListObjectStringOrNoData() {
        loginTestUser();
        MyHttpClient c = client();
        List<?> msgs = (List<?>) post(c, R.string.API_MSG_PLATFORM, MsgPlatformInfo.class, true).getObj();
        // The request code given to `post` comes back in the result.
        assertEquals(R.string.API_MSG_PLATFORM, ok.getRequestCode());
        assertEquals("系统升级通知", ((MsgPlatformInfo) msgs.get(0)).getTitle());
        assertEquals(1, ((AppVersion) post(c, R.string.API_APP_VERSION, AppVersion.class, false).getObj()).getVersionCode());
        assertEquals(200, ok.getErrorCode());
        Object pwd = post(c, R.string.API_USER_WITHDRAW_PWD_CHECK, String.class, false).getObj();
        // The reply is success either way; the string shows whether a withdraw password is set.
        assertTrue(ok != null && ("ok".equals(pwd) || "no".equals(pwd)));
        AjaxParams p = new AjaxParams();
        p.put("mobile", "139" + (10000000 + (int) (Math.random() * 89999999)));
        // A 200 reply without data gives a null object but keeps the message.
        assertNull(post(c, R.string.API_USER_REGIST_CODE, "sms/register", p, String.class, false).getObj());
        assertEquals("验证码已发送", ok.getMsg());
    }

    @Test
    public void otherCodeBadJsonAndNoAnswerGoToOnRequestError() {
        MyHttpClient c = client();
        // Without a login, this call gets code 300 from the backend and goes to `onRequestError`,
        // keeping the backend's message.
        ResultInfo r = post(c, R.string.API_USER_VOUCHER, VoucherInfo.class, true);
        assertTrue(ok == null && r.getErrorCode() == 300);
        assertEquals("用户信息过期，请重新登录", r.getMsg());
        // This reply cannot be parsed into the requested result. The client reports it as -252 and
        // keeps the request code.
        r = post(c, R.string.API_APP_ABOUT, String.class, false);
        assertTrue(ok == null && r.getErrorCode() == -252);
        assertEquals("数据解析错误", r.getMsg());
        assertEquals(R.string.API_APP_ABOUT, r.getRequestCode());
        // The path names a file the backend does not serve, so no valid envelope arrives. Only the
        // message is fixed here; the error code is just not 200.
        r = post(c, 0, "uploads/none.jpg", null, String.class, false);
        assertTrue(ok == null && r.getErrorCode() != 200);
        assertEquals("网络连接失败，请稍后重试", r.getMsg());
    }

    @Test
    public void cacheAnswersRepeatedIdenticalRequest() {
        loginTestUser();
        MyHttpClient cached = client();
        // With `IF_NONE_CACHE_REQUEST`, a stored reply answers an identical repeated request
        // without asking the backend.
        cached.setCacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        int before = ((List<?>) post(cached, R.string.API_MSG_TEAM_LIST, RecordInfo.class, true).getObj()).size();
        // Registering under "U10001" adds one entry to the logged-in user's team list, as the last
        // assertion shows.
        newUser("U10001");
        assertEquals(before, ((List<?>) post(cached, R.string.API_MSG_TEAM_LIST, RecordInfo.class, true).getObj()).size());
        // A fresh client without the cache mode asks the backend and sees the extra entry that the
        // cached client missed.
        assertEquals(before + 1, ((List<?>) post(client(), R.string.API_MSG_TEAM_LIST, RecordInfo.class, true).getObj()).size());
    }
}
