/*
 * Blocks the closing of a production order while it still has mixtures that are not effectivated.
 * The order's type is reloaded and its flag decides the outcome: NAO allows closing, and SIM
 * throws if pending mixtures exist. Any other flag value, such as null, falls through to the
 * company's ParametroOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class EncerramentoOPMisturaPendenteValidation {

  @Resource
  protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;
  
  @Resource(name="OrdemProducaoBO")
  protected OrdemProducaoBO ordemProducaoBO;
  
  @Resource
  protected DaoManager dao;
  
  
  public void verificaEfetivacaoMistura(Empresa empresa, OrdemProducao ordemProducao){
    
    // The type is reloaded by id and set back onto the order, so the caller's OrdemProducao is
    // modified as a side effect.
    TipoOrdemProducao tipoOP = dao.get(TipoOrdemProducao.class, ordemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
    
    ordemProducao.setTipoOrdemProducao(tipoOP);
    
    SimNao dmBloqueiaEncerramentoSemMisturaEfetivada = tipoOP.getDmBloqueiaEncerramentoSemMisturaEfetivada();
    
    // The flag is compared to the enum constants by identity, so a null flag matches neither
    // branch and reaches the company parameter.
    if (SimNao.NAO == dmBloqueiaEncerramentoSemMisturaEfetivada) {
       
      return;
    }
    else if(SimNao.SIM == dmBloqueiaEncerramentoSemMisturaEfetivada){
      
      if(ordemProducaoBO.possuiMisturasNaoEfetivadas(ordemProducao)){
        
        throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_MISTURAS_PENDENTES", true);
      }
      
      return;
    }
    
    /** 
     * Nesse caso, será utilizado o parametro de ordem de produção */
    
    ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
    
    // Because of short-circuit evaluation, a missing parameter or a flag other than SIM lets the
    // closing proceed without querying for pending mixtures.
    if (parametroOrdemProducao != null 
      && SimNao.SIM.equals(parametroOrdemProducao.getDmBloqueiaEncerramentoSemMisturaEfetivada())
      && ordemProducaoBO.possuiMisturasNaoEfetivadas( ordemProducao )){
      
      throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_MISTURAS_PENDENTES", true);
    }
  }
}
