/*
 * Service layer for document types. save and delete each run their validation stack through the
 * server validation handler before calling the DAO. query, load and the two exists-checks pass
 * straight through to the DAO, and TipoDocumentoVinculoValidation calls back into
 * existeTipoDocumentoVinculado.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.ged.dao.TipoDocumentoDAO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoDocumentoService {
	
	
	@Resource
	private TipoDocumentoDAO tipoDocumentoDAO;
	
	@Resource
	private AntaraValidationServerHandler serverValidation;

	@AntaraTransactional
	public void save(TipoDocumento tipoDocumento) {
		// Validation runs before the write, so the DAO is reached only if handleValidation returns
		// normally.
		serverValidation.handleValidation(new TipoDocumentoSaveValidationStack(tipoDocumento));
		tipoDocumentoDAO.save(tipoDocumento);
	}
	
	@AntaraTransactional
	public void delete(TipoDocumento tipoDocumento) {
		
		// The delete stack checks for linked records before the DAO delete is attempted.
		serverValidation.handleValidation(new TipoDocumentoDeleteValidationStack(tipoDocumento));
		
		tipoDocumentoDAO.delete(tipoDocumento);
	}

	public List<TipoDocumento> query(TipoDocumento tipoDocumento) {
		return tipoDocumentoDAO.query(tipoDocumento);
	}

	public TipoDocumento load(Integer idTipoDocumento) {
		return tipoDocumentoDAO.load(idTipoDocumento);
	}

	public boolean existeTipoDocumentoVinculado(TipoDocumento tipoDocumento) {
		// Only the id is passed to the DAO, so tipoDocumento must be non-null.
		return tipoDocumentoDAO.existeVinculo(tipoDocumento.getIdTipoDocumento());
	}

	public boolean existeCodigo(TipoDocumento tipoDocumento) {
		return tipoDocumentoDAO.codigoJaExistente(tipoDocumento);
	}

}
