// Stand-in for the anet SDK's ENV: the server environment a network Config targets.
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
