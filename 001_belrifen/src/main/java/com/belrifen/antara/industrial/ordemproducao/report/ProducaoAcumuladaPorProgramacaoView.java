/*
 * Holds one row of a production report, with order, operation, customer, article, colour,
 * thickness, subtype, class, quantities in two units and completion and shipping dates, and
 * notifies PropertyChangeListeners through one shared PropertyChangeSupport each time a setter
 * changes a value. The completion day, month and year are kept as separate numbers, and these feed
 * a short formatted date and a numeric sort key. Totals are computed by handing the row list
 * stored with setThelist, plus a lazily built annotation-driven strategy, to
 * TotalizadorUnidadePrincipalGerencial. The getTotais* methods differ only in which of this row's
 * fields they pass as grouping pairs and in which result type they ask for. The list and the field
 * values are read only when getTotais() runs, not when the totaliser object is obtained.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialResultType;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * A serializable bean in which every setter fires a bound-property event named after its field,
 * and the getters tagged with TotalizadorStrategyAnnotation expose the values that the totals in
 * this class work on.
 */
@SuppressWarnings("serial")
public class ProducaoAcumuladaPorProgramacaoView implements Serializable {

	// numero de serie
	private final static long serialVersionUID = 2;
	
   private Integer idOrdemProducao;
   private Integer sqOpProgramacao;
   private Integer cdOperacao;
   private String nmOperacao;
   private Integer cdCliente;
   private String nmCliente;
   private String nmFantasiaCliente;
   private String nmTipoOP;
   private Integer nrOrdemProducao;
   private String cdArtigo;
   private String nmArtigo;
   private String cdArtigoPai;
   private String nmArtigoPai;
   private String nmCor;
   private String nmEspessuraFinal;
   private String cdSubTipo;
   private String nmSubTipo;
   private String cdClasse;
   private String nmClasse;
   /**
    * Quantities come in pairs with unit codes, qtPrincipal with cdUnidadePrincipal and qtGerencial
    * with cdUnidadeGerencial, and all four reach the totalling strategy through their annotated
    * getters.
    */
   private Double qtPrincipal;
   private Double qtGerencial;
   private String cdUnidadePrincipal;
   private String cdUnidadeGerencial;
   private Produto produtoOP;
   
   /**
    * dtRealizada carries a time while dtEmbarque is a date only; either may be null, and their
    * Formatted getters then return an empty string.
    */
   private LocalDateTime dtRealizada;
   private LocalDate dtEmbarque;
   		
   /**
    * Day, month and year of completion are separate Integers that nothing here derives from
    * dtRealizada, so callers must set all three before using the synthetic date or the sort key.
    */
   private Integer dtRealizadaDia;

	private Integer dtRealizadaMes;

	private Integer dtRealizadaAno;


	/**
	 * Only stored and returned here; none of the totals below reads it.
	 */
	private List<ProducaoAcumuladaPorProgramacaoSubView> listSubView;

