/*
 * Holds one company's financial-module settings as a JavaBean: text flags, day counts, page and
 * journal counters, closing dates, and references to financial events, system origins, accounting
 * suggestions, a bank operation type and a carrier. Each settings field has a getter and a setter.
 * Each setter keeps the prior value, assigns the new one, then hands both to one shared
 * PropertyChangeSupport so registered listeners learn of the change. Identity rests on cdEmpresa
 * alone, since equals, hashCode and toString read it and ignore every other field. No setter
 * checks or derives values, and only getDmLiquidaRetornoCobrancaEmLote substitutes a default for
 * null.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloOrigemConversaoAceite;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, so every non-transient field, changeSupport included, is written with
 * the object. Any non-null referenced object, such as an Empresa, EventoFinanceiro or
 * OrigemSistema, must itself be serializable for serialization to succeed.
 */
public class ParametroFinanceiro implements Serializable {
    /**
     * Like every other dm-prefixed String field here, this flag is kept as free text. Its setter
     * accepts any string, empty or null, so readers must compare the text themselves, and a value
     * in different case counts as a different setting.
     */
    private String dmVariacaoCambial; 
    private String dmFormaCalculoJuro; 
    private String dmTituloContrato; 
    private String dmGeraTituloImposto; 
	/**
	 * Boxed Double, null until set. A caller that unboxes it into a primitive double must test for
	 * null first or get a NullPointerException. No range is enforced, so a negative percentage is
	 * stored unchanged.
	 */
	private Double peCpmf; 
	/**
	 * Origin fields hold references, not copies. The setter stores the object it is given, so
	 * later changes made to that object show through this field without firing any event here.
	 */
	private OrigemSistema origemSistemaTesouraria; 
	private EventoFinanceiro eventoFinancVariacao; 
	private OrigemSistema origemSistemaCheque; 
	private OrigemSistema origemSistemaContrato; 
	/**
	 * Page and journal counters stay null until a setter assigns them, and nothing in this class
	 * increments them. A caller that advances one reads it, adds one and calls the setter; for
	 * example 41 becomes 42, and the event then carries old 41 and new 42.
	 */
	private Integer nrUltimaPagDiarioCheque; 
    private String dmExigeContabilizacao; 
    /**
     * Kept as a String although it names a number, so text such as leading zeros is preserved and
     * no arithmetic is done on it here.
     */
    private String nrParcelaUnicaPagar; 
    private String dmVinculaCcEmpresa; 
    private String nrTituloCheque; 
    private String txDiretorioArqRet;
    private OrigemSistema origemSistemaChEmitido; 
    private Integer nrUltimaPagDiarioCliente; 
    private String dmDataFinanceiroContrato; 
	/**
	 * Stored apart from nrDiasCobrarJuros. No member ties the two day counts together or checks
	 * that either one is non-negative.
	 */
	private Integer diasDispensarJuros; 
    /**
     * Audit stamp, paired with dataStamp. The class never fills either one itself, so each holds
     * only what a caller last set.
     */
    private String usuarioStamp; 
    private Integer nrDiasTitulosAVencer; 
	private Integer nrMaxPagDiarioForn; 
	private Integer nrUltimoDiarioForn; 
	private EventoFinanceiro eventoFinancIrrf; 
	private EventoFinanceiro eventoFinancInss; 
	private OrigemSistema origemSistemaReceber; 
	/**
	 * Sole key for equals, hashCode and toString. Because hashCode is computed from it, changing
	 * it while the object is in a HashSet or is a HashMap key leaves the entry filed under the old
	 * hash, where lookups no longer find it.
	 */
	private Integer cdEmpresa; 
	private String nrDiasCobrancaEscritural; 
	private OrigemSistema origemSistemaRefin;
	private Integer nrUltimaPagDiarioForn; 
	private Integer nrMaxPagDiarioCliente; 
	/**
	 * Joda LocalDate values are immutable, so a caller cannot alter a closing date it received
	 * from a getter. Moving a date takes a setter call, which fires the change event.
	 */
	private LocalDate dtEncerraContrato; 
	/**
	 * Held apart from cdEmpresa. Setting empresa does not update cdEmpresa, or the reverse, so the
	 * two can disagree, and only cdEmpresa counts for equality.
	 */
	private Empresa empresa; 
	private EventoFinanceiro eventoFinancPrevidencia; 
	private OrigemSistema origemSistemaCobrEscr; 
	private EventoFinanceiro eventoFinancBaixaReceb; 
	private Double vlMinimoTed; 
	/**
	 * A mutable java.util.Date. The getter returns the stored instance itself, so a caller that
	 * calls setTime on it changes this object and no property change event is fired.
	 */
	private Date dataStamp; 
	private LocalDate dtEncerraContasReceber; 
	private EventoFinanceiro eventoFinancComissaoI; 
	private OrigemSistema origemSistemaVariacao; 
	private Integer nrDiasCobrarJuros; 
    private String dmTipoParcelaReceber; 
    private String nrParcelaUnicaReceber; 
	private EventoFinanceiro eventoFinancComissaoB; 
	private OrigemSistema origemSistemaPagar; 
	private LocalDate dtEncerraCobrancaEscritural; 
	private EventoFinanceiro eventoFinancComisPagar; 
	private Integer nrUltimoDiarioCheque; 
	private OrigemSistema origemSistemaVendor; 
	private TipoOperacaoBanco tipoOperacaoBanco; 
	private LocalDate dtEncerraTesouraria; 
	private Integer nrUltimaPagRegistroDupl; 
	private Integer nrDiasFluxo; 
    private String dmTipoParcelaPagar; 
	private Integer nrUltimoDiarioCliente; 
	private EventoFinanceiro eventoFinancFunrural; 
    private String cdClienteSci; 
    private OrigemSistema origemSistemaFluxo; 
    private LocalDate dtEncerraFluxoCaixa; 
	private EventoFinanceiro eventoFinancSestSenat; 
	private Portador portador; 
	private LocalDate dtEncerraContasPagar; 
    private String dmAceiteAutomatico; 
    private String dmLimiteTituloCheque; 
    private String dmComissaoPorDia; 
    private String dmPagamentoSabadoDomingo; 
    private String dmVinculaTituloNotaLiberada; 
	private String dmProjecaoComissao; 
	/**
	 * SimNao settings start as null. Except for dmLiquidaRetornoCobrancaEmLote, their getters
	 * return null while unset, so a caller comparing against a SimNao constant must not assume a
	 * default.
	 */
	private SimNao dmControlaFeriasCliente; 
	private SimNao dmControlaCadastroFluxoPorTipo; 
	private SimNao dmGeraFluxoComissao; 
	private SimNao dmGeraTituloComissao; 
	private String txPrefixoProjComissao; 
	private Integer nrDiasAnterioresMoeda; 
	private Integer nrDiasProjetarMoeda; 
	private EventoFinanceiro eventoFinanceiroPagar; 
	private EventoFinanceiro eventoFinanceiroReceber;
	private SimNao dmControlaFluxoCreditoDebito;
	private LocalDate dtVariacaoCambialReceber;
	private LocalDate dtVariacaoCambialPagar;
	private SimNao dmVariCambValoFlux;
	private SimNao dmExigeSugContParaMovBanc;
	private SimNao dmMovimentoBancarioExigeEventoFinanceiro;
	private SimNao dmMovimentoBancarioExigeContaFluxo;
	private SimNao dmLiquidaRetornoCobrancaEmLote;
	/**
	 * The payables and receivables accounting suggestions are separate references, each set and
	 * announced on its own.
	 */
	private SugestaoContabil sugestaoContabilPagar;
	private SugestaoContabil sugestaoContabilReceber;
	private SimNao inverteDebitoCredito;
	private SimNao gerarFluxoCaixaAoAprovarComissao;
	/**
	 * Enum-typed setting that starts as null. Its getter supplies no default.
	 */
	private SituacaoTituloOrigemConversaoAceite situacaoTituloOrigemConversaoAceite;
	
	
	/**
	 * Shared by every setter and by the listener methods, with this object as the event source. It
	 * is not transient, so it is serialized with the object; PropertyChangeSupport writes only
	 * those listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * Registers a listener for all properties, so each later setter call that changes a value
	 * reaches it. PropertyChangeSupport ignores a null listener, and a listener added twice is
	 * notified twice per event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes one registration of the listener, so a listener added twice is still notified once
	 * afterwards. Removing null, or a listener that was never added, does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * Every setting starts as null, and only changeSupport is initialised. No defaults are applied
	 * and no events fire during construction.
	 */
	public ParametroFinanceiro() {
    }

