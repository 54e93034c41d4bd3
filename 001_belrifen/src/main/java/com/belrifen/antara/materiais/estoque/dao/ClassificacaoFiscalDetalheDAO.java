/*
 * Queries fiscal classification details by example through the DaoManager, returning its result
 * list directly.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

/**
 * CRUD Classificacao Fiscal Detalhe
 */
@AntaraRepository
public class ClassificacaoFiscalDetalheDAO{

	@Resource
	private DaoManager dao;

	public List<ClassificacaoFiscalDetalhe> queryByExample(ClassificacaoFiscalDetalhe example) {
		List<ClassificacaoFiscalDetalhe> queryResult = dao.queryByExample(ClassificacaoFiscalDetalhe.class, example);
		return queryResult;
	}
}
