/*
 * One row of the entry-batch report, holding company, group, batch, account and entry data as
 * plain properties. Derived getters format the batch date, split the entry value into debit and
 * credit columns, and build a text key from group, batch number and date.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LoteLancamentoReportView implements Serializable {

   private String        razaoSocialEmpresa;
   private String        descricaoGrupo;
   private Integer       codigoGrupo;
   private LocalDate     dtLoteLancamento;
   private Integer       nroLoteLancamento;
   private String        descricaoConta;
   private String        cdEstruturaEditadoConta;
   private Integer       nrLancamento;
   private String        txHistoricoLancamento;
   private String        tpDebitoCredito;
   private Double        vlLancamento;

   public String getRazaoSocialEmpresa() {
      return razaoSocialEmpresa;
   }

   public void setRazaoSocialEmpresa(String razaoSocialEmpresa) {
      this.razaoSocialEmpresa = razaoSocialEmpresa;
   }

   public String getDescricaoGrupo() {
      return descricaoGrupo;
   }

   public void setDescricaoGrupo(String descricaoGrupo) {
      this.descricaoGrupo = descricaoGrupo;
   }

   public Integer getCodigoGrupo() {
      return codigoGrupo;
   }

   public void setCodigoGrupo(Integer codigoGrupo) {
      this.codigoGrupo = codigoGrupo;
   }

   public LocalDate getDtLoteLancamento() {
      return dtLoteLancamento;
   }

   public void setDtLoteLancamento(LocalDate dtLoteLancamento) {
      this.dtLoteLancamento = dtLoteLancamento;
   }

   public Integer getNroLoteLancamento() {
      return nroLoteLancamento;
   }

   public void setNroLoteLancamento(Integer nroLoteLancamento) {
      this.nroLoteLancamento = nroLoteLancamento;
   }

   public String getDescricaoConta() {
      return descricaoConta;
   }
   
   public void setDescricaoConta(String descricaoConta) {
      this.descricaoConta = descricaoConta;
   }

   public String getCdEstruturaEditadoConta() {
      return cdEstruturaEditadoConta;
   }

   public void setCdEstruturaEditadoConta(String cdEstruturaEditadoConta) {
      this.cdEstruturaEditadoConta = cdEstruturaEditadoConta;
   }

   public Integer getNrLancamento() {
      return nrLancamento;
   }

   public void setNrLancamento(Integer nrLancamento) {
      this.nrLancamento = nrLancamento;
   }

   public String getTxHistoricoLancamento() {
      return txHistoricoLancamento;
   }

   public void setTxHistoricoLancamento(String txHistoricoLancamento) {
      this.txHistoricoLancamento = txHistoricoLancamento;
   }

   public String getTpDebitoCredito() {
      return tpDebitoCredito;
   }

   public void setTpDebitoCredito(String tpDebitoCredito) {
      this.tpDebitoCredito = tpDebitoCredito;
   }

   public Double getVlLancamento() {
      return vlLancamento;
   }
   
   public void setVlLancamento(Double vlLancamento) {
      this.vlLancamento = vlLancamento;
   }

   /**
    * The month is passed to DateUtils.mesPorExtenso as a zero-based index, so March (3) is sent as
    * 2. Unlike getCodigoGrupoReport, this getter does not check for a missing batch date and
    * throws NullPointerException when it is null. The same holds for the two date getters below.
    */
   public String getMesAnoFormatted() {
      return (DateUtils.mesPorExtenso(getDtLoteLancamento().getMonthOfYear() - 1) + "/" + getDtLoteLancamento().getYear());
   }

   /**
    * For the 5th of March this gives "5 de " followed by whatever DateUtils returns for index 2.
    */
   public String getDiaMesFormatted() {
      return getDtLoteLancamento().getDayOfMonth() + " de " + DateUtils.mesPorExtenso((getDtLoteLancamento().getMonthOfYear() - 1));
   }

   /**
    * Joda's medium style formats the date for the default locale.
    */
   public String getDtLoteLancamentoFormatted() {
      return DateTimeFormat.mediumDate().print(getDtLoteLancamento());
   }
   
   /**
    * The comparison is exact and case-sensitive. A type of "D" puts the value here and "C" puts it
    * in getVlCredito. Any other type, or null, leaves both columns null.
    */
   public Double getVlDebito(){
      return "D".equals(getTpDebitoCredito()) ? getVlLancamento() : null; 
   }
   
   public Double getVlCredito(){
      return "C".equals(getTpDebitoCredito()) ? getVlLancamento() : null; 
   }
   
   /**
    * Null parts become empty strings and the three parts are joined with no separator. The date
    * uses LocalDate.toString, which is ISO yyyy-MM-dd. For example, group 4 and batch 17 with no
    * date give "417".
    */
   public String getCodigoGrupoReport(){
      String codigoGrupoStr = codigoGrupo == null ? "" : codigoGrupo.toString();
      String nroLoteLancamentoStr = nroLoteLancamento == null ? "" : nroLoteLancamento.toString();
      String dtLoteLancamentoStr = dtLoteLancamento == null ? "" : dtLoteLancamento.toString();
      return codigoGrupoStr + nroLoteLancamentoStr + dtLoteLancamentoStr;
   }
}
