/*
 * Routes every AIR call through one FREFunction. The first argument picks one of the abstract sdk
 * methods by reflection, and the second is parsed from JSON into the HashMap that method receives.
 * The context and its activity are stored on each call before dispatch, so subclasses and
 * disPatchEventWithParams can use them, including for status events sent later from other
 * callbacks.
 */
package com.adobe.air;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Takes two arguments from AIR: the name of the call, spelled as its abstract method, and a JSON
 * object whose keys and values become the method's map. The String the method returns goes back
 * to AIR.
 */
public abstract class BaseFunction implements FREFunction {

    private static final String TAG = "BaseFunction";

    protected FREContext mContext;
    protected Activity mActivity;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        mContext = context;
        mActivity = context.getActivity();
        String name = args[0].getAsString();
        try {
            JSONObject json = new JSONObject(args[1].getAsString());
            HashMap<String, Object> params = new HashMap<String, Object>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
            // The lookup is on BaseFunction with a HashMap parameter, so only the seven abstract
            // methods below can match, and invoke still runs the subclass override. A name like
            // "sdkLogin" works, while "foo" throws NoSuchMethodException and a non-String result
            // throws ClassCastException; the catch logs both and AIR receives null.
            String result = (String) BaseFunction.class.getDeclaredMethod(name, HashMap.class).invoke(this, params);
            return result == null ? null : FREObject.newObject(result);
        } catch (Exception e) {
            Log.e(TAG, "call " + name + " failed", e);
            return null;
        }
    }

    /**
     * Sends AIR a status event with the code and the map as JSON.
     */
    protected void disPatchEventWithParams(String code, HashMap<String, Object> params) {
        mContext.dispatchStatusEventAsync(code, new JSONObject(params).toString());
    }

    protected abstract String sdkInitializeWithParams(HashMap<String, Object> args);
    protected abstract String sdkLogin(HashMap<String, Object> args);
    protected abstract String sdkLogout(HashMap<String, Object> args);
    protected abstract String sdkSetRoleWithParams(HashMap<String, Object> args);
    protected abstract String sdkCreateRole(HashMap<String, Object> args);
    protected abstract String sdkPayWithParams(HashMap<String, Object> args);
    protected abstract String sdkExitGame(HashMap<String, Object> args);
}
