package com.ixdeto.litx.annotations;

/**
 * Stand-in for the maker's transaction library, which can't be had: marks a method whose work a
 * compensating call can undo. Nothing here acts on it.
 */
public @interface Compensable {
}
