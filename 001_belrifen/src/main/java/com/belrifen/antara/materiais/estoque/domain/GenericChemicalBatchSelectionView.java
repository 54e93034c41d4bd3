/*
 * Row model for a screen that lists chemical batches and lets the user tick them. It carries the
 * batch key, number, year, supplier lot, product code and name, two quantities each next to its
 * own unit code, and creation and due dates. Every setter fires a property change after storing
 * the value. Selection is kept twice and separately: a code string read by isSelecionado and a
 * boolean flag, and changing one never touches the other. Equality goes by the batch key and also
 * accepts a ChemicalBatch, so a row can be matched against a batch directly.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GenericChemicalBatchSelectionView implements Serializable
	,CheckTableInterface
	{
	/**
	 * Text selection marker; only the exact value "S" counts as selected.
	 */
	private String dmSelecionada;
	private Long idChemicalBatch;
	private Long nrChemicalBatch;
	private Integer nrAno;
	private String nrLoteFornecedor;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Main quantity, paired with cdUnidadeMedida below.
	 */
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	/**
	 * Second quantity, paired with cdUnidadeMedidaGer.
	 */
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private LocalDate dtCriacao;
	private LocalDate dtVencimento;
	/**
	 * Starts false for each new row, apart from dmSelecionada, which starts null.
	 */
	private boolean chemicalBatchSelecionado = false;

	public GenericChemicalBatchSelectionView() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	private PropertyChangeSupport changeSupport;

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		Object oldValue = this.idChemicalBatch;
		this.idChemicalBatch = idChemicalBatch;
		this.changeSupport.firePropertyChange("idChemicalBatch", oldValue, idChemicalBatch);
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch(Long nrChemicalBatch) {
		Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		this.changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		this.changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		this.changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		this.changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		this.changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		this.changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}


	/**
	 * Compares this row's key with the key of another row or of a ChemicalBatch; any other type is
	 * unequal.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ( !(o instanceof GenericChemicalBatchSelectionView) 
				&& !(o instanceof ChemicalBatch)) {
			return false;
		}
		
		Long idChemicalBatch = null;
		
		// Both branches only pull the key out, so the comparison below is shared by both argument
		// types.
		if (o instanceof GenericChemicalBatchSelectionView) {
			GenericChemicalBatchSelectionView castedObj = (GenericChemicalBatchSelectionView)o;
			idChemicalBatch = castedObj.getIdChemicalBatch();
		} else {
			ChemicalBatch castedObj = (ChemicalBatch)o;
			idChemicalBatch = castedObj.getIdChemicalBatch();
		}
		

		// A null key on either side makes them unequal; e.g. two rows with keys 7 and 7 are equal,
		// 7 and null are not.
		if (this.idChemicalBatch == null || idChemicalBatch == null ) {
			return false;
		} else {
			return this.idChemicalBatch.equals(idChemicalBatch);
		}
	}

	public int hashCode() {
		// Hashes the runtime class name with the key, as equals uses the key.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idChemicalBatch );
	}


	public boolean isChemicalBatchSelecionado() {
		return chemicalBatchSelecionado;
	}

	public void setChemicalBatchSelecionado(boolean chemicalBatchSelecionado) {
		// Boxes the primitive, so true over true is equal and non-null and fires no event.
		Object oldValue = this.chemicalBatchSelecionado;
		this.chemicalBatchSelecionado = chemicalBatchSelecionado;
		this.changeSupport.firePropertyChange("chemicalBatchSelecionado", oldValue, chemicalBatchSelecionado);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		this.changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * Null, "s" or "N" all give false, since only "S" matches and the call is safe on null.
	 */
	public boolean isSelecionado() {
		return "S".equals(dmSelecionada);
	}

	
}
