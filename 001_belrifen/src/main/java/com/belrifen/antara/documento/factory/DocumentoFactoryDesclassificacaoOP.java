/*
 * Maps a DesclassificacaoOP to a DESCLASSIFICACAO document, keyed by the declassification's own id
 * and timed from its declassification date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryDesclassificacaoOP extends DocumentoFactory<DesclassificacaoOP> {

    @Override
    protected Documento createNewDocumento(DesclassificacaoOP desclassificacaoOP) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.DESCLASSIFICACAO);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(desclassificacaoOP.getDtDesclassificacao(),
                desclassificacaoOP.getDataStamp()));
        // longValue() needs a non-null id. The resulting type and id pair is what createDocumento
        // uses to return an existing active document instead of saving a duplicate.
        documento.setIdSource(desclassificacaoOP.getIdDesclassificacaoOP().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof DesclassificacaoOP;
    }
}
