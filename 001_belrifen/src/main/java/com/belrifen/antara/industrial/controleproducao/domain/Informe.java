/*
 * Holds one production report (informe): its links to the order, machine, operation, shift and
 * stop event, its start and exit times, quantities, coded flags and audit stamp, and publishes
 * each change through a PropertyChangeSupport to registered listeners. Most setters fire a named
 * property event, so listeners added with addPropertyChangeListener see both old and new values.
 * configureInforme is the one step with business rules: it swaps the report's OpOperacional for
 * the instance held by the OrdemProducao, updates that operation's status and realized flag, and
 * may stamp the realized date on the OpProgramacao. Identity rests only on idInforme, and
 * existeParadaNoIntervalo tests whether the report's start-to-exit span overlaps a given interval.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * Equality and hashing depend only on idInforme, so instances can be compared once they have an
 * id, while the remaining fields are plain bean state watched through changeSupport.
 */
public class Informe implements Serializable {

    private Integer idInforme;
    private Empresa empresa;
    private Pessoa pessoa;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private Volume volume;
    private OrdemServicoManutencao ordemServico;
    private Maquina maquina;
    private Operacao operacao;
    private OpOperacional opOperacional;
    private OpProgramacao opProgramacao;
    /**
     * Points to another Informe of this same class; setting it fires an event carrying both report
     * references, and nothing in this class follows the link.
     */
    private Informe informeMultiPartida;
    private EventoParada eventoParada;
    private Turno turno;
    /**
     * Start of the report's span; existeParadaNoIntervalo compares intervals against this value
     * and requires it to be set before it is called.
     */
    private Date dtInforme;
    private Date dtInformeAjustada;
    private String dmEntradaSaida;
    private String dmTipoInforme;
    private String dmTipoHora;
    private String dmInformeAtualizado;
    private String dmTipoRetalho;
    private String dmEstadoRetalho;
    private String dmJornadaNormal;
    private String dmFaltaPontualidade;
    private String dmFinalHora;
    private String dmInicioNovaJornada;
    private Double qtPeles;
    private Integer nrVezes;
    /**
     * The codes read in this class are "P", which isParcial and configureOpOperacional treat as
     * partial, and "T" or "F", which canUpdateDtRealizada requires before any realized date is
     * written.
     */
    private String dmTipoEncerramentoOp;
    private Double qtGerencial;
    private Double qtMedidaArea;
    private Double qtPelesDefeituosas;
    private Double qtPelesAvancadas;
    private Double qtQuilosRetalho;
    private Date dataStamp;
    private String usuarioStamp;
    private String txObservacao;
    /**
     * End of the report's span; configureOpOperacional and configureOpProgramacao also copy it as
     * the realized date, and existeParadaNoIntervalo needs it to be non-null.
     */
    private Date dtInformeSaida;
    /**
     * Worked minutes as a Double; getNrSegTrabalhados falls back to this value whenever no seconds
     * count is stored.
     */
    private Double nrMinTrabalhados;
    private Integer nrSegTrabalhados;
    private String nmUsuarioAutorizador;
    private String txObservacaoAutorizacao;
    private TipoInformeAutorizadoEnum dmTipoInformeAutorizado;
    private SimNao dmInformeManual;
    private VarianteOperacao varianteOperacao;
    private Double qtRefiloWetBlue;
    private Double qtRefiloSemiAcabado;
    private Double qtRefiloAcabado;
    private List<InformePessoa> informesPessoas;
    private List<MovimentoLoteCusto> movimentosLotesCustos;

    /**
     * Local flag with a false default; its setter below fires no change event, unlike most setters
     * in this class.
     */
    private Boolean savedRemote = false;
    /**
     * Starts false; only the one-argument hasTimeChanged overload changes it, and that overload
     * fires the "timeChanged" event.
     */
    private Boolean timeChanged = false;

    public Boolean getSavedRemote() {
        return savedRemote;
    }

