/*
 * Looks up, saves and deletes the per-company ParametroProdutoValorMoeda record through the shared
 * DaoManager. The get overloads all end in the company-code version, which returns the first
 * matching record, or null or an exception when none exists, depending on throwException.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.ParametroProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroProdutoValorMoedaDAO {

	@Resource
	private DaoManager dao;

	public void save(ParametroProdutoValorMoeda parametroProdutoValorMoeda) {
		dao.save(parametroProdutoValorMoeda);
	}

	public void delete(ParametroProdutoValorMoeda parametroProdutoValorMoeda) {
		dao.delete(parametroProdutoValorMoeda);
	}

	/**
	 * The company must be non-null, since its code is read directly.
	 */
	public ParametroProdutoValorMoeda get(Empresa empresa) {
		return get(empresa.getCdEmpresa());
	}
	
	public ParametroProdutoValorMoeda get(Empresa empresa, boolean throwException) {
		return get(empresa.getCdEmpresa(), throwException);
	}
	
	/**
	 * Defaults to returning null rather than throwing when no record exists.
	 */
	public ParametroProdutoValorMoeda get(Integer cdEmpresa) {
		return get(cdEmpresa, false);
	}

	public ParametroProdutoValorMoeda get(Integer cdEmpresa, boolean throwException) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select ppvm from ParametroProdutoValorMoeda as ppvm where ppvm.cdEmpresa = ? ");

		List<ParametroProdutoValorMoeda> queryResult = this.dao.query(hql.toString(), cdEmpresa);
		// If several records share the company code, only the first row returned is used.
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			ParametroProdutoValorMoeda parametroProdutoValorMoeda = queryResult.get(0);
			initialize(parametroProdutoValorMoeda);
			return parametroProdutoValorMoeda;
		}
		
		// Without a record, throwException true raises a business exception with a translated "no
		// parameter registered" message, and false returns null.
		if (throwException) {
			Message message = I18nMessage.create().concatI18n("NAO_HA_PARAMETRO_CADASTRADO").concat(": ").concatI18n("PARAMETRO_PRODUTO_VALOR_MOEDA");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		
		return null;
	}

	public List<ParametroProdutoValorMoeda> queryByExample(ParametroProdutoValorMoeda example) {
		List<ParametroProdutoValorMoeda> queryResult = this.dao.queryByExample(ParametroProdutoValorMoeda.class, example);
		return queryResult;
	}

	private void initialize(ParametroProdutoValorMoeda parametroProdutoValorMoeda) {

	}

}
