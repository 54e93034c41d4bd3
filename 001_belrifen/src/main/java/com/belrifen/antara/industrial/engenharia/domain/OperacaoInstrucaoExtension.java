package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

/**
 * Interface que suportar as extensões da entidade {@link OperacaoInstrucao}
 *
 */

public interface OperacaoInstrucaoExtension extends Serializable {

}
