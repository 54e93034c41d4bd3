/*
 * Contract for objects that name a lookup and supply its parameters.
 */
package com.belrifen.antara.report;

import com.belrifen.lookup.LookupParameter;

import java.util.List;

public interface LookupParametersOwner {


    String getLookupName();

    List<LookupParameter> getLookupParameters();
}
