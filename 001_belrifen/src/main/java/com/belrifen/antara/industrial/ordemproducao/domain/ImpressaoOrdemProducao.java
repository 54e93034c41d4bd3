/*
 * Collects the data printed on a production order: codes and names, dates, quantities, and lists
 * of report rows for the orders, raw materials, schedules, defects and sizes. Most setters notify
 * listeners through the shared changeSupport. About a third of the fields, such as the sheet,
 * finish, quality and pelt detail fields, are assigned without any event. The other getters derive
 * values from the stored ones: quantity balances, start and end dates taken from the schedule
 * list, the earliest date among the order rows, and joined display strings. Two list setters
 * rebuild a cached display string whenever they run. getDataConfirmacao writes to dataConfirmacao
 * and dataEntrega while it reads them, so the order of calls changes what getDataEntrega returns.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MateriaPrimaOP;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeView;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFrabricacaoFigurasRepView;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMateriaPrimaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMedidoraReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPModulacaoItemPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPProgramacaoFulaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPTesteFisicoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.formatter.Quantity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe agrupadora de informações de ordem de produção para impressão
 */
public class ImpressaoOrdemProducao implements Serializable, CheckTableInterface {


	/**
	 * Creates and keeps an empty list the first time it is called with the field null. Callers
	 * therefore never get null and can add to the returned list directly.
	 */
	public List<LivroFrabricacaoFigurasRepView> getFigurasItensPedidos() {
		if(null == figurasItensPedidos) {
			figurasItensPedidos = new ArrayList<LivroFrabricacaoFigurasRepView>();
		}
		return figurasItensPedidos;
	}

	/**
	 * Accepts null. The next call to getFigurasItensPedidos then replaces the null with a fresh
	 * empty list.
	 */
	public void setFigurasItensPedidos(List<LivroFrabricacaoFigurasRepView> figurasItensPedidos) {
		this.figurasItensPedidos = figurasItensPedidos;
	}

	/**
	 * A listener added here hears only the setters that call changeSupport.firePropertyChange.
	 * Setters that only assign the field, such as setDmSituacao or setCdQualidade, notify nobody.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Required by CheckTableInterface. No event is sent when the old and new values are equal and
	 * non-null, because PropertyChangeSupport skips that case.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	/**
	 * Unlike setDmSelecionada, this only assigns the field, so bound listeners never see a change
	 * in situation.
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		// The old value is read before the assignment so the event can carry both values. The
		// other firing setters follow the same capture, assign, fire order, and firing before the
		// assignment would report a stale new state to listeners that read back through the
		// getter.
		String oldValue = this.cdAnimalBase;
		this.cdAnimalBase = cdAnimalBase;
		changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		String oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}

	public String getCdBrilho() {
		return cdBrilho;
	}

	public void setCdBrilho(String cdBrilho) {
		String oldValue = this.cdBrilho;
		this.cdBrilho = cdBrilho;
		changeSupport.firePropertyChange("cdBrilho", oldValue, cdBrilho);
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		Integer oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		String oldValue = this.cdCor;
		this.cdCor = cdCor;
		changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		String oldValue = this.cdEspessuraFinal;
		this.cdEspessuraFinal = cdEspessuraFinal;
		changeSupport.firePropertyChange("cdEspessuraFinal", oldValue, cdEspessuraFinal);
	}

	public String getCdEspessuraInicial() {
		return cdEspessuraInicial;
	}

	public void setCdEspessuraInicial(String cdEspessuraInicial) {
		String oldValue = this.cdEspessuraInicial;
		this.cdEspessuraInicial = cdEspessuraInicial;
		changeSupport.firePropertyChange("cdEspessuraInicial", oldValue, cdEspessuraInicial);
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		String oldValue = this.cdEstadoPele;
		this.cdEstadoPele = cdEstadoPele;
		changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		String oldValue = this.cdLetraEmpresa;
		this.cdLetraEmpresa = cdLetraEmpresa;
		changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		String oldValue = this.cdPais;
		this.cdPais = cdPais;
		changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}

	public String getCdTingimento() {
		return cdTingimento;
	}

	public void setCdTingimento(String cdTingimento) {
		String oldValue = this.cdTingimento;
		this.cdTingimento = cdTingimento;
		changeSupport.firePropertyChange("cdTingimento", oldValue, cdTingimento);
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		String oldValue = this.cdTipoOrdemProducao;
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
		changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
	}

	public String getCdToque() {
		return cdToque;
	}

	public void setCdToque(String cdToque) {
		String oldValue = this.cdToque;
		this.cdToque = cdToque;
		changeSupport.firePropertyChange("cdToque", oldValue, cdToque);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		String oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		String oldValue = this.cdUnidadeFederativa;
		this.cdUnidadeFederativa = cdUnidadeFederativa;
		changeSupport.firePropertyChange("cdUnidadeFederativa", oldValue, cdUnidadeFederativa);
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		LocalDate oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}

	public String getDtEmbarqueFormatted() {
		// Returns an empty string rather than null when there is no date. Otherwise it prints
		// Joda's short date style in the default locale, so the text changes with the JVM locale.
		return getDtEmbarque() == null ? StringUtils.EMPTY : DateTimeFormat.shortDate().print(getDtEmbarque());
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		LocalDate oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
	}

	public String getDtEntradaFormatted() {
		// Same null-to-empty rule as the shipment date, so report fields show a blank instead of
		// failing on a missing entry date.
		return getDtEntrada() == null ? StringUtils.EMPTY : DateTimeFormat.shortDate().print(getDtEntrada());
	}

	public LocalDate getDtEmissaoPedido() {
		return dtEmissaoPedido;
	}

	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
		LocalDate oldValue = this.dtEmissaoPedido;
		this.dtEmissaoPedido = dtEmissaoPedido;
		changeSupport.firePropertyChange("dtEmissaoPedido", oldValue, dtEmissaoPedido);
	}

	public String getDtEmissaoPedidoFormatted() {
		// Same rule again: a missing order issue date prints as an empty string.
		return getDtEmissaoPedido() == null ? StringUtils.EMPTY : DateTimeFormat.shortDate().print(getDtEmissaoPedido());
	}
	
	public Integer getIdCompanhia() {
		return idCompanhia;
	}

	public void setIdCompanhia(Integer idCompanhia) {
		Integer oldValue = this.idCompanhia;
		this.idCompanhia = idCompanhia;
		changeSupport.firePropertyChange("idCompanhia", oldValue, idCompanhia);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	public Integer getIdProcedencia() {
		return idProcedencia;
	}

	public void setIdProcedencia(Integer idProcedencia) {
		Integer oldValue = this.idProcedencia;
		this.idProcedencia = idProcedencia;
		changeSupport.firePropertyChange("idProcedencia", oldValue, idProcedencia);
	}

	/**
	 * Unlike getFigurasItensPedidos, this may return null until a list is set or the first row is
	 * added, so callers must check for null.
	 */
	public List<OPItemMovimentoCouroReportView> getListItensMovimentosCouros() {
		return listItensMovimentosCouros;
	}

