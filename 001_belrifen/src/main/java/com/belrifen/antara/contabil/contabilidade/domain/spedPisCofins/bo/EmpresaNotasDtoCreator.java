/*
 * Builds the EmpresaNotasDto that holds one company's data, filling in the company and its sales
 * parameters looked up through the injected sales parameter service. The two create methods differ
 * only in whether the caller passes the company itself or its code, which is first loaded through
 * EmpresaBO. AgrupadorAtividadeEconomica.agrupa uses the code form when a company has no entry
 * yet.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class EmpresaNotasDtoCreator {

  @Resource(name = "parametroVendaService")
  private ParametroVendaServer parametroVendaServer;

  @Resource
  private EmpresaBO empresaBO;

  public EmpresaNotasDto create(Empresa empresa) {
    EmpresaNotasDto empresaNotasDto = new EmpresaNotasDto();
    empresaNotasDto.setEmpresa(empresa);
    empresaNotasDto.setParametroVenda(parametroVendaServer.get(empresa));

    return empresaNotasDto;
  }

  public EmpresaNotasDto create(Integer cdEmpresa) {
    Empresa empresa = empresaBO.get(cdEmpresa);

    EmpresaNotasDto empresaNotasDto = new EmpresaNotasDto();
    empresaNotasDto.setEmpresa(empresa);
    empresaNotasDto.setParametroVenda(parametroVendaServer.get(empresa));

    return empresaNotasDto;
  }
}
