/*
 * A bean holding a scheduling point's id, sector and name, a production order number, a start and
 * end date, and audit stamps. Each setter announces its change to registered listeners through one
 * shared PropertyChangeSupport, passing the old and new values. Identity rests on
 * idPontoProgramacao alone: equals and hashCode ignore every other field, and an instance without
 * that id equals only itself.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SimulacaoEntregaPedidoVenda implements Serializable {

    private Integer idPontoProgramacao;
    private Integer cdSetor;
    private String nmPontoProgramacao;
    private Integer nrOrdemProducao;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Shared by all setters; no event fires when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public Integer getIdPontoProgramacao() {
        return idPontoProgramacao;
    }

    public void setIdPontoProgramacao(Integer idPontoProgramacao) {
        Integer oldValue = this.idPontoProgramacao;
        this.idPontoProgramacao = idPontoProgramacao;
        changeSupport.firePropertyChange("idPontoProgramacao", oldValue, idPontoProgramacao);
    }

    public String getNmPontoProgramacao() {
        return nmPontoProgramacao;
    }

    public void setNmPontoProgramacao(String nmPontoProgramacao) {
        String oldValue = this.nmPontoProgramacao;
        this.nmPontoProgramacao = nmPontoProgramacao;
        changeSupport.firePropertyChange("nmPontoProgramacao", oldValue, nmPontoProgramacao);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public Integer getCdSetor() {
        return cdSetor;
    }

    public void setCdSetor(Integer cdSetor) {
        Integer oldValue = this.cdSetor;
        this.cdSetor = cdSetor;
        // Listeners see this change under the property name "nrSetor", not "cdSetor", so a
        // listener registered for a named property must use that name.
        changeSupport.firePropertyChange("nrSetor", oldValue, cdSetor);
    }

    public int hashCode() {
        // Keyed on the runtime class name and idPontoProgramacao, the same field that equals
        // compares; other fields play no part, so two rows for the same point but with different
        // order numbers or dates count as equal.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idPontoProgramacao);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof SimulacaoEntregaPedidoVenda)) return false;

        SimulacaoEntregaPedidoVenda castedObj = (SimulacaoEntregaPedidoVenda)o;
        // A missing id on either side makes the objects unequal, so unsaved instances match only
        // themselves, through the reference check.
        if (this.idPontoProgramacao == null || castedObj.getIdPontoProgramacao() == null) {
            return false;
        }
        return this.idPontoProgramacao.equals(castedObj.getIdPontoProgramacao());
    }


    public String toString() {
        // The id is not printed; the output lists sector, point name, order number, dates and
        // stamps, and each unset field prints as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SimulacaoEntregaPedidoVenda: ");
        buffer.append(" cdSetor: ").append(cdSetor);
        buffer.append(" nmPontoProgramacao: ").append(nmPontoProgramacao);
        buffer.append(" nrOrdemProducao: ").append(nrOrdemProducao);
        buffer.append(" dtInicial: ").append(dtInicial);
        buffer.append(" dtFinal: ").append(dtFinal);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