	/**
	 * Listeners registered here receive an event from every setter; PropertyChangeSupport skips
	 * the event when old and new values are equal and non-null, so setting the same value twice
	 * notifies once.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Built with this bean as event source; although declared after the methods, it is initialised
	 * before any constructor code, so setters can fire from the start.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	

	public Integer getDtRealizadaDia() {
		return dtRealizadaDia;
	}

	public void setDtRealizadaDia(Integer dtRealizadaDia) {
		// The old value is captured before assignment so the event carries both values; every
		// setter below repeats this capture, assign, fire sequence.
		Object oldValue = this.dtRealizadaDia;
		this.dtRealizadaDia = dtRealizadaDia;
		changeSupport.firePropertyChange("dtRealizadaDia", oldValue, this.dtRealizadaDia);
	}

	public Integer getDtRealizadaMes() {
		return dtRealizadaMes;
	}

	public void setDtRealizadaMes(Integer dtRealizadaMes) {
		Object oldValue = this.dtRealizadaMes;
		this.dtRealizadaMes = dtRealizadaMes;
		changeSupport.firePropertyChange("dtRealizadaMes", oldValue, this.dtRealizadaMes);
	}


	public Integer getDtRealizadaAno() {
		return dtRealizadaAno;
	}

	public void setDtRealizadaAno(Integer dtRealizadaAno) {
		Object oldValue = this.dtRealizadaAno;
		this.dtRealizadaAno = dtRealizadaAno;
		changeSupport.firePropertyChange("dtRealizadaAno", oldValue, this.dtRealizadaAno);
	}
	
	public String getDtRealizadaSinteticoFormatted(){
		// Builds a Joda LocalDate from the three parts; a null part throws NullPointerException at
		// intValue, and an impossible combination such as month 13 or day 31 in a 30-day month
		// makes LocalDate throw IllegalFieldValueException.
		LocalDate date = new LocalDate(getDtRealizadaAno().intValue(), getDtRealizadaMes().intValue(), getDtRealizadaDia().intValue());
		// shortDate follows the default locale's short style, so the same row prints differently
		// on machines with different locales.
		return date.toString(DateTimeFormat.shortDate());
	}

	// chave numerica de ordenacao: operacao (6 digitos) + ano + mes + dia
	public Long getOrdenaSintetico(){
		// Example: operation 42, month 3, day 7 gives "000042", then the year, then "03" and "07";
		// with a four-digit year this is a 14-digit string, so numeric order groups by operation
		// first and then runs chronologically within it. leftPad never truncates, so an operation
		// code longer than six digits makes the key longer.
		String s = org.apache.commons.lang.StringUtils.leftPad(this.getCdOperacao().toString(), 6, '0') + this.getDtRealizadaAno().toString()+ org.apache.commons.lang.StringUtils.leftPad(this.getDtRealizadaMes().toString(), 2, '0')+ StringUtils.leftPad(this.getDtRealizadaDia().toString(), 2, '0');
		// Parses the decimal text into a Long; 14 digits fit well within its range, and a null
		// part above has already thrown NullPointerException before this point.
		return new Long(s);
	}
	

	public Integer getSqOpProgramacao() {
		return sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao) {
		Object oldValue = this.sqOpProgramacao;
		this.sqOpProgramacao = sqOpProgramacao;
		changeSupport.firePropertyChange("sqOpProgramacao", oldValue, this.sqOpProgramacao);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, this.idOrdemProducao);
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		Object oldValue = this.cdOperacao;
		this.cdOperacao = cdOperacao;
		changeSupport.firePropertyChange("cdOperacao", oldValue, this.cdOperacao);
	}


	public String getNmOperacao() {
		return nmOperacao;
	}


	public void setNmOperacao(String nmOperacao) {
		Object oldValue = this.nmOperacao;
		this.nmOperacao = nmOperacao;
		changeSupport.firePropertyChange("nmOperacao", oldValue, this.nmOperacao);
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, this.cdCliente);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, this.nmCliente);
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		Object oldValue = this.nmFantasiaCliente;
		this.nmFantasiaCliente = nmFantasiaCliente;

		// Passes the parameter rather than the field, which holds the same value at this point.
		changeSupport.firePropertyChange("nmFantasiaCliente", oldValue,
				nmFantasiaCliente);
	}

	public String getNmTipoOP() {
		return nmTipoOP;
	}

	public void setNmTipoOP(String nmTipoOP) {
		Object oldValue = this.nmTipoOP;
		this.nmTipoOP = nmTipoOP;
		changeSupport.firePropertyChange("nmTipoOP", oldValue, this.nmTipoOP);
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Object oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, this.nrOrdemProducao);
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, this.nmArtigo);
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		Object oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, this.nmCor);
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		Object oldValue = this.nmEspessuraFinal;
		this.nmEspessuraFinal = nmEspessuraFinal;
		changeSupport.firePropertyChange("nmEspessuraFinal", oldValue,
				this.nmEspessuraFinal);
	}

	/**
	 * @return the cdSubTipo
	 */
	public String getCdSubTipo() {
		return cdSubTipo;
	}

	/**
	 * @param cdSubTipo the cdSubTipo to set
	 */
	public void setCdSubTipo(String cdSubTipo) {
		Object oldValue = this.cdSubTipo;
		this.cdSubTipo = cdSubTipo;
		changeSupport.firePropertyChange("cdSubTipo", oldValue,	cdSubTipo);
	}

	/**
	 * @return the nmSubTipo
	 */
	public String getNmSubTipo() {
		return nmSubTipo;
	}

	/**
	 * @param nmSubTipo the nmSubTipo to set
	 */
	public void setNmSubTipo(String nmSubTipo) {
		Object oldValue = this.nmSubTipo;
		this.nmSubTipo = nmSubTipo;
		changeSupport.firePropertyChange("nmSubTipo", oldValue,	nmSubTipo);
	}

	/**
	 * @return the cdClasse
	 */
	public String getCdClasse() {
		return cdClasse;
	}

	/**
	 * @param cdClasse the cdClasse to set
	 */
	public void setCdClasse(String cdClasse) {
		Object oldValue = this.cdClasse;
		this.cdClasse = cdClasse;
		changeSupport.firePropertyChange("cdClasse", oldValue,	cdClasse);
	}

	/**
	 * @return the nmClasse
	 */
	public String getNmClasse() {
		return nmClasse;
	}

