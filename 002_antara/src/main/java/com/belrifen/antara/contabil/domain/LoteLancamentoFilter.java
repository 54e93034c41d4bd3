/*
 * Holds the selection criteria for accounting entry batches: a date range plus lists of companies,
 * numbering groups and batches. Each setter records the old value, stores the new one, then fires
 * a JavaBeans property-change event named after the field, so registered listeners see every
 * change. The three getCds methods turn each entity list into a list of integer codes, and return
 * an empty list when the source list is absent or empty.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class LoteLancamentoFilter implements Serializable {

   private LocalDate                       dtInicial;
   private LocalDate                       dtFinal;
   private List<Empresa>                   listEmpresas;
   private List<GrupoNumeracaoLoteLancamento>   listGrupoNumeracao;
   private List<LoteLancamentoContabil>          listLoteLancamentoContabil;

   /**
    * One support object, with this filter as the event source, serves every setter. Listeners
    * added through either overload, global or per-property, are kept here. The field has no access
    * modifier, so it is package-private.
    */
   PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(propertyName, l);
   }

   public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(propertyName, l);
   }

   public LocalDate getDtInicial() {
      return dtInicial;
   }

   public void setDtInicial(LocalDate dtInicial) {
      // The old value is read before the assignment so the event carries both values.
      // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
      // the same date twice notifies only once.
      Object oldValue = this.dtInicial;
      this.dtInicial = dtInicial;
      changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
   }
   
   public LocalDate getDtFinal() {
      return dtFinal;
   }

   public void setDtFinal(LocalDate dtFinal) {
      Object oldValue = this.dtFinal;
      this.dtFinal = dtFinal;
      changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
   }

   public List<GrupoNumeracaoLoteLancamento> getListGrupoNumeracao() {
      return listGrupoNumeracao;
   }

   public void setListGrupoNumeracao(List<GrupoNumeracaoLoteLancamento> listGrupoNumeracao) {
      // Lists are compared with equals, so replacing a list with another holding equal elements in
      // the same order fires no event.
      Object oldValue = this.listGrupoNumeracao;
      this.listGrupoNumeracao = listGrupoNumeracao;
      changeSupport.firePropertyChange("listGrupoNumeracao", oldValue, listGrupoNumeracao);
   }

   public List<LoteLancamentoContabil> getListLoteLancamentoContabil() {
      return listLoteLancamentoContabil;
   }

   public void setListLoteLancamentoContabil(List<LoteLancamentoContabil> listLoteLancamentoContabil) {
      Object oldValue = this.listLoteLancamentoContabil;
      this.listLoteLancamentoContabil = listLoteLancamentoContabil;
      changeSupport.firePropertyChange("listLoteLancamentoContabil", oldValue, listLoteLancamentoContabil);
   }

   public List<Empresa> getListEmpresas() {
      return listEmpresas;
   }

   public void setListEmpresas(List<Empresa> listEmpresas) {
      Object oldValue = this.listEmpresas;
      this.listEmpresas = listEmpresas;
      changeSupport.firePropertyChange("listEmpresas", oldValue, listEmpresas);
   }
   
   
   /**
    * The list is read through the getter, and only when CollectionsUtil.isNotEmpty accepts it.
    * Order and duplicates are kept: groups with codes 3, 7 and 3 give [3, 7, 3]. The unbraced for
    * loop covers only the next line.
    */
   public List<Integer> getCdsGrupo(){
      List<Integer> listCds = new ArrayList<Integer>();
      if(CollectionsUtil.isNotEmpty(getListGrupoNumeracao())){
         for(GrupoNumeracaoLoteLancamento grupo : getListGrupoNumeracao() )
         listCds.add(grupo.getCodigo());
      }
      return listCds;
   }
   
   public List<Integer> getCdsEmpresas(){
      List<Integer> cdsEmpresas = new ArrayList<Integer>();
      if(CollectionsUtil.isNotEmpty(getListEmpresas())){
         for(Empresa empresa : getListEmpresas()){
            cdsEmpresas.add(empresa.getCdEmpresa());
         }
      }
      return cdsEmpresas;
   }
   
   /**
    * The code taken from each batch is getNroLancamento, and the result follows the same
    * empty-list rule as the other code getters.
    */
   public List<Integer> getCdsLotesLancamentos(){
      List<Integer> cdsLotes = new ArrayList<Integer>();
      if(CollectionsUtil.isNotEmpty(getListLoteLancamentoContabil())){
         for(LoteLancamentoContabil loteLancamento : getListLoteLancamentoContabil()){
            cdsLotes.add(loteLancamento.getNroLancamento());
         }
      }
      return cdsLotes;
   }
}
