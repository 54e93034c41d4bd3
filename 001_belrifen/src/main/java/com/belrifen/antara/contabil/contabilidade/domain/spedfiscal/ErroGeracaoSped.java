/*
 * Serializable contract for errors that each supply their description as an I18nMessage.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;

interface ErroGeracaoSped extends Serializable {
   I18nMessage description();
}
