/*
 * Marker type with no members, used as the bound of Versao's type parameter.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public interface Versionavel extends Serializable {

}
