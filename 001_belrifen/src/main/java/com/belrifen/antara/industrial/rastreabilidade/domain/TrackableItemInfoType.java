/*
 * Marker for info-type enums that adds nothing to EnumDomain.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.domain.EnumDomain;

public interface TrackableItemInfoType extends EnumDomain {

}
