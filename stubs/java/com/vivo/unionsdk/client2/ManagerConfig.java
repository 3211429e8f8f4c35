// Stand-in for the vendor account/pay SDK's manager options (none are set here).
package com.vivo.unionsdk.client2;

public class ManagerConfig {
}
