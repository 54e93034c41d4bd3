/*
 * Maps a Pesagem to an EFETIVACAO_PESAGEM document, keyed by the weighing's id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryEfetivacaoPesagem extends DocumentoFactory<Pesagem> {

    @Override
    protected Documento createNewDocumento(Pesagem pesagem) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.EFETIVACAO_PESAGEM);
        documento.setIdSource(pesagem.getIdPesagem().longValue());
        // The document time uses the weighing's update date rather than a dedicated weighing date,
        // combined with its data stamp.
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(pesagem.getDtAtualizacao(), pesagem.getDataStamp()));
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof Pesagem;
    }
}
