// Stand-in for the vendor account/pay SDK's constants: the pages a jump can open.
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
    }
}
