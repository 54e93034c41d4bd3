/*
 * Builds the data for sales-order reports grouped by representative, by date and by article. It
 * reads rows through PedidoPorRepresentanteReportDAO and converts quantities between units of
 * measure. The representative report runs one main query, fills each row from three follow-up
 * queries keyed by the distinct order-item ids, and then converts quantities to the filter's unit.
 * The date summary converts each row to the filter's unit, drops rows that have no conversion and
 * merges rows that share a date. The article report converts each row's quantity and picks the
 * unit code to print, while the two weekly client queries pass straight to the DAO.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.dto.ResumoPedidoPorDataView;
import com.belrifen.antara.venda.pedido.report.PedidoReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PedidoPorRepresentanteReportService {
	
	@Resource
	private PedidoPorRepresentanteReportDAO pedidoPorRepresentanteReportDAO;
	
	@Resource
	private ConverteQuantidadesUnmePedidoRepresentante converteQuantidadesUnmePedidoRepresentante;

	@Resource
	FatorConversaoBO fatorConversaoBO;
	
	
	
	/**
	 * Returns the DAO's own list, enriched in place; an empty result is returned unchanged and
	 * none of the follow-up queries run. The filter must carry an economic index and a company,
	 * because both are read whenever rows exist.
	 */
	public List<PedidoPorRepresentanteRepView> reportPedidoPorRepresentante(PedidoPorRepresentanteReportFilter filter) throws AntaraException 	{
		List<PedidoPorRepresentanteRepView> result=pedidoPorRepresentanteReportDAO.buildHqlPedidoPorRepresentanteDiversosLayouts(filter);
		if(CollectionsUtil.isNotEmpty(result)){
			// Distinct item ids taken from the rows; duplicates collapse, so each follow-up query
			// receives each id once.
			Set<Integer> idsItensPedidos=CollectionsUtil.hashSet(result, "idItemPedido");
			//seta o indice econômico do filtro quando a view não tem um
			for(PedidoPorRepresentanteRepView view:result){
				if(view.getIdIndiceEconomico()==null){
					view.setIdIndiceEconomico(filter.getIndiceEconomico().getIdIndiceEconomico());
					view.setNmIndiceEconomico(filter.getIndiceEconomico().getNmIndiceEconomico());
				}
			}
			// Every view is given a reference to the same full result list.
			for(PedidoPorRepresentanteRepView view:result){
				view.setReportList(result);
			}
			updateModulacoes(result,idsItensPedidos,filter.getIndiceEconomico().getIdIndiceEconomico());
			updateDataMaiorProgramacao(result,idsItensPedidos,filter.getEmpresa().getCdEmpresa());
			// The unit conversion after these steps runs only once the views have been filled by
			// all three enrichment queries.
			updateMovimentoPedido(result,idsItensPedidos);
			//converte conforme a unidade de medida do filtro
			converteQuantidadesUnmePedidoRepresentante.convert(result,filter.getUnidadeMedida());
		}
		return  result;
	}
	/**
	 * Attaches each modulation row to the first view with the same idItemPedido. Because of the
	 * break, a later view repeating that id gets nothing, and modulation rows with no matching
	 * view are dropped.
	 */
	private void updateModulacoes(List<PedidoPorRepresentanteRepView> result,Set<Integer> idsItensPedidos,Integer idIndiceEconomico){
		List<PedidoPorRepresentanteModulacacaoRepView> modulacoes=pedidoPorRepresentanteReportDAO.queryModulacoesPrecoPedido(idsItensPedidos,idIndiceEconomico);
		if(CollectionsUtil.isNotEmpty(modulacoes)){
			for(PedidoPorRepresentanteModulacacaoRepView modulacao:modulacoes){
				for(PedidoPorRepresentanteRepView view:result){
					if(modulacao.getIdItemPedido().equals(view.getIdItemPedido())){
						view.addModulacao(modulacao);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Uses the same matching as updateModulacoes: the first view with the item id takes the row's
	 * dtPrevistaLocalDate as its industrial release date.
	 */
	private void updateDataMaiorProgramacao(List<PedidoPorRepresentanteRepView> result,Set<Integer> idsItensPedidos,Integer cdEmpresa){
		List<PedidoPorRepresentanteRepView> datas=pedidoPorRepresentanteReportDAO.queryMaiorDataProgramacaoRoteiro(idsItensPedidos,cdEmpresa);
		if(CollectionsUtil.isNotEmpty(datas))
			for(PedidoPorRepresentanteRepView maiorData:datas){
				for(PedidoPorRepresentanteRepView view:result){
					if(maiorData.getIdItemPedido().equals(view.getIdItemPedido())){
						view.setDtLiberacaoIndustrial(maiorData.getDtPrevistaLocalDate());
						break;
						}
					}
				}
	}
	
	/**
	 * Copies qtMovimento from the totals query into the first view with the same item id; views
	 * with no totals row keep whatever qtMovimento they already had.
	 */
	private void updateMovimentoPedido(List<PedidoPorRepresentanteRepView> result,Set<Integer> idsItensPedidos){
		List<PedidoPorRepresentanteRepView> movtos=pedidoPorRepresentanteReportDAO.queryTotalMovimentosPedidos(idsItensPedidos);
		if(CollectionsUtil.isNotEmpty(movtos)){
			for(PedidoPorRepresentanteRepView movto:movtos){
				for(PedidoPorRepresentanteRepView view:result){
					if(movto.getIdItemPedido().equals(view.getIdItemPedido())){
						view.setQtMovimento(movto.getQtMovimento());
						break;
						}
					}
			}	
		}
	}
	
	
	/**
	 * Example with filter unit U and rows (D1, 10, U), (D1, 4, V), (D2, 3, W). If V converts to U
	 * giving 8 and W has no conversion, the result is one D1 entry (the first row object) with 8
	 * passed to its setAddQuantidade, and D2 is left out.
	 */
	public List<ResumoPedidoPorDataView> reportResumoPedidoPorData(PedidoPorRepresentanteReportFilter filter){
		List<ResumoPedidoPorDataView> queryList=pedidoPorRepresentanteReportDAO.reportResumoPedidoPorData(filter);
		List<ResumoPedidoPorDataView> result = new ArrayList<ResumoPedidoPorDataView>();
		for(ResumoPedidoPorDataView queryView : queryList){
			
			Integer idUnidadeMedida = filter.getIdUnidadeMedida();
			
			//se a unidade de medida do item pedido(queryView) é a mesma do parametro nao faz nada
			
			if(!queryView.getIdUnidadeMedida().equals(idUnidadeMedida)){
				// Rows whose unit cannot be converted to the filter's unit are excluded from the
				// summary entirely.
				if(!fatorConversaoBO.existsConversao(queryView.getIdUnidadeMedida(), idUnidadeMedida)){
					continue;
				}else{
					Double valorConvertido = fatorConversaoBO.converteValores(queryView.getIdUnidadeMedida(), idUnidadeMedida, queryView.getQuantidade());
					queryView.setQuantidade(valorConvertido);
					// The row is rewritten in place to the target unit, so every row merged later
					// shares one unit.
					queryView.setIdUnidadeMedida(idUnidadeMedida);
				}
				
			}
			
			
			// An entry is added only when no equal date exists, so dates in result stay unique and
			// at most one entry matches.
			boolean econtrouData = false;
			for(ResumoPedidoPorDataView resultView : result){
				if(resultView.getData().equals(queryView.getData())){
					resultView.setAddQuantidade(queryView.getQuantidade());
					econtrouData = true;
				}
					
			}
			if(!econtrouData){
				result.add(queryView);
			}
		}
		//ordena pela data
		CollectionsUtil.sortByFields(result, new String[]{"data"});
		return result;
	}
	
	
	public List<PedidoReportView> reportPedidoPorArtigo(PedidoPorRepresentanteReportFilter filter) throws AntaraException 	{
		List<PedidoReportView> pedidos = pedidoPorRepresentanteReportDAO.reportPedidoPorArtigo(filter);
		if(CollectionsUtil.isNotEmpty(pedidos)){
			converteQtItemPedidoUnidadeParametro(pedidos, filter.getIdUnidadeMedida());
		}
		return pedidos;
	}
	
	/**
	 * transforma o valor do item do pedido na unidade de medida do parametro para ser exibido no relatorio
	 * @param pedidos
	 * @param idUnidadeMedida
	 */
	private void converteQtItemPedidoUnidadeParametro(List<PedidoReportView> pedidos,Integer idUnidadeMedida){
		for(PedidoReportView view : pedidos){
			// idUnidadeMedida must be non-null, since equals is called on it for every view.
			if(!idUnidadeMedida.equals(view.getIdUnidadeMedidaItemPedido())){
				// If the conversion throws, the error is printed and qtPedidoUniMedParam keeps its
				// previous value.
				try {
					view.setQtPedidoUniMedParam(fatorConversaoBO.getValorConvertido(view.getIdUnidadeMedidaItemPedido(), idUnidadeMedida, view.getQtPedidoUniMedItemPedido()));
				} catch (AntaraException e) {
					//caso nao tenha conversão nao faz nada
					e.printStackTrace();
				}
				
				// Equal quantities are read as no adjustment, so the item's own unit code is
				// shown; otherwise the filter unit's code is used.
				if(view.getQtPedidoUniMedItemPedido().equals(view.getQtPedidoUniMedParam()))
					//já estava no padrão
					view.setCdUnidadeMedidaReport(view.getCdUnidadeMedidaItemPedido());
				else{//houve o ajuste de unidde de medida
					view.setCdUnidadeMedidaReport(view.getCdUnidadeMedidaParam());
				}
			}else{// a unidade é igual a do parametro, então os valores sao iguais a do do proprio item do pedido
				view.setQtPedidoUniMedParam(view.getQtPedidoUniMedItemPedido());
				view.setCdUnidadeMedidaReport(view.getCdUnidadeMedidaParam());
			}
			
			
		}
	}
	
	public List<ItemPedido> queryPedidoPorClienteSemana(PedidoPorRepresentanteReportFilter filter){
		return pedidoPorRepresentanteReportDAO.queryPedidoPorClienteSemana(filter);
	}
	
	public List<ItemPedido> reportQueryPedidoPorClienteSemana(PedidoPorRepresentanteReportFilter filter){
		return pedidoPorRepresentanteReportDAO.reportQueryPedidoPorClienteSemana(filter);
	}

}
