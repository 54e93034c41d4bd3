/*
 * Checks the exchange-variation date of receivable and payable titles, their installments,
 * customer and supplier movements, and customer and supplier invoices. Every method follows the
 * same sequence. It finds the owning company, loads that company's financial parameters by
 * cdEmpresa and its economic index, builds a new DataVariacaoCambialValidator from both, and hands
 * the document and isEstorno to the matching validate overload. Only the two injected services are
 * shared between calls.
 */
package com.belrifen.antara.financeiro.validation;

import com.belrifen.antara.financeiro.DataVariacaoCambialValidator;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * 
 * Esta classe contem métodos para criar a regra para validar o campo data de variação cambial
 * 
 */
@AntaraService
public class ValidadorDataVariacaoCambial {

	/**
	 * Looked up by cdEmpresa on each call, so edits to the parameters apply on the next
	 * validation.
	 */
	@Resource(name = "ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	/**
	 * Gives the economic index of the same company, and it goes into each new validator with the
	 * parameters.
	 */
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Receivable title: the company is read directly from the title.
	 */
	public void validateTituloReceber(TituloReceber tituloReceber,
			boolean isEstorno) {
		Empresa empresa = tituloReceber.getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		// A fresh validator per call keeps parameters and index tied to this title's company, with
		// nothing cached.
		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(tituloReceber, isEstorno);
	}

	/**
	 * Payable title: the company is taken from the title itself.
	 */
	public void validateTituloPagar(TituloPagar tituloPagar, boolean isEstorno) {
		Empresa empresa = tituloPagar.getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(tituloPagar, isEstorno);
	}

	public void validateMovimentoFornecedor(
			MovimentoFornecedor movimentoFornecedor, boolean isEstorno) {

		// The company is reached through installment and then title, so the movement must already
		// be linked to both, or this chain fails before any check.
		Empresa empresa = movimentoFornecedor.getTituloParcelaPagar()
				.getTituloPagar().getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(movimentoFornecedor, isEstorno);

	}

	public void validateMovimentoCliente(MovimentoCliente movimentoCliente,
			boolean isEstorno) {
		// Same chain as for supplier movements, but through the receivable installment and its
		// title.
		Empresa empresa = movimentoCliente.getTituloParcelaReceber()
				.getTituloReceber().getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(movimentoCliente, isEstorno);
	}

	public void validateTituloParcelaReceber(TituloParcelaReceber parcela,
			boolean isEstorno) {
		// The installment has no company of its own here, so it is taken from the parent
		// receivable title.
		Empresa empresa = parcela.getTituloReceber().getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(parcela, isEstorno);
	}

	public void validateTituloParcelaPagar(TituloParcelaPagar parcela,
			boolean isEstorno) {
		// The company comes from the parent payable title.
		Empresa empresa = parcela.getTituloPagar().getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(parcela, isEstorno);
	}

	public void validateNotaCliente(NotaCliente notaCliente, boolean isEstorno) {
		// Customer invoice: the company is read straight from the invoice.
		Empresa empresa = notaCliente.getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		// The overload is picked at compile time from the static type NotaCliente.
		validator.validate(notaCliente, isEstorno);

	}

	public void validateNotaFornecedor(NotaFornecedor notaFornecedor,
			boolean isEstorno) {
		// Supplier invoice: the company is read from the invoice, and the steps then match the
		// other methods.
		Empresa empresa = notaFornecedor.getEmpresa();

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
				.getThrowingException(empresa.getCdEmpresa());
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		DataVariacaoCambialValidator validator = new DataVariacaoCambialValidator(
				parametroFinanceiro, indiceEconomico);
		validator.validate(notaFornecedor, isEstorno);
	}

}