	/**
	 * Creates the list on the first add. No property event fires here, whereas replacing the whole
	 * list through setListItensMovimentosCouros does fire one.
	 */
	public void addOPItemMovimentoCouroReportView(OPItemMovimentoCouroReportView view) {
		if (listItensMovimentosCouros == null) {
			listItensMovimentosCouros = new ArrayList<OPItemMovimentoCouroReportView>();
		}
		listItensMovimentosCouros.add(view);
	}

	public void setListItensMovimentosCouros(List<OPItemMovimentoCouroReportView> listItensMovimentosCouros) {
		List<OPItemMovimentoCouroReportView> oldValue = this.listItensMovimentosCouros;
		this.listItensMovimentosCouros = listItensMovimentosCouros;
		// The event compares list references through equals. Passing the same list instance again,
		// or an equal list, fires nothing.
		changeSupport.firePropertyChange("listItensMovimentosCouros", oldValue, listItensMovimentosCouros);
	}

	public List<OPMateriaPrimaReportView> getListMateriasPrimas() {
		return listMateriasPrimas;
	}

	public void setListMateriasPrimas(List<OPMateriaPrimaReportView> listMateriasPrimas) {
		List<OPMateriaPrimaReportView> oldValue = this.listMateriasPrimas;
		this.listMateriasPrimas = listMateriasPrimas;
		changeSupport.firePropertyChange("listMateriasPrimas", oldValue, listMateriasPrimas);
	}

	public List<OPMedidoraReportView> getListMedidoras() {
		return listMedidoras;
	}

	public void setListMedidoras(List<OPMedidoraReportView> listMedidoras) {
		List<OPMedidoraReportView> oldValue = this.listMedidoras;
		this.listMedidoras = listMedidoras;
		changeSupport.firePropertyChange("listMedidoras", oldValue, listMedidoras);
	}

	public List<OPObservacaoReportView> getListObservacoes() {
		return listObservacoes;
	}

	public void setListObservacoes(List<OPObservacaoReportView> listObservacoes) {
		List<OPObservacaoReportView> oldValue = this.listObservacoes;
		this.listObservacoes = listObservacoes;
		changeSupport.firePropertyChange("listObservacoes", oldValue, listObservacoes);
	}

	public List<OPOperacionalReportView> getListOperacionais() {
		return listOperacionais;
	}

	public void setListOperacionais(List<OPOperacionalReportView> listOperacionais) {
		List<OPOperacionalReportView> oldValue = this.listOperacionais;
		this.listOperacionais = listOperacionais;
		changeSupport.firePropertyChange("listOperacionais", oldValue, listOperacionais);
	}

	public List<OPPedidoReportView> getListPedidosOp() {
		return listPedidosOp;
	}

	public void setListPedidosOp(List<OPPedidoReportView> listPedidosOp) {
		List<OPPedidoReportView> oldValue = this.listPedidosOp;
		this.listPedidosOp = listPedidosOp;
		changeSupport.firePropertyChange("listPedidosOp", oldValue, listPedidosOp);
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		String oldValue = this.nmAnimalBase;
		this.nmAnimalBase = nmAnimalBase;
		changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}

	public String getNmBrilho() {
		return nmBrilho;
	}

	public void setNmBrilho(String nmBrilho) {
		String oldValue = this.nmBrilho;
		this.nmBrilho = nmBrilho;
		changeSupport.firePropertyChange("nmBrilho", oldValue, nmBrilho);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		String oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		String oldValue = this.nmCompanhia;
		this.nmCompanhia = nmCompanhia;
		changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		String oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		String oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		String oldValue = this.nmEspessuraFinal;
		this.nmEspessuraFinal = nmEspessuraFinal;
		changeSupport.firePropertyChange("nmEspessuraFinal", oldValue, nmEspessuraFinal);
	}

	public String getNmEspessuraInicial() {
		return nmEspessuraInicial;
	}

	public void setNmEspessuraInicial(String nmEspessuraInicial) {
		String oldValue = this.nmEspessuraInicial;
		this.nmEspessuraInicial = nmEspessuraInicial;
		changeSupport.firePropertyChange("nmEspessuraInicial", oldValue, nmEspessuraInicial);
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		String oldValue = this.nmEstadoPele;
		this.nmEstadoPele = nmEstadoPele;
		changeSupport.firePropertyChange("nmEstadoPele", oldValue, nmEstadoPele);
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		String oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}

	public String getNmProcedencia() {
		return nmProcedencia;
	}

	public void setNmProcedencia(String nmProcedencia) {
		String oldValue = this.nmProcedencia;
		this.nmProcedencia = nmProcedencia;
		changeSupport.firePropertyChange("nmProcedencia", oldValue, nmProcedencia);
	}

	public String getNmTingimento() {
		return nmTingimento;
	}

	public void setNmTingimento(String nmTingimento) {
		String oldValue = this.nmTingimento;
		this.nmTingimento = nmTingimento;
		changeSupport.firePropertyChange("nmTingimento", oldValue, nmTingimento);
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		String oldValue = this.nmTipoOrdemProducao;
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
		changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
	}

	public String getNmToque() {
		return nmToque;
	}

