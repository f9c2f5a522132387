package com.cyvalio.sdk.core.model;

import android.content.Context;

import com.cyvalio.sdk.core.bind.BindInfoStore;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * The game role and its server, as reported to the SDK's server.
 */
public class SdkConfig {

    public String serverId;
    public String serverName;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String vipLevel;
    public String reqCommands;

    public SdkConfig(String serverId, String serverName, String roleName, String roleId, String roleLevel,
            String vipLevel, String reqCommands) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.reqCommands = reqCommands;
    }

    /** Forgets what the SDK keeps of the logged-out user beside DeviceInfoHelper: the binds the login reported. */
    public static void clear(Context context) {
        for (UserTypeEnum type : UserTypeEnum.values()) {
            DeviceUtils.putString(context, BindInfoStore.KEY_PREFIX + type.getValue(), null);
        }
    }
}
