/*
 * Contract for reading and saving the sales parameter of a company; the pre-posting builder reads
 * it to get the system origin.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

public interface ParametroVendaServer {

    public ParametroVenda get(Empresa empresa) throws AntaraException;

    public ParametroVenda getThrowingException(Empresa empresa);

    public void save(ParametroVenda parametroVenda);

}