	public void setNmToque(String nmToque) {
		String oldValue = this.nmToque;
		this.nmToque = nmToque;
		changeSupport.firePropertyChange("nmToque", oldValue, nmToque);
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public Double getQtGerencial() {
		// Never returns null: with no Quantity stored it reports 0.0, otherwise it unwraps the
		// Quantity's value. The null checks in the balance methods that call this getter therefore
		// never take their zero branch for this term.
		return qtGerencial == null? 0.0: qtGerencial.getValue().doubleValue();
	}

	/**
	 * Returns the wrapper itself, which may be null. Use it when the formatting carried with the
	 * value is needed and not just the number.
	 */
	public Quantity getQuantityGerencial(){
		return qtGerencial;
	}
	
	public DecimalFormat getQtGerencialFormatter() {
		// Returns null when no managerial quantity has been set or when setQtDigitos has not
		// created a wrapper yet.
		return qtGerencial == null? null: qtGerencial.getFormatter();
	}
	
	public void setQtGerencial(Double qtGerencial) {
		Quantity oldValue = this.qtGerencial;
		// The first value builds a new Quantity. Later values go through withValue on the current
		// wrapper, so a wrapper made earlier by setQtDigitos is the one the new value is applied
		// to.
		if (this.qtGerencial == null) {
			this.qtGerencial = new Quantity(qtGerencial);
		} else {
			this.qtGerencial = this.qtGerencial.withValue(qtGerencial);
		}
		// The old value passed is the Quantity wrapper, but the new value is the raw Double
		// argument, so listeners get two different types in one event.
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtDesclassificada() {
		return qtDesclassificada;
	}

	public void setQtDesclassificada(Double qtDesclassificada) {
		Double oldValue = this.qtDesclassificada;
		this.qtDesclassificada = qtDesclassificada;
		changeSupport.firePropertyChange("qtDesclassificada", oldValue, qtDesclassificada);
	}

	public Double getQtDesclassificadaGer() {
		return qtDesclassificadaGer;
	}

	public void setQtDesclassificadaGer(Double qtDesclassificadaGer) {
		Double oldValue = this.qtDesclassificadaGer;
		this.qtDesclassificadaGer = qtDesclassificadaGer;
		changeSupport.firePropertyChange("qtDesclassificadaGer", oldValue, qtDesclassificadaGer);
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public void setQtExpedicao(Double qtExpedicao) {
		Double oldValue = this.qtExpedicao;
		this.qtExpedicao = qtExpedicao;
		changeSupport.firePropertyChange("qtExpedicao", oldValue, qtExpedicao);
	}

	public Double getQtExpedicaoGer() {
		return qtExpedicaoGer;
	}

	public void setQtExpedicaoGer(Double qtExpedicaoGer) {
		Double oldValue = this.qtExpedicaoGer;
		this.qtExpedicaoGer = qtExpedicaoGer;
		changeSupport.firePropertyChange("qtExpedicaoGer", oldValue, qtExpedicaoGer);
	}

	public Double getQtSaldoPrincipal() {
		// Each missing term counts as zero and the result is never null. Example: principal 100,
		// shipped 30, declassified 5 gives 65. With principal 10 and shipped 12 it gives -2,
		// because nothing clamps the result at zero.
		return
				(getQtPrincipal() == null ? 0D : getQtPrincipal().doubleValue())
						- (getQtExpedicao() == null ? 0D : getQtExpedicao().doubleValue())
						- (getQtDesclassificada() == null ? 0D : getQtDesclassificada().doubleValue());
	}

	public Double getQtSaldoGer() {
		// The same balance in managerial units, built from the Quantity value. Example: managerial
		// 50, shipped 20, declassified 4 gives 26.
		return (getQtGerencial() == null ? 0D : getQtGerencial().doubleValue())
				- (getQtExpedicaoGer() == null ? 0D : getQtExpedicaoGer().doubleValue())
				- (getQtDesclassificadaGer() == null ? 0D : getQtDesclassificadaGer().doubleValue());
	}

	public Double getQtPrincipalMenosDesclassificado() {
		// Ignores shipments. Example: principal 100 with 5 declassified gives 95, and a null
		// principal with 5 declassified gives -5.
		return (getQtPrincipal() == null ? 0D : getQtPrincipal().doubleValue())
				- (getQtDesclassificada() == null ? 0D : getQtDesclassificada().doubleValue());
	}

	public Double getQtGerencialMenosDesclassificado() {
		// Managerial counterpart of the method above. Because getQtGerencial reports 0.0 when
		// unset, 3 declassified with no managerial quantity gives -3.
		return (getQtGerencial() == null ? 0D : getQtGerencial().doubleValue())
				- (getQtDesclassificadaGer() == null ? 0D : getQtDesclassificadaGer().doubleValue());
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		String oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxTamanhoPrevisto() {
		return txTamanhoPrevisto;
	}

	public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
		String oldValue = this.txTamanhoPrevisto;
		this.txTamanhoPrevisto = txTamanhoPrevisto;
		changeSupport.firePropertyChange("txTamanhoPrevisto", oldValue, txTamanhoPrevisto);
	}

	public String getTxModuloPrevisto() {
		return txModuloPrevisto;
	}

	public void setTxModuloPrevisto(String txModuloPrevisto) {
		String oldValue = this.txModuloPrevisto;
		this.txModuloPrevisto = txModuloPrevisto;
		changeSupport.firePropertyChange("txModuloPrevisto", oldValue, txModuloPrevisto);
	}

	public Double getVlPesoReal() {
		return vlPesoReal;
	}

	public void setVlPesoReal(Double vlPesoReal) {
		Double oldValue = this.vlPesoReal;
		this.vlPesoReal = vlPesoReal;
		changeSupport.firePropertyChange("vlPesoReal", oldValue, vlPesoReal);
	}
	
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getCdProdutoElaboracao() {
		return cdProdutoElaboracao;
	}

	public void setCdProdutoElaboracao(String cdProdutoElaboracao) {
		String oldValue = this.cdProdutoElaboracao;
		this.cdProdutoElaboracao = cdProdutoElaboracao;
		changeSupport.firePropertyChange("cdProdutoElaboracao", oldValue, cdProdutoElaboracao);
	}

	public String getNmProdutoElaboracao() {
		return nmProdutoElaboracao;
	}

	public void setNmProdutoElaboracao(String nmProdutoElaboracao) {
		String oldValue = this.nmProdutoElaboracao;
		this.nmProdutoElaboracao = nmProdutoElaboracao;
		changeSupport.firePropertyChange("nmProdutoElaboracao", oldValue, nmProdutoElaboracao);
	}

	public Double getQtGerencialPedidoOp() {
		return qtGerencialPedidoOp;
	}

	public void setQtGerencialPedidoOp(Double qtGerencialPedidoOp) {
		Double oldValue = this.qtGerencialPedidoOp;
		this.qtGerencialPedidoOp = qtGerencialPedidoOp;
		changeSupport.firePropertyChange("qtGerencialPedidoOp", oldValue, qtGerencialPedidoOp);
	}

	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}

	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		Integer oldValue = this.nrFichaTecnica;
		this.nrFichaTecnica = nrFichaTecnica;
		changeSupport.firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public String getTxFulao() {
		return txFulao;
	}

	public void setTxFulao(String txFulao) {
		String oldValue = this.txFulao;
		this.txFulao = txFulao;
		changeSupport.firePropertyChange("txFulao", oldValue, txFulao);
	}

	public String getCdCartelaCliente() {
		return cdCartelaCliente;
	}

	public void setCdCartelaCliente(String cdCartelaCliente) {
		this.cdCartelaCliente = cdCartelaCliente;
	}

	public String getTxObservacaoCartela() {
		return txObservacaoCartela;
	}

	public void setTxObservacaoCartela(String txObservacaoCartela) {
		this.txObservacaoCartela = txObservacaoCartela;
	}

	public LocalDate getDtInicioFabricacao() {
		// Returns null only when no schedule list is set. With a list, it looks up sequence 1, or
		// the next sequence found by getProgramacaoBySq, and falls back to the entry date when
		// nothing is found or the planned date is missing. An empty list therefore yields
		// dtEntrada.
		OpProgramacao programacao;
		if (getProgramacoes() != null) {
			programacao = getProgramacaoBySq(1);
			if (programacao != null && programacao.getDtPrevista() != null){ 
				return programacao.getDtPrevista().toLocalDate();
			}
			else 
				return	getDtEntrada();
		}
		return null;
	}

	public LocalDate getDtTerminoFabricacao() {
		// Takes the planned date of the schedule whose sequence equals the list size, which treats
		// sequences as numbered 1 to n. The lookup moves forward only while the sequence is below
		// the size. Example: sequences 1, 2, 4 give size 3, no sequence 3 exists, and 3 is not
		// below 3, so the result falls back to dtEmbarque.
		OpProgramacao programacao;
		if (getProgramacoes() != null) {
			programacao = getProgramacaoBySq(getProgramacoes().size());
			if (programacao != null && programacao.getDtPrevista() != null)
				return programacao.getDtPrevista().toLocalDate();
			else 
				return	getDtEmbarque();
		}
		return null;
	}

	/**
	 * Delegates to the ArrayList overload, so both names store the same field.
	 */
	public void setListProgramacoes(ArrayList<OpProgramacao> programacoes) {
		setProgramacoes(programacoes);
	}	

	public void setProgramacoes(ArrayList<OpProgramacao> programacoes) {
		this.programacoes = programacoes;
	}

	public List<OpProgramacao> getProgramacoes() {
		return programacoes;
	}

	// Procura a programacao pela sequencia; sem correspondencia, tenta a sequencia seguinte
	private OpProgramacao getProgramacaoBySq(int i) {
		if (getProgramacoes() != null) {
			for (OpProgramacao programacao : getProgramacoes()) {
				// Unboxes the sequence, so an element with a null sequence throws
				// NullPointerException before any later element is checked.
				if (programacao.getSqOpProgramacao().intValue() == i) {
					return programacao;
				}
			}
		}
		// Recursion goes up only while i is below the list size, so it ends after at most size
		// calls. Example: with sequences 2 and 3, a call with 1 finds nothing, 1 is below 2, and
		// it returns the element with sequence 2. With sequences 3 and 4, a call with 2 gives null
		// because 2 is not below 2.
		if (getProgramacoes() != null && i < getProgramacoes().size() && getProgramacoes().size() > 0) {
			return getProgramacaoBySq(i+1);
		} else {
			return null;
		}
	}

	public void setCdTipoAcabado(String cdTipoAcabado) {
		this.cdTipoAcabado = cdTipoAcabado;
	}

	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}

	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setCdQualidade(String cdQualidade) {
		this.cdQualidade = cdQualidade;
	}

	public String getCdQualidade() {
		return cdQualidade;
	}

	public void setNmQualidade(String nmQualidade) {
		this.nmQualidade = nmQualidade;
	}

	public String getNmQualidade() {
		return nmQualidade;
	}

	public void setIdTipoProdutoFicha(Integer idTipoProdutoFicha) {
		this.idTipoProdutoFicha = idTipoProdutoFicha;
	}

	public Integer getIdTipoProdutoFicha() {
		return idTipoProdutoFicha;
	}

	public void setNmTipoProdutoFicha(String nmTipoProdutoFicha) {
		this.nmTipoProdutoFicha = nmTipoProdutoFicha;
	}

	public String getNmTipoProdutoFicha() {
		return nmTipoProdutoFicha;
	}

	public void setDtInicialValidadeFicha(LocalDate dtInicialValidadeFicha) {
		this.dtInicialValidadeFicha = dtInicialValidadeFicha;
	}

	public LocalDate getDtInicialValidadeFicha() {
		return dtInicialValidadeFicha;
	}

	public void setTxObservacaoFicha(String txObservacaoFicha) {
		this.txObservacaoFicha = txObservacaoFicha;
	}

	public String getTxObservacaoFicha() {
		return txObservacaoFicha;
	}

	public void setIdFichaTecnica(Integer idFichaTecnica) {
		this.idFichaTecnica = idFichaTecnica;
	}

	public Integer getIdFichaTecnica() {
		return idFichaTecnica;
	}

	public void setFtMateriasPrimas(List<FtMateriaPrima> ftMateriasPrimas) {
		this.ftMateriasPrimas = ftMateriasPrimas;
	}

	public List<FtMateriaPrima> getFtMateriasPrimas() {
		return ftMateriasPrimas;
	}		

	public void setDtCurtimento(LocalDate dtCurtimento) {
		this.dtCurtimento = dtCurtimento;
	}

	public LocalDate getDtCurtimento() {
		return dtCurtimento;
	}

	public void setVlPesoTeorico(Double vlPesoTeorico) {
		this.vlPesoTeorico = vlPesoTeorico;
	}

	public Double getVlPesoTeorico() {
		return vlPesoTeorico;
	}

	public Double getIgtpVlInicial() {
		return igtpVlInicial;
	}

	public void setIgtpVlInicial(Double igtpVlInicial) {
		this.igtpVlInicial = igtpVlInicial;
	}

	public Double getIgtpVlFinal() {
		return igtpVlFinal;
	}

	public void setIgtpVlFinal(Double igtpVlFinal) {
		this.igtpVlFinal = igtpVlFinal;
	}

	public Long getItmcQtPeles() {
		return itmcQtPeles;
	}

	public void setItmcQtPeles(Long itmcQtPeles) {
		Long oldValue = this.itmcQtPeles;
		this.itmcQtPeles = itmcQtPeles;
		changeSupport.firePropertyChange("itmcQtPeles", oldValue, itmcQtPeles);
	}

	public Double getItmcQtGerencial() {
		return itmcQtGerencial;
	}

	public void setItmcQtGerencial(Double itmcQtGerencial) {
		Double oldValue = this.itmcQtGerencial;
		this.itmcQtGerencial = itmcQtGerencial;
		changeSupport.firePropertyChange("itmcQtGerencial", oldValue, itmcQtGerencial);
	}

	/**
	 * Replaces the list. A null here is turned into a new empty list by the next call to
	 * getMateriasPrimaOps.
	 */
	public void setMateriasPrimaOps(List<MateriaPrimaOP> materiasPrimaOps) {
		this.materiasPrimaOps = materiasPrimaOps;
	}

	public List<MateriaPrimaOP> getMateriasPrimaOps() {
		// Lazy creation like getFigurasItensPedidos, so this getter never returns null.
		if(materiasPrimaOps == null){
			materiasPrimaOps = new ArrayList<MateriaPrimaOP>();	
		}
		return materiasPrimaOps;
	}

	public void setDtEntregaOriginal(LocalDate dtEntregaOriginal) {
		this.dtEntregaOriginal = dtEntregaOriginal;
	}

	public LocalDate getDtEntregaOriginal() {
		return dtEntregaOriginal;
	}

	public String getCdFixacao() {
		return cdFixacao;
	}
	
	public void setCdFixacao(String cdFixacao) {
		this.cdFixacao = cdFixacao;
	}
	
	public String getNmFixacao() {
		return nmFixacao;
	}

	public void setNmFixacao(String nmFixacao) {
		this.nmFixacao = nmFixacao;
	}

	public void setMatriz(String matriz) {
		this.matriz = matriz;
	}

	public String getMatriz() {
		return matriz;
	}
	
	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setAgenciador(String agenciador) {
		this.agenciador = agenciador;
	}

	public String getAgenciador() {
		return agenciador;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getObservacao() {
		return observacao;
	}

	public LocalDate getDataConfirmacao() {
		// Scans every order row and keeps the earliest non-null confirmation date in
		// dataConfirmacao and the earliest delivery date in dataEntrega. It returns the
		// confirmation, or the delivery date when no row is confirmed. The scan starts from the
		// current field values, so a date set earlier through setDataConfirmacao or
		// setDataEntrega, or left by a previous call, takes part in the minimum.
		List<OPPedidoReportView> list = getListPedidosOp();
		if (list != null && list.size() > 0) {
			for (OPPedidoReportView obj : getListPedidosOp()) {
				LocalDate itpeDtConfirmacaoPedido = obj.getItpeDtConfirmacaoPedido();
				// Moves the stored date only toward an earlier date. A later row date or a null
				// row date leaves the stored value as it is.
				if (dataConfirmacao != null && itpeDtConfirmacaoPedido != null) {
					if (dataConfirmacao.isAfter(itpeDtConfirmacaoPedido)) {
						dataConfirmacao = itpeDtConfirmacaoPedido;						
					}
				}
				// While the field is still null it takes the row's value, even a null one. The
				// first non-null date seen therefore starts the running minimum.
				if (dataConfirmacao == null) {
					dataConfirmacao = itpeDtConfirmacaoPedido;
				}
				LocalDate itpeDtEntrega = obj.getItpeDtEntrega();
				if (dataEntrega != null && itpeDtEntrega != null) {
					if (dataEntrega.isAfter(itpeDtEntrega)) {
						dataEntrega = itpeDtEntrega;						
					}
				}
				if (dataEntrega == null) {
					dataEntrega = itpeDtEntrega;
				}
			}
		}
		// Example: row A confirmed on a later day with delivery D1, and row B not confirmed with
		// an earlier delivery D2. The result is A's confirmation, and dataEntrega is left holding
		// D2.
		return dataConfirmacao == null ? dataEntrega: dataConfirmacao;
	}
	
	public String getNmCodigoUtilizado() {
		// Returns the first non-null code in list order, or null when no row has one. The list
		// must already be set, because a null list makes the for-each throw NullPointerException.
		for (OPPedidoReportView obj : getListPedidosOp()) {
			if (obj.getCoutNmCodigoUtilizado() != null) {
				return obj.getCoutNmCodigoUtilizado();
			}
		}
		return null;
	}
	
	public String getObsInternas() {
		// Appends each non-null internal note followed by a newline, keeping the trailing newline.
		// Example: notes "a", null, "b" give "a\nb\n". With no notes the result is the empty
		// string, not null.
		String txObs = "";
		for (OPPedidoReportView obj : getListPedidosOp()) {
			if (obj.getItpeTxObservacaoInterna() != null) {
				txObs = txObs + obj.getItpeTxObservacaoInterna() + "\n";
			}
		}
		return txObs;
	}

	public String getCdTipoPelo() {
		return cdTipoPelo;
	}

	public void setCdTipoPelo(String cdTipoPelo) {
		this.cdTipoPelo = cdTipoPelo;
	}

	public String getNmTipoPelo() {
		return nmTipoPelo;
	}

	public void setNmTipoPelo(String nmTipoPelo) {
		this.nmTipoPelo = nmTipoPelo;
	}

	public String getCdCaracteristicaPele() {
		return cdCaracteristicaPele;
	}

	public void setCdCaracteristicaPele(String cdCaracteristicaPele) {
		this.cdCaracteristicaPele = cdCaracteristicaPele;
	}

	public String getNmCaracteristicaPele() {
		return nmCaracteristicaPele;
	}

	public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
		this.nmCaracteristicaPele = nmCaracteristicaPele;
	}

	public String getCdSubCaracteristicaPele() {
		return cdSubCaracteristicaPele;
	}

	public void setCdSubCaracteristicaPele(String cdSubCaracteristicaPele) {
		this.cdSubCaracteristicaPele = cdSubCaracteristicaPele;
	}

	public String getNmSubCaracteristicaPele() {
		return nmSubCaracteristicaPele;
	}

	public void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
		this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
	}

