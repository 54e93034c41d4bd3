/*
 * Declares an empty interface with no methods or constants.
 */
package com.belrifen.antara.geral.schedule.job;

public interface DadosAtualizadorIndexadorEmpresa {

}
