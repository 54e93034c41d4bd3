/*
 * Service for GED documents that keeps records and stored files in step. save persists through the
 * DAO and then stores the latest version's file. load reads the record and then loads that
 * version's files. queryByExample strips the example before querying.
 */
package com.belrifen.antara.ged.service;

import com.belrifen.antara.ged.dao.DocumentoGedDAO;
import com.belrifen.antara.ged.domain.DocumentoGed;
import com.belrifen.antara.util.FileUploadService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DocumentoGedService {

	@Resource
	private DocumentoGedDAO documentoGedDAO;
	
	@Resource
	private FileUploadService fileUploadService;
	
	@AntaraTransactional
	public DocumentoGed save(DocumentoGed documento) {
		
		DocumentoGed documentoGedSaved = documentoGedDAO.save(documento);
		
		// The file is taken from the entity returned by the DAO, after the record has been stored.
		fileUploadService.saveFile(documentoGedSaved.getUltimaVersao());
		return documentoGedSaved;
	}


	public DocumentoGed load(Integer idDocumento) {
		DocumentoGed laod = documentoGedDAO.laod(idDocumento);
		// The loaded record must be non-null, since its latest version is read at once.
		fileUploadService.loadFiles(laod.getUltimaVersao());
		return laod;
	}
	
	public List<DocumentoGed> queryByExample(DocumentoGed example){
		
		// The example is changed in place: its user stamp and every related collection are emptied
		// so they take no part in the example, and the caller's object loses these values.
		example.setUsuarioStamp(null);
		example.getVersoes().clear();
		example.getGruposPessoasRelacionados().clear();
		example.getPessoasRelacionadas().clear();
		example.getGruposProdutosRelacionados().clear();
		example.getProdutosRelacionados().clear();
		example.getArtigosRelacionados().clear();
		example.getPaisesRelacionados().clear();
		example.getLogAlteracoes().clear();
		return documentoGedDAO.queryByExample(example);
	}


	public void delete(DocumentoGed documentoGed) {
		fileUploadService.deleteFile(documentoGed.getUltimaVersao());
	}


	
	
}
