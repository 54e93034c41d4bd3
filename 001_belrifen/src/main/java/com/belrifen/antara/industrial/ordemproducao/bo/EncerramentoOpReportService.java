/*
 * Builds the data behind production-order closing reports: lists of closed orders with per-group
 * quantity totals, a stock variant converted to the filter's units, and detailed closing views for
 * one or more orders. The detailed entry points store their filter in the filter field, run the
 * DAO search for the order views, then load defects, size rows, class-size rows and traceability
 * for the same order ids. Each view then takes the entries of its own order. Class, size and
 * estado pele details are looked up per product code, with a placeholder detail when none is
 * found. Class-size rows also receive percentages, a sale tariff converted between economic
 * indexes, and a purchase price and fabrication cost taken from the lots traced to the order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOpReportDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoEstoqueFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoEstoqueRepDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.dto.ResumoDetalheDTO;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeEncerramentoView;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeView;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.ItemEncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeMateriaPrimaOPService;
import com.belrifen.antara.materiais.comprascouro.bo.TarifaCompraBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.chart.Chart;
import com.belrifen.antara.util.compartilhado.chart.ValoresChart;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;

import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.swing.ImageIcon;

import org.joda.time.LocalDate;

/**
 * Its only non-injected state is the filter field, which each detailed report entry point
 * overwrites before calling the helpers that read it. The four injected collaborators supply the
 * report queries, unit conversions and regularization percentages.
 */
@AntaraService("EncerramentoOpReportService")
public class EncerramentoOpReportService implements Serializable {

    /**
     * Source of the report queries made here, from the closed-order searches to product details,
     * printing parameters, closing items and lot traceability.
     */
    @Resource
    private EncerramentoOpReportDAO encerramentoOpReportDAO;
    
    /**
     * Converts quantities between unit ids for the stock report, the class-size rows and the
     * closing quantities read by consultaClasseTamanhoPorEncerramento.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Only consulted by retornaPeRegularizacaoMedida, once per closing view.
     */
    @Resource
    private OrdemProducaoReportBO ordemProducaoReportBO;

    /**
     * Supplies the traceability rows that reportEncerramentoOpFase1Frm_QueryHaas attaches as
     * cabecalhoFase2 and, after grouping, as cabecalhoFase3.
     */
    @Resource
	private RastreabilidadeMateriaPrimaOPService rastreabilidadeMateriaPrimaOPService;

    /**
     * Set by each detailed report entry point and read later by the chart, placeholder,
     * printing-parameter and class-size helpers for messages, company and economic indexes. Any
     * new caller of those helpers must assign it first.
     */
    private EncerramentoOpReportFilter filter; 

    /**
     * The DAO returns the closed rows. Closing values are then copied onto them by item id, and
     * group totals are written onto one row per client, representative and artigo group. The list
     * returned is the DAO's own instance, with its rows changed in place.
     */
    public List<OrdemProducaoRepDTO> reportEncerramentoOrdemProducao(OrdemProducaoFilter filter) throws AntaraException{
		List<OrdemProducaoRepDTO> result = encerramentoOpReportDAO.searchOpEncerradas(filter);
		searchValoresEncerramentos(result, filter);
		calculaTotais(result);
		return result;
    }
    
    /**
     * Each row's principal and managerial quantities are converted to the filter's units before
     * the totals are computed, so the totals are in those units too. The list returned is the
     * instance the DAO gave.
     */
    public List<OrdemProducaoEstoqueRepDTO> reportEncerramentoOrdemProducaoEstoque(OrdemProducaoEstoqueFilter filter) throws AntaraException{
    	List<OrdemProducaoEstoqueRepDTO> list = encerramentoOpReportDAO.searchOpEncerradasEstoque(filter);
    	for(OrdemProducaoEstoqueRepDTO opDto: list) {
    		calculaValoresEncerramentoEstoque(opDto, filter);
    	}
		return calculaTotaisEstoque(list);
    }

	/**
	 * Groups rows by buildKeyEstoque and, inside each group in list order, adds up only the last
	 * row of every run of equal classe. The sums go onto the first row that was counted. Example:
	 * a group with classes A, A, B holding qtPrincipal 5, 7, 3 skips the first A, counts the
	 * second A and the B, and writes 10 as totalQtPrincipal on the second A. The other rows keep
	 * whatever totals they already had.
	 */
	private List<OrdemProducaoEstoqueRepDTO> calculaTotaisEstoque(
			List<OrdemProducaoEstoqueRepDTO> list) {
		Map<String, List<OrdemProducaoEstoqueRepDTO>> hash = new HashMap<String, List<OrdemProducaoEstoqueRepDTO>>();
		
		for(OrdemProducaoEstoqueRepDTO dto : list){
			List<OrdemProducaoEstoqueRepDTO>  listDtos = (hash.get(buildKeyEstoque(dto)) == null ? new ArrayList<OrdemProducaoEstoqueRepDTO>() : hash.get(buildKeyEstoque(dto)));
			listDtos.add(dto);
			hash.put(buildKeyEstoque(dto), listDtos);
		}
		
		for(List<OrdemProducaoEstoqueRepDTO> listDtos : hash.values()){
			Double totalQtPrincipal  = new Double(0);
			Double totalQtGerencial  = new Double(0);
			// Every group holds at least one row, and its last row always passes the test below,
			// so repDTO is set before the setters after the loop run.
			OrdemProducaoEstoqueRepDTO repDTO = null;
			for(OrdemProducaoEstoqueRepDTO dto : listDtos){
				
			    OrdemProducaoEstoqueRepDTO tempDto = null;
				// A row counts when it is last in its group, or when it has a classe and the next
				// row's classe differs. A row with a null classe that is not last is never
				// counted.
				if((listDtos.indexOf(dto) == (listDtos.size()-1)) || (dto.getClasse() != null && (tempDto = listDtos.get(listDtos.indexOf(dto)+1)).getClass() != null && !dto.getClasse().equals(tempDto.getClasse()))){
					if(repDTO == null){
						repDTO = dto;
					}
					// The quantities are unboxed here, so a counted row needs non-null qtPrincipal
					// and qtGerencial.
					totalQtPrincipal+= dto.getQtPrincipal();
					totalQtGerencial+= dto.getQtGerencial();
				}
			}
			repDTO.setTotalQtPrincipal(totalQtPrincipal);
			repDTO.setTotalQtGerencial(totalQtGerencial);
		}	
		return list;
	}

	/**
	 * Conversion runs only when the row's unit id differs from the target unit id in the filter.
	 * Both filter units must be set, and converteValores maps the quantity from the row's unit to
	 * the filter's.
	 */
	private void calculaValoresEncerramentoEstoque(
			OrdemProducaoEstoqueRepDTO opDto, OrdemProducaoEstoqueFilter filter) {
		if(!opDto.getIdUnMedida().equals(filter.getUnMedida().getIdUnidadeMedida())){
            opDto.setQtPrincipal(fatorConversaoBO.converteValores(opDto.getIdUnMedida(),filter.getUnMedida().getIdUnidadeMedida(), opDto.getQtPrincipal()));			
		}
		if(!opDto.getIdUnMedidaGer().equals(filter.getUnMedidaGer().getIdUnidadeMedida())){
            opDto.setQtGerencial(fatorConversaoBO.converteValores(opDto.getIdUnMedidaGer(),filter.getUnMedidaGer().getIdUnidadeMedida(), opDto.getQtGerencial()));			
		}
	}

	/**
	 * valoresEncerramentos stays empty when result is empty, so the DAO is not asked. Otherwise it
	 * is queried once with all distinct item ids. Each row then takes the valorEncerramento of a
	 * value row with the same idItemEncerramentoOP, and the last such match wins. Rows without a
	 * match keep their current value.
	 */
	private void searchValoresEncerramentos(List<OrdemProducaoRepDTO> result, OrdemProducaoFilter filter) {
		List<OrdemProducaoRepDTO> valoresEncerramentos = new ArrayList<OrdemProducaoRepDTO>();
		
		if(CollectionsUtil.isNotEmpty(result)){
			valoresEncerramentos = encerramentoOpReportDAO.searchValoresEncerramentos(filter, extractIdsItensEncerramentos(result)); 
		}
		for(OrdemProducaoRepDTO dto: result){
			for(OrdemProducaoRepDTO valorDto: valoresEncerramentos){
				if(dto.getIdItemEncerramentoOP().equals(valorDto.getIdItemEncerramentoOP())){
					dto.setValorEncerramento(valorDto.getValorEncerramento());
				}
			}
		}
	}

	/**
	 * A set keeps each item id once, even when several report rows share it, so the value query
	 * receives distinct ids.
	 */
	private Set<Integer> extractIdsItensEncerramentos(List<OrdemProducaoRepDTO> result) {
		Set<Integer> idsItensEncerramentos = new HashSet<Integer>();
		for(OrdemProducaoRepDTO dto: result){
			idsItensEncerramentos.add(dto.getIdItemEncerramentoOP());
		}
		return idsItensEncerramentos;
	}

	/**
	 * Uses the same grouping and counting rule as calculaTotaisEstoque, written with an early
	 * continue. A row is skipped unless it is last in its group or has a non-null classe that
	 * differs from the next row's. Example: classes null, A, A, B skip the null row and the first
	 * A, count the second A and the B, and store both sums on the second A.
	 */
	private List<OrdemProducaoRepDTO> calculaTotais(List<OrdemProducaoRepDTO> list) {
		Map<String, List<OrdemProducaoRepDTO>> hash = new HashMap<String, List<OrdemProducaoRepDTO>>();
		
		for(OrdemProducaoRepDTO dto : list){
			List<OrdemProducaoRepDTO>  listDtos = (hash.get(buildKey(dto)) == null ? new ArrayList<OrdemProducaoRepDTO>() : hash.get(buildKey(dto)));
			listDtos.add(dto);
			hash.put(buildKey(dto), listDtos);
		}
		
		for(List<OrdemProducaoRepDTO> listDtos : hash.values()){
			Double totalQtPrincipal  = new Double(0);
			Double totalQtGerencial  = new Double(0);
			OrdemProducaoRepDTO repDTO = null;
			for(OrdemProducaoRepDTO dto : listDtos){
				
				if((listDtos.indexOf(dto) != (listDtos.size()-1)) && (dto.getClasse() == null || dto.getClasse().equals(listDtos.get(listDtos.indexOf(dto)+1).getClasse()))){
					continue;
				}

				if(repDTO == null){
					repDTO = dto;
				}
				totalQtPrincipal+= dto.getQtPrincipal();
				totalQtGerencial+= dto.getQtGerencial();
			}
			repDTO.setTotalQtPrincipal(totalQtPrincipal);
			repDTO.setTotalQtGerencial(totalQtGerencial);
		}	
		return list;
	}

