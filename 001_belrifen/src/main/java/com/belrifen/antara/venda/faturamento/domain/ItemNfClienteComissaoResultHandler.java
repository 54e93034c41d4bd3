/*
 * Turns a computed commission base into an ItemNfClienteComissao row for one invoice item and then
 * prices that row. transformResult copies the base's types, percentages, representative and index
 * entries onto a new row. It then calls vinculaComissaoAoPai to point each index entry back at the
 * row, and calculaValorComissao to fill in their amounts. The amounts come from the item's value
 * and its IPI and ICMS rows under indiceNotaCliente. They are converted into each index that
 * IndiceEconomicoBO.converteTodasMoedas returns for the note's company and emission date.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.comissao.ComissaoBase;
import com.belrifen.antara.venda.comissao.ComissaoResultHandler;

import java.util.List;

public class ItemNfClienteComissaoResultHandler implements ComissaoResultHandler {

	private final ItemNotaCliente itemNotaCliente;
	/**
	 * Index under which the item's value and tax rows are read, and from which converted values
	 * are produced.
	 */
	private final IndiceEconomico indiceNotaCliente;
	private IndiceEconomicoBO indiceEconomicoBO;
	
	
	public ItemNfClienteComissaoResultHandler(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceNotaCliente, IndiceEconomicoBO indiceEconomicoBO) {
		this.itemNotaCliente = itemNotaCliente;
		this.indiceNotaCliente = indiceNotaCliente;
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	/**
	 * The steps must stay in this order. The index list is set before the two helpers because both
	 * iterate it, and the percentages and value enum are set before calculaValorComissao reads
	 * them.
	 */
	@Override
	public ItemNfClienteComissao transformResult(ComissaoBase base) {

		
		ItemNfClienteComissao itemNfClienteComissao = new ItemNfClienteComissao();


		itemNfClienteComissao.setItemNotaCliente(itemNotaCliente);
		// The row, and below it each index entry, take the invoice item's user stamp rather than
		// one of their own.
		itemNfClienteComissao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());

		itemNfClienteComissao.setDmPagamentoComissao( base.getDmPagamentoComissao() );
		itemNfClienteComissao.setDmTipoValorComissao( base.getDmTipoValorComissao() );
		itemNfClienteComissao.setDmValorComissao( base.getDmValorComissao() );
		itemNfClienteComissao.setPeComissao( base.getPeComissao() );
		itemNfClienteComissao.setPePagamentoComissao( base.getPePagamento() );
		itemNfClienteComissao.setPessoaRepresentante( base.getRepresentante() );
		itemNfClienteComissao.setItensNfClientesComisIdx(base.getItensNfClientesComisIdx());

		vinculaComissaoAoPai(itemNotaCliente, itemNfClienteComissao);
		
		calculaValorComissao(itemNotaCliente, indiceNotaCliente, itemNfClienteComissao);

		return itemNfClienteComissao;

	}

	public void vinculaComissaoAoPai(ItemNotaCliente itemNotaCliente, ItemNfClienteComissao itemNfClienteComissao) {
		// Throws NullPointerException if the base supplied no index list; an empty list links
		// nothing.
		for(ItemNfClienteComisIdx idx:itemNfClienteComissao.getItensNfClientesComisIdx()) {
			idx.setItemNfClienteComissao(itemNfClienteComissao);
			idx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		}
		
	}

	public void calculaValorComissao(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceNotaCliente,
			ItemNfClienteComissao itemNfClienteComissao) {
		
		double vlBaseComissao = 0;
		// Unboxes the percentage, so a null percentage throws. At zero or below nothing is
		// computed, and the index entries keep their existing amounts.
		if (itemNfClienteComissao.getPeComissao() > 0) {
			ItemNotaClienteImpostoIdx impostoIpi = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceNotaCliente, TipoImpostoEnum.IPI);
			ItemNotaClienteImpostoIdx impostoIcms = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceNotaCliente, TipoImpostoEnum.ICMS);
			
			// A tax with no row under this index counts as zero.
			Double vlIpi = impostoIpi == null ? 0d : impostoIpi.getVlImposto().doubleValue();
			Double vlIcms = impostoIcms == null ? 0d : impostoIcms.getVlImposto().doubleValue();
			Double vlItem = itemNotaCliente.getItensNotasClientesIdx(indiceNotaCliente).getVlItem();
			// BRUTO adds IPI to the item value; any other value type, including null, also
			// subtracts ICMS. Example: item 1000, IPI 100, ICMS 180 and percentage 5 give 1100 x 5
			// / 100 = 55 for BRUTO and 920 x 5 / 100 = 46 otherwise.
			if (ValorComissaoEnum.BRUTO.equals(itemNfClienteComissao.getDmValorComissao()))  {
				vlBaseComissao = DecimalUtil
						.dividir(DecimalUtil.multiplicar(DecimalUtil.somar(vlItem, vlIpi, 2),itemNfClienteComissao.getPeComissao(), 4), 100d, 2);
			}
			else {
				vlBaseComissao = DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.subtrair(DecimalUtil.somar(vlItem, vlIpi, 2),vlIcms, 2),
						itemNfClienteComissao.getPeComissao(), 4),100d, 2);
			}
			
			// Amount actually due: with base 55 and payment percentage 50 this is 27.5. The
			// payment percentage is unboxed here, so it must not be null.
			double vlTotalItem = DecimalUtil.dividir(DecimalUtil.multiplicar(vlBaseComissao , itemNfClienteComissao.getPePagamentoComissao(), 4),100d,2);

			
			// Converted values are matched to index entries by IndiceEconomico id. An entry with
			// no matching converted value keeps its previous commission amount.
			List<ValorIndiceConvertido> listVlTotalItem = indiceEconomicoBO.converteTodasMoedas(itemNotaCliente.getNotaCliente().getEmpresa(),
					indiceNotaCliente, vlTotalItem, itemNotaCliente.getNotaCliente().getDtEmissao());
			
			for(ValorIndiceConvertido valorIndConvertido : listVlTotalItem) {
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					
					if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico()
							.equals(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
						itemNfClienteComisIdx.setVlComissao(valorIndConvertido.getValor());
						// Linking here as well means a direct call to this public method still
						// attaches each matched entry to the row.
						itemNfClienteComisIdx.setItemNfClienteComissao(itemNfClienteComissao);
						itemNfClienteComisIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
					}
				}
			}
									
			// The base itself is converted the same way and stored in each matching entry,
			// separately from the amount due.
			List<ValorIndiceConvertido> listVlBaseComissao = indiceEconomicoBO.converteTodasMoedas(itemNotaCliente.getNotaCliente().getEmpresa(),
							indiceNotaCliente, vlBaseComissao, itemNotaCliente.getNotaCliente().getDtEmissao());
			for(ValorIndiceConvertido valorIndConvertido : listVlBaseComissao) {
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					
					if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico()
							.equals(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
						itemNfClienteComisIdx.setVlBaseComissao(valorIndConvertido.getValor());
					}
				}
			}
		}
	}
	
	
}
