/*
 * Holds one row of data plus the totals built over the list of rows it is given. The four quantity
 * and unit getters, and getPolicy, carry TotalizadorStrategyAnnotation keys, and the lazily
 * created AnnotatedTotalizadorStrategy is built from this class. getTotais, getTotaisMaquina and
 * getTotaisSemana each return an object that computes its totals only when its own getTotais is
 * called. Each computation uses thelist and the current strategy at that moment, and the two
 * grouped variants pass this row's cdMaquina and week as keys. So setThelist must be called before
 * any totals are read.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ExtratoFulaoView implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after recompiling, as long as the fields
	 * remain compatible.
	 */
	private static final long serialVersionUID = -6783573117993528133L;
	
	private String nrOrdemProducao;
	private Integer nrPesagem;
	private String cdComposicao;
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private Integer cdOperacao;
	private String nmOperacao;
	private Date dtInicial;
	private Date dtFinal;
	
	//Unidade Principal
	private Double quantidade;
	private String cdUnidadeMedida;
	//Unidade Gerencial
	private Double quantidadeGer;
	private String cdUnidadeMedidaGer;
	
	private Double qtMinutosComposicao;
	private String tempoTotalOperacao;
	private Double qtMinutosOperacao;
	private Double produtividadeOperacao;
	
	private String cdMaquina;
	private String nmMaquina;
	
	/**
	 * Rows the totals are computed over. It is read only inside the getTotais methods of the
	 * returned objects, so replacing it changes the results of objects handed out earlier.
	 */
	private List<ExtratoFulaoView> thelist;
	/**
	 * Null until first needed. getStrategy creates the default on demand, and setStrategy can swap
	 * in another one.
	 */
	private TotalizadorStrategy<ExtratoFulaoView> strategy;
	
	private Integer idOpOperacional;
	
	private Integer idEventoParada;
	
	/**
	 * Starts as false rather than null, so getMultiplosInformes returns a non-null value unless it
	 * is explicitly set to null.
	 */
	private Boolean multiplosInformes = false;
	
	private Integer idInforme;
	private Integer idInformeMultiPartida;
	private String dmSiglaMaquina;
	private String tempoComposicao;
	private Date dataMovimento;

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public Date getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Date getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	/**
	 * The annotation key is the string the totalizing code is given, together with the class.
	 * Renaming the getter keeps totals working, but changing the key string detaches this value.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}	

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public void setQtMinutosComposicao(Double qtMinutosComposicao) {
		this.qtMinutosComposicao = qtMinutosComposicao;
	}

	public Double getQtMinutosComposicao() {
		return qtMinutosComposicao;
	}

	public void setTempoTotalOperacao(String tempoTotalOperacao) {
		this.tempoTotalOperacao = tempoTotalOperacao;
	}

	public String getTempoTotalOperacao() {
		return tempoTotalOperacao;
	}

	public void setQtMinutosOperacao(Double qtMinutosOperacao) {
		this.qtMinutosOperacao = qtMinutosOperacao;
	}

	public Double getQtMinutosOperacao() {
		return qtMinutosOperacao;
	}

	public void setProdutividadeOperacao(Double produtividadeOperacao) {
		this.produtividadeOperacao = produtividadeOperacao;
	}

	public Double getProdutividadeOperacao() {
		return produtividadeOperacao;
	}

	public String getCdMaquina() {
		return cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	public List<ExtratoFulaoView> getThelist() {
		return thelist;
	}

	public void setThelist(List<ExtratoFulaoView> thelist) {
		this.thelist = thelist;
	}

	/**
	 * Builds the annotation-driven strategy once and reuses it. Because the totals objects call
	 * this at computation time, a strategy set later through setStrategy is used even by totals
	 * objects obtained earlier.
	 */
	public TotalizadorStrategy<ExtratoFulaoView> getStrategy() {
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<>(ExtratoFulaoView.class);
		}
		return strategy;
	}

	public void setStrategy(TotalizadorStrategy<ExtratoFulaoView> strategy) {
		this.strategy = strategy;
	}
	
	/**
	 * Always returns the SUM constant, so the amounts for matching units are combined by that
	 * policy no matter what the row holds.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * Totals restricted to the key cdMaquina with this row's machine code. getCdMaquina is read
	 * when getTotais runs, not when this method is called. This row is passed as the reference
	 * instance for the grouping.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisMaquina() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView>(
						getStrategy(), thelist);
				return totalizador.with("cdMaquina", getCdMaquina(), ExtratoFulaoView.this).getResult();
			}
		};
	}
	
	/**
	 * Same as getTotaisMaquina, but it also groups by the key semana, using getSemana. Because
	 * getSemana carries no year, rows from different years with the same week number fall into one
	 * group.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisSemana(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView>(
						getStrategy(), thelist);
				return totalizador.with("cdMaquina", getCdMaquina(), ExtratoFulaoView.this)
								  .with("semana", getSemana(), ExtratoFulaoView.this).getResult();
			}
		};
	}	
	
	/**
	 * Passes no grouping keys, so it totals the whole of thelist.
	 */
	public TotalizadorUnidadeMedidaInterface getTotais() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ExtratoFulaoView>(
						getStrategy(), thelist);
				return totalizador.getResult();
			}
		};
	}
	
	public void setTempoComposicao(String tempoComposicao) {
		this.tempoComposicao = tempoComposicao;
	}

	public String getTempoComposicao() {
		return tempoComposicao;
	}

	public void setDataMovimento(Date dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	public Date getDataMovimento() {
		return dataMovimento;
	}

	public Integer getIdOpOperacional() {
		return idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
		this.idOpOperacional = idOpOperacional;
	}

	public Integer getIdEventoParada() {
		return idEventoParada;
	}

	public void setIdEventoParada(Integer idEventoParada) {
		this.idEventoParada = idEventoParada;
	}

	public Boolean getMultiplosInformes() {
		return multiplosInformes;
	}

	public void setMultiplosInformes(Boolean multiplosInformes) {
		this.multiplosInformes = multiplosInformes;
	}

	public Integer getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}

	public Integer getIdInformeMultiPartida() {
		return idInformeMultiPartida;
	}

	public void setIdInformeMultiPartida(Integer idInformeMultiPartida) {
		this.idInformeMultiPartida = idInformeMultiPartida;
	}
	
	/**
	 * Returns null when there is no dataMovimento. Otherwise it returns the ISO week number, from
	 * 1 to 53, computed by Joda-Time in the default time zone. Days close to the turn of the year
	 * can belong to week 1 of the next year or to week 52 or 53 of the previous one.
	 */
	public Integer getSemana(){
		return dataMovimento == null ? null : LocalDate.fromDateFields(dataMovimento).getWeekOfWeekyear();
	}

	public String getDmSiglaMaquina() {
		return dmSiglaMaquina;
	}

	public void setDmSiglaMaquina(String dmSiglaMaquina) {
		this.dmSiglaMaquina = dmSiglaMaquina;
	}
	
}
