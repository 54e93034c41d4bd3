/*
 * Chooses the release-validation handler for a quality block type and has Spring inject it.
 * create() first maps the type to a handler: APONTAMENTO, ENCERRAMENTO and LIBERACAO_MATERIA_PRIMA
 * each get their own, and any other value gets the no-op empty handler. It then autowires that
 * handler through the application context, which Spring supplies via setApplicationContext.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.dto.LiberacaoQualidadeInspecaoTransform;
import com.belrifen.antara.industrial.qualidade.service.InspecaoQualidadeValidationDefinition;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidationHandler;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

@AntaraService
public class InspecaoQualidadeValidationFactoryImpl implements ApplicationContextAware, InspecaoQualidadeValidationDefinition {

	private ApplicationContext applicationContext;
	
	@Resource private LiberacaoQualidadeInspecaoTransform liberacaoQualidadeInspecaoTransform;
	
	
	public LiberacaoQualidadeValidationHandler create(TipoBloqueioQualidade tipoBloqueioQualidade) {

		LiberacaoQualidadeValidationHandler defineValidationHandler = defineValidationHandler(tipoBloqueioQualidade);
		
		// The three specific handlers are built with new behind private constructors, so their
		// @Resource fields stay null until this step. Skipping it would make their validate calls
		// fail on the first injected service.
		applicationContext.getAutowireCapableBeanFactory().autowireBean(defineValidationHandler);
		
		return defineValidationHandler;
		
	}

	private LiberacaoQualidadeValidationHandler defineValidationHandler(TipoBloqueioQualidade tipoBloqueioQualidade) {

		switch (tipoBloqueioQualidade) {
		case APONTAMENTO:
			return LiberacaoQualidadeApontamentoValidation.create();
		case ENCERRAMENTO:
			return LiberacaoQualidadeEncerramentoValidation.create();
		case LIBERACAO_MATERIA_PRIMA:
			return LiberacaoQualidadeMateriaPrimaValidation.create();
		default:
			return new LiberacaoQualidadeEmptyValidation();
		}

	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;

	}

}
