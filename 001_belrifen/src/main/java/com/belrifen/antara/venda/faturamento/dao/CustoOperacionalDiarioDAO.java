/*
 * Declares storage and lookup of daily operational cost records, including a by-date check of
 * whether a record already exists.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.industrial.custo.domain.CustoOperacionalDiario;

import java.util.List;

import org.joda.time.LocalDate;

public interface CustoOperacionalDiarioDAO {

	void salvarCustoOperacionalDiario(CustoOperacionalDiario custoOperacional);

	void deletarCustoOperacionalDiario(CustoOperacionalDiario custoOperacional);

	List<CustoOperacionalDiario> buscaCustosOperacionaisDiarios(CustoOperacionalDiario custoOperacionalExample);

	CustoOperacionalDiario carregaCustoOperacionalDiario(Integer idCustoOperacional);

	/**
	 * In the implementation, true means at least one record already has this date.
	 */
	boolean validaUnicoPorData(LocalDate dtCustoOperacional);

}