    public void setSavedRemote(Boolean savedRemote) {
        this.savedRemote = savedRemote;
    }

    /**
     * Getter spelled as a question; the overload with a Boolean parameter below acts as its
     * setter.
     */
    public Boolean hasTimeChanged() {
        return timeChanged;
    }

    /**
     * Setter for timeChanged that shares the getter's name, so bean tooling that looks for
     * setTimeChanged will not find it, although listeners still get the "timeChanged" event.
     */
    public void hasTimeChanged(Boolean timeChanged) {
        Boolean oldValue = this.timeChanged;
        this.timeChanged = timeChanged;
        changeSupport.firePropertyChange("timeChanged", oldValue, timeChanged);
    }

    public Double getQtMedidaArea() {
        return qtMedidaArea;
    }

    public void setQtMedidaArea(Double qtMedidaArea) {
        Double oldValue = this.qtMedidaArea;
        this.qtMedidaArea = qtMedidaArea;
        changeSupport.firePropertyChange("qtMedidaArea", oldValue, qtMedidaArea);
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(Date dtInformeSaida) {
        Date oldValue = this.dtInformeSaida;
        this.dtInformeSaida = dtInformeSaida;
        changeSupport.firePropertyChange("dtInformeSaida", oldValue, dtInformeSaida);
    }


    public Double getNrMinTrabalhados() {
        return nrMinTrabalhados;
    }

    public void setNrMinTrabalhados(Double nrMinTrabalhados) {
        Double oldValue = this.nrMinTrabalhados;
        this.nrMinTrabalhados = nrMinTrabalhados;
        changeSupport.firePropertyChange("nrMinTrabalhados", oldValue, nrMinTrabalhados);
    }

    public Integer getNrSegTrabalhados() {
        // Stored seconds win whenever they are non-null. Otherwise the minutes are truncated to an
        // int before being multiplied, so 2.75 minutes yields 2 * 60 = 120 seconds rather than
        // 165, and null minutes yield null.
        return nrSegTrabalhados == null ? getNrMinTrabalhados() == null ? null : getNrMinTrabalhados().intValue() * 60 : nrSegTrabalhados;
    }

    public void setNrSegTrabalhados(Integer nrSegTrabalhados) {
        Integer oldValue = this.nrSegTrabalhados;
        this.nrSegTrabalhados = nrSegTrabalhados;
        changeSupport.firePropertyChange("nrSegTrabalhados", oldValue, nrSegTrabalhados);
    }

    public String getDmTipoEncerramentoOp() {
        return dmTipoEncerramentoOp;
    }

    public void setDmTipoEncerramentoOp(String dmTipoEncerramentoOp) {
        String oldValue = this.dmTipoEncerramentoOp;
        this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;
        changeSupport.firePropertyChange("dmTipoEncerramentoOp", oldValue, dmTipoEncerramentoOp);
    }


    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Integer oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Informe() {
    }

    /**
     * Declared after the other fields, but it is still initialized before any constructor body
     * runs. firePropertyChange sends no event when the old and new values are equal and non-null,
     * so setting an unchanged value stays silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive every event fired through changeSupport, including "timeChanged" and each
     * setter's property name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInforme() {
        return idInforme;
    }

    public void setIdInforme(Integer idInforme) {
        Integer oldValue = this.idInforme;
        this.idInforme = idInforme;
        changeSupport.firePropertyChange("idInforme", oldValue, idInforme);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<InformePessoa> getInformesPessoas() {
        // Creates and keeps an empty list on first access without firing an event, so callers can
        // add entries to the returned list directly and it is never null; setting null through the
        // setter only defers the next lazy creation.
        return informesPessoas != null ? informesPessoas : (informesPessoas = new ArrayList<>());
    }

    public void setInformesPessoas(List<InformePessoa> informesPessoas) {
        List<InformePessoa> oldValue = this.informesPessoas;
        this.informesPessoas = informesPessoas;
        changeSupport.firePropertyChange("informesPessoas", oldValue, informesPessoas);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public OrdemServicoManutencao getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(OrdemServicoManutencao ordemServico) {
        OrdemServicoManutencao oldValue = this.ordemServico;
        this.ordemServico = ordemServico;
        changeSupport.firePropertyChange("ordemServico", oldValue, ordemServico);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Maquina oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        OpOperacional oldValue = this.opOperacional;
        this.opOperacional = opOperacional;
        changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
    }

    public OpProgramacao getOpProgramacao() {
        return opProgramacao;
    }

    /**
     * Stores the value without firing a property event, so listeners are not told when
     * configureOpProgramacao copies the programming here.
     */
    public void setOpProgramacao(OpProgramacao opProgramacao) {
        this.opProgramacao = opProgramacao;
    }

    public Informe getInformeMultiPartida() {
        return informeMultiPartida;
    }

    public void setInformeMultiPartida(Informe informeMultiPartida) {
        Informe oldValue = this.informeMultiPartida;
        this.informeMultiPartida = informeMultiPartida;
        changeSupport.firePropertyChange("informeMultiPartida", oldValue, informeMultiPartida);
    }

    public EventoParada getEventoParada() {
        return eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        EventoParada oldValue = this.eventoParada;
        this.eventoParada = eventoParada;
        changeSupport.firePropertyChange("eventoParada", oldValue, eventoParada);
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        Date oldValue = this.dtInforme;
        this.dtInforme = dtInforme;
        changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
    }

    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    public void setDtInformeAjustada(Date dtInformeAjustada) {
        Date oldValue = this.dtInformeAjustada;
        this.dtInformeAjustada = dtInformeAjustada;
        changeSupport.firePropertyChange("dtInformeAjustada", oldValue, dtInformeAjustada);
    }

    public String getDmEntradaSaida() {
        return dmEntradaSaida;
    }

    public void setDmEntradaSaida(String dmEntradaSaida) {
        String oldValue = this.dmEntradaSaida;
        this.dmEntradaSaida = dmEntradaSaida;
        changeSupport.firePropertyChange("dmEntradaSaida", oldValue, dmEntradaSaida);
    }

    public String getDmTipoInforme() {
        return dmTipoInforme;
    }

    public void setDmTipoInforme(String dmTipoInforme) {
        String oldValue = this.dmTipoInforme;
        this.dmTipoInforme = dmTipoInforme;
        changeSupport.firePropertyChange("dmTipoInforme", oldValue, dmTipoInforme);
    }

    public String getDmTipoHora() {
        return dmTipoHora;
    }

    public void setDmTipoHora(String dmTipoHora) {
        String oldValue = this.dmTipoHora;
        this.dmTipoHora = dmTipoHora;
        changeSupport.firePropertyChange("dmTipoHora", oldValue, dmTipoHora);
    }

    public String getDmInformeAtualizado() {
        return dmInformeAtualizado;
    }

    public void setDmInformeAtualizado(String dmInformeAtualizado) {
        String oldValue = this.dmInformeAtualizado;
        this.dmInformeAtualizado = dmInformeAtualizado;
        changeSupport.firePropertyChange("dmInformeAtualizado", oldValue, dmInformeAtualizado);
    }

    public String getDmTipoRetalho() {
        return dmTipoRetalho;
    }

    public void setDmTipoRetalho(String dmTipoRetalho) {
        String oldValue = this.dmTipoRetalho;
        this.dmTipoRetalho = dmTipoRetalho;
        changeSupport.firePropertyChange("dmTipoRetalho", oldValue, dmTipoRetalho);
    }

    public String getDmEstadoRetalho() {
        return dmEstadoRetalho;
    }

    public void setDmEstadoRetalho(String dmEstadoRetalho) {
        String oldValue = this.dmEstadoRetalho;
        this.dmEstadoRetalho = dmEstadoRetalho;
        changeSupport.firePropertyChange("dmEstadoRetalho", oldValue, dmEstadoRetalho);
    }

    public String getDmJornadaNormal() {
        return dmJornadaNormal;
    }

    public void setDmJornadaNormal(String dmJornadaNormal) {
        String oldValue = this.dmJornadaNormal;
        this.dmJornadaNormal = dmJornadaNormal;
        changeSupport.firePropertyChange("dmJornadaNormal", oldValue, dmJornadaNormal);
    }

    public String getDmFaltaPontualidade() {
        return dmFaltaPontualidade;
    }

    public void setDmFaltaPontualidade(String dmFaltaPontualidade) {
        String oldValue = this.dmFaltaPontualidade;
        this.dmFaltaPontualidade = dmFaltaPontualidade;
        changeSupport.firePropertyChange("dmFaltaPontualidade", oldValue, dmFaltaPontualidade);
    }

    public String getDmFinalHora() {
        return dmFinalHora;
    }

    public void setDmFinalHora(String dmFinalHora) {
        String oldValue = this.dmFinalHora;
        this.dmFinalHora = dmFinalHora;
        changeSupport.firePropertyChange("dmFinalHora", oldValue, dmFinalHora);
    }

    public String getDmInicioNovaJornada() {
        return dmInicioNovaJornada;
    }

    public void setDmInicioNovaJornada(String dmInicioNovaJornada) {
        String oldValue = this.dmInicioNovaJornada;
        this.dmInicioNovaJornada = dmInicioNovaJornada;
        changeSupport.firePropertyChange("dmInicioNovaJornada", oldValue, dmInicioNovaJornada);
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        Double oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtPelesDefeituosas() {
        return qtPelesDefeituosas;
    }

    public void setQtPelesDefeituosas(Double qtPelesDefeituosas) {
        Double oldValue = this.qtPelesDefeituosas;
        this.qtPelesDefeituosas = qtPelesDefeituosas;
        changeSupport.firePropertyChange("qtPelesDefeituosas", oldValue, qtPelesDefeituosas);
    }

    public Double getQtPelesAvancadas() {
        return qtPelesAvancadas;
    }

    public void setQtPelesAvancadas(Double qtPelesAvancadas) {
        Double oldValue = this.qtPelesAvancadas;
        this.qtPelesAvancadas = qtPelesAvancadas;
        changeSupport.firePropertyChange("qtPelesAvancadas", oldValue, qtPelesAvancadas);
    }

    public Double getQtQuilosRetalho() {
        return qtQuilosRetalho;
    }

    public void setQtQuilosRetalho(Double qtQuilosRetalho) {
        Double oldValue = this.qtQuilosRetalho;
        this.qtQuilosRetalho = qtQuilosRetalho;
        changeSupport.firePropertyChange("qtQuilosRetalho", oldValue, qtQuilosRetalho);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    @Override
    public int hashCode() {
        // Uses only the class name and idInforme, so the hash is stable across other field
        // changes; it does change if the id is assigned later, which matters for instances already
        // stored in hash-based collections.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idInforme);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof Informe)) {
            return false;
        }
        final Informe castedObj = (Informe) o;

        // Two reports with null ids are never equal unless they are the same reference, so unsaved
        // instances stay distinct; a saved report equals another only when their ids match.
        if (this.idInforme != null && castedObj.getIdInforme() != null) {
            return this.idInforme.equals(castedObj.getIdInforme());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Lists only the id, dates, codes, quantities, stamp and observation; associated objects,
        // the lists, dtInformeSaida, the worked-time fields, the authorization fields and the
        // refilo quantities are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Informe:");
        buffer.append(" idInforme: ");
        buffer.append(this.idInforme);
        buffer.append(" dtInforme: ");
        buffer.append(this.dtInforme);
        buffer.append(" dtInformeAjustada: ");
        buffer.append(this.dtInformeAjustada);
        buffer.append(" dmEntradaSaida: ");
        buffer.append(this.dmEntradaSaida);
        buffer.append(" dmTipoInforme: ");
        buffer.append(this.dmTipoInforme);
        buffer.append(" dmTipoHora: ");
        buffer.append(this.dmTipoHora);
        buffer.append(" dmInformeAtualizado: ");
        buffer.append(this.dmInformeAtualizado);
        buffer.append(" dmTipoRetalho: ");
        buffer.append(this.dmTipoRetalho);
        buffer.append(" dmEstadoRetalho: ");
        buffer.append(this.dmEstadoRetalho);
        buffer.append(" dmJornadaNormal: ");
        buffer.append(this.dmJornadaNormal);
        buffer.append(" dmFaltaPontualidade: ");
        buffer.append(this.dmFaltaPontualidade);
        buffer.append(" dmFinalHora: ");
        buffer.append(this.dmFinalHora);
        buffer.append(" dmInicioNovaJornada: ");
        buffer.append(this.dmInicioNovaJornada);
        buffer.append(" qtPeles: ");
        buffer.append(this.qtPeles);
        buffer.append(" qtGerencial: ");
        buffer.append(this.qtGerencial);
        buffer.append(" qtPelesDefeituosas: ");
        buffer.append(this.qtPelesDefeituosas);
        buffer.append(" qtPelesAvancadas: ");
        buffer.append(this.qtPelesAvancadas);
        buffer.append(" qtQuilosRetalho: ");
        buffer.append(this.qtQuilosRetalho);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" txObservacao: ");
        buffer.append(this.txObservacao);
        buffer.append("]");

        return buffer.toString();
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(Turno turno) {
        Turno oldValue = this.turno;
        this.turno = turno;
        changeSupport.firePropertyChange("turno", oldValue, turno);
    }

    public String getNmUsuarioAutorizador() {
        return nmUsuarioAutorizador;
    }

    public void setNmUsuarioAutorizador(String nmUsuarioAutorizador) {
        String oldValue = this.nmUsuarioAutorizador;
        this.nmUsuarioAutorizador = nmUsuarioAutorizador;
        changeSupport.firePropertyChange("nmUsuarioAutorizador", oldValue, this.nmUsuarioAutorizador);
    }

    public TipoInformeAutorizadoEnum getDmTipoInformeAutorizado() {
        return dmTipoInformeAutorizado;
    }

    public void setDmTipoInformeAutorizado(TipoInformeAutorizadoEnum dmTipoInformeAutorizado) {
        TipoInformeAutorizadoEnum oldValue = this.dmTipoInformeAutorizado;
        this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
        changeSupport.firePropertyChange("dmTipoInformeAutorizado", oldValue, this.dmTipoInformeAutorizado);
    }

    public SimNao getDmInformeManual() {
        return dmInformeManual;
    }

    public void setDmInformeManual(SimNao dmInformeManual) {
        SimNao oldValue = this.dmInformeManual;
        this.dmInformeManual = dmInformeManual;
        changeSupport.firePropertyChange("dmInformeManual", oldValue, this.dmInformeManual);
    }

    public VarianteOperacao getVarianteOperacao() {
        return varianteOperacao;
    }

    public void setVarianteOperacao(VarianteOperacao varianteOperacao) {
        VarianteOperacao oldValue = this.varianteOperacao;
        this.varianteOperacao = varianteOperacao;
        changeSupport.firePropertyChange("varianteOperacao", oldValue, varianteOperacao);
    }

    public Double getQtRefiloWetBlue() {
        return qtRefiloWetBlue;
    }

    public void setQtRefiloWetBlue(Double qtRefiloWetBlue) {
        Double oldValue = this.qtRefiloWetBlue;
        this.qtRefiloWetBlue = qtRefiloWetBlue;
        changeSupport.firePropertyChange("qtRefiloWetBlue", oldValue, qtRefiloWetBlue);
    }

    public Double getQtRefiloSemiAcabado() {
        return qtRefiloSemiAcabado;
    }

    public void setQtRefiloSemiAcabado(Double qtRefiloSemiAcabado) {
        Double oldValue = this.qtRefiloSemiAcabado;
        this.qtRefiloSemiAcabado = qtRefiloSemiAcabado;
        changeSupport.firePropertyChange("qtRefiloSemiAcabado", oldValue, qtRefiloSemiAcabado);
    }

    public Double getQtRefiloAcabado() {
        return qtRefiloAcabado;
    }

    public void setQtRefiloAcabado(Double qtRefiloAcabado) {
        Double oldValue = this.qtRefiloAcabado;
        this.qtRefiloAcabado = qtRefiloAcabado;
        changeSupport.firePropertyChange("qtRefiloAcabado", oldValue, qtRefiloAcabado);
    }

    /**
     * configureOpOperacional must run first because it replaces opOperacional with the
     * OrdemProducao's instance, and configureOpProgramacao then reads the programming from that
     * replaced instance; parametroInforme must be non-null whenever an OpProgramacao is present.
     */
    public void configureInforme(ParametroInforme parametroInforme) {
        configureOpOperacional();
        configureOpProgramacao(parametroInforme);

        // The reset comes last, after the operation has been updated. With a stop event,
        // canUpdateDtRealizada is false, so clearing these fields earlier would not change what
        // the two configure steps write.
        if (isEncerramentoParada()) {
            setNrVezes(null);
            setDmTipoEncerramentoOp(null);
        }
    }

    /**
     * Updates the operation held by the order instead of the detached copy, so status changes land
     * on the object the OrdemProducao itself owns.
     */
    private void configureOpOperacional() {
        if (getOpOperacional() != null) {
            // garante que o OpOperacional do informe seja o mesmo da ordem de produção
            OpOperacional opOperacionalById = getOrdemProducao().getOpOperacionalById(getOpOperacional().getIdOpOperacional());
            if (opOperacionalById != null) {
                setOpOperacional(opOperacionalById);

                // Without a stop event the operation's status follows the closure type: "P" gives
                // status "I" and any other value, null included, gives "E". For example, closure
                // "T" sets status "E" and may also mark it realized.
                if (!isEncerramentoParada()) {
                    if ("P".equals(getDmTipoEncerramentoOp())) {
                        getOpOperacional().setDmStatusOperacao("I");
                    } else {
                        getOpOperacional().setDmStatusOperacao("E");
                    }

                    // Copies the report's closure code onto the operation, including null, so the
                    // operation always mirrors the last configured report.
                    getOpOperacional().setDmTipoEncerramento(getDmTipoEncerramentoOp());


                    // Only a total or final closure on an order without a stop event marks the
                    // operation realized, using the exit time as the realized date.
                    if (canUpdateDtRealizada()) {
                        getOpOperacional().setDmRealizado("S");
                        getOpOperacional().setDtRealizado(getDtInformeSaida());
                    }
                } else {
                    // A report with a stop event leaves the operation in status "I" with realized
                    // "N", whatever closure code the report carries.
                    if (isEncerramentoParada()) {
                        getOpOperacional().setDmStatusOperacao("I");
                        getOpOperacional().setDmRealizado("N");
                    }
                }

            }
        }
    }

    /**
     * A report counts as a stop closure whenever any EventoParada is attached, regardless of its
     * content.
     */
    public boolean isEncerramentoParada() {
        return getEventoParada() != null;
    }

    /**
     * Runs after configureOpOperacional, so the programming comes from the operation instance that
     * the OrdemProducao owns when a match was found.
     */
    private void configureOpProgramacao(ParametroInforme parametroInforme) {
        if (getOpOperacional() != null) {
            OpProgramacao opProgramacao = getOpOperacional().getOpProgramacao();
            if (opProgramacao != null) {
                setOpProgramacao(opProgramacao);

                // The programming is always copied to the report, but its realized date is written
                // only when the parameter's automatic flag equals exactly "S"; null or any other
                // value skips it.
                boolean fazerBaixaAutomaticaProg = "S".equals(parametroInforme.getDmBaixaAutomProgramacao());

                if (fazerBaixaAutomaticaProg) {
                    if (canUpdateDtRealizada()) {
                        // Only the last operation of the programming closes it, so earlier
                        // operations with final closures leave its realized date untouched.
                        if (getOpOperacional().isLastOperationOfOpProgramacao()) {
                            // Joda converts the Date using its local field values; dtInformeSaida
                            // must be non-null here.
                            getOpProgramacao().setDtRealizada(LocalDateTime.fromDateFields(getDtInformeSaida()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: closure "F" with an order and no stop event gives true; "P", a missing order or an
     * attached EventoParada gives false, so partial closures and stops never write realized dates.
     */
    private Boolean canUpdateDtRealizada() {
        boolean encerramentoFinalOuTotal = "T".equals(getDmTipoEncerramentoOp()) || "F".equals(getDmTipoEncerramentoOp());
        boolean existeOrdemProducao = getOrdemProducao() != null;
        boolean semParada = !isEncerramentoParada();

        return encerramentoFinalOuTotal && existeOrdemProducao && semParada;
    }

    /**
     * Returned as stored, so it may be null; the setter below fires no property event.
     */
    public List<MovimentoLoteCusto> getMovimentosLotesCustos() {
        return movimentosLotesCustos;
    }

    public void setMovimentosLotesCustos(List<MovimentoLoteCusto> movimentosLotesCustos) {
        this.movimentosLotesCustos = movimentosLotesCustos;
    }

    /**
     * All four dates must be non-null: the two parameters and this report's dtInforme and
     * dtInformeSaida, which form the span that is checked.
     */
    public boolean existeParadaNoIntervalo(Date hrInicioIntervalo, Date hrFimIntervalo) {
        // The in-between checks are strict, so an interval that only touches an edge does not
        // count. For example, a span from 08:00 to 10:00 does not overlap an interval from 10:00
        // to 11:00.
        boolean seInicioEstaEntre = hrInicioIntervalo.after(getDtInforme()) && hrInicioIntervalo.before(getDtInformeSaida());
        if (seInicioEstaEntre) {
            return true;
        }

        // Catches intervals that start on or before the span start and end inside it. For example,
        // an interval from 08:00 to 09:00 against a span from 08:00 to 10:00 fails the start
        // check, because 08:00 is not after 08:00, and then matches here.
        boolean seFimEstaEntre = hrFimIntervalo.after(getDtInforme()) && hrFimIntervalo.before(getDtInformeSaida());
        if (seFimEstaEntre) {
            return true;
        }

        // This case catches an interval that fully encloses the span. It is inclusive on both ends,
        // so an exact match of both ends, and an interval that shares one edge with the span and
        // extends past the other, are caught.
        boolean seInicioEMenorEFimMaior = !hrInicioIntervalo.after(getDtInforme()) && !hrFimIntervalo.before(getDtInformeSaida());
        if (seInicioEMenorEFimMaior) {
            return true;
        }

        // Reached only when the interval lies fully before or fully after the span, or only
        // touches one of its edges.
        return false;
    }

    /**
     * True only for the exact code "P"; a null closure code counts as not partial.
     */
    public boolean isParcial() {
        return "P".equals(getDmTipoEncerramentoOp());
    }


    public String getTxObservacaoAutorizacao() {
        return txObservacaoAutorizacao;
    }

    public void setTxObservacaoAutorizacao(String txObservacaoAutorizacao) {
        String oldValue = this.txObservacaoAutorizacao;
        this.txObservacaoAutorizacao = txObservacaoAutorizacao;
        changeSupport.firePropertyChange("txObservacaoAutorizacao", oldValue, txObservacaoAutorizacao);
    }
}
