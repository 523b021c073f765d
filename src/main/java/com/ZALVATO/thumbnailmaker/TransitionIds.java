/*
 * Holds two reassignable named int fields for the in and out transitions.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class TransitionIds {


    public static int in_animation = 2130837513;


    public static int out_animation = 2130837531;
}
