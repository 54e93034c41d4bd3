/*
 * Wraps a client or supplier note in the matching approval adapter so callers work through one
 * interface.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.fiscal.nota.bean.NotaFiscalAprovacaoInterface;
import com.belrifen.antara.fiscal.nota.bean.NotaFiscalAprovacaoNotaCliente;
import com.belrifen.antara.fiscal.nota.bean.NotaFiscalAprovacaoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class NotaFiscalAprovacaoInterfaceFactory {
	
	/**
	 * Any other object, null included since instanceof is false for null, throws
	 * IllegalArgumentException with no message.
	 */
	public NotaFiscalAprovacaoInterface make(Object nota) {
		if (nota instanceof NotaCliente)
			return new NotaFiscalAprovacaoNotaCliente((NotaCliente)nota);
		
		if (nota instanceof NotaFornecedor)
			return new NotaFiscalAprovacaoNotaFornecedor((NotaFornecedor)nota);
		
		throw new IllegalArgumentException();
	}
}
