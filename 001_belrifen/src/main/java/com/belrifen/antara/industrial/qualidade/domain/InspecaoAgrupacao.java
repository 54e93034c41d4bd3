/*
 * Groups defect lines under one DetalheCaracteristica agrupacao inside an InspecaoQualidade, with
 * a sequencia number and audit stamps. It holds a list of InspecaoDefeito, and each of those
 * points back to a group through its own setInspecaoAgrupacao. Neither setter touches the other
 * side of that link, so callers set both. Setters fire change events through a per-instance
 * PropertyChangeSupport, and two getTx helpers turn the agrupacao into display text.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public class InspecaoAgrupacao  implements java.io.Serializable {


     private Integer idInspecaoAgrupacao;
     private InspecaoQualidade inspecaoQualidade;
     private Integer sequencia;
     private DetalheCaracteristica agrupacao;
     private String usuarioStamp;
     private Date dataStamp;
     /**
      * Holds whatever list was last passed to the setter. Nothing here creates an empty list, so
      * it is null until set.
      */
     private List<InspecaoDefeito> inspecoesDefeitos;

     /**
      * Package-private and per instance, with this group as the event source.
      */
     PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

     public InspecaoAgrupacao() {
 	}

 	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
     {
     	changeSupport.addPropertyChangeListener(listener);
     }
     public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
     {
     	 changeSupport.removePropertyChangeListener(listener);
     }

 	
     public Integer getIdInspecaoAgrupacao() {
         return this.idInspecaoAgrupacao;
     }
     
     public void setIdInspecaoAgrupacao(Integer idInspecaoAgrupacao) {
     	Integer oldValue = this.idInspecaoAgrupacao;
         this.idInspecaoAgrupacao = idInspecaoAgrupacao;
         this.changeSupport.firePropertyChange("idInspecaoAgrupacao", oldValue, idInspecaoAgrupacao); 

     }
     public Integer getSequencia() {
         return this.sequencia;
     }
     
     public void setSequencia(Integer sequencia) {
     	Integer oldValue = this.sequencia;
         this.sequencia = sequencia;
         this.changeSupport.firePropertyChange("sequencia", oldValue, sequencia); 
     }
     public InspecaoQualidade getInspecaoQualidade() {
         return this.inspecaoQualidade;
     }
     
     public void setInspecaoQualidade(InspecaoQualidade inspecaoQualidade) {
     	InspecaoQualidade oldValue = this.inspecaoQualidade;
         this.inspecaoQualidade = inspecaoQualidade;
         this.changeSupport.firePropertyChange("inspecaoQualidade", oldValue, inspecaoQualidade); 
     }
     public DetalheCaracteristica getAgrupacao() {
         return this.agrupacao;
     }
     
     public void setAgrupacao(DetalheCaracteristica agrupacao) {
     	DetalheCaracteristica oldValue = this.agrupacao;
         this.agrupacao = agrupacao;
         this.changeSupport.firePropertyChange("agrupacao", oldValue, agrupacao); 
     }
     public String getUsuarioStamp() {
         return this.usuarioStamp;
     }
     
     public void setUsuarioStamp(String usuarioStamp) {
     	String oldValue = this.usuarioStamp;
         this.usuarioStamp = usuarioStamp;
         this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp); 
     }
     public Date getDataStamp() {
         return this.dataStamp;
     }
     
     public void setDataStamp(Date dataStamp) {
     	Date oldValue = this.dataStamp;
         this.dataStamp = dataStamp;
         this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
     }
    /**
     * Returns the list itself, so adding or removing defects through it changes this group without
     * firing any event.
     */
    public List<InspecaoDefeito> getInspecoesDefeitos() {
        return this.inspecoesDefeitos;
    }
    
    /**
     * Replaces only the list reference. PropertyChangeSupport compares with equals, so a new list
     * holding the same defects in the same order fires no event, while null to null does fire.
     */
    public void setInspecoesDefeitos(List<InspecaoDefeito> inspecoesDefeitos) {
    List<InspecaoDefeito> oldValue = this.inspecoesDefeitos;
        this.inspecoesDefeitos = inspecoesDefeitos;
        this.changeSupport.firePropertyChange("inspecoesDefeitos", oldValue, inspecoesDefeitos);
    }




   /**
    * Prints only id, sequencia and the stamps, e.g. "[InspecaoAgrupacao: idInspecaoAgrupacao: 7
    * sequencia: 1 usuarioStamp: null dataStamp: null]". The agrupacao, inspecaoQualidade and
    * defect list are left out.
    */
   public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[InspecaoAgrupacao:");
        buffer.append(" idInspecaoAgrupacao: ");
        buffer.append(this.idInspecaoAgrupacao);
        buffer.append(" sequencia: ");
        buffer.append(this.sequencia);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
   }
     /**
      * Empty when no agrupacao is set; otherwise the DetalheCaracteristica's formatted text. The
      * next getter gives only its getNmDetalheCaracteristica name.
      */
     public String getTxAgrupacao()
     {return getAgrupacao() == null ? "" : getAgrupacao().toFormattedString();}
        
     public String getTxAgrupacaoDescricao()
     {return getAgrupacao() == null ? "" : getAgrupacao().getNmDetalheCaracteristica();}

}
