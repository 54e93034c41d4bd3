/*
 * Runs the handler beans configured for a document when it is generated, cancelled, inverted or
 * maintained. Each operation has two forms. One takes any domain object and converts it to a
 * Documento through DocumentoService. The other takes the Documento and returns quietly when it is
 * null. The Documento form asks DocumentoHandlerConfigurationDAO for the configurations of its
 * handler type and passes them to processar, which fetches each named bean from the Spring bean
 * factory and calls handle. Cancellation and inversion then mark the document CANCELADO and save
 * it.
 */
package com.belrifen.antara.documento.service;

import com.belrifen.antara.documento.dao.DocumentoHandlerConfigurationDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.domain.DocumentoHandlerConfiguration;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.TipoHandlerEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

@AntaraService
public class ProcessadorDocumento implements BeanFactoryAware {

	private BeanFactory beanFactory;

	@Resource
	protected DocumentoHandlerConfigurationDAO documentoHandlerConfigurationDAO;

	@Resource
	protected DocumentoService documentoService;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	public void processarGeracao(Object object) {
		Documento documento = documentoService.getDocumentoFrom(object);
		processarGeracao(documento);
	}

	public void processarGeracao(Documento documento) {
		if (documento == null) {
			return;
		}

		List<DocumentoHandlerConfiguration> configurations = documentoHandlerConfigurationDAO.queryConfigurations(documento, TipoHandlerEnum.GERACAO);
		processar(documento, configurations);
	}

	public void processarCancelamento(Object object) {
		Documento documento = documentoService.getDocumentoFrom(object);
		processarCancelamento(documento);
	}

	public void processarCancelamento(Documento documento) {
		if (documento == null) {
			return;
		}

		List<DocumentoHandlerConfiguration> configurations = documentoHandlerConfigurationDAO.queryConfigurations(documento, TipoHandlerEnum.CANCELAMENTO);
		processar(documento, configurations);
		// Set only after every handler has returned. If a handler throws, the status stays
		// unchanged and nothing is saved here.
		documento.setDmSituacao(NormalCancelado.CANCELADO);
		documentoService.save(documento);
	}

	public void processarInversao(Object object) {
		Documento documento = documentoService.getDocumentoFrom(object);
		processarInversao(documento);
	}

	public void processarInversao(Documento documento) {
		if (documento == null) {
			return;
		}

		List<DocumentoHandlerConfiguration> configurations = documentoHandlerConfigurationDAO.queryConfigurations(documento, TipoHandlerEnum.INVERSAO);
		processar(documento, configurations);
		// Inversion ends in the same CANCELADO status as cancellation; only the handler type used
		// in the query differs.
		documento.setDmSituacao(NormalCancelado.CANCELADO);
		documentoService.save(documento);
	}

	public void processarManutencao(Object object) {
		Documento documento = documentoService.getDocumentoFrom(object);
		processarManutencao(documento);
	}

	public void processarManutencao(Documento documento) {
		if (documento == null) {
			return;
		}

		List<DocumentoHandlerConfiguration> configurations = documentoHandlerConfigurationDAO.queryConfigurations(documento, TipoHandlerEnum.MANUTENCAO);
		processar(documento, configurations);
	}

	private void processar(Documento documento, List<DocumentoHandlerConfiguration> configurations) {
		if (CollectionsUtil.isEmpty(configurations)) {
			return;
		}
		// each configuration names a handler bean to run against the document
		for (DocumentoHandlerConfiguration configuration : configurations) {
			// getBean throws BeansException if no bean has this name, and the cast throws
			// ClassCastException if the bean is not a DocumentoHandler. Either error stops the
			// remaining handlers in the list.
			DocumentoHandler documentoHandler = (DocumentoHandler) beanFactory.getBean(configuration.getDocumentoHandlerName());
			documentoHandler.handle(documento);
		}
	}

}
