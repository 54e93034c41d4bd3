/*
 * Builds the rows of a monthly fiscal production cost report, one row per management structure.
 * Quantities come from the DAO and are converted to the filter's units. Rows are then merged by
 * structure id and sorted by the edited structure code. Fiscal values are fetched separately and
 * attached to the matching rows, with raw material and beneficiamento values routed to the first
 * and last rows. Apart from the two query methods, every public method changes the list it
 * receives in place, so the order of calls decides the final rows.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.dao.CustoFiscalProducaoMensalDAO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalRepView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProducaoMensalReportService {
	
	@Resource
	protected CustoFiscalProducaoMensalDAO custoFiscalProducaoMensalDAO;
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	public List<CustoFiscalProducaoMensalRepView> buscaQuantidadeInformePorCentroDeCusto(CustoFiscalProducaoMensalFilter filter){
		List<CustoFiscalProducaoMensalRepView> quantidadesInformes = custoFiscalProducaoMensalDAO.pesquisaQuantidadeInformePorCentroCusto(filter);
		return quantidadesInformes;
	}

	/**
	 * Rewrites each row in place: both quantities are converted and both unit codes are replaced
	 * with the filter's target units. The filter's two units must therefore be non-null.
	 */
	public void converteQuantidadesInformes(CustoFiscalProducaoMensalFilter filter, List<CustoFiscalProducaoMensalRepView> quantidadesInformesPorCentroCusto) {
		for (CustoFiscalProducaoMensalRepView custoFiscalProducaoMensalDTO : quantidadesInformesPorCentroCusto) {
			custoFiscalProducaoMensalDTO.setQtInforme(converteQuantidade(custoFiscalProducaoMensalDTO.getQtInforme(), custoFiscalProducaoMensalDTO.getIdUnidadeMedida(), filter.getUnidadeMedida()));
			custoFiscalProducaoMensalDTO.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
			custoFiscalProducaoMensalDTO.setQtInformeGer(converteQuantidade(custoFiscalProducaoMensalDTO.getQtInformeGer(), custoFiscalProducaoMensalDTO.getIdUndiadeMedidaGer(), filter.getUnidadeMedidaGer()));
			custoFiscalProducaoMensalDTO.setCdUnidadeMedidaGer(filter.getUnidadeMedidaGer().getCdUnidadeMedida());
		}		
	}
	
	/**
	 * Returns the quantity unchanged when the units already match, and otherwise uses the
	 * conversion factor. When no factor exists between the two units it returns 0, so the row adds
	 * nothing to later sums instead of failing. A null input unit id throws on equals.
	 */
	private Double converteQuantidade(Double quantidade, Integer idUnidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
		if (idUnidadeMedidaEntrada.equals(unidadeMedidaSaida.getIdUnidadeMedida())) {
			return quantidade;
		}
		
		if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, unidadeMedidaSaida.getIdUnidadeMedida())) {
			return fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, unidadeMedidaSaida.getIdUnidadeMedida(), quantidade);
		} 
		
		// sem fator de conversao entre as unidades
		return 0d;
	}
	
	/**
	 * Merges rows that share idEstruturaGerencial. The first row seen for an id becomes the
	 * accumulator and is changed in place, and later rows only add their two quantities to it. For
	 * example, rows A(id 5, qt 2) and B(id 5, qt 3) yield A with qt 5, and B is dropped. A null id
	 * is a valid HashMap key, so rows without a structure are merged together.
	 */
	public List<CustoFiscalProducaoMensalRepView> agrupaQuantidadesInformesPorCentroDeCusto(List<CustoFiscalProducaoMensalRepView> quantidadesInformes) {
		
		Map<Integer, CustoFiscalProducaoMensalRepView> mapQuantidadesInformesAgrupados = new HashMap<Integer, CustoFiscalProducaoMensalRepView>();
		for (CustoFiscalProducaoMensalRepView custoFiscalProducaoMensalRepView : quantidadesInformes) {
			Integer key = custoFiscalProducaoMensalRepView.getIdEstruturaGerencial();
			if(mapQuantidadesInformesAgrupados.containsKey(key)){
				CustoFiscalProducaoMensalRepView custoFiscalRepView = mapQuantidadesInformesAgrupados.get(key);
				custoFiscalRepView.setQtInforme(DecimalUtil.somar(6, custoFiscalRepView.getQtInforme(), custoFiscalProducaoMensalRepView.getQtInforme()));
				custoFiscalRepView.setQtInformeGer(DecimalUtil.somar(6, custoFiscalRepView.getQtInformeGer(), custoFiscalProducaoMensalRepView.getQtInformeGer()));
				mapQuantidadesInformesAgrupados.put(key, custoFiscalRepView);
			} else {
				mapQuantidadesInformesAgrupados.put(key, custoFiscalProducaoMensalRepView);
			}
		}

		// HashMap values come out in no defined order, so the result needs
		// ordenaListaPeloCodigoEditadoDaEstrutura to get a stable order.
		List<CustoFiscalProducaoMensalRepView> list =  new ArrayList<CustoFiscalProducaoMensalRepView>(mapQuantidadesInformesAgrupados.values());
		
		return list;
	}
	
	/**
	 * Sorts in place by the edited structure code. Rows with a null code come first, and two nulls
	 * compare as equal.
	 */
	public void ordenaListaPeloCodigoEditadoDaEstrutura(List<CustoFiscalProducaoMensalRepView> list) {
		Collections.sort(list, new Comparator<CustoFiscalProducaoMensalRepView>() {

			@Override
			public int compare(CustoFiscalProducaoMensalRepView o1, CustoFiscalProducaoMensalRepView o2) {
				
				if(o1.getCdEstruturaGerencialEditado() == null && o2.getCdEstruturaGerencialEditado() == null){
					return 0;
				}
				
				if(o1.getCdEstruturaGerencialEditado() == null){
					return -1;
				}
				
				if(o2.getCdEstruturaGerencialEditado() == null){
					return 1;
				}
				
				return o1.getCdEstruturaGerencialEditado().compareTo(o2.getCdEstruturaGerencialEditado());
			}
			
		});
	}
	
	public List<CustoFiscalProducaoMensalDTO> buscaValoresFiscaisPorCentroDeCusto(CustoFiscalProducaoMensalFilter filter){
		List<CustoFiscalProducaoMensalDTO> valoresFiscaisSemAcabamentoEImpregnacao = custoFiscalProducaoMensalDAO.pesquisaValoresFiscaisSemAcabamentoEImpregnacao(filter);
		
		List<CustoFiscalProducaoMensalDTO> valoresFiscaisAcabamentoEImpregnacao = custoFiscalProducaoMensalDAO.pesquisaValoresFiscaisAcabamentoEImpregnacao(filter);
		
		
		// Finishing and impregnation values are added first, so they come before the other fiscal
		// values in the returned list.
		List<CustoFiscalProducaoMensalDTO> valores = new ArrayList<CustoFiscalProducaoMensalDTO>();
		valores.addAll(valoresFiscaisAcabamentoEImpregnacao);
		valores.addAll(valoresFiscaisSemAcabamentoEImpregnacao);
		
		return valores;
	}

	/**
	 * Moves each fiscal value whose structure id equals a row's id into that row and removes it
	 * from valoresFiscais, so the caller's list is consumed and must be modifiable. The cost grows
	 * with rows times values. The DTO's structure id must be non-null, since equals is called on
	 * it.
	 */
	public void updateValoresFiscais(List<CustoFiscalProducaoMensalRepView> quantidadesInformes, List<CustoFiscalProducaoMensalDTO> valoresFiscais) {
		for (CustoFiscalProducaoMensalRepView custoFiscalRepView : quantidadesInformes) {
			Iterator<CustoFiscalProducaoMensalDTO> iterator = valoresFiscais.iterator();
			while (iterator.hasNext()) {
				CustoFiscalProducaoMensalDTO custoFiscalProducaoMensalDTO = iterator.next();
				if(custoFiscalProducaoMensalDTO.getIdEstruturaGerencial().equals(custoFiscalRepView.getIdEstruturaGerencial())){
					custoFiscalRepView.addValor(custoFiscalProducaoMensalDTO);
					iterator.remove();
				}
			}
		}
		
		// valores sem estrutura correspondente viram linhas proprias
		for (CustoFiscalProducaoMensalDTO custoFiscalProducaoMensalDTO : valoresFiscais) {
			// Unmatched values are appended after the existing rows. Each new row carries no
			// quantities or structure id, only the name.
			CustoFiscalProducaoMensalRepView repView = new CustoFiscalProducaoMensalRepView();
			repView.addValor(custoFiscalProducaoMensalDTO);
			repView.setNmEstruturaGerencial(custoFiscalProducaoMensalDTO.getNmEstruturaGerencial());
			quantidadesInformes.add(repView);
		}
		
	}
	
	/**
	 * MATERIA_PRIMA values go to index 0 and BENEFICIAMENTO values to the last index; other types
	 * are ignored. An empty list throws IndexOutOfBoundsException as soon as either type appears.
	 * If updateValoresFiscais has already appended rows, the last row is one of those appended
	 * rows.
	 */
	public void updateValoresFiscaisMateriaPrimaEBeneficiamento(CustoFiscalProducaoMensalFilter filter, List<CustoFiscalProducaoMensalRepView> quantidadesInformes) {
		List<CustoFiscalProducaoMensalDTO> valoresFiscaisMateriaPrimaBeneficiamentos = custoFiscalProducaoMensalDAO.pesquisaValoresFiscaisMateriaPrimaBeneficiamento(filter);
		
		// materia-prima vai para a primeira linha, beneficiamento para a ultima
		for (CustoFiscalProducaoMensalDTO custoFiscalProducaoMensalDTO : valoresFiscaisMateriaPrimaBeneficiamentos) {
			if(TipoCustoIntegradoFiscal.MATERIA_PRIMA == custoFiscalProducaoMensalDTO.getTipoCustoIntegradoFiscal()){
				quantidadesInformes.get(0).addValor(custoFiscalProducaoMensalDTO);
			} else if(TipoCustoIntegradoFiscal.BENEFICIAMENTO == custoFiscalProducaoMensalDTO.getTipoCustoIntegradoFiscal()){
				quantidadesInformes.get(quantidadesInformes.size() - 1).addValor(custoFiscalProducaoMensalDTO);
			}
		}
		
	}
	
}
