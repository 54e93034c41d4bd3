package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Objeto que representa uma interface para ser usada como extensão parcial dos 
 * grupos de pessoas.
 */
public interface GrupoPessoaExtension extends Serializable {

}
