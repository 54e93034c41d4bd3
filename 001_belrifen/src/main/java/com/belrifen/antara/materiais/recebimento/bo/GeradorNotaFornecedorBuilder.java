/*
 * The contract for generating a supplier note from a parameter: create the header first, then its
 * items and indexers. It also covers finishing a note read from XML. Indexers can be built from
 * either the parameter or the generated note.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;

import java.util.List;

public interface GeradorNotaFornecedorBuilder {
	
	public NotaFornecedor criaNotaFornecedor(NotaFornecedorGeneratorParameter parameter) throws AntaraException;
	
	public List<NotaFornecedorIdx> criaNotasFornecedoresIdx(NotaFornecedor notaGerada) throws AntaraException;
	
	public List<ItemNotaFornecedor> criaItensNotaFornecedor(NotaFornecedorGeneratorParameter parameter, NotaFornecedor notaGerada) throws AntaraException;
	
	public NotaFornecedor geraNotaFornecedorApartirXml(NotaFornecedor notaFornecedor);

	/**
	 * Members of an interface are public even without the modifier, so this overload is as visible
	 * as the rest.
	 */
	List<NotaFornecedorIdx> criaNotasFornecedoresIdx(NotaFornecedorGeneratorParameter parameter) throws AntaraException;	
	
}
