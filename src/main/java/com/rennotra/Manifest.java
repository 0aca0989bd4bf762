/*
 * String constants naming the app's custom permissions for cloud and device messaging, for use
 * from code.
 */
package com.rennotra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.example.newsapp.android.prod.permission.C2D_MESSAGE";
    public static final java.lang.String RECEIVE_ADM_MESSAGE="com.example.newsapp.android.prod.permission.RECEIVE_ADM_MESSAGE";
  }
}
