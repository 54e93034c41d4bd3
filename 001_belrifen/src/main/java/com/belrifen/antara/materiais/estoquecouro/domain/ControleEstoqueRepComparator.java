/*
 * Orders ControleEstoqueRepView rows for the stock control report, sorting on fields chosen by the
 * report type given at construction. For each comparison, createComparator builds a
 * BasicComparator for each of the two rows by appending the fields that type sorts on, and the two
 * are compared with compareTo. The type is final, so one instance always sorts by the same fields.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.TipoRelatorioControleEstoque;
import com.belrifen.antara.util.compartilhado.BasicComparator;

import java.util.Comparator;

public class ControleEstoqueRepComparator implements Comparator<ControleEstoqueRepView> {

	private final TipoRelatorioControleEstoque tipoRelatorio;

	public ControleEstoqueRepComparator(TipoRelatorioControleEstoque tipoRelatorio) {
		this.tipoRelatorio = tipoRelatorio;
	}

	@Override
	public int compare(ControleEstoqueRepView o1, ControleEstoqueRepView o2) {
		// Both keys are rebuilt on every call, so sorting n rows builds two keys per comparison
		// instead of caching them.
		BasicComparator comparator1 = createComparator(o1);
		BasicComparator comparator2 = createComparator(o2);
		return comparator1.compareTo(comparator2);
	}

	// Builds the sort key for a view according to the report type
	private BasicComparator createComparator(ControleEstoqueRepView view) {
		// The tipoRelatorio tests are separate ifs, but each checks a different constant, so at
		// most one branch adds values. A type not listed here, or null, adds none.
		BasicComparator comparator = new BasicComparator();
		if (TipoRelatorioControleEstoque.ARTIGO == tipoRelatorio) {
			comparator.addValue(view.getNmArtigo());
			comparator.addValue(view.getNmClasse());
		}
		if (TipoRelatorioControleEstoque.ESPESSURA == tipoRelatorio) {
			comparator.addValue(view.getNmEspessura());
			comparator.addValue(view.getNmClasse());
		}
		if (TipoRelatorioControleEstoque.ESTADO_PELE == tipoRelatorio) {
			comparator.addValue(view.getNmEstadoPele());
			comparator.addValue(view.getNmClasse());
		}
		if (TipoRelatorioControleEstoque.ARTIGO_ESPESSURA == tipoRelatorio) {
			comparator.addValue(view.getNmArtigo());
			comparator.addValue(view.getNmEspessura());
			comparator.addValue(view.getNmClasse());
		}
		if (TipoRelatorioControleEstoque.LOCALIZACAO_ESTOQUE == tipoRelatorio) {
			comparator.addValue(view.getNmLocalizacaoEstoque());
			comparator.addValue(view.getNmClasse());
			comparator.addValue(view.getCdUnidadeMedida());
			// Location sorting also uses the formatted production order text, so this key holds
			// the string from getOrdemProducaoToFormattedString rather than a raw order number.
			comparator.addValue(view.getOrdemProducaoToFormattedString());
		}
		if (TipoRelatorioControleEstoque.ANIMAL_BASE == tipoRelatorio) {
			comparator.addValue(view.getNmAnimalBase());
			comparator.addValue(view.getNmClasse());
			comparator.addValue(view.getCdUnidadeMedida());
		}

		if (TipoRelatorioControleEstoque.CLASSE == tipoRelatorio) {
			// The class report keys on getCdEstadoPele first, a code, unlike the other branches
			// here, which put a name in front of the class name.
			comparator.addValue(view.getCdEstadoPele());
			comparator.addValue(view.getNmClasse());
		}

		if (TipoRelatorioControleEstoque.GRUPO_PRODUTO == tipoRelatorio) {
			comparator.addValue(view.getNmGrupoProduto());
			comparator.addValue(view.getNmProduto());
		}

		if (TipoRelatorioControleEstoque.ORIGEM == tipoRelatorio) {
			comparator.addValue(view.getOrigemUltimoMovimentoEstoqueToFormattedString());
			comparator.addValue(view.getCdProduto());
		}

		if (TipoRelatorioControleEstoque.FORNECEDOR == tipoRelatorio) {
			comparator.addValue(view.getCdFornecedor());
			comparator.addValue(view.getCdProduto());
		}

		if (TipoRelatorioControleEstoque.DATA_ENTRADA_ESTOQUE == tipoRelatorio) {
			comparator.addValue(view.getDtMenorEntrada());
			// When a batch has no stock entry date, its creation date takes its place. For
			// example, an entry date of null with a creation date set puts the creation date in
			// the second position, so such batches still get a date.
			comparator.addValue(view.getDtEntradaEstoqueBatch() != null ? view.getDtEntradaEstoqueBatch() : view.getDtCriacaoBatch());
		}

		if (TipoRelatorioControleEstoque.ANIMAL_PELO_MES_PRODUTO == tipoRelatorio) {
			comparator.addValue(view.getNmAnimalBase());
			comparator.addValue(view.getNmTipoPelo());
			// Here the entry date is used without the creation-date fallback of the branch above,
			// so a null entry date goes into the key as is.
			comparator.addValue(view.getDtEntradaEstoqueBatch());
			comparator.addValue(view.getCdProduto());
		}
		if (TipoRelatorioControleEstoque.UNIDADE_MEDIDA == tipoRelatorio) {
			comparator.addValue(view.getCdUnidadeMedida());
			comparator.addValue(view.getCdUnidadeMedidaGerencial());
		}

		if (TipoRelatorioControleEstoque.EXPEDIENTE_OP_VOLUME == tipoRelatorio) {
			comparator.addValue(view.getNrExpediente());
			comparator.addValue(view.getOrdemProducaoToFormattedString());
			comparator.addValue(view.getVolumeToFormattedString());
		}

		if (TipoRelatorioControleEstoque.VOLUME == tipoRelatorio) {
			// Only the volume number goes into the key for this report type.
			comparator.addValue(view.getNrVolume());
		}

		if (TipoRelatorioControleEstoque.LOCALIZACAO_ESTOQUE_VOLUME == tipoRelatorio) {
			comparator.addValue(view.getNmLocalizacaoEstoque());
			comparator.addValue(view.getCdUnidadeMedida());
			comparator.addValue(view.getNrVolume());
		}
		return comparator;
	}

}
