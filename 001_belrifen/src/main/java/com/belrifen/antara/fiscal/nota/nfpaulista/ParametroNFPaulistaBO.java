/*
 * Reads and saves a company's invoice parameters through the DaoManager, looking the record up by
 * company code.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

public class ParametroNFPaulistaBO {

  @Resource
  private DaoManager dao;

  public ParametroNFPaulistaBO() {
  }

  public ParametrosNFPaulista get(Integer cdEmpresa) throws AntaraException {
    return get(cdEmpresa, new Boolean(true));
  }

  /**
   * Runs an HQL query that joins the parameter to its company and binds cdEmpresa to the single
   * placeholder. Any exception raised inside, including one from uniqueResult or from the cast,
   * becomes a BusinessRuleException with a fixed message key.
   */
  public ParametrosNFPaulista get(Integer cdEmpresa, Boolean geraErro) throws AntaraException {
    try {
      StringBuffer hql = new StringBuffer();
      hql.append("select panf ");
      hql.append("from ParametroNFe as panf ");
      hql.append("inner join panf.empresa as empr ");
      hql.append("where empr.cdEmpresa = ? ");
      return (ParametrosNFPaulista) this.dao.uniqueResult(hql.toString(), cdEmpresa);
    } catch (Exception e) {
      throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_CONTABIL_PARA_A_EMPRESA_LOGADA", true);
    }
  }

  public void save(ParametroNFe parametroNFe) throws AntaraException {
    this.dao.save(parametroNFe);
  }
}
