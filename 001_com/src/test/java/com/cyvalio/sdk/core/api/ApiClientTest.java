/*
 * Tests ApiClient's blocking calls against the test server: one-key account creation and login,
 * and logging that hides secrets. It also covers role reports that need a saved login and
 * JsonParser's handling of replies. Each reply is checked against the server's own records. setUp
 * starts or reuses the server and takes the client bound to this test's Application.
 */
package com.cyvalio.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvalio.sdk.TestBackend;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.request.LoginRequest;
import com.cyvalio.sdk.core.response.AccountResponse;
import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.util.JsonParser;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BackendServer server;
    private Context context;
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // TestBackend.start cleared the client's stored context, so this call binds the new
        // Application.
        api = ApiClient.getInstance(context);
    }

    private LoginResponse login(String account, String password) {
        // Account login with the SDK user type; the last string is a login token, empty here, and
        // both trailing arguments are null.
        return api.doUserLogin(new LoginRequest(account, password, UserTypeEnum.SDK.getValue(), "", ""), null, null);
    }

    @Test
    public void oneKeyAccountLogsInWithItsPasswordAndAWrongOneIsRefused() {
        AccountResponse created = api.doOneKeyGame(null);
        assertEquals(0, created.code);
        LoginResponse ok = login(created.data.account, created.data.password);
        assertEquals(0, ok.code);
        assertEquals(server.accounts.get(created.data.account).uid, ok.data.uid);
        // Success gives code 0, the server's uid for the account and a 32-character token.
        assertEquals(32, ok.data.token.length());

        LoginResponse wrong = login(created.data.account, created.data.password + "x");
        assertEquals(-1, wrong.code);
        assertEquals("账号或密码错误", wrong.message);
        // A wrong password gives code -1, the server's message and failType 1.
        assertEquals(1, wrong.data.failType);
        // The login token from the first reply stands in for the password.
        LoginResponse byToken = api.doUserLogin(new LoginRequest(created.data.account, "", UserTypeEnum.SDK.getValue(), "", ok.data.token), null, null);
        assertEquals(0, byToken.code);
    }

    @Test
    public void accountRequestsAreLoggedWithoutPasswordsOrCodes() {
        AccountResponse created = api.doOneKeyGame(null);
        ShadowLog.clear();
        api.doUserRegister("player42", "regSecret1", "regSecret1", "cap731");
        api.doModifyPassword(created.data.account, created.data.password, "newSecret9");
        login(created.data.account, "newSecret9");
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("player42") && log.contains(created.data.account));
        // Account names may appear in the log, but none of the passwords or the registration code
        // may.
        for (String secret : new String[]{"regSecret1", "cap731", created.data.password, "newSecret9"}) {
            assertFalse(secret, log.contains(secret));
        }
    }

    @Test
    public void roleReportIsStoredForTheLoggedInUserOnly() throws Exception {
        AccountResponse created = api.doOneKeyGame(null);
        RoleInfo role = new RoleInfo("s1", "一区", "r9", "勇者", "12", "3");
        // Saving an empty LoginResponse.Data leaves no logged-in user, so the report is refused
        // with a message.
        DeviceInfoHelper.saveUser(context, new LoginResponse.Data());
        assertEquals("请先登录", api.reportGameRole(role, "").message);

        DeviceInfoHelper.saveUser(context, login(created.data.account, created.data.password).data);
        AccountInfo reply = api.reportGameRole(role, "");
        assertEquals(0, reply.code);
        JSONObject stored = server.roles.get(server.roles.size() - 1);
        // The server files the role under the uid of the saved login.
        assertEquals(server.accounts.get(created.data.account).uid, stored.getString("uid"));
        assertEquals("勇者", stored.getString("roleName"));
        assertEquals("s1", stored.getString("serverId"));
    }

    @Test
    public void parserFillsNestedObjectsAndListsAndIgnoresBadText() {
        // code arrives as the string "0" and is still read as the int 0. The unknown key extra is
        // ignored, and nested data and the bindInfos list are filled.
        LoginResponse r = (LoginResponse) JsonParser.fromJson(LoginResponse.class,
                "{\"code\":\"0\",\"extra\":1,\"data\":{\"newUser\":1,\"bindInfos\":[{\"type\":3,\"openId\":\"g1\"}]}}");
        assertEquals(0, r.code);
        assertEquals(1, r.data.newUser);
        assertEquals("g1", r.data.bindInfos.get(0).openId);
        // Null or non-JSON text yields null, while an empty object yields an instance.
        assertNull(JsonParser.fromJson(LoginResponse.class, null));
        assertNull(JsonParser.fromJson(LoginResponse.class, "<html>"));
        assertNotNull(JsonParser.fromJson(LoginResponse.class, "{}"));
    }
}
