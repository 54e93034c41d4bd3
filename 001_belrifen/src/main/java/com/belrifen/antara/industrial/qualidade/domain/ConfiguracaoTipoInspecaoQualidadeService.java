/*
 * A thin service over the configuration DAO. It lists the core configurations, saves
 * configurations, and keeps the classes whose names are not yet configured.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.qualidade.dao.ConfiguracaoTipoInspecaoQualidadeDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConfiguracaoTipoInspecaoQualidadeService {

	@Resource
	private ConfiguracaoTipoInspecaoQualidadeDAO configuracaoTipoInspecaoQualidadeDAO;
	
	public List<ConfiguracaoTipoInspecaoQualidade> buscaConfiguracoesCore() {
		return configuracaoTipoInspecaoQualidadeDAO.listaConfiguracoesCore();
	}

	public List<Class<?>> verificaQuaisClassesNaoTemCustomizacao( List<Class<?>> classes ) {
		// Loads the configured class names once. Each input class is matched by fully qualified
		// name, so a renamed or moved class counts as unconfigured.
		List<String> classesConfiguradas = configuracaoTipoInspecaoQualidadeDAO.listaClassesConfiguradas();
		
		// Keeps the input order. Empty input gives an empty list.
		List<Class<?>> semCustomizacao = new ArrayList<Class<?>>();   
		for (Class<?> classe : classes) {
			if (!classesConfiguradas.contains(classe.getName())) {
				semCustomizacao.add(classe);
			}
		}
		return semCustomizacao;
	}

	public void save(ConfiguracaoTipoInspecaoQualidade configuracao) {
		configuracaoTipoInspecaoQualidadeDAO.save(configuracao);
	}
	
}
