/*
 * Keeps custom permission names as string constants under the nested permission class, so code can
 * refer to them as Manifest.permission.NAME rather than as literals.
 */
package com.telbetia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.telbetia.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.telbetia.permission.JPUSH_MESSAGE";
    public static final String MESSAGE="com.telbetia.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.telbetia.permission.MIPUSH_RECEIVE";
  }
}
