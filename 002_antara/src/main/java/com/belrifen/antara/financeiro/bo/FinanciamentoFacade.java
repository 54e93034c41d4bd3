/*
 * Service entry point for financings. Loading, saving, querying and deletion go to
 * FinanciamentoDAO, available currencies to IndiceEconomicoBO, and installment generation to a
 * builder chosen by the amortization system.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.dao.FinanciamentoDAO;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FinanciamentoFacade {

	@Resource
	protected FinanciamentoDAO financiamentoDAO;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	public Financiamento load(Integer id) {
		return financiamentoDAO.load(id);
	}

	public void save(Financiamento financiamento) {
		financiamentoDAO.save(financiamento);
	}

	public void delete(Financiamento financiamento) {
		// Throws before the DAO is touched when any installment already has a pre-posting origin,
		// so nothing is deleted.
		FinanciamentoValidator.validateExclusaoParcelas(financiamento);
		financiamentoDAO.delete(financiamento);
	}

	public List<Financiamento> queryByExample(Financiamento example) {
		return financiamentoDAO.queryByExample(example);
	}

	public List<Currency> getAvailableCurrencies(Empresa empresa, LocalDate dtCotacao) {
		return indiceEconomicoBO.getAvailableCurrencies(empresa, dtCotacao);
	}

	public List<ParcelaFinanciamento> buildParcelas(Financiamento financiamento) {
		// The factory picks the builder from the financing's amortization system. Builders derived
		// from AbstractParcelasFinanciamentoBuilder also return the zero installment.
		ParcelasFinanciamentoBuilder builder = ParcelasFinanciamentoBuilderFactory.createBuilder(financiamento.getSistemaAmortizacao());
		return builder.build(financiamento);
	}
}
