/*
 * Serializable holder for one export document's fields. It is filled through its setters after the
 * no-argument constructor, and DocumentoFiscalExportacao reads it to write a 1105 line. Every
 * field starts null and stays null until it is set.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.enums.ModeloDocumento;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DocumentoExportacaoView implements Serializable {

   /**
    * DocumentoFiscalExportacao does not write this field; it only travels with the row.
    */
   private Integer idComplementoExportacao;
   /**
    * Must be set before a 1105 line is written, because DocumentoFiscalExportacao calls getValue
    * on it.
    */
   private ModeloDocumento modeloDocumento;
   private String nrNotaFiscalCliente;
   private String nrSerieCliente;
   /**
    * Formatted with SpedHelper.format when the 1105 line is written.
    */
   private LocalDate dtEmissao;
   private String cdProduto;
   private String chaveNFe;

   public DocumentoExportacaoView() {
   }

   public Integer getIdComplementoExportacao() {
      return idComplementoExportacao;
   }

   public void setIdComplementoExportacao(Integer idComplementoExportacao) {
      this.idComplementoExportacao = idComplementoExportacao;
   }

   public ModeloDocumento getModeloDocumento() {
      return modeloDocumento;
   }

   public void setModeloDocumento(ModeloDocumento modeloDocumento) {
      this.modeloDocumento = modeloDocumento;
   }

   public String getNrNotaFiscalCliente() {
      return nrNotaFiscalCliente;
   }

   public void setNrNotaFiscalCliente(String nrNotaFiscalCliente) {
      this.nrNotaFiscalCliente = nrNotaFiscalCliente;
   }

   public String getNrSerieCliente() {
      return nrSerieCliente;
   }

   public void setNrSerieCliente(String nrSerieCliente) {
      this.nrSerieCliente = nrSerieCliente;
   }

   public LocalDate getDtEmissao() {
      return dtEmissao;
   }

   public void setDtEmissao(LocalDate dtEmissao) {
      this.dtEmissao = dtEmissao;
   }

   public String getCdProduto() {
      return cdProduto;
   }

   public void setCdProduto(String cdProduto) {
      this.cdProduto = cdProduto;
   }

   public String getChaveNFe() {
      return chaveNFe;
   }

   public void setChaveNFe(String chaveNFe) {
      this.chaveNFe = chaveNFe;
   }

}
