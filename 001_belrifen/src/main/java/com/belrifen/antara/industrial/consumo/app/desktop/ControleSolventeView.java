package com.belrifen.antara.industrial.consumo.app.desktop;

import com.belrifen.antara.industrial.consumo.domain.ControleSolvente;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ControleSolventeView implements Serializable {

	private Integer idControleSolvente;
	private String usuarioStamp;
	private Produto produto;
	private Integer nrVersao;
	private Double peSolvente;
	private LocalDate dtControleSolvente;
	private List<ControleSolventeView> versoes;

	/**
	 * Every setter notifies the listeners registered here. PropertyChangeSupport skips the event
	 * when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Copies the id, date, version, product and solvent value, while usuarioStamp and versoes stay
	 * null. A null argument throws NullPointerException. No listener can be registered yet, so the
	 * events these setters fire reach no one.
	 */
	public ControleSolventeView(ControleSolvente controleSolvente) {
		setIdControleSolvente(controleSolvente.getIdControleSolvente());
		setDtControleSolvente(controleSolvente.getDtControleSolvente());
		setNrVersao(controleSolvente.getNrVersao());
		setProduto(controleSolvente.getProduto());
		setPeSolvente(controleSolvente.getPeSolvente());
	}
	
	/**
	 * Leaves every field null, including versoes.
	 */
	public ControleSolventeView() {}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idControleSolvente
	 */
	public Integer getIdControleSolvente() {
		return idControleSolvente;
	}

	/**
	 * @param idControleSolvente
	 *            the idControleSolvente to set
	 */
	public void setIdControleSolvente(Integer idControleSolvente) {
		Object oldValue = this.idControleSolvente;
		this.idControleSolvente = idControleSolvente;
		// The old value is read before the assignment so the event carries both values. Every
		// setter below uses the same pattern.
		changeSupport.firePropertyChange("idControleSolvente", oldValue, idControleSolvente);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param produto
	 *            the produto to set
	 */
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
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
		Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	/**
	 * @return the peSolvente
	 */
	public Double getPeSolvente() {
		return peSolvente;
	}

	/**
	 * @param peSolvente
	 *            the peSolvente to set
	 */
	public void setPeSolvente(Double peSolvente) {
		Object oldValue = this.peSolvente;
		this.peSolvente = peSolvente;
		changeSupport.firePropertyChange("peSolvente", oldValue, peSolvente);
	}

	/**
	 * @return the dtControleSolvente
	 */
	public LocalDate getDtControleSolvente() {
		return dtControleSolvente;
	}

	/**
	 * @param dtControleSolvente
	 *            the dtControleSolvente to set
	 */
	public void setDtControleSolvente(LocalDate dtControleSolvente) {
		Object oldValue = this.dtControleSolvente;
		this.dtControleSolvente = dtControleSolvente;
		changeSupport.firePropertyChange("dtControleSolvente", oldValue, dtControleSolvente);
	}

	/**
	 * @return the versoes
	 */
	public List<ControleSolventeView> getVersoes() {
		return versoes;
	}

	/**
	 * @param versoes
	 *            the versoes to set
	 */
	public void setVersoes(List<ControleSolventeView> versoes) {
		Object oldValue = this.versoes;
		this.versoes = versoes;
		changeSupport.firePropertyChange("versoes", oldValue, versoes);
	}
	
	/**
	 * Builds a new domain object from five fields. idControleSolvente and versoes are not copied,
	 * so the result has no id set here.
	 */
	public ControleSolvente toDomain() {
		final ControleSolvente controleSolvente = new ControleSolvente();
		controleSolvente.setPeSolvente(getPeSolvente());
		controleSolvente.setProduto(getProduto());
		controleSolvente.setNrVersao(getNrVersao());
		controleSolvente.setDtControleSolvente(getDtControleSolvente());
		controleSolvente.setUsuarioStamp(getUsuarioStamp());
		return controleSolvente;
	}

	public void addVersao(ControleSolventeView controleSolventeView) {
		// The list is created lazily through setVersoes, which fires a versoes event only on that
		// first call. The add itself changes the list without any event, both now and on later
		// calls.
		if (getVersoes() == null) {
			setVersoes(new ArrayList<ControleSolventeView>());
		}
		getVersoes().add(controleSolventeView);
	}
}
