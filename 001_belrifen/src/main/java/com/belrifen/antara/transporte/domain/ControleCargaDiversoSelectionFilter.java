/*
 * Holds search criteria as a JavaBean whose setters each announce a change. The criteria are a
 * company, a number, a date range, a situation value, four entity and text pairs, eight SimNao
 * lock flags and two SimNao event flags. Each setter saves the old value, assigns the new one and
 * fires a PropertyChangeEvent named after the field, so anything registered through
 * addPropertyChangeListener sees every edit. The bloquear methods turn each lock flag into a
 * boolean, and no method reads or changes any field but its own.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.VeiculoTransportador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * PropertyChangeSupport is itself Serializable, but when written it keeps only listeners that are
 * Serializable, so a deserialized filter can come back with fewer listeners than it had.
 */
public class ControleCargaDiversoSelectionFilter implements Serializable {

    /**
     * Unlike the person and vehicle criteria below, the company has no companion text field.
     */
    private Empresa empresa;
    private Integer nrControleCargaDiverso;

    /**
     * dtInicial and dtFinal are set independently; nothing here checks that both are present or
     * that dtInicial is not after dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private AtivoInativo situacaoControleCarga;

    /**
     * pessoaFornecedor and nmPessoaFornecedor are stored apart, and setting one leaves the other
     * as it was; the same holds for the transportador pair, the veiculoTransportador and nrPlaca
     * pair, and the motorista pair.
     */
    private Pessoa pessoaFornecedor;
    private String nmPessoaFornecedor;

    private Pessoa pessoaTransportador;
    private String nmPessoaTransportador;
    private VeiculoTransportador veiculoTransportador;
    private String nrPlaca;

    private Pessoa pessoaMotorista;
    private String nmPessoaMotorista;

    /**
     * Each lock flag may be null or any SimNao constant; null is the default until a setter runs,
     * and only SIM makes the matching bloquear method return true.
     */
    private SimNao dmBloquearEmpresa;
    private SimNao dmBloquearNrControleCargaDiverso;
    private SimNao dmBloquearPeriodo;
    private SimNao dmBloquearSituacao;
    private SimNao dmBloquearFornecedor;
    private SimNao dmBloquearTransportador;
    private SimNao dmBloquearVeiculoTransportador;
    private SimNao dmBloquearMotorista;

    /**
     * These two flags have no boolean helper, so callers read the raw SimNao value and must handle
     * null themselves.
     */
    private SimNao dmPossuiEventoEntrada;
    private SimNao dmPossuiEventoSaida;

    /**
     * Created with this filter as the event source, so listeners get this object from getSource();
     * every setter below fires through this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener registered here hears every property; adding the same listener twice makes it
     * notified twice, and a null listener is ignored without error.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener, so a listener added twice needs two removals to
     * fall silent.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The old value is read before assignment so the event can carry both. PropertyChangeSupport
     * fires nothing when old and new are equal and non-null, so setting an Empresa that equals the
     * current one notifies no one, while setting null over null still fires.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The string literal is the property name listeners see; renaming the field without
        // changing the literal leaves a listener that filters on the new name with no events.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getNrControleCargaDiverso() {
        return nrControleCargaDiverso;
    }

    /**
     * Integer compares by value, so entering the same number again, e.g. 15 over 15, fires no
     * event.
     */
    public void setNrControleCargaDiverso(Integer nrControleCargaDiverso) {
        Object oldValue = this.nrControleCargaDiverso;
        this.nrControleCargaDiverso = nrControleCargaDiverso;
        changeSupport.firePropertyChange("nrControleCargaDiverso", oldValue, nrControleCargaDiverso);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * LocalDate compares by date, so choosing the same day again fires nothing, but clearing it to
     * null fires with the old date as the old value.
     */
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

    public AtivoInativo getSituacaoControleCarga() {
        return situacaoControleCarga;
    }

    public void setSituacaoControleCarga(AtivoInativo situacaoControleCarga) {
        Object oldValue = this.situacaoControleCarga;
        this.situacaoControleCarga = situacaoControleCarga;
        changeSupport.firePropertyChange("situacaoControleCarga", oldValue, situacaoControleCarga);
    }

    public Pessoa getPessoaFornecedor() {
        return pessoaFornecedor;
    }

    public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
        Object oldValue = this.pessoaFornecedor;
        this.pessoaFornecedor = pessoaFornecedor;
        changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
    }

