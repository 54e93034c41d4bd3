/*
 * Holds one step of an operational flow (fluxoOperacional), with its operation, times and an
 * ordered list of FluxoOperacionalItemInstrucao entries, and reports each property change to
 * registered listeners through a shared PropertyChangeSupport. Instructions come in through
 * addFluxoOperacionalItemInstrucao, which links each one back to this item. Their order in the
 * list follows their sequence numbers: the reorder method swaps two numbers and then re-sorts, and
 * resetSequenceOperacionalItens renumbers them 1..n. Equality and hashing rest only on
 * idFluxoOperacionalItem. A separate modify flag serves ChangeTrackable.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Represents a Antara industrial engenharia fluxo operacional item
 * 
 */
public class FluxoOperacionalItem implements Serializable, ChangeTrackable {

	/**
	 * Each constant is both the direction flag that alteraPosicaoFluxoOperacionalItemInstrucao
	 * accepts and the offset added to the index to reach the neighbour: -1 selects the previous
	 * entry and +1 the next one.
	 */
	public static final Integer MOVE_TO_UP = -1;
	public static final Integer MOVE_TO_DOWN = 1;	

	// Attributes

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Listeners registered here receive an event from every setter that fires one;
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	private Operacao operacao;
	private Double qtTempoPreparacao;
	private Date dataStamp;
	private Integer nrVezes;
	@LookupProperty(maxLenght = 100)
	private String nmOperacionalItem;
	private Integer idFluxoOperacionalItem;
    private String nmDescricaoTecnica;
	private String txObservacao;
	@LookupFilter(maxLenght = 3)
	private Integer sqFluxoOperacionalItem;
	private String usuarioStamp;
	private Double qtTempoPadrao;
	private FluxoOperacional fluxoOperacional;
	/**
	 * Instructions owned by this item, kept in ascending order of their sequence number by the
	 * reorder methods below; it stays null until it is set or until the first instruction is
	 * added.
	 */
	private List<FluxoOperacionalItemInstrucao> itensDetalhes;
	private FluxoProgramacaoItem fluxoProgramacaoItem;
	private Integer qtTempoRepouso;
    private Integer qtTempoRepousoMaximo;

	public FluxoProgramacaoItem getFluxoProgramacaoItem() {
		return fluxoProgramacaoItem;
	}

	/**
	 * Unlike the other setters, this one fires no property change event, so listeners are not told
	 * when the programming item changes.
	 */
	public void setFluxoProgramacaoItem(FluxoProgramacaoItem fluxoProgramacaoItem) {
		this.fluxoProgramacaoItem = fluxoProgramacaoItem;
	}

	// Property accessors

    
	public FluxoOperacional getFluxoOperacional() {
		return fluxoOperacional;
	}

	public void setFluxoOperacional(FluxoOperacional fluxoOperacional) {
		FluxoOperacional oldValue = this.fluxoOperacional;
		this.fluxoOperacional = fluxoOperacional;
		changeSupport.firePropertyChange("fluxoOperacional", oldValue, fluxoOperacional);
	}

	public Double getQtTempoPreparacao() {
		return this.qtTempoPreparacao;
	}

