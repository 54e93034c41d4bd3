/*
 * Service facade over ConfiguracaoCustoIntegradoDAO for integrated-cost configurations. Each
 * method hands its argument straight to the DAO, with save and delete marked @AntaraTransactional
 * and the read methods left without it. findAll narrows the lookup to one company by building an
 * example object and sending it through queryByExample.
 */
package com.belrifen.antara.custo.facade;

import com.belrifen.antara.custo.dao.ConfiguracaoCustoIntegradoDAO;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConfiguracaoCustoIntegradoFacade {

	@Resource
	protected ConfiguracaoCustoIntegradoDAO configuracaoCustoIntegradoDAO;

	
	public ConfiguracaoCustoIntegradoFiscal load(Integer idConfiguracao){
		return configuracaoCustoIntegradoDAO.load(idConfiguracao);
	}
	
	@AntaraTransactional
	public void delete(ConfiguracaoCustoIntegradoFiscal configuracao){
		configuracaoCustoIntegradoDAO.delete(configuracao);
	}
	
	public List<ConfiguracaoCustoIntegradoFiscal> findAll(Empresa empresa){
		// Only empresa is set on the example, so the result is the configurations of that company
		// as the DAO's example matching defines it.
		ConfiguracaoCustoIntegradoFiscal example = new ConfiguracaoCustoIntegradoFiscal();
		example.setEmpresa(empresa);
		return queryByExample(example);
	}
	
	public List<ConfiguracaoCustoIntegradoFiscal> queryByExample(ConfiguracaoCustoIntegradoFiscal example) {
		return configuracaoCustoIntegradoDAO.queryByExample(example);
	}
	
	@AntaraTransactional
	public ConfiguracaoCustoIntegradoFiscal save(ConfiguracaoCustoIntegradoFiscal configuracao){
		return configuracaoCustoIntegradoDAO.save(configuracao);
	}
}
