/*
 * Holds one instruction line of a FluxoOperacionalItem: its operation instruction and grouping,
 * unit, amount, deviation, frequency and two yes/no flags, plus a back-reference to the owning
 * item. Each setter fires a property change event through its own PropertyChangeSupport. The
 * owning item links itself through setFluxoOperacionalItem when an instruction is added, and it
 * reads and rewrites sqFluxoOperacionalItemInstrucao to order and renumber its list. Identity
 * rests only on the id.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Represents a Antara industrial engenharia detalhe de operacional
 * 
 */
public class FluxoOperacionalItemInstrucao implements Serializable {


	// Attributes

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Listeners hear from every setter; as with PropertyChangeSupport generally, a set that leaves
	 * an equal non-null value in place fires no event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	private Integer idFluxoOperacionalItemInstrucao;
	/**
	 * Back-reference to the owning item. The owner's addFluxoOperacionalItemInstrucao sets it, and
	 * toString leaves it out, so printing an instruction does not descend into its owner.
	 */
	private FluxoOperacionalItem fluxoOperacionalItem;
	/**
	 * Position among the owner's instructions. The owner sorts on it with compareTo, so it must be
	 * non-null whenever that list is sorted, and the owner swaps or renumbers it when reordering.
	 */
	private Integer sqFluxoOperacionalItemInstrucao;
	private AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao;
	private OperacaoInstrucao operacaoInstrucao;
	private UnidadeMedida unidadeMedida;
	/**
	 * Held as a String rather than a number, so it is stored and printed exactly as given.
	 */
	private String qtMontante;
	private Double qtDesvio;
	private Double qtFrequencia;
	private SimNao dmCritico;
	private SimNao dmValorRealProducao;	
	private Date dataStamp;
	private String usuarioStamp;

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;		
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	
	public FluxoOperacionalItem getFluxoOperacionalItem() {
		return fluxoOperacionalItem;
	}

	/**
	 * Setting the owner only fires an event; it does not add this instruction to the owner's list,
	 * which only addFluxoOperacionalItemInstrucao does.
	 */
	public void setFluxoOperacionalItem(FluxoOperacionalItem fluxoOperacionalItem) {
		FluxoOperacionalItem oldValue = this.fluxoOperacionalItem;
		this.fluxoOperacionalItem = fluxoOperacionalItem;		
		changeSupport.firePropertyChange("fluxoOperacionalItem", oldValue, fluxoOperacionalItem);
	}

	// Property accessors

	public Integer getIdFluxoOperacionalItemInstrucao() {
		return this.idFluxoOperacionalItemInstrucao;
	}

	public void setIdFluxoOperacionalItemInstrucao(Integer idFluxoOperacionalItemInstrucao) {
		Integer oldValue = this.idFluxoOperacionalItemInstrucao;
		this.idFluxoOperacionalItemInstrucao = idFluxoOperacionalItemInstrucao;
		changeSupport.firePropertyChange("idFluxoOperacionalItemInstrucao", oldValue, idFluxoOperacionalItemInstrucao);		
	}
	
	public AgrupamentoOperacaoInstrucao getAgrupamentoOperacaoInstrucao() {
		return agrupamentoOperacaoInstrucao;
	}

	public void setAgrupamentoOperacaoInstrucao(AgrupamentoOperacaoInstrucao agrupamentoOperacaoInstrucao) {
		Object oldValue = this.agrupamentoOperacaoInstrucao;
		this.agrupamentoOperacaoInstrucao = agrupamentoOperacaoInstrucao;
		changeSupport.firePropertyChange("agrupamentoOperacaoInstrucao", oldValue, agrupamentoOperacaoInstrucao);
	}

	public OperacaoInstrucao getOperacaoInstrucao() {
		return operacaoInstrucao;
	}

