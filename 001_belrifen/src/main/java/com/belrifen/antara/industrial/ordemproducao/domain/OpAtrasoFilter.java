/*
 * Holds the filter criteria for one report run as a bean, and turns them into report parameters.
 * Each setter fires a property-change event, so bound listeners stay in sync with the fields.
 * toReportContext then copies the fields into a ReportContext under fixed parameter keys,
 * converting some values on the way. The current date and date-time are plain fields like the
 * rest, so the caller must set them before building the context.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AberturaEntregaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.system.report.ReportContext;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class OpAtrasoFilter implements Serializable{

	/**
	 * Stored as a raw code; it is converted with AberturaEntregaEnum.value only inside
	 * toReportContext, and the result is sent as "tipoPesquisaData".
	 */
	private String tipoPeriodo;
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private OrdemProducao ordemProducao;
	private Pedido pedido;

	/**
	 * These id fields are kept as single strings and passed to the report unchanged; nothing here
	 * parses or checks what they contain.
	 */
	private String clientesIds;
	private String animaisBaseIds;
	private String artigosIds;
	private String coresIds;
	private String operacoesOperacionaisIds;
	private String operacoesProgramacaoIds;
	private String fluxosOperacionaisIds;
	private String tiposOp;

	/**
	 * Kept as text, but toReportContext turns it into an Integer, so a non-null value must be an
	 * integer literal: "2" becomes 2, while "" or "A" throws NumberFormatException.
	 */
	private String tipoPosicao;
	private SimNao saldoOp;
	private String tipoRelatorioOpAtraso; 
	private Empresa empresa;

	private String tipoQuebra;
	
	private String situacaoOP;
	
	/**
	 * Nothing in this class fills these two fields; if the caller does not set them first,
	 * "dataAtual" and "dataTempoAtual" go to the report as null.
	 */
	private LocalDate dtAtual;
	
	private LocalDateTime dataTempoAtual;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * One support object per instance with this filter as the event source; every setter below
	 * reports through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Listeners added with a name get only the events whose property name matches the string each
	 * setter passes.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(name, l);
	}

	public void removePropertyChangeListener(String name, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(name, l);
	}

	public OpAtrasoFilter() {
		super();
	}

	public String getTipoPeriodo() {
		return tipoPeriodo;
	}

	/**
	 * Every setter follows this order: keep the old value, assign, then fire. Listeners that call
	 * the getter during the event therefore see the new value. PropertyChangeSupport drops the
	 * event when old and new are equal and non-null, so setting the same code twice notifies once.
	 */
	public void setTipoPeriodo(String tipoPeriodo) {
		Object oldValue = this.tipoPeriodo;
		this.tipoPeriodo = tipoPeriodo;
		changeSupport.firePropertyChange("tipoPeriodo",oldValue,tipoPeriodo);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue,dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,dtFinal);
	}

    public OrdemProducao getOrdemProducao() {
    	return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
    }

	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		Object oldValue = this.pedido;
		this.pedido = pedido;
		changeSupport.firePropertyChange("pedido",oldValue,pedido);
	}

	public String getClientesIds() {
		return this.clientesIds;
	}

	public void setClientesIds(String clientesIds) {
		Object oldValue = this.clientesIds;
		this.clientesIds = clientesIds;
		changeSupport.firePropertyChange("clientesIds", oldValue, clientesIds);
	}

	public String getAnimaisBaseIds() {
    	return animaisBaseIds;
    }

    public void setAnimaisBaseIds(String animaisBaseIds) {
        Object oldValue = this.animaisBaseIds;
        this.animaisBaseIds = animaisBaseIds;
        changeSupport.firePropertyChange("animaisBaseIds", oldValue, animaisBaseIds);
    }

    public String getArtigosIds() {
		return this.artigosIds;
	}

	public void setArtigosIds(String artigosIds) {
		Object oldValue = this.artigosIds;
		this.artigosIds = artigosIds;
		changeSupport.firePropertyChange("artigosIds", oldValue, artigosIds);
	}

	public String getCoresIds() {
		return this.coresIds;
	}

	public void setCoresIds(String coresIds) {
		Object oldValue = this.coresIds;
		this.coresIds = coresIds;
		changeSupport.firePropertyChange("coresIds", oldValue, coresIds);
	}

    public String getOperacoesOperacionaisIds() {
    	return operacoesOperacionaisIds;
    }

    public void setOperacoesOperacionaisIds(String operacoesOperacionaisIds) {
        Object oldValue = this.operacoesOperacionaisIds;
        this.operacoesOperacionaisIds = operacoesOperacionaisIds;
        changeSupport.firePropertyChange("operacoesOperacionaisIds", oldValue, operacoesOperacionaisIds);
    }

    public String getOperacoesProgramacaoIds() {
    	return operacoesProgramacaoIds;
    }

    public void setOperacoesProgramacaoIds(String operacoesProgramacaoIds) {
        Object oldValue = this.operacoesProgramacaoIds;
        this.operacoesProgramacaoIds = operacoesProgramacaoIds;
        changeSupport.firePropertyChange("operacoesProgramacaoIds", oldValue, operacoesProgramacaoIds);
    }

    public String getFluxosOperacionaisIds() {
    	return fluxosOperacionaisIds;
    }

    public void setFluxosOperacionaisIds(String fluxosOperacionaisIds) {
        Object oldValue = this.fluxosOperacionaisIds;
        this.fluxosOperacionaisIds = fluxosOperacionaisIds;
        changeSupport.firePropertyChange("fluxosOperacionaisIds", oldValue, fluxosOperacionaisIds);
    }

    public String getTiposOp() {
    	return tiposOp;
    }

    public void setTiposOp(String tiposOp) {
        Object oldValue = this.tiposOp;
        this.tiposOp = tiposOp;
        changeSupport.firePropertyChange("tiposOp", oldValue, tiposOp);
    }

    public String getTipoPosicao() {
		return tipoPosicao;
    }

    public void setTipoPosicao(String tipoPosicao) {
		Object oldValue = this.tipoPosicao;
		this.tipoPosicao = tipoPosicao;
		changeSupport.firePropertyChange("tipoPosicao",oldValue,tipoPosicao);
    }

    public SimNao getSaldoOp() {
		return saldoOp;
    }

    public void setSaldoOp(SimNao saldoOp) {
		Object oldValue = this.saldoOp;
		this.saldoOp = saldoOp;
		changeSupport.firePropertyChange("saldoOp",oldValue,saldoOp);
    }

	public String getTipoRelatorioOpAtraso() {
		return tipoRelatorioOpAtraso;
	}

	public void setTipoRelatorioOpAtraso(String tipoRelatorioOpAtraso) {
		Object oldValue = this.tipoRelatorioOpAtraso;
		this.tipoRelatorioOpAtraso = tipoRelatorioOpAtraso;
		changeSupport.firePropertyChange("tipoRelatorioOpAtraso",oldValue,tipoRelatorioOpAtraso);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public String getTipoQuebra() {
		return tipoQuebra;
	}
	
	public void setTipoQuebra(String tipoQuebra) {
		Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra",oldValue,tipoQuebra);
	}

	public String getSituacaoOP() {
		return situacaoOP;
	}

	public void setSituacaoOP(String situacaoOP) {
		Object oldValue = this.situacaoOP;
		this.situacaoOP = situacaoOP;
		changeSupport.firePropertyChange("situacaoOP",oldValue,situacaoOP);
	}

	/**
	 * Builds the parameters in one pass over the current field values. Most keys are put even when
	 * the value is null. Pedido and ordemProducao are the exception: they are sent only as their
	 * ids, and only when set.
	 */
	public ReportContext toReportContext(ParametroGeral parametroGeral) {
        ReportContext context = ReportContext.createContext(getEmpresa(), parametroGeral);
        // The empresa goes in twice: once as an argument when the context is created, and once as
        // the plain "empresa" parameter.
        context.putParameter("empresa", getEmpresa());
        context.putParameter("dataInicial", getDtInicial());
        context.putParameter("dataFinal", getDtFinal());
        context.putParameter("dataAtual", getDtAtual());
        context.putParameter("dataTempoAtual", getDataTempoAtual());
        // When no pedido is chosen, the "idPedido" key is left out entirely rather than put as
        // null.
        if(getPedido() != null)
        	context.putParameter("idPedido", getPedido().getIdPedido());
        // From here on, several keys differ from the field names: saldoOp becomes "COM_SALDO",
        // operacoesProgramacaoIds becomes "setor" and tipoQuebra becomes "queryOrder". Whatever
        // reads the context sees only these keys.
        context.putParameter("COM_SALDO", getSaldoOp());
        context.putParameter("cliente", getClientesIds());
        context.putParameter("artigo", getArtigosIds());
        context.putParameter("fluxo", getFluxosOperacionaisIds());
        context.putParameter("tipoOP", getTiposOp());
        context.putParameter("operacao", getOperacoesOperacionaisIds());
        context.putParameter("cor", getCoresIds());
        // Only the order's id is sent. The key is left out when no order is chosen.
        if(getOrdemProducao() != null)
        	context.putParameter("idOrdemProducao", getOrdemProducao().getIdOrdemProducao());
        context.putParameter("animalBase", getAnimaisBaseIds());
        context.putParameter("setor", getOperacoesProgramacaoIds());
        // The null check skips the key when no position is chosen. A non-numeric value still fails
        // in the Integer conversion.
        if (getTipoPosicao() != null)
        	context.putParameter("tipoPosicao", new Integer(getTipoPosicao()));
        // The raw tipoPeriodo string is not sent. The value from AberturaEntregaEnum.value is sent
        // instead, so a code that this lookup does not accept affects the report parameter.
        context.putParameter("tipoPesquisaData", AberturaEntregaEnum.value(getTipoPeriodo()));
        context.putParameter("tipoRelatorio", getTipoRelatorioOpAtraso());
        context.putParameter("queryOrder", getTipoQuebra());
        context.putParameter("situacaoOp", getSituacaoOP());
        return context;
    }

	/**
	 * Same old-value, assign, fire order as the other setters.
	 */
	public void setDtAtual(LocalDate dtAtual) {
    	Object oldValue = this.dtAtual;
        this.dtAtual = dtAtual;
        changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
	}

	public LocalDate getDtAtual() {
		return dtAtual;
	}

	/**
	 * Same pattern; the date-time is sent as "dataTempoAtual" next to the date-only "dataAtual".
	 */
	public void setDataTempoAtual(LocalDateTime dataTempoAtual) {
    	Object oldValue = this.dataTempoAtual;
        this.dataTempoAtual = dataTempoAtual;
        changeSupport.firePropertyChange("dataTempoAtual", oldValue, dataTempoAtual);
		
	}

	public LocalDateTime getDataTempoAtual() {
		return dataTempoAtual;
	}

}
