/*
 * Data access for ModeloClassificacaoMateriaPrima entities, handing persistence to the injected
 * DaoManager. Loading by id and query-by-example each come in an initialized and a not-initialized
 * form. Both forms route through a method that takes a boolean flag. When the flag is set, each
 * returned bean has its raw-material and classification-model associations passed to
 * dao.initialize before it is returned.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoMateriaPrima;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ModeloClassificacaoMateriaPrimaDAO {

	@Resource
	private DaoManager dao;

	public void save(ModeloClassificacaoMateriaPrima modeloClassificacaoMateriaPrima) {
		dao.save(modeloClassificacaoMateriaPrima);
	}

	public ModeloClassificacaoMateriaPrima getInitialized(Integer id) {
		return get(id, true);
	}

	public ModeloClassificacaoMateriaPrima getNotInitialized(Integer id) {
		return get(id, false);
	}

	/**
	 * Both convenience getters end up here; the flag only decides whether associations are
	 * initialized after the bean is loaded by id.
	 */
	public ModeloClassificacaoMateriaPrima get(Integer id, boolean doInitialize) {
		ModeloClassificacaoMateriaPrima bean = dao.load(ModeloClassificacaoMateriaPrima.class, id);
		if (doInitialize) {
			initialize(bean);
		}
		return bean;
	}

	public void delete(ModeloClassificacaoMateriaPrima modeloClassificacaoMateriaPrima) {
		dao.delete(modeloClassificacaoMateriaPrima);
	}

	public List<ModeloClassificacaoMateriaPrima> queryByExampleInitialized(ModeloClassificacaoMateriaPrima example) {
		return queryByExample(example, true);
	}

	public List<ModeloClassificacaoMateriaPrima> queryByExampleNotInitialized(ModeloClassificacaoMateriaPrima example) {
		return queryByExample(example, false);
	}

	public List<ModeloClassificacaoMateriaPrima> queryByExample(ModeloClassificacaoMateriaPrima example,
			boolean doInitialize) {
		// With doInitialize false, the list from dao.queryByExample is returned untouched. With
		// true, each element is initialized in turn, so the work grows with the size of the
		// result. An empty result skips the loop.
		List<ModeloClassificacaoMateriaPrima> queryResult = dao.queryByExample(ModeloClassificacaoMateriaPrima.class,
				example);
		if (doInitialize) {
			for (ModeloClassificacaoMateriaPrima modeloClassificacaoMateriaPrima : queryResult) {
				initialize(modeloClassificacaoMateriaPrima);
			}
		}
		return queryResult;
	}

	/**
	 * Initializes both associations of the bean; a null raw material is left as it is.
	 */
	private void initialize(ModeloClassificacaoMateriaPrima bean) {
		dao.initialize(bean.getMateriaPrima());
		dao.initialize(bean.getModeloClassificacao());
	}

}
