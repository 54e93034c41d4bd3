/*
 * Holds, for one supplier quote lot (loteCotacaoForn) and one indexing parameter, the freight,
 * insurance, accessory-expense, total and economic-index values. It is a bean whose every setter
 * reports the change to registered PropertyChangeListeners. Identity for equals and hashCode rests
 * solely on idLoteCotacaoFornIdx, so two instances that have no id yet never compare equal. The
 * last four methods store vlIndice in vlIndEconomico, read the index through parametroIndexador,
 * and report no movement value.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.CurrencyIdx;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LoteCotacaoFornIdx implements Serializable, InterfaceIdx,
		CurrencyIdx {

//************* CAMPOS ***************
  private Integer idLoteCotacaoFornIdx;
  private ParametroIndexador parametroIndexador;
  private LoteCotacaoForn loteCotacaoForn;
  private Double vlFrete;
  private Double vlSeguro;
  private Double vlDespesasAcessorias;
  private Double vlTotal;
  /**
   * Backing field for both getVlIndEconomico and the getVlIndice/setVlIndice pair at the end of
   * the class.
   */
  private Double vlIndEconomico;
  private Date dataStamp;
  private String usuarioStamp;
  
  /**
   * Created with this bean as the event source. add/removePropertyChangeListener register on it
   * and every setter fires through it, so listeners receive the property name with its old and new
   * values.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener( PropertyChangeListener l ) {
	  changeSupport.addPropertyChangeListener( l );    
  }   
   
  public void removePropertyChangeListener( PropertyChangeListener l ) {
	  changeSupport.removePropertyChangeListener( l );
  }

  //*************************** METODOS ACCESSOR ****************************//
  
  public void setIdLoteCotacaoFornIdx(Integer idLoteCotacaoFornIdx){
    // The old value is read before the field is overwritten so the event can carry both.
    // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting id 7
    // on an object whose id is already 7 notifies no listener.
    Integer oldValue = this.idLoteCotacaoFornIdx;
    this.idLoteCotacaoFornIdx = idLoteCotacaoFornIdx;
    changeSupport.firePropertyChange("idLoteCotacaoFornIdx",oldValue,idLoteCotacaoFornIdx);
  }
  
  public Integer getIdLoteCotacaoFornIdx(){
    return idLoteCotacaoFornIdx;
  }
  
  public void setParametroIndexador(ParametroIndexador parametroIndexador){
    ParametroIndexador oldValue = this.parametroIndexador;
    this.parametroIndexador = parametroIndexador;
    changeSupport.firePropertyChange("parametroIndexador",oldValue,parametroIndexador);
  }
  
  public ParametroIndexador getParametroIndexador(){
    return parametroIndexador;
  }
  
  public void setLoteCotacaoForn(LoteCotacaoForn loteCotacaoForn){
    LoteCotacaoForn oldValue = this.loteCotacaoForn;
    this.loteCotacaoForn = loteCotacaoForn;
    changeSupport.firePropertyChange("loteCotacaoForn",oldValue,loteCotacaoForn);
  }
  
  public LoteCotacaoForn getLoteCotacaoForn(){
    return loteCotacaoForn;
  }
  
  public void setVlFrete(Double vlFrete){
    Double oldValue = this.vlFrete;
    this.vlFrete = vlFrete;
    changeSupport.firePropertyChange("vlFrete",oldValue,vlFrete);
  }
  
  public Double getVlFrete(){
    return vlFrete;
  }
  
  public void setVlSeguro(Double vlSeguro){
    Double oldValue = this.vlSeguro;
    this.vlSeguro = vlSeguro;
    changeSupport.firePropertyChange("vlSeguro",oldValue,vlSeguro);
  }
  
  public Double getVlSeguro(){
    return vlSeguro;
  }
  
  public void setVlDespesasAcessorias(Double vlDespesasAcessorias){
    Double oldValue = this.vlDespesasAcessorias;
    this.vlDespesasAcessorias = vlDespesasAcessorias;
    changeSupport.firePropertyChange("vlDespesasAcessorias",oldValue,vlDespesasAcessorias);
  }
  
  public Double getVlDespesasAcessorias(){
    return vlDespesasAcessorias;
  }
  
  public void setVlTotal(Double vlTotal){
    Double oldValue = this.vlTotal;
    this.vlTotal = vlTotal;
    changeSupport.firePropertyChange("vlTotal",oldValue,vlTotal);
  }
  
  public Double getVlTotal(){
    return vlTotal;
  }
  
  public void setVlIndEconomico(Double vlIndEconomico){
    Double oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    changeSupport.firePropertyChange("vlIndEconomico",oldValue,vlIndEconomico);
  }
  
  public Double getVlIndEconomico(){
    return vlIndEconomico;
  }
  
  public void setDataStamp(Date dataStamp){
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
  }
  
  public Date getDataStamp(){
    return dataStamp;
  }
  
  public void setUsuarioStamp(String usuarioStamp){
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
  }
  
  public String getUsuarioStamp(){
    return usuarioStamp;
  }
