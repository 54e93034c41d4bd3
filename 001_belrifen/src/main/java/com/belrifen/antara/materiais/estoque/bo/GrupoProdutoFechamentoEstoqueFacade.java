/*
 * Contract for loading an empresa's grupo de produto stock-closing entries as DTOs, and for saving
 * such a list for an empresa under a user name.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dto.GrupoProdutoFechamentoEstoqueDTO;

import java.util.List;

public interface GrupoProdutoFechamentoEstoqueFacade {

	List<GrupoProdutoFechamentoEstoqueDTO> load(Empresa empresa);

	void saveGruposProdutosFechamentoEstoque(List<GrupoProdutoFechamentoEstoqueDTO> grupos, Empresa empresa, String usuario);

}
