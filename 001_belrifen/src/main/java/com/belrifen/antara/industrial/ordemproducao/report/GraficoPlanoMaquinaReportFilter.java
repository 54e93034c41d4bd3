/*
 * Holds report filter criteria (a company, a date range and two code strings) and announces each
 * property change to registered PropertyChangeListeners. Setting dtInicial or dtFinal also derives
 * the matching LocalDateTime bound, so calling an ldt setter afterwards overrides the derived
 * bound. The text getters format those LocalDateTime bounds rather than the plain dates.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class GraficoPlanoMaquinaReportFilter implements Serializable {

   private Empresa empresa;
   private LocalDate dtInicial;
   private LocalDate dtFinal;
   private String cdsSetores;
   private String cdsPontosProgramacoes;
   private LocalDateTime ldtInicial;
   private LocalDateTime ldtFinal;
   /**
    * Events carry this filter as their source; firePropertyChange drops events whose old and new
    * values are equal and non-null.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   public GraficoPlanoMaquinaReportFilter() {
   }

   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   public Empresa getEmpresa() {
      return empresa;
   }

   public void setEmpresa(Empresa empresa) {
      Object oldValue = this.empresa;
      this.empresa = empresa;
      changeSupport.firePropertyChange("empresa", oldValue, empresa);
   }


   public LocalDate getDtInicial() {
      return dtInicial;
   }

   public void setDtInicial(LocalDate dtInicial) {
      Object oldValue = this.dtInicial;
      this.dtInicial = dtInicial;
      changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
      // Clearing first leaves ldtInicial null for a null date. Otherwise listeners see two
      // ldtInicial events: old to null, then null to the start of that day in the default time
      // zone.
      this.setLdtInicial(null);
      if (dtInicial != null) {
         this.setLdtInicial(dtInicial.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime());
      }
   }

   public LocalDate getDtFinal() {
      return dtFinal;
   }

   public void setDtFinal(LocalDate dtFinal) {
      Object oldValue = this.dtFinal;
      this.dtFinal = dtFinal;
      changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
      this.setLdtFinal(null);
      if (dtFinal != null) {
         // The bound is 23:59:59 of the same day, so a range ending on day 10 covers day 10 up to
         // 23:59:59.000 but not later fractions of that second.
         this.setLdtFinal(dtFinal.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime().plusHours(23).plusMinutes(59).plusSeconds(59));
      }
   }

   public LocalDateTime getLdtInicial() {
      return ldtInicial;
   }

   public void setLdtInicial(LocalDateTime ldtInicial) {
      Object oldValue = this.ldtInicial;
      this.ldtInicial = ldtInicial;
      changeSupport.firePropertyChange("ldtInicial", oldValue, ldtInicial);
   }

   public LocalDateTime getLdtFinal() {
      return ldtFinal;
   }

   public void setLdtFinal(LocalDateTime ldtFinal) {
      Object oldValue = this.ldtFinal;
      this.ldtFinal = ldtFinal;
      changeSupport.firePropertyChange("ldtFinal", oldValue, ldtFinal);
   }

   public String getCdsPontosProgramacoes() {
      return cdsPontosProgramacoes;
   }

   public void setCdsPontosProgramacoes(String cdsPontosProgramacoes) {
      Object oldValue = this.cdsPontosProgramacoes;
      this.cdsPontosProgramacoes = cdsPontosProgramacoes;
      changeSupport.firePropertyChange("cdsPontosProgramacoes", oldValue, cdsPontosProgramacoes);
   }

   public String getCdsSetores() {
      return cdsSetores;
   }

   public void setCdsSetores(String cdsSetores) {
      Object oldValue = this.cdsSetores;
      this.cdsSetores = cdsSetores;
      changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
   }

   /**
    * Empty when there is no start bound; otherwise the date part of ldtInicial in the default
    * locale's short style.
    */
   public String getTxDtInicial() {
      return (getLdtInicial() == null) ? "" : DateTimeFormat.shortDate().print(getLdtInicial().toLocalDate());
   }

   /**
    * Same formatting for the end bound, which drops its 23:59:59 time.
    */
   public String getTxDtFinal() {
      return (getLdtFinal() == null) ? "" : DateTimeFormat.shortDate().print(getLdtFinal().toLocalDate());
   }
}
