/*
 * Saves and reads the ParametroGeral configuration of a company and tests whether product codes
 * can be cast to integers. The dao is injected through @Resource. Reads join the related Empresa
 * and match on its cdEmpresa. The two-argument read can turn a missing row into an
 * internationalized runtime error instead of returning null.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Serviço de acesso a regras de negócio relacionadas a <code>ParametroGeral<code>
 *
 */

@AntaraRepository
public class ParametroGeralBO {
	
	@Resource	
	private DaoManager dao;
	
	/**
	 * Persiste o objeto <code>ParametroGeral<code> informado
	 * 
	 * @param parametroGeral parametro geral
	 * @throws com.belrifen.antara.exceptions.AntaraException
	 * 
	 */
	public void save(com.belrifen.antara.geral.domain.ParametroGeral parametroGeral) throws AntaraException {
		
		// A null flag is set to SIM before saving, so the stored row never holds null for this
		// field.
		if (parametroGeral.getDmCdPessoaSequencial() == null) {
			parametroGeral.setDmCdPessoaSequencial(SimNao.SIM);
		}
		
		dao.save(parametroGeral);
	}
	
	/**
	 * Runs a max over cdProduto cast to integer across every Produto row. It returns true when the
	 * query completes and false when any exception is thrown, for example when a code cannot be
	 * converted.
	 */
	public Boolean validaAlteracaoDmCodNumerico() {
		
		try {
			Integer maxCod = (Integer)dao.uniqueResult(" select max( cast( p.cdProduto, integer) )  from Produto p ");
			return true;
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Delegates with throwException false, so a company without parameters yields null instead of
	 * an error.
	 */
	public com.belrifen.antara.geral.domain.ParametroGeral getParametroGeral(com.belrifen.antara.geral.domain.Empresa empresa) throws AntaraException {
		return getParametroGeral(empresa, false);
	}
	
	
	public com.belrifen.antara.geral.domain.ParametroGeral getParametroGeral(com.belrifen.antara.geral.domain.Empresa empresa, boolean throwException) throws AntaraException {
		DetachedCriteria criteria =  DetachedCriteria.forClass(com.belrifen.antara.geral.domain.ParametroGeral.class, "page");
		// Joins empresa in the same select and aliases it as empr, so the restriction below can
		// compare empr.cdEmpresa.
		criteria.setFetchMode("page.empresa", FetchMode.JOIN);
		criteria.createAlias("page.empresa", "empr");
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));		
		com.belrifen.antara.geral.domain.ParametroGeral result = (com.belrifen.antara.geral.domain.ParametroGeral)dao.uniqueResultByDetachedCriteria(criteria);
		
		// The message is built only when no row is found and the caller asked for an exception. It
		// joins the keys PARAMETRO_GERAL and NAO_CADASTRADO with a space.
		if (result == null && throwException) {
			Message message = I18nMessage.create()
					.concatI18n("PARAMETRO_GERAL").concat(" ")
					.concatI18n("NAO_CADASTRADO");
			
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		
		return result;
	}
}
