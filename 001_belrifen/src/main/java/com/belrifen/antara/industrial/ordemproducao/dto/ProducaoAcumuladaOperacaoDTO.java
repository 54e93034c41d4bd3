/*
 * Holds one row of accumulated production per operation for a production order: client, article
 * characteristics, shift, operation, machine, dates and piece counts, plus derived values such as
 * a sort key, a situation label and a managerial quantity. Almost every setter reports the change
 * through a shared PropertyChangeSupport so bound views can follow edits. Annotated getters supply
 * the quantities, unit codes and sum policy to the annotation-driven strategy built in
 * getStrategy. The getTotais* methods return small objects that, only when their getTotais() is
 * invoked, build a TotalizadorUnidadePrincipalGerencial over thelist. thelist must therefore be
 * set before those totals are read.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Objeto de Transferencia da producao acumulada por operacao.
 */
public class ProducaoAcumuladaOperacaoDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idOrdemProducao;
	private Integer emprCdEmpresa;
	private Integer orprNrOrdemProducao;
	private Integer clieCdPessoa;
	private String clieNmFantasia;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	private String coreCdDetalheCaracteristica;
	private String coreNmDetalheCaracteristica;
	private String esfiCdDetalheCaracteristica;
	private String esfiNmDetalheCaracteristica;
	private String esinCdDetalheCaracteristica;
	private String esinNmDetalheCaracteristica;
	private String tonaCdDetalheCaracteristica;
	private String tonaNmDetalheCaracteristica;
	private String turnCdTurno;
	private String turnNmTurno;
	/**
	 * Starts at zero rather than null, so getInfoQtGerencial multiplies by 0 and returns 0 when no
	 * factor was ever set, instead of taking its null branch.
	 */
	private Double orprQtFator = 0D;
	private String unmeCdUnidadeMedida;
	private String unmgCdUnidadeMedida;
	private Integer operCdOperacao;
	private String operNmOperacao;
	private String maquCdMaquina;
	private String maquNmMaquina;
	private Date infoDtInforme;
	private Date infoDtInformeSaida;
	private LocalDate orprDtEmbarqueLD;
	/**
	 * Counters start at zero rather than null, so a row that was never filled still contributes a
	 * number when totalled.
	 */
	private Integer infoNrVezes = 0;
	private Double infoQtPeles = 0D;
	private Integer pediNrPedido;
	private String orprDmSituacao;
	private Produto produtoFinal;
	private String cdTipoOP;
	private String nmTipoOP;
	/**
	 * The rows every totalizer in this class runs over. It is held by reference and read each time
	 * a returned getTotais() runs, so later changes to the list show up in the totals.
	 */
	private List<ProducaoAcumuladaOperacaoDTO> thelist;
	/**
	 * Built lazily by getStrategy and then reused for every totalizer this instance creates.
	 */
	private TotalizadorStrategy<ProducaoAcumuladaOperacaoDTO> strategy;
	/**
	 * One formatter per instance, used only by getDtInformeSaidaFormatted; the month is
	 * abbreviated in the default locale's language.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
	
	private Integer cdSetor;
	private String nmSetor;
	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;
	
	/**
	 * Uses this object as the event source for every notification; listeners are registered and
	 * removed through the two methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	public Date getInfoDtInforme() {
		return infoDtInforme;
	}

	public void setInfoDtInforme(Date infoDtInforme) {
		// The old value is captured before assignment so listeners receive both.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same value twice notifies only once. Each setter below follows this pattern.
		Date oldValue = this.infoDtInforme;
		this.infoDtInforme = infoDtInforme;
		changeSupport.firePropertyChange("infoDtInforme", oldValue,	infoDtInforme);
	}
	
	public Date getInfoDtInformeSaida() {
		return infoDtInformeSaida;
	}

	public void setInfoDtInformeSaida(Date infoDtInformeSaida) {
		Date oldValue = this.infoDtInformeSaida;
		this.infoDtInformeSaida = infoDtInformeSaida;
		changeSupport.firePropertyChange("infoDtInformeSaida", oldValue,infoDtInformeSaida);
	}

	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}

	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		Integer oldValue = this.emprCdEmpresa;
		this.emprCdEmpresa = emprCdEmpresa;
		changeSupport.firePropertyChange("emprCdEmpresa", oldValue,	emprCdEmpresa);
	}

	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		Integer oldValue = this.orprNrOrdemProducao;
		this.orprNrOrdemProducao = orprNrOrdemProducao;
		changeSupport.firePropertyChange("orprNrOrdemProducao", oldValue,	orprNrOrdemProducao);
	}

	public Integer getPediNrPedido() {
		return pediNrPedido;
	}

	public void setPediNrPedido(Integer pediNrPedido) {
		Integer oldValue = this.pediNrPedido;
		this.pediNrPedido = pediNrPedido;
		changeSupport.firePropertyChange("pediNrPedido", oldValue,	pediNrPedido);
	}

	public Integer getInfoNrVezes() {
		return infoNrVezes;
	}

	public void setInfoNrVezes(Integer infoNrVezes) {
		Integer oldValue = this.infoNrVezes;
		this.infoNrVezes = infoNrVezes;
		changeSupport.firePropertyChange("infoNrVezes", oldValue,infoNrVezes);
	}
	
	/**
	 * Binds the piece count to the key quantidadePrincipal, which the annotation-driven strategy
	 * from getStrategy reads as the main quantity of each row.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getInfoQtPeles() {
		return infoQtPeles;
	}

	public void setInfoQtPeles(Double infoQtPeles) {
		Double oldValue = this.infoQtPeles;
		this.infoQtPeles = infoQtPeles;
		changeSupport.firePropertyChange("infoQtPeles", oldValue,infoQtPeles);
	}

	public Integer getClieCdPessoa() {
		return clieCdPessoa;
	}

	public void setClieCdPessoa(Integer clieCdPessoa) {
		Integer oldValue = this.clieCdPessoa;
		this.clieCdPessoa = clieCdPessoa;
		changeSupport.firePropertyChange("clieCdPessoa", oldValue,	clieCdPessoa);
	}

	public String getClieNmFantasia() {
		return clieNmFantasia;
	}

	public void setClieNmFantasia(String clieNmFantasia) {
		String oldValue = this.clieNmFantasia;
		this.clieNmFantasia = clieNmFantasia;
		changeSupport.firePropertyChange("clieNmFantasia", oldValue,clieNmFantasia);
	}

	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}

	public void setArtiCdDetalheCaracteristica(
			String artiCdDetalheCaracteristica) {
		String oldValue = this.artiCdDetalheCaracteristica;
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
		changeSupport.firePropertyChange("artiCdDetalheCaracteristica", oldValue,artiCdDetalheCaracteristica);
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(
			String artiNmDetalheCaracteristica) {
		String oldValue = this.artiNmDetalheCaracteristica;
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
		changeSupport.firePropertyChange("artiNmDetalheCaracteristica", oldValue,artiNmDetalheCaracteristica);
	}

	public String getCoreCdDetalheCaracteristica() {
		return coreCdDetalheCaracteristica;
	}

	public void setCoreCdDetalheCaracteristica(
			String coreCdDetalheCaracteristica) {
		String oldValue = this.coreCdDetalheCaracteristica;
		this.coreCdDetalheCaracteristica = coreCdDetalheCaracteristica;
		changeSupport.firePropertyChange("coreCdDetalheCaracteristica", oldValue,coreCdDetalheCaracteristica);
	}

	public String getCoreNmDetalheCaracteristica() {
		return coreNmDetalheCaracteristica;
	}

	public void setCoreNmDetalheCaracteristica(
			String coreNmDetalheCaracteristica) {
		String oldValue = this.coreNmDetalheCaracteristica;
		this.coreNmDetalheCaracteristica = coreNmDetalheCaracteristica;
		changeSupport.firePropertyChange("coreNmDetalheCaracteristica", oldValue,coreNmDetalheCaracteristica);
	}

	public String getEsfiCdDetalheCaracteristica() {
		return esfiCdDetalheCaracteristica;
	}

	public void setEsfiCdDetalheCaracteristica(
			String esfiCdDetalheCaracteristica) {
		String oldValue = this.esfiCdDetalheCaracteristica;
		this.esfiCdDetalheCaracteristica = esfiCdDetalheCaracteristica;
		changeSupport.firePropertyChange("esfiCdDetalheCaracteristica", oldValue,esfiCdDetalheCaracteristica);
	}

	public String getEsfiNmDetalheCaracteristica() {
		return esfiNmDetalheCaracteristica;
	}

	public void setEsfiNmDetalheCaracteristica(
			String esfiNmDetalheCaracteristica) {
		String oldValue = this.esfiNmDetalheCaracteristica;
		this.esfiNmDetalheCaracteristica = esfiNmDetalheCaracteristica;
		changeSupport.firePropertyChange("esfiNmDetalheCaracteristica", oldValue,esfiNmDetalheCaracteristica);
	}

	public String getEsinCdDetalheCaracteristica() {
		return esinCdDetalheCaracteristica;
	}

	public void setEsinCdDetalheCaracteristica(
			String esinCdDetalheCaracteristica) {
		String oldValue = this.esinCdDetalheCaracteristica;
		this.esinCdDetalheCaracteristica = esinCdDetalheCaracteristica;
		changeSupport.firePropertyChange("esinCdDetalheCaracteristica", oldValue,esinCdDetalheCaracteristica);
	}

	public String getEsinNmDetalheCaracteristica() {
		return esinNmDetalheCaracteristica;
	}

	public void setEsinNmDetalheCaracteristica(
			String esinNmDetalheCaracteristica) {
		String oldValue = this.esinNmDetalheCaracteristica;
		this.esinNmDetalheCaracteristica = esinNmDetalheCaracteristica;
		changeSupport.firePropertyChange("esinNmDetalheCaracteristica", oldValue,esinNmDetalheCaracteristica);
	}

	public String getTonaCdDetalheCaracteristica() {
		return tonaCdDetalheCaracteristica;
	}

	public void setTonaCdDetalheCaracteristica(
			String tonaCdDetalheCaracteristica) {
		String oldValue = this.tonaCdDetalheCaracteristica;
		this.tonaCdDetalheCaracteristica = tonaCdDetalheCaracteristica;
		changeSupport.firePropertyChange("tonaCdDetalheCaracteristica", oldValue,tonaCdDetalheCaracteristica);
	}

	public String getTonaNmDetalheCaracteristica() {
		return tonaNmDetalheCaracteristica;
	}

	public void setTonaNmDetalheCaracteristica(
			String tonaNmDetalheCaracteristica) {
		String oldValue = this.tonaNmDetalheCaracteristica;
		this.tonaNmDetalheCaracteristica = tonaNmDetalheCaracteristica;
		changeSupport.firePropertyChange("tonaNmDetalheCaracteristica", oldValue,tonaNmDetalheCaracteristica);
	}

	public String getTurnCdTurno() {
		return turnCdTurno;
	}

	public void setTurnCdTurno(String turnCdTurno) {
		String oldValue = this.turnCdTurno;
		this.turnCdTurno = turnCdTurno;
		changeSupport.firePropertyChange("turnCdTurno", oldValue,	turnCdTurno);
	}

	public String getTurnNmTurno() {
		return turnNmTurno;
	}

	public void setTurnNmTurno(String turnNmTurno) {
		String oldValue = this.turnNmTurno;
		this.turnNmTurno = turnNmTurno;
		changeSupport.firePropertyChange("turnNmTurno", oldValue,	turnNmTurno);
	}

	/**
	 * Supplies the main unit code under the key cdUnidadeMedidaPrincipal, paired with the
	 * quantidadePrincipal value when totalling.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}

	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		String oldValue = this.unmeCdUnidadeMedida;
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
		changeSupport.firePropertyChange("unmeCdUnidadeMedida", oldValue,unmeCdUnidadeMedida);
	}
	
	/**
	 * Supplies the managerial unit code under cdUnidadeMedidaGerencial, paired with the
	 * quantidadeGerencial value from getInfoQtGerencial.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getUnmgCdUnidadeMedida() {
		return unmgCdUnidadeMedida;
	}

	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
		String oldValue = this.unmgCdUnidadeMedida;
		this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
		changeSupport.firePropertyChange("unmgCdUnidadeMedida", oldValue,unmgCdUnidadeMedida);
	}
	

	public Double getOrprQtFator() {
		return orprQtFator;
	}

	public void setOrprQtFator(Double orprQtFator) {
		Double oldValue = this.orprQtFator;
		this.orprQtFator = orprQtFator;
		changeSupport.firePropertyChange("orprQtFator", oldValue,	orprQtFator);
	}

	public Integer getOperCdOperacao() {
		return operCdOperacao;
	}

	public void setOperCdOperacao(Integer operCdOperacao) {
		Integer oldValue = this.operCdOperacao;
		this.operCdOperacao = operCdOperacao;
		changeSupport.firePropertyChange("operCdOperacao", oldValue,operCdOperacao);
	}

	public String getOperNmOperacao() {
		return operNmOperacao;
	}

	public void setOperNmOperacao(String operNmOperacao) {
		String oldValue = this.operNmOperacao;
		this.operNmOperacao = operNmOperacao;
		changeSupport.firePropertyChange("operNmOperacao", oldValue,operNmOperacao);
	}

	public String getOrprDmSituacao() {
		return orprDmSituacao;
	}

	public void setOrprDmSituacao(String orprDmSituacao) {
		String oldValue = this.orprDmSituacao;
		this.orprDmSituacao = orprDmSituacao;
		changeSupport.firePropertyChange("orprDmSituacao", oldValue,orprDmSituacao);
	}

	public String getMaquCdMaquina() {
		return maquCdMaquina;
	}

	public void setMaquCdMaquina(String maquCdMaquina) {
		String oldValue = this.maquCdMaquina;
		this.maquCdMaquina = maquCdMaquina;
		changeSupport.firePropertyChange("maquCdMaquina", oldValue,	maquCdMaquina);
	}

	public String getMaquNmMaquina() {
		return maquNmMaquina;
	}

	public void setMaquNmMaquina(String maquNmMaquina) {
		String oldValue = this.maquNmMaquina;
		this.maquNmMaquina = maquNmMaquina;
		changeSupport.firePropertyChange("maquNmMaquina", oldValue,	maquNmMaquina);
	}
	
	/**
	 * Chave de ordenacao dos informes: maquina, turno, artigo, operacao, pedido e ordem de producao.
	 */
	public String getOrdenacao() {
		// Builds one string key from six parts, in order: machine, shift, article, operation,
		// order number and production order number. Each part is padded to a fixed width (5, 3, 8,
		// 4, 6 and 10), so every field starts at the same offset in every key. A null part becomes
		// a single space before padding so it still fills its width. The operation is the only
		// part padded with rpad; the others use lpad.
		return StrUtil.lpad((getMaquCdMaquina()==null ? " " : getMaquCdMaquina()), 5, " ")
				+ StrUtil.lpad((getTurnCdTurno()==null ? " " : getTurnCdTurno()), 3, " ")
				+ StrUtil.lpad((getArtiCdDetalheCaracteristica()==null ? " " : getArtiCdDetalheCaracteristica()), 8, " ")
				+ StrUtil.rpad((getOperCdOperacao()==null ? " " : getOperCdOperacao().toString()), 4, " ")
				+ StrUtil.lpad((getPediNrPedido()==null ? " " : getPediNrPedido().toString()), 6, " ")
				+ StrUtil.lpad((getOrprNrOrdemProducao()==null ? " " : getOrprNrOrdemProducao().toString()), 10, " ");
	}

	public LocalDate getOrprDtEmbarqueLD() {
		return orprDtEmbarqueLD;
	}

	public void setOrprDtEmbarqueLD(LocalDate orprDtEmbarqueLD) {
		LocalDate oldValue = this.orprDtEmbarqueLD;
		this.orprDtEmbarqueLD = orprDtEmbarqueLD;
		changeSupport.firePropertyChange("orprDtEmbarqueLD", oldValue, orprDtEmbarqueLD);
	}
	
	public Date getOrprDtEmbarque() {
		// Converts the Joda date to a java.util.Date at the start of that day in the default time
		// zone; a null date stays null.
		return getOrprDtEmbarqueLD()==null ? null : getOrprDtEmbarqueLD().toDateTimeAtStartOfDay().toDate();
	}

	public String getSituacaoOrpr() {
		// Stays null when the code is null, or when it is a number outside 0 to 6, because no case
		// matches.
		String situacao = null;
		if (this.getOrprDmSituacao() != null) {
		// The code must be numeric text. Integer.parseInt throws NumberFormatException on anything
		// else, for example a blank string. For example, "2" selects case 2 and returns the
		// message for CANCELADA.
		switch (Integer.parseInt(this.getOrprDmSituacao())){
			case 0:
				situacao = DefaultMessages.get("ABERTA");
				break;
			case 1:
				situacao = DefaultMessages.get("ENCERRADA");
				break;
			case 2:
				situacao = DefaultMessages.get("CANCELADA");
				break;
			case 3:
				situacao = DefaultMessages.get("PREVISTA");
				break;
			case 4:
				situacao = DefaultMessages.get("CONFIRMADA");
				break;
			case 5:
				situacao = DefaultMessages.get("DESCLASSIFICADA");
				break;
			case 6:
				situacao = DefaultMessages.get("PRE_OP");
				break;
			}
		}

		return situacao;
	}
	
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getInfoQtGerencial(){					
		// Multiplies pieces by the order's factor, passing 3 as the decimal argument to
		// DecimalUtil. For example, 120 pieces with factor 2.5 give 300.0. If either value is null
		// the result is 0, not null, so totals never meet a null here.
		return getInfoQtPeles()!=null && getOrprQtFator()!=null 
				? DecimalUtil.multiplicar(getInfoQtPeles(), getOrprQtFator(), 3).doubleValue() : 0D ;
	}
	
	/**
	 * Every row reports the same SUM policy, so the strategy combines all rows of a group by
	 * adding them.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 *  Estrategia de como deve ser totalizada esta classe
	 */
	public TotalizadorStrategy<ProducaoAcumuladaOperacaoDTO> getStrategy(){
		// Created on first use and kept for later calls. Each instance builds its own strategy for
		// the class.
		if (this.strategy == null) {
			this.strategy = new AnnotatedTotalizadorStrategy<ProducaoAcumuladaOperacaoDTO>(ProducaoAcumuladaOperacaoDTO.class);
		}
		return this.strategy;
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisCdEstruturaGerencial(){
		// Nothing is computed here. The returned object builds a fresh totalizer each time its
		// getTotais() is called. Because the anonymous class reads the outer fields at that
		// moment, it uses the current thelist and cdEstruturaGerencial, not their values when this
		// method ran.
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				// A new totalizer is built from the cached strategy and the shared list on every
				// call, so results are never cached between calls.
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				// Passes the field name, this row's value for it and this row to with() before
				// asking for the result, keying the totals on the management structure.
				return totalizador.with("cdEstruturaGerencial", cdEstruturaGerencial, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed on the operation code read at the time getTotais() runs.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisOperCdOperacao(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				return totalizador.with("operCdOperacao", operCdOperacao, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed on the machine code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisMaquCdMaquina(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				return totalizador.with("maquCdMaquina", maquCdMaquina, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed on the shift code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisTurnCdTurno(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				return totalizador.with("turnCdTurno", turnCdTurno, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed on the article code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisArtiCdDetalheCaracteristica(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				return totalizador.with("artiCdDetalheCaracteristica", artiCdDetalheCaracteristica, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Same deferred pattern, keyed on the company code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisEmprCdEmpresa(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(getStrategy(), thelist);
				return totalizador.with("emprCdEmpresa", emprCdEmpresa, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	/**
	 * Totaliza o numero de vezes com a estrategia propria, em vez de getStrategy().
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisNumVezes(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				// Uses a new ProducaoAcumuladaOperacaoNumVezesStrategy on each call instead of the
				// cached annotation strategy.
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(new ProducaoAcumuladaOperacaoNumVezesStrategy(), thelist);
				// No with() call is made, so the result is taken over the whole list without a key
				// field.
				return totalizador.getResult();
			}
		};
	}	
	
	public TotalizadorUnidadeMedidaInterface getTotaisNumVezesEstruturaGerencial(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais(){
				// Combines the count strategy with the management structure key, read from this
				// row when getTotais() runs.
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaOperacaoDTO>(new ProducaoAcumuladaOperacaoNumVezesStrategy(), thelist);
				return totalizador.with("cdEstruturaGerencial", cdEstruturaGerencial, ProducaoAcumuladaOperacaoDTO.this).getResult();
			}
		};
	}
	
	
	public List<ProducaoAcumuladaOperacaoDTO> getThelist() {
		return thelist;
	}

	public void setThelist(List<ProducaoAcumuladaOperacaoDTO> thelist) {
		// Kept as Object only to pass to the event. Setting the same list again fires nothing,
		// because the old and new values are equal.
		Object oldValue = this.thelist;
		this.thelist = thelist;
		changeSupport.firePropertyChange("thelist", oldValue,this.thelist);
	}

	public String getDtInformeSaidaFormatted() {
		// Returns null rather than formatting when there is no exit date, for example
		// "05/mar/2021"-style text otherwise.
		return getInfoDtInformeSaida() != null ? sdf.format(getInfoDtInformeSaida()): null;
	}

	public void setProdutoFinal(Produto produtoFinal) {
		Produto oldValue = this.produtoFinal;
		this.produtoFinal = produtoFinal;
		changeSupport.firePropertyChange("produtoFinal", oldValue,produtoFinal);
	}

	public Produto getProdutoFinal() {
		return produtoFinal;
	}
	
	public String getCdClasseProdutoFinal(){
			// The nested conditions return null when either the final product or its class is
			// missing, so callers never dereference a null classe.
			return produtoFinal != null ?  produtoFinal.getClasse() != null ? produtoFinal.getClasse().getCdDetalheCaracteristica() : null : null;
	}
	
	public String getNmClasseProdutoFinal(){
			// Same null guards as the class code above, but reads the class name.
			return produtoFinal != null ?  produtoFinal.getClasse() != null ? produtoFinal.getClasse().getNmDetalheCaracteristica() : null : null;
	}
	
	public String getCdSubTipoProdutoFinal(){
			// Same null guards, applied to the product's subtype.
			return produtoFinal != null ?  produtoFinal.getSubTipo()!= null ? produtoFinal.getSubTipo().getCdDetalheCaracteristica() : null : null;
	}
	
	public String getNmSubTipoProdutoFinal(){
			// Same null guards as the subtype code above, but reads the subtype name.
			return produtoFinal != null ?  produtoFinal.getSubTipo()!= null ? produtoFinal.getSubTipo().getNmDetalheCaracteristica() : null : null;
	}
	
	public void setNmTipoOP(String nmTipoOP) {
		String oldValue = this.nmTipoOP;
		this.nmTipoOP = nmTipoOP;
		changeSupport.firePropertyChange("nmTipoOP", oldValue,nmTipoOP);
	}

	public String getNmTipoOP() {
		return nmTipoOP;
	}

	public void setCdTipoOP(String cdTipoOP) {
		String oldValue = this.cdTipoOP;
		this.cdTipoOP = cdTipoOP;
		changeSupport.firePropertyChange("cdTipoOP", oldValue,cdTipoOP);
	}

	public String getCdTipoOP() {
		return cdTipoOP;
	}
	
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue,idOrdemProducao);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	
	public void setCdSetor(Integer cdSetor) {
		Integer oldValue = this.cdSetor;
		this.cdSetor = cdSetor;
		changeSupport.firePropertyChange("cdSetor", oldValue,cdSetor);
	}

	public Integer getCdSetor() {
		return cdSetor;
	}
	
	public void setNmSetor(String nmSetor) {
		String oldValue = this.nmSetor;
		this.nmSetor = nmSetor;
		changeSupport.firePropertyChange("nmSetor", oldValue,nmSetor);
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		// Assigns directly, with no property change event. It is still read later by
		// getTotaisCdEstruturaGerencial and getTotaisNumVezesEstruturaGerencial, whose getTotais()
		// picks up the new value.
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		// Also assigns without firing an event, unlike the other setters in this class.
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

}
