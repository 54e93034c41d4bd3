/*
 * Assigns group labels to an ordered list of weighing items. It walks the list once and compares
 * each item with the one before it. A counter starts at 1 and goes up whenever the operation name
 * changes or the sequence numbers stop being consecutive. Each label is the operation name, or an
 * empty string, followed by the counter. For example, (A,1),(A,2),(B,3),(A,4) become A1, A1, B2,
 * A3.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;
import java.util.List;

public class PesagemIdentifierProcessGroupHelper implements Serializable {
	public void updateIdentifierGroupProcess(List<? extends IdentifierGroupProcess> pesagensItens) {
		IdentifierGroupProcess identifierTemp = null;
		int identifierCount = 1;
		for (IdentifierGroupProcess identifierGroupProcess : pesagensItens) {
			// The first item has no predecessor, so it always gets count 1. Numbering depends on
			// the order of the list.
			if(identifierTemp != null && !verifyIsSameGroupProcess(identifierTemp, identifierGroupProcess)) {
				identifierCount++;
			}
			updateIdentifier(identifierCount, identifierGroupProcess);
			identifierTemp = identifierGroupProcess;
		}
	}
	
	private void updateIdentifier(int identifierCount, IdentifierGroupProcess identifierGroupProcess) {
		// A null operation name gives a label that is only the counter, such as "2".
		String nmOperacaoMaquina = identifierGroupProcess.getNmOperacao() != null ? identifierGroupProcess.getNmOperacao() : "";
		identifierGroupProcess.setIdentifierGroupProcess(nmOperacaoMaquina + identifierCount);
	}
	
	// Same group: same operation name and a sequence number directly following the previous item.
	private boolean verifyIsSameGroupProcess(IdentifierGroupProcess identifierGroupProcessTemp, IdentifierGroupProcess identifierGroupProcess) {
		String dmOperacaoMaquinaTemp = identifierGroupProcessTemp.getNmOperacao() != null
				? identifierGroupProcessTemp.getNmOperacao() : "";
		String dmOperacaoMaquina = identifierGroupProcess.getNmOperacao() != null ? identifierGroupProcess.getNmOperacao()
				: "";
		// The previous item's sequence number is unboxed for the +1, so it must not be null.
		return dmOperacaoMaquina.equals(dmOperacaoMaquinaTemp) && identifierGroupProcess.getSqPesagemItem()
				.equals(identifierGroupProcessTemp.getSqPesagemItem() + 1 );
	}
	
}
