/*
 * Holds the criteria for listing deposit positions: deposit, position, search type, available
 * quantity, ordering, row and column text, company and the kind of code identifier. Setters store
 * the value and fire a bound property event through a per-instance PropertyChangeSupport, and
 * derived getters turn the deposit and position into display strings, giving an empty string when
 * the object is missing. The copy constructor builds a separate filter from another, mapping the
 * AMBOS identifier to ID, and getPosicaoDepositoBarcode uses that identifier to choose between an
 * id-based and a code-based barcode text.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import com.belrifen.antara.enums.IdentificadorCodigoEnum;
import com.belrifen.antara.enums.OrdenacaoPosicaoDeposito;
import com.belrifen.antara.enums.ParcialTotalTodos;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
* <p>Encapsula um filtro para listagem de posições de depósito.</p> 
*/
public class PosicaoDepositoLivreFilter implements Serializable {
	// FILTRO
	private Deposito deposito;
	private PosicaoDeposito posicaoDeposito;
	private ParcialTotalTodos dmTipoPesquisa;
	private Integer qtDisponivel;
	private OrdenacaoPosicaoDeposito ordenacao;
	private String nrFila;
	private String nrColuna;
	private Empresa empresa;	
	private IdentificadorCodigoEnum identificadorCodigo;
	// CONSTRUTOR
	public PosicaoDepositoLivreFilter(PosicaoDepositoLivreFilter posicaoDepositoLivreFilter) {
		// The source must not be null, since each field is read through its getters. Object fields
		// are assigned by reference, so the copy shares its Deposito, PosicaoDeposito and Empresa
		// with the source; listeners are not carried over because a fresh changeSupport is
		// created.
		super();
		changeSupport = new PropertyChangeSupport(this);
		this.deposito = posicaoDepositoLivreFilter.getDeposito();
		this.posicaoDeposito = posicaoDepositoLivreFilter.getPosicaoDeposito();
		this.dmTipoPesquisa = posicaoDepositoLivreFilter.getDmTipoPesquisa();
		this.qtDisponivel = posicaoDepositoLivreFilter.getQtDisponivel();
		this.ordenacao = posicaoDepositoLivreFilter.getOrdenacao();
		this.nrFila = posicaoDepositoLivreFilter.getNrFila();
		this.nrColuna = posicaoDepositoLivreFilter.getNrColuna();
		this.empresa = posicaoDepositoLivreFilter.getEmpresa();
		// AMBOS becomes ID, so a copy made from such a source gets an id-based barcode; any other
		// value, null included, is kept. Example: a null source value stays null, and
		// getPosicaoDepositoBarcode then returns null.
		this.identificadorCodigo = (posicaoDepositoLivreFilter.getIdentificadorCodigo()==IdentificadorCodigoEnum.AMBOS ? IdentificadorCodigoEnum.ID : posicaoDepositoLivreFilter.getIdentificadorCodigo()); 
	}
	public PosicaoDepositoLivreFilter() {
		super();
		// Created here because the field has no initializer, and every setter and listener method
		// uses it.
		changeSupport = new PropertyChangeSupport(this);
	}
	// CHANGE PROPERTY
	private PropertyChangeSupport changeSupport;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	// FIELDS
	/** Campo código e descrição do depósito. */
	public String getDepositoFormatted() {
		// Example: code 01 and description Central give 01 - Central; a null deposit gives an
		// empty string rather than null.
		return (this.deposito!=null ? deposito.getCdDeposito() + " - " + deposito.getDsDeposito() : "");
	}	
	/** Campo descrição do depósito. */
	public String getDsDeposito() {
		return (this.deposito!=null ? deposito.getDsDeposito() : "");
	}
	/** Campo código do depósito. */
	public String getCdDeposito() {
		return (this.deposito!=null ? deposito.getCdDeposito() : "");
	}
	/** Campo código da posição do depósito. */
	public String getCdPosicaoDeposito() {
		return (this.posicaoDeposito!=null ? posicaoDeposito.getCdPosicaoDeposito() : "");
	}
	/** Campo nrAltura da posição do depósito. */
	public String getNrAltura() {
		return (this.posicaoDeposito!=null ? posicaoDeposito.getNrAltura() : "");
	}

