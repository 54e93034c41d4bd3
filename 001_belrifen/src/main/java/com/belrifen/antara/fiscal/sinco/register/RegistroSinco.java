/*
 * Common base for the SINCO record classes, each of which renders its rows in toString and names
 * itself through getIdentificador.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.financeiro.Registro;

public abstract class RegistroSinco implements Registro {


  protected static String REGISTRO_NAO_UTILIZADO_NO_ANTARA = null;

  @Override
  public abstract String toString() throws BusinessRuntimeException;

}
