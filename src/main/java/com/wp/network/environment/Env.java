package com.wp.network.environment;

/** The server environments a network API points at. */
public enum Env {
    STG, PRE, PRD
}
