/*
 * Holds the indexed amounts of one receivable installment for one ParametroIndexador. It keeps
 * about twenty nullable Double amounts, a link to its TituloParcelaReceber, and a user and date
 * stamp. Every setter stores the new value first and then fires a PropertyChangeEvent through the
 * shared changeSupport, with the field name as the property name, so listeners see each change
 * after it has taken effect. Identity for equals and hashCode rests on idTituloParcelaRecebIdx
 * alone. Instances should therefore get their id before they go into hash-based collections.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TituloParcelaRecebIdx implements Serializable, InterfaceIdx {

	/**
	 * This is the only key used by equals and hashCode. It stays null until assigned, and while it
	 * is null the object equals only itself.
	 */
	private Integer idTituloParcelaRecebIdx;

	@IdxUpdater
	private Double vlRecebido;

	@IdxUpdater
	private Double vlComissaoServico;

	@IdxUpdater
	private Double vlComissaoVenda;

	@IdxUpdater
	private Double vlDesconto;

	@IdxUpdater
	private Double vlFaturaServico;

	@IdxUpdater
	private Double vlFaturaVenda;

	@IdxUpdater
	private Double vlTitulo;

	@IdxUpdater
	private Double vlJurosAMais;

	@IdxUpdater
	private Double vlEncargoFinanceiro;

	@IdxUpdater
	private Double vlVariacaoAtiva;

	@IdxUpdater
	private Double vlVariacaoPassiva;

	@IdxUpdater
	private Double vlJuroDevido;

	@IdxUpdater
	private Double vlJuroPago;

	@IdxUpdater
	private Double vlIcmsApropriado;

	@IdxUpdater
	private Double vlPisApropriado;

	@IdxUpdater
	private Double vlCofinsApropriado;

	@IdxUpdater
	private Double vlImposto;

	private Double vlIndEconomico;

	@IdxUpdater
	private Double vlRetencao;

	/**
	 * Exposed through the overriding InterfaceIdx accessors, which is how code written against
	 * that interface reads and sets it.
	 */
	private ParametroIndexador parametroIndexador;

	private TituloParcelaReceber tituloParcelaReceber;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Every setter fires through this one instance, which uses this object as the event source. It
	 * is not transient, so Java serialization writes it too, and PropertyChangeSupport then keeps
	 * only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A registered listener hears from every setter. PropertyChangeSupport skips the event when
	 * the old and new values are equal and non-null, so setting an amount of 10.0 twice notifies
	 * only once.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	@Override
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue,
				parametroIndexador);
	}

	public TituloParcelaReceber getTituloParcelaReceber() {
		return this.tituloParcelaReceber;
	}

	/**
	 * Sets only this side of the link, and nothing here adds this row to the installment.
	 */
	public void setTituloParcelaReceber(
			TituloParcelaReceber tituloParcelaReceber) {
		TituloParcelaReceber oldValue = this.tituloParcelaReceber;
		this.tituloParcelaReceber = tituloParcelaReceber;
		this.changeSupport.firePropertyChange("tituloParcelaReceber",
				oldValue, tituloParcelaReceber);
	}

	/**
	 * Always returns null because no field of this class backs the movement value that
	 * InterfaceIdx asks for, so callers through the interface must handle null.
	 */
	@Override
	public Double getVlMovimento() {
		return null;
	}

	public Double getVlRecebido() {
		return this.vlRecebido;
	}

	/**
	 * The old value is read before the assignment so the event carries both values, and every
	 * setter below keeps this same order.
	 */
	public void setVlRecebido(Double vlRecebido) {
		Double oldValue = this.vlRecebido;
		this.vlRecebido = vlRecebido;
		this.changeSupport.firePropertyChange("vlRecebido", oldValue,
				vlRecebido);
	}

	public Double getVlComissaoServico() {
		return this.vlComissaoServico;
	}

	public void setVlComissaoServico(Double vlComissaoServico) {
		Double oldValue = this.vlComissaoServico;
		this.vlComissaoServico = vlComissaoServico;
		this.changeSupport.firePropertyChange("vlComissaoServico", oldValue,
				vlComissaoServico);
	}

	public Double getVlComissaoVenda() {
		return this.vlComissaoVenda;
	}

	public void setVlComissaoVenda(Double vlComissaoVenda) {
		Double oldValue = this.vlComissaoVenda;
		this.vlComissaoVenda = vlComissaoVenda;
		this.changeSupport.firePropertyChange("vlComissaoVenda", oldValue,
				vlComissaoVenda);
	}

	public Double getVlDesconto() {
		return this.vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		this.changeSupport
				.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public Double getVlFaturaServico() {
		return this.vlFaturaServico;
	}

	public void setVlFaturaServico(Double vlFaturaServico) {
		Double oldValue = this.vlFaturaServico;
		this.vlFaturaServico = vlFaturaServico;
		this.changeSupport.firePropertyChange("vlFaturaServico", oldValue,
				vlFaturaServico);
	}

	public Double getVlFaturaVenda() {
		return this.vlFaturaVenda;
	}

	public void setVlFaturaVenda(Double vlFaturaVenda) {
		Double oldValue = this.vlFaturaVenda;
		this.vlFaturaVenda = vlFaturaVenda;
		this.changeSupport.firePropertyChange("vlFaturaVenda", oldValue,
				vlFaturaVenda);
	}

	public Double getVlTitulo() {
		return this.vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		this.changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public Double getVlJurosAMais() {
		return this.vlJurosAMais;
	}

	public void setVlJurosAMais(Double vlJurosAMais) {
		Double oldValue = this.vlJurosAMais;
		this.vlJurosAMais = vlJurosAMais;
		this.changeSupport.firePropertyChange("vlJurosAMais", oldValue,
				vlJurosAMais);
	}

	public Double getVlEncargoFinanceiro() {
		return this.vlEncargoFinanceiro;
	}

	public void setVlEncargoFinanceiro(Double vlEncargoFinanceiro) {
		Double oldValue = this.vlEncargoFinanceiro;
		this.vlEncargoFinanceiro = vlEncargoFinanceiro;
		this.changeSupport.firePropertyChange("vlEncargoFinanceiro", oldValue,
				vlEncargoFinanceiro);
	}

	public Double getVlJuroDevido() {
		return this.vlJuroDevido;
	}

	public void setVlJuroDevido(Double vlJuroDevido) {
		Double oldValue = this.vlJuroDevido;
		this.vlJuroDevido = vlJuroDevido;
		this.changeSupport.firePropertyChange("vlJuroDevido", oldValue,
				vlJuroDevido);
	}

	public Double getVlJuroPago() {
		return this.vlJuroPago;
	}

	public void setVlJuroPago(Double vlJuroPago) {
		Double oldValue = this.vlJuroPago;
		this.vlJuroPago = vlJuroPago;
		this.changeSupport
				.firePropertyChange("vlJuroPago", oldValue, vlJuroPago);
	}

	public Double getVlIcmsApropriado() {
		return this.vlIcmsApropriado;
	}

	public void setVlIcmsApropriado(Double vlIcmsApropriado) {
		Double oldValue = this.vlIcmsApropriado;
		this.vlIcmsApropriado = vlIcmsApropriado;
		this.changeSupport.firePropertyChange("vlIcmsApropriado", oldValue,
				vlIcmsApropriado);
	}

	public Double getVlPisApropriado() {
		return this.vlPisApropriado;
	}

	public void setVlPisApropriado(Double vlPisApropriado) {
		Double oldValue = this.vlPisApropriado;
		this.vlPisApropriado = vlPisApropriado;
		this.changeSupport.firePropertyChange("vlPisApropriado", oldValue,
				vlPisApropriado);
	}

	public Double getVlCofinsApropriado() {
		return this.vlCofinsApropriado;
	}

	public void setVlCofinsApropriado(Double vlCofinsApropriado) {
		Double oldValue = this.vlCofinsApropriado;
		this.vlCofinsApropriado = vlCofinsApropriado;
		this.changeSupport.firePropertyChange("vlCofinsApropriado", oldValue,
				vlCofinsApropriado);
	}

	public Double getVlImposto() {
		return this.vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		this.changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	@Override
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	/**
	 * Overrides the InterfaceIdx setter but fires its event like the class-specific setters do.
	 */
	@Override
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue,
				vlIndEconomico);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport
				.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Only the getter of usuarioStamp overrides InterfaceIdx, and this setter belongs to this
	 * class alone.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Double getVlRetencao() {
		return this.vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
		this.changeSupport.firePropertyChange("vlRetencao", oldValue,
				vlRetencao);
	}

	public Integer getIdTituloParcelaRecebIdx() {
		return idTituloParcelaRecebIdx;
	}

	/**
	 * Changing the id also changes hashCode and equals, so an instance already stored in a HashSet
	 * or used as a HashMap key can no longer be found there after this call.
	 */
	public void setIdTituloParcelaRecebIdx(Integer idTituloParcelaRecebIdx) {
		Integer oldValue = this.idTituloParcelaRecebIdx;
		this.idTituloParcelaRecebIdx = idTituloParcelaRecebIdx;
		changeSupport.firePropertyChange("idTituloParcelaRecebIdx", oldValue,
				idTituloParcelaRecebIdx);
	}

	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}

	/**
	 * Declaring oldValue as Object does not change the event, because the same old and new values
	 * are passed as in the Double-typed setters.
	 */
	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		Object oldValue = this.vlVariacaoAtiva;
		this.vlVariacaoAtiva = vlVariacaoAtiva;
		changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue,
				vlVariacaoAtiva);
	}

	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}

	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		Object oldValue = this.vlVariacaoPassiva;
		this.vlVariacaoPassiva = vlVariacaoPassiva;
		changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue,
				vlVariacaoPassiva);
	}

	/**
	 * The hash comes from the class name and the id, which matches equals in looking at the id
	 * only.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idTituloParcelaRecebIdx);
	}

	/**
	 * Two different instances are equal only when both ids are non-null and equal. Two new rows
	 * with null ids are never equal to each other, while two rows that both have id 7 are.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof TituloParcelaRecebIdx)) {
			return false;
		}
		TituloParcelaRecebIdx castedObj = (TituloParcelaRecebIdx) o;
		if ((this.idTituloParcelaRecebIdx != null)
				&& (castedObj.getIdTituloParcelaRecebIdx() != null)) {
			return this.idTituloParcelaRecebIdx.equals(castedObj
					.getIdTituloParcelaRecebIdx());
		} else {
			return false;
		}
	}

	/**
	 * Prints the id, the amounts and the stamps. The two references and vlVariacaoAtiva and
	 * vlVariacaoPassiva are left out, so the output never walks into tituloParcelaReceber.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TituloParcelaRecebIdx:");
		buffer.append(" idTituloParcelaRecebIdx: ");
		buffer.append(this.idTituloParcelaRecebIdx);
		buffer.append(" vlRecebido: ");
		buffer.append(this.vlRecebido);
		buffer.append(" vlComissaoServico: ");
		buffer.append(this.vlComissaoServico);
		buffer.append(" vlComissaoVenda: ");
		buffer.append(this.vlComissaoVenda);
		buffer.append(" vlDesconto: ");
		buffer.append(this.vlDesconto);
		buffer.append(" vlFaturaServico: ");
		buffer.append(this.vlFaturaServico);
		buffer.append(" vlFaturaVenda: ");
		buffer.append(this.vlFaturaVenda);
		buffer.append(" vlTitulo: ");
		buffer.append(this.vlTitulo);
		buffer.append(" vlJurosAMais: ");
		buffer.append(this.vlJurosAMais);
		buffer.append(" vlEncargoFinanceiro: ");
		buffer.append(this.vlEncargoFinanceiro);
		buffer.append(" vlJuroDevido: ");
		buffer.append(this.vlJuroDevido);
		buffer.append(" vlJuroPago: ");
		buffer.append(this.vlJuroPago);
		buffer.append(" vlIcmsApropriado: ");
		buffer.append(this.vlIcmsApropriado);
		buffer.append(" vlPisApropriado: ");
		buffer.append(this.vlPisApropriado);
		buffer.append(" vlCofinsApropriado: ");
		buffer.append(this.vlCofinsApropriado);
		buffer.append(" vlImposto: ");
		buffer.append(this.vlImposto);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" vlRetencao: ");
		buffer.append(this.vlRetencao);
		buffer.append("]");
		return buffer.toString();
	}

}
