package com.pingan.ai.face.c;

import com.pingan.ai.face.FaceCheck;

/**
 * Stand-in for the Ping An face SDK's manager class, under the shortened name the module's code
 * calls it by: a() gives the one manager, e() the face SDK's version (the stand-in's own).
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public String e() {
        return FaceCheck.VERSION;
    }
}
