/*
 * Wraps a DocumentoExportacaoView and writes it as one 1105 line, reading the view only when
 * toString runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * REGISTRO 1105: DOCUMENTOS FISCAIS DE EXPORTAÇÃO
 */
public class DocumentoFiscalExportacao implements Registro {

   private DocumentoExportacaoView view;

   public DocumentoFiscalExportacao(DocumentoExportacaoView documentoExportacaoView) {
     this.view = documentoExportacaoView;
   }

   @Override
   public String toString() {
      LineWriter writer = SpedHelper.createWriter();
      // Columns are written as model, series, invoice number, NF-e key, issue date and product
      // code. The series comes before the number, even though the view declares them in the
      // opposite order.
      writer.appendColumn(this.getIdentificador())
              .appendColumn(this.view.getModeloDocumento().getValue())
              .appendColumn(this.view.getNrSerieCliente())
              .appendColumn(this.view.getNrNotaFiscalCliente())
              .appendColumn(this.view.getChaveNFe())
              .appendColumn(SpedHelper.format(this.view.getDtEmissao()))
              .appendColumn(this.view.getCdProduto());

      return writer.toString();
   }

   @Override
   public String getIdentificador() {
      return "1105";
   }
}
