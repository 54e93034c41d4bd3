/*
 * Groups the commission settings for one receivable title and one representative, taken from a
 * commission version, together with the list of TituloReceberComissaoItem rows that hold day
 * ranges and values. Most setters fire a bound property event through changeSupport, but
 * setIdTituloReceberComissaoRepresentante, setUsuarioStamp and setDataStamp assign without one.
 * Items are attached through addTituloReceberComissaoItem, which creates the list on first use and
 * points each item back at this object. Equality and hashing rest only on
 * idTituloReceberComissaoRepresentante, so an unsaved instance equals only itself.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TituloReceberComissaoRepresentante implements Serializable {

	private Integer idTituloReceberComissaoRepresentante;

	private TituloReceber tituloReceber;

	private ComissaoRepresentanteVersao comissaoRepresentanteVersao;

	private IndiceEconomico indiceEconomico;

	private Double vlIndiceEconomico;

	private Money money;

	private Pessoa representante;

	private TipoValorComissaoEnum tipoValorComissao;

	private ModalidadePagamento modalidadePagamento;

	private AutomaticoManual automaticoManual;

	/**
	 * Starts null rather than empty. addTituloReceberComissaoItem creates the list on demand, but
	 * other callers of the getter must handle null.
	 */
	private List<TituloReceberComissaoItem> titulosReceberComissoesItens;

	private String usuarioStamp;

	private Date dataStamp;

	private ComissaoRepresentante comissaoRepresentante;

	/**
	 * Backs every firing setter here. An event is skipped when old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idTituloReceberComissaoRepresentante
	 */
	public Integer getIdTituloReceberComissaoRepresentante() {
		return idTituloReceberComissaoRepresentante;
	}

	/**
	 * @param idTituloReceberComissaoRepresentante the
	 *                                             idTituloReceberComissaoRepresentante
	 *                                             to set
	 */
	public void setIdTituloReceberComissaoRepresentante(Integer idTituloReceberComissaoRepresentante) {
		// Assigns without a property event, so bound listeners never see an id change. Because
		// equals and hashCode depend on this value, changing it while the object sits in a HashSet
		// or serves as a HashMap key leaves it under the wrong hash.
		this.idTituloReceberComissaoRepresentante = idTituloReceberComissaoRepresentante;
	}

	/**
	 * @return the tituloReceber
	 */
	public TituloReceber getTituloReceber() {
		return tituloReceber;
	}

	/**
	 * @param tituloReceber the tituloReceber to set
	 */
	public void setTituloReceber(TituloReceber tituloReceber) {
		Object oldValue = this.tituloReceber;
		this.tituloReceber = tituloReceber;
		changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
	}

	/**
	 * @return the comissaoRepresentanteVersao
	 */
	public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
		return comissaoRepresentanteVersao;
	}

	/**
	 * @param comissaoRepresentanteVersao the comissaoRepresentanteVersao to set
	 */
	public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
		Object oldValue = this.comissaoRepresentanteVersao;
		this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
		changeSupport.firePropertyChange("comissaoRepresentanteVersao", oldValue, comissaoRepresentanteVersao);
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * @return the vlIndiceEconomico
	 */
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	/**
	 * @param vlIndiceEconomico the vlIndiceEconomico to set
	 */
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	/**
	 * @return the money
	 */
	public Money getMoney() {
		return money;
	}

	/**
	 * @param money the money to set
	 */
	public void setMoney(Money money) {
		Object oldValue = this.money;
		this.money = money;
		changeSupport.firePropertyChange("money", oldValue, money);
	}

	/**
	 * @return the representante
	 */
	public Pessoa getRepresentante() {
		return representante;
	}

	/**
	 * @param representante the representante to set
	 */
	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	/**
	 * @return the tipoValorComissao
	 */
	public TipoValorComissaoEnum getTipoValorComissao() {
		return tipoValorComissao;
	}

	/**
	 * @param tipoValorComissao the tipoValorComissao to set
	 */
	public void setTipoValorComissao(TipoValorComissaoEnum tipoValorComissao) {
		Object oldValue = this.tipoValorComissao;
		this.tipoValorComissao = tipoValorComissao;
		changeSupport.firePropertyChange("tipoValorComissao", oldValue, tipoValorComissao);
	}

	/**
	 * @return the modalidadePagamento
	 */
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	/**
	 * @param modalidadePagamento the modalidadePagamento to set
	 */
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	/**
	 * @return the automaticoManual
	 */
	public AutomaticoManual getAutomaticoManual() {
		return automaticoManual;
	}

	/**
	 * @param automaticoManual the automaticoManual to set
	 */
	public void setAutomaticoManual(AutomaticoManual automaticoManual) {
		Object oldValue = this.automaticoManual;
		this.automaticoManual = automaticoManual;
		changeSupport.firePropertyChange("automaticoManual", oldValue, automaticoManual);
	}

	/**
	 * @return the titulosReceberComissoesItens
	 */
	public List<TituloReceberComissaoItem> getTitulosReceberComissoesItens() {
		return titulosReceberComissoesItens;
	}

	/**
	 * @param titulosReceberComissoesItens the titulosReceberComissoesItens to set
	 */
	public void setTitulosReceberComissoesItens(List<TituloReceberComissaoItem> titulosReceberComissoesItens) {
		// Replacing the list fires one event that carries the old and new list references. Later
		// add calls on the list itself fire nothing.
		Object oldValue = this.titulosReceberComissoesItens;
		this.titulosReceberComissoesItens = titulosReceberComissoesItens;
		changeSupport.firePropertyChange("titulosReceberComissoesItens", oldValue, titulosReceberComissoesItens);
	}

	/**
	 * A null item is ignored. When the list is null, a new ArrayList is first installed through
	 * the setter, which fires a titulosReceberComissoesItens event from null to the empty list;
	 * the add itself fires none. Duplicates are not checked, so adding the same item twice lists
	 * it twice. The item's back-reference is set last, which fires the item's own event.
	 */
	public void addTituloReceberComissaoItem(TituloReceberComissaoItem item) {
		if (item == null)
			return;
		if (this.getTitulosReceberComissoesItens() == null) {
			this.setTitulosReceberComissoesItens(new ArrayList<TituloReceberComissaoItem>());
		}
		this.getTitulosReceberComissoesItens().add(item);
		item.setTituloReceberComissaoRepresentante(this);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		// Like the id setter, this assigns without an event, and setDataStamp below does the same.
		this.usuarioStamp = usuarioStamp;
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	/**
	 * @return the comissaoRepresentante
	 */
	public ComissaoRepresentante getComissaoRepresentante() {
		return comissaoRepresentante;
	}

	/**
	 * @param comissaoRepresentante the comissaoRepresentante to set
	 */
	public void setComissaoRepresentante(ComissaoRepresentante comissaoRepresentante) {
		Object oldValue = this.comissaoRepresentante;
		this.comissaoRepresentante = comissaoRepresentante;
		changeSupport.firePropertyChange("comissaoRepresentante", oldValue, comissaoRepresentante);
	}

	@Override
	public int hashCode() {
		// Combines the class name with the id through BeanUtils.calculateHashcode, so two
		// instances with the same id share a hash, as equals requires for saved rows.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdTituloReceberComissaoRepresentante());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof TituloReceberComissaoRepresentante))
			return false;

		TituloReceberComissaoRepresentante castedObj = (TituloReceberComissaoRepresentante) obj;
		// Two instances without an id are never equal, even when every other field matches. For an
		// unsaved instance, the identity check above is the only way to return true. For example,
		// ids 7 and 7 give true, while null and 7 give false.
		if (this.getIdTituloReceberComissaoRepresentante() == null
				|| castedObj.getIdTituloReceberComissaoRepresentante() == null)
			return false;

		// Integer.equals compares values, so two separately boxed ids of 1000 still match, where
		// == on the boxes could fail.
		return this.getIdTituloReceberComissaoRepresentante()
				.equals(castedObj.getIdTituloReceberComissaoRepresentante());
	}

	@Override
	public String toString() {
		// Prints every field except titulosReceberComissoesItens. tituloReceber and the other
		// references print through their own toString.
		StringBuilder builder = new StringBuilder();
		builder.append("TituloReceberComissaoRepresentante [");
		builder.append("idTituloReceberComissaoRepresentante=").append(idTituloReceberComissaoRepresentante);
		builder.append(", tituloReceber=").append(tituloReceber);
		builder.append(", comissaoRepresentanteVersao=").append(comissaoRepresentanteVersao);
		builder.append(", indiceEconomico=").append(indiceEconomico);
		builder.append(", vlIndiceEconomico=").append(vlIndiceEconomico);
		builder.append(", money=").append(money);
		builder.append(", representante=").append(representante);
		builder.append(", tipoValorComissao=").append(tipoValorComissao);
		builder.append(", modalidadePagamento=").append(modalidadePagamento);
		builder.append(", automaticoManual=").append(automaticoManual);
		builder.append(", usuarioStamp=").append(usuarioStamp);
		builder.append(", dataStamp=").append(dataStamp);
		builder.append(", comissaoRepresentante=").append(comissaoRepresentante);
		builder.append("]");
		return builder.toString();
	}
}