	/**
	 * @param nmClasse the nmClasse to set
	 */
	public void setNmClasse(String nmClasse) {
		Object oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue,	nmClasse);
	}

	/**
	 * Tags the getter with the key "quantidadePrincipal"; getStrategy builds an
	 * AnnotatedTotalizadorStrategy from this class, so removing the annotation or changing a key
	 * alters what that strategy is given.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, this.qtPrincipal);
	}

	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, this.qtGerencial);
	}

	/**
	 * The unit code is tagged alongside the quantity so totals can be kept apart per unit rather
	 * than mixing different units.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadePrincipal() {
		return cdUnidadePrincipal;
	}

	public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
		Object oldValue = this.cdUnidadePrincipal;
		this.cdUnidadePrincipal = cdUnidadePrincipal;
		changeSupport.firePropertyChange("cdUnidadePrincipal", oldValue,
				this.cdUnidadePrincipal);
	}

	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeGerencial() {
		return cdUnidadeGerencial;
	}

	public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
		Object oldValue = this.cdUnidadeGerencial;
		this.cdUnidadeGerencial = cdUnidadeGerencial;
		changeSupport.firePropertyChange("cdUnidadeGerencial", oldValue,
				this.cdUnidadeGerencial);
	}

	public Produto getProdutoOP() {
		return produtoOP;
	}

	public void setProdutoOP(Produto produtoOP) {
		// produtoOP is stored by reference; the event compares old and new with equals, as Produto
		// defines it.
		Object oldValue = this.produtoOP;
		this.produtoOP = produtoOP;
		changeSupport.firePropertyChange("produtoOP", oldValue, produtoOP);
	}

	public LocalDateTime getDtRealizada() {
		return dtRealizada;
	}
	
	public String getDtRealizadaFormatted(){
		// Returns an empty string for null so report cells never show "null"; mediumDate follows
		// the default locale and prints only the date part, dropping the time.
		return dtRealizada == null ? "" : dtRealizada.toString(DateTimeFormat.mediumDate());
	}

	public void setDtRealizada(LocalDateTime dtRealizada) {
		Object oldValue = this.dtRealizada;
		this.dtRealizada = dtRealizada;
		changeSupport.firePropertyChange("dtRealizada", oldValue,	this.dtRealizada);
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}
	
	public String getDtEmbarqueFormatted(){
		// Same null handling and locale-dependent medium style as getDtRealizadaFormatted.
		return dtEmbarque == null ? "" : dtEmbarque.toString(DateTimeFormat.mediumDate());
		
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		Object oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue,	this.dtEmbarque);
	}

	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}

	/**
	 * @param cdArtigo the cdArtigo to set
	 */
	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue,	this.cdArtigo);
	}

	/**
	 * @return the cdArtigoPai
	 */
	public String getCdArtigoPai() {
		// Returns "?" instead of null, so a missing parent article still prints and still gives a
		// non-null grouping value to the per-article totals below; the setter and its event keep
		// the raw null.
		return cdArtigoPai == null ? "?" : cdArtigoPai;
	}

	/**
	 * @param cdArtigoPai the cdArtigoPai to set
	 */
	public void setCdArtigoPai(String cdArtigoPai) {
		Object oldValue = this.cdArtigoPai;
		this.cdArtigoPai = cdArtigoPai;
		changeSupport.firePropertyChange("cdArtigoPai", oldValue,	this.cdArtigoPai);
	}

	/**
	 * @return the nmArtigoPai
	 */
	public String getNmArtigoPai() {
		// Same "?" substitution as getCdArtigoPai, and this value is the one the article-grouped
		// totals pass.
		return nmArtigoPai == null ? "?" : nmArtigoPai;
	}

	/**
	 * @param nmArtigoPai the nmArtigoPai to set
	 */
	public void setNmArtigoPai(String nmArtigoPai) {
		Object oldValue = this.nmArtigoPai;
		this.nmArtigoPai = nmArtigoPai;
		changeSupport.firePropertyChange("nmArtigoPai", oldValue,	this.nmArtigoPai);
	}

	/**
	 * @return the listSubView
	 */
	public List<ProducaoAcumuladaPorProgramacaoSubView> getListSubView() {
		return listSubView;
	}

	/**
	 * @param listSubView the listSubView to set
	 */
	public void setListSubView(List<ProducaoAcumuladaPorProgramacaoSubView> listSubView) {
		Object oldValue = this.listSubView;
		this.listSubView = listSubView;
		changeSupport.firePropertyChange("listSubView", oldValue,	this.listSubView);
	}

	/**
	 * Always SUM, tagged for the strategy under "totalizadorPolicy", so every total built from
	 * this class uses the summing policy.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	 
	
	/**
	 * Cached per instance so every getTotais call reuses one strategy.
	 */
	private TotalizadorStrategy<ProducaoAcumuladaPorProgramacaoView> strategy;
	public TotalizadorStrategy<ProducaoAcumuladaPorProgramacaoView> getStrategy() {
		// Built on first use; the check is not synchronized, so concurrent first calls could each
		// create one and the last assignment wins.
		if (this.strategy == null){
	 		this.strategy =new AnnotatedTotalizadorStrategy<>(ProducaoAcumuladaPorProgramacaoView.class);
		}
		return this.strategy;
	}
	
	
	/**
	 * Returns a new anonymous totaliser on every call, and nothing is computed until its
	 * getTotais() runs, which then reads thelist and this row's current fields.
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisAnaliticoCaracteristicaCliente(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				// Passes three grouping pairs in order, parent article name (with "?" for null),
				// operation and customer, each with this row as the reference object; a fresh
				// totaliser is built per getTotais() call, so results are never cached.
				return totalizador.with("nmArtigoPai", getNmArtigoPai(),ProducaoAcumuladaPorProgramacaoView.this).with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).with("cdCliente", getCdCliente(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}

	public TotalizadorUnidadeMedidaInterface getTotaisAnaliticoCaracteristicaSetor(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				// Same chain as the customer variant above without the cdCliente pair.
				return totalizador.with("nmArtigoPai", getNmArtigoPai(),ProducaoAcumuladaPorProgramacaoView.this).with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisAnaliticoProgramacaoSetor(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				// Only the operation pair is passed; getTotaisSinteticoCaracteristicaSetor and
				// getTotaisSinteticoProgramacaoSetor build this same chain.
				return totalizador.with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisAnaliticoProgramacaoCliente(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				// Groups by operation and then customer, leaving the article name out.
				return totalizador.with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).with("cdCliente", getCdCliente(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisSinteticoCaracteristicaSetor( ){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				return totalizador.with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}
	
	
	public TotalizadorUnidadeMedidaInterface getTotaisSinteticoProgramacaoSetor(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), getThelist());
				return totalizador.with("cdOperacao", getCdOperacao(), ProducaoAcumuladaPorProgramacaoView.this).getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisSinteticoProgramacaoSetorSomenteGerencial(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), thelist);
				// Reads the fields thelist and cdOperacao directly instead of through getters,
				// which yields the same values, and asks getResult for the
				// SOMENTE_QUANTIDADE_GERENCIAL result type.
				return totalizador.with("cdOperacao", cdOperacao, ProducaoAcumuladaPorProgramacaoView.this).getResult(QuantidadeUnidadePrincipalGerencialResultType.SOMENTE_QUANTIDADE_GERENCIAL);
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisSintetico(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), thelist);
				// No grouping pairs are passed, so the result depends only on thelist and the
				// strategy, not on this row's fields.
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisAnaliticoSetorSomenteGerencial(){
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), thelist);
				// Builds the same chain and result type as
				// getTotaisSinteticoProgramacaoSetorSomenteGerencial.
				return totalizador.with("cdOperacao", cdOperacao, ProducaoAcumuladaPorProgramacaoView.this).getResult(QuantidadeUnidadePrincipalGerencialResultType.SOMENTE_QUANTIDADE_GERENCIAL);
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisGeralSomenteGerencial(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView> totalizador = new TotalizadorUnidadePrincipalGerencial<ProducaoAcumuladaPorProgramacaoView>(getStrategy(), thelist);
				// No grouping pairs, combined with the SOMENTE_QUANTIDADE_GERENCIAL result type.
				return totalizador.getResult(QuantidadeUnidadePrincipalGerencialResultType.SOMENTE_QUANTIDADE_GERENCIAL);
			}
		};
	}
	


	/**
	 * The rows every totaliser above works on; the reference is stored, not copied, so changes
	 * made to the list later appear in the next getTotais() call.
	 */
	private List<ProducaoAcumuladaPorProgramacaoView> thelist;
	/**
	 * @return the thelist
	 */
	public List<ProducaoAcumuladaPorProgramacaoView> getThelist() {
		return thelist;
	}

	/**
	 * @param thelist the thelist to set
	 */
	public void setThelist(List<ProducaoAcumuladaPorProgramacaoView> thelist) {
		Object oldValue = this.thelist;
		this.thelist = thelist;
		// Passing the same list instance again fires no event, because old and new are equal.
		changeSupport.firePropertyChange("thelist", oldValue,	this.thelist);
	}
	

	public String getClasseToFormattedString(){
		// Returns the class name only, never the code, and null when the name is unset.
		return getNmClasse();
	}
	
	public String getSubTipoToFormattedString(){
		// Returns the subtype name only, with the same null behaviour as
		// getClasseToFormattedString.
		return getNmSubTipo();
	}
}
