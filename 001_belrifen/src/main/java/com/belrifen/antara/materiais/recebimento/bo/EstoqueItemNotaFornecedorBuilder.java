/*
 * Contract for producing stock records from a supplier-note item. It offers a regular variant and
 * a return variant, each taking generation parameters and returning a list.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;

import java.util.List;

public interface EstoqueItemNotaFornecedorBuilder {

	public List<EstoqueItemNotaFornecedor> criaEstoqueItemNotaFornecedor(
			ItemNotaFornecedor itemNotaFornecedor,
			NotaFornecedorGeneratorParameter generatorParameter) throws AntaraException;

	public List<EstoqueItemNotaFornecedor> criaEstoqueItemNotaFornecedorParaDevolucao(
			ItemNotaFornecedor itemNotaFornecedor,
			NotaFornecedorGeneratorParameter generatorParameter) throws AntaraException;

	/**
	 * Unlike the other two, takes only the item, declares no checked exception and yields a single
	 * record.
	 */
	public EstoqueItemNotaFornecedor criaEstoqueItemNotaFornecedorXML(
			ItemNotaFornecedor itemNotaFornecedor);
}
