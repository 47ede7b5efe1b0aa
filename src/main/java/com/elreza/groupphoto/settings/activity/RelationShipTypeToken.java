/*
 * Captures the generic type ArrayList of RelationShipBean for Gson, so JSON is parsed into a typed
 * list instead of raw maps.
 */
package com.elreza.groupphoto.settings.activity;

import com.google.gson.reflect.TypeToken;
import com.elreza.groupphoto.settings.bean.RelationShipBean;

import java.util.ArrayList;

class RelationShipTypeToken extends TypeToken<ArrayList<RelationShipBean>> {
    final AddBabyAccountActivity activity;

    RelationShipTypeToken(AddBabyAccountActivity actRef) {
        activity = actRef;
    }
}
