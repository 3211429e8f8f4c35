// Stand-in for the vendor account/pay SDK's role report: the player's role on a game server.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public final String roleId;
    public final String roleLevel;
    public final String serverId;
    public final String roleName;
    public final String serverName;

    public VivoRoleInfo(String roleId, String roleLevel, String serverId, String roleName, String serverName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "VivoRoleInfo{" + roleId + ", level " + roleLevel + ", server " + serverId + "}";
    }
}
