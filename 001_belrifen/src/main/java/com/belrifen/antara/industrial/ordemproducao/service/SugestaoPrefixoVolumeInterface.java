/*
 * Provides the client and company that prefix suggestion needs, whatever object they come from.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

public interface SugestaoPrefixoVolumeInterface {

    public Pessoa getCliente();

    public Empresa getEmpresa();
}
