/*
 * Persistence for operation instructions. Save and delete are transactional; load, query by
 * example and the code-existence check are not.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoInstrucao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoInstrucaoDAO {
    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void save(OperacaoInstrucao bean) {
	dao.save(bean);
    }

    @AntaraTransactional
    public void delete(OperacaoInstrucao bean) {
	dao.delete(bean);
    }

    public OperacaoInstrucao load(Integer idOperacaoInstrucao) {
	OperacaoInstrucao operacaoInstrucao = dao.load(OperacaoInstrucao.class,
		idOperacaoInstrucao);
	return operacaoInstrucao;
    }

    public List<OperacaoInstrucao> query(OperacaoInstrucao bean) {
	List<OperacaoInstrucao> queryByExample = dao.queryByExample(OperacaoInstrucao.class, bean);
	return queryByExample;
    }

    /**
     * Builds an example object that carries only the code and queries by example. It returns true
     * when at least one instruction matches.
     */
    public Boolean codeExists(String code) throws AntaraException {
	OperacaoInstrucao operacaoInstrucao = new OperacaoInstrucao();
	operacaoInstrucao.setCdOperacaoInstrucao(code);
	List<OperacaoInstrucao> result = this.query(operacaoInstrucao);
	return new Boolean(result.size() > 0);
    }
}
