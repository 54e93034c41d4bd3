/*
 * Loads and saves mail parameters per company. Lookup is an HQL query on the company code that
 * expects at most one row. get also initializes the company association of the result.
 * getParametroMail returns null when nothing is stored, unless throwException is true, in which
 * case it raises an internationalized error naming the company code.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.dao.BOTemplate;

public class ParametroMailBO extends BOTemplate {

  public ParametroMail get(Empresa empresa) throws PersistenceMechanismException {
    ParametroMail parametroMail = getParametroMail(empresa);
    // The company association is initialized only when a row exists, so a missing record still
    // returns null from here.
    if (parametroMail != null) dao.initialize(parametroMail.getEmpresa());
    return parametroMail;
  }
  
  public void save(ParametroMail parametroMail) throws AntaraException {
    dao.save(parametroMail);
  }

  public ParametroMail getParametroMail(Empresa empresa) throws PersistenceMechanismException {
    return getParametroMail(empresa, false);
  }
  
  public ParametroMail getParametroMail(Empresa empresa, boolean throwException) throws PersistenceMechanismException {
    StringBuffer hql = new StringBuffer();
    hql.append(" from ParametroMail as pama ");
    hql.append(" where pama.empresa.cdEmpresa = ? ");

    // The company and its code must be non-null, as the code is bound as the only positional
    // parameter and later printed in the error message.
    ParametroMail parametroMail = (ParametroMail) dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
    
    if ( throwException && parametroMail == null ) {
      Message message = I18nMessage.create().concatI18n("PARAMETRO_MAIL").concat(" ").concatI18n("NAO_CADASTRADO").concat("\n");
      message.concatI18n("EMPRESA").concat(": ").concat(empresa.getCdEmpresa().toString());
      throw new BusinessRuntimeInternationalizedException(message.end());
    }
    
    return parametroMail;
  }

}
