/*
 * Header of one product stock movement: company, movement date, origin and type codes, document
 * number, situation, operational sequence, audit user and stamp, plus the list of item lines.
 * addMovimentacaoProdutoItem creates that list on first use and links each item back to this
 * header, giving a two-way parent and child reference. Each setter assigns its field and then
 * fires a property change named after it, so bound listeners already see the new value when they
 * are called.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class MovimentacaoProduto  implements Serializable {
	
	
	// Attributes
      
	private Long idMovimentacaoProduto;
	private Empresa empresa;
	private LocalDate dtMovimentacao;
	private String dmOrigemMovimentacao;
	private String nrDocumento;
	private NormalCancelado dmSituacao;
	private String dmTipoMovimento;
	private Integer sqFluxoOperacional;
	private String usuarioStamp;
	private Date dataStamp;

	// Fields

	private List<MovimentacaoProdutoItem> movimentacaoProdutoItems;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	// Methods

	public MovimentacaoProduto() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
	    changeSupport.removePropertyChangeListener(l);
	}

	public Long getIdMovimentacaoProduto() {
		return idMovimentacaoProduto;
	}

	public void setIdMovimentacaoProduto(Long newIdMovimentacaoProdutoParam)
	{
			Object oldValue = idMovimentacaoProduto;
	    	idMovimentacaoProduto = newIdMovimentacaoProdutoParam;
	    	changeSupport.firePropertyChange("idMovimentacaoProduto", oldValue, newIdMovimentacaoProdutoParam);
	    	}
	 

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa newEmpresaParam)
	{
			Object oldValue = empresa;
	    	empresa = newEmpresaParam;
	    	changeSupport.firePropertyChange("empresa", oldValue, newEmpresaParam);	}
	 

	public LocalDate getDtMovimentacao() {
		return dtMovimentacao;
	}

	public void setDtMovimentacao(LocalDate newDtMovimentacaoParam)
	{
			Object oldValue = dtMovimentacao;
	    	dtMovimentacao = newDtMovimentacaoParam;
	    	changeSupport.firePropertyChange("dtMovimentacao", oldValue, newDtMovimentacaoParam);
	    	}
	 

	public String getDmOrigemMovimentacao() {
		return dmOrigemMovimentacao;
	}

	public void setDmOrigemMovimentacao(String newDmOrigemMovimentacaoParam)
	{
			Object oldValue = dmOrigemMovimentacao;
	    	dmOrigemMovimentacao = newDmOrigemMovimentacaoParam;
	    	changeSupport.firePropertyChange("dmOrigemMovimentacao", oldValue, newDmOrigemMovimentacaoParam);
	    	}
	 

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String newNrDocumentoParam)
	{
		// Cuts the document number to its first 50 characters before storing and before firing, so
		// the event carries the cut value. For example, a 60-character number keeps characters 0
		// to 49 and a shorter one is kept whole. StringUtils.substring returns null for null input
		// instead of throwing.
		newNrDocumentoParam = StringUtils.substring(newNrDocumentoParam, 0,50);
			Object oldValue = nrDocumento;
	    	nrDocumento = newNrDocumentoParam;
	    	changeSupport.firePropertyChange("nrDocumento", oldValue, newNrDocumentoParam);
			}
	 

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado newDmSituacaoParam)
	{
			Object oldValue = dmSituacao;
	    	dmSituacao = newDmSituacaoParam;
	    	changeSupport.firePropertyChange("dmSituacao", oldValue, newDmSituacaoParam);
	    	}
	 

	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public void setDmTipoMovimento(String newDmTipoMovimentoParam)
	{
			Object oldValue = dmTipoMovimento;
	    	dmTipoMovimento = newDmTipoMovimentoParam;
	    	changeSupport.firePropertyChange("dmTipoMovimento", oldValue, newDmTipoMovimentoParam);
	    	}
	 

	public Integer getSqFluxoOperacional() {
		return sqFluxoOperacional;
	}

	public void setSqFluxoOperacional(Integer newSqFluxoOperacionalParam)
	{
			Object oldValue = sqFluxoOperacional;
	    	sqFluxoOperacional = newSqFluxoOperacionalParam;
	    	changeSupport.firePropertyChange("sqFluxoOperacional", oldValue, newSqFluxoOperacionalParam);
	    	}
	 

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String newUsuarioStampParam)
	{
			Object oldValue = usuarioStamp;
	    	usuarioStamp = newUsuarioStampParam;
	    	changeSupport.firePropertyChange("usuarioStamp", oldValue, newUsuarioStampParam);	}
	 

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date newDataStampParam)
	{
			Object oldValue = dataStamp;
	    	dataStamp = newDataStampParam;
	    	changeSupport.firePropertyChange("dataStamp", oldValue, newDataStampParam);	}
		
	/**
	 * Returns the stored list itself, so items added or removed through it change this header
	 * without any property change event.
	 */
	public List<MovimentacaoProdutoItem> getMovimentacaoProdutoItems() {
		return movimentacaoProdutoItems;
	}

	public void setMovimentacaoProdutoItems(List<MovimentacaoProdutoItem> newMovimentacaoProdutoItemsParam)
	{
			Object oldValue = movimentacaoProdutoItems;
	    	movimentacaoProdutoItems = newMovimentacaoProdutoItemsParam;
	    	changeSupport.firePropertyChange("movimentacaoProdutoItems", oldValue, newMovimentacaoProdutoItemsParam);	}
		
	public void addMovimentacaoProdutoItem(MovimentacaoProdutoItem movimentacaoProdutoItem) 
	{
		// The list starts null and is created here on the first add, through the setter, which
		// fires a movimentacaoProdutoItems event with a null old value.
		if(getMovimentacaoProdutoItems() == null)
		{
			setMovimentacaoProdutoItems(new ArrayList<>());
		}
		// There is no duplicate check, so adding the same item twice lists it twice. The item is
		// appended before its back-reference is set, so a null argument is added to the list and
		// then throws NullPointerException on the next line.
		getMovimentacaoProdutoItems().add(movimentacaoProdutoItem);
		// Sets the back-reference so item.getMovimentacaoProduto() returns this header; this also
		// fires the item's own movimentacaoProduto event.
		movimentacaoProdutoItem.setMovimentacaoProduto(this);
	}
}
