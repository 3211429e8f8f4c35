// Stand-in for the vendor account/pay SDK's contract-pay order.
package com.vivo.unionsdk.open;

public class SignPayInfo {
}
