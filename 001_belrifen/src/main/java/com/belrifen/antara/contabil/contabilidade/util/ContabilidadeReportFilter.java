/*
 * Holds the selection criteria for accounting reports as bound JavaBean properties. Each instance
 * setter stores its value and then reports the old and new value through the shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener learn of every change
 * that PropertyChangeSupport does not skip as equal. Setting tipoPlano or indiceEconomico to a
 * non-null object also copies its code into cdTipoPlano or cdIndiceEconomico through that field's
 * own setter, so a second event follows the first. getListCdsEmpresas derives the company code
 * list from listaEmpresas on first demand, and clearContaAndOrigemSistema resets two criteria at
 * once.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.LancamentoEnum;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMovimentoLivroCaixa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class ContabilidadeReportFilter implements Serializable{
	
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	private LocalDate dtInicialPesquisa;
	private LocalDate dtFinalPesquisa;
	private LocalDate dtComparacaoInicial;
	private LocalDate dtComparacaoFinal;
	private Integer cdEmpresa;
	/**
	 * Kept in step with tipoPlano only through setTipoPlano with a non-null plan. Setting
	 * tipoPlano to null leaves the last code here, and setCdTipoPlano alone does not touch
	 * tipoPlano.
	 */
	private Integer cdTipoPlano;
	private TipoPlano tipoPlano;
	private Integer nrLancamentoInicio;
	private Integer nrLancamentoFim;
	/**
	 * Filled from indiceEconomico only when setIndiceEconomico gets a non-null index;
	 * setCdIndiceEconomico alone leaves indiceEconomico as it was.
	 */
	private Integer cdIndiceEconomico;
	/**
	 * A string form of company codes, independent of listaEmpresas and listCdsEmpresas; none of
	 * these three setters updates the others.
	 */
	private String cdEmpresas;
	private String cdContas;
	private String cdOrigemSistema;
	private OrigemContabilEnum origemContabil;
	private String contaFim;
	private String contaInicio;
	private String dmTipoReport;
	private String dmAnaliticoSintetico;
	private String dmEfetivado;
	/**
	 * Primitive, so it starts false rather than null; its setter boxes both values, and setting
	 * the same value twice fires no event.
	 */
	private boolean faixaEstruturas = false;
	private TipoMovimentoLivroCaixa tipoMovimentoLivroCaixa;
	/**
	 * Holds the selected Empresa objects; listCdsEmpresas holds their codes and is filled from
	 * this set by getListCdsEmpresas when it has none of its own.
	 */
	private Set<Empresa> listaEmpresas;
	private Integer nrNivelConta;
	private String tipoRelatorio;
	private ReaisCentenasMilhares unidade;
	private List<Integer> listCdsEmpresas;
	private String cdEstruturaGerencial;
	private String tipoEstruturaGerencial;
	private IndiceEconomico indiceEconomico;
	private String tipoLancamento;
	private SimNao contasResultado;
	private LancamentoEnum descricaoLancamento;
	private NaturezaConta tipoNaturezaConta;
	private NaturezaConta desconsideraTipoNaturezaConta;
	/**
	 * Created per instance with this filter as the event source. PropertyChangeSupport serializes
	 * only listeners that are themselves Serializable, so other listeners do not survive
	 * serialization of the filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * PropertyChangeSupport ignores a null listener; the same listener added twice is notified
	 * twice and must be removed twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	/**
	 * Reads the old value before assigning so the event carries both. PropertyChangeSupport fires
	 * nothing when old and new are equal and non-null, so setting the same LocalDate twice fires
	 * only once. The other setters follow this pattern.
	 */
	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		Object oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		this.changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		Object oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		this.changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	public LocalDate getDtInicialPesquisa() {
		return dtInicialPesquisa;
	}

	public void setDtInicialPesquisa(LocalDate dtInicialPesquisa) {
		Object oldValue = this.dtInicialPesquisa;
		this.dtInicialPesquisa = dtInicialPesquisa;
		this.changeSupport.firePropertyChange("dtInicialPesquisa", oldValue, dtInicialPesquisa);
	}

	public LocalDate getDtFinalPesquisa() {
		return dtFinalPesquisa;
	}

	public void setDtFinalPesquisa(LocalDate dtFinalPesquisa) {
		Object oldValue = this.dtFinalPesquisa;
		this.dtFinalPesquisa = dtFinalPesquisa;
		this.changeSupport.firePropertyChange("dtFinalPesquisa", oldValue, dtFinalPesquisa);
	}
	
	public LocalDate getDtComparacaoInicial() {
		return dtComparacaoInicial;
	}

	public void setDtComparacaoInicial(LocalDate dtComparacaoInicial) {
		Object oldValue = this.dtComparacaoInicial;
		this.dtComparacaoInicial = dtComparacaoInicial;
		this.changeSupport.firePropertyChange("dtComparacaoInicial", oldValue, dtComparacaoInicial);
	}

	public LocalDate getDtComparacaoFinal() {
		return dtComparacaoFinal;
	}

	public void setDtComparacaoFinal(LocalDate dtComparacaoFinal) {
		Object oldValue = this.dtComparacaoFinal;
		this.dtComparacaoFinal = dtComparacaoFinal;
		this.changeSupport.firePropertyChange("dtComparacaoFinal", oldValue, dtComparacaoFinal);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getCdTipoPlano() {
		return cdTipoPlano;
	}

	public void setCdTipoPlano(Integer cdTipoPlano) {
		Object oldValue = this.cdTipoPlano;
		this.cdTipoPlano = cdTipoPlano;
		this.changeSupport.firePropertyChange("cdTipoPlano", oldValue, cdTipoPlano);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	/**
	 * The tipoPlano event fires before cdTipoPlano is updated, so a listener reacting to it still
	 * reads the previous code. Example: a plan whose getCdTipoPlano returns 5, with cdTipoPlano
	 * currently 2, produces a tipoPlano event and then a cdTipoPlano event from 2 to 5.
	 */
	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		this.changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
		if(tipoPlano != null){
			setCdTipoPlano(tipoPlano.getCdTipoPlano());
		}
	}

	public Integer getNrLancamentoInicio() {
		return nrLancamentoInicio;
	}

	public void setNrLancamentoInicio(Integer nrLancamentoInicio) {
		Object oldValue = this.nrLancamentoInicio;
		this.nrLancamentoInicio = nrLancamentoInicio;
		this.changeSupport.firePropertyChange("nrLancamentoInicio", oldValue, nrLancamentoInicio);
	}

	public Integer getNrLancamentoFim() {
		return nrLancamentoFim;
	}

	public void setNrLancamentoFim(Integer nrLancamentoFim) {
		Object oldValue = this.nrLancamentoFim;
		this.nrLancamentoFim = nrLancamentoFim;
		this.changeSupport.firePropertyChange("nrLancamentoFim", oldValue, nrLancamentoFim);
	}

	public Integer getCdIndiceEconomico() {
		return cdIndiceEconomico;
	}

	public void setCdIndiceEconomico(Integer cdIndiceEconomico) {
		Object oldValue = this.cdIndiceEconomico;
		this.cdIndiceEconomico = cdIndiceEconomico;
		this.changeSupport.firePropertyChange("cdIndiceEconomico", oldValue, cdIndiceEconomico);
	}
	
	public String getCdEmpresas() {
		return cdEmpresas;
	}

	public void setCdEmpresas(String cdEmpresas) {
		Object oldValue = this.cdEmpresas;
		this.cdEmpresas = cdEmpresas;
		this.changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
	}

	public String getCdContas() {
		return cdContas;
	}

	public void setCdContas(String cdContas) {
		Object oldValue = this.cdContas;
		this.cdContas = cdContas;
		this.changeSupport.firePropertyChange("cdContas", oldValue, cdContas);
	}

	public String getCdOrigemSistema() {
		return cdOrigemSistema;
	}

	public void setCdOrigemSistema(String cdOrigemSistema) {
		Object oldValue = this.cdOrigemSistema;
		this.cdOrigemSistema = cdOrigemSistema;
		this.changeSupport.firePropertyChange("cdOrigemSistema", oldValue, cdOrigemSistema);
	}

	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	public void setOrigemContabil(OrigemContabilEnum origemContabil) {
		Object oldValue = this.origemContabil;
		this.origemContabil = origemContabil;
		this.changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
	}

	public String getContaFim() {
		return contaFim;
	}

	public void setContaFim(String contaFim) {
		Object oldValue = this.contaFim;
		this.contaFim = contaFim;
		this.changeSupport.firePropertyChange("contaFim", oldValue, contaFim);
	}

	public String getContaInicio() {
		return contaInicio;
	}

	public void setContaInicio(String contaInicio) {
		Object oldValue = this.contaInicio;
		this.contaInicio = contaInicio;
		this.changeSupport.firePropertyChange("contaInicio", oldValue, contaInicio);
	}

	public String getDmTipoReport() {
		return dmTipoReport;
	}

	public void setDmTipoReport(String dmTipoReport) {
		Object oldValue = this.dmTipoReport;
		this.dmTipoReport = dmTipoReport;
		this.changeSupport.firePropertyChange("dmTipoReport", oldValue, dmTipoReport);
	}

	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		Object oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	public String getDmEfetivado() {
		return dmEfetivado;
	}

	public void setDmEfetivado(String dmEfetivado) {
		Object oldValue = this.dmEfetivado;
		this.dmEfetivado = dmEfetivado;
		this.changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
	}

	public boolean isFaixaEstruturas() {
		return faixaEstruturas;
	}

	public void setFaixaEstruturas(boolean faixaEstruturas) {
		Object oldValue = this.faixaEstruturas;
		this.faixaEstruturas = faixaEstruturas;
		this.changeSupport.firePropertyChange("faixaEstruturas", oldValue, faixaEstruturas);
	}

	public TipoMovimentoLivroCaixa getTipoMovimentoLivroCaixa() {
		return tipoMovimentoLivroCaixa;
	}

	public void setTipoMovimentoLivroCaixa(TipoMovimentoLivroCaixa tipoMovimentoLivroCaixa) {
		Object oldValue = this.tipoMovimentoLivroCaixa;
		this.tipoMovimentoLivroCaixa = tipoMovimentoLivroCaixa;
		this.changeSupport.firePropertyChange("tipoMovimentoLivroCaixa", oldValue, tipoMovimentoLivroCaixa);
	}

	public Set<Empresa> getListaEmpresas() {
		return listaEmpresas;
	}

	/**
	 * Replacing the set does not clear listCdsEmpresas, so codes already derived by
	 * getListCdsEmpresas from an earlier set stay in place until setListCdsEmpresas changes them.
	 */
	public void setListaEmpresas(Set<Empresa> listaEmpresas) {
		Object oldValue = this.listaEmpresas;
		this.listaEmpresas = listaEmpresas;
		this.changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
	}

	public Integer getNrNivelConta() {
		return nrNivelConta;
	}

	public void setNrNivelConta(Integer nrNivelConta) {
		Object oldValue = this.nrNivelConta;
		this.nrNivelConta = nrNivelConta;
		this.changeSupport.firePropertyChange("nrNivelConta", oldValue, nrNivelConta);
	}

	public String getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(String tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public ReaisCentenasMilhares getUnidade() {
		return unidade;
	}

	public void setUnidade(ReaisCentenasMilhares unidade) {
		Object oldValue = this.unidade;
		this.unidade = unidade;
		this.changeSupport.firePropertyChange("unidade", oldValue, unidade);
	}

	public String getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(String cdEstruturaGerencial) {
		Object oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		this.changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	public String getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(String tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		this.changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * As in setTipoPlano, the object event fires first and cdIndiceEconomico is then set from
	 * getIdIndiceEconomico; a null index changes only indiceEconomico.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
		if(indiceEconomico!=null) {
			setCdIndiceEconomico(indiceEconomico.getIdIndiceEconomico());
		}
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(String tipoLancamento) {
		Object oldValue = this.tipoLancamento;
		this.tipoLancamento = tipoLancamento;
		this.changeSupport.firePropertyChange("tipoLancamento", oldValue, tipoLancamento);
	}

	public SimNao getContasResultado() {
		return contasResultado;
	}

	public void setContasResultado(SimNao contasResultado) {
		Object oldValue = this.contasResultado;
		this.contasResultado = contasResultado;
		this.changeSupport.firePropertyChange("contasResultado", oldValue, contasResultado);
	}

	public LancamentoEnum getDescricaoLancamento() {
		return descricaoLancamento;
	}

	public void setDescricaoLancamento(LancamentoEnum descricaoLancamento) {
		Object oldValue = this.descricaoLancamento;
		this.descricaoLancamento = descricaoLancamento;
		this.changeSupport.firePropertyChange("descricaoLancamento", oldValue, descricaoLancamento);
	}

	public NaturezaConta getTipoNaturezaConta() {
		return tipoNaturezaConta;
	}

	public void setTipoNaturezaConta(NaturezaConta tipoNaturezaConta) {
		Object oldValue = this.tipoNaturezaConta;
		this.tipoNaturezaConta = tipoNaturezaConta;
		this.changeSupport.firePropertyChange("tipoNaturezaConta", oldValue, tipoNaturezaConta);
	}

	public NaturezaConta getDesconsideraTipoNaturezaConta() {
		return desconsideraTipoNaturezaConta;
	}

	public void setDesconsideraTipoNaturezaConta(NaturezaConta desconsideraTipoNaturezaConta) {
		Object oldValue = this.desconsideraTipoNaturezaConta;
		this.desconsideraTipoNaturezaConta = desconsideraTipoNaturezaConta;
		this.changeSupport.firePropertyChange("desconsideraTipoNaturezaConta", oldValue, desconsideraTipoNaturezaConta);
	}

	/**
	 * Exposes the live support object, so callers can fire events or add listeners on it directly.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The event is fired on the new support object, so listeners registered on the replaced one
	 * receive neither this event nor any later one, and they are not carried over.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	/**
	 * Static accessors for the shared constant below; a value set here is seen by every instance
	 * and every caller of the class.
	 */
	public static String getRELATORIO_SALDO_CONTA() {
		return RELATORIO_SALDO_CONTA;
	}

	public static void setRELATORIO_SALDO_CONTA(String rELATORIO_SALDO_CONTA) {
		RELATORIO_SALDO_CONTA = rELATORIO_SALDO_CONTA;
	}
	
	/**
	 * A non-empty list set here is returned by getListCdsEmpresas instead of codes from
	 * listaEmpresas. A null or empty list lets the next getListCdsEmpresas call rebuild it from
	 * listaEmpresas.
	 */
	public void setListCdsEmpresas(List<Integer> listCdsEmpresas) {
		Object oldValue = this.listCdsEmpresas;
		this.listCdsEmpresas = listCdsEmpresas;
		this.changeSupport.firePropertyChange("listCdsEmpresas", oldValue, listCdsEmpresas);
	}
	

	/**
	 * Public, static and not final, so any code can reassign it. new String yields an object
	 * distinct from the literal, so comparisons against it need equals rather than ==.
	 */
	public static String RELATORIO_SALDO_CONTA = new String("SaldoConta");

	/**
	 * Derives codes lazily: when CollectionsUtil reports listCdsEmpresas empty and listaEmpresas
	 * not empty, a new list is built in the set's iteration order and kept in the field. Example:
	 * listaEmpresas with companies coded 1 and 3 and no codes yet yields those two codes in the
	 * set's order. This assignment fires no property change, and once the list has entries it is
	 * returned as is.
	 */
	public List<Integer> getListCdsEmpresas() {
		if(CollectionsUtil.isEmpty(listCdsEmpresas) && CollectionsUtil.isNotEmpty(listaEmpresas)) {
			listCdsEmpresas = new ArrayList<Integer>();
			for (Empresa empresa : listaEmpresas) {
				listCdsEmpresas.add(empresa.getCdEmpresa());
			}
		}
		
		return listCdsEmpresas;
	}
	
	/**
	 * Goes through the setters so listeners see both fields become null; origemContabil,
	 * contaInicio and contaFim are left unchanged.
	 */
	public void clearContaAndOrigemSistema() {
		setCdContas(null);
		setCdOrigemSistema(null);
	}
}
