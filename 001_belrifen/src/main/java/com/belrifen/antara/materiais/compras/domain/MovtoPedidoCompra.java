/*
 * Records one movement of a purchase order item, with its quantity, date, unit price, type and
 * note, linked to the order item, the supplier invoice item and a financial event. It also holds a
 * list of per-index rows in movtosPedidosComprasIdx. Every setter fires a bound property change
 * through changeSupport. equals and hashCode depend only on idMovtoPedidoCompra, while compareTo
 * compares keys built from sqMovtoPedidoCompra and the id. getIndexador runs a JXPath query over
 * this bean to find the index row whose parameter carries the requested economic index, and
 * getVlUnitarioIndexador reads that row's unit price.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

/**
 * compareTo also takes sqMovtoPedidoCompra into account, while equals uses the id alone. A TreeSet
 * or TreeMap decides duplicates with compareTo, not equals.
 */
public class MovtoPedidoCompra implements Serializable, Comparable<MovtoPedidoCompra> {

//************* CAMPOS ***************
  private ItemNotaFornecedor itemNotaFornecedor;
  private ItemPedidoCompra itemPedidoCompra;
  private EventoFinanceiro eventoFinanceiro;
  private Integer idMovtoPedidoCompra;
  private Integer sqMovtoPedidoCompra;
  private Double qtMovimento;
  private Double qtMovimentoGer;
  /**
   * A Joda LocalDate, a date with no time or zone, unlike dataStamp, which is a java.util.Date.
   */
  private LocalDate dtMovimento;
  private Double vlUnitario; 
  private String dmTipoMovimento;
  private String txObservacao;
  private Date dataStamp;
  private String usuarioStamp;
  private String dmLancamentoEfetivado;
  private Integer usuaIdLancamentoEfetivado; // Usuario que fez o lançamento.
  /**
   * May be null or empty; getIndexador treats both as no match and returns null.
   */
  private List<MovtoPedidoCompraIdx> movtosPedidosComprasIdx;
  
  /**
   * Source of every change event; listeners added through addPropertyChangeListener receive the
   * property name with its old and new values.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  //*************************** METODOS ACCESSOR ****************************//
  
  public void addPropertyChangeListener( PropertyChangeListener l ) {
	  changeSupport.addPropertyChangeListener( l );    
  }   
   
  public void removePropertyChangeListener( PropertyChangeListener l ) {
	  changeSupport.removePropertyChangeListener( l );
  }
   
  public EventoFinanceiro getEventoFinanceiro(){
	  return eventoFinanceiro;
  }
  
  public void setEventoFinanceiro( EventoFinanceiro eventoFinanceiro ){
	  EventoFinanceiro oldValue = this.eventoFinanceiro;
	  this.eventoFinanceiro = eventoFinanceiro;
	  changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
  } 
  
  public ItemNotaFornecedor getItemNotaFornecedor(){
     return itemNotaFornecedor;
  }
  
