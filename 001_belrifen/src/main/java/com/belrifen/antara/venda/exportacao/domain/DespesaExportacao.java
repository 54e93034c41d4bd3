/*
 * Holds one export expense tied to a customer note and an expense type, with planned and actual
 * dates and a list of per-index value entries. Every setter records the old value, stores the new
 * one and then notifies the listeners registered through the shared PropertyChangeSupport.
 * getVlPrevisto and getVlRealizado read the list of DespesaExportacaoIdx entries to pick the value
 * for one economic index. Identity for equals and hashCode rests only on idDespesaExportacao, so
 * two distinct instances are equal only when both carry the same non-null id.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class DespesaExportacao implements Serializable{

    private Integer idDespesaExportacao;
    private NotaCliente notaCliente;
    private TipoDespesaExportacao tipoDespesaExportacao;
    private LocalDate dtPrevista;
    private LocalDate dtRealizada;
    private String nrNota;
    private String usuarioStamp;
    private java.util.Date dataStamp;
    /**
     * Per-index entries, each pointing back to this expense; both value lookups iterate it, so it
     * must be non-null before either is called.
     */
    private List<DespesaExportacaoIdx> despesasExportacoesIdx;
   

	/**
	 * Shared by every setter below; PropertyChangeSupport skips the event when old and new values
	 * are equal and non-null, so setting the same value twice notifies only once.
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

	public DespesaExportacao(){
	}

    public Integer getIdDespesaExportacao() { return idDespesaExportacao; }
    public void setIdDespesaExportacao(Integer idDespesaExportacao) {
        Integer oldValue = this.idDespesaExportacao;
        this.idDespesaExportacao = idDespesaExportacao;
        changeSupport.firePropertyChange("idDespesaExportacao", oldValue, idDespesaExportacao);
    }

    public NotaCliente getNotaCliente() { return notaCliente; }
    public void setNotaCliente(NotaCliente notaCliente) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public TipoDespesaExportacao getTipoDespesaExportacao() { return tipoDespesaExportacao; }
    public void setTipoDespesaExportacao(TipoDespesaExportacao tipoDespesaExportacao) {
        TipoDespesaExportacao oldValue = this.tipoDespesaExportacao;
        this.tipoDespesaExportacao = tipoDespesaExportacao;
        changeSupport.firePropertyChange("tipoDespesaExportacao", oldValue, tipoDespesaExportacao);
    }

    public LocalDate getDtPrevista() { return dtPrevista; }
    public void setDtPrevista(LocalDate dtPrevista) {
        LocalDate oldValue = this.dtPrevista;
        this.dtPrevista = dtPrevista;
        changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
    }

    public LocalDate getDtRealizada() { return dtRealizada; }
    public void setDtRealizada(LocalDate dtRealizada) {
        LocalDate oldValue = this.dtRealizada;
        this.dtRealizada = dtRealizada;
        changeSupport.firePropertyChange("dtRealizada", oldValue, dtRealizada);
    }

    public String getNrNota() { return nrNota; }
    public void setNrNota(String nrNota) {
        String oldValue = this.nrNota;
        this.nrNota = nrNota;
        changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
    }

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

    public List<DespesaExportacaoIdx> getDespesasExportacoesIdx() { return despesasExportacoesIdx; }
    public void setDespesasExportacoesIdx(List<DespesaExportacaoIdx> despesasExportacoesIdx) {
        List<DespesaExportacaoIdx> oldValue = this.despesasExportacoesIdx;
        this.despesasExportacoesIdx = despesasExportacoesIdx;
        changeSupport.firePropertyChange("despesasExportacoesIdx", oldValue, despesasExportacoesIdx);
    }

    /**
     * Walks every entry and keeps the vlPrevisto of the last one whose indexer's economic index
     * equals the argument; with no match the result stays 0.0. For example, entries for index X
     * (100.0) and Y (80.0) queried with Y give 80.0. A matching entry whose vlPrevisto is null
     * yields null, and an entry without a ParametroIndexador makes the call chain throw.
     */
    public Double getVlPrevisto(IndiceEconomico indiceEconomico) {
        Double vlPrevistoIndiceAtual = new Double(0.0);

        for (DespesaExportacaoIdx despesaExportacaoIdx : despesasExportacoesIdx) {

            if (despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {

                vlPrevistoIndiceAtual = despesaExportacaoIdx.getVlPrevisto();
            }
        }


        return vlPrevistoIndiceAtual;
    }

    /**
     * Same lookup as getVlPrevisto, but returns the matching entry's vlRealizado, or 0.0 when no
     * entry matches the index.
     */
    public Double getVlRealizado(IndiceEconomico indiceEconomico) {

        Double vlRealizadoIndiceAtual = new Double(0.0);

        for (DespesaExportacaoIdx despesaExportacaoIdx : despesasExportacoesIdx) {

            if (despesaExportacaoIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {

                vlRealizadoIndiceAtual = despesaExportacaoIdx.getVlRealizado();
            }
        }
        return vlRealizadoIndiceAtual;

    }

    /**
     * Hashes the class name with the id only, in line with equals, which also ignores every other
     * field.
     */
    @Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idDespesaExportacao);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof DespesaExportacao))
			return false;

		DespesaExportacao castedObj = (DespesaExportacao) o;

		// Both ids must be set; if either is null the objects are unequal, so two unsaved
		// instances never match unless they are the same instance caught above.
		if ((this.getIdDespesaExportacao() != null)
            	&& (castedObj.getIdDespesaExportacao() != null)) {
			return this.getIdDespesaExportacao().equals(castedObj.getIdDespesaExportacao());
		} else
			return false;
	}
	/**
	 * Lists only scalar fields; notaCliente, the expense type and the index entries are left out,
	 * so printing does not walk into related objects, including DespesaExportacaoIdx, which refers
	 * back here. Each label follows the previous value with no separator, e.g.
	 * "idDespesaExportacao: 7dtPrevista: null".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DespesaExportacao: ").append("idDespesaExportacao: ").append(idDespesaExportacao)
				.append("dtPrevista: ").append(dtPrevista)
				.append("dtRealizada: ").append(dtRealizada)
				.append("nrNota: ").append(nrNota)
				.append("usuarioStamp: ").append(usuarioStamp)
				.append("dataStamp: ").append(dataStamp).append("]");
		return buffer.toString();
	}

}