//************************** METODOS *****************************************//  


/**
	 * Redefine comparacao entre objetos.
	 * Dois objeto LoteCotacaoFornIdx sao considerados iguais se seus identificadores primaria(PK) forem iguais.
	 */
  public boolean equals(Object obj) {
	   // Identity shortcut. Past it, equality needs both ids non-null and equal, so two instances
	   // with null ids are unequal even if every other field matches.
	   if (this == obj)
	      return true;

	   if (obj == null)
	      return false;  

	   // instanceof also accepts subclasses, so a subclass instance with the same id counts as
	   // equal.
	   if (!(obj instanceof LoteCotacaoFornIdx))
	       return false;
	
	   LoteCotacaoFornIdx castedObj = (LoteCotacaoFornIdx)obj;

	   if (idLoteCotacaoFornIdx != null && castedObj.getIdLoteCotacaoFornIdx() != null &&
	       idLoteCotacaoFornIdx.equals(castedObj.getIdLoteCotacaoFornIdx()))
	      return true;
	   else
	   return false;
  }
	
  /**
   * Implementa uma representacao textual do objeto.
   * @return Representacao textual do objeto <code>LoteCotacaoFornIdx</code>. 
   * @com.stereotype ACCESOR
   */
  public String toString() {
     StringBuffer buffer = new StringBuffer();
     buffer.append("[LoteCotacaoFornIdx:");
     buffer.append(" idLoteCotacaoFornIdx: " + idLoteCotacaoFornIdx);
     // While parametroIndexador or loteCotacaoForn is unset, its id is shown as null.
     buffer.append(" parametroIndexador.idParametroIndexador: " + (parametroIndexador != null ? parametroIndexador.getIdParametroIndexador() : null));
     buffer.append(" loteCotacaoForn.idLoteCotacaoForn: " + (loteCotacaoForn != null ? loteCotacaoForn.getIdLoteCotacaoForn() : null));
     buffer.append(" vlFrete: " + vlFrete);
     buffer.append(" vlSeguro: " + vlSeguro);
     buffer.append(" vlDespesasAssessorias: " + vlDespesasAcessorias);
     buffer.append(" vlTotal: " + vlTotal);
     buffer.append(" vlIndEconomico: " + vlIndEconomico);
     buffer.append(" dataStamp: " + dataStamp);
     buffer.append(" usuarioStamp: " + usuarioStamp);
     buffer.append("]");
	   return buffer.toString();
  }

  /**
   * Computa codigo de hash para objeto.
   * @return Codigo de hash para o objeto.
   * @com.stereotype ACCESSOR
   */
	public int hashCode() {
	   // Built from the class name and the same id that equals uses, so objects equal by id get
	   // the same hash. Changing the id of an instance already held in a HashSet or used as a
	   // HashMap key leaves it filed under its old hash.
	   return BeanUtils.calculateHashcode( this.getClass().getName(), idLoteCotacaoFornIdx);
	} 

	/**
	 * Returns null unconditionally; no field here holds a movement value.
	 */
	public Double getVlMovimento() {
		return null;
	}
	
	/**
	 * Alias for setVlIndEconomico, so listeners see a change event named vlIndEconomico, never one
	 * named vlIndice.
	 */
	public void setVlIndice(Double vlIndice) {
		this.setVlIndEconomico(vlIndice);
	}
	public Double getVlIndice() {
		return this.getVlIndEconomico();
	}
	
	/**
	 * Requires parametroIndexador to be set; when it is null this throws NullPointerException
	 * instead of returning null.
	 */
	public IndiceEconomico getIndice() {
		return this.getParametroIndexador().getIndiceEconomico();
	}

}
