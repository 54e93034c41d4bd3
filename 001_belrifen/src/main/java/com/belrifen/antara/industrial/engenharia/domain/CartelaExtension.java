/*
 * Marker interface with no methods; implementing it only makes a type Serializable.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

@SuppressWarnings({"serial","unused"})
public interface CartelaExtension extends Serializable{


}
