/*
 * Holds the state of a weight check that listeners can follow: pesagem and pesagemItem, balanca,
 * fulao, maquina, embalagem and operador, plus peso, tara and a saldo. Each setter stores its
 * value and then fires a PropertyChangeEvent through one shared PropertyChangeSupport, so the
 * listeners registered by the add methods see every property change. pesoFinal has no field of its
 * own; it is derived from peso and tara, so setPeso and setTara fire its change event themselves.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings({ "serial", "unused" })
public class ConferenciaPesoProdutoView implements Serializable{
	

	private Pesagem pesagem;
	private PesagemItem pesagemItem;
	
	
	
	private Balanca balanca;
	private Fulao fulao;
	private Maquina maquina;
	private Embalagem embalagem;
	private Pessoa operador;
	// These start at 0.0 rather than null, so the first setPeso or setTara can compute an old
	// pesoFinal from them.
	private Double peso = 0.0;
	private Double tara = 0.0;
	private Double saldo = 0.0;
	
	// It is protected so that subclasses fire events for their own properties through the same
	// listener list. firePropertyChange sends nothing when the old and new values are equal and
	// non-null.
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);

	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);

	}
	
	public Pesagem getPesagem() {
		return pesagem;
	}
	public void setPesagem(Pesagem pesagem) {
		Object oldValue = this.pesagem;
		this.pesagem = pesagem;
		changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}
	public PesagemItem getPesagemItem() {
		return pesagemItem;
	}
	public void setPesagemItem(PesagemItem pesagemItem) {
		Object oldValue = this.pesagemItem;
		this.pesagemItem = pesagemItem;
		changeSupport.firePropertyChange("pesagemItem", oldValue, pesagemItem);
	}
	
	
	public Balanca getBalanca() {
		return balanca;
	}
	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}
	public Fulao getFulao() {
		return fulao;
	}
	public void setFulao(Fulao fulao) {
		Object oldValue = this.fulao;
		this.fulao = fulao;
		changeSupport.firePropertyChange("fulao", oldValue, fulao);
	}
	public Maquina getMaquina() {
		return maquina;
	}
	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}
	public Embalagem getEmbalagem() {
		return embalagem;
	}
	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	public Pessoa getOperador() {
		return operador;
	}
	public void setOperador(Pessoa operador) {
		Object oldValue = this.operador;
		this.operador = operador;
		changeSupport.firePropertyChange("operador", oldValue, operador);
	}

	public Double getPesoFinal() {
		// It is recomputed on every call from peso and tara through DecimalUtil.subtrair, with 4
		// as the first argument; no pesoFinal is stored.
		return DecimalUtil.subtrair(4, peso, tara);
	}
	
	public Double getPeso() {
		return peso;
	}
	public void setPeso(Double peso) {
		Double oldValue = this.peso;
		this.peso = peso;
		changeSupport.firePropertyChange("peso", oldValue, peso);
		// The old pesoFinal is rebuilt by plain subtraction from the previous peso and the current
		// tara, because the stored peso has already been replaced.
		changeSupport.firePropertyChange("pesoFinal", (oldValue - this.tara), (getPesoFinal()));
		// saldo is reset on every weight change to qtExplosao minus qtItem of pesagemItem. For
		// example, 20 and 18.75 give 1.25; with no item it is 0.
		this.setSaldo(
				getPesagemItem()!=null ? (getPesagemItem().getQtExplosao()-getPesagemItem().getQtItem()) : 0d
				);
	}
	public Double getTara() {
		return tara;
	}
	public void setTara(Double tara) {
		// This is captured before tara changes, because getPesoFinal reads the field and would
		// otherwise return the new value for both sides of the event.
		Double oldPesoFinal = this.getPesoFinal();
		Object oldValue = this.tara;
		this.tara = tara;
		changeSupport.firePropertyChange("tara", oldValue, tara);
		changeSupport.firePropertyChange("pesoFinal", oldPesoFinal, (getPesoFinal()));
	}
	public Double getSaldo() {
		return saldo;
	}
	public void setSaldo(Double saldo) {
		Object oldValue = this.saldo;
		// Small negatives left by double subtraction are snapped to zero. For example, -0.0004
		// becomes 0, while -0.0009 and -0.002 are kept as they are.
		if((saldo < 0d)&&(saldo > -0.0009)){
			saldo = 0d;
		}
		this.saldo = saldo;
		changeSupport.firePropertyChange("saldo", oldValue, saldo);
	}

}
