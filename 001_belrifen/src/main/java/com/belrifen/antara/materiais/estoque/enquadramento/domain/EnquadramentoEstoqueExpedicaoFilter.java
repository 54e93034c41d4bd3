/*
 * Holds the selection criteria for a stock report. The criteria are stock locations, two lists of
 * stock operation groups, internal/external and own/third-party choices, a per-operation layout
 * flag, the company, a start and end date, and an analytic/synthetic choice. Each setter stores
 * the new value and fires a PropertyChangeEvent named after its field through changeSupport, so
 * bound listeners see every change. The possui methods tell whether a list has entries. The
 * toString and ids methods turn a list into a comma-joined code string or a set of ids. They need
 * a non-null list, and the string ones also need a non-empty one.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class EnquadramentoEstoqueExpedicaoFilter implements Serializable {

	private List<LocalizacaoEstoque> localizacoesEstoques;

	private List<GrupoOperacaoEstoque> gruposOperacoesEstoques;

	private List<GrupoOperacaoEstoque> gruposOperacoesEstoquesSeparadas;

	private InternoExterno internoExterno;

	private ProprioTerceiro proprioTerceiro;

	private SimNao layoutPorOperacaoEstoque;

	private Empresa empresa;

	private LocalDate dtInicial;

	private LocalDate dtFinal;
	
	private AnaliticoSintetico analiticoSintetico;

	/**
	 * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so setting the same list instance again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public EnquadramentoEstoqueExpedicaoFilter() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
		return localizacoesEstoques;
	}

	/**
	 * Stores the caller's list by reference, so later additions to that list change the filter
	 * without firing any event.
	 */
	public void setLocalizacoesEstoques(
			List<LocalizacaoEstoque> localizacoesEstoques) {
		Object oldValue = this.localizacoesEstoques;
		this.localizacoesEstoques = localizacoesEstoques;
		changeSupport.firePropertyChange("localizacoesEstoques", oldValue,
				localizacoesEstoques);
	}

	public List<GrupoOperacaoEstoque> getGruposOperacoesEstoques() {
		return gruposOperacoesEstoques;
	}

	public void setGruposOperacoesEstoques(
			List<GrupoOperacaoEstoque> gruposOperacoesEstoques) {
		Object oldValue = this.gruposOperacoesEstoques;
		this.gruposOperacoesEstoques = gruposOperacoesEstoques;
		changeSupport.firePropertyChange("gruposOperacoesEstoques", oldValue,
				gruposOperacoesEstoques);
	}

	public List<GrupoOperacaoEstoque> getGruposOperacoesEstoquesSeparadas() {
		return gruposOperacoesEstoquesSeparadas;
	}

	public void setGruposOperacoesEstoquesSeparadas(
			List<GrupoOperacaoEstoque> gruposOperacoesEstoquesSeparadas) {		
		Object oldValue = this.gruposOperacoesEstoquesSeparadas;
		this.gruposOperacoesEstoquesSeparadas = gruposOperacoesEstoquesSeparadas;
		changeSupport.firePropertyChange(
				"gruposOperacoesEstoquesSeparadas", oldValue,
				gruposOperacoesEstoquesSeparadas);
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange("internoExterno", oldValue,
				internoExterno);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange("proprioTerceiro", oldValue,
				proprioTerceiro);
	}

	public SimNao getLayoutPorOperacaoEstoque() {
		return layoutPorOperacaoEstoque;
	}

	public void setLayoutPorOperacaoEstoque(SimNao layoutPorOperacaoEstoque) {
		Object oldValue = this.layoutPorOperacaoEstoque;
		this.layoutPorOperacaoEstoque = layoutPorOperacaoEstoque;
		changeSupport.firePropertyChange("layoutPorOperacaoEstoque", oldValue,
				layoutPorOperacaoEstoque);
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * True only for a non-null list with at least one entry. When it is false,
	 * localizacoesToString must not be called, and idsLocalizacoesToSet fails as well if the list
	 * is null.
	 */
	public boolean possuiLocalizacoes() {
		return isNotEmpty(localizacoesEstoques);
	}

	public boolean possuiGruposOperacoesEstoques() {
		return isNotEmpty(gruposOperacoesEstoques);
	}

	public boolean possuiGruposOperacoesEstoquesSeparadas() {
		return isNotEmpty(gruposOperacoesEstoquesSeparadas);
	}

	/**
	 * Shared by the three possui methods; a null collection counts as empty instead of throwing.
	 */
	private boolean isNotEmpty(Collection<?> collection) {
		return collection != null && collection.size() > 0;
	}

	/**
	 * Reads the first code before anything else, so the list must be non-null and non-empty. The
	 * remaining codes are appended after a comma with no space: codes 01, 03 and 07 give
	 * "01,03,07", and a single code comes back unchanged.
	 */
	public String localizacoesToString() {
		String loes = localizacoesEstoques.get(0).getCdLocalizacaoEstoque();
		if (localizacoesEstoques.size() > 0) {
			for (int i = 1; i < localizacoesEstoques.size(); i++) {
				loes = loes + ","
						+ localizacoesEstoques.get(i).getCdLocalizacaoEstoque();
			}
		}
		return loes;
	}

	/**
	 * Joins the codes of the separated operation groups the same way as localizacoesToString and
	 * has the same non-null, non-empty precondition.
	 */
	public String gruposOperacoesEstoquesSeparadasToString() {
		String grop = gruposOperacoesEstoquesSeparadas.get(0)
				.getCdGrupoOperacaoEstoque();
		if (gruposOperacoesEstoquesSeparadas.size() > 0) {
			for (int i = 1; i < gruposOperacoesEstoquesSeparadas.size(); i++) {
				grop = grop
						+ ","
						+ gruposOperacoesEstoquesSeparadas.get(i)
								.getCdGrupoOperacaoEstoque();
			}
		}
		return grop;
	}

	/**
	 * Joins the codes of gruposOperacoesEstoques the same way; the list must hold at least one
	 * group.
	 */
	public String gruposOperacoesEstoquesToString() {
		String grop = gruposOperacoesEstoques.get(0)
				.getCdGrupoOperacaoEstoque();
		if (gruposOperacoesEstoques.size() > 0) {
			for (int i = 1; i < gruposOperacoesEstoques.size(); i++) {
				grop = grop
						+ ","
						+ gruposOperacoesEstoques.get(i)
								.getCdGrupoOperacaoEstoque();
			}
		}
		return grop;
	}

	/**
	 * Collects the location ids into a HashSet, so duplicate ids collapse and iteration order is
	 * unspecified. A null list throws NullPointerException, while an empty list gives an empty
	 * set.
	 */
	public Set<Integer> idsLocalizacoesToSet() {
		Set<Integer> set = new HashSet<Integer>();
		for (LocalizacaoEstoque loes : localizacoesEstoques) {
			set.add(loes.getIdLocalizacaoEstoque());
		}
		return set;
	}

	/**
	 * Same as idsLocalizacoesToSet, over the separated operation groups.
	 */
	public Set<Integer> idsGruposOperacoesEstoquesSeparadas() {
		Set<Integer> set = new HashSet<Integer>();
		for (GrupoOperacaoEstoque grop : gruposOperacoesEstoquesSeparadas) {
			set.add(grop.getIdGrupoOperacaoEstoque());
		}
		return set;
	}

	/**
	 * Same as idsLocalizacoesToSet for gruposOperacoesEstoques: two groups that share an id yield
	 * a one-element set.
	 */
	public Set<Integer> idsGruposOperacoesEstoques() {
		Set<Integer> set = new HashSet<Integer>();
		for (GrupoOperacaoEstoque grop : gruposOperacoesEstoques) {
			set.add(grop.getIdGrupoOperacaoEstoque());
		}
		return set;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @return the analiticoSintetico
	 */
	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	/**
	 * @param analiticoSintetico the analiticoSintetico to set
	 */
	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
}
