/*
 * Loads and saves the ParametroSped of a company. It looks the parameter up by cdEmpresa through
 * an HQL join and fails with a BusinessRuleException when the parameter is required and absent.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ParametroSpedBO
{
 @Resource
 private DaoManager dao;

 public ParametroSped get(Empresa empresa) throws AntaraException
 {
  // Defaults to requiring the parameter, so a missing row raises the error.
  return get(empresa, new Boolean(true));
 }

 public ParametroSped get(Empresa empresa, Boolean geraErro) throws AntaraException
 {
  StringBuffer hql = new StringBuffer();
  hql.append("select pasp ");
  hql.append("from ParametroSped as pasp ");
  hql.append("inner join pasp.empresa as empr ");
  hql.append("where empr.cdEmpresa = ? ");
  try
  {
   ParametroSped parametroSped = (ParametroSped) dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
   if(geraErro && parametroSped == null)
   {
    throw new BusinessRuleException("Deve existir parametro Sped para a empresa " + empresa.toFormattedString());
   }
   if(parametroSped != null)
   {
    // Initializes both associations through the dao before the entity is returned.
    dao.initialize(parametroSped.getContaContabilContribuicaoPrevidenciaria());
    dao.initialize(parametroSped.getParametroEcf());
   }
   return parametroSped;
  }
  catch(Exception e)
  {
   // Any failure in the try block, including the error thrown above or a query error, is rethrown
   // with the same message, so callers cannot tell a missing row from a failed query.
   throw new BusinessRuleException("Deve existir parametro Sped para a empresa " + empresa.toFormattedString());
  }
 }

 @AntaraTransactional
 public void save(ParametroSped parametroSped) throws AntaraException
 {
  dao.save(parametroSped);
 }

}