	/** 
	 * Parametro Financeiro evento financeiro a pagar
	 */
	
	public EventoFinanceiro getEventoFinanceiroPagar() {
		return eventoFinanceiroPagar;
	}
	
	/**
	 * Setters follow three steps: keep the previous value, assign the new one, then fire. The
	 * order matters. Reading oldValue after the assignment would pass identical old and new
	 * values, and PropertyChangeSupport suppresses an event whose old and new values are equal and
	 * non-null.
	 */
	public void setEventoFinanceiroPagar(EventoFinanceiro eventoFinanceiroPagar) {
	    EventoFinanceiro oldValue = this.eventoFinanceiroPagar;
		this.eventoFinanceiroPagar = eventoFinanceiroPagar;
        // An event goes out only when the values differ. Setting the same instance again fires
        // nothing, while setting null over null still fires, because only equal non-null pairs are
        // skipped.
        changeSupport.firePropertyChange("eventoFinanceiroPagar", oldValue, eventoFinanceiroPagar);
	}

	
	/** 
	 * Parametro Financeiro evento financeiro a receber
	 */
	
	public EventoFinanceiro getEventoFinanceiroReceber() {
		return eventoFinanceiroReceber;
	}
	
	/**
	 * Independent of the payables event. No member checks that the two events differ or that
	 * either one is set.
	 */
	public void setEventoFinanceiroReceber(EventoFinanceiro eventoFinanceiroReceber) {
	    EventoFinanceiro oldValue = this.eventoFinanceiroReceber;
		this.eventoFinanceiroReceber = eventoFinanceiroReceber;
        changeSupport.firePropertyChange("eventoFinanceiroReceber", oldValue, eventoFinanceiroReceber);
	}

	
    /** 
     * Parametro Financeiro exigir contabilizacao para operações bancarias
     */
    
    public SimNao getDmExigeSugContParaMovBanc() {
        return dmExigeSugContParaMovBanc;
    }

    /**
     * The event is built from this.dmExigeSugContParaMovBanc after the assignment, which is the
     * same reference as the parameter, so listeners receive exactly what the caller passed, null
     * included.
     */
    public void setDmExigeSugContParaMovBanc(SimNao dmExigeSugContParaMovBanc) {
        SimNao oldValue = this.dmExigeSugContParaMovBanc;
        this.dmExigeSugContParaMovBanc = dmExigeSugContParaMovBanc;
        changeSupport.firePropertyChange("dmExigeSugContParaMovBanc", oldValue, 
            this.dmExigeSugContParaMovBanc);
    }

	
	/** 
	 * Parametro Financeiro Contab Pagar
	 */
	
	
	
	public SugestaoContabil getSugestaoContabilPagar() {
		return sugestaoContabilPagar;
	}

    /**
     * Replacing the payables suggestion fires only sugestaoContabilPagar. The receivables
     * suggestion keeps its own value and its own event name.
     */
    public void setSugestaoContabilPagar(SugestaoContabil sugestaoContabilPagar) {
        SugestaoContabil oldValue = this.sugestaoContabilPagar;
        this.sugestaoContabilPagar = sugestaoContabilPagar;
        changeSupport.firePropertyChange("sugestaoContabilPagar", oldValue, 
            this.sugestaoContabilPagar);
    }

    public SugestaoContabil getSugestaoContabilReceber() {
        return sugestaoContabilReceber;
    }

    public void setSugestaoContabilReceber(SugestaoContabil sugestaoContabilReceber) {
        SugestaoContabil oldValue = this.sugestaoContabilReceber;
        this.sugestaoContabilReceber = sugestaoContabilReceber;
        changeSupport.firePropertyChange("sugestaoContabilReceber", oldValue, 
            this.sugestaoContabilReceber);
    }

	/** 
	 * Parametro Financeiro variação cambial
	 */
	
	public String getDmVariacaoCambial() {
        return this.dmVariacaoCambial;
    }

    /**
     * The text is stored as given. Going from null to any string fires an event, but going between
     * two equal strings fires nothing, because String.equals decides, not reference identity.
     */
    public void setDmVariacaoCambial(String dmVariacaoCambial) {
        String oldValue = this.dmVariacaoCambial;
        this.dmVariacaoCambial = dmVariacaoCambial;
        changeSupport.firePropertyChange("dmVariacaoCambial", oldValue, this.dmVariacaoCambial);
    }

	/** 
	 * Parametro Financeiro C/- calculo de juros
	 */
	
	public String getDmFormaCalculoJuro() {
        return this.dmFormaCalculoJuro;
    }

    /**
     * No format is imposed on the calculation mode. The stored text is whatever the caller
     * supplied, and readers decide how to interpret it.
     */
    public void setDmFormaCalculoJuro(String dmFormaCalculoJuro) {
        String oldValue = this.dmFormaCalculoJuro;
        this.dmFormaCalculoJuro = dmFormaCalculoJuro;
        changeSupport.firePropertyChange("dmFormaCalculoJuro", oldValue, this.dmFormaCalculoJuro);
    }

	/** 
	 * Parametro Financeiro C/- geração de títulos conforme contrato
	 */
	
	public String getDmTituloContrato() {
        return this.dmTituloContrato;
    }

    public void setDmTituloContrato(String dmTituloContrato) {
        String oldValue = this.dmTituloContrato;
        this.dmTituloContrato = dmTituloContrato;
        changeSupport.firePropertyChange("dmTituloContrato", oldValue, this.dmTituloContrato);
    }

	/** 
	 * Parametro Financeiro C/- Geração de títulos de imposto
	 */
	
	public String getDmGeraTituloImposto() {
        return this.dmGeraTituloImposto;
    }

    /**
     * Any string, or null, is accepted. A null new value over a non-null old value still fires, so
     * listeners must handle a null newValue.
     */
    public void setDmGeraTituloImposto(String dmGeraTituloImposto) {
        String oldValue = this.dmGeraTituloImposto;
        this.dmGeraTituloImposto = dmGeraTituloImposto;
        changeSupport.firePropertyChange("dmGeraTituloImposto", oldValue, this.dmGeraTituloImposto);
    }

	/** 
	 * Parametro Financeiro C/CPMF(%)
	 */
	
	public Double getPeCpmf() {
        return this.peCpmf;
    }

    /**
     * Example: going from 0.38 to 0.38 fires nothing, since Double.equals finds the two equal,
     * while going from null to 0.38 fires with old null and new 0.38. No check rejects negative or
     * very large rates.
     */
    public void setPeCpmf(Double peCpmf) {
        Double oldValue = this.peCpmf;
        this.peCpmf = peCpmf;
        changeSupport.firePropertyChange("peCpmf", oldValue, this.peCpmf);
    }

	/** 
	 * Parametro Financeiro origem tesouraria
	 */
    	
	public OrigemSistema getOrigemSistemaTesouraria() {
		return origemSistemaTesouraria;
	}
	
	/**
	 * Changes only the treasury origin. The cheque, contract, payables, receivables and other
	 * origin fields keep their values.
	 */
	public void setOrigemSistemaTesouraria(OrigemSistema origemSistemaTesouraria) {
	    OrigemSistema oldValue = this.origemSistemaTesouraria;
		this.origemSistemaTesouraria = origemSistemaTesouraria;
        changeSupport.firePropertyChange("origemSistemaTesouraria", oldValue, this.origemSistemaTesouraria);
	}