	public List<OpDefeitoImpressaoOp> getDefeitos() {
		// May return null. No lazy creation is done for this list or for the size, class and
		// traceability lists below.
		return defeitos;
	}
	
	public void setDefeitos(List<OpDefeitoImpressaoOp> defeitos) {
		this.defeitos = defeitos;
	}	

	public void setTamanhos(List<EncerramentoOpDetalheView> tamanhos) {
		this.tamanhos = tamanhos;
	}

	public List<EncerramentoOpDetalheView> getTamanhos() {
		return tamanhos;
	}

	public List<ClasseTamanhoImpressaoOp> getClassesTamanhos() {
		return classesTamanhos;
	}

	public void setClassesTamanhos(List<ClasseTamanhoImpressaoOp> classesTamanhos) {
		this.classesTamanhos = classesTamanhos;
	}

	public List<AberturaOpRastreabilidadeView> getRastreabilidades() {
		return rastreabilidades;
	}

	public void setRastreabilidades(List<AberturaOpRastreabilidadeView> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}
	
	public String getDmCorArtigoQuadro1() {
		return dmCorArtigoQuadro1;
	}

	public void setDmCorArtigoQuadro1(String dmCorArtigoQuadro1) {
		this.dmCorArtigoQuadro1 = dmCorArtigoQuadro1;
	}

