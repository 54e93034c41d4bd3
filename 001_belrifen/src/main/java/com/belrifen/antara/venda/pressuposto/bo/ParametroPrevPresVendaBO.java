/*
 * Loads parameter records for sales forecasts and returns them with their empresa, module and size
 * associations already passed to dao.initialize or initializeDetalhe. All three read paths (by id,
 * by example, by empresa) repeat the same three initialization calls after querying, so callers
 * can read those associations from every returned bean.
 */
package com.belrifen.antara.venda.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pressuposto.domain.ParametroPrevPresVenda;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class ParametroPrevPresVendaBO extends BOTemplate {

    /**
     * Uses dao.load directly on the id, then initializes the same three associations as the list
     * queries.
     */
    public ParametroPrevPresVenda get(Integer id) throws AntaraException {
        ParametroPrevPresVenda result = dao.load(ParametroPrevPresVenda.class, id);
        dao.initialize(result.getEmpresa());
        initializeDetalhe(result.getModulo());
        initializeDetalhe(result.getTamanho());
        return result;
    }

	public List<ParametroPrevPresVenda> queryByExample(ParametroPrevPresVenda example) throws AntaraException {
		List<ParametroPrevPresVenda> result = dao.queryByExample(ParametroPrevPresVenda.class, example);
		for (ParametroPrevPresVenda parametroPrevPresVenda : result) {
			dao.initialize(parametroPrevPresVenda.getEmpresa());
			initializeDetalhe(parametroPrevPresVenda.getModulo());
			initializeDetalhe(parametroPrevPresVenda.getTamanho());
		}
		return result;
	}

    /**
     * Rows sort by module order first, then size order. A row with module nrOrdem 1 and size
     * nrOrdem 3 comes before one with module 2 and size 1. The only positional parameter is the
     * empresa code.
     */
    public List<ParametroPrevPresVenda> queryOrdenado(Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select parametro from ParametroPrevPresVenda as parametro ");
        hql.append("where parametro.empresa.cdEmpresa = ? ");
        hql.append("order by parametro.modulo.nrOrdem, parametro.tamanho.nrOrdem");

        params.add(empresa.getCdEmpresa());

        List<ParametroPrevPresVenda> result = dao.query(hql.toString(), params.toArray());
        for (ParametroPrevPresVenda parametroPrevPresVenda : result) {
            dao.initialize(parametroPrevPresVenda.getEmpresa());
            initializeDetalhe(parametroPrevPresVenda.getModulo());
            initializeDetalhe(parametroPrevPresVenda.getTamanho());
        }

        return result;
    }
}
