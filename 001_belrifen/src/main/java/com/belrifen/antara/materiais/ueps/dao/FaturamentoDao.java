/*
 * Implements FaturamentoService for the repository layer. It is marked with AntaraRepository and
 * gets a DaoManager injected into the dao field through the Resource annotation. It can be used
 * wherever the FaturamentoService interface is expected, such as in GeracaoFaturaMesService.
 */
package com.belrifen.antara.materiais.ueps.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.ueps.domain.DadosFaturamento;
import com.belrifen.antara.materiais.ueps.domain.FaturamentoService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class FaturamentoDao implements FaturamentoService {

  @Resource
  private DaoManager dao;

  @Override
  public List<DadosFaturamento> listaDadosFaturamentoMes(Empresa empresa, LocalDate mes, IndiceEconomico indiceEconomico) {
    
    //TODO: INDICE ECONOMICO
    return null;
  }

}
