/*
 * Models one version of a Composicao and owns its ordered list of ComposicaoItem entries, each
 * carrying an integer sequence number (sqComposicaoItem). Every setter reports its change through
 * a shared PropertyChangeSupport, so bound listeners see edits as they happen. New items get their
 * number from proximaSequencia, which reads the last element of the list, so the list must stay
 * sorted by sequence. alteraPosicaoComposicaoItem and agrupaSqComposicoesItens keep that order by
 * swapping or renumbering sequences and then re-sorting. Two filters pick out the items whose
 * Formula has a given dmTipoFormula code.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ComposicaoVersao implements Serializable {

	/**
	 * Both constants are offsets added to a list index in alteraPosicaoComposicaoItem: -1 points
	 * at the previous item and 1 at the next.
	 */
	public static final Integer MOVE_TO_UP = -1;
	public static final Integer MOVE_TO_DOWN = 1;

	private Integer idComposicaoVersao;
	private Composicao composicao;
	private Integer nrVersao;
	private String dmLiberado;
	private LocalDate dtCriacao;
	private String txObservacao;
	private Date dataStamp;
	private String usuarioStamp;
	private java.util.List<ComposicaoItem> composicoesItens;

	/**
	 * Constructor
	 */
	public ComposicaoVersao() {
	}

	/**
	 * Shared by every setter below; firePropertyChange sends no event when the old and new values
	 * are equal and non-null.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns the dmLiberado.
	 */
	public String getDmLiberado() {
		return this.dmLiberado;
	}

	/**
	 * Sets the dmLiberado.
	 */
	public void setDmLiberado(String dmLiberado) {
		// The old value is read before assigning so that listeners receive both the previous and
		// the new value; the other setters follow the same pattern.
		String oldValue = this.dmLiberado;
		this.dmLiberado = dmLiberado;
		changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
	}

	/**
	 * Returns the composicoesItens.
	 */
	public java.util.List<ComposicaoItem> getComposicoesItens() {
		return this.composicoesItens;
	}

	/**
	 * Sets the composicoesItens.
	 */
	public void setComposicoesItens(java.util.List<ComposicaoItem> composicoesItens) {
		java.util.List<ComposicaoItem> oldValue = this.composicoesItens;
		this.composicoesItens = composicoesItens;
		changeSupport.firePropertyChange("composicoesItens", oldValue, composicoesItens);
	}

	/**
	 * Returns the Composicao.
	 */
	public com.belrifen.antara.industrial.formulacao.domain.Composicao getComposicao() {
		return this.composicao;
	}

	/**
	 * Sets the Composicao.
	 */
	public void setComposicao(Composicao composicao) {
		Composicao oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao", oldValue, composicao);
	}

	/**
	 * Returns the idComposicaoVersao.
	 */
	public Integer getIdComposicaoVersao() {
		return this.idComposicaoVersao;
	}

	/**
	 * Sets the idComposicaoVersao.
	 */
	public void setIdComposicaoVersao(Integer idComposicaoVersao) {
		Integer oldValue = this.idComposicaoVersao;
		this.idComposicaoVersao = idComposicaoVersao;
		changeSupport.firePropertyChange("idComposicaoVersao", oldValue, idComposicaoVersao);
	}

	/**
	 * Returns the dtCriacao.
	 */
	public org.joda.time.LocalDate getDtCriacao() {
		return this.dtCriacao;
	}

	/**
	 * Sets the dtCriacao.
	 */
	public void setDtCriacao(org.joda.time.LocalDate dtCriacao) {
		org.joda.time.LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	/**
	 * Returns the usuarioStamp.
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Sets the usuarioStamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Returns the DataStamp.
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Sets the DataStamp.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the nrVersao
	 */
	public Integer getNrVersao() {
		return nrVersao;
	}

	/**
	 * @param nrVersao
	 *            the nrVersao to set
	 */
	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	/**
	 * Stamps this version and then each of its items with the same user; a null item list just
	 * skips the loop.
	 */
	public void atualizaUsuarioStamp(String usuario) {
		setUsuarioStamp(usuario);
		if (composicoesItens != null) {
			for (ComposicaoItem composicaoItem : composicoesItens) {
				composicaoItem.atualizaUsuarioStamp(usuario);
			}
		}
	}

	/**
	 * Identity is the database id only: two distinct instances are equal only when both ids are
	 * non-null and equal. An unsaved version with a null id equals nothing but itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ComposicaoVersao)) {
			return false;
		}
		ComposicaoVersao castedObj = (ComposicaoVersao) o;
		if ((this.getIdComposicaoVersao() != null) && (castedObj.getIdComposicaoVersao() != null)) {
			return (this.getIdComposicaoVersao().equals(castedObj.getIdComposicaoVersao()));
		} else {
			return false;
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ComposicaoVersao:");
		buffer.append(" idComposicaoVersao: ");
		buffer.append(this.idComposicaoVersao);
		buffer.append(" nrVersao: ");
		buffer.append(this.nrVersao);
		buffer.append(" dmLiberado: ");
		buffer.append(this.dmLiberado);
		buffer.append(" dtCriacao: ");
		buffer.append(this.dtCriacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and the id, the same id that equals compares.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode((this.getClass().getName()), this.getIdComposicaoVersao());
	}

	/**
	 * The item links back to this version but is not added to the list; call addItem before
	 * creating the next one, because the sequence comes from the current list and two items
	 * created back to back would get the same number. The empresaLogada argument must not be null
	 * and must have a cdClienteSh.
	 */
	public ComposicaoItem createComposicaoItem(Empresa empresaLogada) {
		ComposicaoItem item = new ComposicaoItem();
		item.setComposicaoVersao(this);
		item.setSqComposicaoItem(proximaSequencia());
		item.setPeFatorFormula(new Double(1));
		item.setFormulasCores(new ArrayList<>());
		// Para o cliente SH 113, o item nasce com dmCategoriaItem "L"
		if ("113".equals(empresaLogada.getCdClienteSh().toString())) {
			item.setDmCategoriaItem("L");
		}

		return item;
	}

	/**
	 * Creates the list lazily, so a version loaded with a null list can still accept items, and
	 * sets the back-reference on the item.
	 */
	public void addItem(ComposicaoItem item) {
		if (this.composicoesItens == null) {
			this.composicoesItens = new ArrayList<ComposicaoItem>();
		}
		item.setComposicaoVersao(this);
		this.composicoesItens.add(item);
	}

	/**
	 * Returns the last item's sequence plus one, for example 5 when the last item has 4, and 1 for
	 * a null or empty list. This assumes the list is sorted by sequence and that the last item has
	 * a non-null sequence.
	 */
	public Integer proximaSequencia() {
		List<ComposicaoItem> lista = this.getComposicoesItens();
		if (lista != null && !lista.isEmpty()) {
			ComposicaoItem item = lista.get(lista.size() - 1);
			return new Integer(item.getSqComposicaoItem().intValue() + 1);
		}
		return new Integer(1);
	}

	/**
	 * Sorts the live list in place; the list and every item's sequence must be non-null, or the
	 * call throws.
	 */
	public void orderComposicoesItensBySq() {
		Collections.sort(getComposicoesItens(), new Comparator<ComposicaoItem>() {
			@Override
			public int compare(ComposicaoItem composicaoItem1, ComposicaoItem composicaoItem2) {
				return composicaoItem1.getSqComposicaoItem().compareTo(composicaoItem2.getSqComposicaoItem());
			}
		});
	}

	/**
	 * Moves the item at indice one place by swapping sequence numbers with its neighbour and
	 * re-sorting. For sequences 1, 2, 3 with indice 1 and MOVE_TO_UP, the items at indices 1 and 0
	 * trade numbers and the sort puts the second item first. Moving the first item up or the last
	 * item down leaves the list unchanged.
	 */
	public void alteraPosicaoComposicaoItem(Integer indice, Integer sentido) {
		final ComposicaoItem composicaoItem = getComposicoesItens().get(indice);
		ComposicaoItem composicaoItemProximo = null;

		if (sentido == MOVE_TO_UP && indice > 0) {
			composicaoItemProximo = getComposicoesItens().get(indice + MOVE_TO_UP);
		} else if (sentido == MOVE_TO_DOWN && indice < getComposicoesItens().size() - 1) {
			composicaoItemProximo = getComposicoesItens().get(indice + MOVE_TO_DOWN);
		}

		if (composicaoItemProximo != null) {
			Integer sqTemp = composicaoItem.getSqComposicaoItem();

			composicaoItem.setSqComposicaoItem(composicaoItemProximo.getSqComposicaoItem());
			composicaoItemProximo.setSqComposicaoItem(sqTemp);

			// The swap changes only the numbers, so the list has to be re-sorted to match them.
			this.orderComposicoesItensBySq();
		}

	}

	/**
	 * Sorts and then renumbers from 1 without gaps, for example sequences 2, 5, 9 become 1, 2, 3.
	 * A null or empty list is left alone.
	 */
	public void agrupaSqComposicoesItens() {
		if (getComposicoesItens() != null && getComposicoesItens().size() > 0) {
			this.orderComposicoesItensBySq();
			int i = 1;
			for (ComposicaoItem composicaoItem : getComposicoesItens()) {
				composicaoItem.setSqComposicaoItem(i++);
			}
		}
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @param txObservacao
	 *            the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * Verifica se a versão é liberada.
	 * 
	 * @return true para verdadeiro.
	 */
	public boolean isLiberado() {
		// Only the exact value "S" counts; null or any other code returns false.
		return "S".equals(getDmLiberado());
	}

	public List<ComposicaoItem> getComposicoesItensTipoFormulaAcabamento() {
		return getComposicoesItensPorTipoFormula("A");
	}

	public List<ComposicaoItem> getComposicoesItensTipoFormulaRecurtimento() {
		return getComposicoesItensPorTipoFormula("F");
	}

	/**
	 * Always returns a new list, which is empty when there are no items; items without a Formula
	 * are skipped.
	 */
	private List<ComposicaoItem> getComposicoesItensPorTipoFormula(String dmTipoFormula) {
		List<ComposicaoItem> result = new ArrayList<ComposicaoItem>();
		if (CollectionsUtil.isEmpty(this.getComposicoesItens())) {
			return result;
		}

		for (ComposicaoItem composicaoItem : this.getComposicoesItens()) {
			Formula formula = composicaoItem.getFormula();
			if (formula != null && dmTipoFormula.equals(formula.getDmTipoFormula())) {
				result.add(composicaoItem);
			}
		}

		return result;
	}
}
