/*
 * Each getter passes the company to exactly one injected component and returns that component's
 * result with no caching or change.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class GeradorNotaFornecedorRepositoryImpl implements GeradorNotaFornecedorRepository{

  /**
   * The sales-parameter source is injected by the name parametroVendaService. The other two
   * components are injected by type.
   */
  @Resource(name = "parametroVendaService")
  private ParametroVendaServer parametroVendaServer;

  @Resource
  private ParametroMaterialBO parametroMaterialBO;

  @Resource
  private IndiceEconomicoBO indiceEconomicoBO;

  @Override
  public ParametroVenda getParametroVenda(final Empresa empresa) throws AntaraException{
    return parametroVendaServer.get(empresa);
  }

  @Override
  public ParametroMaterial getParametroMaterial(final Empresa empresa) throws AntaraException{
    return parametroMaterialBO.get(empresa);
  }

  @Override
  public IndiceEconomico getIndiceEconomico(final Empresa empresa) throws AntaraException{
    // The same company lookup is used directly by the generator service when it converts item
    // values during XML generation.
    return indiceEconomicoBO.get(empresa);
  }
}
