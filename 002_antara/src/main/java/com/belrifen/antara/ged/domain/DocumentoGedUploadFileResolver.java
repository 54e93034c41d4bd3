/*
 * Builds an upload file name from a version: its document type's getCdEstruturaEditado value, an
 * underscore, then the version id, so ABC with id 42 gives ABC_42.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.util.UploadFileResolver;

public class DocumentoGedUploadFileResolver implements UploadFileResolver<DocumentoGedVersao>  {

	@Override
	public String resolveName(DocumentoGedVersao docGedVersao)  {
		StringBuilder builder = new StringBuilder();
		// The version, its documentoGed and the tipoDocumento must all be non-null, or this chain
		// throws NullPointerException.
		builder.append(docGedVersao.getDocumentoGed().getTipoDocumento().getCdEstruturaEditado());
		builder.append("_");
		builder.append(docGedVersao.getIdDocumentoVersao());
		return builder.toString();
	}


}
