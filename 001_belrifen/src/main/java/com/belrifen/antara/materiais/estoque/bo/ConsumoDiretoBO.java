/*
 * Releases a supplier note for direct consumption. Each stock entry of each note item goes to
 * EstoqueBO.processaMovimento with the CONSUMO_DIRETO origin. The item's outgoing stock movements
 * are then saved and flushed, and the note itself is saved and flushed last.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

public class ConsumoDiretoBO {

	@Resource private DaoManager dao;

	@Resource private EstoqueBO estoqueBO;

	public void liberaNotaFornecedor(NotaFornecedor notaFornecedor, Documento documento) {
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
			for (EstoqueItemNotaFornecedor estoqueNF : item.getEstoquesItensNotasFornecedores()) {
				estoqueBO.processaMovimento(estoqueNF, notaFornecedor.getNrNotaFiscalFornecedor(), OrigemMovimentoEstoque.CONSUMO_DIRETO.getValue(), "N", documento);
				for (MovimentoEstoqueNotaFiscal movNF : item.getMovimentosEstoquesItensNotasFornecedores()) {
					if (movNF.getMovimentoEstoque().isSaida())
						dao.save(movNF.getMovimentoEstoque());
				}
				// Flushes after each stock entry, so its writes reach the database before the next
				// entry is processed.
				dao.flush();
			}
		}

		dao.save(notaFornecedor);
		dao.flush();
	}
}
