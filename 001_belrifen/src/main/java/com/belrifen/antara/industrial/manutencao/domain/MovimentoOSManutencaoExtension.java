package com.belrifen.antara.industrial.manutencao.domain;

import java.io.Serializable;

/**
 * Extensão do 'MovimentoOSManutencao'
 *
 */
public interface MovimentoOSManutencaoExtension extends Serializable { }
