/*
 * Reads and stores a company's romaneio loading parameters through the inherited Hibernate
 * helpers. The lookup joins the parameter to its empresa and filters by company code, and saving
 * passes the bean straight to save.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.romaneio.domain.ParametroCarregamentoRomaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;

@AntaraService
public class ParametroCarregamentoRomaneioDAOImpl extends HibernateDaoManager 
	implements ParametroCarregamentoRomaneioDAO {

	@Override
	public ParametroCarregamentoRomaneio getParametroCarregamentoRomaneio(Integer cdEmpresa) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select paca from ParametroCarregamentoRomaneio paca ");
		hql.append("inner join paca.empresa empr  "); 
		hql.append("where  empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", cdEmpresa);
		
		// uniqueNamedQuery expects at most one parameter row per company. When none matches, null
		// is returned as it is and both initialize calls are skipped, so the empresa association
		// is initialized only for a found row.
		ParametroCarregamentoRomaneio parametroCarregamento = (ParametroCarregamentoRomaneio) uniqueNamedQuery(hql.toString(), parameters);
		if(parametroCarregamento != null) {
			initialize(parametroCarregamento);
			initialize(parametroCarregamento.getEmpresa());
		}
		return parametroCarregamento;
	}
	
	@Override
	public void saveParametroCarregamento(ParametroCarregamentoRomaneio bean) {
		save(bean);
		
	}
	
}
