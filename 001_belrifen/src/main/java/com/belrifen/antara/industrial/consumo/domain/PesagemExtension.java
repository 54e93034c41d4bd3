package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

/**
 * Representa o campo PesagemExtension de acordo com a necessidade do objeto ou do usuário.
 *
 */
public interface PesagemExtension extends Serializable {

}
