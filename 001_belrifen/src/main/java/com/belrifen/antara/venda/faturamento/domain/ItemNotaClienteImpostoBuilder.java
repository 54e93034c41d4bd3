/*
 * Builds the ICMS tax entries for one customer invoice item. Callers must supply both
 * NotaClienteBO and ImpostoBO through the fluent with methods before calling geraImpostoICMS. The
 * item's existing ICMS entries are reused; when there are none, NotaClienteBO creates them for the
 * company and issue date. Each entry is linked to the item, filled with rates from the
 * ItemNatureza, and computed by CalculadoraICMS against the item's values in that entry's economic
 * index.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemNotaClienteImpostoBuilder {
	
	private NotaClienteBO notaClienteBO;
	private ImpostoBO impostoBO;
	
	public ItemNotaClienteImpostoBuilder with(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
		return this;
	}
	
	public ItemNotaClienteImpostoBuilder with(ImpostoBO impostoBO) {
		this.impostoBO = impostoBO;
		return this;
	}

	public List<ItemNotaClienteImpostoIdx> geraImpostoICMS(ItemNotaClienteImpostoFilter filter){

		List<ItemNotaClienteImpostoIdx> result = new ArrayList<ItemNotaClienteImpostoIdx>();
		ItemNotaCliente itemNotaCliente = filter.getItemNotaCliente();
		ItemNatureza itemNatureza = filter.getItemNatureza();
		
		// Returns an empty list unless the nature's ICMS flag is "1".
		if(itemNatureza.getDmIcms().equals("1")) {
		
			List<ItemNotaClienteImpostoIdx> impostosIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.ICMS);

			if(CollectionsUtil.isEmpty(impostosIdx)){//Caso não exista impostos cadastrados no próprio pai, deve cria-los
				LocalDate dtEmissao = filter.getDtEmissao();
				impostosIdx = notaClienteBO.createItemNotaClienteImpostoIdx(filter.getEmpresa(), dtEmissao);
			}
			
			CalculadoraICMS calculadoraICMS = new CalculadoraICMS();
			
			for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : impostosIdx) {
				itemNotaClienteImpostoIdx.setUsuarioStamp(filter.getUsuarioStamp());
				itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);//seta o pai
				// Seta os dados do imposto
				Imposto imposto = impostoBO.get(TipoImpostoEnum.ICMS);
				itemNotaClienteImpostoIdx.setImposto(imposto);
				itemNotaClienteImpostoIdx.setPeImposto(itemNatureza.getPeIcms());
				itemNotaClienteImpostoIdx.setPeReducaoBase(itemNatureza.getPeReducaoIcms());
				
				// Matching on the entry's economic index means each entry's base and tax come from
				// that index's values.
				ItemNotaClienteIdx itemNotaClienteIdx =
						itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				CalculoICMS calculoICMS = new CalculoICMS(itemNotaClienteIdx, itemNatureza);
				calculadoraICMS.calcular(calculoICMS);

				itemNotaClienteImpostoIdx.setVlBaseCalculo(calculoICMS.getVlBaseCalculo());
				itemNotaClienteImpostoIdx.setVlImposto(calculoICMS.getVlImposto());
				result.add(itemNotaClienteImpostoIdx);
			}
		}
		return result;
	}
}
