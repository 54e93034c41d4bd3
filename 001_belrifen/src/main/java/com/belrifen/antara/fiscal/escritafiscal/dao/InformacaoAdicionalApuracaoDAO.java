/*
 * Thin repository for InformacaoAdicionalApuracao beans: save, delete and query each pass straight
 * to the injected DaoManager. query calls queryByExample with the given bean as the example and
 * the property name codigo as an extra argument.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@SuppressWarnings("unchecked")
@AntaraRepository
public class InformacaoAdicionalApuracaoDAO {

	@Resource private DaoManager dao;

	public void save(InformacaoAdicionalApuracao bean) {
		dao.save(bean);
	}

	public List<InformacaoAdicionalApuracao> query(InformacaoAdicionalApuracao example) {

		return dao.queryByExample(InformacaoAdicionalApuracao.class, example, new String[] { "codigo" });
	}

	public void delete(InformacaoAdicionalApuracao bean) {
		dao.delete(bean);
	}
}
