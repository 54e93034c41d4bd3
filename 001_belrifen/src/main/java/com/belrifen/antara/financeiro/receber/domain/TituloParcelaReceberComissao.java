/*
 * Records a commission for one receivable installment: a representative, a percentage, a payment
 * type, an audit stamp and a list of per-index TituloParcelaReceberComissaoIdx entries. Each
 * setter stores the value and then fires a property change named after the field. The child list
 * is created lazily, filled through addTituloParcelaReceberComissaoIdx, which sets each child's
 * back-reference, and searched by the id of an IndiceEconomico. The ChangeTrackable flag is
 * separate from the events and moves only when modify is called.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class TituloParcelaReceberComissao implements Serializable, ChangeTrackable {

	private Integer idTituloParcelaReceberComissao;

	private TituloParcelaReceber tituloParcelaReceber;

	private Pessoa representante;

	private Double peComissao;

	private TipoPagamentoComissao dmPagamentoComissao;

	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * Changed only through modify(Boolean). The setters fire events but leave this flag as it is,
	 * so callers must call modify themselves to mark the row as changed.
	 */
	private boolean modify = false;

	/**
	 * Null until the first read or the first add. The getter and
	 * addTituloParcelaReceberComissaoIdx create it, but the two lookups do not.
	 */
	private List<TituloParcelaReceberComissaoIdx> titulosParcelasReceberComissoesIdx;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTituloParcelaReceberComissao() {
		return idTituloParcelaReceberComissao;
	}

	public void setIdTituloParcelaReceberComissao(
			Integer idTituloParcelaReceberComissao) {
		Integer oldValue = this.idTituloParcelaReceberComissao;
		this.idTituloParcelaReceberComissao = idTituloParcelaReceberComissao;
		changeSupport
				.firePropertyChange("idTituloParcelaReceberComissao", oldValue,
						idTituloParcelaReceberComissao);
	}

	public TituloParcelaReceber getTituloParcelaReceber() {
		return tituloParcelaReceber;
	}

	public void setTituloParcelaReceber(
			TituloParcelaReceber tituloParcelaReceber) {
		TituloParcelaReceber oldValue = this.tituloParcelaReceber;
		this.tituloParcelaReceber = tituloParcelaReceber;
		changeSupport.firePropertyChange("tituloParcelaReceber", oldValue,
				tituloParcelaReceber);
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue,
				representante);
	}

	public Double getPeComissao() {
		return peComissao;
	}

	public void setPeComissao(Double peComissao) {
		Double oldValue = this.peComissao;
		this.peComissao = peComissao;
		changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Creates an empty list on the first call and returns the live list. Items added straight to
	 * that list skip the back-reference that addTituloParcelaReceberComissaoIdx sets, and they
	 * fire no event.
	 */
	public List<TituloParcelaReceberComissaoIdx> getTitulosParcelasReceberComissoesIdx() {
		if (titulosParcelasReceberComissoesIdx == null){ 
			titulosParcelasReceberComissoesIdx = new ArrayList<TituloParcelaReceberComissaoIdx>();
		}
		return titulosParcelasReceberComissoesIdx;
	}

	/**
	 * Replaces the list without touching the back-reference of its items. Null is accepted, and
	 * the getter then builds a new empty list.
	 */
	public void setTitulosParcelasReceberComissoesIdx(
			List<TituloParcelaReceberComissaoIdx> titulosParcelasReceberComissoesIdx) {
		List<TituloParcelaReceberComissaoIdx> oldValue = this.titulosParcelasReceberComissoesIdx;
		this.titulosParcelasReceberComissoesIdx = titulosParcelasReceberComissoesIdx;
		changeSupport.firePropertyChange("titulosParcelasReceberComissoesIdx",
				oldValue, titulosParcelasReceberComissoesIdx);
	}

	/**
	 * Returns the first entry whose ParametroIndexador's IndiceEconomico id equals the given one,
	 * or null. With entries for index ids 1 and 3, asking for 3 gives the second entry and asking
	 * for 2 gives null. With a non-empty list, a null argument or an entry lacking an indexer,
	 * index or id throws NullPointerException.
	 */
	public TituloParcelaReceberComissaoIdx getTituloParcelaReceberComissaoIdx(
			IndiceEconomico indiceEconomico) {
		// Reads the field directly instead of the getter, so a missing list yields null without
		// creating one.
		if (this.titulosParcelasReceberComissoesIdx == null
				|| this.titulosParcelasReceberComissoesIdx.size() == 0) {
			return null;
		}

		for (TituloParcelaReceberComissaoIdx comissaoIdx : this.titulosParcelasReceberComissoesIdx) {
			if (comissaoIdx.getParametroIndexador().getIndiceEconomico()
					.getIdIndiceEconomico()
					.equals(indiceEconomico.getIdIndiceEconomico())) {
				return comissaoIdx;
			}
		}

		return null;
	}

	/**
	 * The hash uses only the class name and the id, as equals uses only the id.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idTituloParcelaReceberComissao);
	}

	/**
	 * Unsaved instances with null ids equal only themselves, and assigning an id changes both
	 * equality and hash.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof TituloParcelaReceberComissao)) {
			return false;
		}

		TituloParcelaReceberComissao castedObj = (TituloParcelaReceberComissao) o;

		if (this.idTituloParcelaReceberComissao != null
				&& castedObj.getIdTituloParcelaReceberComissao() != null) {
			return this.idTituloParcelaReceberComissao.equals(castedObj
					.getIdTituloParcelaReceberComissao());
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The printed label is NotaClienteComissao, not the class name, so search logs for that
		// text. The child list and the modify flag are not printed.
		builder.append("[NotaClienteComissao:");
		builder.append(" idTituloParcelaReceberComissao: ");
		builder.append(this.idTituloParcelaReceberComissao);
		builder.append(" tituloParcelaReceber: ");
		builder.append(this.tituloParcelaReceber);
		builder.append(" representante: ");
		builder.append(this.representante);
		builder.append(" peComissao: ");
		builder.append(this.peComissao);
		builder.append(" dmPagamentoComissao: ");
		builder.append(this.dmPagamentoComissao);
		builder.append(" dataStamp: ");
		builder.append(this.dataStamp);
		builder.append(" usuarioStamp: ");
		builder.append(this.usuarioStamp);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Reports the manual flag only. It is false for a new instance and stays false until modify is
	 * called.
	 */
	@Override
	public Boolean isModified() {
		return modify;
	}

	/**
	 * The Boolean is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	@Override
	public void modify(Boolean m) {
		this.modify = m;
	}

	/**
	 * Runs the same search, with the same null results and exception cases, as
	 * getTituloParcelaReceberComissaoIdx, and it also returns the first match.
	 */
	public TituloParcelaReceberComissaoIdx getTitulosParcelasReceberComissoesIdx(
			IndiceEconomico indiceEconomico) {
		if (this.titulosParcelasReceberComissoesIdx == null
				|| this.titulosParcelasReceberComissoesIdx.size() == 0) {
			return null;
		}

		for (TituloParcelaReceberComissaoIdx comissaoIdx : this.titulosParcelasReceberComissoesIdx) {
			if (comissaoIdx.getParametroIndexador().getIndiceEconomico()
					.getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())) {
				return comissaoIdx;
			}
		}

		return null;
	}

	public TipoPagamentoComissao getDmPagamentoComissao() {
		return dmPagamentoComissao;
	}

	public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
		 Object oldValue = this.dmPagamentoComissao;
		 this.dmPagamentoComissao = dmPagamentoComissao;
		 changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
	}
	
	/**
	 * Sets the back-reference before adding, so the child points at this commission. It makes no
	 * duplicate check and fires no property event. A null argument throws NullPointerException,
	 * but only after the list has been created.
	 */
	public void addTituloParcelaReceberComissaoIdx(TituloParcelaReceberComissaoIdx tituloParcelaReceberComissaoIdx) {
		if(titulosParcelasReceberComissoesIdx == null){
			titulosParcelasReceberComissoesIdx = new ArrayList<>();
		}
		tituloParcelaReceberComissaoIdx.setTituloParcelaReceberComissao(this);
		titulosParcelasReceberComissoesIdx.add(tituloParcelaReceberComissaoIdx);
	}
}