	/** Campo depósito. */
	public Deposito getDeposito() {
		return deposito;
	}
	public void setDeposito(Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}
	/** Campo posição depósito. */
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}
	/** Campo barcode */
	public String getPosicaoDepositoBarcode() {
		// Returns null when either the position or the identifier kind is missing.
		if (this.posicaoDeposito!=null && this.identificadorCodigo!=null) {
			if (this.getIdentificadorCodigo().equals(IdentificadorCodigoEnum.ID)) {
				Integer idPosicaoDeposito = this.posicaoDeposito.getIdPosicaoDeposito();				
				// The ID branch needs a non-null id, since toString is called on it; the id text
				// goes to StrUtil.lpad with width 6 and fill 0, and BI is put in front of the
				// result.
				return ("BI" + StrUtil.lpad(idPosicaoDeposito.toString(), 6, "0"));				
			} else {
				// Every other identifier value, including AMBOS set directly through the setter,
				// lands here. String.concat throws on a null argument, so the position needs a
				// code. Example: code A-01 gives BCA-01.
				String cdPosicaoDeposito = this.posicaoDeposito.getCdPosicaoDeposito();
				return ("BC".concat(cdPosicaoDeposito));
			}
		} else {
			return null;
		}
	}
	/** Campo dmTipoPesquisa. */
	public void setDmTipoPesquisa(ParcialTotalTodos dmTipoPesquisa) {
		Object oldValue = this.dmTipoPesquisa;
		this.dmTipoPesquisa = dmTipoPesquisa;
		changeSupport.firePropertyChange("dmTipoPesquisa", oldValue, dmTipoPesquisa);
	}

	public ParcialTotalTodos getDmTipoPesquisa() {
		return this.dmTipoPesquisa;
	}
	/** Campo qtDisponivel. */
	public void setQtDisponivel(Integer qtDisponivel) {
		Object oldValue = this.qtDisponivel;
		this.qtDisponivel = qtDisponivel;
		changeSupport.firePropertyChange("qtDisponivel", oldValue, qtDisponivel);
	}

	public Integer getQtDisponivel() {
		return this.qtDisponivel;
	}	
	/** Campo ordenacao. */
	public void setOrdenacao(OrdenacaoPosicaoDeposito ordenacao) {
		Object oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}

	public OrdenacaoPosicaoDeposito getOrdenacao() {
		return this.ordenacao;
	}	
public String getNrFila() {
	return this.nrFila;
}

public void setNrFila(String nrFila) {
	Object oldValue = this.nrFila;
	this.nrFila = nrFila;
	changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
}
public String getNrColuna() {
	return this.nrColuna;
}

public void setNrColuna(String nrColuna) {
	Object oldValue = this.nrColuna;
	this.nrColuna = nrColuna;
	changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
}
public Empresa getEmpresa() {
	return this.empresa;
}

public void setEmpresa(Empresa empresa) {
	Object oldValue = this.empresa;
	this.empresa = empresa;
	changeSupport.firePropertyChange("empresa", oldValue, empresa);
}

/**
 * @return the identificadorCodigo
 */
public IdentificadorCodigoEnum getIdentificadorCodigo() {
	return identificadorCodigo;
}
/**
 * @param identificadorCodigo the identificadorCodigo to set
 */
public void setIdentificadorCodigo(IdentificadorCodigoEnum identificadorCodigo) {
	Object oldValue = this.identificadorCodigo;
	this.identificadorCodigo = identificadorCodigo;
	this.changeSupport.firePropertyChange("identificadorCodigo", oldValue,identificadorCodigo);
}
}
