/*
 * Holds the role values the game passes in, which cannot change after construction. Every value,
 * levels included, is kept as text, and any of them may be null; only getters read them.
 */
package com.cyvalio.sdk.entity;

/**
 * The game role that the game reports: its server, id, name, level and VIP level.
 */
public class RoleInfo {

    private String serverID;
    private String serverName;
    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String vipLevel;

    /**
     * The arguments are taken in this order: server id, server name, role id, role name, role
     * level, VIP level. Levels are strings, so level 10 is passed as "10".
     */
    public RoleInfo(String serverID, String serverName, String gameRoleID, String gameRoleName, String gameRoleLevel,
            String vipLevel) {
        this.serverID = serverID;
        this.serverName = serverName;
        this.gameRoleID = gameRoleID;
        this.gameRoleName = gameRoleName;
        this.gameRoleLevel = gameRoleLevel;
        this.vipLevel = vipLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
