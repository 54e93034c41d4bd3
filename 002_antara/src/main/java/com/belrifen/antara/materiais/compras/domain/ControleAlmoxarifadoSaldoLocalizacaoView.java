/*
 * Row bean carrying a text selection flag, a typed quantity next to a stored quantity, a stock
 * location id, code and name, a product code and name, and batch fields. It implements
 * CheckTableInterface by deriving isSelecionada from the dmSelecionada flag. All setters except
 * the one for posicaoDeposito record the old value and report the change through one shared
 * PropertyChangeSupport. Two getters build display text, one for the location and one for the
 * batch.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ControleAlmoxarifadoSaldoLocalizacaoView implements CheckTableInterface, Serializable {

    private String dmSelecionada;
    private Double qtDigitada;
    private Double quantidade;
    private Integer idLocalizacaoEstoque;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private String cdProduto;
    private String nmProduto;
    private Long idChemicalBatch;
    private Long nrChemicalBatch;
    private Integer nrAno;
    private String nrLoteFornecedor;
    private String posicaoDeposito;

    /**
     * Shared by the add and remove methods and by every setter that fires, with this row as the
     * event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
       changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
       changeSupport.removePropertyChangeListener(l);
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        Object oldValue = this.idLocalizacaoEstoque;
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
        changeSupport.firePropertyChange("idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        Object oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        Object oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    /**
     * Joins code and name with " - ": "A01" and "Central" give "A01 - Central". A missing part
     * appears as the text "null" rather than being left out.
     */
    public String getLocalEstoqueFormatted(){
    	return getCdLocalizacaoEstoque() + " - " + getNmLocalizacaoEstoque();
    }

	@Override
	public boolean isSelecionada() {
		// Only the exact string "S" counts as selected; null, lowercase "s" or any other value
		// means the row is not selected.
		return "S".equals(getDmSelecionada());
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public Double getQtDigitada() {
		return qtDigitada;
	}

	/**
	 * qtDigitada is held apart from quantidade; neither setter reads, checks or adjusts the other
	 * value.
	 */
	public void setQtDigitada(Double qtDigitada) {
        Object oldValue = this.qtDigitada;
		this.qtDigitada = qtDigitada;
        changeSupport.firePropertyChange("qtDigitada", oldValue, qtDigitada);
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch(Long nrChemicalBatch) {
        Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
        changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
		this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor(String nrLoteFornecedor) {
        Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
        changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
	}

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
        Object oldValue = this.idChemicalBatch;
		this.idChemicalBatch = idChemicalBatch;
        changeSupport.firePropertyChange("idChemicalBatch", oldValue, idChemicalBatch);
	}

	/**
	 * Returns null when there is no batch number. Otherwise the text is nrChemicalBatch/nrAno,
	 * with "-" and the supplier lot appended when the lot is not blank. Batch 15, nrAno 7 and lot
	 * "L7" give "15/7-L7". A blank or whitespace-only lot gives "15/7", since String.format
	 * ignores the unused third argument. A null nrAno shows as "null".
	 */
	public String getChemicalBatchFormatted() {
		String result = null;
		if (getNrChemicalBatch() != null) {
			String format = StringUtils.isBlank(getNrLoteFornecedor()) ? "%s/%s" : "%s/%s-%s";
			result = String.format(format, getNrChemicalBatch(), getNrAno(), getNrLoteFornecedor());
		}
		return result;
	}

	public String getPosicaoDeposito() {
		return posicaoDeposito;
	}

	/**
	 * This setter assigns without firing a property change event, so listeners are not told when
	 * the position changes.
	 */
	public void setPosicaoDeposito(String posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}


}
