/*
 * Contract for a GET whose request is built from an EscrituracaoDigitalFilter, with the reply
 * converted to the requested type.
 */
package com.belrifen.system;

import com.belrifen.antara.contabil.contabilidade.domain.EscrituracaoDigitalFilter;

public interface RestEDService {

  public abstract <T> T getForObject(EscrituracaoDigitalFilter filter, Class<T> responseType);

}
