/*
 * Supplies volume numbers by choosing a numbering strategy from the company's ParametroVolume and
 * delegating to it. It also checks, with an HQL count, whether a number falls inside another
 * numbering line's range. The Spring context received in setApplicationContext is used to inject
 * dependencies into the strategy before each use.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class NumeracaoGeralVolumeService extends HibernateDaoManager implements NumeracaoVolumeService, ApplicationContextAware
{
	@Resource
	protected ParametroVolumeDAO parametroVolumeDAO;
	
	private ApplicationContext applicationContext;
	
	@Override
	public Long getProximoNr(Integer nrAno, Embalagem embalagem, Empresa empresa, LinhaNumeracaoVolume linhaNumeracaoVolume) {
		// A null company yields 0 without any lookup. Otherwise the company must have a
		// ParametroVolume, whose year-sequence flag goes into the parameters.
		if(empresa == null) {
			return Long.valueOf(0); 
		}
		ParametroVolume parametroVolume = this.parametroVolumeDAO.getParametroVolume(empresa);
		NumeracaoVolumeParameter parameters = new NumeracaoVolumeParameter(empresa, embalagem, linhaNumeracaoVolume, nrAno, parametroVolume.getDmUtilizaAnoSequencial());
		
		NumeracaoVolume nv= parametroVolume.getDmControleNumeracaoPallet().getNumeracaoVolume();
		// autowireBean fills the strategy's injectable fields from the context before
		// proximoNumero runs.
		applicationContext.getAutowireCapableBeanFactory().autowireBean(nv);
		return nv.proximoNumero(parameters); 
	}
	
	@Override
	public boolean verificaNumeracaoEmOutrasLinhas(Long nrVolume, LinhaNumeracaoVolume linhaNumeracaoVolume) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append( " select count( linv ) "  );
		hql.append( " from LinhaNumeracaoVolume linv " );
		// "1 = 1" lets every following condition start with "and".
		hql.append( " where 1 = 1 " );
		hql.append( " and linv.nrInicial <= :nrVolume " );
		hql.append( " and linv.nrFinal >= :nrVolume " );
		parameters.put("nrVolume", nrVolume);
		
		hql.append( " and linv.idLinhaNumeracaoVolume <> :idLinha " );
		parameters.put("idLinha", linhaNumeracaoVolume.getIdLinhaNumeracaoVolume());
		
		Long count = (Long)this.uniqueNamedQuery(hql.toString(), parameters);
		return count > 0; 
		
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
	
}
