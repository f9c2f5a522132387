package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.model.LoginBindInfo;

import java.util.List;

/**
 * The server's reply to a login or to a change of the account; data is the user as the server
 * holds it.
 */
public class LoginResponse extends AccountInfo {

    public String notice;
    public int noticeType;
    public Data data;

    public static class Data {
        public String uid;
        public String userName;
        public String userToken;
        public String token;
        public int newUser;
        public int failType;
        public List<LoginBindInfo> bindInfos;
        public String phone;
        public String realName;
        public String idNumber;
        public String realNameState;
        public int bindCount;
        // A one-key registration also hands back the generated credentials.
        public String account;
        public String password;
        public String sessionToken;
        public List<LoginBindInfo> bindList;
    }
}