	/** 
	 * Parametro Financeiro Evento de Variação cambial
	 */
	
	public EventoFinanceiro getEventoFinancVariacao() {
		return eventoFinancVariacao;
	}
	
	public void setEventoFinancVariacao(EventoFinanceiro eventoFinancVariacao) {
	    EventoFinanceiro oldValue = this.eventoFinancVariacao;
		this.eventoFinancVariacao = eventoFinancVariacao;
        changeSupport.firePropertyChange("eventoFinancVariacao", oldValue, this.eventoFinancVariacao);
	}

	/** 
	 * Parametro Financeiro origem Cheque
	 */
	
	public OrigemSistema getOrigemSistemaCheque() {
		return origemSistemaCheque;
	}
	
	public void setOrigemSistemaCheque(OrigemSistema origemSistemaCheque) {
	    OrigemSistema oldValue = this.origemSistemaCheque;
		this.origemSistemaCheque = origemSistemaCheque;
        changeSupport.firePropertyChange("origemSistemaCheque", oldValue, this.origemSistemaCheque);
	}

	/** 
	 * Parametro Financeiro origem Contrato
	 */
	
	public OrigemSistema getOrigemSistemaContrato() {
		return origemSistemaContrato;
	}
	
	public void setOrigemSistemaContrato(OrigemSistema origemSistemaContrato) {
	    OrigemSistema oldValue = this.origemSistemaContrato;
		this.origemSistemaContrato = origemSistemaContrato;
        changeSupport.firePropertyChange("origemSistemaContrato", oldValue, this.origemSistemaContrato);
	}

	/** 
	 * Parametro Financeiro Nr última página diário cheques
	 */
	
	public Integer getNrUltimaPagDiarioCheque() {
        return this.nrUltimaPagDiarioCheque;
    }

    public void setNrUltimaPagDiarioCheque(Integer nrUltimaPagDiarioCheques) {
        Integer oldValue = this.nrUltimaPagDiarioCheque;
        this.nrUltimaPagDiarioCheque = nrUltimaPagDiarioCheques;
        changeSupport.firePropertyChange("nrUltimaPagDiarioCheques", oldValue, this.nrUltimaPagDiarioCheque);
    }

	/** 
	 * Parametro Financeiro exigir contabilização títulos de fornecedores
	 */
	
	public String getDmExigeContabilizacao() {
        return this.dmExigeContabilizacao;
    }

    /**
     * Because this flag is a String and not a SimNao, callers compare text. A value that differs
     * only in case is treated as a different setting.
     */
    public void setDmExigeContabilizacao(String dmExigeContabilizacao) {
        String oldValue = this.dmExigeContabilizacao;
        this.dmExigeContabilizacao = dmExigeContabilizacao;
        changeSupport.firePropertyChange("dmExigeContabilizacao", oldValue, this.dmExigeContabilizacao);
    }

	/** 
	 * Parametro Financeiro c/nºde parcela única para pagar
	 */
	
	public String getNrParcelaUnicaPagar() {
        return this.nrParcelaUnicaPagar;
    }

    public void setNrParcelaUnicaPagar(String nrParcelaUnicaPagar) {
        String oldValue = this.nrParcelaUnicaPagar;
        this.nrParcelaUnicaPagar = nrParcelaUnicaPagar;
        changeSupport.firePropertyChange("nrParcelaUnicaPagar", oldValue, this.nrParcelaUnicaPagar);
    }

	/** 
	 * Parametro Financeiro C/- vincular conta corrente empresa
	 */
	
	public String getDmVinculaCcEmpresa() {
        return this.dmVinculaCcEmpresa;
    }

    public void setDmVinculaCcEmpresa(String dmVinculaCcEmpresa) {
        String oldValue = this.dmVinculaCcEmpresa;
        this.dmVinculaCcEmpresa = dmVinculaCcEmpresa;
        changeSupport.firePropertyChange("dmVinculaCcEmpresa", oldValue, this.dmVinculaCcEmpresa);
    }

	/** 
	 * Parametro Financeiro c/nr titulo cheque
	 */
	
	public String getNrTituloCheque() {
        return this.nrTituloCheque;
    }

    public void setNrTituloCheque(String nrTituloCheque) {
        String oldValue = this.nrTituloCheque;
        this.nrTituloCheque = nrTituloCheque;
        changeSupport.firePropertyChange("nrTituloCheque", oldValue, this.nrTituloCheque);
    }

	/** 
	 * Parametro Financeiro origem Cheque emitidos
	 */
	
	public OrigemSistema getOrigemSistemaChEmitido() {
		return origemSistemaChEmitido;
	}
	
	public void setOrigemSistemaChEmitido(OrigemSistema origemSistemaChEmitido) {
	    OrigemSistema oldValue = this.origemSistemaChEmitido;
		this.origemSistemaChEmitido = origemSistemaChEmitido;
        changeSupport.firePropertyChange("origemSistemaChEmitido", oldValue, this.origemSistemaChEmitido);
	}

	/** 
	 * Parametro Financeiro Nro Ultima pag diário Cliente
	 */
	
	public Integer getNrUltimaPagDiarioCliente() {
        return this.nrUltimaPagDiarioCliente;
    }

    /**
     * Setting an equal Integer again, such as 12 over 12, fires nothing, because Integer.equals
     * compares values rather than boxes.
     */
    public void setNrUltimaPagDiarioCliente(Integer nrUltimaPagDiarioCliente) {
        Integer oldValue = this.nrUltimaPagDiarioCliente;
        this.nrUltimaPagDiarioCliente = nrUltimaPagDiarioCliente;
        changeSupport.firePropertyChange("nrUltimaPagDiarioCliente", oldValue, this.nrUltimaPagDiarioCliente);
    }

	/** 
	 * Parametro Financeiro C/- data influi c/- data financeiro nos contratos
	 */
	
	public String getDmDataFinanceiroContrato() {
        return this.dmDataFinanceiroContrato;
    }

    public void setDmDataFinanceiroContrato(String dmDataFinanceiroContrato) {
        String oldValue = this.dmDataFinanceiroContrato;
        this.dmDataFinanceiroContrato = dmDataFinanceiroContrato;
        changeSupport.firePropertyChange("dmDataFinanceiroContrato", oldValue, this.dmDataFinanceiroContrato);
    }

	/** 
	 * Parametro Financeiro Dias dispensar juros
	 */
	
	public Integer getDiasDispensarJuros() {
		return diasDispensarJuros;
	}
	
	/**
	 * Accepts null to clear the count. The clearing fires an event whose new value is null, and a
	 * later reader that unboxes the count must check for null first.
	 */
	public void setDiasDispensarJuros(Integer diasDispensarJuros) {
	    Integer oldValue = this.diasDispensarJuros;
		this.diasDispensarJuros = diasDispensarJuros;
        changeSupport.firePropertyChange("diasDispensarJuros", oldValue, this.diasDispensarJuros);
	}

	/** 
	 * Parametro Financeiro usuario stamp
	 */
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * Not set by the class itself. Whatever code updates the record supplies the user text.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
	    String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/** 
	 * Parametro Financeiro dias títulos a vencer
	 */
	
	public Integer getNrDiasTitulosAVencer() {
        return this.nrDiasTitulosAVencer;
    }

    /**
     * No bound is enforced. Zero or negative day counts are stored and reported to listeners like
     * any other value.
     */
    public void setNrDiasTitulosAVencer(Integer nrDiasTitulosAVencer) {
        Integer oldValue = this.nrDiasTitulosAVencer;
        this.nrDiasTitulosAVencer = nrDiasTitulosAVencer;
        changeSupport.firePropertyChange("nrDiasTitulosAVencer", oldValue, this.nrDiasTitulosAVencer);
    }

	/** 
	 * Parametro Financeiro Nr máximo de páginas diário fornecedores
	 */
	
