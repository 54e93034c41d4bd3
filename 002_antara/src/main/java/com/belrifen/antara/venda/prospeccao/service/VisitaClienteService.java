package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.VisitaClienteDAO;
import com.belrifen.antara.venda.prospeccao.domain.VisitaClienteRepView;
import com.belrifen.antara.venda.prospeccao.domain.VisitasFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Builds the client-visit report by converting units, grouping rows and sorting them.
 */
@AntaraService
public class VisitaClienteService {

	@Resource
	private VisitaClienteDAO visitaClienteDAO;
		
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Faz a consulta do relatorio de visitas, retornando seu resultado ordenado.
	 */
	public List<VisitaClienteRepView> reportManager(VisitasFilter bean){
		List<VisitaClienteRepView> result = this.visitaClienteDAO.queryReport(bean);
		// An empty or null result is returned as it came from the DAO.
		if (CollectionsUtil.isNotEmpty(result)){
			// Totals must run before grouping, because converting units changes the unit id that
			// forms part of the grouping key.
			if (bean.deveTotalizar())
				this.criaTotais(result, bean);
			
			result = this.agrupaValores(result);
			this.ordenaLista(result);
			return result;
		}
		return result;
	}
	
	/**
	 * Agrupa Os valores do tipo de pedido e pedidos para a chave criada no buildkey.
	 * 
	 * @see VisitaClienteService#buildkey(VisitaClienteRepView)
	 */
	private List<VisitaClienteRepView> agrupaValores(List<VisitaClienteRepView> result) {
		// Groups rows by seller, visit date, client and unit; the first row of each key is reused
		// and changed in place as the group total.
		Map<String, VisitaClienteRepView> hash = new HashMap<String, VisitaClienteRepView>();
		VisitaClienteRepView aux = null;
		String key = null;
		for(VisitaClienteRepView view : result){
			key = this.buildkey(view);
			aux = hash.get(key);
			if (aux == null){
				// The first row of a group adds its sample or order quantity in the block below.
				aux = view;
			}
			else{
				// Only rows after the first add to the overall quantity, which is rounded to 2
				// decimals.
				aux.setQuantidade(DecimalUtil.somar(2, aux.getQuantidade(), view.getQuantidade()));
			}
			
			// Order numbers are joined as "number - year" with " / " between them, for example "10
			// - 2020 / 12 - 2020".
			if (SimNao.SIM.equals(view.getDmTipoPedido()) && view.getNrPedido() !=null){
				if(aux.getTxAmostras() !=null)
					aux.setTxAmostras(aux.getTxAmostras()+" / " + view.getNrPedido() + " - " + view.getNrAno());
				else
					aux.setTxAmostras(view.getNrPedido() + " - " + view.getNrAno());
				aux.setQuantidadeAmostra(DecimalUtil.somar(2, aux.getQuantidadeAmostra(), view.getQuantidade()));
			}
			else if (view.getNrPedido()  != null){
				if(aux.getTxPedidos() !=null)
					aux.setTxPedidos(aux.getTxPedidos() + " / " + view.getNrPedido() + " - " + view.getNrAno());
				else
					aux.setTxPedidos(view.getNrPedido() + " - " + view.getNrAno());
				aux.setQuantidadePedido(DecimalUtil.somar(2, aux.getQuantidadePedido(), view.getQuantidade()));
			}
			
			hash.put(key, aux);
		}
		
		// HashMap values have no set order, so the caller must sort the result.
		return new ArrayList<VisitaClienteRepView>(hash.values());
	}

	/**
	 * Monta a Chave com base no Values de VisitaClienteRepView, para fazer o agrupamento dos valores. 
	 * 
	 * @return a chave criada
	 */
	private String buildkey(VisitaClienteRepView view) {
		StringBuffer hql = new StringBuffer();
		// Each part is left-padded to 10 characters with zeros; a null unit id becomes ten zeros,
		// and values longer than 10 are left as they are.
		hql.append(StringUtils.leftPad(view.getCdRepresentante().toString(), 10, "0"));
		hql.append(StringUtils.leftPad(view.getDtVisita().toString(), 10, "0"));
		hql.append(StringUtils.leftPad(view.getCdCliente().toString(), 10, "0"));
		hql.append(StringUtils.leftPad((view.getIdUnidadeMedida() == null ? "" : view.getIdUnidadeMedida().toString()),10,"0"));
		
		return hql.toString(); 
	}

	/**
	 * Ordena a Lista com Vendedor, data da visita e nome do cliente, respectivamente;
	 */
	private void ordenaLista(List<VisitaClienteRepView> result) {
		// Sorts by seller name, then visit date, then client name; a null in any of these fields
		// throws.
		Collections.sort(result, new Comparator<VisitaClienteRepView>() {

			@Override
			public int compare(VisitaClienteRepView o1, VisitaClienteRepView o2) {
				int result = 0;
				result = o1.getNmRepresentante().compareTo(o2.getNmRepresentante());
				if (result == 0 ){
					result = o1.getDtVisita().compareTo(o2.getDtVisita());
					if (result == 0)
						result = o1.getNmCliente().compareTo(o2.getNmCliente());
				}
				return result;
			}
		});
	}

	/**
	 * Converte as quantidades de outras unidades de medida caso haja um fator para a unidade do filtro,
	 * removendo da lista as que nao tem fator.
	 */
	private void criaTotais(List<VisitaClienteRepView> result, VisitasFilter bean) {
		Iterator<VisitaClienteRepView> iterator = result.iterator();
		while (iterator.hasNext()) {
			VisitaClienteRepView view = iterator.next();
			if (view.getCdUnidadeMedida() == null || bean.getUnidadeMedida().getCdUnidadeMedida().equals(view.getCdUnidadeMedida())) {
				if (view.getCdUnidadeMedida() == null)
					view.setCdUnidadeMedida("");
			}
			else {
				if (this.fatorConversaoBO.existeFatorConversao(view.getIdUnidadeMedida(), bean.getUnidadeMedida().getIdUnidadeMedida())) {
					Double valorConvertido = this.fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), bean.getUnidadeMedida().getIdUnidadeMedida(), view.getQuantidade());
					// The converted value, rounded to 2 decimals, replaces the original quantity.
					view.setQuantidade(DecimalUtil.arredondar(valorConvertido, 2));
					view.setCdUnidadeMedida(bean.getUnidadeMedida().getCdUnidadeMedida());
					view.setIdUnidadeMedida(bean.getUnidadeMedida().getIdUnidadeMedida());
				}
				else {
					// Rows whose unit has no conversion factor to the filter unit are dropped from
					// the report.
					iterator.remove();
				}
			}
		}
	}
}
