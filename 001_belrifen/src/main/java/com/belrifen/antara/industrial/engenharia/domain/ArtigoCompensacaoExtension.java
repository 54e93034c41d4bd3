/*
 * Empty serializable type that ArtigoCompensacao holds and reports changes for.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

public interface ArtigoCompensacaoExtension extends Serializable {

}
