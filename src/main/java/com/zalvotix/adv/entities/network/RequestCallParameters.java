/*
 * Wraps a filled-in FormParameter so it can be handed to RequestCallTask as a single execute
 * argument.
 */
package com.zalvotix.adv.entities.network;

import com.zalvotix.adv.entities.banner.FormParameter;

public class RequestCallParameters {
    public FormParameter parameterObject;

    public RequestCallParameters(FormParameter parameterObject) {
        this.parameterObject = parameterObject;
    }
}
