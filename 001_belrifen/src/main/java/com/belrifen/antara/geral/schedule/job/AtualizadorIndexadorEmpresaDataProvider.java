/*
 * Defines the source of currency quotation data: from the job parameters and proxy settings, an
 * implementation returns a list of InformacaoMoedaDto or throws InformacaoMoedaNotFoundException.
 */
package com.belrifen.antara.geral.schedule.job;

import com.belrifen.antara.geral.domain.ProxyData;
import com.belrifen.antara.geral.schedule.job.dto.InformacaoMoedaDto;
import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;
import com.belrifen.antara.geral.schedule.job.exceptions.InformacaoMoedaNotFoundException;

import java.util.List;

public interface AtualizadorIndexadorEmpresaDataProvider {

	List<InformacaoMoedaDto> getDadosMoeda(ParametrosAtualizadorIndexadorEmpresaDto params, ProxyData proxyData) 
			throws InformacaoMoedaNotFoundException;
	
}
