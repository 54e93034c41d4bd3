/*
 * Records which handler bean should run for a given document type and handler type, together with
 * its status and sequence. createConfig loads the stored configuration for that document type,
 * handler type and name, or builds a new one. It then fills in the fields and saves the
 * configuration only if the Spring bean factory holds a bean with that name. Spring supplies the
 * bean factory through BeanFactoryAware before the service is used. Failures are logged and never
 * thrown to the caller.
 */
package com.belrifen.antara.documento.service;

import com.belrifen.antara.documento.dao.DocumentoHandlerConfigurationDAO;
import com.belrifen.antara.documento.domain.DocumentoHandlerConfiguration;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoHandlerEnum;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

@AntaraService
public class DocumentoHandlerConfigurationService implements BeanFactoryAware {

	@Resource
	private DocumentoHandlerConfigurationDAO documentoHandlerConfigurationDAO;

	private Logger log = Logger.getLogger(getClass());

	/**
	 * Set by Spring through setBeanFactory. It is used here only to check that a handler name
	 * resolves to a bean.
	 */
	private BeanFactory beanFactory;

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	/**
	 * Calling this twice with the same document type, handler type and name updates one
	 * configuration instead of adding a second one, because the lookup reuses what the DAO finds.
	 * The situation and seq are overwritten on each call.
	 */
	public void createConfig(TipoDocumentoEnum tipoDocumento, TipoHandlerEnum tipoHandler, AtivoInativo situacao, Integer seq,String name) {
		DocumentoHandlerConfiguration bean = getDocHandlerConfiguration(tipoDocumento, tipoHandler, name);
		try {
			bean.setUsuarioStamp("sh-setup");
			bean.setDmSituacao(situacao);
			bean.setSeq(seq);
			// throws BeansException when no handler bean with this name exists
			beanFactory.getBean(name);

			documentoHandlerConfigurationDAO.save(bean);
		} catch (BeansException e) {
			log.error("Nao foi possivel criar Handler Config " + bean.getDocumentoHandlerName() + " porque bean nao existe no Antara");
		} catch (Exception e) {
			// Any other failure, for example from save, is logged with its stack trace and
			// swallowed, so the caller cannot tell that nothing was stored.
			log.error("Nao foi possivel criar Handler Config " + bean.getDocumentoHandlerName(), e);
		}
	}

	private DocumentoHandlerConfiguration getDocHandlerConfiguration(TipoDocumentoEnum tipoDocumento, TipoHandlerEnum tipoHandler, String name) {
		DocumentoHandlerConfiguration documentoHandlerConfiguration = documentoHandlerConfigurationDAO.find(tipoDocumento, tipoHandler, name);
		if (documentoHandlerConfiguration == null) {
			documentoHandlerConfiguration = new DocumentoHandlerConfiguration();
			documentoHandlerConfiguration.setDmTipoDocumento(tipoDocumento);
			documentoHandlerConfiguration.setDmTipoHandler(tipoHandler);
			documentoHandlerConfiguration.setDocumentoHandlerName(name);
		}
		return documentoHandlerConfiguration;					
	}
	
}
