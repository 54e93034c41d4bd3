/*
 * Builds the single receivable that replaces a group's original receivables. Each row's receivable
 * is loaded and set on the row. The first one is copied with the row's user stamp, and later ones
 * are merged into that copy by adding their invoice-note links and folding all installments into
 * one. The definition's shipment data is then applied, with the economic index service supplied
 * for it.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberCopyTransformer;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueView;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VariacaoCambialEmbarqueTituloBuilder {
	@Resource
	private DaoManager dao;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public TituloReceber build(VariacaoCambialEmbarqueGroupView groupView, 
			VariacaoCambialEmbarqueDefinition definition) {
		TituloReceber novoTitulo = criaNovoTitulo(groupView);
		changeInfoTitulo(novoTitulo, definition, groupView);
		
		return novoTitulo;
	}

	/**
	 * Returns null for an empty group. The copy, not the loaded receivable, is what gets changed,
	 * so the originals stay available for deletion.
	 */
	private TituloReceber criaNovoTitulo(VariacaoCambialEmbarqueGroupView groupView) {
		List<VariacaoCambialEmbarqueView> views = groupView.getList();
		
		TituloReceber tituloReceberBase = null;
		for (VariacaoCambialEmbarqueView view : views) {
			TituloReceber tituloReceberLoad = dao.get(TituloReceber.class, view.getIdTituloReceber());
			view.setTituloReceber(tituloReceberLoad);
			
			if (tituloReceberBase == null) {
				// Only the first row's user stamp is used for the copy.
				tituloReceberBase = copy(tituloReceberLoad, view.getUsuarioStamp());
			} else {
				mergeValues(tituloReceberBase, tituloReceberLoad);
			}
		}
		
		return tituloReceberBase;
	}

	private void changeInfoTitulo(TituloReceber novoTitulo, VariacaoCambialEmbarqueDefinition definition, VariacaoCambialEmbarqueGroupView groupView) {
		TituloReceberEmbarqueInfoUpdate variacaoEmbarqueTituloUpdate = new TituloReceberEmbarqueInfoUpdate(definition, groupView);
		variacaoEmbarqueTituloUpdate.with(indiceEconomicoBO);
		variacaoEmbarqueTituloUpdate.changeInfoTituloReceber(novoTitulo);
	}

	private TituloReceber copy(TituloReceber tituloReceberLoad, String usuarioStamp) {
		return new TituloReceberCopyTransformer().transform(tituloReceberLoad, usuarioStamp);
	}

	/**
	 * Afterwards the base holds exactly one installment, the merged one, so each further merge
	 * starts from a single installment.
	 */
	private void mergeValues(TituloReceber tituloReceberBase, TituloReceber tituloReceberLoad) {
		vinculaTitulosNotasClientes(tituloReceberBase, tituloReceberLoad.getTitulosNotasClientes());
		TituloParcelaReceber novaParcela = agrupaParcelas(tituloReceberBase, tituloReceberLoad);
		tituloReceberBase.setTitulosParcelasReceber(new ArrayList<>(Arrays.asList(novaParcela)));
	}

	private void vinculaTitulosNotasClientes(TituloReceber tituloReceberBase, List<TituloNotaCliente> titulosNotasClientes) {
		// Copies of the loaded receivable's note links are made for the base and appended to its
		// existing ones.
		List<TituloNotaCliente> titulosNota = new TituloReceberCopyTransformer()
				.transformTituloNotaCliente(tituloReceberBase, titulosNotasClientes);
		tituloReceberBase.getTitulosNotasClientes().addAll(titulosNota);
	}
	
	/**
	 * Needs one installment without an id in the union, taken to be the copy's unsaved one;
	 * otherwise get() throws. Each other installment's values, and its values under the base
	 * receivable's economic index, are added into that one. With three receivables, the second
	 * merge folds in the second's installments and the third merge folds in the third's.
	 */
	private TituloParcelaReceber agrupaParcelas(TituloReceber tituloBase, TituloReceber titulo) {
		List<TituloParcelaReceber> parcelas = CollectionsUtil.union(tituloBase.getTitulosParcelasReceber(), titulo.getTitulosParcelasReceber());
		TituloReceberMergeValues mergeValues = new TituloReceberMergeValues();

		TituloParcelaReceber novaParcela = parcelas
											.stream()
												.filter(p -> p.getIdTituloParcelaReceber() == null)
													.findFirst()
														.get();
		
		for (TituloParcelaReceber tituloParcelaReceber : parcelas) {
			if (!novaParcela.equals(tituloParcelaReceber)) {
				mergeValues.sumValues(novaParcela, tituloParcelaReceber);
				mergeValues.sumValuesIdx(novaParcela.getTituloParcelaRecebIdx(tituloBase.getIndiceEconomico()), 
						tituloParcelaReceber.getTituloParcelaRecebIdx(tituloBase.getIndiceEconomico()));
			}
		}
		
		return novaParcela;
	}
}
