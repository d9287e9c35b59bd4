package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/**
 * Stand-in for Fast Android Networking's listener for an answer read as a JSON object.
 */
public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError error);
}
