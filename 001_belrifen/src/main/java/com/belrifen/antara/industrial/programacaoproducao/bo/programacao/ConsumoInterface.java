package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;

/**
 * Interface para calculo de consumo com entidades do tipo: OpOperacional, SimuladorCustoOperacional e FtOperacionalItem
 */
public interface ConsumoInterface {

	/**
	 * Operação a ser utilizada para consumo
	 */
	Operacao getOperacao();

	/**
	 * Setor
	 */
	Operacao getSetor();

	/**
	 * Numero de vezes
	 */
	Integer getNrVezes();

	/**
	 * Utilizado para atualizar o calculo de consumo
	 */
	void updateQtTempoPadrao(Double qtTempoPadrao);
}
