/*
 * Loads, saves, deletes and searches CodigoDadoApuracaoP9 rows through the shared DaoManager. It
 * also builds a report listing each code with its value rows for one period and company. Both
 * reading methods pass the same three associations (value rows, empresa, imposto) to
 * dao.initialize before returning, so callers of get and queryByExample receive entities in the
 * same state.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CodigoDadoApuracaoP9;
import com.belrifen.antara.fiscal.escritafiscal.dto.ApuracaoIcmsFilter;
import com.belrifen.antara.fiscal.escritafiscal.dto.RegistroApuracaoIcmsView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CodigoDadoApuracaoP9BO {
	
	@Resource
	private DaoManager dao;

	public CodigoDadoApuracaoP9 get(Integer id) throws AntaraException{
		CodigoDadoApuracaoP9 result = dao.load(CodigoDadoApuracaoP9.class, id);
		
		// get and queryByExample initialize the same three associations, and keeping both lists in
		// step keeps their results alike.
		dao.initialize(result.getValorDadoApuracaoP9());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getImposto());
		
		return result;
	}
	

	public void save(CodigoDadoApuracaoP9 guia){
		dao.save(guia);
	}


	public List<CodigoDadoApuracaoP9> queryByExample(CodigoDadoApuracaoP9 example) throws AntaraException{
		List<CodigoDadoApuracaoP9> result = dao.queryByExample(CodigoDadoApuracaoP9.class, example, new String[]{"idCodigoDadoApuracaoP9"});
		
		// Each row found gets the same initialization as in get, and an empty search returns the
		// empty list unchanged.
		for(CodigoDadoApuracaoP9 dadoApuracao : result){
			dao.initialize(dadoApuracao.getValorDadoApuracaoP9());
			dao.initialize(dadoApuracao.getEmpresa());
			dao.initialize(dadoApuracao.getImposto());		
		}
		return result;
	}
	
	public void delete(CodigoDadoApuracaoP9 dadoApuracaoP9){
		dao.delete(dadoApuracaoP9);
	}
	
	/**
	 * Parameters bind by position in the order they are added: initial date, final date, then
	 * company code, matching the three ? marks. The filter's empresa is dereferenced, so it must
	 * be set.
	 */
	public List<RegistroApuracaoIcmsView> reportQuery(ApuracaoIcmsFilter filter){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select CDDADO.codigo as cdCodigoRegistroApuracao,   ");
		hql.append("	CDDADO.txDescricao as dsCodigoRegistroApuracao, ");
		hql.append("	CDDADO.vlCodigo as vlCodigoRegistroApuracao,   ");
		hql.append("	CDDADO.dmDebitoCreditoSaldo as dmDebitoCreditoSaldo,  ");
		hql.append("vLDADO.codigo as cdValorRegistroApuracao,    ");
		hql.append("vLDADO.txDescricao as dsValorRegistroApuracao,  ");
		hql.append("vLDADO.vlDadoApuracaoP9 as vlValorRegistroApuracao ");
		hql.append("from CodigoDadoApuracaoP9 as CDDADO    ");
		// The LEFT JOIN keeps a code that has no value rows: it appears once, with the three value
		// columns null.
		hql.append("LEFT JOIN CDDADO.valorDadoApuracaoP9 as vLDADO  ");
		// Dates are compared for equality, not as a range, so only codes stored with exactly this
		// start and end date match.
		hql.append("WHERE CDDADO.dtInicial = ? ");
		hql.append("and CDDADO.dtFinal = ? ");
		hql.append("and CDDADO.empresa.cdEmpresa = ? ");
		// Sorting by code and then by value code keeps each code's value rows together and in
		// order.
		hql.append("order by CDDADO.codigo asc, vLDADO.codigo asc ");
		
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		params.add(filter.getEmpresa().getCdEmpresa());
		
		return dao.query(RegistroApuracaoIcmsView.class, hql.toString(), params.toArray());
	}


}
