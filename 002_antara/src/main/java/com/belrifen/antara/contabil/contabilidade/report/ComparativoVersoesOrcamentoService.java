/*
 * Builds the budget version comparison grid. query loads both budget versions and gathers the
 * distinct management species and structures found in either version's records, each sorted by
 * edited code. It then makes one row per species, with one column per structure in each row. Each
 * cell sums the records of that species and structure separately for the base and compared
 * versions, so a pair missing from one version shows 0 there.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.dao.OrcamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

@AntaraService
public class ComparativoVersoesOrcamentoService {

	@Resource 
	private OrcamentoDAO orcamentoDAO;
	@Resource
	private DaoManager dao;

	public List<ComparativoVersoesOrcamentoRowView> query(ComparativoVersoesOrcamentoFilter filter) {

		// Both versions are reloaded through the DAO from the filter's selections rather than used
		// as given.
		Orcamento base = orcamentoDAO.load(filter.getVersaoBase());
		Orcamento comparada = orcamentoDAO.load(filter.getVersaoComparada());

		List<EspecieGerencial> especies = getEspeciesGerenciais(base, comparada);
		List<EstruturaGerencial> estruturas = getEstruturasGerenciais(base, comparada);

		// Runs before the rows are built, so every species' origin chain is initialized.
		especies.forEach(this::initializeEspecie);

		List<ComparativoVersoesOrcamentoRowView> rows = especies.stream()
																			 .map(especie -> createRow(especie, estruturas, base, comparada))
																			 .collect(Collectors.toList());

		return rows;
	}

	private List<EspecieGerencial> getEspeciesGerenciais(Orcamento base,
			Orcamento comparada) {
		// Records from both versions are merged so that a species present in only one version
		// still gets a row; distinct relies on equals.
		return Stream.concat(base.getRegistros().stream(), comparada.getRegistros().stream())
													 .map(OrcamentoRegistro::getEspecieGerencial)
													 .distinct()
													 .sorted(Comparator.comparing(EspecieGerencial::getCdEstruturaEditado))
													 .collect(Collectors.toList());
	}

	private List<EstruturaGerencial> getEstruturasGerenciais(Orcamento base,
			Orcamento comparada) {
		return Stream.concat(base.getRegistros().stream(), comparada.getRegistros().stream())
													 .map(OrcamentoRegistro::getEstruturaGerencial)
													 .distinct()
													 .sorted(Comparator.comparing(EstruturaGerencial::getCdEstruturaEditado))
													 .collect(Collectors.toList());
	}

	private void initializeEspecie(final EspecieGerencial especie) {
		if (especie.getEspecieGerencialOrigem() != null) {
			// Initializes the origin, then recurses on it, walking the chain until a species has
			// no origin.
			dao.initialize(especie.getEspecieGerencialOrigem());
			initializeEspecie(especie.getEspecieGerencialOrigem());
		}
	}

	private ComparativoVersoesOrcamentoRowView createRow(EspecieGerencial especie, List<EstruturaGerencial> estruturas, Orcamento base, Orcamento comparada) {
		ComparativoVersoesOrcamentoRowView row = new ComparativoVersoesOrcamentoRowView();
		row.setEspecieGerencial(especie);
		
		// Every structure becomes a column even where this species has no records, which keeps
		// each row the same width and order as the others.
		estruturas.stream().map(estrutura -> createColumn(especie, estrutura, base, comparada))
							   .forEach(row::addColumn);
		
		return row;
	}

	private ComparativoVersoesOrcamentoColumnView createColumn(EspecieGerencial especie, EstruturaGerencial estrutura, Orcamento base, Orcamento comparada) {
		ComparativoVersoesOrcamentoColumnView column = new ComparativoVersoesOrcamentoColumnView();
		column.setEstruturaGerencial(estrutura);
		column.setVlVersaoBase(somaValores(base, especie, estrutura));
		column.setVlVersaoComparada(somaValores(comparada, especie, estrutura));
		return column;
	}

	/**
	 * Scans all records of the version for each cell; no match reduces to 0.
	 */
	private Double somaValores(Orcamento orcamento, EspecieGerencial especie, EstruturaGerencial estrutura) {
		return orcamento.getRegistros().stream()
										.filter(registro -> especie.equals(registro.getEspecieGerencial()))
										.filter(registro -> estrutura.equals(registro.getEstruturaGerencial()))
										.map(OrcamentoRegistro::getValor)
										.reduce(0d, DecimalFunctions.somar(2));
	}

}
