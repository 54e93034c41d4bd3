/*
 * Builds the cut-control report: it loads cut rows for the filter, then loads the production
 * orders (OPs) and supplier names for the OP ids found in those cuts. It converts each OP and cut
 * quantity to the filter's presentation unit before merging. geraLista merges cuts into one row
 * per cut date and OP, split into the "BA" and "CA" units. calcularTotaisEColunasCulatraEGrupao
 * then derives the averages and percentages, and the rows are sorted by date. getResultToReport
 * stores both unit fields, and the merge step depends on them being set first.
 * getResultToReportSubTipo fills supplier names on the sub-type view rows.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.ControleDeCorteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ControleCorteSubTipoView;
import com.belrifen.antara.industrial.ordemproducao.relatorio.ControleDeCorteFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ControleDeCorteDTO;
import com.belrifen.antara.industrial.ordemproducao.report.ControleDeCorteRepView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ControleDeCorteReportService {

	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;
	@Resource
	private ControleDeCorteDAO controleDeCorteDAO;
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Set by getResultToReport before any cut is merged; setQtPelaUnidadeMedida compares cut units
	 * against this and unidadeMedidaCabeca.
	 */
	private UnidadeMedida unidadeMedidaBarriga;

	private UnidadeMedida unidadeMedidaCabeca;

	/**
	 * Returns an empty list when no cuts match. Otherwise it returns one row per cut date and OP.
	 */
	public List<ControleDeCorteRepView> getResultToReport(ControleDeCorteFilter filter){
		List<ControleDeCorteRepView> result=new ArrayList<ControleDeCorteRepView>();
		// Fails with a BusinessRuleException if either unit code is not registered, before any
		// query runs.
		this.unidadeMedidaBarriga = buscaUnidadeMedida("BA");
		this.unidadeMedidaCabeca = buscaUnidadeMedida("CA");
		
		filter.setUnidadeMedidaBarriga(this.unidadeMedidaBarriga);
		filter.setUnidadeMedidaCabeca(this.unidadeMedidaCabeca);
		
		List<ControleDeCorteDTO> listFromCortes = this.controleDeCorteDAO.buscaCortesParaControleDeCorte(filter);
		
		if (CollectionsUtil.isNotEmpty(listFromCortes)){
			// Only OPs that have at least one matching cut are loaded, so every cut can find its
			// OP in listFromOPs.
			Set<Integer> idsOps = buscaIdsOps(listFromCortes);
			
			List<ControleDeCorteDTO> listFromOPs = this.controleDeCorteDAO.buscaOrdensProducoesParaControleDeCorte(idsOps);
			
			HashMap<Integer,StringBuffer> mapFornecedores = this.controleDeCorteDAO.buscaFornecedoresPelaRastreabilidade(idsOps);
			
			// Both lists are converted before merging, so the OP averages and the summed cut
			// quantities use the same presentation unit.
			converteQuantidades(listFromOPs, filter);
			
			converteQuantidades(listFromCortes, filter);
			
			result= geraListaControleDeCorte(listFromOPs,listFromCortes,mapFornecedores);
		}
		
		return  result;
	}

	private List<ControleDeCorteRepView> geraListaControleDeCorte(List<ControleDeCorteDTO> listFromOPs, List<ControleDeCorteDTO> listFromCortes,HashMap<Integer , StringBuffer> mapFornecedores) {
		List<ControleDeCorteRepView> result = geraLista(listFromOPs, listFromCortes, mapFornecedores);
		
		// Runs before sorting, and each row is independent, so the order of these two steps does
		// not change the values.
		calcularTotaisEColunasCulatraEGrupao(result);
		
		ordenaListaPorData(result);
		return result;
	}

	/**
	 * Needed because geraLista returns HashMap values in no defined order. Collections.sort is
	 * stable, so rows with the same date keep their relative order.
	 */
	private void ordenaListaPorData(List<ControleDeCorteRepView> result) {
		Collections.sort(result, new Comparator<ControleDeCorteRepView>(){
			public int compare(ControleDeCorteRepView o1, ControleDeCorteRepView o2) {
				return o1.getDtCorte().compareTo(o2.getDtCorte());
			}
		});
	}

	/**
	 * The checks run in dependency order. The culatra average is the OP average minus the cabeca
	 * average: OP 120/10=12 and cabeca 30/10=3 give 9, or 75%. The grupao average is culatra minus
	 * barriga: barriga 4 gives 5, or about 41.67%. Each percentage is divided by the OP average
	 * and scaled to 8 decimals.
	 */
	private void calcularTotaisEColunasCulatraEGrupao(List<ControleDeCorteRepView> list) {
		for (ControleDeCorteRepView repView : list) {
			if (repView.getQtGerencialBarriga() !=null && repView.getQtPrincipalBarriga() !=null){
				repView.setMediaBarriga(DecimalUtil.dividir(repView.getQtGerencialBarriga(), repView.getQtPrincipalOp(),8));
				repView.setPeBarriga(DecimalUtil.multiplicar(DecimalUtil.dividir(repView.getMediaBarriga(), repView.getMediaOP(),8),100d,8));
			}
			if (repView.getQtGerencialCabeca() !=null && repView.getQtPrincipalCabeca() !=null){
				repView.setMediaCabeca(DecimalUtil.dividir(repView.getQtGerencialCabeca(), repView.getQtPrincipalCabeca(),8));
				repView.setPeCabeca(DecimalUtil.multiplicar(DecimalUtil.dividir(repView.getMediaCabeca(), repView.getMediaOP(),8),100d,8));
			}
			if (repView.getMediaCabeca() !=null){
				repView.setMediaCulatra(DecimalUtil.subtrair(repView.getMediaOP(), repView.getMediaCabeca(), 8));
				repView.setPeCulatra(DecimalUtil.multiplicar(DecimalUtil.dividir(repView.getMediaCulatra(), repView.getMediaOP(),8),100d,8));
			}
			// A non-null cabeca average guarantees the culatra average was set above, so the
			// subtraction has both operands.
			if (repView.getMediaBarriga() !=null && repView.getMediaCabeca() !=null){
				repView.setMediaGrupao(DecimalUtil.subtrair(repView.getMediaCulatra(), repView.getMediaBarriga(),8));
				repView.setPeGrupao(DecimalUtil.multiplicar(DecimalUtil.dividir(repView.getMediaGrupao(), repView.getMediaOP(),8),100d,8));
			}
		}
	}

	/**
	 * Cuts sharing a key accumulate into the same row. OP data and suppliers are copied only when
	 * a key is first seen.
	 */
	private List<ControleDeCorteRepView> geraLista(List<ControleDeCorteDTO> listFromOPs, List<ControleDeCorteDTO> listFromCortes, HashMap<Integer, StringBuffer> mapFornecedores) {
		Map<String, ControleDeCorteRepView> map = new HashMap<String,ControleDeCorteRepView>();
		ControleDeCorteRepView repView=null;
		for (ControleDeCorteDTO controleCorte : listFromCortes) {
			String key = geraChave(controleCorte);
			
			if ((repView=map.get(key)) ==null){
				ControleDeCorteDTO controleCorteOP = buscaInformacaoOP(listFromOPs, controleCorte.getIdOP());
				repView = new ControleDeCorteRepView();
				repView.setDtCorte(controleCorte.getDtCorte());
				repView.setCdUnidadeMedida(controleCorteOP.getUnidadeMedidaGer().getCdUnidadeMedida());
				// The OP average is the gerencial quantity over the principal quantity, already in
				// the presentation unit.
				repView.setMediaOP(DecimalUtil.dividir(controleCorteOP.getQtGerencial(), controleCorteOP.getQtPrincipal(), 8));
				repView.setQtPrincipalOp(controleCorteOP.getQtPrincipal());
				repView.setNrOrdemProducao(controleCorteOP.getNrOrdemProducaoFormatted());
				setFornecedores(repView,controleCorte.getIdOP(),mapFornecedores);
			}
			
			setQtPelaUnidadeMedida(repView,controleCorte);
			
			// Re-putting an existing key stores the same object, so this only has an effect for
			// new rows.
			map.put(key, repView);
		}
		return new ArrayList<ControleDeCorteRepView>(map.values());
	}

	private void setFornecedores(ControleDeCorteRepView repView, Integer idOP, HashMap<Integer, StringBuffer> mapFornecedores) {
		StringBuffer buffer = mapFornecedores.get(idOP);
		if (buffer !=null){
			repView.setNmFornecedores(buffer.toString());
		}
	}

	/**
	 * The key is the cut date text followed by the OP id padded to 15 digits; for example, id 42
	 * becomes "000000000000042". The padding keeps the date text separate from the id.
	 */
	private String geraChave(ControleDeCorteDTO controleCorte) {
		StringBuilder builder = new StringBuilder();
		builder.append(controleCorte.getDtCorte());
		builder.append(StringUtils.leftPad(controleCorte.getIdOP().toString(), 15, '0'));
		return builder.toString();
	}

	/**
	 * Cuts whose unit is neither barriga nor cabeca add nothing. A null total starts from 0 before
	 * the sum.
	 */
	private void setQtPelaUnidadeMedida(ControleDeCorteRepView repView,
			ControleDeCorteDTO controleCorte) {
		if (controleCorte.getUnidadeMedida().getIdUnidadeMedida().equals(this.unidadeMedidaBarriga.getIdUnidadeMedida())){
			repView.setQtPrincipalBarriga(DecimalUtil.somar(repView.getQtPrincipalBarriga()==null?0d:repView.getQtPrincipalBarriga(),controleCorte.getQtPrincipal(),8));
			repView.setQtGerencialBarriga(DecimalUtil.somar(repView.getQtGerencialBarriga()==null?0d:repView.getQtGerencialBarriga(),controleCorte.getQtGerencial(),8));
		} else if (controleCorte.getUnidadeMedida().getIdUnidadeMedida().equals(this.unidadeMedidaCabeca.getIdUnidadeMedida())){
			repView.setQtPrincipalCabeca(DecimalUtil.somar(repView.getQtPrincipalCabeca()==null?0d:repView.getQtPrincipalCabeca(), controleCorte.getQtPrincipal(),8));
			repView.setQtGerencialCabeca(DecimalUtil.somar(repView.getQtGerencialCabeca()==null?0d:repView.getQtGerencialCabeca(),controleCorte.getQtGerencial(),8));
		}
	}

	/**
	 * Linear search; returns null when no OP has that id.
	 */
	private ControleDeCorteDTO buscaInformacaoOP(
			List<ControleDeCorteDTO> listFromOPs, Integer idOP) {
		for (ControleDeCorteDTO controleDeCorteDTO : listFromOPs) {
			if (controleDeCorteDTO.getIdOP().equals(idOP)){
				return controleDeCorteDTO;
			}
		}
		return null;
	}

	private void converteQuantidades(List<ControleDeCorteDTO> listFromOPs,
			ControleDeCorteFilter filter) {
		for (ControleDeCorteDTO controleDeCorteDTO : listFromOPs) {
			controleDeCorteDTO.setQtGerencial(converteSeNecessario(controleDeCorteDTO,filter.getUnidadeMedidaApresentacao()));
		}
	}

	/**
	 * Returns the quantity unchanged when the units match. Otherwise it converts the quantity and
	 * also switches the DTO's gerencial unit to the target unit. If no conversion factor exists
	 * between the units, the whole report fails and the message names the OP.
	 */
	private Double converteSeNecessario(
			ControleDeCorteDTO controleDeCorteDTO, UnidadeMedida unidadeMedidaApresentacao) {
		
		Double qtConvertido = controleDeCorteDTO.getQtGerencial();
		
		UnidadeMedida unidadeMedidaOriginal = controleDeCorteDTO.getUnidadeMedidaGer();
		
		if (!unidadeMedidaOriginal.getIdUnidadeMedida().equals(unidadeMedidaApresentacao.getIdUnidadeMedida())){
			
			if (this.fatorConversaoBO.existeFatorConversao(unidadeMedidaOriginal, unidadeMedidaApresentacao)){
				qtConvertido = this.fatorConversaoBO.converteValor(unidadeMedidaOriginal,unidadeMedidaApresentacao,qtConvertido);
				controleDeCorteDTO.setUnidadeMedidaGer(unidadeMedidaApresentacao);
			} else {
				throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),new String[] { unidadeMedidaOriginal.getCdUnidadeMedida(), unidadeMedidaApresentacao.getCdUnidadeMedida()})+" "+DefaultMessages.get("PARA")+"OP " + controleDeCorteDTO.getNrOrdemProducaoFormatted());
			}
		}
		
		return qtConvertido ;
	}

	private Set<Integer> buscaIdsOps(List<ControleDeCorteDTO> listFromOPs) {
		Set<Integer> ids = new HashSet<Integer>();
		for (ControleDeCorteDTO controleDeCorteDTO : listFromOPs) {
			ids.add(controleDeCorteDTO.getIdOP());
		}
		return ids;
	}

	private UnidadeMedida buscaUnidadeMedida(String cdUnidadeMedida) {
		UnidadeMedida unidadeMedida = this.unidadeMedidaBO.get(cdUnidadeMedida);
		if (unidadeMedida ==null){
			throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_UNIDADE_MEDIDA_COM_O_CODIGO")+": "+cdUnidadeMedida);
		}
		return unidadeMedida;
	}

	/**
	 * Always presents sub-type quantities in "CA". Rows without suppliers get an empty string
	 * instead of null.
	 */
	public List<ControleCorteSubTipoView> getResultToReportSubTipo(ControleDeCorteFilter filter) {
		filter.setUnidadeMedidaApresentacao(buscaUnidadeMedida("CA"));
		List<ControleCorteSubTipoView> list = this.controleDeCorteDAO.buscaCortesParaControleSubTipo(filter);
		if (CollectionsUtil.isNotEmpty(list)){
			Set<Integer> buscaIdsOpsView = buscaIdsOpsView(list);
			HashMap<Integer, StringBuffer> fornecedores = this.controleDeCorteDAO.buscaFornecedoresPelaRastreabilidade(buscaIdsOpsView);
			StringBuffer forn;
			for (ControleCorteSubTipoView view : list) {
				if ((forn = fornecedores.get(view.getIdOrdemProducao())) !=null){
					view.setNmFornecedores(forn.toString());
				} else {
					view.setNmFornecedores("");
				}
			}
		}
		return list;
	}

	private Set<Integer> buscaIdsOpsView(List<ControleCorteSubTipoView> list) {
		Set<Integer> ids = new HashSet<Integer>();
		for (ControleCorteSubTipoView view : list) {
			ids.add(view.getIdOrdemProducao());
		}
		return ids;
	}

}
