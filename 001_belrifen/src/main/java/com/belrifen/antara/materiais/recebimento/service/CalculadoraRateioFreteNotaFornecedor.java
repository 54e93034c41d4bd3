/*
 * Spreads each freight amount of a supplier note across the note's items and writes each item's
 * share into the item's entry for the same index. The split uses quantity when validaQuimicoPeso
 * accepts every item; otherwise it uses item value in the freight entry's own index. This is
 * repeated for each freight entry of the note. The note passed in is changed in place and
 * returned.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class CalculadoraRateioFreteNotaFornecedor implements Serializable {

	private ParametroIndustrial parametroIndustrial;

	public CalculadoraRateioFreteNotaFornecedor(ParametroIndustrial parametroIndustrial) {
		this.parametroIndustrial = parametroIndustrial;
	}

	/**
	 * Returns false at the first item that is not in the chemical category and whose product unit
	 * differs from the configured kilogram unit. When no kilogram unit is configured every item
	 * passes, and a note with no items returns true.
	 */
	private boolean validaQuimicoPeso(NotaFornecedor notaFornecedor) {
		boolean quimicoPeso = true;
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
			if (!CategoriaProdutoEnum.QUIMICO.getValue().equals(item.getProduto().getDmCategoriaProduto()) &&
					parametroIndustrial.getUnidadeMedidaKg() != null &&
					!parametroIndustrial.getUnidadeMedidaKg().equals(item.getProduto().getUnidadeMedida())) {
				quimicoPeso = false;
				break;
			}

		}
		return quimicoPeso;
	}

	/**
	 * Sums the item quantities at 6 decimals. This sum is the divisor for the quantity-based
	 * split.
	 */
	private Double getQuantidadePrincipalTotalDosItens(NotaFornecedor notaFornecedor) {
		Double qtPrincipal = 0d;
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
			qtPrincipal = DecimalUtil.somar(qtPrincipal, item.getQtItem(), 6);
		}
		return qtPrincipal;
	}

	/**
	 * Sum of item values in the given economic index, kept to 8 decimals.
	 */
	private Double getValorTotalItens(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
		Double vlTotal = 0d;
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
			vlTotal = DecimalUtil.somar(vlTotal, item.getItemNotaFornecedorIdx(indiceEconomico).getVlItem(), 8);
		}
		return vlTotal;
	}

	public NotaFornecedor calcularRateioFreteEVat(NotaFornecedor notaFornecedor) {
		ratearValorDoFreteEntreOsItens(notaFornecedor);
		return notaFornecedor;
	}

	/**
	 * In quantity mode, freight 100.00 over quantities 30 and 70 gives factors 0.3 and 0.7, so the
	 * shares are 30.00 and 70.00. Each share is rounded to 2 decimals on its own, so the shares
	 * are not forced to add up exactly to the note's freight.
	 */
	private void ratearValorDoFreteEntreOsItens(NotaFornecedor notaFornecedor) {
		Double vlFreteNota = 0d;
		Double fatorDeRateio = 0d;
		Double vlTotalParaRateio = 0d;
		Double vlItem = 0d;
		boolean fatorCalculadoPelaQuantidade = validaQuimicoPeso(notaFornecedor);
		if (fatorCalculadoPelaQuantidade) {
			// In quantity mode the divisor does not depend on the index, so it is computed once
			// outside the loop over freight entries.
			vlTotalParaRateio = getQuantidadePrincipalTotalDosItens(notaFornecedor);
		}

		for (NotaFornecedorIdx notaIdx : notaFornecedor.getNotasFornecedoresIdx()) {
			vlFreteNota = notaIdx.getVlFrete();
			// The value total is taken in each freight entry's index, so it matches the index of
			// the item values it divides.
			if (!fatorCalculadoPelaQuantidade) {
				vlTotalParaRateio = getValorTotalItens(notaFornecedor, notaIdx.getParametroIndexador().getIndiceEconomico());
			}
			for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
				ItemNotaFornecedorIdx idx = item.getItemNotaFornecedorIdx(notaIdx.getParametroIndexador().getIndiceEconomico());
				if (fatorCalculadoPelaQuantidade) {
					fatorDeRateio = DecimalUtil.dividir(item.getQtItem(), vlTotalParaRateio, 8);
				} else {
					// In value mode the item's weight is its unit price times its quantity at 8
					// decimals. The divisor, however, sums each item's stored item value.
					vlItem = DecimalUtil.multiplicar(idx.getVlUnitario(), item.getQtItem(), 8);
					fatorDeRateio = DecimalUtil.dividir(vlItem, vlTotalParaRateio, 8);
				}
				// This overwrites any freight share the item's entry already held for this index.
				idx.setVlFrete(DecimalUtil.roundDouble(DecimalUtil.multiplicar(vlFreteNota, fatorDeRateio, 8), 2));
			}
		}
	}
}
