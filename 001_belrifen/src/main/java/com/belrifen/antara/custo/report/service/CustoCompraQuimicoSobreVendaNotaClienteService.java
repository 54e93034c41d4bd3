/*
 * Loads the sales rows, converts their quantities to the management unit, and merges them into the
 * shared month map as items plus a running billed value.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaNotaClienteService {

	@Resource
	protected CustoCompraQuimicoSobreVendaNotaClienteDAO custoCompraQuimicoSobreVendaNotaClienteDAO;
	
	@Resource
	protected CustoCompraQuimicoSobreVendaConversaoService custoCompraQuimicoSobreVendaConversaoService;
	
	public CustoCompraQuimicoSobreVendaNotaClienteService(){
		
	}
	
	/**
	 * Pesquisa as notas de clientes (vendas) e acumula, por mês, a quantidade 
	 * faturada e o valor faturado no mapa informado
	 * @param filter
	 * @param mapCustoCompraQuimicoSobreVendas
	 */
	public void pesquisaFaturamento(CustoCompraQuimicosSobreVendasFilter filter, Map<String,CustoCompraQuimicoSobreVendasCrossSupport> mapCustoCompraQuimicoSobreVendas){
		
		List<CustoQuimicoSobreVendasDTO> vendasFaturamentoes = this.custoCompraQuimicoSobreVendaNotaClienteDAO.pesquisaNotaClienteVendasDeQuimicos(filter);
		
		// Conversion has to happen before the items are built, because each item copies its
		// quantity when it is constructed.
		this.custoCompraQuimicoSobreVendaConversaoService.converteQuantidades(vendasFaturamentoes, filter);
		
		for(CustoQuimicoSobreVendasDTO faturamentoDTO: vendasFaturamentoes){			
			// Rows of the same month share one entry keyed by getNmAnoMes. Each row still adds its
			// own item, so a characteristic sold in two units gives two items in that month.
			String key = faturamentoDTO.getNmAnoMes();
			CustoCompraQuimicoSobreVendasCrossSupport crossSupport = null;
			if(mapCustoCompraQuimicoSobreVendas.containsKey(key)){
				 crossSupport = mapCustoCompraQuimicoSobreVendas.get(key);
				
			}else {
				// A month first seen here starts from this row's DTO.
				crossSupport = new CustoCompraQuimicoSobreVendasCrossSupport(faturamentoDTO);
			}
			crossSupport.addItemFaturamento(new CrossSupportItemCustoCompraQuimico(faturamentoDTO));
			crossSupport.addValorFaturado(faturamentoDTO.getVlFaturamentoTotal());
			// Putting the entry back is harmless for an existing key and needed for a new one.
			mapCustoCompraQuimicoSobreVendas.put(key, crossSupport);
			
		}
	}
	
	
}
