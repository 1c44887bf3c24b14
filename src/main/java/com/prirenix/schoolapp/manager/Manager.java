/*
 * Keeps process-wide shared state: one eagerly created instance holds the current exam result,
 * while the token is a static field read and written without any instance.
 */
package com.prirenix.schoolapp.manager;

import com.prirenix.schoolapp.Exam.model.EResult;

public class Manager {
    private final static Manager ourInstance = new Manager();

    private static String token = "";
    private EResult EResult;

    public void setEResult(EResult result) {
        EResult = result;
    }

    public EResult getEResult() {
        return EResult;
    }

    /**
     * Private so the instance returned by getManager stays the only one.
     */
    private Manager() { }

    public static Manager getManager() {
        return ourInstance;
    }

    public static void setToken(String token) {
        Manager.token = token;
    }
    
    public static String getToken() {
        return token;
    }

}
