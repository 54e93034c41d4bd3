/*
 * Per-company lookups of the sales parameters, the economic index and the material parameters that
 * note generation needs.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

public interface GeradorNotaFornecedorRepository{

  public ParametroVenda getParametroVenda(final Empresa empresa) throws AntaraException;

  public IndiceEconomico getIndiceEconomico(final Empresa empresa) throws AntaraException;

  public ParametroMaterial getParametroMaterial(final Empresa empresa) throws AntaraException;
}
