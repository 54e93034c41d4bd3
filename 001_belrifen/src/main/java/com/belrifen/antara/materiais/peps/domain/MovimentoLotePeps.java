/*
 * Holds one stock movement against a PEPS lot as a serializable bean. It links the stock movement,
 * company, lot balance, entry lot and stock operation, and carries the date, two quantities,
 * value, type and status codes and an audit stamp. Every setter stores the new value and then
 * fires a property change event named after the field through one PropertyChangeSupport per
 * instance, so registered listeners see each change. Identity rests on idMovimentoLotePeps alone:
 * hashCode and equals read only that field, and two distinct objects without an id are never
 * equal.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoLotePeps implements java.io.Serializable {

	private Integer idMovimentoLotePeps;
	private MovimentoEstoque movimentoEstoque;
	private Empresa empresa;
	private SaldoLotePeps saldoLotePeps;
	private LoteEntradaPeps loteEntradaPeps;
	private OperacaoEstoque operacaoEstoque;
	private LocalDate dtMovimento;
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private Double vlMovimento;
	private String dmTipoMovimento;
	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source; every setter and both listener methods share
	 * this one instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	

	public MovimentoLotePeps() {
		super();
	}


	/**
	 * A listener added here hears from every setter below, but PropertyChangeSupport skips the
	 * event when the old and new values are equal and non-null, so setting the same value twice
	 * notifies once.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * Each setter keeps this order: capture the old value, assign, then fire. A listener that
	 * reads the bean during the event already sees the new value, and the event carries both
	 * values.
	 */
	public void setIdMovimentoLotePeps(Integer idMovimentoLotePeps) {
		Integer oldValue = this.idMovimentoLotePeps;
		this.idMovimentoLotePeps = idMovimentoLotePeps;
        changeSupport.firePropertyChange("idMovimentoLotePeps", oldValue,
                idMovimentoLotePeps);
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		MovimentoEstoque oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
        changeSupport.firePropertyChange("movimentoEstoque", oldValue,
                movimentoEstoque);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setSaldoLotePeps(SaldoLotePeps saldoLotePeps) {
		SaldoLotePeps oldValue = this.saldoLotePeps;
		this.saldoLotePeps = saldoLotePeps;
        changeSupport.firePropertyChange("saldoLotePeps", oldValue,
                saldoLotePeps);
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue,
                operacaoEstoque);
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public void setQtMovimento(Double qtMovimento) {
		Double oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		Double oldValue = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
        changeSupport.firePropertyChange("qtMovimentoGer", oldValue,
                qtMovimentoGer);
	}

	public void setVlMovimento(Double vlMovimento) {
		Double oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue,
                dmTipoMovimento);
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
	}

	public Integer getIdMovimentoLotePeps() {
		return idMovimentoLotePeps;
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public SaldoLotePeps getSaldoLotePeps() {
		return saldoLotePeps;
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public Double getVlMovimento() {
		return vlMovimento;
	}

	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public LoteEntradaPeps getLoteEntradaPeps() {
		return loteEntradaPeps;
	}


	/**
	 * Same capture, assign and fire order as the other setters, with the event named
	 * loteEntradaPeps.
	 */
	public void setLoteEntradaPeps(LoteEntradaPeps loteEntradaPeps) {
		LoteEntradaPeps oldValue = this.loteEntradaPeps;
		this.loteEntradaPeps = loteEntradaPeps;
        changeSupport.firePropertyChange("loteEntradaPeps", oldValue,
                loteEntradaPeps);
	}


	/**
	 * Built from the class name and idMovimentoLotePeps only, in step with equals. Changing the id
	 * after the object is placed in a hash set or map leaves it filed under the old hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idMovimentoLotePeps);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		// instanceof also accepts subclasses, so a subclass instance with the same id compares
		// equal.
		if (!(o instanceof MovimentoLotePeps)) {
			return false;
		}
		MovimentoLotePeps castedObj = (MovimentoLotePeps) o;
		// A null id on either side gives false even when both are null: two new unsaved movements
		// stay distinct, and only the same instance matches, through the identity check above.
		if (idMovimentoLotePeps == null
				|| castedObj.getIdMovimentoLotePeps() == null) {
			return false;
		}
		return idMovimentoLotePeps.equals(castedObj.getIdMovimentoLotePeps());
	}

	public String toString() {

		// Lists the id and the scalar fields only; the associated entities are not printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoLotePeps:");
		buffer.append(" idMovimentoLotePeps: ");
		buffer.append(this.idMovimentoLotePeps);
		buffer.append(" dtMovimento: ");
		buffer.append(this.dtMovimento);
		buffer.append(" qtMovimento: ");
		buffer.append(this.qtMovimento);
		buffer.append(" qtMovimentoGer: ");
		buffer.append(this.qtMovimentoGer);
		buffer.append(" vlMovimento: ");
		buffer.append(this.vlMovimento);
		buffer.append(" dmTipoMovimento: ");
		buffer.append(this.dmTipoMovimento);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
