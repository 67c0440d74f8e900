package com.belsatra.weixiao21325.model.jentity;

/**
 * A class the user can join.
 */
public class JoinClassEntity {
}
