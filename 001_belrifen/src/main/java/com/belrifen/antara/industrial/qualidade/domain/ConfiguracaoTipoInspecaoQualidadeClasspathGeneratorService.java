/*
 * Creates missing inspection-type configurations when the service starts. First it makes one
 * configuration for each TipoInspecao enum value that has no core configuration yet, then links
 * the existing release items to it. Then it finds every Hibernate-mapped subclass of Inspecao that
 * is not excluded and has no configuration by class name, and builds one from its
 * TipoInspecaoDefinition annotation. Any failure is logged and swallowed, so startup goes on.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoInspecao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.hibernate.EntityMode;
import org.hibernate.metadata.ClassMetadata;

@AntaraService
public class ConfiguracaoTipoInspecaoQualidadeClasspathGeneratorService {

	@Resource
	private ConfiguracaoTipoInspecaoQualidadeService configuracaoTipoInspecaoQualidadeService;	
	
	@Resource
	private AtualizacaoConfiguracaoLiberacaoQualidadeItemService atualizacaoConfiguracaoLiberacaoQualidadeItemService;	
	
	@Resource
	private DaoManager dao;	
	
	/**
	 * Runs once after injection. The enum step must come first: its target classes are excluded in
	 * the second step, so they are never configured twice.
	 */
	@PostConstruct
	public void cadastraNovasConfiguracoes() {
		try {
			verificaConfiguracoesLegado();
			verificaConfiguracoesNovas();
		} catch (Exception e) {
			// Catches everything, which lets the application start even when generation fails
			// partway.
			Logger.getLogger(getClass()).warn("Ocorreu um erro na geracao automatica das configuracoes de tipo inspecao. O sistema ira subir, mas o modulo de qualidade pode estar comprometido.");
			e.printStackTrace();
		}
	}

	/**
	 * Cria configuracoes para os tipos de inspecao do enum que ainda nao tem cadastro.
	 */
	private void verificaConfiguracoesLegado() {
		List<ConfiguracaoTipoInspecaoQualidade> tiposCore = configuracaoTipoInspecaoQualidadeService.buscaConfiguracoesCore();
		// A mutable copy of all enum values. Values that already have a core configuration are
		// removed below, and what remains needs generating.
		List<TipoInspecao> tiposInspecaoSemCadastro = new ArrayList<TipoInspecao>(Arrays.asList(TipoInspecao.values()));
		
		for (ConfiguracaoTipoInspecaoQualidade tipoCore : tiposCore) {
			// remove(Object) drops one matching value. If the value was already removed, or the
			// core type is null, nothing changes. For example, with values A, B and C and core
			// configurations for A only, B and C are left.
			tiposInspecaoSemCadastro.remove(tipoCore.getDmTipoInspecaoCore());
		}
		
		for (TipoInspecao tipoInspecao : tiposInspecaoSemCadastro) {
			ConfiguracaoTipoInspecaoQualidade configuracao = new ConfiguracaoTipoInspecaoQualidade();
			configuracao.setNmTipoInspecao(tipoInspecao.getMeaningKey());
			configuracao.setNmClasseInspecao(tipoInspecao.getTargetClass().getName());
			configuracao.setCdProgramaInspecao(tipoInspecao.getPrograma().toString());
			configuracao.setDmTipoInspecaoCore(tipoInspecao);
			configuracao.setUsuarioStamp("generated");
			configuracaoTipoInspecaoQualidadeService.save(configuracao);
			
			// Runs after save so that the items point at a persisted configuration.
			atualizacaoConfiguracaoLiberacaoQualidadeItemService.atualizaLiberacoesJaCadastradas(configuracao);
			
			Logger.getLogger(getClass()).debug( "Gerada configuracao tipo inspecao para enum " + tipoInspecao.toString());
		}
	}
	
	private void verificaConfiguracoesNovas() {
		List<Class<?>> classesExcluir = montaListaExclusoes();
		List<Class<?>> classesMapeadas = listaMapeamentosDeInspecoes();
		// removeAll drops AprovacaoInspecao, InspecaoDetalheCaracteristica and every enum target
		// class from the mapped classes.
		classesMapeadas.removeAll(classesExcluir);
		
		List<Class<?>> faltandoCustomizacao = configuracaoTipoInspecaoQualidadeService.verificaQuaisClassesNaoTemCustomizacao(classesMapeadas);
		
		for (Class<?> classe : faltandoCustomizacao) {
			if (classe.isAnnotationPresent(TipoInspecaoDefinition.class)) {
				TipoInspecaoDefinition definition = classe.getAnnotation(TipoInspecaoDefinition.class);
					
				ConfiguracaoTipoInspecaoQualidade configuracao = new ConfiguracaoTipoInspecaoQualidade();
				configuracao.setNmTipoInspecao(definition.nmInspecao());
				configuracao.setNmClasseInspecao(classe.getName());
				configuracao.setCdProgramaInspecao(definition.cdPrograma());
				// Unlike the enum path, no dmTipoInspecaoCore is set here.
				configuracao.setUsuarioStamp("generated");
				configuracaoTipoInspecaoQualidadeService.save(configuracao);
				
				Logger.getLogger(getClass()).debug( "Gerada configuracao tipo inspecao para classe " + classe.getSimpleName());
			} else {
				// Stops at the first class that lacks the annotation. Classes later in the list
				// are not processed, and the exception reaches the catch in
				// cadastraNovasConfiguracoes.
				throw new BusinessRuleException("Inspecao " + classe.getSimpleName() + ": falta anotacao TipoInspecaoDefinition. Abortando geracao automatica de inspecoes.");
			}
		}
	}

	private List<Class<?>> montaListaExclusoes() {
		List<Class<?>> classesExcluir = new ArrayList<Class<?>>();
		classesExcluir.add(AprovacaoInspecao.class);
		classesExcluir.add(InspecaoDetalheCaracteristica.class);
		
		for (TipoInspecao tipoInspecao : TipoInspecao.values()) {
			classesExcluir.add(tipoInspecao.getTargetClass());
		}
		
		return classesExcluir;
	}

	private List<Class<?>> listaMapeamentosDeInspecoes() {
		// Reads every entity mapped in the Hibernate session factory. The order follows the map's
		// values.
		Map<String, ClassMetadata> mapeamentos = dao.getSessionFactory().getAllClassMetadata();
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (ClassMetadata metadata : mapeamentos.values()) {
			Class<?> mappedClass = metadata.getMappedClass(EntityMode.POJO);
			
			// Keeps the POJO classes that are Inspecao or assignable to it.
			if (Inspecao.class.isAssignableFrom(mappedClass)) {
				classes.add(mappedClass);
			}
		}
		return classes;
	}
	
}
