/*
 * Maps type strings from the banner configuration to ParameterTypes and creates an empty parameter
 * object of the matching class, ready for fillFields. Both public methods build the shared lookup
 * table on first use, so either one can be called first.
 */
package com.zalvotix.adv.fabrics;

import com.zalvotix.adv.entities.banner.AbstractParameter;
import com.zalvotix.adv.entities.banner.CallParameter;
import com.zalvotix.adv.entities.banner.ExternalLinkParameter;
import com.zalvotix.adv.entities.banner.FormParameter;
import com.zalvotix.adv.entities.banner.InternalLinkParameter;
import com.zalvotix.adv.entities.banner.MapParameter;
import com.zalvotix.adv.entities.banner.SendEmailParameter;

import java.util.HashMap;

public class ParametersFabric {
    public enum ParameterTypes {
        EXTERNAL_LINK, CALL, MAP, FORM, INTERNAL_LINK, SEND_EMAIL
    }

    /**
     * Null until the first call to either public method; after that it holds the six string keys
     * and is never changed.
     */
    private static HashMap<String, ParameterTypes> typesHashMap;

    /**
     * Unknown or null type strings get an anonymous parameter whose fillFields ignores its JSON,
     * so this method never returns null.
     */
    public static AbstractParameter getParameterForType(String type) {
        if (typesHashMap == null) {
            initTypesHashMap();
        }
        ParameterTypes parameterType = typesHashMap.get(type);

        if (parameterType != null) {
            // Looks the type up again, which yields the same value as parameterType; every enum
            // constant has a case, so a known type always returns here.
            switch (typesHashMap.get(type)) {
                case EXTERNAL_LINK:
                    return new ExternalLinkParameter();
                case CALL:
                    return new CallParameter();
                case MAP:
                    return new MapParameter();
                case FORM:
                    return new FormParameter();
                case INTERNAL_LINK:
                    return new InternalLinkParameter();
                case SEND_EMAIL:
                    return new SendEmailParameter();
            }
        }
        return new AbstractParameter() {
            @Override
            public void fillFields(String objectJsonString) {
            }
        };
    }

    /**
     * Returns null for any string that is not a key, for example "send_email", because the email
     * key is "sendmail".
     */
    public static ParameterTypes getType(String stringType) {
        if (typesHashMap == null) {
            initTypesHashMap();
        }
        return typesHashMap.get(stringType);
    }

    private static void initTypesHashMap() {
        typesHashMap = new HashMap<String, ParameterTypes>();
        typesHashMap.put("call", ParameterTypes.CALL);
        typesHashMap.put("external_link", ParameterTypes.EXTERNAL_LINK);
        typesHashMap.put("form", ParameterTypes.FORM);
        typesHashMap.put("map", ParameterTypes.MAP);
        typesHashMap.put("internal_link", ParameterTypes.INTERNAL_LINK);
        typesHashMap.put("sendmail", ParameterTypes.SEND_EMAIL);
    }
}
