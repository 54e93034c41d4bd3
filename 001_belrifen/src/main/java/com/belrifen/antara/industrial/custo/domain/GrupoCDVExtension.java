/*
 * Empty serializable marker type for the object GrupoCDV stores as its extension.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.io.Serializable;

public interface GrupoCDVExtension extends Serializable {

}