	/**
	 * Concatenates the three fields with no separator, and a null field contributes the text null.
	 * Rows whose concatenations are equal share one totals group.
	 */
	private String buildKey(OrdemProducaoRepDTO dto) {
		return dto.getNmCliente() + dto.getNmRepresentante() + dto.getArtigo();
	}

	/**
	 * Same key rule as buildKey, applied to the stock DTO.
	 */
	private String buildKeyEstoque(OrdemProducaoEstoqueRepDTO dto) {
		return dto.getNmCliente() + dto.getNmRepresentante() + dto.getArtigo();
	}

	/**
	 * Returns the DAO's movement rows for one closing id unchanged.
	 */
	public List<ItemEncerramentoOpView> reportMovimentoEncerramentoOp(Integer enopIdEncerramentoOP) throws AntaraException {
		List<ItemEncerramentoOpView> list = encerramentoOpReportDAO.searchMovimentoEncerramentoOp(enopIdEncerramentoOP);
		return list;
	}

	/**
	 * Loads messages for the request's locale when a request context exists, and the default
	 * bundle otherwise, then restricts the filter to the single order of filter.encerramentoOP.
	 * The four supporting lists are fetched even when the order search returns nothing. Each view
	 * takes the entries of its own order, and those entries are removed from the shared lists, so
	 * if an order id repeats across views only the first view gets them.
	 */
	public List<EncerramentoOpView> reportEncerramentoOpFase1Haas_Query(EncerramentoOpReportFilter filter) throws AntaraException {
		// Must come before every helper below, because the charts, placeholder details, printing
		// parameters and tariff lookups all read this field.
		this.filter = filter;
		if(Request.getCurrentContext() != null) {
			filter.setMessages(DefaultMessages.getResource(Request.getCurrentContext().getLocale()));
		} else {
			filter.setMessages(DefaultMessages.getResource());
		}
		// The filter must carry an encerramentoOP with an ordemProducao. The resulting list holds
		// just that id.
		List<Integer> listIdsOrdensProducoes = transformToListIdsOrdensProducoes(filter.getEncerramentoOP().getOrdemProducao().getIdOrdemProducao());
		// The id list is stored on the filter before the search, which receives the whole filter.
		filter.setListIdsOrdensProducoes(listIdsOrdensProducoes);
		List<EncerramentoOpView> list = encerramentoOpReportDAO.searchEncerramentoOpFase1(filter);
		List<OpDefeitoImpressaoOp> listDefeitos = retornaOpDefeitos(listIdsOrdensProducoes);
		List<EncerramentoOpDetalheView> listTamanhos = retornaTamanho(listIdsOrdensProducoes);
        List<ClasseTamanhoImpressaoOp> listClassesTamanhos = retornaListaClasseTamanho(listIdsOrdensProducoes);
        List<AberturaOpRastreabilidadeView> listRastreabilidades = retornaListaAberturaOpRastreabilidade(listIdsOrdensProducoes);
	    if(list != null && list.size() > 0){
			for(EncerramentoOpView encerramentoOpView: list){
				adicionaDefeitos(listDefeitos, encerramentoOpView);
				 adicionaRastreabilidades(listRastreabilidades, encerramentoOpView);
				adicionaTamanhos(listTamanhos, encerramentoOpView);
				 adicionaClassesTamanhos(listClassesTamanhos, encerramentoOpView);
				 // One regularization lookup per view, made through ordemProducaoReportBO.
				 encerramentoOpView.setPeRegularizacaoMedida(retornaPeRegularizacaoMedida(encerramentoOpView.getOrprIdOrdemProducao()));
			}
		}
		return list;
	}

