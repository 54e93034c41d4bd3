/*
 * Plugs FornecedorProduto into the generic versioning template by supplying its DAO, its entity
 * class and how version records are built. gerarPrimeiraVersao compares the incoming entity with
 * its stored copy and yields a version only when they differ.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.geral.service.VersaoServiceTemplate;
import com.belrifen.antara.materiais.compras.dao.FornecedorProdutoVersaoDAO;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.FornecedorProdutoVersao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class FornecedorProdutoVersaoService extends VersaoServiceTemplate<FornecedorProduto, FornecedorProdutoVersao> {

	@Resource
	protected DaoManager dao;

	@Resource
	protected FornecedorProdutoVersaoDAO fornecedorProdutoVersaoDAO;

	@Override
	protected FornecedorProdutoVersao gerarPrimeiraVersao(
			FornecedorProduto fornecedorProduto) {
		// An entity with no id has no stored copy to compare against, so no version is produced.
		if (fornecedorProduto.getIdFornecedorProduto() == null) {
			return null;
		}

		// Loads the stored state by id so it can be compared with the in-memory changes carried by
		// fornecedorProduto.
		FornecedorProduto oldFornecedorProduto = dao.get(
				FornecedorProduto.class,
				fornecedorProduto.getIdFornecedorProduto());

		try {
			FornecedorProdutoVersao versao = new FornecedorProdutoVersao(
					fornecedorProduto);
			// Returns null when the new snapshot matches the stored entity, so unchanged saves
			// produce no version record.
			if (!versao.isDifferent(oldFornecedorProduto)) {
				return null;
			}
			return versao;

		} finally {
			// Runs on every exit, including both returns and any exception, so the loaded
			// comparison copy is always handed to evict.
			dao.evict(oldFornecedorProduto);
		}
	}

	@Override
	protected VersaoDAO<FornecedorProdutoVersao, FornecedorProduto> getVersaoDAO() {
		return this.fornecedorProdutoVersaoDAO;
	}

	@Override
	protected FornecedorProdutoVersao createVersaoInstance(
			FornecedorProduto fornecedorProduto) {
		return new FornecedorProdutoVersao(fornecedorProduto);
	}

	@Override
	protected Class<?> getVersionavelClass() {
		return FornecedorProduto.class;
	}

	@Override
	protected boolean controlarVersoes(FornecedorProduto versionavel) {
		// Versioning applies to every FornecedorProduto, whatever its state.
		return true;
	}

}
