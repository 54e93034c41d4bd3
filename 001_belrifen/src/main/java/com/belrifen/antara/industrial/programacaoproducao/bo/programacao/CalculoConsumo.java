/*
 * Contract for a machine's consumption, from an informed value and a capacity, and for its
 * quantity, from a mean speed, each at a given scale.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;

public interface CalculoConsumo {

    Double calcular(Maquina maquinaAtual, Double consumoInformado, Double capacidade, int scale);

    Double calcularQuantidade(Maquina maquinaAtual, Double velocidadeMedia, int scale);
}
