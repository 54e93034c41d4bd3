/*
 * Holds one chemical bin-location inventory record: header data (description, warehouse, state,
 * stock-taking date, program, company, audit stamp) plus two child lists, produtos and details.
 * Every setter except setUsuarioAntara reports the change through one shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener also see the events
 * fired when an add method creates a list lazily. The add methods append a child and then hand
 * this inventory to it, so both sides are linked. cdsProdutos is a derived comma-separated code
 * string that changes only when refreshCdsProdutos runs or its setter is called.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ChemicalBinLocationInventory implements Serializable {

	@LookupFilter(maxLenght = 10)
    private Integer idChemicalInventory;

	@LookupProperty(maxLenght = 255)
    private String description;

    private Deposito wharehouse;
    
    private BinLocationState binLocationState;
    
    private LocalDate dtStockTaking;
    
    private Programa programa;
    
    private Empresa empresa;
    
    private String usuarioStamp;
    
    private Date dataStamp;
    
    private List<ChemicalBinLocationInventoryProduto> produtos;
    
    private List<ChemicalBinLocationInventoryDetail> details;
    
    /**
     * Comma-joined product codes built from produtos; it goes stale after the list changes until
     * refreshCdsProdutos is called again.
     */
    private String cdsProdutos;

	private UsuarioAntara usuarioAntara;

    /**
     * Created with this as the event source, so every event carries this inventory; as a field
     * initializer it exists before any setter can run.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
		// setting the same company again notifies no one, while null to null still fires.
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdChemicalInventory() {
		return idChemicalInventory;
	}

	public void setIdChemicalInventory(Integer idChemicalInventory) {
		Object oldValue = this.idChemicalInventory;
		this.idChemicalInventory = idChemicalInventory;
		this.changeSupport.firePropertyChange("idChemicalInventory", oldValue, idChemicalInventory);
	}

	public List<ChemicalBinLocationInventoryProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ChemicalBinLocationInventoryProduto> produtos) {
		// Replacing the list fires one event with the old list as a whole; elements added through
		// getProdutos().add fire nothing.
		Object oldValue = this.produtos;
		this.produtos = produtos;
		this.changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	/**
	 * Null is ignored. Otherwise the list is created on first use, which fires a produtos event
	 * from null to the new empty list, then the child is appended and pointed back at this
	 * inventory. There is no duplicate check, so adding the same produto twice lists it twice.
	 */
	public void add(ChemicalBinLocationInventoryProduto produto){
		if (produto == null) {
			return;
		}
		if (this.getProdutos() == null) {
			this.setProdutos(new ArrayList<ChemicalBinLocationInventoryProduto>());
		}
		this.getProdutos().add(produto);
		produto.setInventory(this);
	}
	
	/**
	 * Maps produtos to their Produto references in list order into a new list. Null or empty
	 * produtos yields an empty list, not null, and a child without a Produto contributes a null
	 * entry.
	 */
	public List<Produto> getProdutosList(){
		List<Produto> result = new ArrayList<Produto>();
		if(CollectionsUtil.isEmpty(getProdutos())){
			return result;
		}
		for(ChemicalBinLocationInventoryProduto produtoInventory : getProdutos()){
			result.add(produtoInventory.getProduto());
		}
		return result;
	}

	public List<ChemicalBinLocationInventoryDetail> getDetails() {
		return details;
	}

	public void setDetails(
			List<ChemicalBinLocationInventoryDetail> details) {
		Object oldValue = this.details;
		this.details = details;
		this.changeSupport.firePropertyChange("details", oldValue, details);
	}

	/**
	 * Same null check, lazy creation, append and back-link as the produtos overload, but the child
	 * is linked through setChemicalInventory.
	 */
	public void add(ChemicalBinLocationInventoryDetail detail){
		if (detail == null) {
			return;
		}
		if (this.getDetails() == null) {
			this.setDetails(new ArrayList<ChemicalBinLocationInventoryDetail>());
		}
		this.getDetails().add(detail);
		detail.setChemicalInventory(this);
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		Object oldValue = this.description;
		this.description = description;
		this.changeSupport.firePropertyChange("description", oldValue, description);
	}

	public Deposito getWharehouse() {
		return wharehouse;
	}

	public void setWharehouse(Deposito wharehouse) {
		Object oldValue = this.wharehouse;
		this.wharehouse = wharehouse;
		this.changeSupport.firePropertyChange("wharehouse", oldValue, wharehouse);
	}

	public BinLocationState getBinLocationState() {
		return binLocationState;
	}

	public void setBinLocationState(BinLocationState binLocationState) {
		Object oldValue = this.binLocationState;
		this.binLocationState = binLocationState;
		this.changeSupport.firePropertyChange("binLocationState", oldValue, binLocationState);
	}
	
	public LocalDate getDtStockTaking() {
		return dtStockTaking;
	}

	public void setDtStockTaking(LocalDate dtStockTaking) {
		Object oldValue = this.dtStockTaking;
		this.dtStockTaking = dtStockTaking;
		this.changeSupport.firePropertyChange("dtStockTaking", oldValue, dtStockTaking);
	}
	
	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Object oldValue = this.programa;
		this.programa = programa;
		this.changeSupport.firePropertyChange("programa", oldValue, programa);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	/**
	 * Joins each child's product code with commas and no spaces, in list order: codes 10 and 20
	 * give "10,20", and an empty list gives an empty string. produtos must be non-null when this
	 * runs, and each child must have a Produto.
	 */
	public void refreshCdsProdutos() {
		StringBuilder result =  new StringBuilder();
        for (ChemicalBinLocationInventoryProduto produto : this.getProdutos()) {
        	// A comma is added only once something is already present, which avoids a leading or
        	// trailing separator.
        	if(result.length() > 0){
        		result.append(",");
        	}
            result.append(produto.getProduto().getCdProduto());
        }
        this.setCdsProdutos(result.toString());
	}
	
	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	/**
	 * Unlike the other setters, this one fires no property change event.
	 */
	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}

	/**
	 * Each state check compares by identity against a single enum constant; with a null state all
	 * three return false.
	 */
	public boolean isAberto(){
    	return BinLocationState.ABERTO == this.getBinLocationState();
    }
    
    public boolean isEncerrado(){
    	return BinLocationState.ENCERRADO == this.getBinLocationState();
    }
    
    public boolean isCancelado(){
    	return BinLocationState.CANCELADO == this.getBinLocationState();
    }
	
}
