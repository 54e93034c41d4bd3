/*
 * Turns an arbitrary domain object into a Documento through the factory that
 * DocumentoFactoryRepository holds for it, and persists Documento instances through DocumentoDAO.
 */
package com.belrifen.antara.documento.service;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.factory.DocumentoFactory;
import com.belrifen.antara.documento.factory.DocumentoFactoryRepository;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoService {
		
	@Resource
	protected DocumentoDAO documentoDAO;
	
	@Resource
	protected DocumentoFactoryRepository documentoFactoryRepository;
	
	/**
	 * Returns null both for a null object and for an object with no matching factory.
	 * ProcessadorDocumento treats either case as nothing to process.
	 */
	public Documento getDocumentoFrom(Object object) {
		if (object == null) {
			return null;
		}
		
		DocumentoFactory<Object> documentoFactory = documentoFactoryRepository.getDocumentoFactory(object);
		if (documentoFactory == null) {
			return null;
		}
		
		return documentoFactory.createDocumento(object);
	}
	
	public void save(Documento documento) {
		documentoDAO.save(documento);
	}
		
}
