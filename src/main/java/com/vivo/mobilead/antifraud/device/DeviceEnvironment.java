/*
 * Produces a text fingerprint of the device environment for anti-fraud use by running a fixed
 * sequence of checks and joining their results. The checks look for files at stored paths, for a
 * marker inside a file's contents, and for a hardware name. They also compare Build fields and a
 * caller string against strings decoded at runtime. Every check converts to one of two decoded
 * flag strings through formatFlag, and collectInfo appends them in order. Any exception inside a
 * check is swallowed and counts as false.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.mobilead.cache2.IoUtils;

public final class DeviceEnvironment {
    private static String result = "";
    private static final String[] rootBinaryPaths = {};
    private static final String[] fileMarkers = {};
    private static final String[] secondaryFilePaths = {};
    private static final String[] hardwareNames = {};

    // Builds a string with one flag per environment check, in a fixed order.
    public static String collectInfo(final String s, final String s2) {
		StringBuilder builder = new StringBuilder();
		builder.append(formatFlag(hasRootFiles()));
		builder.append(formatFlag(fileContainsMarker()));
		builder.append(formatFlag(hasSecondaryFiles()));
		// A constant false keeps this slot in the flag sequence, so later flags stay at fixed
		// positions.
		builder.append(formatFlag(false));
		// The first argument is checked against the hardware name table, ignoring case.
		builder.append(formatFlag(matchesHardwareName(s)));
		final String board = Build.BOARD;
		final String bootloader = Build.BOOTLOADER;
		final String brand = Build.BRAND;
		final String device = Build.DEVICE;
		final String hardware = Build.HARDWARE;
		final String model = Build.MODEL;
		final String product = Build.PRODUCT;
		// Any one of the seven Build fields matching its decoded constant sets this flag. Each
		// comparison calls equals on the decoded string, so a null Build field yields false
		// instead of throwing.
		builder.append(formatFlag(StringDecoder.decode(new byte[]{}, 162).equals(board)
				|| StringDecoder.decode(new byte[]{}, 81).equals(bootloader)
				|| StringDecryptor.decode(new byte[]{}, 136).equals(brand)
				|| StringDecryptor.decode(new byte[]{}, 68).equals(device)
				|| StringDecoder.decode(new byte[]{}, 3).equals(model)
				|| StringDecoder.decode(new byte[]{}, 195).equals(product)
				|| StringDecryptor.decode(new byte[]{}, 221).equals(hardware)));
		// The second argument feeds the last flag; a null value ends up as false.
		builder.append(formatFlag(equalsTarget(s2)));

		return builder.toString();
	}

	/**
	 * Both outcomes are decoded strings, and every check shares this pair, so each position reads
	 * the same way.
	 */
	private static String formatFlag(final boolean b) {
        if (b) {
            return StringDecryptor.decode(new byte[]{}, 160);
        }

        return StringDecoder.decode(new byte[]{}, 166);
    }

    private static boolean hasRootFiles() {
        try {
            // Only the first two path entries are probed, and the method returns on the first one
            // that exists. Any exception during indexing or the existence check falls through to
            // false.
            for (int i = 0; i < 2; i++) {
                if (new File(rootBinaryPaths[i]).exists()) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
        }
        return false;
    }

    private static boolean matchesHardwareName(final String s) {
        try {
            // Only index 0 is consulted; a null argument makes equalsIgnoreCase return false.
            for (int i = 0; i <= 0; i++) {
                if (hardwareNames[i].equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
        }
        return false;
    }

    private static boolean hasSecondaryFiles() {
        try {
            // Same probe as hasRootFiles, but over the secondary path table.
            for (int i = 0; i < 2; i++) {
                if (new File(secondaryFilePaths[i]).exists()) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
        }
        return false;
    }

	private static boolean isUnsupported() {
		return false;
	}

    private static boolean fileContainsMarker() {
        FileInputStream fileInputStream = null;
        try {
            final File file = new File(StringDecoder.decode(new byte[]{}, 247));
			if (file.exists()) {
				if (file.canRead()) {
					// The buffer is sized from the file length cast to int and is filled by a
					// single read call.
					byte[] array = new byte[(int) file.length()];
					try {
						fileInputStream = new FileInputStream(file);
						fileInputStream.read(array);
						// The bytes are turned into text with the platform default charset before
						// searching for the marker.
						StringBuilder str = new StringBuilder("" + new String(array));

						for (int i = 0; i <= 0; i++) {
							if (str.toString().contains(fileMarkers[i])) {
								return true;
							}
						}
						return false;
					}
					catch (Exception ex) {

					}
					finally {
						// This close runs on every exit from the inner try, including the early
						// returns.
						IoUtils.closeQuietly(fileInputStream);
					}
				}
			}
		}
		catch (Throwable t) {
		}
		// A missing or unreadable file, or any throwable, ends here as false.
		return false;
    }

    private static boolean equalsTarget(final String s) {
        try {
            // Only the input is lowercased; the decoded constant is compared unchanged. A null
            // input throws here and is caught as false.
            return s.toLowerCase().equals(StringDecryptor.decode(new byte[]{}, 123));
        }
        catch (Exception ex) {
            return false;
        }
    }

    private static boolean matchesEmulatorBuild() {
        final String board = Build.BOARD;
        final String bootloader = Build.BOOTLOADER;
        final String brand = Build.BRAND;
        final String device = Build.DEVICE;
        final String hardware = Build.HARDWARE;
        final String model = Build.MODEL;
        final String product = Build.PRODUCT;
        // Same shape as the Build comparison in collectInfo, but with different decode constants.
        return StringDecryptor.decode(new byte[]{}, 6).equals(board)
                || StringDecoder.decode(new byte[]{}, 207).equals(bootloader)
                || StringDecryptor.decode(new byte[]{}, 125).equals(brand)
                || StringDecryptor.decode(new byte[]{}, 219).equals(device)
                || StringDecryptor.decode(new byte[]{}, 200).equals(model)
                || StringDecryptor.decode(new byte[]{}, 36).equals(product)
                || StringDecoder.decode(new byte[]{}, 104).equals(hardware);
    }
}
