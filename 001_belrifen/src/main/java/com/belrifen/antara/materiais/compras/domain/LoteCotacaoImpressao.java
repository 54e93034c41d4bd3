package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Print-selection row for a quotation lot, shown through CheckTableInterface. It holds no
 * identifier and does not override equals or hashCode, so two instances compare by identity only.
 */
public class LoteCotacaoImpressao implements Serializable, CheckTableInterface {

	// ***************************** ATRIBUTOS ********************************//
	private LoteCotacaoForn loteCotacaoForn;
	private Cotacao cotacao;
	private OutroFornecedor outroFornecedor;
	private LoteCotacao loteCotacao;
	private String dmSituacao;
	private String dmImpresso;
	private Integer nrLoteCotacao;
	private String dmSelecionada;

	/**
	 * Every setter fires a property change through this support, so table models bound to the row
	 * see each edit.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// *************************** METODOS ACCESSOR ****************************//

    
    /**
     * Obtem o campo cotacao. 
	 * @return cotacao
	 * @com.stereotype STATUS 
	 */
	public Cotacao getCotacao() {
		return cotacao;
	}
	/**
     * Configura o campo cotacao. 
	 * @param cotacao the cotacao to set  
	 * @com.stereotype STATUS 
	 */
	public void setCotacao(Cotacao cotacao) {
		Cotacao oldValue = this.cotacao;
		this.cotacao = cotacao;
		this.changeSupport.firePropertyChange("cotacao",
				oldValue, this.cotacao);
	}
	
	/**
     * Obtem o campo nrLoteCotacao. 
	 * @return nrLoteCotacao
	 * @com.stereotype STATUS 
	 */
	public Integer getNrLoteCotacao() {
		return nrLoteCotacao;
	}
	

	/**
     * Configura o campo nrLoteCotacao. 
	 * @param nrLoteCotacao the nrLoteCotacao to set  
	 * @com.stereotype STATUS 
     */
	public void setNrLoteCotacao(Integer nrLoteCotacao) {
		Integer oldValue = this.nrLoteCotacao;
		this.nrLoteCotacao = nrLoteCotacao;
		this.changeSupport.firePropertyChange("nrLoteCotacao",
				oldValue, this.nrLoteCotacao);
	}

	/**
     * Obtem o campo dmSituacao. 
	 * @return dmSituacao
	 * @com.stereotype STATUS 
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
     * Configura o campo dmSituacao. 
	 * @param dmSituacao the dmSituacao to set  
	 * @com.stereotype STATUS 
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao",
				oldValue, this.dmSituacao);
	}
	/**
     * Obtem o campo dmImpresso. 
	 * @return dmImpresso
	 * @com.stereotype STATUS 
	 */
	public String getDmImpresso() {
		return dmImpresso;
	}
	/**
     * Configura o campo dmImpresso. 
	 * @param dmImpresso the dmImpresso to set  
	 * @com.stereotype STATUS 
	 */
	public void setDmImpresso(String dmImpresso) {
		String oldValue = this.dmImpresso;
		this.dmImpresso = dmImpresso;
		this.changeSupport.firePropertyChange("dmImpresso",
				oldValue, this.dmImpresso);
	}
	/**
     * Obtem o campo loteCotacaoForn. 
	 * @return loteCotacaoForn
	 * @com.stereotype STATUS 
	 */
	public LoteCotacaoForn getLoteCotacaoForn() {
		return loteCotacaoForn;
	}

	/**
     * Configura o campo loteCotacaoForn. 
	 * @param loteCotacaoForn the loteCotacaoForn to set  
	 * @com.stereotype STATUS 
	 */
	public void setLoteCotacaoForn(LoteCotacaoForn loteCotacaoForn) {
		LoteCotacaoForn oldValue = this.loteCotacaoForn;
		this.loteCotacaoForn = loteCotacaoForn;
		this.changeSupport.firePropertyChange("loteCotacaoForn",
				oldValue, this.loteCotacaoForn);
	}
	
	 /**
     * Obtem o campo loteCotacao. 
	 * @return loteCotacao
	 * @com.stereotype STATUS 
	 */
	public LoteCotacao getLoteCotacao() {
		return loteCotacao;
	}
	
	/**
     * Configura o campo loteCotacao. 
	 * @param loteCotacao the loteCotacao to set  
	 * @com.stereotype STATUS 
	 */
	public void setLoteCotacao(LoteCotacao loteCotacao) {
		LoteCotacao oldValue = this.loteCotacao;
		this.loteCotacao = loteCotacao;
		this.changeSupport.firePropertyChange("loteCotacao",
				oldValue, this.loteCotacao);
	}
	
	/**
     * Obtem o campo outroFornecedor. 
	 * @return outroFornecedor
	 * @com.stereotype STATUS 
	 */
	public OutroFornecedor getOutroFornecedor() {
		return outroFornecedor;
	}
	/**
     * Configura o campo outroFornecedor. 
	 * @param outroFornecedor the outroFornecedor to set  
	 * @com.stereotype STATUS 
	 */
	public void setOutroFornecedor(OutroFornecedor outroFornecedor) {
		OutroFornecedor oldValue = this.outroFornecedor;
		this.outroFornecedor = outroFornecedor;
		this.changeSupport.firePropertyChange("outroFornecedor",
				oldValue, this.outroFornecedor);
	}
	
	/**
	 * Obtem o campo dmSelecionada.
	 * 
	 * @return dmSelecionada
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * Configura o campo dmSelecionada.
	 * 
	 * @param dmSelecionada
	 *            the dmSelecionada to set
	 */
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue,
				dmSelecionada);
		// Selecting a row also overwrites dmImpresso with the same value, so the printed flag
		// always follows the last selection. This fires a second change event for "dmImpresso".
		// Setting dmImpresso afterwards on its own breaks that link until the next selection.
		this.setDmImpresso( dmSelecionada );
	}

	// ***************************** METODOS **********************************//

	/**
	 * Implementa uma representacao textual do objeto.
	 * 
	 * @return Representacao textual do objeto <code>LoteCotacaoImpressao</code>.
	 * @com.stereotype ACCESOR
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LoteCotacaoImpressao:");
		// The labels carry no separating spaces, and dmImpresso has no colon. Output looks like
		// "[LoteCotacaoImpressao:dmSituacao:XdmImpressoY]".
		buffer.append("dmSituacao:");
		buffer.append(this.dmSituacao);
		buffer.append("dmImpresso");
		buffer.append(this.dmImpresso);
		buffer.append("]");
		return buffer.toString();
	}


}
