/*
 * Turns one customer note item into a formula data set keyed by the names of
 * NotaClienteValorContabil, with one value per economic index. The company's sales parameters
 * supply the CSLL and IRRF percentages, and the item's nature supplies the ISSQN flag and
 * percentage. Each idx row writes its amounts rounded to two decimals plus six stored taxes, using
 * 0.0 when a tax row is absent. Every key is assigned before any write.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import static com.belrifen.antara.util.compartilhado.DecimalUtil.dividir;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.multiplicar;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.roundDouble;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteDataSetFactory extends DataSetFactory<ItemNotaCliente> {
	/**
	 * Resolved by the bean name "parametroVendaService" and used to fetch the company's sales
	 * parameters on each call.
	 */
	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	@Resource(name="ImpostoBO")
	private ImpostoBO impostoBO;

	@Override
	public FormulaDataSet createDataSet(ItemNotaCliente itemNotaCliente) {
		Empresa empresa = itemNotaCliente.getNotaCliente().getEmpresa();
		// Looked up once per item, so all index rows use the same percentages.
		ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
		ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
		
		Index[] indexes = extractIndexes(itemNotaCliente);
		FormulaDataSet dataSet = new FormulaDataSet(indexes);
		
		// Keys must exist before the loop because each write fetches its entry by name.
		for(NotaClienteValorContabil notaClienteValorContabil : NotaClienteValorContabil.values())
			dataSet.assign(notaClienteValorContabil.name(), IndexedValue.create(indexes));
		
		for(ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
			IndiceEconomico indice = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
			
			// CSLL is the item value times the percentage, divided by 100 (dividir's third
			// argument is 6) and rounded to two decimals. For example, 1234.56 at 1.0 gives
			// 12.3456, which becomes 12.35.
			dataSet.getValue(NotaClienteValorContabil.vlCsll.name()).setValue(indice, roundDouble(dividir(multiplicar(itemNotaClienteIdx.getVlItem(), parametroVenda.getPeCsll()), 100.0, 6).doubleValue(),2).doubleValue());							
			dataSet.getValue(NotaClienteValorContabil.vlDescontoAcrescimo.name()).setValue(indice, roundDouble(itemNotaClienteIdx.getVlDescontoAcrescimo().doubleValue(),2).doubleValue());
			dataSet.getValue(NotaClienteValorContabil.vlDespesasAcessorias.name()).setValue(indice, roundDouble(itemNotaClienteIdx.getVlDespesasAcessorias().doubleValue(),2).doubleValue());
			dataSet.getValue(NotaClienteValorContabil.vlFrete.name()).setValue(indice, roundDouble(itemNotaClienteIdx.getVlFrete().doubleValue(),2).doubleValue());
			// IRRF follows the CSLL formula with peIrrf, so 1000.00 at 1.5 gives 15.00.
			dataSet.getValue(NotaClienteValorContabil.vlIrrf.name()).setValue(indice, roundDouble(dividir(multiplicar(itemNotaClienteIdx.getVlItem(), parametroVenda.getPeIrrf()), 100.0, 6).doubleValue(),2).doubleValue());
			
			// ISSQN is computed only when the nature flag is exactly "S" and a percentage is set;
			// otherwise an explicit 0.0 is written. For example, 500.00 at 5.0 gives 25.00.
			if(!"S".equals(itemNatureza.getDmIssqn()) || itemNatureza.getPeIssqn() == null)
				dataSet.getValue(NotaClienteValorContabil.vlIssqn.name()).setValue(indice, 0.0);
			else
				dataSet.getValue(NotaClienteValorContabil.vlIssqn.name()).setValue(indice, roundDouble(dividir(multiplicar(itemNotaClienteIdx.getVlItem(), itemNatureza.getPeIssqn()), 100.0, 6).doubleValue(),2).doubleValue());
						
			dataSet.getValue(NotaClienteValorContabil.vlItem.name()).setValue(indice, roundDouble(itemNotaClienteIdx.getVlItem().doubleValue(),2).doubleValue());
			dataSet.getValue(NotaClienteValorContabil.vlSeguro.name()).setValue(indice, roundDouble(itemNotaClienteIdx.getVlSeguro().doubleValue(),2).doubleValue());
			
			// Stored tax rows are looked up per index and tax type, and a missing row yields 0.0
			// rather than leaving the key unwritten.
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxIcms = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.ICMS);
			double vlIcms = roundDouble(itemNotaClienteImpostoIdxIcms == null ? 0.0 : itemNotaClienteImpostoIdxIcms.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlIcms.name()).setValue(indice, vlIcms);
			
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxIpi = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.IPI);
			double vlIpi = roundDouble(itemNotaClienteImpostoIdxIpi == null ? 0.0 : itemNotaClienteImpostoIdxIpi.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlIpi.name()).setValue(indice, vlIpi);
			
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxIva = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.IVA);
			double vlIva = roundDouble(itemNotaClienteImpostoIdxIva == null ? 0.0 : itemNotaClienteImpostoIdxIva.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlIva.name()).setValue(indice, vlIva);
			
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxIvaRetido = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.IVA_RETIDO);
			double vlIvaRetenido = roundDouble(itemNotaClienteImpostoIdxIvaRetido == null ? 0.0 : itemNotaClienteImpostoIdxIvaRetido.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlIvaRetenido.name()).setValue(indice, vlIvaRetenido);
			
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxPis = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.PIS);
			double vlPis = roundDouble(itemNotaClienteImpostoIdxPis == null ? 0.0 : itemNotaClienteImpostoIdxPis.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlPis.name()).setValue(indice, vlPis);
			
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxCofins = itemNotaCliente.getItemNotaClienteImpostoIdx(indice, TipoImpostoEnum.COFINS);
			double vlCofins = roundDouble(itemNotaClienteImpostoIdxCofins == null ? 0.0 : itemNotaClienteImpostoIdxCofins.getVlImposto().doubleValue(),2);
			dataSet.getValue(NotaClienteValorContabil.vlCofins.name()).setValue(indice, vlCofins);
		}
		
		return dataSet;
	}
	
	/**
	 * Builds one Index per idx row from its indexer parameter and index value; no rows give an
	 * empty array.
	 */
	private Index[] extractIndexes(ItemNotaCliente itemNotaCliente) {
		List<Index> indexes = new ArrayList<>();
		
		for(ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx())
			indexes.add(new Index(itemNotaClienteIdx.getParametroIndexador(), itemNotaClienteIdx.getVlIndEconomico()));
	
		return indexes.toArray(new Index[0]);
	}

	public void setImpostoBO(ImpostoBO impostoBO) {
		this.impostoBO = impostoBO;
	}
	
	public void setParametroVendaServer(ParametroVendaServer parametroVendaServer) {
		this.parametroVendaServer = parametroVendaServer;
	}
}