	public String getDmCorArtigoQuadro2() {
		return dmCorArtigoQuadro2;
	}

	public void setDmCorArtigoQuadro2(String dmCorArtigoQuadro2) {
		this.dmCorArtigoQuadro2 = dmCorArtigoQuadro2;
	}

	public String getDmCorEstadoPeleQuadro1() {
		return dmCorEstadoPeleQuadro1;
	}

	public void setDmCorEstadoPeleQuadro1(String dmCorEstadoPeleQuadro1) {
		this.dmCorEstadoPeleQuadro1 = dmCorEstadoPeleQuadro1;
	}

	public List<OPTesteFisicoView> getListTestesFisicos() {
		return listTestesFisicos;
	}

	public void setListTestesFisicos(List<OPTesteFisicoView> listTestesFisicos) {
		this.listTestesFisicos = listTestesFisicos;
	}

	public LocalDate getDataEntrega() {
		// Holds the earliest delivery date only after getDataConfirmacao has run. Before that it
		// returns whatever setDataEntrega stored, possibly null.
		return dataEntrega;
	}

	public void setDataEntrega(LocalDate dataEntrega) {
		this.dataEntrega = dataEntrega;
	}
	
	public String getCofuCdDetalheCaracteristica() {
		return cofuCdDetalheCaracteristica;
	}

