// Stand-in for the vendor account/pay SDK's recharge order.
package com.vivo.unionsdk.open;

public class VivoRechargeInfo {
}