  public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor){
    ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
    this.itemNotaFornecedor = itemNotaFornecedor;
    changeSupport.firePropertyChange("itemNotaFornecedor",oldValue,itemNotaFornecedor);
  }
  
  /**
   * Null-safe: with no invoice item linked it returns null instead of throwing; otherwise it
   * forwards that item's sequence number.
   */
  public Integer getSqItemNotaFornecedor(){
	  if( this.getItemNotaFornecedor() == null ){
		  return null;
	  }
	  return this.getItemNotaFornecedor().getSqItemNotaFornecedor();
  }
  
  public ItemPedidoCompra getItemPedidoCompra(){
    return itemPedidoCompra;
  }
  
  public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra){
    ItemPedidoCompra oldValue = this.itemPedidoCompra;
    this.itemPedidoCompra = itemPedidoCompra;
    changeSupport.firePropertyChange("itemPedidoCompra",oldValue,itemPedidoCompra);
  }
  
  public Date getDataStamp(){
    return dataStamp;
  }
  
  public void setDataStamp(Date dataStamp){
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
  }
  
  public String getDmLancamentoEfetivado(){
    return dmLancamentoEfetivado;
  }
  
  public void setDmLancamentoEfetivado(String dmLancamentoEfetivado){
    String oldValue = this.dmLancamentoEfetivado;
    this.dmLancamentoEfetivado = dmLancamentoEfetivado;
    changeSupport.firePropertyChange("dmLancamentoEfetivado",oldValue,dmLancamentoEfetivado);
  }
  
  public String getDmTipoMovimento(){
    return dmTipoMovimento;
  }
  
  public void setDmTipoMovimento(String dmTipoMovimento){
    String oldValue = this.dmTipoMovimento;
    this.dmTipoMovimento = dmTipoMovimento;
    changeSupport.firePropertyChange("dmTipoMovimento",oldValue,dmTipoMovimento);
  }
  
  public LocalDate getDtMovimento(){
    return dtMovimento;
  }
  
  public void setDtMovimento(LocalDate dtMovimento){
    LocalDate oldValue = this.dtMovimento;
    this.dtMovimento = dtMovimento;
    changeSupport.firePropertyChange("dtMovimento",oldValue,dtMovimento);
  }
  
  public Integer getIdMovtoPedidoCompra(){
    return idMovtoPedidoCompra;
  }
  
  public void setIdMovtoPedidoCompra(Integer idMovtoPedidoCompra){
    Integer oldValue = this.idMovtoPedidoCompra;
    this.idMovtoPedidoCompra = idMovtoPedidoCompra;
    changeSupport.firePropertyChange("idMovtoPedidoCompra",oldValue,idMovtoPedidoCompra);
  }
  
  /**
   * Obtem a quantidade desta movimentacao.
   */
  public Double getQtMovimento() {
  	return qtMovimento;
  }
  
  /**
   * Configura a quantidade desta movimentacao.
   */
  public void setQtMovimento(Double qtMovimento) {
	  // The value is captured before assignment so the event carries both. No event fires when old
	  // and new are equal and non-null, for example 5.0 replaced by 5.0.
	  Double oldValue = this.qtMovimento;
	  this.qtMovimento = qtMovimento;
	  changeSupport.firePropertyChange("qtMovimento",oldValue,qtMovimento);
  }
  
  public Double getQtMovimentoGer(){
    return qtMovimentoGer;
  }
  
  public void setQtMovimentoGer(Double qtMovimentoGer){
    Double oldValue = this.qtMovimentoGer;
    this.qtMovimentoGer = qtMovimentoGer;
    changeSupport.firePropertyChange("qtMovimentoGer",oldValue,qtMovimentoGer);
  }
  
  public Integer getSqMovtoPedidoCompra(){
    return sqMovtoPedidoCompra;
  }
  
  public void setSqMovtoPedidoCompra(Integer sqMovtoPedidoCompra){
    Integer oldValue = this.sqMovtoPedidoCompra;
    this.sqMovtoPedidoCompra = sqMovtoPedidoCompra;
    changeSupport.firePropertyChange("sqMovtoPedidoCompra",oldValue,sqMovtoPedidoCompra);
  }
  
  public String getTxObservacao(){
    return txObservacao;
  }
  
  public void setTxObservacao(String txObservacao){
    String oldValue = this.txObservacao;
    this.txObservacao = txObservacao;
    changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
  }
  
  public Integer getUsuaIdLancamentoEfetivado() {
	  return usuaIdLancamentoEfetivado;
  }
  
  public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
	  Integer oldValue = this.usuaIdLancamentoEfetivado;
	  this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
	  changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
  }
  
  public String getUsuarioStamp(){
    return usuarioStamp;
  }
  
  public void setUsuarioStamp(String usuarioStamp){
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
  }
  
  public Double getVlUnitario(){
    return vlUnitario;
  }
  
  /**
   * Returns null both when no index row matches indice and when the matching row's unit price is
   * null, so a null result alone does not tell the two cases apart.
   */
  public Double getVlUnitarioIndexador( IndiceEconomico indice ) {
	  MovtoPedidoCompraIdx indexador = getIndexador( indice );
	  return ( indexador == null)? null : indexador.getVlUnitario();
  }
  
  public void setVlUnitario(Double vlUnitario){
    Double oldValue = this.vlUnitario;
    this.vlUnitario = vlUnitario;
    changeSupport.firePropertyChange("vlUnitario",oldValue,vlUnitario);
  }
  
  /**
   * Hands out the held list itself, so adding or removing rows through it changes this object
   * without firing any change event.
   */
  public List<MovtoPedidoCompraIdx> getMovtosPedidosComprasIdx(){
    return movtosPedidosComprasIdx;
  }
  
  /**
   * PropertyChangeSupport compares old and new with equals, and List equality is element by
   * element. Replacing the list with a different list holding the same rows therefore fires
   * nothing.
   */
  public void setMovtosPedidosComprasIdx(List<MovtoPedidoCompraIdx> movtosPedidosComprasIdx){
    List<MovtoPedidoCompraIdx> oldValue = this.movtosPedidosComprasIdx;
    this.movtosPedidosComprasIdx = movtosPedidosComprasIdx;
    changeSupport.firePropertyChange("movtosPedidosComprasIdx",oldValue,movtosPedidosComprasIdx);
  }
  
  public MovtoPedidoCompraIdx getIndexador( IndiceEconomico indice ) {
	  
	  // Returns before building a JXPath context when there are no rows to search.
	  if ( (this.movtosPedidosComprasIdx == null) || (this.movtosPedidosComprasIdx.size() == 0) )
		  return null;
	  
	  // The path selects the first element whose parametroIndexador/indiceEconomico equals
	  // $indice. It relies on JXPath equality. If nothing matches, getValue returns null rather
	  // than throwing JXPathNotFoundException, because the context is set to
	  // lenient. When several rows match, only the first is returned.
	  JXPathContext context = JXPathContext.newContext( this );
	  context.setLenient( true );
	  // Binds the argument to $indice, the name the path below refers to; renaming one requires
	  // renaming the other.
	  context.getVariables().declareVariable("indice",indice);
	  // The path starts at this bean and reaches the list through the movtosPedidosComprasIdx
	  // property, so that getter's name is part of the query. The result is cast, so the matched
	  // row must be a MovtoPedidoCompraIdx.
	  MovtoPedidoCompraIdx indexador = (MovtoPedidoCompraIdx)context.getValue("movtosPedidosComprasIdx[parametroIndexador/indiceEconomico = $indice]");
	  return indexador;
	  
  }
  