	public void setCofuCdDetalheCaracteristica(String cofuCdDetalheCaracteristica) {
		this.cofuCdDetalheCaracteristica = cofuCdDetalheCaracteristica;
	}

	public String getCofuNmDetalheCaracteristica() {
		return cofuNmDetalheCaracteristica;
	}

	public void setCofuNmDetalheCaracteristica(String cofuNmDetalheCaracteristica) {
		this.cofuNmDetalheCaracteristica = cofuNmDetalheCaracteristica;
	}

	public String getMatiCdDetalheCaracteristica() {
		return matiCdDetalheCaracteristica;
	}

	public void setMatiCdDetalheCaracteristica(String matiCdDetalheCaracteristica) {
		this.matiCdDetalheCaracteristica = matiCdDetalheCaracteristica;
	}

	public String getPigmCdDetalheCaracteristica() {
		return pigmCdDetalheCaracteristica;
	}

	public void setPigmCdDetalheCaracteristica(String pigmCdDetalheCaracteristica) {
		this.pigmCdDetalheCaracteristica = pigmCdDetalheCaracteristica;
	}

	public String getPigmNmDetalheCaracteristica() {
		return pigmNmDetalheCaracteristica;
	}

	public void setPigmNmDetalheCaracteristica(String pigmNmDetalheCaracteristica) {
		this.pigmNmDetalheCaracteristica = pigmNmDetalheCaracteristica;
	}

	public Integer getIgtpIdItemGrupoTamPrima() {
		return igtpIdItemGrupoTamPrima;
	}

	public void setIgtpIdItemGrupoTamPrima(Integer igtpIdItemGrupoTamPrima) {
		this.igtpIdItemGrupoTamPrima = igtpIdItemGrupoTamPrima;
	}

	public Integer getGrtpVlFator() {
		return grtpVlFator;
	}

	public void setGrtpVlFator(Integer grtpVlFator) {
		this.grtpVlFator = grtpVlFator;
	}

	public PropertyChangeSupport getChangeSupport() {
		// Exposes the same support object the setters fire through, so listeners added through it
		// behave like those added with addPropertyChangeListener.
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Replacing the support object drops every listener registered on the old one, because the
		// setters always fire through the current field.
		this.changeSupport = changeSupport;
	}

	public void setDataConfirmacao(LocalDate dataConfirmacao) {
		// A date set here becomes the starting minimum for the next getDataConfirmacao scan.
		this.dataConfirmacao = dataConfirmacao;
	}

	/**
	 * Overload for any List. An argument typed as ArrayList selects the ArrayList overload
	 * instead, but both store the same field.
	 */
	public void setProgramacoes(List<OpProgramacao> programacoes) {
		this.programacoes = programacoes;
	}

	public List<OPModulacaoItemPedidoReportView> getListModulacoesItensPedido() {
		return listModulacoesItensPedido;
	}

	public void setListModulacoesItensPedido(List<OPModulacaoItemPedidoReportView> listModulacoesItensPedido) {
		this.listModulacoesItensPedido = listModulacoesItensPedido;
		// Rebuilds the cached module text right after the list is assigned. montaNmModuloEsperado
		// reads through the getter, so reversing these two lines would build the text from the
		// previous list.
		this.setNmModuloEsperado(montaNmModuloEsperado());

	}

	private String montaNmModuloEsperado() {
		// Starts from the empty string, so a null or empty list yields "" rather than null.
		String nmModuloEsperado = "";
		List<OPModulacaoItemPedidoReportView> list = getListModulacoesItensPedido();
		if (list != null && list.size() > 0) {
			for (OPModulacaoItemPedidoReportView view : list) {
				// Each code is followed by ", ". A null code is written as the text "null" by
				// string concatenation.
				nmModuloEsperado = nmModuloEsperado.concat(view.getDecaCdDetalheCaracteristica()+", ");
			}
			if (nmModuloEsperado.length() > 0) {
				// Drops the final two characters, the last ", ". Example: codes "A" and "B" build
				// "A, B, " and return "A, B".
				return nmModuloEsperado.substring(0, nmModuloEsperado.length() - 2);
			}
		}
		return nmModuloEsperado;
	}

	public String getNmModuloEsperado() {
		return nmModuloEsperado;
	}

	public void setNmModuloEsperado(String nmModuloEsperado) {
		// Writing this directly overrides the text derived from the modulation list until that
		// list is set again.
		this.nmModuloEsperado = nmModuloEsperado;
	}

	public List<OPProgramacaoFulaoReportView> getListProgramacoesFuloes() {
		return listProgramacoesFuloes;
	}

	public void setListProgramacoesFuloes(List<OPProgramacaoFulaoReportView> listProgramacoesFuloes) {
		this.listProgramacoesFuloes = listProgramacoesFuloes;
		// Rebuilds the cached drum text on every list change, so setNmFulao called earlier is
		// overwritten here.
		this.setNmFulao(montaNmFulao());
	}

