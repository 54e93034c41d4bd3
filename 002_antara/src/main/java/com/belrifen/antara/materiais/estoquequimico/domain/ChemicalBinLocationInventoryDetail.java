/*
 * Records the outcome for one chemical batch in a bin-location inventory: the bin taken from the
 * DTO, a second bin to compare it with, the warehouse, scan and discrepancy flags as SimNao
 * values, and a list of counted items. It belongs to a ChemicalBinLocationInventory through
 * chemicalInventory, which the parent's add sets. Derived fields are not kept current on their
 * own: refreshFoundInTheRightWarehouse, refreshFoundInTheRightBin and refreshQuantidadeTotal must
 * be called after the bins or items change. Every setter fires through one shared
 * PropertyChangeSupport, so a refresh also notifies listeners whenever its result differs from the
 * stored value.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ChemicalBinLocationInventoryDetail implements Serializable {

	private Integer idDetailChemicalInventory;

	private ChemicalBinLocationInventory chemicalInventory;

	/**
	 * Copied from the DTO on creation and compared with newBinLocation by both refresh methods.
	 */
	private PosicaoDeposito currentBinLocation;

	private PosicaoDeposito newBinLocation;

	private Deposito warehouse;
	
	private ChemicalBatch chemicalBatch;
	
	private Double qtAtual;

	private SimNao dmScanned;

	/**
	 * Of the flags, only foundInTheRightWarehouse and foundInTheRightBin are computed in this
	 * class. dmScanned and notFoundPhysically get initial values from the DTO constructor, and the
	 * rest are only stored.
	 */
	private SimNao flaggedToCheck;
	
	private SimNao foundMoreThanOnce;
	
	private SimNao notFoundPhysically;
	
	private SimNao foundPhysicallyOnly;

	private SimNao foundInTheRightWarehouse;
	
	private SimNao isInconsistent;
	
	private SimNao foundInTheRightBin;
	
	private String usuarioStamp; 
	
	private Date dataStamp;
	
	private List<ChemicalBinLocationInventoryDetailItem> itens;
	
	/**
	 * As a field initializer it is ready before the DTO constructor calls any setter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Sum of the items' main quantities; it is valid only after refreshQuantidadeTotal.
	 */
	private Double quantidadeTotal;

	/**
	 * Cria o detalhe a partir do DTO, marcado como nao escaneado e nao encontrado fisicamente.
	 * @param inventoryDTO
	 * @param usuarioStamp
	 */
	public ChemicalBinLocationInventoryDetail(ChemicalBinLocationInventoryDTO inventoryDTO, String usuarioStamp) {
		this();
		// No listener can be registered yet, so the events these setters fire reach nobody. The
		// DTO's product, stock location and quantities are not copied.
		this.setChemicalBatch(inventoryDTO.getChemicalBatch());
		this.setCurrentBinLocation(inventoryDTO.getCurrentBinLocation());
		this.setDmScanned(SimNao.NAO);
		this.setNotFoundPhysically(SimNao.SIM);
		this.setUsuarioStamp(usuarioStamp);
		this.setWarehouse(inventoryDTO.getDeposito());
	}
	
	/**
	 * Leaves every field null, flags included, so isScanned is false and the derived fields stay
	 * null until refreshed.
	 */
	public ChemicalBinLocationInventoryDetail(){}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDetailChemicalInventory() {
		return idDetailChemicalInventory;
	}

	public void setIdDetailChemicalInventory(Integer idDetailChemicalInventory) {
		Object oldValue = this.idDetailChemicalInventory;
		this.idDetailChemicalInventory = idDetailChemicalInventory;
		this.changeSupport.firePropertyChange("idDetailChemicalInventory", oldValue, idDetailChemicalInventory);
	}

	public ChemicalBinLocationInventory getChemicalInventory() {
		return chemicalInventory;
	}

	public void setChemicalInventory(ChemicalBinLocationInventory chemicalInventory) {
		Object oldValue = this.chemicalInventory;
		this.chemicalInventory = chemicalInventory;
		this.changeSupport.firePropertyChange("chemicalInventory", oldValue, chemicalInventory);
	}

	public PosicaoDeposito getCurrentBinLocation() {
		return currentBinLocation;
	}

	public void setCurrentBinLocation(PosicaoDeposito currentBinLocation) {
		Object oldValue = this.currentBinLocation;
		this.currentBinLocation = currentBinLocation;
		this.changeSupport.firePropertyChange("currentBinLocation", oldValue, currentBinLocation);
	}
	
	public PosicaoDeposito getNewBinLocation() {
		return newBinLocation;
	}

	public void setNewBinLocation(PosicaoDeposito newBinLocation) {
		Object oldValue = this.newBinLocation;
		this.newBinLocation = newBinLocation;
		this.changeSupport.firePropertyChange("newBinLocation", oldValue, newBinLocation);
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		this.changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}

	public List<ChemicalBinLocationInventoryDetailItem> getItens() {
		return itens;
	}

	public void setItens(List<ChemicalBinLocationInventoryDetailItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		this.changeSupport.firePropertyChange("itens", oldValue, itens);
	}
	
	/**
	 * Null is ignored. Otherwise itens is created lazily, which fires an itens event, then the
	 * item is appended and linked back to this detail. There is no duplicate check.
	 */
	public void add(ChemicalBinLocationInventoryDetailItem item){
		if (item == null) {
			return;
		}
		if (this.getItens() == null) {
			this.setItens(new ArrayList<ChemicalBinLocationInventoryDetailItem>());
		}
		this.getItens().add(item);
		item.setChemicalBinLocationInventoryDetail(this);
	}

	public SimNao getDmScanned() {
		return dmScanned;
	}

	public void setDmScanned(SimNao dmScanned) {
		Object oldValue = this.dmScanned;
		this.dmScanned = dmScanned;
		this.changeSupport.firePropertyChange("dmScanned", oldValue, dmScanned);
	}

	/**
	 * True only for SIM; NAO and null both read as not scanned.
	 */
	public boolean isScanned(){
		return SimNao.SIM == this.getDmScanned();
	}

	public SimNao getFlaggedToCheck() {
		return flaggedToCheck;
	}

	public void setFlaggedToCheck(SimNao flaggedToCheck) {
		Object oldValue = this.flaggedToCheck;
		this.flaggedToCheck = flaggedToCheck;
		this.changeSupport.firePropertyChange("flaggedToCheck", oldValue, flaggedToCheck);
	}

	public SimNao getFoundMoreThanOnce() {
		return foundMoreThanOnce;
	}

	public void setFoundMoreThanOnce(SimNao foundMoreThanOnce) {
		Object oldValue = this.foundMoreThanOnce;
		this.foundMoreThanOnce = foundMoreThanOnce;
		this.changeSupport.firePropertyChange("foundMoreThanOnce", oldValue, foundMoreThanOnce);
	}

	public SimNao getNotFoundPhysically() {
		return notFoundPhysically;
	}

	public void setNotFoundPhysically(SimNao notFoundPhysically) {
		Object oldValue = this.notFoundPhysically;
		this.notFoundPhysically = notFoundPhysically;
		this.changeSupport.firePropertyChange("notFoundPhysically", oldValue, notFoundPhysically);
	}

	public SimNao getFoundPhysicallyOnly() {
		return foundPhysicallyOnly;
	}

	public void setFoundPhysicallyOnly(SimNao foundPhysicallyOnly) {
		Object oldValue = this.foundPhysicallyOnly;
		this.foundPhysicallyOnly = foundPhysicallyOnly;
		this.changeSupport.firePropertyChange("foundPhysicallyOnly", oldValue, foundPhysicallyOnly);
	}

	public SimNao getFoundInTheRightWarehouse() {
		return foundInTheRightWarehouse;
	}

	public void setFoundInTheRightWarehouse(SimNao foundInTheRightWarehouse) {
		Object oldValue = this.foundInTheRightWarehouse;
		this.foundInTheRightWarehouse = foundInTheRightWarehouse;
		this.changeSupport.firePropertyChange("foundInTheRightWarehouse", oldValue, foundInTheRightWarehouse);
	}
	
	/**
	 * Compares the Deposito of the two bins with equals: bins in the same Deposito give SIM,
	 * different ones give NAO. A null bin on either side gives NAO instead of failing. The current
	 * bin's Deposito must be non-null for the equals call.
	 */
	public void refreshFoundInTheRightWarehouse(){
		if(this.getCurrentBinLocation() == null || this.getNewBinLocation() == null) {
			this.setFoundInTheRightWarehouse(SimNao.NAO);
			return;
		}
		Deposito deposito = this.getCurrentBinLocation().getDeposito();
		Deposito depositoNovo = this.getNewBinLocation().getDeposito();
		SimNao foundInTheRightWarehouse = deposito.equals(depositoNovo) ? SimNao.SIM : SimNao.NAO;
		this.setFoundInTheRightWarehouse(foundInTheRightWarehouse);
	}
	
	public SimNao getIsInconsistent() {
		return isInconsistent;
	}

	public void setIsInconsistent(SimNao isInconsistent) {
		Object oldValue = this.isInconsistent;
		this.isInconsistent = isInconsistent;
		this.changeSupport.firePropertyChange("isInconsistent", oldValue, isInconsistent);
	}

	public SimNao getFoundInTheRightBin() {
		return foundInTheRightBin;
	}

	public void setFoundInTheRightBin(SimNao foundInTheRightBin) {
		Object oldValue = this.foundInTheRightBin;
		this.foundInTheRightBin = foundInTheRightBin;
		this.changeSupport.firePropertyChange("foundInTheRightBin", oldValue, foundInTheRightBin);
	}
	/**
	 * Stricter than the warehouse check because the bins themselves must be equal. Two different
	 * bins in one warehouse give SIM there but NAO here, and a null on either side also gives NAO.
	 */
	public void refreshFoundInTheRightBin(){
		if(this.getCurrentBinLocation() == null || this.getNewBinLocation() == null) {
			this.setFoundInTheRightBin(SimNao.NAO);
			return;
		}
		SimNao sinalizadoCerto = this.getCurrentBinLocation().equals(this.getNewBinLocation()) ? SimNao.SIM : SimNao.NAO;
		this.setFoundInTheRightBin(sinalizadoCerto);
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

	public Double getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(Double quantidadeTotal) {
		Object oldValue = this.quantidadeTotal;
		this.quantidadeTotal = quantidadeTotal;
		this.changeSupport.firePropertyChange("quantidadeTotal", oldValue, quantidadeTotal);
	}

	/**
	 * Starts at 0 and folds each item's main quantity in, in list order, with DecimalUtil.somar,
	 * passing 3 as its first argument. Null or empty itens store 0 rather than null.
	 */
	public void refreshQuantidadeTotal() {
		Double quantidadeTotal = 0D;
		if(CollectionUtils.isNotEmpty(getItens())){
			for(ChemicalBinLocationInventoryDetailItem item : getItens()){
				quantidadeTotal = DecimalUtil.somar(3, quantidadeTotal, item.getMainQuantity());
			}
		}
		// The total is stored through the setter so listeners see the new value when it differs.
		this.setQuantidadeTotal(quantidadeTotal);
	}

	public Double getQtAtual() {
		return qtAtual;
	}

	public void setQtAtual(Double qtAtual) {
		Object oldValue = this.qtAtual;
		this.qtAtual = qtAtual;
		this.changeSupport.firePropertyChange("qtAtual", oldValue, qtAtual);
	}

	public Deposito getWarehouse() {
		return warehouse;
	}

	/**
	 * Set from the DTO's deposito on creation. It is separate from the two bins' warehouses, which
	 * refreshFoundInTheRightWarehouse uses instead.
	 */
	public void setWarehouse(Deposito warehouse) {
		Object oldValue = this.warehouse;
		this.warehouse = warehouse;
		this.changeSupport.firePropertyChange("warehouse", oldValue, warehouse);
	}
	

}
