/*
 * Adds up a supplier invoice's tax amounts into one ImpostoValor per tax type. The supplier tax
 * settings and the economic index are fixed at construction. For each item whose nature generates
 * tax titles, every configured supplier tax is visited in turn. The first setting seen for a type
 * creates that type's accumulator, and then the item's value for that type is added to it, in some
 * cases only when the nature's matching deduct flag is "S". The result holds one entry per tax
 * type that appeared in the settings.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.ImpostoFornecedor;
import com.belrifen.antara.financeiro.pagar.dto.ImpostoValor;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpostoValorBuilder {
	/**
	 * Every eligible item is checked against every entry here, so for an invoice with 3 eligible
	 * items and 4 settings the switch runs 12 times.
	 */
	private final List<ImpostoFornecedor> impostosFornecedores;
	private final IndiceEconomico indice;

	public ImpostoValorBuilder(List<ImpostoFornecedor> impostosFornecedores, IndiceEconomico indice) {
		this.impostosFornecedores = impostosFornecedores;
		this.indice = indice;
	}

	public List<ImpostoValor> getResult(NotaFornecedor notaFornecedor) {
		Map<TipoImpostoEnum, ImpostoValor> impostosValores = new HashMap<>();
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			// itens cuja natureza não gera título de imposto são ignorados
			if (itemNota.getItemNatureza().getDmGeraTituloImposto() == SimNao.NAO) {
				continue;
			}
			// The item's values are taken in the builder's index, so the same invoice gives
			// different amounts for different indices.
			ItemNotaFornecedorIdx itemIdx = itemNota.getItemNotaFornecedorIdx(indice);
			for (ImpostoFornecedor impostoFornecedor : impostosFornecedores) {
				Imposto imposto = impostoFornecedor.getImposto();
				Pessoa fornecedor = impostoFornecedor.getFornecedor();
				EventoFinanceiro eventoFinanceiro = impostoFornecedor.getEventoFinanceiro();

				TipoImpostoEnum tipoImposto = imposto.getTipoImposto();
				// Only the first setting of a type fixes the tax, supplier and financial event of
				// that entry. A later setting of the same type reuses the entry and adds the
				// item's value again, so two ICMS settings on an item with ICMS 10.0 add 10.0
				// twice.
				if (!impostosValores.containsKey(tipoImposto)) {
					impostosValores.put(tipoImposto, new ImpostoValor(imposto, fornecedor, eventoFinanceiro));
				}
				switch (tipoImposto) {
				case ICMS:
					impostosValores.get(tipoImposto).add(itemIdx.getVlIcms());
					break;
				case ISSQN:
					// When the flag is anything other than "S", null included, nothing is added
					// for the item, but the entry created above still stays in the result.
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzIssqn())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlIssqn());
					}
					break;
				case IRRF:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzIrrf())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlImpostoRenda());
					}
					break;
				case FUNRURAL:
					impostosValores.get(tipoImposto).add(itemIdx.getVlPrevidenciaRural());
					break;
				case PIS:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzPis())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlPis());
					}
					break;
				case COFINS:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzCofins())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlCofins());
					}
					break;
				case CONTRIBUICAO_SOCIAL:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzContribuicao())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlContribuicao());
					}
					break;
				case INSS:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzInss())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlInss());
					}
					break;
				case IVA:
					// IVA and IVA_RETIDO take only zeros from the items, so their entries carry
					// whatever the ImpostoValor constructor starts with.
					impostosValores.get(tipoImposto).add(0.0);
					break;
				case IVA_RETIDO:
					impostosValores.get(tipoImposto).add(0.0);
					break;
				case IPI:
					impostosValores.get(tipoImposto).add(itemIdx.getVlIpi());
					break;
				case CSLL:
					if ("S".equals(itemNota.getItemNatureza().getDmDeduzCsll())) {
						impostosValores.get(tipoImposto).add(itemIdx.getVlCsll());
					}
					break;
				}
			}
		}
		// The values come out in HashMap order, so callers get no fixed order by tax type. An
		// invoice with no items, or only non-generating ones, gives an empty list.
		return new ArrayList<>(impostosValores.values());
	}
}
