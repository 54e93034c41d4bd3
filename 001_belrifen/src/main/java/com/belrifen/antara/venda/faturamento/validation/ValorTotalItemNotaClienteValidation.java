/*
 * Flags items whose stored total does not match the value the item calculates for itself.
 * Mismatching items are found through integrityItemValueIncorrect. A single combined message then
 * lists each one's sequence, expected value and informed value. It is added as a warning when the
 * sales parameter is AVISAR and as an error otherwise.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Valida se o valor total de cada item {@link ItemNotaCliente} confere com o valor calculado do item.
 */
public class ValorTotalItemNotaClienteValidation implements AntaraValidator {

	@Resource(name = "ParametroVendaBO")
	protected ParametroVendaBO parametroVendaBO;

	private final NotaCliente notaCliente;
	
	public ValorTotalItemNotaClienteValidation(NotaCliente notaCliente) {
		this.notaCliente = notaCliente;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// The parameter is loaded before any item is checked, even when every item turns out
		// correct.
		ParametroVenda parametroVenda = parametroVendaBO.get(notaCliente.getEmpresa());
		List<ItemNotaCliente> vlItemIncorretoList = getListVlItemIncorreto();
		if (CollectionsUtil.isNotEmpty(vlItemIncorretoList)) {
			
			// The default here is the reverse of the billed-total check: any value other than
			// AVISAR, including null, records an error.
			if (AvisarBloquear.AVISAR == parametroVenda.getDmValidacaoValorUnitarioItemNotaCliente()) {
				result.addWarning(createMessage(vlItemIncorretoList));
				
			} else {
				result.addError(createMessage(vlItemIncorretoList));
			}

		}

	}
	
	/**
	 * Returns a new list in the invoice's item order, empty when every item matches.
	 */
	private List<ItemNotaCliente> getListVlItemIncorreto() {
		List<ItemNotaCliente> vlItemIncorretoList = new ArrayList<ItemNotaCliente>();
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (itemNotaCliente.integrityItemValueIncorrect()) {
				vlItemIncorretoList.add(itemNotaCliente);
			}
		}
		
		return vlItemIncorretoList;
	}

	private String createMessage(List<ItemNotaCliente> vlItemIncorretoList) {
		
		StringBuilder builder = new StringBuilder();
		for (ItemNotaCliente itemNota : vlItemIncorretoList) {
			// Items of an invoice without an economic index are left out of the text, because the
			// informed value is read through that index.
			if (itemNota.getNotaCliente().getIndiceEconomico() != null) {
				ItemNotaClienteIdx idx = itemNota.getItemNotaClienteIdx(itemNota.getNotaCliente().getIndiceEconomico());
				// Parameters in order: item sequence, calculated (expected) value, informed value;
				// the texts for several items are appended back to back with nothing added between
				// them.
				String[] parameters = {itemNota.getSqItemNota().toString(), itemNota.getItemValueCalculated().toString()  , idx.getVlItem().toString()};
				builder.append(DefaultMessages.formatMessage(DefaultMessages.get("VALOR_TOTAL_ITEM_INCORRETO_VL_ESPERADO_X_VALOR_INFORMADO_Y"), parameters));

			}
		}
		
		return builder.toString();
	}
}
