package com.pelrofen.logagent;

/** Session ids: a random UUID without dashes. */
public final class UUID {
    private UUID() {
    }

    public static String gen() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
