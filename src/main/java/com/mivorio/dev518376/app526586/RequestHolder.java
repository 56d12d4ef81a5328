/*
 * Mutable holder for one Glide request; it starts null and each set replaces it.
 */
package com.mivorio.dev518376.app526586;

import com.bumptech.glide.request.Request;

/**
 * Holds a target's request.
 */
public class RequestHolder {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
