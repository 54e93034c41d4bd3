/*
 * Models one node of a tree of product groups for stock closing, with a code, name, closing date,
 * active and enabled flags, a parent link and a child list. adiciona attaches a child and points
 * it back at this node. setAtivo pushes state down the whole subtree through fazMagica, and
 * haveActiveParent walks up the parent links. Every setter reports its change through a
 * per-instance PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GrupoProdutoFechamentoEstoqueDTO implements Serializable {

	/**
	 * Parent node, null at the root; adiciona sets it on each child.
	 */
	private GrupoProdutoFechamentoEstoqueDTO origem;

	private Integer cdGrupoProduto;

	private String nmGrupoProduto;

	/**
	 * This node's own state; ancestors change it only through fazMagica, which clears it directly.
	 */
	private boolean ativo;

	/**
	 * Switched on or off by an ancestor's setAtivo through fazMagica.
	 */
	private boolean enabled;

	private LocalDate dataFechamento;

	private List<GrupoProdutoFechamentoEstoqueDTO> gruposProdutosFechamentos;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		Integer oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", oldValue,
				cdGrupoProduto);
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		String oldValue = this.nmGrupoProduto;
		this.nmGrupoProduto = nmGrupoProduto;
		changeSupport.firePropertyChange("nmGrupoProduto", oldValue,
				nmGrupoProduto);
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		boolean oldValue = this.ativo;
		this.ativo = ativo;
		// Passes the negated flag. Activating this node clears the closing date, resets ativo and
		// disables every descendant. Deactivating it re-enables every descendant and leaves their
		// dates and flags alone. All of this happens before this node's own event fires.
		fazMagica(!ativo);
		changeSupport.firePropertyChange("ativo", oldValue, ativo);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		boolean oldValue = this.enabled;
		this.enabled = enabled;
		changeSupport.firePropertyChange("enabled", oldValue, enabled);
	}

	public LocalDate getDataFechamento() {
		return dataFechamento;
	}

	public void setDataFechamento(LocalDate dataFechamento) {
		LocalDate oldValue = this.dataFechamento;
		this.dataFechamento = dataFechamento;
		changeSupport.firePropertyChange("dataFechamento", oldValue,
				dataFechamento);
	}

	public List<GrupoProdutoFechamentoEstoqueDTO> getGruposProdutosFechamentos() {
		return gruposProdutosFechamentos;
	}

	public void setGruposProdutosFechamentos(
			List<GrupoProdutoFechamentoEstoqueDTO> gruposProdutosFechamentos) {
		List<GrupoProdutoFechamentoEstoqueDTO> oldValue = this.gruposProdutosFechamentos;
		this.gruposProdutosFechamentos = gruposProdutosFechamentos;
		changeSupport.firePropertyChange("gruposProdutosFechamentos",
				oldValue, gruposProdutosFechamentos);
	}

	public GrupoProdutoFechamentoEstoqueDTO getOrigem() {
		return origem;
	}

	public void setOrigem(GrupoProdutoFechamentoEstoqueDTO origem) {
		GrupoProdutoFechamentoEstoqueDTO oldValue = this.origem;
		this.origem = origem;
		changeSupport.firePropertyChange("origem", oldValue, origem);
	}

	public void adiciona(GrupoProdutoFechamentoEstoqueDTO dto) {
		// Creates the list through the setter, so a gruposProdutosFechamentos event fires only
		// when the first child is added.
		if (this.getGruposProdutosFechamentos() == null) {
			this.setGruposProdutosFechamentos(
					new ArrayList<GrupoProdutoFechamentoEstoqueDTO>());
		}
		// The parent link is set before the child joins the list; the child is not removed from
		// any earlier parent's list.
		dto.setOrigem(this);
		this.getGruposProdutosFechamentos().add(dto);
	}

	/**
	 * True only for a non-null, non-empty child list; fazMagica uses it to stop at leaves.
	 */
	public boolean possuiFilhos() {
		return this.getGruposProdutosFechamentos() != null
				&& this.getGruposProdutosFechamentos().size() > 0;
	}

	/**
	 * Starts at the parent and climbs to the root, returning true at the first active ancestor;
	 * this node's own flag is never checked, and a root returns false.
	 */
	public boolean haveActiveParent() {
		if (this.getOrigem() == null) {
			return false;
		}
		GrupoProdutoFechamentoEstoqueDTO origem = this.getOrigem();
		while (origem != null) {
			if (origem.isAtivo()) {
				return true;
			}
			origem = origem.getOrigem();
		}
		return false;
	}

	// Propagates the state down the tree: children are cleared and disabled
	// when b is false, enabled when b is true.
	private void fazMagica(boolean b) {
		if (possuiFilhos()) {
			List<GrupoProdutoFechamentoEstoqueDTO> gruposProdutosFechamentos = getGruposProdutosFechamentos();
			// Recurses depth first; each child is cleared, then its subtree is handled, and only
			// then is its enabled flag set.
			for (GrupoProdutoFechamentoEstoqueDTO son : gruposProdutosFechamentos) {
				if (!b) {
					son.setDataFechamento(null);
					// Assigns the field directly instead of calling setAtivo, which would run
					// fazMagica(true) on the child and re-enable its subtree; as a result no ativo
					// event fires for the child.
					son.ativo = false;
				}
				son.fazMagica(b);
				son.setEnabled(b);
			}
		}
	}
}
