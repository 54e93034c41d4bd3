/*
 * Holds one expense's value under a single indexer parameter: planned, actual and index values
 * plus an audit user and timestamp, linked back to its owning DespesaExportacao. It implements
 * InterfaceIdx, so code written against that interface can read the indexer, the index value, the
 * audit user and a movement value, the last of which is always null here. Setters fire property
 * changes through one shared support, and equals and hashCode rest only on idDespesaExportacaoIdx.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class DespesaExportacaoIdx implements Serializable, InterfaceIdx{

    private Integer idDespesaExportacaoIdx;
    /**
     * Back-reference to the owning expense, whose list holds this entry.
     */
    private DespesaExportacao despesaExportacao;
    /**
     * Its economic index is what DespesaExportacao.getVlPrevisto and getVlRealizado compare
     * against, so an entry with this left null makes those lookups throw.
     */
    private ParametroIndexador parametroIndexador;
    private Double vlPrevisto;
    private Double vlRealizado;
    /**
     * Value of the economic index for this entry, exposed through InterfaceIdx alongside the
     * indexer.
     */
    private Double vlIndEconomico;
    private String usuarioStamp;
    private java.util.Date dataStamp;
    
	/**
	 * Setters notify through this object; assigning an equal non-null value produces no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@SuppressWarnings("unused")
    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@SuppressWarnings("unused")
    public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public DespesaExportacaoIdx(){
		super();
	}

    public Integer getIdDespesaExportacaoIdx() { return idDespesaExportacaoIdx; }
    public void setIdDespesaExportacaoIdx(Integer idDespesaExportacaoIdx) {
        Integer oldValue = this.idDespesaExportacaoIdx;
        this.idDespesaExportacaoIdx = idDespesaExportacaoIdx;
        changeSupport.firePropertyChange("idDespesaExportacaoIdx", oldValue, idDespesaExportacaoIdx);
    }

    public DespesaExportacao getDespesaExportacao() { return despesaExportacao; }
    /**
     * Only this side of the link is set; the owner's despesasExportacoesIdx list is not updated
     * here.
     */
    public void setDespesaExportacao(DespesaExportacao despesaExportacao) {
        DespesaExportacao oldValue = this.despesaExportacao;
        this.despesaExportacao = despesaExportacao;
        changeSupport.firePropertyChange("despesaExportacao", oldValue, despesaExportacao);
    }

    @Override
    public ParametroIndexador getParametroIndexador() { return parametroIndexador; }
    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlPrevisto() { return vlPrevisto; }
    public void setVlPrevisto(Double vlPrevisto) {
        Double oldValue = this.vlPrevisto;
        this.vlPrevisto = vlPrevisto;
        changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
    }

    public Double getVlRealizado() { return vlRealizado; }
    public void setVlRealizado(Double vlRealizado) {
        Double oldValue = this.vlRealizado;
        this.vlRealizado = vlRealizado;
        changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
    }

    @Override
    public Double getVlIndEconomico() { return vlIndEconomico; }
    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    @Override
    public Double getVlMovimento(){
        return null; // a interface exige vlMovimento, como aqui não tem, devolvo null
    }

    /**
     * Only the getter overrides InterfaceIdx; the setter belongs to this class alone.
     */
    @Override
    public String getUsuarioStamp() { return usuarioStamp; }
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() { return dataStamp; }
    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Same id-only contract as DespesaExportacao: the hash comes from the class name and the id.
     */
    @Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idDespesaExportacaoIdx);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof DespesaExportacaoIdx))
			return false;

		DespesaExportacaoIdx castedObj = (DespesaExportacaoIdx) o;

		// Unsaved entries, with a null id, equal only themselves, so a list can hold several of
		// them without equals treating them as duplicates.
		if ((this.getIdDespesaExportacaoIdx() != null)
            	&& (castedObj.getIdDespesaExportacaoIdx() != null)) {
			return this.getIdDespesaExportacaoIdx().equals(castedObj.getIdDespesaExportacaoIdx());
		} else
			return false;
	}
	/**
	 * Omits parametroIndexador and despesaExportacao; leaving out the back-reference keeps this
	 * output from going through the owner. Each value runs into the next label, e.g. "vlPrevisto:
	 * 100.0vlRealizado: null".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DespesaExportacaoIdx: ").append("idDespesaExportacaoIdx: ").append(idDespesaExportacaoIdx)
				.append("vlPrevisto: ").append(vlPrevisto)
				.append("vlRealizado: ").append(vlRealizado)
				.append("vlIndEconomico: ").append(vlIndEconomico)
				.append("usuarioStamp: ").append(usuarioStamp)
				.append("dataStamp: ").append(dataStamp).append("]");
		return buffer.toString();
	}

}
