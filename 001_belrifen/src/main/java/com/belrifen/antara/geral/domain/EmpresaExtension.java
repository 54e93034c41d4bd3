/*
 * Declares an empty serializable marker type for extra data attached to an Empresa.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public interface EmpresaExtension extends Serializable {

}
