/*
 * Holds the custom permission name string for this package's cloud-to-device messages.
 */
package com.evderio.sonatasafety;

public final class Manifest
{
    public static final class permission
    {
    	public static final String C2D_MESSAGE = "com.evderio.sonatasafety.permission.C2D_MESSAGE";
    }
}
