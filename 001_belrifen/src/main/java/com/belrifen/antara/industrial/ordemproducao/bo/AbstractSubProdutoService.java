/*
 * Runs a sub-product update as three template steps, beforeUpdate, atualizarSubProduto and
 * afterUpdate, all supplied by a subclass.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

abstract public class AbstractSubProdutoService {

	@Resource
	protected DaoManager dao;
	@Resource
	protected DocumentoService documentoService;
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	
	/**
	 * Unlike the other services, all three steps are abstract, so a subclass must implement the
	 * hooks even when it leaves them empty.
	 */
	@AntaraTransactional
	public void execute(final SubProduto subProduto) {
		
		this.beforeUpdate(subProduto);
		this.atualizarSubProduto(subProduto);
		this.afterUpdate(subProduto);
		
	}

	protected abstract void atualizarSubProduto(SubProduto subProduto);

	protected abstract void beforeUpdate(SubProduto subProduto);
	
	protected abstract void afterUpdate(SubProduto subProduto);
}