	/**
	 * Moves every traceability row whose order id matches the view onto the view, creating the
	 * view's list on first use. It then copies the supplier name and observation from the row with
	 * the largest rastPeLoteExpediente. Ties keep the earlier row because the comparison is
	 * strict, and the compared values are unboxed, so they must be non-null.
	 */
	private void adicionaRastreabilidades(List<AberturaOpRastreabilidadeView> listRastreabilidades, EncerramentoOpView encerramentoOpView) {
		if(listRastreabilidades != null && listRastreabilidades.size() > 0){
			List<AberturaOpRastreabilidadeView> listRastreabilidadesREMOVER = new ArrayList<AberturaOpRastreabilidadeView>();
			for(AberturaOpRastreabilidadeView classeTamanho: listRastreabilidades){
				// Ids are compared through toString, so equal numbers match whatever their boxed
				// types are. Both ids must be non-null.
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(classeTamanho.getOrprIdOrdemProducao().toString())){
					if(encerramentoOpView.getRastreabilidades() == null){
						encerramentoOpView.setRastreabilidades(new ArrayList<AberturaOpRastreabilidadeView>());
					}
					encerramentoOpView.getRastreabilidades().add(classeTamanho);
					listRastreabilidadesREMOVER.add(classeTamanho);
				}
			}
			
			// Runs over all rows on the view, including any attached by an earlier call, so the
			// majority supplier reflects all of them.
			if(CollectionsUtil.isNotEmpty(encerramentoOpView.getRastreabilidades())){
				AberturaOpRastreabilidadeView maiorRastreabilidade = null;
				for(AberturaOpRastreabilidadeView aberturaOpRastreabilidadeView : encerramentoOpView.getRastreabilidades()){
					if(maiorRastreabilidade == null || aberturaOpRastreabilidadeView.getRastPeLoteExpediente() > maiorRastreabilidade.getRastPeLoteExpediente()){
						maiorRastreabilidade = aberturaOpRastreabilidadeView;
					}
				}
				encerramentoOpView.setTxObservacaoFornecedorMajoritario(maiorRastreabilidade.getPefoTxObservacao());
				encerramentoOpView.setNmFornecedorMajoritario(maiorRastreabilidade.getPefoNmFantasia());
			}
			
			// Removal happens after the loop so the list is not modified while it is being
			// iterated. Later views then do not receive these rows.
			listRastreabilidades.removeAll(listRastreabilidadesREMOVER);
		}
	}

	/**
	 * Moves the class-size rows of the view's order onto the view and removes them from the shared
	 * list. No value is derived here.
	 */
	private void adicionaClassesTamanhos(List<ClasseTamanhoImpressaoOp> listClassesTamanhos, EncerramentoOpView encerramentoOpView) {
		if(listClassesTamanhos != null && listClassesTamanhos.size() > 0){
			List<ClasseTamanhoImpressaoOp> listClassesTamanhosREMOVER = new ArrayList<ClasseTamanhoImpressaoOp>();
			for(ClasseTamanhoImpressaoOp classeTamanho: listClassesTamanhos){
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(classeTamanho.getOrprIdOrdemProducao().toString())){
					if(encerramentoOpView.getClassesTamanhos() == null){
						encerramentoOpView.setClassesTamanhos(new ArrayList<ClasseTamanhoImpressaoOp>());
					}
					encerramentoOpView.getClassesTamanhos().add(classeTamanho);
					listClassesTamanhosREMOVER.add(classeTamanho);
				}
			}
			listClassesTamanhos.removeAll(listClassesTamanhosREMOVER);
		}
	}

	/**
	 * Same move-and-remove pattern as adicionaClassesTamanhos, applied to the size rows.
	 */
	private void adicionaTamanhos( List<EncerramentoOpDetalheView> listTamanhos, EncerramentoOpView encerramentoOpView) {
		if(listTamanhos != null && listTamanhos.size() > 0){
			List<EncerramentoOpDetalheView> listTamanhosREMOVER = new ArrayList<EncerramentoOpDetalheView>();
			for(EncerramentoOpDetalheView tamanho: listTamanhos){
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(tamanho.getOrprIdOrdemProducao().toString())){
					if(encerramentoOpView.getTamanhos() == null){
						encerramentoOpView.setTamanhos(new ArrayList<EncerramentoOpDetalheView>());
					}
					encerramentoOpView.getTamanhos().add(tamanho);
					listTamanhosREMOVER.add(tamanho);
				}
			}
			listTamanhos.removeAll(listTamanhosREMOVER);
		}
	}

	/**
	 * Same move-and-remove pattern, applied to defects, matched on the defect's
	 * getIdOrdemProducao.
	 */
	private void adicionaDefeitos(List<OpDefeitoImpressaoOp> listDefeitos, EncerramentoOpView encerramentoOpView) {
		if(listDefeitos != null && listDefeitos.size() > 0){
			List<OpDefeitoImpressaoOp> listDefeitosREMOVER = new ArrayList<OpDefeitoImpressaoOp>();
			for(OpDefeitoImpressaoOp defeito: listDefeitos){
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(defeito.getIdOrdemProducao().toString())){
					if(encerramentoOpView.getDefeitos() == null){
						encerramentoOpView.setDefeitos(new ArrayList<OpDefeitoImpressaoOp>());
					}
					encerramentoOpView.getDefeitos().add(defeito);
					listDefeitosREMOVER.add(defeito);
				}
			}
			listDefeitos.removeAll(listDefeitosREMOVER);
		}
	}

	/**
	 * Defects for all listed orders come from one query. adicionaDefeitos later splits them per
	 * view.
	 */
	private List<OpDefeitoImpressaoOp> retornaOpDefeitos(List<Integer> listIdsOrdensProducoes) throws AntaraException{
		List<OpDefeitoImpressaoOp> listDefeitos = encerramentoOpReportDAO.searchOpDefeitos(listIdsOrdensProducoes);
		return listDefeitos;
	}

	/**
	 * Builds the size rows in stages. Opening items get their size detail. Closing items get size
	 * and class details and are merged per class-size key. The merged rows feed the class and size
	 * charts. Finally the rows are regrouped by size and joined with the opening items. Every
	 * returned row carries images of both charts, so all rows show the same charts.
	 */
	private List<EncerramentoOpDetalheView> retornaTamanho(List<Integer> listIdsOrdensProducoes) throws AntaraException {
		// Only the size lookup runs on the opening items, because agrupaAberturasPorTamanho keys
		// them by size code alone.
		List<ClasseTamanhoImpressaoOp> movimentosAberturas = encerramentoOpReportDAO.retornaItemAberturaOP(listIdsOrdensProducoes);
        alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(movimentosAberturas);
		List<EncerramentoOpDetalheView> movimentosEncerramentos = encerramentoOpReportDAO.queryEncerramentoOpEncerramento(listIdsOrdensProducoes);
		// 88 goes in the size slot and 60 in the class slot. These are the same ids the other size
		// and class lookups in this class use.
		List<EncerramentoOpDetalheView> encerramentos = 
		        alimentaDetalheFromEncerramentoOp(
		                movimentosEncerramentos, 
		                new Integer(88), 
		                new Integer(60));
		encerramentos = agrupaEncerramentos(encerramentos);
		// Total closing quantity across all merged rows. It is the denominator for both chart
		// percentages.
		int somaPelesClassificacao = calculaSomaPelesEncerramento(encerramentos);
       
        Chart chartClasse =
                criaChartClasseHaas(
                        somaPelesClassificacao,
                        insereResumoClasse(encerramentos, somaPelesClassificacao));
        Chart chartTamanho =
                criaChartTamanhoHaas(
                        somaPelesClassificacao,
                        insereResumoTamanho(encerramentos, somaPelesClassificacao));

        // Regrouping replaces the class-size rows with one row per size code, so the returned list
        // no longer separates classes.
        encerramentos = agrupaAberturasPorTamanho(encerramentos, movimentosAberturas);
        for (EncerramentoOpDetalheView object : encerramentos) {
            // renderImage is called for each row and each chart, so the rendering work grows with
            // the number of rows.
            object.setChartClasse(new ImageIcon(chartClasse.renderImage()));
            object.setChartTamanho(new ImageIcon(chartTamanho.renderImage()));
        }
        
		return encerramentos;
	}
	
	/**
	 * Keeps the first view seen for each chaveClasseTamanho and folds later ones into it with
	 * updateSumIeopQuantidade, which changes that first view. The result is sorted by the key
	 * string, so the chart inputs have a stable order.
	 */
	private List<EncerramentoOpDetalheView> agrupaEncerramentos(
            List<EncerramentoOpDetalheView> encerramentos) {
        Map<String, EncerramentoOpDetalheView> map = new HashMap<String, EncerramentoOpDetalheView>();
        for (EncerramentoOpDetalheView view : encerramentos) {
            if (!map.containsKey(view.getChaveClasseTamanho())) {
                map.put(view.getChaveClasseTamanho(), view);
            } else {
                map.get(view.getChaveClasseTamanho()).updateSumIeopQuantidade(view);
            }
        }
        List<EncerramentoOpDetalheView> views = new ArrayList<EncerramentoOpDetalheView>(map.values());
        Collections.sort(views, new Comparator<EncerramentoOpDetalheView>() {
            public int compare(EncerramentoOpDetalheView o1, EncerramentoOpDetalheView o2) {
                return o1.getChaveClasseTamanho().compareTo(o2.getChaveClasseTamanho());
            }
        });
        return views;
    }
	
	/**
	 * Merges closing rows and opening items into one row per size code. Closing rows fold through
	 * updateSumIeopQuantidade. An opening item either creates a new row with
	 * createEncerramentoOpDetalheView or folds into the existing row with updateSumIaopQuantidade.
	 * Each row then gets its share of the opening and closing totals as a percentage, and the rows
	 * are sorted by size code.
	 */
	private List<EncerramentoOpDetalheView> agrupaAberturasPorTamanho(
            List<EncerramentoOpDetalheView> encerramentos,
            List<ClasseTamanhoImpressaoOp> aberturas) {
        
        // Both totals are taken before the merge, over the inputs as received.
        int somaPelesAbertura = calculaSomaPelesAbertura(aberturas);
        int somaPelesEncerramento = calculaSomaPelesEncerramento(encerramentos);
        Map<String, EncerramentoOpDetalheView> mapTamanhos = new HashMap<String, EncerramentoOpDetalheView>();
        for (EncerramentoOpDetalheView view : encerramentos) {
            if (!mapTamanhos.containsKey(view.getTamaCdDetalheCaracteristica())) {
                mapTamanhos.put(view.getTamaCdDetalheCaracteristica(), view);
            } else {
                mapTamanhos.get(view.getTamaCdDetalheCaracteristica()).updateSumIeopQuantidade(view);
            }
        }
        for (ClasseTamanhoImpressaoOp view : aberturas) {
            if (!mapTamanhos.containsKey(view.getTamanho().getCdDetalheCaracteristica())) {
                mapTamanhos.put(view.getTamanho().getCdDetalheCaracteristica(), view.createEncerramentoOpDetalheView());
            } else {
                mapTamanhos.get(view.getTamanho().getCdDetalheCaracteristica()).updateSumIaopQuantidade(view);
            }
        }
        List<EncerramentoOpDetalheView> views = new ArrayList<EncerramentoOpDetalheView>(mapTamanhos.values());
        for (EncerramentoOpDetalheView view : views) {
            // Divides to 4 decimals, multiplies by 100 and keeps 2 decimals. A zero total yields 0
            // instead of dividing. Example: 30 of 120 skins gives 0.25, then 25.00.
            view.setPeQuantidadeTamanhoAbertura(somaPelesAbertura == 0 ? 0d : DecimalUtil.multiplicar(DecimalUtil.dividir(view.getSumIaopQuantidade(), somaPelesAbertura, 4), 100d, 2).doubleValue());
            view.setPeQuantidadeTamanhoEncerramento(somaPelesEncerramento == 0 ? 0d : DecimalUtil.multiplicar(DecimalUtil.dividir(view.getSumIeopQuantidade(), somaPelesEncerramento, 4), 100d, 2).doubleValue());
        }
        Collections.sort(views, new Comparator<EncerramentoOpDetalheView>() {
            public int compare(EncerramentoOpDetalheView o1, EncerramentoOpDetalheView o2) {
                return o1.getTamaCdDetalheCaracteristica().compareTo(o2.getTamaCdDetalheCaracteristica());
            }
        });
        return views;
    }
	
	/**
	 * Adds the sumIeopQuantidade of every row through DecimalUtil.somar, with 0 as its first
	 * argument, and keeps the int value of each partial sum.
	 */
	private int calculaSomaPelesEncerramento(
            List<EncerramentoOpDetalheView> encerramentos) {
        int somaPelesEncerramento = 0;
        for (EncerramentoOpDetalheView object : encerramentos) {
            somaPelesEncerramento = DecimalUtil.somar(0, somaPelesEncerramento, object.getSumIeopQuantidade()).intValue();
        }
        return somaPelesEncerramento;
    }

    /**
     * Same summation as calculaSomaPelesEncerramento, over the opening items' sumIaopQuantidade.
     */
    private int calculaSomaPelesAbertura(List<ClasseTamanhoImpressaoOp> aberturas) {
        int somaPelesAbertura = 0;
        for (ClasseTamanhoImpressaoOp object : aberturas) {
            somaPelesAbertura = DecimalUtil.somar(0, somaPelesAbertura, object.getSumIaopQuantidade()).intValue();
        }
        return somaPelesAbertura;
    }

    /**
     * Looks up size and class details for the rows' product codes with one query per
     * characteristic id. Each row first gets a placeholder and then the matching detail; when
     * several details match a product, the last one in the query result wins. The enriched rows
     * are changed in place, and new views filled from them by BeanUtils.copy are returned.
     */
    private List<EncerramentoOpDetalheView> alimentaDetalheFromEncerramentoOp(
            List<EncerramentoOpDetalheView> encerramentos,
            Integer idCaracteristicaTamanho,
            Integer idCaracteristicaClasse) {
        // This first loop only gathers distinct product codes; the view it fills is not kept.
        Set<String> cdProdutos = new HashSet<String>();
        for (EncerramentoOpDetalheView encerramentoView : encerramentos) {
            EncerramentoOpDetalheView tamanhoView = new EncerramentoOpDetalheView();
            BeanUtils.copy(encerramentoView, tamanhoView);
            cdProdutos.add(tamanhoView.getProdCdProduto());
        }
        List<ProdutoDetalhe> produtosDetalhesTamanhos =
                encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristicaTamanho);
        List<ProdutoDetalhe> produtosDetalhesClasses =
                encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristicaClasse);
        
        for (EncerramentoOpDetalheView tamanhoView : encerramentos) {
            // A fresh placeholder is made for each row: code ZZZ, the NAO_ENCONTRADO message in
            // upper case, and order 999. Rows whose product has no detail keep these values and
            // are grouped under ZZZ.
            DetalheCaracteristica fake = criaDetalheFake();
            tamanhoView.setTamaCdDetalheCaracteristica(fake.getCdDetalheCaracteristica());
            tamanhoView.setTamaNmDetalheCaracteristica(fake.getNmDetalheCaracteristica());
            tamanhoView.setTamaNrOrdem(fake.getNrOrdem());
            tamanhoView.setClasCdDetalheCaracteristica(fake.getCdDetalheCaracteristica());
            tamanhoView.setClasNmDetalheCaracteristica(fake.getNmDetalheCaracteristica());
            for (ProdutoDetalhe detalhe : produtosDetalhesTamanhos) {
                if(detalhe.getProduto().getCdProduto().equals(tamanhoView.getProdCdProduto())){
                    tamanhoView.setTamaCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
                    tamanhoView.setTamaNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
                    tamanhoView.setTamaNrOrdem(detalhe.getDetalheCaracteristica().getNrOrdem());
                }
            }
            for (ProdutoDetalhe detalhe : produtosDetalhesClasses) {
                if(detalhe.getProduto().getCdProduto().equals(tamanhoView.getProdCdProduto())){
                    tamanhoView.setClasCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
                    tamanhoView.setClasNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
                }
            }
        }
        List<EncerramentoOpDetalheView> listReturn = new ArrayList<EncerramentoOpDetalheView>();
        for (EncerramentoOpDetalheView encerramentoView : encerramentos) {
            EncerramentoOpDetalheView tamanhoView = new EncerramentoOpDetalheView();
            BeanUtils.copy(encerramentoView, tamanhoView);
            listReturn.add(tamanhoView);
        }
        return listReturn;
    }
    
    /**
     * Vertical, non-3D bar chart with alpha 0 and Tahoma 20, titled with the TAMANHO message from
     * the filter's bundle.
     */
    private Chart criaChartTamanhoHaas(int somaPeles, List<ResumoDetalheDTO> listResumoDetalheDTO) {

        ValoresChart valoresChartTamanho = retornaPercentualValoresChartHaas(somaPeles, listResumoDetalheDTO);
        
        Chart chartTamanho = new Chart(valoresChartTamanho);
        chartTamanho.setTipo(Chart.TIPO_BAR);
        chartTamanho.setOrientacao(Chart.ORIENTACAO_VERTICAL);
        chartTamanho.setThreeDimension(false);
        chartTamanho.setAlpha(0.0f);
        chartTamanho.setFont(new Font("Tahoma", Font.PLAIN, 20));
        chartTamanho.setTitulo(filter.getMessages().getString("TAMANHO"));
        return chartTamanho;
    }

    /**
     * Same chart settings as criaChartTamanhoHaas, titled with the CLASSE message.
     */
    private Chart criaChartClasseHaas(int somaPeles, List<ResumoDetalheDTO> listResumoDetalheDTO) {

        ValoresChart valoresChartClasse = retornaPercentualValoresChartHaas(somaPeles, listResumoDetalheDTO);
        
        Chart chartClasse = new Chart(valoresChartClasse);
        chartClasse.setTipo(Chart.TIPO_BAR);
        chartClasse.setOrientacao(Chart.ORIENTACAO_VERTICAL);
        chartClasse.setThreeDimension(false);
        chartClasse.setAlpha(0.0f);
        chartClasse.setFont(new Font("Tahoma", Font.PLAIN, 20));
        chartClasse.setTitulo(filter.getMessages().getString("CLASSE"));
        return chartClasse;
    }

    /**
     * Turns each summary into a chart bar labelled with its name and valued as a percentage of
     * somaPeles. qtPeles times 100 is kept at 4 decimals, then divided by somaPeles to 2 decimals.
     * Example: 45 skins of 150 gives 4500 / 150 = 30.00. The bars follow the order of the list
     * given.
     */
    private ValoresChart retornaPercentualValoresChartHaas(int somaPeles, List<ResumoDetalheDTO> listResumoDetalheDTO) {
        ValoresChart valoresChart = new ValoresChart();
        for (ResumoDetalheDTO object : listResumoDetalheDTO) {
            Double percentual = DecimalUtil.dividir(DecimalUtil.multiplicar( object.getQtPeles(), 100d, 4), somaPeles, 2);
            String detalhe = object.getCdDetalhe();
            detalhe = object.getNmDetalhe();
            valoresChart.add(detalhe, percentual);
        }
        return valoresChart;
    }
    
    /**
     * Sums closing quantities per size code. The first view of a code creates the summary, and
     * later ones add to it through updateQtPeles. pePeles is the share of somaPeles, to 4 decimals
     * and then times 100 to 2. The summaries are sorted by nrOrdem, so placeholder sizes with
     * order 999 come after lower orders.
     */
    private List<ResumoDetalheDTO> insereResumoTamanho(List<EncerramentoOpDetalheView> movimentos, Integer somaPeles) {
        Map<String, ResumoDetalheDTO> map = new HashMap<String, ResumoDetalheDTO>();
        for (EncerramentoOpDetalheView view : movimentos) {
            if (!map.containsKey(view.getTamaCdDetalheCaracteristica())) {
                ResumoDetalheDTO tamanho = new ResumoDetalheDTO();
                tamanho.setCdDetalhe(view.getTamaCdDetalheCaracteristica());
                tamanho.setNmDetalhe(view.getTamaNmDetalheCaracteristica());
                tamanho.setQtPeles(view.getSumIeopQuantidade());
                tamanho.setNrOrdem(view.getTamaNrOrdem());
                map.put(tamanho.getCdDetalhe(), tamanho);
            } else {
                map.get(view.getTamaCdDetalheCaracteristica()).updateQtPeles(view);
            }
        }
        List<ResumoDetalheDTO> views = new ArrayList<ResumoDetalheDTO>(map.values());
        for (ResumoDetalheDTO view : views) {
            view.setPePeles(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPeles(), somaPeles, 4), 100d, 2));
        }
        Collections.sort(views, new Comparator<ResumoDetalheDTO>() {
            public int compare(ResumoDetalheDTO o1, ResumoDetalheDTO o2) {
                return o1.getNrOrdem().compareTo(o2.getNrOrdem());
            }
        });
        return views;
    }
    
    /**
     * Works like insereResumoTamanho but is keyed by class code, sets no nrOrdem, and sorts by the
     * class code string.
     */
    private List<ResumoDetalheDTO> insereResumoClasse(List<EncerramentoOpDetalheView> movimentos, Integer somaPeles) {
        Map<String, ResumoDetalheDTO> map = new HashMap<String, ResumoDetalheDTO>();
        for (EncerramentoOpDetalheView view : movimentos) {
            if (!map.containsKey(view.getClasCdDetalheCaracteristica())) {
                ResumoDetalheDTO classe = new ResumoDetalheDTO();
                classe.setCdDetalhe(view.getClasCdDetalheCaracteristica());
                classe.setNmDetalhe(view.getClasNmDetalheCaracteristica());
                classe.setQtPeles(view.getSumIeopQuantidade());
                map.put(classe.getCdDetalhe(), classe);
            } else {
                map.get(view.getClasCdDetalheCaracteristica()).updateQtPeles(view);
            }
        }
        List<ResumoDetalheDTO> views = new ArrayList<ResumoDetalheDTO>(map.values());
        for (ResumoDetalheDTO view : views) {
            view.setPePeles(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPeles(), somaPeles, 4), 100d, 2));
        }
        Collections.sort(views, new Comparator<ResumoDetalheDTO>() {
            public int compare(ResumoDetalheDTO o1, ResumoDetalheDTO o2) {
                return o1.getCdDetalhe().compareTo(o2.getCdDetalhe());
            }
        });
        return views;
	}

    /**
     * Builds the class-size rows of the listed orders. Opening items are merged with each order's
     * printing-parameter rows and then with the closing items. Percentages and sale tariffs are
     * computed over the whole merged list, and the list is sorted by
     * getOrdenacaoModuloClasseTamanho. Finally each order's rows receive that order's purchase
     * price, fabrication cost and running total. The indexes and company are read from
     * this.filter.
     */
    private List<ClasseTamanhoImpressaoOp> retornaListaClasseTamanho(List<Integer> listIdsOrdensProducoes) throws AntaraException{
		List<ClasseTamanhoImpressaoOp> classesTamanhos = verificaClasseTamanhoParametroImpressaoOp(criaClasseTamanhoFromItemAberturaOp(listIdsOrdensProducoes));
		// Closing items merge into the opening rows by chaveClasseTamanho. A closing key with no
		// opening row is added as a row of its own.
		classesTamanhos = agrupaClasseTamanhoExistente(classesTamanhos, criaClasseTamanhoFromItemEncerramentoOp(listIdsOrdensProducoes));
		// These percentages are taken over all listed orders together, not per order.
		classesTamanhos = this.calculaPercentual(classesTamanhos, filter.getIndiceEconomico(), filter.getDtIndiceEconomico(), filter.getIndiceEmpresa());
		ordenaClasseTamanhoImpressaoOp(classesTamanhos);
		// The per-order sublists hold the same objects as classesTamanhos, so setting columns on
		// them updates the returned list.
		for(Integer idOrdemProducao: listIdsOrdensProducoes){
			List<ClasseTamanhoImpressaoOp> classesTamanhosOp = new ArrayList<ClasseTamanhoImpressaoOp>();
			for(ClasseTamanhoImpressaoOp classeTamanhoImpressaoOp: classesTamanhos){
				if(classeTamanhoImpressaoOp.getOrprIdOrdemProducao().toString().equals(idOrdemProducao.toString())){
					classesTamanhosOp.add(classeTamanhoImpressaoOp);
				}
			}
			// One purchase-price query is made per order, so the price and cost are the same on
			// every row of that order.
			HashMap<String, Object> hash = calculaPrecoCompra(idOrdemProducao, filter.getIndiceEconomico(), filter.getDtIndiceEconomico(), filter.getIndiceEmpresa());
			configuraColunasClasseTamanhoImpressaoOp(classesTamanhosOp, hash);
		}
		return classesTamanhos;
	}

	/**
	 * Copies the order's precoCompra and vlCustoFabricacao onto each row and keeps a running total
	 * of percentualCromo times vlTarifaVenda / 100, in list order. Example: rows at 40% with
	 * tariff 10 and at 60% with tariff 5 get vlSomaTotal 4.00 and then 7.00, so the last row holds
	 * the full sum.
	 */
	private List<ClasseTamanhoImpressaoOp> configuraColunasClasseTamanhoImpressaoOp(List<ClasseTamanhoImpressaoOp> classesTamanhos, HashMap<String,  Object> hash) {
		Double vlSomaTotal = new Double(0);
		for(ClasseTamanhoImpressaoOp classeTamanhoImpressaoOp : classesTamanhos){
			classeTamanhoImpressaoOp.setVlPrecoCompra((Double)hash.get("precoCompra"));
			classeTamanhoImpressaoOp.setVlCustoFabricacao((Double)hash.get("vlCustoFabricacao"));
	        vlSomaTotal = DecimalUtil.somar(2, vlSomaTotal, DecimalUtil.dividir(DecimalUtil.multiplicar(classeTamanhoImpressaoOp.getPercentualCromo(), classeTamanhoImpressaoOp.getVlTarifaVenda(), 4),100, 2));
			classeTamanhoImpressaoOp.setVlSomaTotal(vlSomaTotal);
		}
		return classesTamanhos;
	}

	/**
	 * Sorts in place by getOrdenacaoModuloClasseTamanho. This sets the order in which the running
	 * totals accumulate afterwards.
	 */
	private void ordenaClasseTamanhoImpressaoOp(
			List<ClasseTamanhoImpressaoOp> classesTamanhos) {
		Collections.sort(classesTamanhos, new Comparator<ClasseTamanhoImpressaoOp>() {
            public int compare(ClasseTamanhoImpressaoOp classeTamanhoImpressaoOp1, ClasseTamanhoImpressaoOp classeTamanhoImpressaoOp2) {
                return classeTamanhoImpressaoOp1.getOrdenacaoModuloClasseTamanho().compareTo(classeTamanhoImpressaoOp2.getOrdenacaoModuloClasseTamanho());
            }
        });
	}

	/**
	 * For each order, one row per printing parameter of the filter company is built and merged
	 * with that order's rows. The list returned holds the merged rows of every order.
	 */
	private List<ClasseTamanhoImpressaoOp> verificaClasseTamanhoParametroImpressaoOp(List<ClasseTamanhoImpressaoOp> classesTamanhos) throws AntaraException {
		List<ParametroImpressaoOp> paramsImpressoes = encerramentoOpReportDAO.retornaParametroImpressaoOp(filter.getEmpresa().getCdEmpresa());
		List<ClasseTamanhoImpressaoOp> resultado = new ArrayList<ClasseTamanhoImpressaoOp>();
		// Only orders present among the input rows get printing-parameter rows, so an order
		// without opening items gets none.
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		for(ClasseTamanhoImpressaoOp impressao: classesTamanhos){
			idsOrdensProducoes.add(impressao.getOrprIdOrdemProducao());
		}
		for(Integer idOrdemProducao: idsOrdensProducoes){
			List<ClasseTamanhoImpressaoOp> classesTamanhosOp = new ArrayList<ClasseTamanhoImpressaoOp>();
			List<ClasseTamanhoImpressaoOp> novos = new ArrayList<ClasseTamanhoImpressaoOp>();
			for(ClasseTamanhoImpressaoOp impressao: classesTamanhos){
				if(idOrdemProducao.toString().equals(impressao.getOrprIdOrdemProducao().toString())){
					classesTamanhosOp.add(impressao);
				}
			}
			for(ParametroImpressaoOp parametro: paramsImpressoes){
				// A fresh row is built per parameter and order, so merging one order's rows never
				// alters another order's rows.
				ClasseTamanhoImpressaoOp impOp = retornaClasseTamanhoImpressaoOpParametro(parametro);
				impOp.setOrprIdOrdemProducao(idOrdemProducao);
				novos.add(impOp);
			}
			// Parameter rows whose key the order's rows already hold add their quantities through
			// updateQuantidades; new keys become extra rows.
			resultado.addAll(agrupaClasseTamanhoExistente(classesTamanhosOp, novos));
		}
		return resultado;
	}

	/**
	 * The description joins the class and size texts chosen for the filter's company with a
	 * hyphen. The module is the class detail's parent, and a null qtPeles becomes 0.
	 */
	private ClasseTamanhoImpressaoOp retornaClasseTamanhoImpressaoOpParametro(ParametroImpressaoOp parametro){
		ClasseTamanhoImpressaoOp impOp = new ClasseTamanhoImpressaoOp();
		impOp.setDescricao(parametro.getClasse().getDsDetalheCaracteristica(filter.getEmpresa()) + "-" + parametro.getTamanho().getDsDetalheCaracteristica(filter.getEmpresa()));
		impOp.setModulo(parametro.getClasse().getDetalheCaracteristicaPai());
		impOp.setClasse(parametro.getClasse());
		impOp.setTamanho(parametro.getTamanho());
		impOp.setSumIaopQuantidade(parametro.getQtPeles() == null ? 0d : parametro.getQtPeles().doubleValue());
		return impOp;
	}
	
	/**
	 * The closing quantity goes into both qtdeCromo and sumIaopQuantidade. The item and order unit
	 * ids are carried along so the caller can convert that quantity to the order's unit.
	 */
	private ClasseTamanhoImpressaoOp retornaClasseTamanhoImpressaoOpFromEncerramentoOp(EncerramentoOpDetalheView item)  throws AntaraException {
		
		ClasseTamanhoImpressaoOp impOp = new ClasseTamanhoImpressaoOp();
		impOp.setOrprIdOrdemProducao(item.getOrprIdOrdemProducao());
		impOp.setQtdeCromo(item.getSumIeopQuantidade());
		impOp.setUnmeIdUnidadeMedidaIaop(item.getUnmeIdUnidadeMedidaIaop());
		impOp.setUnmeIdUnidadeMedidaOrpr(item.getUmopIdUnidadeMedida());
		impOp.setSumIaopQuantidade(item.getSumIeopQuantidade());
		impOp.setProdCdProduto(item.getProdCdProduto());
		impOp.setProdNmProduto(item.getProdNmProduto());
		return impOp;
	}
	
	
	/**
	 * Opening items for the orders are enriched with class (60), size (88) and estado pele (53)
	 * details, in that order. qtde is the item quantity converted from the item's unit to the
	 * order's unit.
	 */
	private List<ClasseTamanhoImpressaoOp>  criaClasseTamanhoFromItemAberturaOp(List<Integer> listIdsOrdensProducoes) throws AntaraException{
		List<ClasseTamanhoImpressaoOp> movtosOp = encerramentoOpReportDAO.retornaItemAberturaOP(listIdsOrdensProducoes);
		alimentaDetalheClasseFromClasseTamanhoImpressaoOp(movtosOp);
		alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(movtosOp);
		alimentaDetalheEstadoPeleFromClasseTamanhoImpressaoOp(movtosOp);
		for(ClasseTamanhoImpressaoOp impOp: movtosOp){
			impOp.setQtde(fatorConversaoBO.getValorConvertido(impOp.getUnmeIdUnidadeMedidaIaop(), impOp.getUnmeIdUnidadeMedidaOrpr(), impOp.getSumIaopQuantidade()));
			impOp.setCdUnidadeMedidaPrevista(impOp.getCdUnidadeMedidaPrevista());
			// The description is rebuilt after all lookups. The enrichment steps set it before
			// replacing class and size, so their text can be outdated.
			impOp.setDescricao(impOp.getClasse().getNmDetalheCaracteristica() + "-" + impOp.getTamanho().getNmDetalheCaracteristica());
		}
		return movtosOp;
	}
	
	/**
	 * Builds class-size rows from the closing items, runs the same three detail lookups, and
	 * stores the converted quantity in qtDeCromoDouble without setting qtde. These rows therefore
	 * feed the percentualCromo totals in calculaPercentual rather than the percentual totals.
	 */
	private List<ClasseTamanhoImpressaoOp>  criaClasseTamanhoFromItemEncerramentoOp(List<Integer> listIdsOrdensProducoes) throws AntaraException{
		List<EncerramentoOpDetalheView> movimentosEncerramentos = encerramentoOpReportDAO.queryEncerramentoOpEncerramento(listIdsOrdensProducoes);
		List<ClasseTamanhoImpressaoOp> movtosOp = new ArrayList<ClasseTamanhoImpressaoOp>();
		for(EncerramentoOpDetalheView encerramentoOp :  movimentosEncerramentos){
			movtosOp.add(retornaClasseTamanhoImpressaoOpFromEncerramentoOp(encerramentoOp));
		}
		alimentaDetalheClasseFromClasseTamanhoImpressaoOp(movtosOp);
		alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(movtosOp);
		alimentaDetalheEstadoPeleFromClasseTamanhoImpressaoOp(movtosOp);
		for(ClasseTamanhoImpressaoOp impOp: movtosOp){
			impOp.setQtDeCromoDouble(fatorConversaoBO.getValorConvertido(impOp.getUnmeIdUnidadeMedidaIaop(), impOp.getUnmeIdUnidadeMedidaOrpr(), impOp.getSumIaopQuantidade()));
			impOp.setDescricao(impOp.getClasse().getNmDetalheCaracteristica() + "-" + impOp.getTamanho().getNmDetalheCaracteristica());
		}
		return movtosOp;
	}
	
    /**
     * Placeholder detail for products that have no characteristic detail. It needs this.filter for
     * its message bundle.
     */
    private DetalheCaracteristica criaDetalheFake() {
    	DetalheCaracteristica detalheFake = new DetalheCaracteristica();
        detalheFake.setCdDetalheCaracteristica("ZZZ");
        detalheFake.setNmDetalheCaracteristica(filter.getMessages().getString("NAO_ENCONTRADO").toUpperCase());
        detalheFake.setNrOrdem(new Integer(999));
		return detalheFake;
	}

    /**
     * Collects the distinct product codes of the rows for the detail query.
     */
    private Set<String> montaCdProdutosFromClasseTamanhoImpressaoOp(List<ClasseTamanhoImpressaoOp> encerramentos){
        Set<String> cdProdutos = new HashSet<String>();
        for (ClasseTamanhoImpressaoOp aberturaView : encerramentos) {
            cdProdutos.add(aberturaView.getProdCdProduto());
        }
        return cdProdutos;
    }

    /**
     * Same code collection as montaCdProdutosFromClasseTamanhoImpressaoOp, for the traceability
     * closing views.
     */
    private Set<String> montaCdProdutosFromClasseAberturaOp(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
        Set<String> cdProdutos = new HashSet<String>();
        for (AberturaOpRastreabilidadeEncerramentoView aberturaView : encerramentos) {
            cdProdutos.add(aberturaView.getProdCdProduto());
        }
        return cdProdutos;
    }

	/**
	 * Makes one DAO query per call and returns the product details it finds for these codes and
	 * this characteristic id.
	 */
	private List<ProdutoDetalhe> pesquisaDetalheFromClasseTamanhoImpressaoOp(Set<String> cdProdutos, Integer idCaracteristica){
        return encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristica);
	}
	
	
	/**
	 * Fills a missing class, size or module with separate placeholder instances and writes the
	 * description from them. It then replaces the class with the product's detail under
	 * characteristic 60 and the module with that detail's parent; the last matching detail wins.
	 * An existing size is kept, and the description set here reflects the class before the
	 * replacement.
	 */
	private List<ClasseTamanhoImpressaoOp> alimentaDetalheClasseFromClasseTamanhoImpressaoOp(
	        List<ClasseTamanhoImpressaoOp> encerramentos) {
        List<ProdutoDetalhe> produtosDetalhes = 
                pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseTamanhoImpressaoOp(encerramentos), new Integer(60));
        
        for (ClasseTamanhoImpressaoOp classeTamanho: encerramentos) {
        	classeTamanho.setClasse((classeTamanho.getClasse() != null ? classeTamanho.getClasse() : criaDetalheFake()));
        	classeTamanho.setTamanho((classeTamanho.getTamanho() != null ? classeTamanho.getTamanho() : criaDetalheFake()));
        	classeTamanho.setModulo((classeTamanho.getModulo() != null ? classeTamanho.getModulo() : criaDetalheFake()));
        	classeTamanho.setDescricao(classeTamanho.getClasse().getNmDetalheCaracteristica() + "-" + classeTamanho.getTamanho().getNmDetalheCaracteristica());
			for (ProdutoDetalhe detalhe : produtosDetalhes) {
                if(detalhe.getProduto().getCdProduto().equals(classeTamanho.getProdCdProduto())){
                    classeTamanho.setClasse(detalhe.getDetalheCaracteristica());
                    classeTamanho.setModulo(detalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                }
            }
        }
        return encerramentos;
    }
	
	/**
	 * Same placeholder step as the class lookup, then replaces only the size with the product's
	 * detail under characteristic 88. The description set here reflects the size before the
	 * replacement.
	 */
	private List<ClasseTamanhoImpressaoOp> alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(
            List<ClasseTamanhoImpressaoOp> encerramentos) {
        List<ProdutoDetalhe> produtosDetalhes =
                pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseTamanhoImpressaoOp(encerramentos), new Integer(88));

        for (ClasseTamanhoImpressaoOp classeTamanho: encerramentos) {
        	classeTamanho.setClasse((classeTamanho.getClasse() != null ? classeTamanho.getClasse() : criaDetalheFake()));
        	classeTamanho.setTamanho((classeTamanho.getTamanho() != null ? classeTamanho.getTamanho() : criaDetalheFake()));
        	classeTamanho.setModulo((classeTamanho.getModulo() != null ? classeTamanho.getModulo() : criaDetalheFake()));
        	classeTamanho.setDescricao(classeTamanho.getClasse().getNmDetalheCaracteristica() + "-" + classeTamanho.getTamanho().getNmDetalheCaracteristica());
            for (ProdutoDetalhe detalhe : produtosDetalhes) {
                if(detalhe.getProduto().getCdProduto().equals(classeTamanho.getProdCdProduto())){
                    classeTamanho.setTamanho(detalhe.getDetalheCaracteristica());
                }
            }
        }
        return encerramentos;
    }

	/**
	 * Sets a placeholder estado pele when it is missing, then the product's detail under
	 * characteristic 53. calculaTarifaVenda uses this value when matching tariff items.
	 */
	private List<ClasseTamanhoImpressaoOp> alimentaDetalheEstadoPeleFromClasseTamanhoImpressaoOp(
            List<ClasseTamanhoImpressaoOp> encerramentos) {
        List<ProdutoDetalhe> produtosDetalhes =
                pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseTamanhoImpressaoOp(encerramentos), new Integer(53));

        for (ClasseTamanhoImpressaoOp classeTamanho: encerramentos) {
        	classeTamanho.setEstadoPele((classeTamanho.getEstadoPele() != null ? classeTamanho.getEstadoPele() : criaDetalheFake()));
            for (ProdutoDetalhe detalhe : produtosDetalhes) {
                if(detalhe.getProduto().getCdProduto().equals(classeTamanho.getProdCdProduto())){
                	classeTamanho.setEstadoPele(detalhe.getDetalheCaracteristica());
                }
            }
        }
        return encerramentos;
    }

	/**
	 * Merges two lists by chaveClasseTamanho. The first object seen for a key is kept, and later
	 * ones with that key fold into it through updateQuantidades, which changes the kept object.
	 * Duplicates within the first list are merged too. The result is sorted by the key string, so
	 * the input order is not kept.
	 */
	private List<ClasseTamanhoImpressaoOp> agrupaClasseTamanhoExistente(List<ClasseTamanhoImpressaoOp> classesTamanhos, List<ClasseTamanhoImpressaoOp> movimentos) {
		Map<String, ClasseTamanhoImpressaoOp> map = new HashMap<String, ClasseTamanhoImpressaoOp>();
        for (ClasseTamanhoImpressaoOp view : classesTamanhos) {
            if (!map.containsKey(view.getChaveClasseTamanho())) {
                map.put(view.getChaveClasseTamanho(), view);
            } else {
                map.get(view.getChaveClasseTamanho()).updateQuantidades(view);
            }
        }
		for(ClasseTamanhoImpressaoOp impOp: movimentos){
            if (!map.containsKey(impOp.getChaveClasseTamanho())) {
                map.put(impOp.getChaveClasseTamanho(), impOp);
            } else {
            	map.get(impOp.getChaveClasseTamanho()).updateQuantidades(impOp);
            }
		}
        List<ClasseTamanhoImpressaoOp> views = new ArrayList<ClasseTamanhoImpressaoOp>(map.values());
        Collections.sort(views, new Comparator<ClasseTamanhoImpressaoOp>() {
            public int compare(ClasseTamanhoImpressaoOp o1, ClasseTamanhoImpressaoOp o2) {
                return o1.getChaveClasseTamanho().compareTo(o2.getChaveClasseTamanho());
            }
        });
        return views;
	}
	
	/**
	 * Public delegate to ordemProducaoReportBO for one order's regularization percentage.
	 */
	public Double retornaPeRegularizacaoMedida(Integer idOrdemProducao) throws AntaraException {
		return ordemProducaoReportBO.retornaPeRegularizacaoMedidaNonStatic(idOrdemProducao);
	}

	/**
	 * Each opening summary row gets its order's closing skin total from the first matching total
	 * row. When closing items exist, they get class and size details and are sorted by class code
	 * and then size order. The same sorted list instance is then set on every summary row,
	 * whichever order that row belongs to.
	 */
	private List<AberturaOpRastreabilidadeView> retornaListaAberturaOpRastreabilidade(List<Integer> listIdsOrdensProducoes) throws AntaraException{
		List<AberturaOpRastreabilidadeView> listaAberturaOpRastreabilidade = encerramentoOpReportDAO.createResumoAberturaOP(listIdsOrdensProducoes);
		if(listaAberturaOpRastreabilidade != null && listaAberturaOpRastreabilidade.size() > 0){
			List<AberturaOpRastreabilidadeEncerramentoView> totalPelesEncerramentos = encerramentoOpReportDAO.getTotalPelesItemMovimentoCouros(listIdsOrdensProducoes);
			for(AberturaOpRastreabilidadeView rast: listaAberturaOpRastreabilidade){
				for(AberturaOpRastreabilidadeEncerramentoView obj: totalPelesEncerramentos){
					if(obj.getOrprIdOrdemProducao().toString().equals(rast.getOrprIdOrdemProducao().toString())){
						rast.setQtTotalPelesEncerramento(obj.getSumIeopQuantidade());
						break;
					}
				}
			}
			// Fetched only when there are summary rows. A null or empty result leaves the
			// encerramentos of every row unset.
			List<AberturaOpRastreabilidadeEncerramentoView> encerramentos = encerramentoOpReportDAO.createItemEncerramentoOP(listIdsOrdensProducoes);
			if(encerramentos != null && encerramentos.size() > 0){

				alimentaDetalheClasseFromAberturaOp(encerramentos);
				alimentaDetalheTamanhoFromAberturaOp(encerramentos);
				// Placeholder entries have code ZZZ and order 999, so they sort after real classes
				// and sizes whose codes and orders are lower.
				CollectionsUtil.sortByFields(encerramentos, "clasCdDetalheCaracteristica", "tamaNrOrdem");
				for(AberturaOpRastreabilidadeView rast: listaAberturaOpRastreabilidade){
					rast.setEncerramentos(encerramentos);
				}
			}
		}
		return listaAberturaOpRastreabilidade;
	}

	private List<AberturaOpRastreabilidadeEncerramentoView> alimentaDetalheClasseFromAberturaOp(
            List<AberturaOpRastreabilidadeEncerramentoView> encerramentos) {
        List<ProdutoDetalhe> produtosDetalhes =
                pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseAberturaOp(encerramentos), new Integer(60));
        for (AberturaOpRastreabilidadeEncerramentoView encerra: encerramentos) {
            DetalheCaracteristica classe = criaDetalheFake();
            encerra.setClasCdDetalheCaracteristica(classe.getCdDetalheCaracteristica());
            encerra.setClasNmDetalheCaracteristica(classe.getNmDetalheCaracteristica());
            for (ProdutoDetalhe detalhe : produtosDetalhes) {
                if(detalhe.getProduto().getCdProduto().equals(encerra.getProdCdProduto())){
                	encerra.setClasCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
                	encerra.setClasNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
                }
            }
        }
        return encerramentos;
    }
	
	private List<AberturaOpRastreabilidadeEncerramentoView> alimentaDetalheTamanhoFromAberturaOp(
            List<AberturaOpRastreabilidadeEncerramentoView> encerramentos) {
        List<ProdutoDetalhe> produtosDetalhes =
                pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseAberturaOp(encerramentos), new Integer(88));
        for (AberturaOpRastreabilidadeEncerramentoView encerra: encerramentos) {
            DetalheCaracteristica tamanho = criaDetalheFake();
            encerra.setTamaCdDetalheCaracteristica(tamanho.getCdDetalheCaracteristica());
            encerra.setTamaNmDetalheCaracteristica(tamanho.getNmDetalheCaracteristica());
            encerra.setTamaNrOrdem(tamanho.getNrOrdem());
            for (ProdutoDetalhe detalhe : produtosDetalhes) {
                if(detalhe.getProduto().getCdProduto().equals(encerra.getProdCdProduto())){
                	encerra.setTamaCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
                	encerra.setTamaNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
                	encerra.setTamaNrOrdem(detalhe.getDetalheCaracteristica().getNrOrdem());
                }
            }
        }
        return encerramentos;
    }

	/**
	 * Wraps the single id in a one-element list. A null id gives a one-element list holding null.
	 */
	private List<Integer> transformToListIdsOrdensProducoes(Integer idOrdemProducao) {
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		idsOrdensProducoes.add(idOrdemProducao);
		return new ArrayList<Integer>(idsOrdensProducoes);
	}

	/**
	 * Unlike the Haas variants, this uses the ids already on the filter, loads the default message
	 * bundle whatever the locale, and fetches the supporting lists only when the search returned
	 * views.
	 */
	public List<EncerramentoOpView> reportEncerramentoOpFase1_Query(EncerramentoOpReportFilter filter) throws AntaraException {
		this.filter = filter;
		filter.setMessages(DefaultMessages.getResource());
		List<EncerramentoOpView> list = encerramentoOpReportDAO.searchEncerramentoOpFase1(filter);
	    if(list != null && list.size() > 0){
			List<OpDefeitoImpressaoOp> listDefeitos = retornaOpDefeitos(filter.getListIdsOrdensProducoes());
			List<AberturaOpRastreabilidadeView> listRastreabilidades = retornaListaAberturaOpRastreabilidade(filter.getListIdsOrdensProducoes());
			List<EncerramentoOpDetalheView> listTamanhos = retornaTamanho(filter.getListIdsOrdensProducoes());
	        List<ClasseTamanhoImpressaoOp> listClassesTamanhos = retornaListaClasseTamanho(filter.getListIdsOrdensProducoes());
			for(EncerramentoOpView encerramentoOpView: list){
				adicionaDefeitos(listDefeitos, encerramentoOpView);
				 adicionaRastreabilidades(listRastreabilidades, encerramentoOpView);
				adicionaTamanhos(listTamanhos, encerramentoOpView);
				 adicionaClassesTamanhos(listClassesTamanhos, encerramentoOpView);
				 encerramentoOpView.setPeRegularizacaoMedida(retornaPeRegularizacaoMedida(encerramentoOpView.getOrprIdOrdemProducao()));
			}
		}
		return list;
	}

	/**
	 * Takes its class-size rows from consultaClasseTamanhoPorEncerramento instead of
	 * retornaListaClasseTamanho. It attaches the traceability rows as cabecalhoFase2 and their
	 * class, subtype and size grouping as cabecalhoFase3, and it loads no supplier traceability.
	 * Like reportEncerramentoOpFase1Haas_Query, it works on a single order id, but it always uses
	 * the default bundle.
	 */
	public List<EncerramentoOpView> reportEncerramentoOpFase1Frm_QueryHaas(EncerramentoOpReportFilter filter) throws AntaraException {
		this.filter = filter;
		filter.setMessages(DefaultMessages.getResource());
		List<Integer> listIdsOrdensProducoes = transformToListIdsOrdensProducoes(filter.getEncerramentoOP().getOrdemProducao().getIdOrdemProducao());
		filter.setListIdsOrdensProducoes(listIdsOrdensProducoes);
		List<EncerramentoOpView> list = encerramentoOpReportDAO.searchEncerramentoOpFase1(filter);
		List<OpDefeitoImpressaoOp> listDefeitos = retornaOpDefeitos(listIdsOrdensProducoes);
		List<EncerramentoOpDetalheView> listTamanhos = retornaTamanho(listIdsOrdensProducoes);
        // Needs filter.getOrdemProducao with a unit of measure, which is the target of the
        // quantity conversion.
        List<ClasseTamanhoImpressaoOp> listClassesTamanhos = this.consultaClasseTamanhoPorEncerramento(filter);
        List<ClasseTamanhoImpressaoOp> rastreabilidade1 = rastreabilidadeMateriaPrimaOPService.getListaRastreabilidadeMateriaPrimaEncerramentoOP(listIdsOrdensProducoes);
		// Grouping stores new objects, so the rows in rastreabilidade1 keep their own quantities.
		List<ClasseTamanhoImpressaoOp> rastreabilidade2 = agrupaPorClasseSubtipoTamanho(rastreabilidade1);
	    if(list != null && list.size() > 0){
			for(EncerramentoOpView encerramentoOpView: list){
				adicionaDefeitos(listDefeitos, encerramentoOpView);
				adicionaTamanhos(listTamanhos, encerramentoOpView);
				adicionaClassesTamanhos(listClassesTamanhos, encerramentoOpView);
				adicionaCabecalhoFase2(rastreabilidade1, encerramentoOpView);
				adicionaCabecalhoFase3(rastreabilidade2, encerramentoOpView);
				encerramentoOpView.setPeRegularizacaoMedida(retornaPeRegularizacaoMedida(encerramentoOpView.getOrprIdOrdemProducao()));
			}
		}
		return list;
	}

	/**
	 * Rows with an equal GenericKey of class, subtype and size codes are summed. The first row of
	 * a key is copied into a new object, and later rows add their sumIaopQuantidade to it with 8
	 * as the precision argument. All other fields come from the first row, and the result follows
	 * the HashMap's order, not the input's.
	 */
	private List<ClasseTamanhoImpressaoOp> agrupaPorClasseSubtipoTamanho(
			List<ClasseTamanhoImpressaoOp> rastreabilidades) {
		Map<GenericKey, ClasseTamanhoImpressaoOp> agrupado = new HashMap<GenericKey, ClasseTamanhoImpressaoOp>();
		for(ClasseTamanhoImpressaoOp rastreabilidade: rastreabilidades){
			GenericKey key = new GenericKey(rastreabilidade.getClasCdDetalhe(), rastreabilidade.getSutiCdDetalhe(), rastreabilidade.getTamaCdDetalhe());
			if(agrupado.containsKey(key)){
				ClasseTamanhoImpressaoOp classeTamanhoImpressaoOp = agrupado.get(key);
		        classeTamanhoImpressaoOp.setSumIaopQuantidade(DecimalUtil.somar(8, classeTamanhoImpressaoOp.getSumIaopQuantidade(), rastreabilidade.getSumIaopQuantidade()));
			} else {
				ClasseTamanhoImpressaoOp newRastreabilidade = new ClasseTamanhoImpressaoOp();
				BeanUtils.copy(rastreabilidade, newRastreabilidade);
				agrupado.put(key, newRastreabilidade);
			}
		}
		return new ArrayList(agrupado.values());
	}

	/**
	 * The steps must run in this order. Quantities are converted to the order's unit before
	 * grouping so the sums add like units; percentages are taken after grouping, over the grouped
	 * total; sorting comes last.
	 */
	private List<ClasseTamanhoImpressaoOp> consultaClasseTamanhoPorEncerramento(EncerramentoOpReportFilter filter) {
		List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento = encerramentoOpReportDAO.consultaClasseTamanhoEncerramento(filter);
		converteQuantidadePrincipalParaUnidadeOrdemProducao(classesTamanhosEncerramento, filter);
		classesTamanhosEncerramento = agrupaQuantidadesEncerradasPorClasseETamanho(classesTamanhosEncerramento);
		calculaPercentuaisPorClassTamanho(classesTamanhosEncerramento);
		ordenaPorModuloClasseTamanho(classesTamanhosEncerramento);
		return classesTamanhosEncerramento;
	}

	/**
	 * Sorts by module order, then class order, then size order, compared as one composite value by
	 * BasicComparator.
	 */
	private void ordenaPorModuloClasseTamanho(List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento) {
		Collections.sort(classesTamanhosEncerramento, new Comparator<ClasseTamanhoImpressaoOp>() {
			@Override
			public int compare(ClasseTamanhoImpressaoOp o1, ClasseTamanhoImpressaoOp o2) {
				BasicComparator basic1 = 
						new BasicComparator().addValue(o1.getNrOrdemModulo()).addValue(o1.getNrOrdemClasse()).addValue(o1.getNrOrdemTamanho());
				BasicComparator basic2 = 
						new BasicComparator().addValue(o2.getNrOrdemModulo()).addValue(o2.getNrOrdemClasse()).addValue(o2.getNrOrdemTamanho());
				return basic1.compareTo(basic2);
			}
		});
	}

	/**
	 * Each row's share of the total is qtDeCromoDouble / total to 8 decimals, times 100. Example:
	 * 25 of 200 gives 0.125, then 12.5.
	 */
	private void calculaPercentuaisPorClassTamanho(List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento) {
		Double totalEncerrado = calculaTotalPeles(classesTamanhosEncerramento);
		for(ClasseTamanhoImpressaoOp encerramento: classesTamanhosEncerramento){
			encerramento.setPercentualCromo(DecimalUtil.multiplicar(8, DecimalUtil.dividir(encerramento.getQtDeCromoDouble(), totalEncerrado, 8), 100d));
		}
	}

	private Double calculaTotalPeles(List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento) {
		Double total = 0d;
		for(ClasseTamanhoImpressaoOp encerramento: classesTamanhosEncerramento){
			total = DecimalUtil.somar(8, total, encerramento.getQtDeCromoDouble());
		}
		return total;
	}

	/**
	 * Rows with the same class and size codes collapse into the first one, whose qtDeCromoDouble
	 * grows by each later row's amount. The other fields of the later rows are dropped.
	 */
	private List<ClasseTamanhoImpressaoOp> agrupaQuantidadesEncerradasPorClasseETamanho(
			List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento) {
		Map<GenericKey, ClasseTamanhoImpressaoOp> map = new HashMap<GenericKey, ClasseTamanhoImpressaoOp>();
		for(ClasseTamanhoImpressaoOp encerramento: classesTamanhosEncerramento){
			GenericKey key = new GenericKey(encerramento.getClasCdDetalhe(), encerramento.getTamaCdDetalhe());
			if(map.containsKey(key)){
				ClasseTamanhoImpressaoOp encerramentoOP = map.get(key);
				encerramentoOP.setQtDeCromoDouble(DecimalUtil.somar(encerramento.getQtDeCromoDouble(), encerramentoOP.getQtDeCromoDouble(), 8));
				map.put(key, encerramentoOP);
			} else {
				map.put(key, encerramento);
			}
		}
		return new ArrayList(map.values());
	}

	/**
	 * Converts each row from its real unit to the order's unit and sets the description to the
	 * class name and the size name joined by a spaced hyphen.
	 */
	private void converteQuantidadePrincipalParaUnidadeOrdemProducao(
			List<ClasseTamanhoImpressaoOp> classesTamanhosEncerramento, EncerramentoOpReportFilter filter) {
		OrdemProducao ordemProducao = filter.getOrdemProducao();
		UnidadeMedida unidadeMedidaSaida = ordemProducao.getUnidadeMedida();
		for(ClasseTamanhoImpressaoOp encerramento: classesTamanhosEncerramento){
			Double quantidadeConvertida = fatorConversaoBO.converteValores(encerramento.getIdUnidadeMedidaReal(), unidadeMedidaSaida.getIdUnidadeMedida(), encerramento.getQtDeCromoDouble());
			encerramento.setQtDeCromoDouble(quantidadeConvertida);
			encerramento.setDescricao(encerramento.getClasNmDetalhe() + " - " + encerramento.getTamaNmDetalhe());
		}
	}
	
	/**
	 * Same move-and-remove pattern as adicionaClassesTamanhos, filling cabecalhoFase2 from the
	 * ungrouped traceability rows.
	 */
	private void adicionaCabecalhoFase2(List<ClasseTamanhoImpressaoOp> listCabecalhoOpFase2, EncerramentoOpView encerramentoOpView) {
		if(listCabecalhoOpFase2 != null && listCabecalhoOpFase2.size() > 0){
			List<ClasseTamanhoImpressaoOp> listCabecalhoOpFase2REMOVER = new ArrayList<ClasseTamanhoImpressaoOp>();
			for(ClasseTamanhoImpressaoOp cabecalho: listCabecalhoOpFase2){
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(cabecalho.getOrprIdOrdemProducao().toString())){
					if(encerramentoOpView.getCabecalhoFase2() == null){
						encerramentoOpView.setCabecalhoFase2(new ArrayList<ClasseTamanhoImpressaoOp>());
					}
					encerramentoOpView.getCabecalhoFase2().add(cabecalho);
					listCabecalhoOpFase2REMOVER.add(cabecalho);
				}
			}
			listCabecalhoOpFase2.removeAll(listCabecalhoOpFase2REMOVER);
		}
	}
	
	/**
	 * Same move-and-remove pattern, filling cabecalhoFase3 from the rows grouped by class, subtype
	 * and size.
	 */
	private void adicionaCabecalhoFase3(List<ClasseTamanhoImpressaoOp> listCabecalhoOpFase3, EncerramentoOpView encerramentoOpView) {
		if(listCabecalhoOpFase3 != null && listCabecalhoOpFase3.size() > 0){
			List<ClasseTamanhoImpressaoOp> listCabecalhoOpFase3REMOVER = new ArrayList<ClasseTamanhoImpressaoOp>();
			for(ClasseTamanhoImpressaoOp cabecalho: listCabecalhoOpFase3){
				if(encerramentoOpView.getOrprIdOrdemProducao().toString().equals(cabecalho.getOrprIdOrdemProducao().toString())){
					if(encerramentoOpView.getCabecalhoFase3() == null){
						encerramentoOpView.setCabecalhoFase3(new ArrayList<ClasseTamanhoImpressaoOp>());
					}
					encerramentoOpView.getCabecalhoFase3().add(cabecalho);
					listCabecalhoOpFase3REMOVER.add(cabecalho);
				}
			}
			listCabecalhoOpFase3.removeAll(listCabecalhoOpFase3REMOVER);
		}
	}

	/**
	 * Delegates to the DAO and returns its map unchanged.
	 */
	public Map<String, Object> retornaQuantidadeOpFase1RalizadaUnidadePrevista(EncerramentoOpReportFilter filter) throws AntaraException {
		return encerramentoOpReportDAO.searchQuantidadeOpFase1RalizadaUnidadePrevista(filter);
	}
	
    /**
     * Each percentage is taken against the sum of its own quantity kind over all rows, and only
     * when that sum is non-zero; otherwise the row's field is left as it was. Example: qtde 30
     * with somaPeles 120 gives 3000 / 120 = 25.00. Every row then gets its sale tariff and the
     * requested index name, so indice must be non-null.
     */
    private List<ClasseTamanhoImpressaoOp> calculaPercentual(List<ClasseTamanhoImpressaoOp> classesTamanhos, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa) throws AntaraException {
        Double somaPeles = 0d;
        Double somaPelesCromo = 0d;
        Double somaPelesAmostra = 0d;
        // Tariff items loaded by calculaTarifaVenda, per company code, for the rows of this call.
        Map<Integer, List<ItemTarifaCompra>> itensTarifasComprasPorEmpresa = new HashMap<Integer, List<ItemTarifaCompra>>();
        for (ClasseTamanhoImpressaoOp impressaoOp : classesTamanhos) {
            // The sums are kept at 3 decimals through DecimalUtil.somar.
            somaPeles = DecimalUtil.somar(somaPeles, impressaoOp.getQtde(), 3);
            somaPelesCromo = DecimalUtil.somar(somaPelesCromo, impressaoOp.getQtDeCromoDouble(), 3);
            somaPelesAmostra = DecimalUtil.somar(somaPelesAmostra, impressaoOp.getQtdeAmostra(), 3);
        }
        for (ClasseTamanhoImpressaoOp classeTamanho : classesTamanhos) {
            if(somaPeles.doubleValue() != 0){
                classeTamanho.setPercentual(DecimalUtil.dividir(DecimalUtil.multiplicar(classeTamanho.getQtde(), 100d, 4), somaPeles, 2));
            }
            if(somaPelesCromo.doubleValue() != 0){
                classeTamanho.setPercentualCromo(DecimalUtil.dividir(DecimalUtil.multiplicar(classeTamanho.getQtDeCromoDouble(), 100d, 4), somaPelesCromo, 2));
            }
            if(somaPelesAmostra.doubleValue() != 0){
                classeTamanho.setPercentualAmostra(DecimalUtil.dividir(DecimalUtil.multiplicar(classeTamanho.getQtdeAmostra(), 100d, 4), somaPelesAmostra, 2));
            }
            HashMap<String, Object> map = calculaTarifaVenda(classeTamanho, indice, dtIndiceEconomico, indiceEmpresa, itensTarifasComprasPorEmpresa);
            
            classeTamanho.setVlTarifaVenda((Double)map.get("valorTarifa"));
            classeTamanho.setNmIndiceEconomico(indice.getNmIndiceEconomico());
     }
        return classesTamanhos;
    }

    /**
     * Always returns a map with "valorTarifa". It is 0 when any classification field is missing or
     * no loaded item matches. Otherwise it is the item price converted from the tariff's index to
     * the requested index at dtIndiceEconomico.
     */
    private static HashMap<String, Object> calculaTarifaVenda(ClasseTamanhoImpressaoOp classeTamanho, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa, Map<Integer, List<ItemTarifaCompra>> itensTarifasComprasPorEmpresa) throws AntaraException {
    	HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("valorTarifa", 0d);
    	Empresa empresa = classeTamanho.getEmpresa();
    	Integer nrAno = classeTamanho.getNrAno();
    	Agenciador agenciador = classeTamanho.getAgenciador();
    	Pais pais = classeTamanho.getPais();
    	DetalheCaracteristica estadoPele = classeTamanho.getEstadoPele();
    	DetalheCaracteristica animalBase = classeTamanho.getAnimalBase();
    	DetalheCaracteristica caracPele = classeTamanho.getCaracPele();
    	DetalheCaracteristica tamanho = classeTamanho.getTamanho();
    	DetalheCaracteristica classe = classeTamanho.getClasse();
        // Each classification field must be set. Any null returns the zero tariff before the cache
        // is touched.
        if (
                empresa == null || 
                nrAno == null || 
                agenciador == null || 
                pais == null ||
                estadoPele == null || 
                animalBase == null || 
                caracPele == null ||
                tamanho == null || 
                classe == null
            ) return map;
        // Matching uses the parents of animalBase and classe as the required group and module, so
        // both parents must exist.
        if (animalBase.getDetalheCaracteristicaPai() == null || classe.getDetalheCaracteristicaPai() == null) return map;
        
        // The company's items are loaded on the first row of that company and reused for its
        // other rows.
        List<ItemTarifaCompra> itensTarifasCompras = itensTarifasComprasPorEmpresa.get(empresa.getCdEmpresa());
        if (itensTarifasCompras == null) {
            // The business object is obtained by name from XMLBusinessFactory, as this static
            // method cannot reach the injected fields. A null result is stored as null, so the
            // next row of the same company loads again.
            TarifaCompraBO tarifaCompraBO = (TarifaCompraBO) XMLBusinessFactory.create("TarifaCompraBO");
            itensTarifasCompras = tarifaCompraBO.getItensTarifasComprasFull(empresa.getCdEmpresa());
            itensTarifasComprasPorEmpresa.put(empresa.getCdEmpresa(), itensTarifasCompras);
        }
    	

        ItemTarifaCompra itemTarifaCompra = null;
        
        // takes the first loaded tariff item that matches; leaves it null when none does
        busca: if (itensTarifasCompras != null) {
          Iterator iterator = itensTarifasCompras.iterator();
            
            ItemTarifaCompra itemTarifaCompraFor =null;
    		// Company, year, animal group and class module must equal the row's. Animal base,
    		// agenciador, pais, estado pele, carac pele and size are compared only when the item
    		// sets them, so a null on the item matches any value. Every comparison uses toString
    		// of the ids.
    		do {
    			if (!iterator.hasNext()) {
    				break busca;
    			}
    			itemTarifaCompraFor = (ItemTarifaCompra) iterator.next();
    		} while (!empresa.getCdEmpresa().toString().equals(itemTarifaCompraFor.getTarifaCompraVersao().getTarifaCompra().getEmpresa().getCdEmpresa().toString()) || 
    				 !nrAno.toString().equals(itemTarifaCompraFor.getTarifaCompraVersao().getTarifaCompra().getNrAno().toString()) || 
    				 !animalBase.getDetalheCaracteristicaPai().getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getGrupoAnimal().getIdDetalheCaracteristica().toString()) || 
    				 !classe.getDetalheCaracteristicaPai().getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getModuloClasse().getIdDetalheCaracteristica().toString()) || 
    				(itemTarifaCompraFor.getAnimalBase() != null &&  !animalBase.getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getAnimalBase().getIdDetalheCaracteristica().toString())) || 
    				 (itemTarifaCompraFor.getAgenciador() != null && !agenciador.getIdAgenciador().toString().equals(itemTarifaCompraFor.getAgenciador().getIdAgenciador().toString())) || 
    				(itemTarifaCompraFor.getPais() != null && !pais.getIdPais().toString().equals(itemTarifaCompraFor.getPais().getIdPais().toString())) || 
    				 (itemTarifaCompraFor.getEstadoPele() != null && !estadoPele.getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getEstadoPele().getIdDetalheCaracteristica().toString())) || 
    				 (itemTarifaCompraFor.getCaracPele() != null && !caracPele.getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getCaracPele().getIdDetalheCaracteristica().toString())) || 
    				 (itemTarifaCompraFor.getTamanho() != null && !tamanho.getIdDetalheCaracteristica().toString().equals(itemTarifaCompraFor.getTamanho().getIdDetalheCaracteristica().toString())));
    		// Only reached when the loop stopped on a matching item, so this is the first match in
    		// list order. An earlier wildcard item wins over a later, more specific one.
    		itemTarifaCompra = itemTarifaCompraFor;
        }
        
        // Clearing and putting again leaves valorTarifa as the map's only entry in both branches.
        if (itemTarifaCompra == null) {
        	map.clear();
        	map.put("valorTarifa", 0d);
        } else {
        	map.clear();
    		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
    		double valorTarifa = indiceEconomicoBO.converteValor(dtIndiceEconomico, indiceEmpresa, itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getIndiceEconomico(), indice, itemTarifaCompra.getVlPreco());
    		map.put("valorTarifa", new Double(valorTarifa));
        }
         
        return map;
    }
	
    /**
     * For each traced batch, picks the lot's first index entry whose indexer uses the requested
     * index. The purchase price adds vlUnitarioPesQuad times peLoteExpediente / 100 per batch; for
     * example, 10.00 at 40% adds 4.00. The fabrication cost is weighted by lot area: (2.00 × 100 +
     * 4.00 × 300) / 400 = 3.50. A lot with no matching entry adds 0 to price and cost, but its
     * area still counts. A null list gives 0 for both.
     */
    private HashMap<String, Object>  calculaPrecoCompra(Integer ordemProducao, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa) throws AntaraException{
    	List<BatchRastreabilidade> rastreabilidades = encerramentoOpReportDAO.calculaPrecoCompra(ordemProducao, indice, dtIndiceEconomico, indiceEmpresa);
    	Double precoCompra = new Double(0);
    	Double vlCustoFabricacao = new Double(0);
    	if(rastreabilidades != null){
    		Double somaPeles = 0d;
    		for(BatchRastreabilidade rast: rastreabilidades){
    			LoteExpediente loex = rast.getLoteExpediente();
    			LoteExpedienteIdx loteIdx = null;
    			// The lot's index entries must be loaded; the first match ends the search.
    			for(LoteExpedienteIdx loteIdxNew: loex.getLotesExpedientesIdx()){
    				 if(indice.getIdIndiceEconomico().equals(loteIdxNew.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
    					loteIdx = loteIdxNew;
    					break;
    				}
    			}
    			somaPeles = DecimalUtil.somar(2, somaPeles, loex.getQtPesQuadrados());
    			precoCompra = DecimalUtil.somar(2, precoCompra, (loteIdx == null ? 0d : DecimalUtil.dividir(DecimalUtil.multiplicar(loteIdx.getVlUnitarioPesQuad(), rast.getPeLoteExpediente(), 4), 100, 2)));
    			vlCustoFabricacao = DecimalUtil.somar(2, vlCustoFabricacao, DecimalUtil.multiplicar((loteIdx == null ? 0d :  loteIdx.getVlCustoFabricacao()), loex.getQtPesQuadrados(), 2));
    		}
    		// A zero total area gives 0 cost instead of a division.
    		vlCustoFabricacao = somaPeles.doubleValue() == 0 ? 0 : DecimalUtil.dividir(vlCustoFabricacao, somaPeles, 2); 
    	}
    	HashMap<String, Object> hash = new HashMap<String, Object>();
    	hash.put("precoCompra",precoCompra);
    	hash.put("vlCustoFabricacao", vlCustoFabricacao);
		return hash;
	}
	
}