	public Integer getNrMaxPagDiarioForn() {
        return this.nrMaxPagDiarioForn;
    }

    /**
     * The maximum and the last-page counters are separate fields. Nothing here compares
     * nrUltimaPagDiarioForn with this maximum or stops it from going past it.
     */
    public void setNrMaxPagDiarioForn(Integer nrMaxPagDiarioForn) {
        Integer oldValue = this.nrMaxPagDiarioForn;
        this.nrMaxPagDiarioForn = nrMaxPagDiarioForn;
        changeSupport.firePropertyChange("nrMaxPagDiarioForn", oldValue, this.nrMaxPagDiarioForn);
    }

	/** 
	 * Parametro Financeiro Nr último diário fornecedor
	 */
	
	public Integer getNrUltimoDiarioForn() {
        return this.nrUltimoDiarioForn;
    }

    public void setNrUltimoDiarioForn(Integer nrUltimoDiarioForn) {
        Integer oldValue = this.nrUltimoDiarioForn;
        this.nrUltimoDiarioForn = nrUltimoDiarioForn;
        changeSupport.firePropertyChange("nrUltimoDiarioForn", oldValue, this.nrUltimoDiarioForn);
    }

	/** 
	 * Parametro Financeiro Evento IRRF
	 */
	
	public EventoFinanceiro getEventoFinancIrrf() {
		return eventoFinancIrrf;
	}
	
	public void setEventoFinancIrrf(EventoFinanceiro eventoFinancIrrf) {
	    EventoFinanceiro oldValue = this.eventoFinancIrrf;
		this.eventoFinancIrrf = eventoFinancIrrf;
        changeSupport.firePropertyChange("eventoFinancIrrf", oldValue, this.eventoFinancIrrf);
	}

	/** 
	 * Parametro Financeiro Evento INSS
	 */
	
	public EventoFinanceiro getEventoFinancInss() {
		return eventoFinancInss;
	}
	
	public void setEventoFinancInss(EventoFinanceiro eventoFinancInss) {
	    EventoFinanceiro oldValue = this.eventoFinancInss;
		this.eventoFinancInss = eventoFinancInss;
        changeSupport.firePropertyChange("eventoFinancInss", oldValue, this.eventoFinancInss);
	}

	/** 
	 * Parametro Financeiro origem Contas a receber
	 */
	
	public OrigemSistema getOrigemSistemaReceber() {
		return origemSistemaReceber;
	}
	
	public void setOrigemSistemaReceber(OrigemSistema origemSistemaReceber) {
	    OrigemSistema oldValue = this.origemSistemaReceber;
		this.origemSistemaReceber = origemSistemaReceber;
        changeSupport.firePropertyChange("origemSistemaReceber", oldValue, this.origemSistemaReceber);
	}

	/** 
	 * Parametro Financeiro Cd.Empresa
	 */
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	/**
	 * Changing the key fires cdEmpresa and also changes what equals, hashCode and toString return.
	 * For example, going from 1 to 2 makes this object unequal to another that still holds 1.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
	    Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
	}

	/** 
	 * Parametro Financeiro nr Dias Cobranca Escritural
	 */
	
	public String getNrDiasCobrancaEscritural() {
        return this.nrDiasCobrancaEscritural;
    }

    /**
     * This day count is a String, not an Integer. Values are kept as text and no numeric parsing
     * happens here.
     */
    public void setNrDiasCobrancaEscritural(String nrDiasCobrancaEscritural) {
        String oldValue = this.nrDiasCobrancaEscritural;
        this.nrDiasCobrancaEscritural = nrDiasCobrancaEscritural;
        changeSupport.firePropertyChange("nrDiasCobrancaEscritural", oldValue, this.nrDiasCobrancaEscritural);
    }

	/** 
	 * Parametro Financeiro origem Refinanciamento
	 */
	
	public OrigemSistema getOrigemSistemaRefin() {
		return origemSistemaRefin;
	}
	
	public void setOrigemSistemaRefin(OrigemSistema origemSistemaRefin) {
	    OrigemSistema oldValue = this.origemSistemaRefin;
		this.origemSistemaRefin = origemSistemaRefin;
        changeSupport.firePropertyChange("origemSistemaRefin", oldValue, this.origemSistemaRefin);
	}

	/** 
	 * Parametro Financeiro Nr última página diário fornecedor
	 */
	
	public Integer getNrUltimaPagDiarioForn() {
		return nrUltimaPagDiarioForn;
	}
	
	public void setNrUltimaPagDiarioForn(Integer nrUltimaPagDiarioForn) {
	    Integer oldValue = this.nrUltimaPagDiarioForn;
		this.nrUltimaPagDiarioForn = nrUltimaPagDiarioForn;
        changeSupport.firePropertyChange("nrUltimaPagDiarioForn", oldValue, this.nrUltimaPagDiarioForn);
	}

	/** 
	 * Parametro Financeiro Nr máximo de páginas diário clientes
	 */
	
	public Integer getNrMaxPagDiarioCliente() {
        return this.nrMaxPagDiarioCliente;
    }

    public void setNrMaxPagDiarioCliente(Integer nrMaxPagDiarioCliente) {
        Integer oldValue = this.nrMaxPagDiarioCliente;
        this.nrMaxPagDiarioCliente = nrMaxPagDiarioCliente;
        changeSupport.firePropertyChange("nrMaxPagDiarioCliente", oldValue, this.nrMaxPagDiarioCliente);
    }

	/** 
	 * Parametro Financeiro data encerra contrato
	 */
	
	public LocalDate getDtEncerraContrato() {
		return dtEncerraContrato;
	}
	
	public void setDtEncerraContrato(LocalDate dtEncerraContrato) {
	    LocalDate oldValue = this.dtEncerraContrato;
		this.dtEncerraContrato = dtEncerraContrato;
        changeSupport.firePropertyChange("dtEncerraContrato", oldValue, this.dtEncerraContrato);
	}

