/*
 * Holds one open production report: the company, lead operator, leather lot, volume, stop event,
 * operation, machine and shift it refers to, plus child rows for helper operators and for extra
 * production orders. Most setters record the old value and fire a property change through the
 * inherited changeSupport, so bound listeners follow every edit. Quantity methods add the main
 * record's skin count to that of each extra-order row, with a different source for each when a
 * stop is being closed. Opening work validates the operation against the order's operational flow
 * before handing over to the base class, and closing a stop clears the stop event and its start
 * time.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDateTime;

/**
 * Extends InformeAbertoBase, which supplies changeSupport, the production order, the skin count,
 * the balance fields and the base opening logic that the overrides here call after their own
 * steps.
 */
public class InformeAberto extends InformeAbertoBase implements Serializable {

    private Integer idInformeAberto;
    private Date dataStamp;
    private Empresa empresa;
    private Pessoa operadorLider;
    private LoteExpediente loteExpediente;
    private Volume volume;
    private EventoParada eventoParada;
    private Operacao operacao;
    private Maquina maquina;
    private Turno turno;
    private Date dtEntrada;
    private Date dtEntradaParada;
    private Date dtInformeAjustada;
    private String usuarioStamp;
    private Date dtEncerramento;
    private String txObservacaoAutorizacao;
    private String nmUsuarioAutorizador;
    private TipoInformeAutorizadoEnum dmTipoInformeAutorizado;
    private SimNao dmInformeManual;
    private List<InformeAbertoPessoa> informesAbertosPessoas;
    private List<InformeAbertoOrdemProducao> informesAbertosOrdensProducoes;
    private List<InformeAberto> outrosInformesAbertos;
    /**
     * Starts as false rather than null, so callers can read it without a null check; its setter
     * fires no change event.
     */
    private Boolean savedRemote = false;
    private OperadorAuxiliarChangeController operadorAuxiliarChangeController;
    /**
     * Stays null until add or the setter supplies a list, and neither of them fires a change
     * event.
     */
    private List<AlteracaoDadoSenhaUsuarioPrograma> liberacoesPorSenha;

    public Boolean getSavedRemote() {
        return savedRemote;
    }

    public void setSavedRemote(Boolean savedRemote) {
        this.savedRemote = savedRemote;
    }


    /**
     * Listeners added here receive the events fired by the setters below; setDtEncerramento and
     * setLiberacoesPorSenha do not fire, so edits made through those two go unnoticed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        // The old value is read before the field is overwritten so the event carries both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public Date getDtEntrada() {
        return this.dtEntrada;
    }

    public void setDtEntrada(Date dtEntrada) {
        Date oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
    }

    @Override
    public Date getDtEntradaParada() {
        return this.dtEntradaParada;
    }

    public void setDtEntradaParada(Date dtEntradaParada) {
        Date oldValue = this.dtEntradaParada;
        this.dtEntradaParada = dtEntradaParada;
        changeSupport.firePropertyChange("dtEntradaParada", oldValue, dtEntradaParada);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public EventoParada getEventoParada() {
        return this.eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        EventoParada oldValue = this.eventoParada;
        this.eventoParada = eventoParada;
        changeSupport.firePropertyChange("eventoParada", oldValue, eventoParada);
    }

    public Integer getIdInformeAberto() {
        return this.idInformeAberto;
    }

    public void setIdInformeAberto(Integer idInformeAberto) {
        Integer oldValue = this.idInformeAberto;
        this.idInformeAberto = idInformeAberto;
        changeSupport.firePropertyChange("idInformeAberto", oldValue, idInformeAberto);
    }

    /**
     * Lazily creates an empty list, so this getter never returns null and callers can iterate at
     * once; that creation fires no change event, unlike the setter.
     */
    public List<InformeAbertoOrdemProducao> getInformesAbertosOrdensProducoes() {
        if (this.informesAbertosOrdensProducoes != null) {
            return this.informesAbertosOrdensProducoes;
        }
        this.informesAbertosOrdensProducoes = new ArrayList<InformeAbertoOrdemProducao>();
        return this.informesAbertosOrdensProducoes;
    }

