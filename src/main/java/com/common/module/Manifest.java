/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them by name. They cover push messages, message processing and provider
 * access.
 */
package com.common.module;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.engine.maintenance.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.example.engine.maintenance.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.example.engine.maintenance.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.example.engine.maintenance.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.example.engine.maintenance.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.example.engine.maintenance.permission.PUSH_WRITE_PROVIDER";
  }
}
