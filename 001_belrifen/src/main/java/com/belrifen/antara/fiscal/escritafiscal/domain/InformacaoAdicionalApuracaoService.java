/*
 * Passes save, query-by-example and delete calls for additional calculation information straight
 * to the DAO, with no checks or logic of its own. The container fills the DAO field through
 * @Resource.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.escritafiscal.dao.InformacaoAdicionalApuracaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InformacaoAdicionalApuracaoService {

	@Resource
	private InformacaoAdicionalApuracaoDAO informacaoAdicionalApuracaoDAO;

	public void save(final InformacaoAdicionalApuracao bean) {
		informacaoAdicionalApuracaoDAO.save(bean);
	}

	public List<InformacaoAdicionalApuracao> query( final InformacaoAdicionalApuracao example ) {
	    return informacaoAdicionalApuracaoDAO.query(example);
	}

    public void delete(InformacaoAdicionalApuracao bean) {
    	informacaoAdicionalApuracaoDAO.delete(bean);
    }

}
