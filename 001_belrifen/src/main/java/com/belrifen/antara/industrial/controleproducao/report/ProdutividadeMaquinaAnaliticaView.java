/*
 * Holds one row of an analytic machine-productivity report: dates, machine, operation, production
 * order, stop event, times, quantities, running totals and grand totals. Most setters store the
 * value and then fire a PropertyChangeEvent through one shared PropertyChangeSupport, so
 * registered listeners get the old and new value. setIdOperacao, setCdTurno, setIdUnidadeMedida
 * and updateQtPelesConvertida assign without notifying. getQtPrincipal and calculaQtGerencial
 * derive quantities from the current qtPeles, so updateQtPelesConvertida must run before them for
 * the converted quantity to be used. Both quantity getters return null for stop-event rows or when
 * printing of information is switched off.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaItf;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ProdutividadeMaquinaAnaliticaView implements Serializable, ProdutividadeMaquinaItf {

	/**
	 * Kept as java.util.Date so getDtInformeDate can return it as is, while getDtInforme converts
	 * it to a Joda LocalDateTime for the interface.
	 */
	private Date dtInforme;

	private Date dtInformeSaida;

	/**
	 * The Joda dates and their string forms in dataInicialStr and dataFinalStr are set
	 * independently, so setting one does not update the other.
	 */
	private LocalDate dataInicial;

	private LocalDate dataFinal;

	private String dataAjustada;

	private String dataInicialStr;

	private String dataFinalStr;

	private String horaInicial;

	private String horaFinal;

	private String cdMaquina;

	private String nmMaquina;

	private Integer cdOperacao;

	private String nmOperacao;

	private Integer nrOrdemProducao;

	private Integer idOrdemProducao;

	private String dmTipoEncerramentoOp;

	private String nmArtigo;

	private String nmCor;

	private String nmEventoParada;

	private String event;

	/**
	 * Multiplier in both getQtPrincipal and calculaQtGerencial; a null count is read as 0 there.
	 */
	private Integer nrVezes;

	private Double tempoOperacao;

	private Double tempoOperacaoParada;

	private Double tempoPrevisto;

	/**
	 * updateQtPelesConvertida can overwrite this, after first copying the previous value into
	 * qtPelesSemConversao.
	 */
	private Double qtPeles;

	/**
	 * Returned by both getQtOperarios and getQtOperariosLongValue.
	 */
	private Long qtOperarios;

	private Double produtividade;

	private Integer cdEmpresa;

	private String cdLetraEmpresa;

	private String txLetraAno;

	private String cdTipoOrdemProducao;

	/**
	 * The tot and totGeral values are only stored and read here; nothing in this class computes or
	 * sums them.
	 */
	private Double totTempoOperacao;

	private Double totTempoPrevisto;

	private Double totQtyPrincipal;

	private Double totQtyGerencial;

	private Double totProdutividade;

	private Double nrMinTrabalhados;

	/**
	 * The getter turns a null value into 0, so readers never see null even though the field can
	 * hold it.
	 */
	private Integer nrSegTrabalhados;

	private Integer cdPessoa;

	/**
	 * Factor read only by calculaQtGerencial, where null counts as 0.
	 */
	private Double qtFator;

	private Integer idOpOperacional;

	private Integer idMaquina;

	private Integer idOperacao;

	private String cdTurno;

	private Integer idUnidadeMedida;

	private Double totGeralTempoOperacao;

	private Double totGeralTempoPrevisto;

	private Double totGeralQtyPrincipal;

	private Double totGeralQtyGerencial;

	private Double totGeralProdutividade;

	/**
	 * Filled either directly through setQtGerencial or by calculaQtGerencial, and hidden by
	 * getQtGerencial for stop-event rows.
	 */
	private Double qtGerencial;

	/**
	 * Stays null until getQtPelesSemConversao fills it lazily or updateQtPelesConvertida saves the
	 * unconverted quantity.
	 */
	private Double qtPelesSemConversao;

	/** Utilizado pra imprimir as informações do evento */
	private Boolean imprimiInformacoes = true;

	/**
	 * Defaults to true and is read and written through the interface methods below.
	 */
	private Boolean existeBancoTempo = true;

    /**
     * Created with this object as the event source. Every notifying setter fires through this one
     * instance, so a listener added once sees changes to all of those properties.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting the same value twice notifies only once.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	/**
	 * Returns the raw Date, as opposed to getDtInforme, which converts it.
	 */
	public Date getDtInformeDate() {
		return this.dtInforme;
	}

	@Override
	public LocalDateTime getDtInforme() {
		// Delegates the Date to LocalDateTime conversion to DateUtils, reading the field through
		// getDtInformeDate.
		return DateUtils.convertDateToLocalDateTime(this.getDtInformeDate());
	}

	public void setDtInforme(Date dtInforme) {
        // The old value is captured before the assignment so the event carries both values;
        // swapping these lines would report the new value as the old one.
        Object oldValue = this.dtInforme;
        this.dtInforme = dtInforme;
        changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
    }

	public Date getDtInformeSaida() {
		return this.dtInformeSaida;
	}

	public void setDtInformeSaida(Date dtInformeSaida) {
        Object oldValue = this.dtInformeSaida;
        this.dtInformeSaida = dtInformeSaida;
        changeSupport.firePropertyChange("dtInformeSaida", oldValue, dtInformeSaida);
    }

	public LocalDate getDataInicial() {
		return this.dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

	public LocalDate getDataFinal() {
		return this.dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

	public String getDataAjustada() {
		return this.dataAjustada;
	}

	public void setDataAjustada(String dataAjustada) {
        Object oldValue = this.dataAjustada;
        this.dataAjustada = dataAjustada;
        changeSupport.firePropertyChange("dataAjustada", oldValue, dataAjustada);
    }

	public String getDataInicialStr() {
		return this.dataInicialStr;
	}

	public void setDataInicialStr(String dataInicialStr) {
        Object oldValue = this.dataInicialStr;
        this.dataInicialStr = dataInicialStr;
        changeSupport.firePropertyChange("dataInicialStr", oldValue, dataInicialStr);
    }

	public String getDataFinalStr() {
		return this.dataFinalStr;
	}

	public void setDataFinalStr(String dataFinalStr) {
        Object oldValue = this.dataFinalStr;
        this.dataFinalStr = dataFinalStr;
        changeSupport.firePropertyChange("dataFinalStr", oldValue, dataFinalStr);
    }

	public String getHoraInicial() {
		return this.horaInicial;
	}

	public void setHoraInicial(String horaInicial) {
        Object oldValue = this.horaInicial;
        this.horaInicial = horaInicial;
        changeSupport.firePropertyChange("horaInicial", oldValue, horaInicial);
    }

	public String getHoraFinal() {
		return this.horaFinal;
	}

	public void setHoraFinal(String horaFinal) {
        Object oldValue = this.horaFinal;
        this.horaFinal = horaFinal;
        changeSupport.firePropertyChange("horaFinal", oldValue, horaFinal);
    }

	public String getCdMaquina() {
		return this.cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
        Object oldValue = this.cdMaquina;
        this.cdMaquina = cdMaquina;
        changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
    }

	public String getNmMaquina() {
		return this.nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
        Object oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
    }

	public Integer getCdOperacao() {
		return this.cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
        Object oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }

	public String getNmOperacao() {
		return this.nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
        Object oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }

	public Integer getNrOrdemProducao() {
		return this.nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

	@Override
	public Integer getIdOrdemProducao() {
		return this.idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
        Object oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

	public String getDmTipoEncerramentoOp() {
		return this.dmTipoEncerramentoOp;
	}

	public void setDmTipoEncerramentoOp(String dmTipoEncerramentoOp) {
        Object oldValue = this.dmTipoEncerramentoOp;
        this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;
        changeSupport.firePropertyChange("dmTipoEncerramentoOp", oldValue, dmTipoEncerramentoOp);
    }

	public String getNmArtigo() {
		return this.nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

	public String getNmCor() {
		return this.nmCor;
	}

	public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

	public String getNmEventoParada() {
		return this.nmEventoParada;
	}

	public void setNmEventoParada(String nmEventoParada) {
        Object oldValue = this.nmEventoParada;
        this.nmEventoParada = nmEventoParada;
        changeSupport.firePropertyChange("nmEventoParada", oldValue, nmEventoParada);
    }

	public String getEvent() {
		return this.event;
	}

	public void setEvent(String event) {
        Object oldValue = this.event;
        this.event = event;
        changeSupport.firePropertyChange("event", oldValue, event);
    }

	@Override
	public Integer getNrVezes() {
		return this.nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
        Object oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

	public Double getTempoOperacao() {
		return this.tempoOperacao;
	}

	public void setTempoOperacao(Double tempoOperacao) {
        Object oldValue = this.tempoOperacao;
        this.tempoOperacao = tempoOperacao;
        changeSupport.firePropertyChange("tempoOperacao", oldValue, tempoOperacao);
    }

	public Double getTempoPrevisto() {
		return this.tempoPrevisto;
	}

	/**
	 * Implements the interface setter, so code working only with ProdutividadeMaquinaItf can
	 * change the planned time and still notify listeners.
	 */
	@Override
	public void setTempoPrevisto(Double tempoPrevisto) {
        Object oldValue = this.tempoPrevisto;
        this.tempoPrevisto = tempoPrevisto;
        changeSupport.firePropertyChange("tempoPrevisto", oldValue, tempoPrevisto);
    }

	public Long getQtOperarios() {
		return this.qtOperarios;
	}

	public void setQtOperarios(Long qtOperarios) {
        // Same capture-assign-fire order as the other setters, with the old value typed as Long.
        Long oldValue = this.qtOperarios;
        this.qtOperarios = qtOperarios;
        changeSupport.firePropertyChange("qtOperarios", oldValue, qtOperarios);
    }

	public Double getProdutividade() {
		return this.produtividade;
	}

	public void setProdutividade(Double produtividade) {
        Object oldValue = this.produtividade;
        this.produtividade = produtividade;
        changeSupport.firePropertyChange("produtividade", oldValue, produtividade);
    }

	public Double getTotTempoOperacao() {
		return this.totTempoOperacao;
	}

	public void setTotTempoOperacao(Double totTempoOperacao) {
        Object oldValue = this.totTempoOperacao;
        this.totTempoOperacao = totTempoOperacao;
        changeSupport.firePropertyChange("totTempoOperacao", oldValue, totTempoOperacao);
    }

	public Double getTotTempoPrevisto() {
		return this.totTempoPrevisto;
	}

	public void setTotTempoPrevisto(Double totTempoPrevisto) {
        Object oldValue = this.totTempoPrevisto;
        this.totTempoPrevisto = totTempoPrevisto;
        changeSupport.firePropertyChange("totTempoPrevisto", oldValue, totTempoPrevisto);
    }

	public Double getTotQtyPrincipal() {
		return this.totQtyPrincipal;
	}

	public void setTotQtyPrincipal(Double totQtyPrincipal) {
        Object oldValue = this.totQtyPrincipal;
        this.totQtyPrincipal = totQtyPrincipal;
        changeSupport.firePropertyChange("totQtyPrincipal", oldValue, totQtyPrincipal);
    }

	public Double getTotQtyGerencial() {
		return this.totQtyGerencial;
	}

	public void setTotQtyGerencial(Double totQtyGerencial) {
        Object oldValue = this.totQtyGerencial;
        this.totQtyGerencial = totQtyGerencial;
        changeSupport.firePropertyChange("totQtyGerencial", oldValue, totQtyGerencial);
    }

	public Double getTotProdutividade() {
		return this.totProdutividade;
	}

	public void setTotProdutividade(Double totProdutividade) {
        Object oldValue = this.totProdutividade;
        this.totProdutividade = totProdutividade;
        changeSupport.firePropertyChange("totProdutividade", oldValue, totProdutividade);
    }

	public Double getTotGeralTempoOperacao() {
		return this.totGeralTempoOperacao;
	}

	public void setTotGeralTempoOperacao(Double totGeralTempoOperacao) {
        Object oldValue = this.totGeralTempoOperacao;
        this.totGeralTempoOperacao = totGeralTempoOperacao;
        changeSupport.firePropertyChange("totGeralTempoOperacao", oldValue, totGeralTempoOperacao);
    }

	public Double getTotGeralTempoPrevisto() {
		return this.totGeralTempoPrevisto;
	}

	public void setTotGeralTempoPrevisto(Double totGeralTempoPrevisto) {
        Object oldValue = this.totGeralTempoPrevisto;
        this.totGeralTempoPrevisto = totGeralTempoPrevisto;
        changeSupport.firePropertyChange("totGeralTempoPrevisto", oldValue, totGeralTempoPrevisto);
    }

	public Double getTotGeralQtyPrincipal() {
		return this.totGeralQtyPrincipal;
	}

	public void setTotGeralQtyPrincipal(Double totGeralQtyPrincipal) {
        Object oldValue = this.totGeralQtyPrincipal;
        this.totGeralQtyPrincipal = totGeralQtyPrincipal;
        changeSupport.firePropertyChange("totGeralQtyPrincipal", oldValue, totGeralQtyPrincipal);
    }

	public Double getTotGeralQtyGerencial() {
		return this.totGeralQtyGerencial;
	}

	public void setTotGeralQtyGerencial(Double totGeralQtyGerencial) {
        Object oldValue = this.totGeralQtyGerencial;
        this.totGeralQtyGerencial = totGeralQtyGerencial;
        changeSupport.firePropertyChange("totGeralQtyGerencial", oldValue, totGeralQtyGerencial);
    }

	public Double getTotGeralProdutividade() {
		return this.totGeralProdutividade;
	}

	public void setTotGeralProdutividade(Double totGeralProdutividade) {
        Object oldValue = this.totGeralProdutividade;
        this.totGeralProdutividade = totGeralProdutividade;
        changeSupport.firePropertyChange("totGeralProdutividade", oldValue, totGeralProdutividade);
    }

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

	public String getCdLetraEmpresa() {
		return this.cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
        Object oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
    }

	public String getTxLetraAno() {
		return this.txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
        Object oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

	public String getCdTipoOrdemProducao() {
		return this.cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        Object oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

	public Double getTempoOperacaoParada() {
		return this.tempoOperacaoParada;
	}

	public void setTempoOperacaoParada(Double tempoOperacaoParada) {
        Object oldValue = this.tempoOperacaoParada;
        this.tempoOperacaoParada = tempoOperacaoParada;
        changeSupport.firePropertyChange("tempoOperacaoParada", oldValue, tempoOperacaoParada);
    }

	public Double getNrMinTrabalhados() {
		return this.nrMinTrabalhados;
	}

	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
        Object oldValue = this.nrMinTrabalhados;
        this.nrMinTrabalhados = nrMinTrabalhados;
        changeSupport.firePropertyChange("nrMinTrabalhados", oldValue, nrMinTrabalhados);
    }

	public Integer getCdPessoa() {
		return this.cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
        Object oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }

	/**
	 * Read by getQtPrincipal and getQtGerencial with a plain && test, so the value must stay true
	 * or false: a null here would throw NullPointerException on unboxing in those getters.
	 */
	public Boolean getImprimiInformacoes() {
		return this.imprimiInformacoes;
	}

	public void setImprimiInformacoes(Boolean imprimiInformacoes) {
        Boolean oldValue = this.imprimiInformacoes;
        this.imprimiInformacoes = imprimiInformacoes;
        changeSupport.firePropertyChange("imprimiInformacoes", oldValue, imprimiInformacoes);
    }

	public Double getQtPeles() {
		return this.qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
        Object oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

	public Double getQtFator() {
		return this.qtFator;
	}

	public void setQtFator(Double qtFator) {
        Double oldValue = this.qtFator;
        this.qtFator = qtFator;
        changeSupport.firePropertyChange("qtFator", oldValue, qtFator);
    }

	public Integer getIdOpOperacional() {
		return this.idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
        Integer oldValue = this.idOpOperacional;
        this.idOpOperacional = idOpOperacional;
        changeSupport.firePropertyChange("idOpOperacional", oldValue, idOpOperacional);
    }

	@Override
	public Integer getIdMaquina() {
		return this.idMaquina;
	}

	public void setIdMaquina(Integer idMaquina) {
        Object oldValue = this.idMaquina;
        this.idMaquina = idMaquina;
        changeSupport.firePropertyChange("idMaquina", oldValue, idMaquina);
    }

	/**
	 * Quantidade principal - metros
	 */
	public Double getQtPrincipal() {
		// Both conditions must hold: printing switched on and no stop-event name. A row that
		// describes a stop gets no principal quantity.
		if (this.imprimiInformacoes && this.nmEventoParada == null){
			// Nulls reach multiplicar as 0 through getRealValue. For example, qtPeles 12.5 and
			// nrVezes 3 are passed with 4; a null nrVezes would pass 12.5 and 0 instead.
			return DecimalUtil.multiplicar(getRealValue(this.qtPeles), getRealValue(this.nrVezes), 4);
		}
		// null rather than 0, so report rows for stops or hidden information show nothing instead
		// of a zero quantity.
		return null;
	}

	/**
	 * Gives back the same Number when present, otherwise an Integer 0, so the multiplications
	 * never receive null.
	 */
	private Number getRealValue(Number nro){
		return nro == null ? 0 : nro;
	}

	/**
	 * Quantidade gerencial - peles
	 */
	public Double getQtGerencial() {
		// Same gate as getQtPrincipal, but it returns the stored value, which is still null when
		// neither setQtGerencial nor calculaQtGerencial has run.
		if (this.imprimiInformacoes && this.nmEventoParada == null){
			return this.qtGerencial;
		}
		return null;
	}

	public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	@Override
	public Boolean getExisteBancoTempo() {
		return this.existeBancoTempo;
	}

	@Override
	public void setExisteBancoTempo(Boolean existeBancoTempo) {
        Object oldValue = this.existeBancoTempo;
        this.existeBancoTempo = existeBancoTempo;
        changeSupport.firePropertyChange("existeBancoTempo", oldValue, existeBancoTempo);
    }

    public Integer getNrSegTrabalhados() {
        // Null is reported as 0, so callers summing worked seconds need no null check.
        return this.nrSegTrabalhados == null ? 0 : this.nrSegTrabalhados;
    }

    public void setNrSegTrabalhados(Integer nrSegTrabalhados) {
        Object oldValue = this.nrSegTrabalhados;
        this.nrSegTrabalhados = nrSegTrabalhados;
        changeSupport.firePropertyChange("nrSegTrabalhados", oldValue, nrSegTrabalhados);
    }

    @Override
    public Integer getIdOperacao() {
        // Implements the interface getter; its setter below assigns without firing an event.
        return idOperacao;
    }

    public void setIdOperacao(Integer idOperacao) {
        // No property-change event here, so listeners are not told when the operation id changes.
        this.idOperacao = idOperacao;
    }

    @Override
    public Long getQtOperariosLongValue() {
        // Returns the same field as getQtOperarios, to satisfy the interface method.
        return qtOperarios;
    }

    public String getCdTurno() {
        return cdTurno;
    }

    public void setCdTurno(String cdTurno) {
        // Assigned without notifying listeners, unlike most setters in this class.
        this.cdTurno = cdTurno;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        // Assigned without notifying listeners, unlike most setters in this class.
        this.idUnidadeMedida = idUnidadeMedida;
    }


    /**
     * Quantidade de peles antes da conversao; enquanto nao houver conversao, assume a quantidade atual.
     */
    public Double getQtPelesSemConversao() {
        // Lazy fill: the first call copies the current qtPeles and keeps it. For example, with
        // qtPeles 10 the getter stores and returns 10; a later setQtPeles(20) leaves this at 10,
        // because the field is no longer null.
        if (qtPelesSemConversao == null){
            qtPelesSemConversao = qtPeles;
        }
        return qtPelesSemConversao;
    }

    /**
     * Guarda a quantidade atual como quantidade sem conversao e passa a usar a quantidade convertida.
     * @param qtPelesConvertida valor ja convertido
     */
    public void updateQtPelesConvertida(Double qtPelesConvertida) {
        // The current quantity is saved before it is overwritten. For example, qtPeles 10 and a
        // converted value of 8 leave qtPelesSemConversao 10 and qtPeles 8. A second call would
        // save 8 and lose the 10. Neither field fires an event.
        this.qtPelesSemConversao = qtPeles;
        this.qtPeles = qtPelesConvertida;
    }

    public void calculaQtGerencial(){
        // Combines qtPeles with qtFator first and then with nrVezes, each null read as 0 and each
        // call given 4. For example, qtPeles 8, qtFator 1.5 and nrVezes 2 give 12 from the inner
        // call and 24 from the outer one; a null qtFator gives 0.
        Double qtGerencial = DecimalUtil.multiplicar(DecimalUtil.multiplicar(getRealValue(qtPeles), getRealValue(qtFator), 4), getRealValue(nrVezes), 4);
        // Goes through the setter rather than assigning the field, so listeners are told about the
        // new value.
        setQtGerencial(qtGerencial);
    }
}//end ProdutividadeMaquinaAnaliticaView
