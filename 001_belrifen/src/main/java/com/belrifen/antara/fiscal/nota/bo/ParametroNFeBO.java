/*
 * Loads a company's NFe parameter record with its printers and e-mail list already fetched. When
 * the lookup fails, it either raises a business error or returns null. Callers can also get the
 * record detached from the session, and the class saves records through the DAO.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ParametroNFeBO {

    @Resource private DaoManager dao;

    /**
     * Always asks for an error on failure.
     */
    public ParametroNFe get(Integer cdEmpresa) throws AntaraException {
        return get(cdEmpresa, new Boolean(true));
    }

    /**
     * Evicting detaches the record, so later changes to the returned object are not flushed by the
     * session.
     */
    public ParametroNFe getAndEvict(Integer cdEmpresa) throws AntaraException {
    	ParametroNFe parametroNFe = get(cdEmpresa, new Boolean(true));
    	dao.evict(parametroNFe);
    	return parametroNFe;
    }
    
    /**
     * The alias joins the company so the record can be filtered by cdEmpresa, and both collections
     * are join-fetched. A company with no record yields null even when geraErro is true, because
     * only an exception reaches the catch block.
     */
    public ParametroNFe get(Integer cdEmpresa, Boolean geraErro) throws AntaraException {
        try{
            DetachedCriteria criteria = DetachedCriteria.forClass(ParametroNFe.class, "panf");
            criteria.createAlias("panf.empresa", "empr");
            criteria.setFetchMode("panf.emailsParametrosNFe", FetchMode.JOIN);
            criteria.setFetchMode("panf.impressoras", FetchMode.JOIN);
            criteria.add(Restrictions.eq("empr.cdEmpresa", cdEmpresa));

            ParametroNFe parametroNFe = (ParametroNFe) dao.uniqueResultByDetachedCriteria(criteria);

            if(parametroNFe != null) {
            	// The collections are initialized so they stay usable after the record is evicted
            	// or the session ends.
            	dao.initialize(parametroNFe.getImpressoras());
            	dao.initialize(parametroNFe.getEmailsParametrosNFe());
            }
            return parametroNFe;
        } catch(Exception e) {
            // With geraErro false, any failure in the query or the initialization becomes a null
            // return.
            if(geraErro){
                e.printStackTrace();
                throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_NOTA_ELETRONICA_PARA_A_EMPRESA_LOGADA", true);
            }
            return null;
        }
    }

    public void save(ParametroNFe parametroNFe) throws AntaraException {
        dao.save(parametroNFe);
    }
}
