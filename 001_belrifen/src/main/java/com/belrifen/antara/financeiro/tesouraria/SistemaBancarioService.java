package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;

/**
 * This is the entry point for inserting and reversing bank movements.
 */
public interface SistemaBancarioService
{
	/**
	 * Esse método deve ser utilizado em qualquer caso que ocorra uma inclusão
	 * de um movimento bancário
	 * 
	 * @param movimentoBancario
	 * @throws AntaraException
	 */
	public void processarMovimentoBancario(MovimentoBancario movimentoBancario)
			throws AntaraException;
	
	/**
	 * para estornar um movimento bancário
	 * @param movimentoBancario
	 */
	public void estornarMovimentoBancario(MovimentoBancario movimentoBancario);
	

}