	public void setOperacaoInstrucao(OperacaoInstrucao operacaoInstrucao) {
		OperacaoInstrucao oldValue = this.operacaoInstrucao;
		this.operacaoInstrucao = operacaoInstrucao;
		changeSupport.firePropertyChange("operacaoInstrucao", oldValue, operacaoInstrucao);
	}
	public String getQtMontante() {
		return this.qtMontante;
	}

	public void setQtMontante(String qtMontante) {
		String oldValue = this.qtMontante;
		this.qtMontante = qtMontante;
		changeSupport.firePropertyChange("qtMontante", oldValue, qtMontante);
	}

	public Integer getSqFluxoOperacionalItemInstrucao() {
		return this.sqFluxoOperacionalItemInstrucao;
	}

	/**
	 * The owner's reordering calls this on both swapped instructions, so a single move fires one
	 * event per instruction whose number actually changes.
	 */
	public void setSqFluxoOperacionalItemInstrucao(Integer sqFluxoOperacionalItemInstrucao) {
		Integer oldValue = this.sqFluxoOperacionalItemInstrucao;
		this.sqFluxoOperacionalItemInstrucao = sqFluxoOperacionalItemInstrucao;
		changeSupport.firePropertyChange("sqFluxoOperacionalItemInstrucao", oldValue, sqFluxoOperacionalItemInstrucao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getQtDesvio() {
		return this.qtDesvio;
	}

	public void setQtDesvio(Double qtDesvio) {
		Object oldValue = this.qtDesvio;
		this.qtDesvio = qtDesvio;
		changeSupport.firePropertyChange("qtDesvio", oldValue, qtDesvio);
	}

    public Double getQtFrequencia() {
        return qtFrequencia;
    }

    public void setQtFrequencia(Double qtFrequencia) {
        Object oldValue = this.qtFrequencia;
        this.qtFrequencia = qtFrequencia;
        changeSupport.firePropertyChange("qtFrequencia", oldValue, qtFrequencia);
    }

    public SimNao getDmCritico() {
        return dmCritico;
    }

    public void setDmCritico(SimNao dmCritico) {
        Object oldValue = this.dmCritico;
        this.dmCritico = dmCritico;
        changeSupport.firePropertyChange("dmCritico", oldValue, dmCritico);
    }

    public SimNao getDmValorRealProducao() {
        return dmValorRealProducao;
    }

    public void setDmValorRealProducao(SimNao dmValorRealProducao) {
        Object oldValue = this.dmValorRealProducao;
        this.dmValorRealProducao = dmValorRealProducao;
        changeSupport.firePropertyChange("dmValorRealProducao", oldValue, dmValorRealProducao);
    }

    /**
     * Two distinct objects are equal only when both ids are set and match. An unsaved instruction
     * (null id) equals only itself, even when another has the same sequence and values.
     */
    @Override
	public boolean equals(Object o) {
		
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof FluxoOperacionalItemInstrucao)) {
			return false;
		}
		
		FluxoOperacionalItemInstrucao castedObj = (FluxoOperacionalItemInstrucao) o;
		
		if (idFluxoOperacionalItemInstrucao != null && castedObj.getIdFluxoOperacionalItemInstrucao() != null) {
			return idFluxoOperacionalItemInstrucao.equals(castedObj.getIdFluxoOperacionalItemInstrucao());
		} else {
			return false;
		}
		
	}


	/**
	 * Hashes the same id that equals compares, combined with the class name through BeanUtils.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idFluxoOperacionalItemInstrucao);
	}

	/**
	 * Prints only the id, sequence, amount and stamps; the owner and the other references are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer
			.append("[FluxoOperacionalItemInstrucao:")
			.append(" idFluxoOperacionalItemInstrucao: ")
			.append(idFluxoOperacionalItemInstrucao)
			.append(" sqFluxoOperacionalItemInstrucao: ")
			.append(sqFluxoOperacionalItemInstrucao)
			.append(" qtMontante: ")
			.append(qtMontante)
			.append(" dataStamp: ")
			.append(dataStamp)
			.append(" usuarioStamp: ")
			.append(usuarioStamp)
			.append("]");
		return buffer.toString();
	}

}
