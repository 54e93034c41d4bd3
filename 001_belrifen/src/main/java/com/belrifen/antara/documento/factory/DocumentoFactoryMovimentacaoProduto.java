/*
 * Maps a MovimentacaoProduto to a MOVIMENTACAO_PRODUTO document, keyed by the movement's id and
 * timed from its movement date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDateTime;

@AntaraService
public class DocumentoFactoryMovimentacaoProduto extends DocumentoFactory<MovimentacaoProduto> {
    @Override
    protected Documento createNewDocumento(MovimentacaoProduto movimentacaoProduto) {
        Documento documento = new Documento();
        // The time is computed into a local before any field is set. The order of the setters does
        // not matter, since each writes an independent field.
        LocalDateTime dtHr = Documento.criaDataHoraDocumentoComBaseDataStamp(movimentacaoProduto.getDtMovimentacao(),
                movimentacaoProduto.getDataStamp());

        documento.setDmTipoDocumento(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO);
        documento.setDtHr(dtHr);
        // The id is passed as returned, with no longValue conversion.
        documento.setIdSource(movimentacaoProduto.getIdMovimentacaoProduto());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof MovimentacaoProduto;
    }
}
