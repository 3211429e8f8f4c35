/*
 * Holds two strings built through the nested builder. The builder's chained setters fill public
 * fields, which the constructor copies in through static getters.
 */
package app.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class StringPair {
    public String first;
    public String second;

    public StringPair(StringPairBuilder builder) {
        first = StringPairBuilder.getFirst(builder);
        second = StringPairBuilder.getSecond(builder);
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[] {}, 102) + first + '\'' +
                StringDecoder.decodeString(new byte[] {}, 254) + second + '\'' +
                '}';
    }

    public static class StringPairBuilder {
        public String first;
        public String second;

        /**
         * The parameter names are swapped relative to what is read: getFirst returns the builder's
         * first value and getSecond returns its second.
         */
        public static String getFirst(StringPairBuilder second) {
            return second.first;
        }

        public static String getSecond(StringPairBuilder first) {
            return first.second;
        }

        /**
         * Any value not set stays null in the pair. Each call returns a new pair built from the
         * builder's current state.
         */
        public StringPair build() {
            return new StringPair(this);
        }

        public StringPairBuilder setSecond(String second) {
            this.second = second;
            return this;
        }

        public StringPairBuilder setFirst(String first) {
            this.first = first;
            return this;
        }
    }
}
