package com.brilavik.sdk.adid;

/**
 * Holds no members or behaviour.
 */
public class EmptyPlaceholder {
    // Just for empty placeholder
}
