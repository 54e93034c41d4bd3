/*
 * Validates and saves new bank movements, and deletes them on reversal only when their date falls
 * after the company's treasury closing date in ParametroFinanceiro. Reversal failures surface as
 * BusinessRuntimeException. A checked AntaraException from the parameter lookup or the delete is
 * wrapped, while the date rule throws the runtime exception directly.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.bo.ValidadorSaveMovimentoBancario;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class SistemaBancarioServiceImpl implements SistemaBancarioService
{
	@Resource
	private DaoManager dao;

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Override
	public void processarMovimentoBancario(MovimentoBancario movimentoBancario)
			throws AntaraException
	{
		// A new validator is made on each call. If validation throws, the save below is skipped.
		ValidadorSaveMovimentoBancario validador = new ValidadorSaveMovimentoBancario();

		validador.validaMovimentoBancario(movimentoBancario);
		salvarMovimentoBancario(movimentoBancario);

	}

	public void salvarMovimentoBancario(MovimentoBancario movimentoBancario) throws AntaraException
	{
		dao.save(movimentoBancario);
	}

	@Override
	public void estornarMovimentoBancario(MovimentoBancario movimentoBancario)
			throws BusinessRuntimeException
	{
		try
		{
			// The check must run before the delete, so that a movement in a closed period is not
			// removed.
			validaEstornoMovimentoBancario(movimentoBancario);
			dao.delete(movimentoBancario);
		}
		catch (AntaraException e)
		{
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}

	private void validaEstornoMovimentoBancario(MovimentoBancario movimentoBancario)
			throws AntaraException
	{
		ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoBancario);
		// When no closing date is set, any movement date passes.
		if (parametroFinanceiro.getDtEncerraTesouraria() != null)
		{
			// The bound is inclusive: a movement dated on the closing day itself is rejected, and
			// only dates strictly after it may be reversed.
			if (movimentoBancario.getDtMovimentoBancario()
					.isBefore(parametroFinanceiro.getDtEncerraTesouraria())
					|| movimentoBancario.getDtMovimentoBancario()
							.isEqual(parametroFinanceiro.getDtEncerraTesouraria()))
			{
				throw new BusinessRuntimeException(
						DefaultMessages.get("DATA") + " "
								+ DefaultMessages.get("MOVIMENTO_BANCARIO") + " "
								+ DefaultMessages.get("DEVE_SER_MAIOR_QUE") + " "
								+ DefaultMessages.get("DATA_ENCERRA_TESOURARIA"));
			}
		}

	}

	private ParametroFinanceiro getParametroFinanceiro(MovimentoBancario movimentoBancario)
			throws AntaraException
	{
		Empresa empresa = movimentoBancario.getEmpresa();
		// Parameters are looked up by the movement's company code. A movement with no company
		// fails here with a NullPointerException.
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
	}

}
