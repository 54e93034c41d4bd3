/*
 * Loads a supplier note or a customer note by its id through the injected DaoManager. Each lookup
 * is annotated @AntaraTransactional, and StandarBuilder calls them to reload the note it was
 * handed before building records from it.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraRepository
public class StandarBO {
	
	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public NotaFornecedor buscaNotaFornecedor(Integer idNotaFornecedor){
		NotaFornecedor nota = dao.load(NotaFornecedor.class, idNotaFornecedor);
		return nota;
	}
	
	@AntaraTransactional
	public NotaCliente buscaNotaCliente(Integer idNotaCliente){
		NotaCliente nota = dao.load(NotaCliente.class, idNotaCliente);
		return nota;
	}

}
