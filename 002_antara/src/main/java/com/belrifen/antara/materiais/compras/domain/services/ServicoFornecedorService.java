/*
 * Thin service over the supplier-service DAO. save and delete carry the transactional annotation,
 * while the lookups forward straight to the DAO.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.dao.ServicoFornecedorDAO;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedor;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedorPrecoFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ServicoFornecedorService {

	@Resource
	private ServicoFornecedorDAO servicoFornecedorDAO;

	@AntaraTransactional
	public void save(ServicoFornecedor servicoFornecedor) {
		servicoFornecedorDAO.save(servicoFornecedor);
	}

	@AntaraTransactional
	public void delete(ServicoFornecedor servicoFornecedor) {
		servicoFornecedorDAO.delete(servicoFornecedor);
	}

	public ServicoFornecedor get(Integer idServicoFornecedor) {
		return servicoFornecedorDAO.get(idServicoFornecedor);
	}

	/**
	 * Returns whatever the DAO loads for the given entity, with the argument passed through
	 * unchanged.
	 */
	public ServicoFornecedor load(ServicoFornecedor servicoFornecedor) {
		return servicoFornecedorDAO.load(servicoFornecedor);
	}

	public List<ServicoFornecedor> queryByExample(ServicoFornecedor example) {
		return servicoFornecedorDAO.queryByExample(example);

	}

	/**
	 * Shortcut that always asks the DAO to initialize, the same as passing true to the overload
	 * below.
	 */
	public ServicoFornecedor findForServicoEmpresa(Produto servico, Empresa empresa) {
		return servicoFornecedorDAO.findForServicoEmpresa(servico, empresa, true);
	}

	/**
	 * The initialize flag is passed straight through, and the DAO decides its effect.
	 */
	public ServicoFornecedor findForServicoEmpresa(Produto servico, Empresa empresa, Boolean initialize) {
		return servicoFornecedorDAO.findForServicoEmpresa(servico, empresa, initialize);
	}
	
	/**
	 * Pesquisa um registro de servicoFornecedor de acordo com os parametros passados pelo filter
	 * @param filter - servicoFornecedorPrecoFilter
	 * @return O servicoFornecedor que satisfaça as condições ou null caso nenhum tenha sido encontrado
	 */
	public ServicoFornecedor pesquisaServicoFornecedor(ServicoFornecedorPrecoFilter filter) {
		return servicoFornecedorDAO.pesquisaServicoFornecedor(filter);
	}

}
