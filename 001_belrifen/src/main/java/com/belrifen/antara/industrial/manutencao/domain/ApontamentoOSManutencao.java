/*
 * Holds one work entry against a maintenance service order: the worker, company, order, machine
 * and event involved, start and end timestamps, an overtime value, a flag asking to close the
 * order, notes, audit stamps and a barcode. Each setter reports the change through one shared
 * PropertyChangeSupport, so listeners registered here see both the old and the new value. The
 * service in this package treats an entry whose dtFinal is null as still open, and reads the close
 * flag when the entry is finished. No equals or hashCode is declared, so two instances compare by
 * reference.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class ApontamentoOSManutencao implements Serializable {
    private Integer idApontamentoOSManutencao ;
    private Empresa empresa;
    private Pessoa funcionario;
    private OrdemServicoManutencao ordemServico;
    private Maquina maquina;
    private EventoManutencao eventoManutencao;
    private Double vlHoraExtra;
    /**
     * Start and end of the work period; a null end marks the entry as open, which is what the
     * service's open-entry queries filter on.
     */
    private LocalDateTime dtInicial;
    private LocalDateTime dtFinal;
    /**
     * SIM makes the service close the whole order and its other open entries when this entry is
     * finished; NAO or null leaves the order as it is.
     */
    private SimNao encerrarOrdemServico;
    private String txObservacao;
    private String usuarioStamp;
    private Date dataStamp;
    private String txBarcode;
    /**
     * Created per instance with this bean as the event source; every setter below fires through
     * it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ApontamentoOSManutencao() {

    }

    /**
     * Listeners added here receive events for every property, since this class offers no
     * per-property overload.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdApontamentoOSManutencao() {
        return idApontamentoOSManutencao;
    }

    public void setIdApontamentoOSManutencao(Integer idApontamentoOSManutencao) {
        // Arguments are evaluated left to right, so the old field value is read before the
        // assignment inside the third argument stores the new one, and that assignment's value is
        // passed as the new value; PropertyChangeSupport skips the event when both are equal and
        // non-null. The other setters use the same form.
        this.changeSupport.firePropertyChange("idApontamentoOSManutencao", this.idApontamentoOSManutencao, this.idApontamentoOSManutencao = idApontamentoOSManutencao );
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa );
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
        this.changeSupport.firePropertyChange("funcionario", this.funcionario, this.funcionario = funcionario );
    }

    public OrdemServicoManutencao getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(OrdemServicoManutencao ordemServico) {
        this.changeSupport.firePropertyChange("ordemServico", this.ordemServico, this.ordemServico = ordemServico );
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        this.changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina );
    }

    public EventoManutencao getEventoManutencao() {
        return eventoManutencao;
    }

    public void setEventoManutencao(EventoManutencao eventoManutencao) {
        this.changeSupport.firePropertyChange("eventoManutencao", this.eventoManutencao, this.eventoManutencao = eventoManutencao );
    }

    public Double getVlHoraExtra() {
        return vlHoraExtra;
    }

    /**
     * The parameter name differs, but the value is stored in vlHoraExtra and reported under the
     * vlHoraExtra property.
     */
    public void setVlHoraExtra(Double horasTrabalhadas) {
        this.changeSupport.firePropertyChange("vlHoraExtra", this.vlHoraExtra, this.vlHoraExtra = horasTrabalhadas);
    }

    public LocalDateTime getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDateTime dtInicial) {
        this.changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }

    public LocalDateTime getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDateTime dtFinal) {
        this.changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public SimNao getEncerrarOrdemServico() {
        return encerrarOrdemServico;
    }

    public void setEncerrarOrdemServico(SimNao encerrarOrdemServico) {
        this.changeSupport.firePropertyChange("encerrarOrdemServico", this.encerrarOrdemServico, this.encerrarOrdemServico = encerrarOrdemServico);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.changeSupport.firePropertyChange("txObservacao", this.txObservacao, this.txObservacao = txObservacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp );
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp );
    }

    public String getTxBarcode() {
        return txBarcode;
    }

    public void setTxBarcode(String txBarcode) {
        this.changeSupport.firePropertyChange("txBarcode", this.txBarcode, this.txBarcode = txBarcode);
    }
}
