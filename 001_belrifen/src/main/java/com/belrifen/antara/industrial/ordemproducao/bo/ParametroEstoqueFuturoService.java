/*
 * Saves and looks up a company's future-stock parameters through an injected DAO. The lookup comes
 * in two forms. The one-argument form always requires a result and throws a translated business
 * error when the company has none. The two-argument form lets the caller receive null instead.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquefuturo.dao.ParametroEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ParametroEstoqueFuturoService {
  
  @Resource(name="parametroEstoqueFuturoDAOImpl")
  private ParametroEstoqueFuturoDAO parametroEstoqueFuturoDAO;

  /**
   * 
   * @param parametroEstoqueFuturo parametroEstoqueFuturo
   * @throws AntaraException Deve ser tratada.
   */
  public void save(ParametroEstoqueFuturo parametroEstoqueFuturo)
          throws AntaraException {
      parametroEstoqueFuturoDAO.saveOrUpdate(parametroEstoqueFuturo);
  }
  
  /**
   * 
   * @param empresa empresa
   * @return instancia ParametroEstoqueFuturo
   */
  public ParametroEstoqueFuturo getParametroEstoqueFuturo(Empresa empresa) {
      // Passes true, so callers of this form never receive null; a missing parameter becomes an
      // exception.
      return getParametroEstoqueFuturo(empresa, true);
  }
  
  /**
   * 
   * @param empresa empresa
   * @param geraErro geraErro
   * @return ParametroEstoqueFuturo instancia
   */
  public ParametroEstoqueFuturo getParametroEstoqueFuturo(Empresa empresa, boolean geraErro) {
      ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoDAO.getParametroEstoqueFuturoSemI18nMessage(empresa);
      // Only a missing row together with geraErro true throws; with geraErro false a missing
      // parameter is returned as null. The method declares no throws clause, so this exception is
      // unchecked and travels up to callers without a catch.
      if(parametroEstoqueFuturo == null && geraErro){
          I18nMessage message = I18nMessage.create()
          .concatI18n("NAO_EXISTE_PARAMETRO_ESTOQUE_FUTURO_PARA_A_EMPRESA_LOGADA").end();
          throw new BusinessRuntimeInternationalizedException(message);
      }else {
          return parametroEstoqueFuturo;
      }
  }

}
