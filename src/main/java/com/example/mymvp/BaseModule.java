package com.example.mymvp;

/**
 * A module does a presenter's data work (network calls and the like) and hands results back to
 * the listener the presenter sets on it.
 */
public interface BaseModule {
}
