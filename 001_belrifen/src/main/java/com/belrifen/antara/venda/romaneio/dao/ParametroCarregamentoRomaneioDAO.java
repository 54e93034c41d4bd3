/*
 * Declares reading an empresa's romaneio loading parameters by empresa code and saving them.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.romaneio.domain.ParametroCarregamentoRomaneio;

public interface ParametroCarregamentoRomaneioDAO {

	ParametroCarregamentoRomaneio getParametroCarregamentoRomaneio(Integer cdEmpresa);

    void saveParametroCarregamento(ParametroCarregamentoRomaneio parametroCarregamentoRomaneio);
}