	/** 
	 * Parametro Financeiro Empresa
	 */
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	/**
	 * Storing an Empresa leaves cdEmpresa untouched. Code that needs the two to match must call
	 * both setters.
	 */
	public void setEmpresa(Empresa empresa) {
	    Empresa oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	/** 
	 * Parametro Financeiro Evento Previdencia privada
	 */
	
	public EventoFinanceiro getEventoFinancPrevidencia() {
		return eventoFinancPrevidencia;
	}
	
	public void setEventoFinancPrevidencia(EventoFinanceiro eventoFinancPrevidencia) {
	    EventoFinanceiro oldValue = this.eventoFinancPrevidencia;
		this.eventoFinancPrevidencia = eventoFinancPrevidencia;
        changeSupport.firePropertyChange("eventoFinancPrevidencia", oldValue, this.eventoFinancPrevidencia);
	}

	/** 
	 * Parametro Financeiro origem Cobrança escritural
	 */
	
	public OrigemSistema getOrigemSistemaCobrEscr() {
		return origemSistemaCobrEscr;
	}
	
	public void setOrigemSistemaCobrEscr(OrigemSistema origemSistemaCobrEscr) {
	    OrigemSistema oldValue = this.origemSistemaCobrEscr;
		this.origemSistemaCobrEscr = origemSistemaCobrEscr;
        changeSupport.firePropertyChange("origemSistemaCobrEscr", oldValue, this.origemSistemaCobrEscr);
	}

	/** 
	 * Parametro Financeiro Evento de baixa Recebimento
	 */
	
	public EventoFinanceiro getEventoFinancBaixaReceb() {
		return eventoFinancBaixaReceb;
	}
	
	public void setEventoFinancBaixaReceb(EventoFinanceiro eventoFinancBaixaReceb) {
	    EventoFinanceiro oldValue = this.eventoFinancBaixaReceb;
		this.eventoFinancBaixaReceb = eventoFinancBaixaReceb;
        changeSupport.firePropertyChange("eventoFinancBaixaReceb", oldValue, this.eventoFinancBaixaReceb);
	}

	/** 
	 * Parametro Financeiro VL Minimo Ted
	 */
	
	public Double getVlMinimoTed() {
		return vlMinimoTed;
	}
	
	/**
	 * Minimum amount kept as a boxed Double. Null means unset, and no check rejects zero or
	 * negative amounts.
	 */
	public void setVlMinimoTed(Double vlMinimoTed) {
	    Double oldValue = this.vlMinimoTed;
		this.vlMinimoTed = vlMinimoTed;
        changeSupport.firePropertyChange("vlMinimoTed", oldValue, this.vlMinimoTed);
	}

	/** 
	 * Parametro Financeiro Data Stamp
	 */
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * Stores the caller's Date instance itself. A later change the caller makes to that instance
	 * alters this stamp with no event.
	 */
	public void setDataStamp(Date dataStamp) {
	    Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	/** 
	 * Parametro Financeiro Data encerramento contas a receber
	 */
	
	public LocalDate getDtEncerraContasReceber() {
		return dtEncerraContasReceber;
	}
	
	/**
	 * Each area has its own closing date. Setting this one does not move the payables, treasury,
	 * cash-flow, contract or escritural collection dates.
	 */
	public void setDtEncerraContasReceber(LocalDate dtEncerraContasReceber) {
	    LocalDate oldValue = this.dtEncerraContasReceber;
		this.dtEncerraContasReceber = dtEncerraContasReceber;
        changeSupport.firePropertyChange("dtEncerraContasReceber", oldValue, this.dtEncerraContasReceber);
	}

	/** 
	 * Parametro Financeiro Evento de Pagamento de Comissão Indústria p/- Vendedores
	 */
	
	public EventoFinanceiro getEventoFinancComissaoI() {
		return eventoFinancComissaoI;
	}
	
	public void setEventoFinancComissaoI(EventoFinanceiro eventoFinancComissaoI) {
	    EventoFinanceiro oldValue = this.eventoFinancComissaoI;
		this.eventoFinancComissaoI = eventoFinancComissaoI;
        changeSupport.firePropertyChange("eventoFinancComissaoI", oldValue, this.eventoFinancComissaoI);
	}

	/** 
	 * Parametro Financeiro origem Variação cambial
	 */
	
	public OrigemSistema getOrigemSistemaVariacao() {
		return origemSistemaVariacao;
	}
	
	public void setOrigemSistemaVariacao(OrigemSistema origemSistemaVariacao) {
	    OrigemSistema oldValue = this.origemSistemaVariacao;
		this.origemSistemaVariacao = origemSistemaVariacao;
        changeSupport.firePropertyChange("origemSistemaVariacao", oldValue, this.origemSistemaVariacao);
	}

	/** 
	 * Parametro Financeiro Nr de dias calculo de juros
	 */
	
	public Integer getNrDiasCobrarJuros() {
		return nrDiasCobrarJuros;
	}
	
	public void setNrDiasCobrarJuros(Integer nrDiasCobrarJuros) {
	    Integer oldValue = this.nrDiasCobrarJuros;
		this.nrDiasCobrarJuros = nrDiasCobrarJuros;
        changeSupport.firePropertyChange("nrDiasCobrarJuros", oldValue, this.nrDiasCobrarJuros);
	}

	/** 
	 * Parametro Financeiro tipo de parcelas em a receber
	 */
	
	public String getDmTipoParcelaReceber() {
        return this.dmTipoParcelaReceber;
    }

    public void setDmTipoParcelaReceber(String dmTipoParcelaReceber) {
        String oldValue = this.dmTipoParcelaReceber;
        this.dmTipoParcelaReceber = dmTipoParcelaReceber;
        changeSupport.firePropertyChange("dmTipoParcelaReceber", oldValue, this.dmTipoParcelaReceber);
    }

	/** 
	 * Parametro Financeiro C/- Nr Parcela Única para receber
	 */
	
	public String getNrParcelaUnicaReceber() {
        return this.nrParcelaUnicaReceber;
    }

    public void setNrParcelaUnicaReceber(String nrParcelaUnicaReceber) {
        String oldValue = this.nrParcelaUnicaReceber;
        this.nrParcelaUnicaReceber = nrParcelaUnicaReceber;
        changeSupport.firePropertyChange("nrParcelaUnicaReceber", oldValue, this.nrParcelaUnicaReceber);
    }

	/** 
	 * Parametro Financeiro Evento de pagamento de comissão indústria p/- brokers
	 */
	
	public EventoFinanceiro getEventoFinancComissaoB() {
		return eventoFinancComissaoB;
	}
	
	public void setEventoFinancComissaoB(EventoFinanceiro eventoFinancComissaoB) {
	    EventoFinanceiro oldValue = this.eventoFinancComissaoB;
		this.eventoFinancComissaoB = eventoFinancComissaoB;
        changeSupport.firePropertyChange("eventoFinancComissaoB", oldValue, this.eventoFinancComissaoB);
	}

	/** 
	 * Parametro Financeiro origem Contas a pagar
	 */
	
	public OrigemSistema getOrigemSistemaPagar() {
		return origemSistemaPagar;
	}
	
	/**
	 * Like every origin setter, this only replaces the reference. Nothing is looked up or checked
	 * against the other origin fields.
	 */
	public void setOrigemSistemaPagar(OrigemSistema origemSistemaPagar) {
	    OrigemSistema oldValue = this.origemSistemaPagar;
		this.origemSistemaPagar = origemSistemaPagar;
        changeSupport.firePropertyChange("origemSistemaPagar", oldValue, this.origemSistemaPagar);
	}

	/** 
	 * Parametro Financeiro data encerra cobrança escritural
	 */
	
	public LocalDate getDtEncerraCobrancaEscritural() {
		return dtEncerraCobrancaEscritural;
	}
	
	public void setDtEncerraCobrancaEscritural(LocalDate dtEncerraCobrancaEscritural) {
	    LocalDate oldValue = this.dtEncerraCobrancaEscritural;
		this.dtEncerraCobrancaEscritural = dtEncerraCobrancaEscritural;
        changeSupport.firePropertyChange("dtEncerraCobrancaEscritural", oldValue, this.dtEncerraCobrancaEscritural);
	}

	/** 
	 * Parametro Financeiro Evento de Comissões a pagar
	 */
	
	public EventoFinanceiro getEventoFinancComisPagar() {
		return eventoFinancComisPagar;
	}
	
	public void setEventoFinancComisPagar(EventoFinanceiro eventoFinancComisPagar) {
	    EventoFinanceiro oldValue = this.eventoFinancComisPagar;
		this.eventoFinancComisPagar = eventoFinancComisPagar;
        changeSupport.firePropertyChange("eventoFinancComisPagar", oldValue, this.eventoFinancComisPagar);
	}

	/** 
	 * Parametro Financeiro Nr último diário de cheques
	 */
	
	public Integer getNrUltimoDiarioCheque() {
        return this.nrUltimoDiarioCheque;
    }

    public void setNrUltimoDiarioCheque(Integer nrUltimoDiarioCheques) {
        Integer oldValue = this.nrUltimoDiarioCheque;
        this.nrUltimoDiarioCheque = nrUltimoDiarioCheques;
        changeSupport.firePropertyChange("nrUltimoDiarioCheques", oldValue, this.nrUltimoDiarioCheque);
    }

	/** 
	 * Parametro Financeiro origem Vendor
	 */
	
	public OrigemSistema getOrigemSistemaVendor() {
		return origemSistemaVendor;
	}
	
	public void setOrigemSistemaVendor(OrigemSistema origemSistemaVendor) {
	    OrigemSistema oldValue = this.origemSistemaVendor;
		this.origemSistemaVendor = origemSistemaVendor;
        changeSupport.firePropertyChange("origemSistemaVendor", oldValue, this.origemSistemaVendor);
	}

	/** 
	 * Parametro Financeiro tipo de operacao bancaria
	 */
	
	public TipoOperacaoBanco getTipoOperacaoBanco() {
		return tipoOperacaoBanco;
	}
	
	/**
	 * Stores the bank operation type reference as given. Its contents are not read anywhere in
	 * this class.
	 */
	public void setTipoOperacaoBanco(TipoOperacaoBanco tipoOperacaoBanco) {
	    TipoOperacaoBanco oldValue = this.tipoOperacaoBanco;
		this.tipoOperacaoBanco = tipoOperacaoBanco;
        changeSupport.firePropertyChange("tipoOperacaoBanco", oldValue, this.tipoOperacaoBanco);
	}

	/** 
	 * Parametro Financeiro data encerramento tesouraria
	 */
	
	public LocalDate getDtEncerraTesouraria() {
		return dtEncerraTesouraria;
	}
	
	public void setDtEncerraTesouraria(LocalDate dtEncerraTesouraria) {
	    LocalDate oldValue = this.dtEncerraTesouraria;
		this.dtEncerraTesouraria = dtEncerraTesouraria;
        changeSupport.firePropertyChange("dtEncerraTesouraria", oldValue, this.dtEncerraTesouraria);
	}

	/** 
	 * Parametro Financeiro Nr da ultima pagina registro de duplicata
	 */
	
	public Integer getNrUltimaPagRegistroDupl() {
		return nrUltimaPagRegistroDupl;
	}
	
	public void setNrUltimaPagRegistroDupl(Integer nrUltimaPagRegistroDupl) {
	    Integer oldValue = this.nrUltimaPagRegistroDupl;
		this.nrUltimaPagRegistroDupl = nrUltimaPagRegistroDupl;
        changeSupport.firePropertyChange("nrUltimaPagRegistroDupl", oldValue, this.nrUltimaPagRegistroDupl);
	}

	/** 
	 * Parametro Financeiro Nr de dias fluxo de caixa
	 */
	
	public Integer getNrDiasFluxo() {
		return nrDiasFluxo;
	}
	
	/**
	 * Any Integer is accepted, including zero, negative values and null.
	 */
	public void setNrDiasFluxo(Integer nrDiasFluxo) {
	    Integer oldValue = this.nrDiasFluxo;
		this.nrDiasFluxo = nrDiasFluxo;
        changeSupport.firePropertyChange("nrDiasFluxo", oldValue, this.nrDiasFluxo);
	}

	/** 
	 * Parametro Financeiro tipo de parcelas em a pagar
	 */
	
	public String getDmTipoParcelaPagar() {
        return this.dmTipoParcelaPagar;
    }

    public void setDmTipoParcelaPagar(String dmTipoParcelaPagar) {
        String oldValue = this.dmTipoParcelaPagar;
        this.dmTipoParcelaPagar = dmTipoParcelaPagar;
        changeSupport.firePropertyChange("dmTipoParcelaPagar", oldValue, this.dmTipoParcelaPagar);
    }

	/** 
	 * Parametro Financeiro Ultimo diario clientes
	 */
	
	public Integer getNrUltimoDiarioCliente() {
		return nrUltimoDiarioCliente;
	}
	
	public void setNrUltimoDiarioCliente(Integer nrUltimoDiarioCliente) {
	    Integer oldValue = this.nrUltimoDiarioCliente;
		this.nrUltimoDiarioCliente = nrUltimoDiarioCliente;
        changeSupport.firePropertyChange("nrUltimoDiarioCliente", oldValue, this.nrUltimoDiarioCliente);
	}

	/** 
	 * Parametro Financeiro Evento Funrural
	 */
	
	public EventoFinanceiro getEventoFinancFunrural() {
		return eventoFinancFunrural;
	}
	
	public void setEventoFinancFunrural(EventoFinanceiro eventoFinancFunrural) {
	    EventoFinanceiro oldValue = this.eventoFinancFunrural;
		this.eventoFinancFunrural = eventoFinancFunrural;
        changeSupport.firePropertyChange("eventoFinancFunrural", oldValue, this.eventoFinancFunrural);
	}

	/** 
	 * Parametro Financeiro Cd.Cliente Sci
	 */
	
	public String getCdClienteSci() {
		return cdClienteSci;
	}
	
	public void setCdClienteSci(String cdClienteSci) {
	    String oldValue = this.cdClienteSci;
		this.cdClienteSci = cdClienteSci;
        changeSupport.firePropertyChange("cdClienteSci", oldValue, this.cdClienteSci);
	}

	/** 
	 * Parametro Financeiro origem fluxo caixa
	 */
	
	public OrigemSistema getOrigemSistemaFluxo() {
		return origemSistemaFluxo;
	}
	
	public void setOrigemSistemaFluxo(OrigemSistema origemSistemaFluxo) {
	    OrigemSistema oldValue = this.origemSistemaFluxo;
		this.origemSistemaFluxo = origemSistemaFluxo;
        changeSupport.firePropertyChange("origemSistemaFluxo", oldValue, this.origemSistemaFluxo);
	}

	/** 
	 * Parametro Financeiro data encerra fluxo caixa
	 */
	
	public LocalDate getDtEncerraFluxoCaixa() {
		return dtEncerraFluxoCaixa;
	}
	
	public void setDtEncerraFluxoCaixa(LocalDate dtEncerraFluxoCaixa) {
	    LocalDate oldValue = this.dtEncerraFluxoCaixa;
		this.dtEncerraFluxoCaixa = dtEncerraFluxoCaixa;
        changeSupport.firePropertyChange("dtEncerraFluxoCaixa", oldValue, this.dtEncerraFluxoCaixa);
	}

	/** 
	 * Parametro Financeiro Evento Sest/Senat
	 */
	
	public EventoFinanceiro getEventoFinancSestSenat() {
		return eventoFinancSestSenat;
	}
	
	public void setEventoFinancSestSenat(EventoFinanceiro eventoFinancSestSenat) {
	    EventoFinanceiro oldValue = this.eventoFinancSestSenat;
		this.eventoFinancSestSenat = eventoFinancSestSenat;
        changeSupport.firePropertyChange("eventoFinancSestSenat", oldValue, this.eventoFinancSestSenat);
	}

	/** 
	 * Parametro Financeiro Portador
	 */
	
	public Portador getPortador() {
		return portador;
	}
	
	/**
	 * Stores the Portador reference as given. None of its fields are read here.
	 */
	public void setPortador(Portador portador) {
	    Portador oldValue = this.portador;
		this.portador = portador;
        changeSupport.firePropertyChange("portador", oldValue, this.portador);
	}

	/** 
	 * Parametro Financeiro data encerra contas a pagar
	 */
	
	public LocalDate getDtEncerraContasPagar() {
		return dtEncerraContasPagar;
	}
	
	public void setDtEncerraContasPagar(LocalDate dtEncerraContasPagar) {
	    LocalDate oldValue = this.dtEncerraContasPagar;
		this.dtEncerraContasPagar = dtEncerraContasPagar;
        changeSupport.firePropertyChange("dtEncerraContasPagar", oldValue, this.dtEncerraContasPagar);
	}

	/** 
	 * Parametro Financeiro C/- Aceite automatico
	 */
	
	public String getDmAceiteAutomatico() {
        return this.dmAceiteAutomatico;
    }

    /**
     * Like the other text flags, this one may be null, and its getter returns that null unchanged.
     */
    public void setDmAceiteAutomatico(String dmAceiteAutomatico) {
        String oldValue = this.dmAceiteAutomatico;
        this.dmAceiteAutomatico = dmAceiteAutomatico;
        changeSupport.firePropertyChange("dmAceiteAutomatico", oldValue, this.dmAceiteAutomatico);
    }

	/** 
	 * Parametro Financeiro C/- limite para geração de títulos para cheques
	 */
	
	public String getDmLimiteTituloCheque() {
        return this.dmLimiteTituloCheque;
    }

    public void setDmLimiteTituloCheque(String dmLimiteTituloCheque) {
        String oldValue = this.dmLimiteTituloCheque;
        this.dmLimiteTituloCheque = dmLimiteTituloCheque;
        changeSupport.firePropertyChange("dmLimiteTituloCheque", oldValue, this.dmLimiteTituloCheque);
    }

	/** 
	 * Parametro Financeiro C/- Comissão de Vendas por dia
	 */
	
	public String getDmComissaoPorDia() {
        return this.dmComissaoPorDia;
    }

    public void setDmComissaoPorDia(String dmComissaoPorDia) {
        String oldValue = this.dmComissaoPorDia;
        this.dmComissaoPorDia = dmComissaoPorDia;
        changeSupport.firePropertyChange("dmComissaoPorDia", oldValue, this.dmComissaoPorDia);
    }

	/** 
	 * Parametro Financeiro C/- pagamento em sábado e domingo
	 */
	
	public String getDmPagamentoSabadoDomingo() {
        return this.dmPagamentoSabadoDomingo;
    }

    public void setDmPagamentoSabadoDomingo(String dmPagamentoSabadoDomingo) {
        String oldValue = this.dmPagamentoSabadoDomingo;
        this.dmPagamentoSabadoDomingo = dmPagamentoSabadoDomingo;
        changeSupport.firePropertyChange("dmPagamentoSabadoDomingo", oldValue, this.dmPagamentoSabadoDomingo);
    }

	/** 
	 * Parametro Financeiro C/- vincula Titulo Nota Liberada
	 */
	
	public String getDmVinculaTituloNotaLiberada() {
        return this.dmVinculaTituloNotaLiberada;
    }

    public void setDmVinculaTituloNotaLiberada(String dmVinculaTituloNotaLiberada) {
        String oldValue = this.dmVinculaTituloNotaLiberada;
        this.dmVinculaTituloNotaLiberada = dmVinculaTituloNotaLiberada;
        changeSupport.firePropertyChange("dmVinculaTituloNotaLiberada", oldValue, this.dmVinculaTituloNotaLiberada);
    }

	/** 
	 * Parametro Financeiro projeção de comissão
	 */
	
	public String getDmProjecaoComissao() {
		return dmProjecaoComissao;
	}
	
	/**
	 * Text setting, independent of the SimNao commission flags below. Setting one never changes
	 * the others.
	 */
	public void setDmProjecaoComissao(String dmProjecaoComissao) {
	    String oldValue = this.dmProjecaoComissao;
		this.dmProjecaoComissao = dmProjecaoComissao;
        changeSupport.firePropertyChange("dmProjecaoComissao", oldValue, this.dmProjecaoComissao);
	}
	
	public SimNao getDmControlaFeriasCliente(){
		return this.dmControlaFeriasCliente;
	}
	
	/**
	 * Stores any SimNao value or null. A stored null is returned as null by the getter, unlike the
	 * default given for dmLiquidaRetornoCobrancaEmLote.
	 */
	public void setDmControlaFeriasCliente(SimNao dmControlaFeriasCliente){
		SimNao oldValue = this.dmControlaFeriasCliente;
		this.dmControlaFeriasCliente = dmControlaFeriasCliente;
        changeSupport.firePropertyChange("dmControlaFeriasCliente", oldValue, this.dmControlaFeriasCliente);
	}
	
	/**
	 * This setter is declared before its getter. JavaBeans introspection pairs accessors by name
	 * and type, so the declaration order does not matter.
	 */
	public void setDmControlaCadastroFluxoPorTipo(SimNao dmControlaCadastroFluxoPorTipo){
		SimNao oldValue = this.dmControlaCadastroFluxoPorTipo;
		this.dmControlaCadastroFluxoPorTipo = dmControlaCadastroFluxoPorTipo;
        changeSupport.firePropertyChange("dmControlaCadastroFluxoPorTipo", 
        	oldValue, this.dmControlaCadastroFluxoPorTipo);
	}
	
	public SimNao getDmControlaCadastroFluxoPorTipo(){
		return this.dmControlaCadastroFluxoPorTipo;
	}

	/**
	 * Kept apart from dmGeraTituloComissao and gerarFluxoCaixaAoAprovarComissao. No member keeps
	 * these commission flags consistent with one another.
	 */
	public void setDmGeraFluxoComissao(SimNao dmGeraFluxoComissao) {
		SimNao oldValue = this.dmGeraFluxoComissao;
		this.dmGeraFluxoComissao = dmGeraFluxoComissao;
        changeSupport.firePropertyChange("dmGeraFluxoComissao", oldValue, this.dmGeraFluxoComissao);
	}
	
	public SimNao getDmGeraFluxoComissao() {
		return this.dmGeraFluxoComissao;
	}

	public void setDmGeraTituloComissao(SimNao dmGeraTituloComissao) {
		SimNao oldValue = this.dmGeraTituloComissao;
		this.dmGeraTituloComissao = dmGeraTituloComissao;
        changeSupport.firePropertyChange("dmGeraTituloComissao", oldValue, this.dmGeraTituloComissao);
	}
	
	public SimNao getDmGeraTituloComissao() {
		return this.dmGeraTituloComissao;
	}

	/** 
	 * Parametro Financeiro prefixo da projeção de comissão
	 */
	
	public String getTxPrefixoProjComissao() {
		return txPrefixoProjComissao;
	}
	
	/**
	 * Any prefix text, empty or null, is stored. Nothing here joins it to other values.
	 */
	public void setTxPrefixoProjComissao(String txPrefixoProjComissao) {
	    String oldValue = this.txPrefixoProjComissao;
		this.txPrefixoProjComissao = txPrefixoProjComissao;
        changeSupport.firePropertyChange("txPrefixoProjComissao", oldValue, this.txPrefixoProjComissao);
	}

	/** 
	 * Nr Dias Carregar Cotação Monetaria
	 */
	
	public Integer getNrDiasAnterioresMoeda() {
		return nrDiasAnterioresMoeda;
	}
	
	/**
	 * The past-day and projection-day counts for currency quotes are independent. Neither is
	 * checked against the other or against zero.
	 */
	public void setNrDiasAnterioresMoeda(Integer nrDiasAnterioresMoeda) {
	    Integer oldValue = this.nrDiasAnterioresMoeda;
		this.nrDiasAnterioresMoeda = nrDiasAnterioresMoeda;
        changeSupport.firePropertyChange("nrDiasAnterioresMoeda", oldValue, this.nrDiasAnterioresMoeda);
	}

	/** 
	 * Parametro Financeiro Nr dias projetar moeda
	 */
	
	public Integer getNrDiasProjetarMoeda() {
		return nrDiasProjetarMoeda;
	}
	
	public void setNrDiasProjetarMoeda(Integer nrDiasProjetarMoeda) {
	    Integer oldValue = this.nrDiasProjetarMoeda;
		this.nrDiasProjetarMoeda = nrDiasProjetarMoeda;
        changeSupport.firePropertyChange("nrDiasProjetarMoeda", oldValue, this.nrDiasProjetarMoeda);
	}

	/**
	 * Equality rests only on cdEmpresa. An object always equals itself; otherwise both keys must
	 * be non-null and equal. For example, two instances with cdEmpresa 5 are equal whatever their
	 * other settings, and two distinct instances with null keys are not equal.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof admits subclasses of ParametroFinanceiro, so from this side a subclass
		// instance with the same cdEmpresa compares equal.
		if (!(o instanceof ParametroFinanceiro)) {
			return false;
		}
	    final ParametroFinanceiro castedObj = (ParametroFinanceiro) o;
		// If either key is null, control falls through to false, so an instance without a key
		// equals only itself. Keys 5 and null give false; keys 5 and 5 give true.
		if (this.cdEmpresa != null && castedObj.cdEmpresa != null) {
			return this.cdEmpresa.equals(castedObj.cdEmpresa);
		}
		return false;
	}

	/**
	 * Shows only the key. For example, cdEmpresa 7 gives [ParametroFinanceiro: cdEmpresa: 7], and
	 * a null key prints as null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ParametroFinanceiro:");
		buffer.append(" cdEmpresa: ");
		buffer.append(cdEmpresa);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and cdEmpresa through BeanUtils.calculateHashcode. It reads the
	 * same key as equals and none of the other settings.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.cdEmpresa);
	}

	/** 
	 * Parametro Financeiro diretório do arquivo de retorno
	 */

	public String getTxDiretorioArqRet() {
		return txDiretorioArqRet;
	}

	/**
	 * A directory path stored as plain text. Nothing here checks that it exists or normalises it.
	 */
	public void setTxDiretorioArqRet(String txDiretorioArqRet) {
		String oldValue = this.txDiretorioArqRet;
		this.txDiretorioArqRet = txDiretorioArqRet;
        changeSupport.firePropertyChange("txDiretorioArqRet", oldValue, this.txDiretorioArqRet);
	}

	/**
	 * Stores any SimNao value or null and announces it under dmControlaFluxoCreditoDebito. Its
	 * getter returns the raw field without a default.
	 */
	public void setDmControlaFluxoCreditoDebito(SimNao dmControlaFluxoCreditoDebito) {
		SimNao oldValue = this.dmControlaFluxoCreditoDebito;
		this.dmControlaFluxoCreditoDebito = dmControlaFluxoCreditoDebito;
        changeSupport.firePropertyChange("dmControlaFluxoCreditoDebito", oldValue, this.dmControlaFluxoCreditoDebito);
	}

	public SimNao getDmControlaFluxoCreditoDebito() {
		return dmControlaFluxoCreditoDebito;
	}

	public LocalDate getDtVariacaoCambialReceber() {
		return dtVariacaoCambialReceber;
	}

	/**
	 * The receivables and payables currency-variation dates are separate LocalDate fields. Setting
	 * one leaves the other as it is.
	 */
	public void setDtVariacaoCambialReceber(LocalDate dtVariacaoCambialReceber) {
		LocalDate oldValue = this.dtVariacaoCambialReceber;
		this.dtVariacaoCambialReceber = dtVariacaoCambialReceber;
        changeSupport.firePropertyChange("dtVariacaoCambialReceber", oldValue, this.dtVariacaoCambialReceber);
	}

	public LocalDate getDtVariacaoCambialPagar() {
		return dtVariacaoCambialPagar;
	}

	public void setDtVariacaoCambialPagar(LocalDate dtVariacaoCambialPagar) {
		LocalDate oldValue = this.dtVariacaoCambialPagar;
		this.dtVariacaoCambialPagar = dtVariacaoCambialPagar;
        changeSupport.firePropertyChange("dtVariacaoCambialPagar", oldValue, this.dtVariacaoCambialPagar);
	}

	public SimNao getDmVariCambValoFlux() {
		return dmVariCambValoFlux;
	}

	/**
	 * Stored apart from dmVariacaoCambial, which is a text flag. Nothing here keeps the two
	 * consistent.
	 */
	public void setDmVariCambValoFlux(SimNao dmVariCambValoFlux) {
		SimNao oldValue = this.dmVariCambValoFlux;
		this.dmVariCambValoFlux = dmVariCambValoFlux;
        changeSupport.firePropertyChange("dmVariCambValoFlux", oldValue, this.dmVariCambValoFlux);
	}

	public SimNao getDmMovimentoBancarioExigeEventoFinanceiro() {
		return dmMovimentoBancarioExigeEventoFinanceiro;
	}

	/**
	 * Paired with dmMovimentoBancarioExigeContaFluxo and dmExigeSugContParaMovBanc. Each of the
	 * three is set and announced on its own, with no rule linking them.
	 */
	public void setDmMovimentoBancarioExigeEventoFinanceiro(
			SimNao dmMovimentoBancarioExigeEventoFinanceiro) {
		SimNao oldValue = this.dmMovimentoBancarioExigeEventoFinanceiro;
		this.dmMovimentoBancarioExigeEventoFinanceiro = dmMovimentoBancarioExigeEventoFinanceiro;
        changeSupport.firePropertyChange("dmMovimentoBancarioExigeEventoFinanceiro", oldValue, this.dmMovimentoBancarioExigeEventoFinanceiro);
	}

	public SimNao getDmMovimentoBancarioExigeContaFluxo() {
		return dmMovimentoBancarioExigeContaFluxo;
	}

	public void setDmMovimentoBancarioExigeContaFluxo(
			SimNao dmMovimentoBancarioExigeContaFluxo) {
		SimNao oldValue = this.dmMovimentoBancarioExigeContaFluxo;
		this.dmMovimentoBancarioExigeContaFluxo = dmMovimentoBancarioExigeContaFluxo;
        changeSupport.firePropertyChange("dmMovimentoBancarioExigeContaFluxo", oldValue, this.dmMovimentoBancarioExigeContaFluxo);
	}

	/**
	 * Unlike every other getter here, this one returns SimNao.NAO when the field is null, so
	 * callers never see null from it. The field itself stays null until set.
	 */
	public SimNao getDmLiquidaRetornoCobrancaEmLote() {
		return dmLiquidaRetornoCobrancaEmLote == null ? SimNao.NAO : dmLiquidaRetornoCobrancaEmLote;
	}

	/**
	 * Example: with the field unset, the getter returns NAO. Calling this setter with SimNao.NAO
	 * then fires an event with old null and new NAO, even though the getter's answer does not
	 * change.
	 */
	public void setDmLiquidaRetornoCobrancaEmLote(SimNao dmLiquidaRetornoCobrancaEmLote) {
		SimNao oldValue = this.dmLiquidaRetornoCobrancaEmLote;
		this.dmLiquidaRetornoCobrancaEmLote = dmLiquidaRetornoCobrancaEmLote;
        changeSupport.firePropertyChange("dmLiquidaRetornoCobrancaEmLote", oldValue, this.dmLiquidaRetornoCobrancaEmLote);
	}

	public SimNao getInverteDebitoCredito() {
		return inverteDebitoCredito;
	}

	/**
	 * Stores any SimNao value or null. The getter returns it without a default, so an unset value
	 * reads as null.
	 */
	public void setInverteDebitoCredito(SimNao inverteDebitoCredito) {
		SimNao oldValue = this.inverteDebitoCredito;
		this.inverteDebitoCredito = inverteDebitoCredito;
		changeSupport.firePropertyChange("inverteDebitoCredito", 
				oldValue, this.inverteDebitoCredito);
	}

	public SimNao getGerarFluxoCaixaAoAprovarComissao() {
		return gerarFluxoCaixaAoAprovarComissao;
	}

	/**
	 * Independent of dmGeraFluxoComissao. Setting one never changes the other.
	 */
	public void setGerarFluxoCaixaAoAprovarComissao(
			SimNao gerarFluxoCaixaAoAprovarComissao) {
		SimNao oldValue = this.gerarFluxoCaixaAoAprovarComissao;
		this.gerarFluxoCaixaAoAprovarComissao = gerarFluxoCaixaAoAprovarComissao;
        changeSupport.firePropertyChange("gerarFluxoCaixaAoAprovarComissao", oldValue, this.gerarFluxoCaixaAoAprovarComissao);
	}

	public SituacaoTituloOrigemConversaoAceite getSituacaoTituloOrigemConversaoAceite() {
		return situacaoTituloOrigemConversaoAceite;
	}

	/**
	 * Accepts any constant of the enum, or null. The event carries the previous constant so
	 * listeners can tell which case was replaced.
	 */
	public void setSituacaoTituloOrigemConversaoAceite(
			SituacaoTituloOrigemConversaoAceite situacaoTituloOrigemConversaoAceite) {
		SituacaoTituloOrigemConversaoAceite oldValue = this.situacaoTituloOrigemConversaoAceite;
		this.situacaoTituloOrigemConversaoAceite = situacaoTituloOrigemConversaoAceite;
        changeSupport.firePropertyChange("situacaoTituloOrigemConversaoAceite", oldValue, this.situacaoTituloOrigemConversaoAceite);
	}
	
	
}
