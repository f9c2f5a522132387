package com.cyvalio.sdk.core.model;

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
}