    public void setInformesAbertosOrdensProducoes(List<InformeAbertoOrdemProducao> informesAbertosOrdensProducoes) {
        List<InformeAbertoOrdemProducao> oldValue = this.informesAbertosOrdensProducoes;
        this.informesAbertosOrdensProducoes = informesAbertosOrdensProducoes;
        changeSupport.firePropertyChange("informesAbertosOrdensProducoes", oldValue, informesAbertosOrdensProducoes);
    }

    /**
     * Same lazy creation as the order-row getter: always non-null, and no event when the empty
     * list is made.
     */
    public List<InformeAbertoPessoa> getInformesAbertosPessoas() {
        if (this.informesAbertosPessoas != null) {
            return this.informesAbertosPessoas;
        }
        this.informesAbertosPessoas = new ArrayList<InformeAbertoPessoa>();
        return this.informesAbertosPessoas;
    }

    public void setInformesAbertosPessoas(List<InformeAbertoPessoa> informesAbertosPessoas) {
        List<InformeAbertoPessoa> oldValue = this.informesAbertosPessoas;
        this.informesAbertosPessoas = informesAbertosPessoas;
        changeSupport.firePropertyChange("informesAbertosPessoas", oldValue, informesAbertosPessoas);
    }

    public LoteExpediente getLoteExpediente() {
        return this.loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public Maquina getMaquina() {
        return this.maquina;
    }

    public void setMaquina(Maquina maquina) {
        Maquina oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public Operacao getOperacao() {
        return this.operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public Turno getTurno() {
        return this.turno;
    }

    public void setTurno(Turno turno) {
        Turno oldValue = this.turno;
        this.turno = turno;
        changeSupport.firePropertyChange("turno", oldValue, turno);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * Pushes the same user stamp into every existing child row so children and parent are saved
     * with one stamp; it reads the fields directly, so it does not create empty lists when none
     * exist.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        if (informesAbertosPessoas != null) {
            for (InformeAbertoPessoa iape : informesAbertosPessoas) {
                iape.setUsuarioStamp(usuarioStamp);
            }
        }
        if (informesAbertosOrdensProducoes != null) {
            for (InformeAbertoOrdemProducao iaop : informesAbertosOrdensProducoes) {
                iaop.setUsuarioStamp(usuarioStamp);
            }
        }
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Pessoa getOperadorLider() {
        return operadorLider;
    }

    public void setOperadorLider(Pessoa operadorLider) {
        Pessoa oldValue = this.operadorLider;
        this.operadorLider = operadorLider;
        changeSupport.firePropertyChange("operadorLider", oldValue, operadorLider);
    }

    public TipoInformeAutorizadoEnum getDmTipoInformeAutorizado() {
        return dmTipoInformeAutorizado;
    }

    public void setDmTipoInformeAutorizado(TipoInformeAutorizadoEnum dmTipoInformeAutorizado) {
        Object oldValue = this.dmTipoInformeAutorizado;
        this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
        changeSupport.firePropertyChange("dmTipoInformeAutorizado", oldValue, this.dmTipoInformeAutorizado);
    }


    public SimNao getDmInformeManual() {
        return dmInformeManual;
    }

    public void setDmInformeManual(SimNao dmInformeManual) {
        Object oldValue = this.dmInformeManual;
        this.dmInformeManual = dmInformeManual;
        changeSupport.firePropertyChange("dmInformeManual", oldValue, this.dmInformeManual);
    }

    /**
     * Builds a child row that points back to this record; there is no check for duplicates, so
     * adding the same person twice yields two rows, and no change event is fired.
     */
    public void addOperadorAuxiliar(Pessoa operador) {
        if (informesAbertosPessoas == null) {
            informesAbertosPessoas = new ArrayList<InformeAbertoPessoa>();
        }
        InformeAbertoPessoa informeAbertoPessoa = new InformeAbertoPessoa();
        informeAbertoPessoa.setInformeAberto(this);
        informeAbertoPessoa.setPessoa(operador);
        informesAbertosPessoas.add(informeAbertoPessoa);
    }

    /**
     * The new row starts with no operational step and a skin count of 0 and is returned so the
     * caller can fill in the real quantity; the same order can be added more than once.
     */
    public InformeAbertoOrdemProducao addDemaisOrdemProducao(OrdemProducao ordemProducao) {
        if (informesAbertosOrdensProducoes == null) {
            informesAbertosOrdensProducoes = new ArrayList<InformeAbertoOrdemProducao>();
        }
        InformeAbertoOrdemProducao informeAbertoOrdemProducao = new InformeAbertoOrdemProducao();
        informeAbertoOrdemProducao.setInformeAberto(this);
        informeAbertoOrdemProducao.setOrdemProducao(ordemProducao);
        informeAbertoOrdemProducao.setOpOperacional(null);
        informeAbertoOrdemProducao.setQtPeles(0D);
        informesAbertosOrdensProducoes.add(informeAbertoOrdemProducao);
        return informeAbertoOrdemProducao;
    }

    /**
     * encerramentoParada is unboxed, so a null flag throws. When true, each amount comes from
     * getQtPelesInformeAberto(true); otherwise the stored skin counts are used. Example: main
     * count 10 with rows of 5 and 3 gives 10 + 5 + 3 = 18.
     */
    @Override
    public Double getQuantidadeInformeAberto(Boolean encerramentoParada) {
        Double somaQuantidades = 0D;
        if (encerramentoParada) {
            somaQuantidades = getQtPelesInformeAberto(encerramentoParada);
            // Iterates through the lazy getter, so a record with no extra orders just keeps its
            // own amount.
            for (InformeAbertoOrdemProducao informeAbertoOP : getInformesAbertosOrdensProducoes()) {
                somaQuantidades = somaQuantidades + informeAbertoOP.getQtPelesInformeAberto(encerramentoParada);
            }
        } else {
            somaQuantidades = getQtPeles();
            for (InformeAbertoOrdemProducao informeAbertoOP : getInformesAbertosOrdensProducoes()) {
                somaQuantidades = somaQuantidades + informeAbertoOP.getQtPeles();
            }
        }

        return somaQuantidades;
    }

    @Override
    public Double getQtPelesInformeAberto(Boolean parada) {
        // When a stop is being closed, the quantity comes from the first reference present,
        // checked in order: the production order's main quantity, then the lot's skins, then the
        // volume's skins, else 0. Example: no order but a lot of 40 skins gives 40. With the flag
        // false, the stored skin count is returned.
        if (parada) {
            if (getOrdemProducao() != null) {
                return getOrdemProducao().getQtPrincipal();
            } else if (getLoteExpediente() != null) {
                return getLoteExpediente().getQtPeles();
            } else if (getVolume() != null) {
                return getVolume().getQtPeles().doubleValue();
            }
            return 0D;
        }
        return getQtPeles();
    }

    /**
     * Only scalar fields and the base's closing type are printed; related entities and child lists
     * are left out, so the text stays short.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[InformeAberto: ");
        buffer.append(idInformeAberto);
        buffer.append(" dtEntrada: ");
        buffer.append(dtEntrada);
        buffer.append(" dtEntradaParada: ");
        buffer.append(dtEntradaParada);
        buffer.append(" dtInformeAjustada: ");
        buffer.append(dtInformeAjustada);
        buffer.append(" nmUsuarioAutorizador: ");
        buffer.append(nmUsuarioAutorizador);
        buffer.append(" dmInformeManual: ");
        buffer.append(dmInformeManual);
        buffer.append(" dtEncerramento: ");
        buffer.append(dtEncerramento);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" TipoEncerramento:");
        buffer.append(dmTipoEncerramentoOp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * A previous count, when set, wins and is returned as is, without touching qtSaldo. Otherwise
     * qtSaldo is reassigned, so this getter also updates that inherited field.
     */
    @Override
    public Double getQtSaldo() {
        if(getQtApontamentoAnterior() != null) {
           return getQtApontamentoAnterior();
        }

        // Starts from the order-level balance and recomputes only when both the order and the
        // realized quantity are known. Example: principal 100, shipped 20, downgraded 5, realized
        // 30 gives 100 − 20 − 5 − 30 = 45, via DecimalUtil.subtrair with 3 as its first argument.
        qtSaldo = getQtSaldoOp();
        if (ordemProducao != null && qtRealizada != null) {
            qtSaldo = DecimalUtil.subtrair(3, ordemProducao.getQtPrincipal(),
                    ordemProducao.getQtExpedicao(), ordemProducao.getQtDesclassificada(), qtRealizada);
        }
        return qtSaldo;
    }

    public List<InformeAberto> getOutrosInformesAbertos() {
        return outrosInformesAbertos;
    }

    public void setOutrosInformesAbertos(List<InformeAberto> outrosInformesAbertos) {
        List<InformeAberto> oldValue = this.outrosInformesAbertos;
        this.outrosInformesAbertos = outrosInformesAbertos;
        changeSupport.firePropertyChange("outrosInformesAbertos", oldValue, outrosInformesAbertos);
    }

    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    public void setDtInformeAjustada(Date dtInformeAjustada) {
        Date oldValue = this.dtInformeAjustada;
        this.dtInformeAjustada = dtInformeAjustada;
        changeSupport.firePropertyChange("dtInformeAjustada", oldValue, dtInformeAjustada);
    }

    /**
     * The entry time is set first because the stop branch copies it into the stop's start time. A
     * record with a stop event skips the flow check and has its operational step cleared.
     */
    @Override
    public void configureAberturaTrabalho(ParametroInforme parametroInforme, Date dtEntrada, LocalDateTime dtEntradaLocalDateTime) {
        setDtEntrada(dtEntrada);
        if (getEventoParada() != null) {
            setOpOperacional(null);
            setDtEntradaParada(getDtEntrada());
        } else if (SimNaoComSenhaEnum.SIM.equals(parametroInforme.getDmValidaSequenciaOperacional())
                && getOrdemProducao() != null
                && !getOrdemProducao().existeOperacaoOperacionais(getOperacao())) {
            throw new BusinessRuleException("OPERACAO_NAO_FAZ_PARTE_DO_FLUXO_OPERACIONAL_DA_OP", true);
        }
        super.configureAberturaTrabalho(parametroInforme, dtEntrada, dtEntradaLocalDateTime);
    }

    @Override
    public void configureAberturaParada(Date dtEntradaParada) {
        setDtEntradaParada(dtEntradaParada);
        super.configureAberturaParada(dtEntradaParada);
    }

    /**
     * Clearing the event makes hasParada false; both setters fire events, so listeners see the
     * stop end.
     */
    public void configureEncerramentoParada() {
        setEventoParada(null);
        setDtEntradaParada(null);
    }

    /**
     * True when the record has no order, lot or volume, meaning it existed only to carry a stop
     * and can be removed once that stop is closed.
     */
    public Boolean deleteAfterStopEnding() {
        return getOrdemProducao() == null && getLoteExpediente() == null
                && getVolume() == null;
    }

    @Override
    public Boolean hasParada() {
        return getEventoParada() != null;
    }

    /**
     * Returns the first row whose order id equals the given id, or null; each row is expected to
     * have an order with an id, since both are dereferenced.
     */
    public InformeAbertoOrdemProducao getInformeAbertoOpByIdOp(Integer idOrdemProducao) {
        if (getInformesAbertosOrdensProducoes() != null) {
            for (InformeAbertoOrdemProducao iaop : getInformesAbertosOrdensProducoes()) {
                if (iaop.getOrdemProducao().getIdOrdemProducao().equals(idOrdemProducao)) {
                    return iaop;
                }
            }
        }
        return null;
    }

    /**
     * Linear search returning the first row whose person code matches, or null; each row must have
     * a person.
     */
    public InformeAbertoPessoa getInformeAbertoPessoaByCdPessoa(Integer cdPessoa) {
        for (InformeAbertoPessoa iape : getInformesAbertosPessoas()) {
            if (iape.getPessoa().getCdPessoa().equals(cdPessoa)) {
                return iape;
            }
        }
        return null;
    }

    public Date getDtEncerramento() {
        return dtEncerramento;
    }

    /**
     * Unlike most setters here, this one fires no change event.
     */
    public void setDtEncerramento(Date dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public String getNmUsuarioAutorizador() {
        return nmUsuarioAutorizador;
    }

    public void setNmUsuarioAutorizador(String nmUsuarioAutorizador) {
        Object oldValue = this.nmUsuarioAutorizador;
        this.nmUsuarioAutorizador = nmUsuarioAutorizador;
        changeSupport.firePropertyChange("nmUsuarioAutorizador", oldValue, this.nmUsuarioAutorizador);
    }

    public boolean hasOP() {
        return getOrdemProducao() != null;
    }

    /**
     * The controller is created on first use by its getter, and this returns the list that
     * controller derives from the current helper-operator rows.
     */
    public List<InformeAbertoPessoa> getInformeAbertoPessoasWithChanges() {
        if (getOperadorAuxiliarChangeController() != null) {
            return getOperadorAuxiliarChangeController().getListWithChanges(getInformesAbertosPessoas());
        }
        return getInformesAbertosPessoas();
    }

    /**
     * Lazily created and kept for the life of this object, so changes it tracks build up across
     * calls.
     */
    public OperadorAuxiliarChangeController getOperadorAuxiliarChangeController() {
        if (operadorAuxiliarChangeController == null) {
            operadorAuxiliarChangeController = new OperadorAuxiliarChangeController();
        }
        return operadorAuxiliarChangeController;
    }

    /**
     * Merges the main order with each extra-order row's order into a HashSet, so an order that
     * appears twice is returned once, as decided by OrdemProducao equality; the order of the
     * result is not defined.
     */
    public Collection<OrdemProducao> getOrdensProducoes() {
        Set<OrdemProducao> ordensProducao = new HashSet<OrdemProducao>();
        if (getOrdemProducao() != null) {
            ordensProducao.add(getOrdemProducao());
        }

        if (CollectionsUtil.isEmpty(getInformesAbertosOrdensProducoes())) {
            return ordensProducao;
        }

        for (InformeAbertoOrdemProducao informeOP : getInformesAbertosOrdensProducoes()) {
            ordensProducao.add(informeOP.getOrdemProducao());
        }
        return ordensProducao;
    }

    public List<AlteracaoDadoSenhaUsuarioPrograma> getLiberacoesPorSenha() {
        return liberacoesPorSenha;
    }

    public void setLiberacoesPorSenha(List<AlteracaoDadoSenhaUsuarioPrograma> liberacoesPorSenha) {
        this.liberacoesPorSenha = liberacoesPorSenha;
    }

    /**
     * Creates the list through the setter on first use, then appends; duplicates are kept.
     */
    public void add(AlteracaoDadoSenhaUsuarioPrograma liberacaoPorSenha) {
        if (getLiberacoesPorSenha() == null) {
            setLiberacoesPorSenha(new ArrayList<AlteracaoDadoSenhaUsuarioPrograma>());
        }
        getLiberacoesPorSenha().add(liberacaoPorSenha);
    }

    public String getTxObservacaoAutorizacao() {
        return txObservacaoAutorizacao;
    }

    public void setTxObservacaoAutorizacao(String txObservacaoAutorizacao) {
        Object oldValue = this.txObservacaoAutorizacao;
        this.txObservacaoAutorizacao = txObservacaoAutorizacao;
        changeSupport.firePropertyChange("txObservacaoAutorizacao", oldValue, this.txObservacaoAutorizacao);
    }

    /**
     * False for a null argument even when no lead operator is set; otherwise equality is decided
     * by Pessoa.equals.
     */
    public boolean isOperadorLider(Pessoa pessoa) {
        return pessoa != null && pessoa.equals(getOperadorLider());
    }

    /**
     * With no machine the answer is false rather than an exception; otherwise the machine decides.
     */
    public boolean isFulao() {
        if (getMaquina() == null) {
            return false;
        }
        return getMaquina().isFulao();
    }

    /**
     * Same null-machine rule as isFulao, delegating to the machine's own check.
     */
    public boolean isSecadorAereo() {
        if (getMaquina() == null) {
            return false;
        }
        return getMaquina().isSecadorAereo();
    }
}
