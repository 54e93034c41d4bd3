/*
 * Reads, saves and deletes EstoqueLiberado records through the inherited dao. Reads initialize
 * each record's empresa and grupo de produto before returning, so callers can use them. Save first
 * rejects a new record whose grupo de produto and empresa pair is already stored, then persists
 * it.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.EstoqueLiberado;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class EstoqueLiberadoBO extends BOTemplate {

    
	/**
	 * The initialize calls run on the loaded object itself, so its empresa and grupo de produto
	 * are fetched before the method returns.
	 */
	public EstoqueLiberado get(Integer idEstoqueLiberado) throws AntaraException {
        EstoqueLiberado result = dao.load(EstoqueLiberado.class, idEstoqueLiberado);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getGrupoProduto());
        return result;
    }

    public List<EstoqueLiberado> queryByExample(EstoqueLiberado example) throws AntaraException {
        List<EstoqueLiberado> result = dao.queryByExample(EstoqueLiberado.class, example);
        for (EstoqueLiberado estoqueLiberado : result) {
            dao.initialize(estoqueLiberado.getEmpresa());
            dao.initialize(estoqueLiberado.getGrupoProduto());
        }
        return result;
    }

    /**
     * Runs only for records without an id, so updating an existing row skips the check. A
     * duplicate is any stored row with the same grupo de produto code and empresa code. One match
     * is enough to throw BusinessRuleException.
     */
    private void verificaUnicidade(EstoqueLiberado estoqueLiberado) throws AntaraException {

        if (estoqueLiberado.getIdEstoqueLiberado() == null) {

            StringBuffer hql = new StringBuffer();
            ArrayList<Object> params = new ArrayList<Object>();
            hql.append(" select esLi from EstoqueLiberado as esLi ");
            hql.append(" where esLi.grupoProduto.cdGrupoProduto = ? ");
            hql.append(" and esLi.empresa.cdEmpresa = ? ");
            params.add(estoqueLiberado.getGrupoProduto().getCdGrupoProduto());
            params.add(estoqueLiberado.getEmpresa().getCdEmpresa());

            List<EstoqueLiberado> result = dao.query(hql.toString(), params.toArray());
            if (result != null && result.size() > 0) {
                throw new BusinessRuleException(
                        "Estoque Liberado ja cadastrado para este produto. Utilizar outro produto!");
            }
        }
    }

    /**
     * Validation runs before persistence, so a rejected duplicate never reaches dao.save.
     */
    public void save(EstoqueLiberado estoqueLiberado) throws AntaraException {
        verificaUnicidade(estoqueLiberado);
        dao.save(estoqueLiberado);
    }

	@AntaraTransactional
    public void delete(EstoqueLiberado bean) {
        dao.delete(bean);
    }
}