	public void setQtTempoPreparacao(Double qtTempoPreparacao) {
		Double oldValue = this.qtTempoPreparacao;
		this.qtTempoPreparacao = qtTempoPreparacao;
		changeSupport.firePropertyChange("qtTempoPreparacao", oldValue, qtTempoPreparacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getNrVezes() {
		return this.nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		Integer oldValue = this.nrVezes;
		this.nrVezes = nrVezes;
		changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
	}	

	public String getNmOperacionalItem() {
		return this.nmOperacionalItem;
	}

	public void setNmOperacionalItem(String nmOperacionalItem) {
		String oldValue = this.nmOperacionalItem;
		this.nmOperacionalItem = nmOperacionalItem;
		changeSupport.firePropertyChange("nmOperacionalItem", oldValue, nmOperacionalItem);
	}

	public Integer getIdFluxoOperacionalItem() {
		return this.idFluxoOperacionalItem;
	}

	public void setIdFluxoOperacionalItem(Integer idFluxoOperacionalItem) {
		Integer oldValue = this.idFluxoOperacionalItem;
		this.idFluxoOperacionalItem = idFluxoOperacionalItem;
		changeSupport.firePropertyChange("idFluxoOperacionalItem", oldValue,
				idFluxoOperacionalItem);
	}
	
	public Operacao getOperacao() {
		return operacao;
	}

	/**
	 * Setting the operation also overwrites nmOperacionalItem with the operation's company name,
	 * or with null when operacao is null. Listeners therefore get two events, first operacao and
	 * then nmOperacionalItem, and any name set earlier by hand is replaced.
	 */
	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
		setNmOperacionalItem((operacao != null) ? operacao.getNmOperacaoEmpresa() : null);
	}

	public String getNmDescricaoTecnica() {
		return this.nmDescricaoTecnica;
	}

	public void setNmDescricaoTecnica(String nmDescricaoTecnica) {
		String oldValue = this.nmDescricaoTecnica;
		this.nmDescricaoTecnica = nmDescricaoTecnica;
		changeSupport.firePropertyChange("nmDescricaoTecnica", oldValue,
				nmDescricaoTecnica);
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Integer getSqFluxoOperacionalItem() {
		return this.sqFluxoOperacionalItem;
	}

	public void setSqFluxoOperacionalItem(Integer sqFluxoOperacionalItem) {
		Integer oldValue = this.sqFluxoOperacionalItem;
		this.sqFluxoOperacionalItem = sqFluxoOperacionalItem;
		changeSupport.firePropertyChange("sqFluxoOperacionalItem", oldValue,
				sqFluxoOperacionalItem);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    public Double getQtTempoPadrao() {
		return qtTempoPadrao;
	}

	public void setQtTempoPadrao(Double qtTempoPadrao) {
		Double oldValue = this.qtTempoPadrao;
		this.qtTempoPadrao = qtTempoPadrao;
		changeSupport.firePropertyChange("qtTempoPadrao", oldValue,
				qtTempoPadrao);
	}

	/**
	 * Identity rests on the id alone: two distinct objects are equal only when both ids are set
	 * and match. An item without an id therefore equals only itself; two new items with the same
	 * name and times stay unequal.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof FluxoOperacionalItem)) {
			return false;
		}

		FluxoOperacionalItem castedObj = (FluxoOperacionalItem) o;

		if (idFluxoOperacionalItem != null
				&& castedObj.getIdFluxoOperacionalItem() != null) {
			return idFluxoOperacionalItem.equals(castedObj
					.getIdFluxoOperacionalItem());
		} else {
			return false;
		}
	}

	/**
	 * Uses the same id as equals, combined with the class name through BeanUtils.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idFluxoOperacionalItem);
	}

	/**
	 * Leaves out operacao, fluxoOperacional, fluxoProgramacaoItem and the instruction list, so
	 * printing an item does not print its related objects.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FluxoOperacionalItem:").append(" idFluxoOperacionalItem: ").append(idFluxoOperacionalItem)
				.append(" sqFluxoOperacionalItem: ").append(sqFluxoOperacionalItem)
				.append(" nmOperacionalItem: ").append(nmOperacionalItem)
				.append(" qtTempoPreparacao: ").append(qtTempoPreparacao)
				.append(" nrVezes: ").append(nrVezes)
				.append(" nmDescricaoTecnica: ").append(nmDescricaoTecnica)
				.append(" txObservacao: ").append(txObservacao)
				.append(" qtTempoPadrao: ").append(qtTempoPadrao)
				.append(" dataStamp: ").append(dataStamp)
				.append(" usuarioStamp: ").append(usuarioStamp).append("]");
		return buffer.toString();
	}

	public List<FluxoOperacionalItemInstrucao> getItensDetalhes() {
		return this.itensDetalhes;
	}

	public void setItensDetalhes(List<FluxoOperacionalItemInstrucao> itensDetalhes) {
		List<FluxoOperacionalItemInstrucao> oldValue = this.itensDetalhes;
		this.itensDetalhes = itensDetalhes;
		changeSupport.firePropertyChange("itensDetalhes", oldValue,
				itensDetalhes);
	}	

	/**
	 * Creates the list on first use and links the instruction back to this item before appending
	 * it. No sequence number is assigned and no itensDetalhes event is fired, so callers run
	 * resetSequenceOperacionalItens when they need the numbers 1..n.
	 */
	public void addFluxoOperacionalItemInstrucao(FluxoOperacionalItemInstrucao itemDetalhe) {
		if(itensDetalhes == null) {
			itensDetalhes = new ArrayList<FluxoOperacionalItemInstrucao>();
		}
		itemDetalhe.setFluxoOperacionalItem(this);
		itensDetalhes.add(itemDetalhe);
	}

    /**
     * Moves the instruction at indice one step by swapping its sequence number with its
     * neighbour's and re-sorting, rather than moving list entries directly. Example: with
     * sequences [1,2,3], indice 2 and MOVE_TO_UP swap 3 with 2 on the entry at index 1, and the
     * sort then places the moved instruction at index 1. The list must be non-null and indice in
     * range.
     */
    public void alteraPosicaoFluxoOperacionalItemInstrucao(Integer indice, Integer sentido) {

        FluxoOperacionalItemInstrucao fluxoOperacionalItemInstrucao = this.getItensDetalhes().get(indice);
        FluxoOperacionalItemInstrucao fluxoOperacionalItemInstrucaoProximo = null;

        // Moving the first entry up or the last entry down finds no neighbour, so the method
        // changes nothing.
        if (sentido == MOVE_TO_UP && indice > 0) {
            fluxoOperacionalItemInstrucaoProximo = this.getItensDetalhes().get((indice + MOVE_TO_UP));
        } else if (sentido == MOVE_TO_DOWN && indice < this.getItensDetalhes().size()-1) {
            fluxoOperacionalItemInstrucaoProximo = this.getItensDetalhes().get((indice + MOVE_TO_DOWN));
        }

        if (fluxoOperacionalItemInstrucaoProximo != null) {
            Integer sqTemp = fluxoOperacionalItemInstrucao.getSqFluxoOperacionalItemInstrucao();
            fluxoOperacionalItemInstrucao.setSqFluxoOperacionalItemInstrucao(fluxoOperacionalItemInstrucaoProximo.getSqFluxoOperacionalItemInstrucao());
            fluxoOperacionalItemInstrucaoProximo.setSqFluxoOperacionalItemInstrucao(sqTemp);
            // The re-sort is what actually moves the entries; without it, the list order would no
            // longer match the swapped sequence numbers.
            orderFluxosOperacionaisItensInstrucoesBySq();
        }
    }

    /**
     * Sorts itensDetalhes in place by ascending sequence number. Collections.sort is stable, so
     * equal numbers keep their current relative order, and a null sequence number makes compareTo
     * throw NullPointerException.
     */
    public void orderFluxosOperacionaisItensInstrucoesBySq() {

        Collections.sort(this.getItensDetalhes(), new Comparator<FluxoOperacionalItemInstrucao>() {
            @Override
            public int compare(FluxoOperacionalItemInstrucao fluxoOperacionalItemInstrucao1, FluxoOperacionalItemInstrucao fluxoOperacionalItemInstrucao2) {
                return fluxoOperacionalItemInstrucao1.getSqFluxoOperacionalItemInstrucao().compareTo(fluxoOperacionalItemInstrucao2.getSqFluxoOperacionalItemInstrucao());
            }
        });
    }

    /**
     * Renumbers the instructions 1, 2, 3… in their current list order; for example, numbers
     * [1,3,4] left after a removal become [1,2,3]. Each instruction whose number changes fires its
     * own event.
     */
    public void resetSequenceOperacionalItens() {

        int sq = 1;
        for (FluxoOperacionalItemInstrucao operacionalItemInstrucao : this.getItensDetalhes()) {
            operacionalItemInstrucao.setSqFluxoOperacionalItemInstrucao(sq++);
        }
    }

    /**
     * Change flag required by ChangeTrackable. None of the setters in this class touch it, so it
     * changes only through modify.
     */
    private Boolean modify = Boolean.FALSE;

    @Override
    public Boolean isModified() {
        return modify;
    }

    @Override
    public void modify(Boolean m) {
        modify = m;
    }

    public void setQtTempoRepouso(Integer qtTempoRepouso) {
        Integer oldValue = this.qtTempoRepouso;
        this.qtTempoRepouso = qtTempoRepouso;
        changeSupport.firePropertyChange("qtTempoRepouso", oldValue, qtTempoRepouso);
    }

    public Integer getQtTempoRepouso() {
        return qtTempoRepouso;
    }

    public void setQtTempoRepousoMaximo(Integer qtTempoRepousoMaximo) {
        Integer oldValue = this.qtTempoRepousoMaximo;
        this.qtTempoRepousoMaximo = qtTempoRepousoMaximo;
        changeSupport.firePropertyChange("qtTempoRepousoMaximo", oldValue, qtTempoRepousoMaximo);
    }

    public Integer getQtTempoRepousoMaximo() {
        return qtTempoRepousoMaximo;
    }
}