	private String montaNmFulao() {
		List<OPProgramacaoFulaoReportView> list = getListProgramacoesFuloes();
		if (list != null && list.size() > 0) {
			// The loop returns on its first pass, so only the first row's point name is used. That
			// name may be null, while a null or empty list gives "".
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				OPProgramacaoFulaoReportView view = (OPProgramacaoFulaoReportView) iterator.next();
				return view.getPoprNmPontoProgramacao();
			}
		}
		return "";
	}

	public String getNmFulao() {
		return nmFulao;
	}

	public void setNmFulao(String nmFulao) {
		this.nmFulao = nmFulao;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public void setCdCartelaClienteOrpr(String cdCartelaClienteOrpr) {
		this.cdCartelaClienteOrpr = cdCartelaClienteOrpr;
	}

	public String getCdCartelaClienteOrpr() {
		return cdCartelaClienteOrpr;
	}
	
	public void setTxObservacaoCartelaOrpr(String txObservacaoCartelaOrpr) {
		this.txObservacaoCartelaOrpr = txObservacaoCartelaOrpr;
	}

	public String getTxObservacaoCartelaOrpr() {
		return txObservacaoCartelaOrpr;
	}

	public void setDmFabricacao(String dmFabricacao) {
		this.dmFabricacao = dmFabricacao;
	}

	public String getDmFabricacao() {
		return dmFabricacao;
	}

	public void setNrContrato(String nrContrato) {
		this.nrContrato = nrContrato;
	}

	public String getNrContrato() {
		return nrContrato;
	}
	
	public String toFormatedString() {
		// An empty string when there is no order number. Otherwise the four parts are joined with
		// "-", for example 123, "A", "X", "N" giving "123-A-X-N". A null letter or type shows as
		// the text "null", because StringBuilder appends null that way.
		return getNrOrdemProducao() == null ? StringUtils.EMPTY
				: new StringBuilder().append(getNrOrdemProducao()).append("-").append(getCdLetraEmpresa()).append("-")
						.append(getTxLetraAno()).append("-").append(getCdTipoOrdemProducao()).toString();
	}

	public String getTxOrdemProducao() {
		return toFormatedString();
	}

	public Double getItpePeQuebra() {
		// Uses only the first order row. An empty list gives null, and a null list throws
		// NullPointerException at size().
		if (getListPedidosOp().size() > 0) {
        	OPPedidoReportView objeto = getListPedidosOp().get(0);
        	return objeto.getItpePeQuebra();
        }
		return null;
	}

	public String getPediTxObservacao() {
		// Same first-row rule as getItpePeQuebra: null for an empty list, and a
		// NullPointerException when no list was set.
		if (getListPedidosOp().size() > 0) {
        	OPPedidoReportView objeto = getListPedidosOp().get(0);
        	return objeto.getPediTxObservacao();
        }
		return null;
	}

	public String getTxObservacaoPedido() {
		return txObservacaoPedido;
	}

	public void setTxObservacaoPedido(String txObservacaoPedido) {
		String oldValue = this.txObservacaoPedido;
		this.txObservacaoPedido = txObservacaoPedido;
		changeSupport.firePropertyChange("txObservacaoPedido", oldValue, txObservacaoPedido);
	}

	public String getTxObservacaoFechamento() {
		return txObservacaoFechamento;
	}

	public void setTxObservacaoFechamento(String txObservacaoFechamento) {
		String oldValue = this.txObservacaoFechamento;
		this.txObservacaoFechamento = txObservacaoFechamento;
		changeSupport.firePropertyChange("txObservacaoFechamento", oldValue, txObservacaoFechamento);
	}
	
	public String getTxObservacaoPedido2() {
		return txObservacaoPedido2;
	}

	public void setTxObservacaoPedido2(String txObservacaoPedido2) {
		String oldValue = this.txObservacaoPedido2;
		this.txObservacaoPedido2 = txObservacaoPedido2;
		changeSupport.firePropertyChange("txObservacaoPedido2", oldValue, txObservacaoPedido2);
	}

	public LocalDate getDtEntregaPedido() {
		// Returns null when CollectionsUtil reports the order list as empty. Unlike
		// getDataConfirmacao, this method writes no field.
		if(CollectionsUtil.isEmpty(getListPedidosOp())){
			return null;
		}
		LocalDate menorData = null;
		for(OPPedidoReportView pedidoView: getListPedidosOp()){
			// While no date has been kept, each row's delivery date is taken even if null, so
			// leading null rows are skipped. Example: null, later, earlier gives earlier.
			if(menorData==null){
				menorData = pedidoView.getItpeDtEntrega();
			} else {
				if(pedidoView.getItpeDtEntrega() != null) {
					if (pedidoView.getItpeDtEntrega().isBefore(menorData)){
						menorData = pedidoView.getItpeDtEntrega();
					}
				}
			}
		}
		return menorData;
	}

	public void setQtDigitos(Integer qtDigitos) {
		// Without a Quantity yet, it creates one with value 0.0 and the given digit count passed
		// as is, even if null. Later calls swap in withDigit, where null counts as zero digits. No
		// property event fires in either case.
		if(qtGerencial == null){
			qtGerencial = new Quantity(0.0, qtDigitos);
		} else {
			qtGerencial = qtGerencial.withDigit(qtDigitos == null ? 0 : qtDigitos);
		}
	}

	public Integer getCdComprador() {
		return cdComprador;
	}

	public void setCdComprador(Integer cdComprador) {
		Integer oldValue = this.cdComprador;
		this.cdComprador = cdComprador;
		changeSupport.firePropertyChange("cdComprador", oldValue, cdComprador);
	}

	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		String oldValue = this.nmComprador;
		this.nmComprador = nmComprador;
		changeSupport.firePropertyChange("nmComprador", oldValue, nmComprador);
	}

	public String getTipoFabricacaoFormatted() {
		// An empty or null domain code and the code "N" both print as an empty string. Any other
		// code is looked up among the fabricacao domain options from DomainFactory, and that
		// option's toString is returned.
		if (StringUtils.isNotEmpty(getDmFabricacao()) && !"N".equals(getDmFabricacao())) {
			return DomainFactory.fabricacao().getDomainOption(getDmFabricacao()).toString();
		} 
		return StringUtils.EMPTY;
	}

	public String getFtNmFantasia() {
		return ftNmFantasia;
	}

	public void setFtNmFantasia(String ftNmFantasia) {
		String oldValue = this.ftNmFantasia;
		this.ftNmFantasia = ftNmFantasia;
		changeSupport.firePropertyChange("ftNmFantasia", oldValue, ftNmFantasia);
	}

	public String getNmEspessuraDivisao() {
		return nmEspessuraDivisao;
	}

	public void setNmEspessuraDivisao(String nmEspessuraDivisao) {
		String oldValue = this.nmEspessuraDivisao;
		this.nmEspessuraDivisao = nmEspessuraDivisao;
		changeSupport.firePropertyChange("nmEspessuraDivisao", oldValue, nmEspessuraDivisao);
	}

	public Double getQtPrincipalOriginal() {
		return qtPrincipalOriginal;
	}

	public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
		Double oldValue = this.qtPrincipalOriginal;
		this.qtPrincipalOriginal = qtPrincipalOriginal;
		changeSupport.firePropertyChange("qtPrincipalOriginal", oldValue, qtPrincipalOriginal);
	}

	public Double getQtGerencialOriginal() {
		return qtGerencialOriginal;
	}

	public void setQtGerencialOriginal(Double qtGerencialOriginal) {
		Double oldValue = this.qtGerencialOriginal;
		this.qtGerencialOriginal = qtGerencialOriginal;
		changeSupport.firePropertyChange("qtGerencialOriginal", oldValue, qtGerencialOriginal);
	}
	
	public String getFirstPedidoOPToFormattedString() {
		List<OPPedidoReportView> listPedidosOp2 = getListPedidosOp();
		// Null unless CollectionsUtil reports the list as non-empty. Otherwise only the first
		// order row is formatted.
		if (CollectionsUtil.isNotEmpty(listPedidosOp2)) {
			return listPedidosOp2.get(0).toFormatteString();
		}
		return null;
	}

	private String cdTipoPelo;
	private String nmTipoPelo;
	private String cdCaracteristicaPele;
	private String nmCaracteristicaPele;
	private String cdSubCaracteristicaPele;
	private String nmSubCaracteristicaPele;
	private String cofuCdDetalheCaracteristica;
	private String cofuNmDetalheCaracteristica;
	private String matiCdDetalheCaracteristica;
	private String pigmCdDetalheCaracteristica;
	private String pigmNmDetalheCaracteristica;
	private Integer igtpIdItemGrupoTamPrima;
	private Integer grtpVlFator;
	private LocalDate dtEntregaOriginal;
	private String dmCorArtigoQuadro1;
	private String dmCorArtigoQuadro2;
	private String dmCorEstadoPeleQuadro1;
	/**
	 * Derived from listModulacoesItensPedido by setListModulacoesItensPedido and not refreshed by
	 * any other path.
	 */
	private String nmModuloEsperado;
	/**
	 * Derived from the first drum schedule row whenever setListProgramacoesFuloes runs.
	 */
	private String nmFulao;
	private Double qtPesQuadrados;
	private String dmFabricacao;
	private String nrContrato;
	private String txObservacaoPedido;
	private String txObservacaoFechamento;
	private String txObservacaoPedido2;
	private Integer cdComprador;
	private String nmComprador;
	private String ftNmFantasia; 
	private String nmEspessuraDivisao;
	private Double qtPrincipalOriginal;
	private Double qtGerencialOriginal;
	private LocalDate dtCurtimento;
	private String dmSituacao;
	private Long itmcQtPeles;
	private Double itmcQtGerencial;
	private String cdBrilho;
	private String nmBrilho;
	private Double igtpVlInicial;
	private Double igtpVlFinal;
	private String nmTipoOrdemProducao;
	private String cdTipoOrdemProducao;
	private String cdToque;
	private String nmToque;
	private Integer cdEmpresa;
	private String cdLetraEmpresa;
	private String nmEmpresa;
	private LocalDate dtEmbarque;
	private String cdTingimento;
	private String nmTingimento;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdArtigo;
	private String nmArtigo;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private String nmCompanhia;
	private String cdCor;
	private String nmCor;
	private String cdEspessuraInicial;
	private String nmEspessuraInicial;
	private String cdEspessuraFinal;
	private String nmEspessuraFinal;
	private String nmProcedencia;
	private String cdPais;
	private String nmPais;
	private String cdEstadoPele;
	private String nmEstadoPele;
	private Integer cdCliente;
	private String nmCliente;
	private Integer nrOrdemProducao;
	private String txLetraAno;
	private String nmTipoAcabado;
	private String cdTipoAcabado;
	private String cdQualidade;
	private String nmQualidade;
	/**
	 * Selection flag read and written through the CheckTableInterface methods, and the only domain
	 * flag here whose change fires an event.
	 */
	private String dmSelecionada;
	private String txObservacao;

	/**
	 * Kept as a Quantity rather than a Double so the value travels with its formatter. Callers
	 * read the number through getQtGerencial and the wrapper through getQuantityGerencial.
	 */
	private Quantity qtGerencial;
	private Double qtPrincipal;
	private Double qtExpedicao;
	private Double qtExpedicaoGer;
	private Double qtDesclassificada;
	private Double qtDesclassificadaGer;
	private LocalDate dtEntrada;
	private LocalDate dtEmissaoPedido;

	/**
	 * Leaves every field null. Only the figure list and the raw material list get lazy creation in
	 * their getters.
	 */
	public ImpressaoOrdemProducao() {

	}

	private String txTamanhoPrevisto;
	private String txModuloPrevisto;
	private Integer idProcedencia;
	private String cdUnidadeFederativa;

	private Integer idOrdemProducao;
	private Double vlPesoReal;
	private Double vlPesoTeorico;
	private Integer idCompanhia;
	
	private String cdProduto;
	private String nmProduto;
	private String cdProdutoElaboracao;
	private String nmProdutoElaboracao;
	private Double qtGerencialPedidoOp;
	private Integer idFichaTecnica;
	private Integer nrFichaTecnica;
	private Integer nrVersao;
	private LocalDate dtInicialValidadeFicha;
	
	private Integer idTipoProdutoFicha;
	private String nmTipoProdutoFicha;
	private String txObservacaoFicha;
	private String txFulao;
	
	private String cdCartelaCliente;
	private String txObservacaoCartela;
	
	private String cdCartelaClienteOrpr;
	private String txObservacaoCartelaOrpr;

	private String cdFixacao;
	private String nmFixacao;

	private String matriz;
	private String fornecedor;
	private String agenciador;
	private String observacao;
	/**
	 * Both the setter and getDataConfirmacao write this field. The getter's scan keeps the
	 * earliest date, so after the first scan it can only move earlier.
	 */
	private LocalDate dataConfirmacao;
	/**
	 * Written by the same scan in getDataConfirmacao, which keeps the earliest delivery date
	 * across the order rows.
	 */
	private LocalDate dataEntrega;
	
	private List<FtMateriaPrima> ftMateriasPrimas;
	private List<MateriaPrimaOP> materiasPrimaOps;
	private List<OPItemMovimentoCouroReportView> listItensMovimentosCouros;
	private List<OPPedidoReportView> listPedidosOp;	
	private List<OPModulacaoItemPedidoReportView> listModulacoesItensPedido;
	private List<OPProgramacaoFulaoReportView> listProgramacoesFuloes;
	private List<OPOperacionalReportView> listOperacionais;
	private List<OPMateriaPrimaReportView> listMateriasPrimas;
	private List<OPMedidoraReportView> listMedidoras;
	private List<OPObservacaoReportView> listObservacoes;
	private List<OPTesteFisicoView> listTestesFisicos;
	private List<OpDefeitoImpressaoOp> defeitos;
	private List<EncerramentoOpDetalheView> tamanhos;
	private List<ClasseTamanhoImpressaoOp> classesTamanhos;
	private List<AberturaOpRastreabilidadeView> rastreabilidades;
	/**
	 * Created with this bean as the event source. When the bean is serialized,
	 * PropertyChangeSupport writes only the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Read by the fabrication date getters and by getProgramacaoBySq, which expect sequences
	 * counted from 1 up to the list size.
	 */
	private List<OpProgramacao> programacoes;
	private List<LivroFrabricacaoFigurasRepView> figurasItensPedidos;
}