    public String getNmPessoaFornecedor() {
        return nmPessoaFornecedor;
    }

    /**
     * Strings compare by content, so an equal name typed again fires nothing, while a name that
     * differs only in case does fire.
     */
    public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
        Object oldValue = this.nmPessoaFornecedor;
        this.nmPessoaFornecedor = nmPessoaFornecedor;
        changeSupport.firePropertyChange("nmPessoaFornecedor", oldValue, nmPessoaFornecedor);
    }

    public Pessoa getPessoaTransportador() {
        return pessoaTransportador;
    }

    public void setPessoaTransportador(Pessoa pessoaTransportador) {
        Object oldValue = this.pessoaTransportador;
        this.pessoaTransportador = pessoaTransportador;
        changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);
    }

    public String getNmPessoaTransportador() {
        return nmPessoaTransportador;
    }

    public void setNmPessoaTransportador(String nmPessoaTransportador) {
        Object oldValue = this.nmPessoaTransportador;
        this.nmPessoaTransportador = nmPessoaTransportador;
        changeSupport.firePropertyChange("nmPessoaTransportador", oldValue, nmPessoaTransportador);
    }

    public VeiculoTransportador getVeiculoTransportador() {
        return veiculoTransportador;
    }

    public void setVeiculoTransportador(VeiculoTransportador veiculoTransportador) {
        Object oldValue = this.veiculoTransportador;
        this.veiculoTransportador = veiculoTransportador;
        changeSupport.firePropertyChange("veiculoTransportador", oldValue, veiculoTransportador);
    }

    public String getNrPlaca() {
        return nrPlaca;
    }

    public void setNrPlaca(String nrPlaca) {
        Object oldValue = this.nrPlaca;
        this.nrPlaca = nrPlaca;
        changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
    }

    public Pessoa getPessoaMotorista() {
        return pessoaMotorista;
    }

    public void setPessoaMotorista(Pessoa pessoaMotorista) {
        Object oldValue = this.pessoaMotorista;
        this.pessoaMotorista = pessoaMotorista;
        changeSupport.firePropertyChange("pessoaMotorista", oldValue, pessoaMotorista);
    }

    public String getNmPessoaMotorista() {
        return nmPessoaMotorista;
    }

    public void setNmPessoaMotorista(String nmPessoaMotorista) {
        Object oldValue = this.nmPessoaMotorista;
        this.nmPessoaMotorista = nmPessoaMotorista;
        changeSupport.firePropertyChange("nmPessoaMotorista", oldValue, nmPessoaMotorista);
    }

    public SimNao getDmBloquearEmpresa() {
        return dmBloquearEmpresa;
    }

    public void setDmBloquearEmpresa(SimNao dmBloquearEmpresa) {
        Object oldValue = this.dmBloquearEmpresa;
        this.dmBloquearEmpresa = dmBloquearEmpresa;
        changeSupport.firePropertyChange("dmBloquearEmpresa", oldValue, dmBloquearEmpresa);
    }

    /**
     * Uses == against SimNao.SIM, so it returns true only when that exact constant is stored. A
     * never-set flag (null) gives false instead of throwing, as does any other constant.
     */
    public boolean bloquearEmpresa() {
        return SimNao.SIM == getDmBloquearEmpresa();
    }

    public SimNao getDmBloquearNrControleCargaDiverso() {
        return dmBloquearNrControleCargaDiverso;
    }

    public void setDmBloquearNrControleCargaDiverso(SimNao dmBloquearNrControleCargaDiverso) {
        Object oldValue = this.dmBloquearNrControleCargaDiverso;
        this.dmBloquearNrControleCargaDiverso = dmBloquearNrControleCargaDiverso;
        changeSupport.firePropertyChange("dmBloquearNrControleCargaDiverso", oldValue, dmBloquearNrControleCargaDiverso);
    }

    public boolean bloquearNrControleCargaDiverso() {
        return SimNao.SIM == getDmBloquearNrControleCargaDiverso();
    }

    public SimNao getDmBloquearPeriodo() {
        return dmBloquearPeriodo;
    }

    public void setDmBloquearPeriodo(SimNao dmBloquearPeriodo) {
        Object oldValue = this.dmBloquearPeriodo;
        this.dmBloquearPeriodo = dmBloquearPeriodo;
        changeSupport.firePropertyChange("dmBloquearPeriodo", oldValue, dmBloquearPeriodo);
    }

    public boolean bloquearPeriodo() {
        return SimNao.SIM == getDmBloquearPeriodo();
    }

    public SimNao getDmBloquearSituacao() {
        return dmBloquearSituacao;
    }

    public void setDmBloquearSituacao(SimNao dmBloquearSituacao) {
        Object oldValue = this.dmBloquearSituacao;
        this.dmBloquearSituacao = dmBloquearSituacao;
        changeSupport.firePropertyChange("dmBloquearSituacao", oldValue, dmBloquearSituacao);
    }

    /**
     * Reads only the lock flag; the situacaoControleCarga value itself plays no part in the
     * result.
     */
    public boolean bloquearSituacao() {
        return SimNao.SIM == getDmBloquearSituacao();
    }

    public SimNao getDmBloquearFornecedor() {
        return dmBloquearFornecedor;
    }

    public void setDmBloquearFornecedor(SimNao dmBloquearFornecedor) {
        Object oldValue = this.dmBloquearFornecedor;
        this.dmBloquearFornecedor = dmBloquearFornecedor;
        changeSupport.firePropertyChange("dmBloquearFornecedor", oldValue, dmBloquearFornecedor);
    }

    public boolean bloquearFornecedor() {
        return SimNao.SIM == getDmBloquearFornecedor();
    }

    public SimNao getDmBloquearTransportador() {
        return dmBloquearTransportador;
    }

    public void setDmBloquearTransportador(SimNao dmBloquearTransportador) {
        Object oldValue = this.dmBloquearTransportador;
        this.dmBloquearTransportador = dmBloquearTransportador;
        changeSupport.firePropertyChange("dmBloquearTransportador", oldValue, dmBloquearTransportador);
    }

    public boolean bloquearTransportador() {
        return SimNao.SIM == getDmBloquearTransportador();
    }

    public SimNao getDmBloquearVeiculoTransportador() {
        return dmBloquearVeiculoTransportador;
    }

    public void setDmBloquearVeiculoTransportador(SimNao dmBloquearVeiculoTransportador) {
        Object oldValue = this.dmBloquearVeiculoTransportador;
        this.dmBloquearVeiculoTransportador = dmBloquearVeiculoTransportador;
        changeSupport.firePropertyChange("dmBloquearVeiculoTransportador", oldValue, dmBloquearVeiculoTransportador);
    }

    /**
     * Checks only its own flag, independent of whether veiculoTransportador or nrPlaca is filled.
     */
    public boolean bloquearVeiculoTransportador() {
        return SimNao.SIM == getDmBloquearVeiculoTransportador();
    }

    public SimNao getDmBloquearMotorista() {
        return dmBloquearMotorista;
    }

    public void setDmBloquearMotorista(SimNao dmBloquearMotorista) {
        Object oldValue = this.dmBloquearMotorista;
        this.dmBloquearMotorista = dmBloquearMotorista;
        changeSupport.firePropertyChange("dmBloquearMotorista", oldValue, dmBloquearMotorista);
    }

    public boolean bloquearMotorista() {
        return SimNao.SIM == getDmBloquearMotorista();
    }

    public SimNao getDmPossuiEventoEntrada() {
        return dmPossuiEventoEntrada;
    }

    public void setDmPossuiEventoEntrada(SimNao dmPossuiEventoEntrada) {
        Object oldValue = this.dmPossuiEventoEntrada;
        this.dmPossuiEventoEntrada = dmPossuiEventoEntrada;
        changeSupport.firePropertyChange("dmPossuiEventoEntrada", oldValue, dmPossuiEventoEntrada);
    }

    public SimNao getDmPossuiEventoSaida() {
        return dmPossuiEventoSaida;
    }

    /**
     * Fires under "dmPossuiEventoSaida" like every other setter, so a listener bound to the event
     * flags is notified even though no boolean helper exists for them.
     */
    public void setDmPossuiEventoSaida(SimNao dmPossuiEventoSaida) {
        Object oldValue = this.dmPossuiEventoSaida;
        this.dmPossuiEventoSaida = dmPossuiEventoSaida;
        changeSupport.firePropertyChange("dmPossuiEventoSaida", oldValue, dmPossuiEventoSaida);
    }
}
