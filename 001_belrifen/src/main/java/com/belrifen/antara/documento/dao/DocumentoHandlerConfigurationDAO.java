/*
 * Reads and writes handler configurations, each tied to a document type and a handler type.
 * queryConfigurations returns the active configurations for a document or for a document type,
 * ordered by ascending seq. find fetches one configuration by handler name whether it is active or
 * not. save and delete pass the entity straight to the DaoManager without a flush.
 */
package com.belrifen.antara.documento.dao;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.domain.DocumentoHandlerConfiguration;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoHandlerEnum;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DocumentoHandlerConfigurationDAO {

	@Resource
	private DaoManager dao;

	public void save(DocumentoHandlerConfiguration configuration) {
		this.dao.save(configuration);
	}

	public void delete(DocumentoHandlerConfiguration configuration) {
		this.dao.delete(configuration);
	}

	public List<DocumentoHandlerConfiguration> queryConfigurations(Documento documento, TipoHandlerEnum tipoHandler) {
		// A null document gives null rather than an empty list, so callers must test the result
		// before iterating over it.
		if (documento == null)
			return null;

		return this.queryConfigurations(documento.getDmTipoDocumento(), tipoHandler);
	}

	@SuppressWarnings("unchecked")
	public List<DocumentoHandlerConfiguration> queryConfigurations(TipoDocumentoEnum tipoDocumento, TipoHandlerEnum tipoHandler) {
		List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select dohc from DocumentoHandlerConfiguration dohc ");
        // The placeholders are positional, so each params.add must follow the hql.append that
        // introduces its '?'. Only ATIVO rows are returned here.
        hql.append("where dohc.dmSituacao = ? ");
        params.add(AtivoInativo.ATIVO);
        
        hql.append("and dohc.dmTipoDocumento = ? ");
        params.add(tipoDocumento);

        hql.append("and dohc.dmTipoHandler = ? ");
        params.add(tipoHandler);
        
        // Ascending seq sets the order in which the handlers come back.
        hql.append("order by dohc.seq ");

        List<DocumentoHandlerConfiguration> queryResult = (List<DocumentoHandlerConfiguration>) this.dao.query(hql.toString(), params.toArray());

        return queryResult;
	}

	public DocumentoHandlerConfiguration find(TipoDocumentoEnum tipoDocumento, TipoHandlerEnum tipoHandler, String documentoHandlerName) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select dohc ");
		hql.append("from DocumentoHandlerConfiguration dohc ");
		// There is no dmSituacao filter here, so an inactive configuration is found as well.
		hql.append("where dohc.dmTipoDocumento = ? ");
		params.add(tipoDocumento);

		hql.append("and dohc.dmTipoHandler = ? ");
		params.add(tipoHandler);
		
		hql.append("and dohc.documentoHandlerName = ? ");
		params.add(documentoHandlerName);
		
		return (DocumentoHandlerConfiguration)this.dao.uniqueResult(hql.toString(), params.toArray()) ;
	}
}