//************************** METODOS *****************************************//  
  

  /**
   * Redefine comparacao entre objetos.
   * Dois objeto MovtoPedidoCompra serao considerados iguais quando os seus numeros de idenificacao(PK)
   * forem iguais.
   */
  public boolean equals(Object obj) {
	   if (this == obj)
	      return true;

	   if (obj == null)
	      return false;  

	   if (!(obj instanceof MovtoPedidoCompra))
	       return false;

	   MovtoPedidoCompra castedObj = (MovtoPedidoCompra)obj;

	   // Both ids must be non-null and equal. Two movements not yet given an id, for example both
	   // built in memory before saving, are unequal unless they are the same object.
	   if (idMovtoPedidoCompra != null && castedObj.getIdMovtoPedidoCompra() != null &&
	       idMovtoPedidoCompra.equals(castedObj.getIdMovtoPedidoCompra()))
	      return true;
	  else
	     return false;
  }
	
  /**
   * Implementa uma representacao textual do objeto.
   * @return Representacao textual do objeto <code>MovtoPedidoCompra</code>. 
   * @com.stereotype ACCESOR
   */
  public String toString() {
     StringBuffer buffer = new StringBuffer();
     buffer.append("[MovtoPedidoCompra:");
     buffer.append(" idMovtoPedidoCompra: ");
     buffer.append(idMovtoPedidoCompra);
     buffer.append(" sqMovtoPedidoCompra: ");
     buffer.append(sqMovtoPedidoCompra);
     buffer.append(" qtMovimento: ");
     buffer.append(qtMovimento);
     buffer.append(" qtMovimentoGer: ");
     buffer.append(qtMovimentoGer);
     buffer.append(" dtMovimento: ");
     buffer.append(dtMovimento);
     buffer.append(" vlUnitario: ");
     buffer.append(vlUnitario);
     buffer.append(" dmTipoMovimento: ");
     buffer.append(dmTipoMovimento);
     buffer.append(" txObservacao: ");
     buffer.append(txObservacao);
     buffer.append(" dataStamp: ");
     buffer.append(dataStamp);
     buffer.append(" dmLancamentoEfetivado: ");
     buffer.append(dmLancamentoEfetivado);
     buffer.append(" usuaIdLancamentoEfetivado: ");
     buffer.append(usuaIdLancamentoEfetivado);
     buffer.append(" usuarioStamp: ");
     buffer.append(usuarioStamp);
     buffer.append("]");
     return buffer.toString();
  }

  /**
   * Computa codigo de hash para objeto.
   * @return Codigo de hash para o objeto.
   * @com.stereotype ACCESSOR
   */
  public int hashCode() {
    
      // Uses the same id as equals, so equal movements share a hash. The hash shifts if the id is
      // set after the object has been placed in a hash-based collection.
      return BeanUtils.calculateHashcode( this.getClass().getName(), idMovtoPedidoCompra);
  }
  
  /**
   * Verifica se a quantidade desta movimentacao é maior que a quantidade programada.
   * @param entregaPedidoCompra Entrega Programada
   * @return true TRUE se a quantidade for maior.
   */
  public boolean possuiQtMaiorQueEntrada(EntregaPedidoCompra entregaPedidoCompra) {
	  // Strictly greater: a movement of 12 against a scheduled 10 gives true, and 10 against 10
	  // gives false. qtMovimento is unboxed here, so a null quantity or a null entregaPedidoCompra
	  // throws NullPointerException.
	  if (this.getQtMovimento() > entregaPedidoCompra.getQtPedido()) return true;
	  
		return false;
  }

	/**
	 * Builds the same two-value key for each side, sequence first and id second, and lets
	 * BasicComparator compare the two keys. If the key changes, both sides' addValue calls must
	 * change together. A null argument throws NullPointerException.
	 */
	public int compareTo(MovtoPedidoCompra o) {
		
		BasicComparator basicComparator1 = new BasicComparator();
		basicComparator1.addValue(getSqMovtoPedidoCompra())
						.addValue(getIdMovtoPedidoCompra());
		
		BasicComparator basicComparator2 = new BasicComparator();
		basicComparator2.addValue(o.getSqMovtoPedidoCompra())
						.addValue(o.getIdMovtoPedidoCompra());
		
		return basicComparator1.compareTo( basicComparator2 );
	}

}
