/*
 * Holds one row of a hide declassification report for a production order: piece and area
 * quantities, percentages, dates and descriptive names. The same type also acts as a summary row,
 * whose resumosDesclassificacoes list holds child rows of this class. Most setters store the value
 * and then fire a PropertyChangeEvent through the shared changeSupport, so bound listeners track
 * edits. Derived getters compute average area per hide, loss percentages and per-order totals on
 * every call from the current field values; no result is cached. The per-order totals iterate the
 * child list, so that list must be set before any of them is called.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class DesclassificacaoCouro implements Serializable{

	private Integer idOrdemProducao;
	private String nrOrdemProducao;
	private String nmArtigo;
	private String nmEstadoPele;
	/**
	 * The per-row quantities from here through peDesclassificacao start at 0D rather than null.
	 * Derived getters unbox them without a null check, so a freshly built row yields zeros instead
	 * of failing. For example, getQtMediaRejeitada on a new object sees area 0.0, which is
	 * non-null, and pieces 0.0, which is not greater than 0, so it returns null.
	 */
	private Double qtOpPeca=0D;
	private Double qtOpArea=0D;
	private Double qtRejeitadaPeca=0D;
	private Double qtRejeitadaArea=0D;
	private Double qtSaldoPeca=0D;
	private Double qtSaldoArea=0D;
	private Double peRejeicaoOp=0D;
	private LocalDate dtMovimento;
	private String nmMotivoDesclassificacao;
	private Double qtDescPeca=0D;
	private Double qtDescArea=0D;
	private Double peDesclassificacao=0D;
	private Integer idFaseDesclassificacao;
	private String nmFaseDesclassificacao;
	private String nmCor;
	private String nmCliente;
	private String cdGrupoDesclassificacao;
	private String nmGrupoDesclassificacao;
	/**
	 * Child rows summarised by this row; read by getTotalPecasRejeitadasPorOp,
	 * getTotalAreaRejeitadaPorOp and getTotalSaldo*PorOp, and passed to the totaliser in
	 * getTotalQtde*PorOp.
	 */
	private List<DesclassificacaoCouro> resumosDesclassificacoes;
	/**
	 * The qtTotal* fields below have no default and stay null until set; nothing in this class
	 * computes them, so they only carry values supplied by callers.
	 */
	private Double qtTotalFaseOpPeca;
	private Double qtTotalFaseOpArea;
	private Double qtTotalFaseRejeitadaPeca;
	private Double qtTotalFaseRejeitadaArea;
	private Double qtTotalFaseSaldoArea;
	private Double qtTotalFaseSaldoPeca;
	private Double qtTotalOpPeca;
	private Double qtTotalOpArea;
	private Double qtTotalRejeitadaPeca;
	private Double qtTotalRejeitadaArea;
	private Double qtTotalSaldoArea;
	private Double qtTotalSaldoPeca;
	/**
	 * Read by getOrdenacao, which calls toFormatedString on it and so needs this set first.
	 */
	private OrdemProducao ordemProducao;
	private String cdUnidadeMedida;
	/**
	 * Closing and opening counts and areas; the averages and percentages further down divide the
	 * area by the count, so these feed getQtMediaAbertura, getQtMediaEncerrada,
	 * getPeOriginalDesclassificacao and getPeQuebraInEx.
	 */
	private Double qtPelesEncerrada;
	private Double qtGerencialEncerrada;
	private Double qtPelesAbertura;
	private Double qtGerencialAbertura;
	private Integer qtPelesItemMovimentoCouro;
	private Integer qtGerencialItemMovimentoCouro;
	private Integer idItemDesclassificacaoOP;
	private BigDecimal vlCustoMedio;

	public Double getQtTotalFaseOpPeca() {
		return qtTotalFaseOpPeca;
	}

	/**
	 * Each bound setter follows the same order: capture the old value, assign, then fire. Firing
	 * after assignment means a listener that reads the bean back inside its handler sees the new
	 * value. PropertyChangeSupport skips the event when old and new are equal and non-null.
	 */
	public void setQtTotalFaseOpPeca(Double qtTotalFaseOpPeca) {
		Double oldValue = this.qtTotalFaseOpPeca;
		this.qtTotalFaseOpPeca = qtTotalFaseOpPeca;
		changeSupport.firePropertyChange("qtTotalFaseOpPeca", oldValue, qtTotalFaseOpPeca);
	}

	public Double getQtTotalFaseOpArea() {
		return qtTotalFaseOpArea;
	}

	public void setQtTotalFaseOpArea(Double qtTotalFaseOpArea) {
		Double oldValue = this.qtTotalFaseOpArea;
		this.qtTotalFaseOpArea = qtTotalFaseOpArea;
		changeSupport.firePropertyChange("qtTotalFaseOpArea", oldValue, qtTotalFaseOpArea);
	}

	public Double getQtTotalFaseRejeitadaPeca() {
		return qtTotalFaseRejeitadaPeca;
	}

	public void setQtTotalFaseRejeitadaPeca(Double qtTotalFaseRejeitadaPeca) {
		Double oldValue = this.qtTotalFaseRejeitadaPeca;
		this.qtTotalFaseRejeitadaPeca = qtTotalFaseRejeitadaPeca;
		changeSupport.firePropertyChange("qtTotalFaseRejeitadaPeca", oldValue, qtTotalFaseRejeitadaPeca);
	}

	public Double getQtTotalFaseRejeitadaArea() {
		return qtTotalFaseRejeitadaArea;
	}

	public void setQtTotalFaseRejeitadaArea(Double qtTotalFaseRejeitadaArea) {
		Double oldValue = this.qtTotalFaseRejeitadaArea;
		this.qtTotalFaseRejeitadaArea = qtTotalFaseRejeitadaArea;
		changeSupport.firePropertyChange("qtTotalFaseRejeitadaArea", oldValue, qtTotalFaseRejeitadaArea);
	}

	public Double getQtTotalFaseSaldoArea() {
		return qtTotalFaseSaldoArea;
	}

	public void setQtTotalFaseSaldoArea(Double qtTotalFaseSaldoArea) {
		Double oldValue = this.qtTotalFaseSaldoArea;
		this.qtTotalFaseSaldoArea = qtTotalFaseSaldoArea;
		changeSupport.firePropertyChange("qtTotalFaseSaldoArea", oldValue, qtTotalFaseSaldoArea);
	}

	public Double getQtTotalFaseSaldoPeca() {
		return qtTotalFaseSaldoPeca;
	}

	public void setQtTotalFaseSaldoPeca(Double qtTotalFaseSaldoPeca) {
		Double oldValue = this.qtTotalFaseSaldoPeca;
		this.qtTotalFaseSaldoPeca = qtTotalFaseSaldoPeca;
		changeSupport.firePropertyChange("qtTotalFaseSaldoPeca", oldValue, qtTotalFaseSaldoPeca);
	}

	public Double getQtTotalOpPeca() {
		return qtTotalOpPeca;
	}

	public void setQtTotalOpPeca(Double qtTotalOpPeca) {
		Double oldValue = this.qtTotalOpPeca;
		this.qtTotalOpPeca = qtTotalOpPeca;
		changeSupport.firePropertyChange("qtTotalOpPeca", oldValue, qtTotalOpPeca);
	}

	public Double getQtTotalOpArea() {
		return qtTotalOpArea;
	}

	public void setQtTotalOpArea(Double qtTotalOpArea) {
		Double oldValue = this.qtTotalOpArea;
		this.qtTotalOpArea = qtTotalOpArea;
		changeSupport.firePropertyChange("qtTotalOpArea", oldValue, qtTotalOpArea);
	}

	public Double getQtTotalRejeitadaPeca() {
		return qtTotalRejeitadaPeca;
	}

	public void setQtTotalRejeitadaPeca(Double qtTotalRejeitadaPeca) {
		Double oldValue = this.qtTotalRejeitadaPeca;
		this.qtTotalRejeitadaPeca = qtTotalRejeitadaPeca;
		changeSupport.firePropertyChange("qtTotalRejeitadaPeca", oldValue, qtTotalRejeitadaPeca);
	}

	public Double getQtTotalRejeitadaArea() {
		return qtTotalRejeitadaArea;
	}

	public void setQtTotalRejeitadaArea(Double qtTotalRejeitadaArea) {
		Double oldValue = this.qtTotalRejeitadaArea;
		this.qtTotalRejeitadaArea = qtTotalRejeitadaArea;
		changeSupport.firePropertyChange("qtTotalRejeitadaArea", oldValue, qtTotalRejeitadaArea);
	}

	public Double getQtTotalSaldoArea() {
		return qtTotalSaldoArea;
	}

	public void setQtTotalSaldoArea(Double qtTotalSaldoArea) {
		Double oldValue = this.qtTotalSaldoArea;
		this.qtTotalSaldoArea = qtTotalSaldoArea;
		changeSupport.firePropertyChange("qtTotalSaldoArea", oldValue, qtTotalSaldoArea);
	}

	public Double getQtTotalSaldoPeca() {
		return qtTotalSaldoPeca;
	}

	public void setQtTotalSaldoPeca(Double qtTotalSaldoPeca) {
		Double oldValue = this.qtTotalSaldoPeca;
		this.qtTotalSaldoPeca = qtTotalSaldoPeca;
		changeSupport.firePropertyChange("qtTotalSaldoPeca", oldValue, qtTotalSaldoPeca);
	}

	/**
	 * Built with this bean as the event source, so every event carries this row as its source.
	 * Instance initialisers run before any method, so the setters above can use it even though it
	 * is declared later.
	 */
	private PropertyChangeSupport changeSupport= new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive events from every setter that calls firePropertyChange.
	 * Those of setNmCor and setNmCliente make no such call.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public List<DesclassificacaoCouro> getResumosDesclassificacoes() {
		return resumosDesclassificacoes;
	}

	/**
	 * Stores the given list reference itself; later changes made to that list by the caller are
	 * seen by the totals getters but fire no event.
	 */
	public void setResumosDesclassificacoes(
			List<DesclassificacaoCouro> resumosDesclassificacoes) {
		List<DesclassificacaoCouro> oldValue = this.resumosDesclassificacoes;
		this.resumosDesclassificacoes = resumosDesclassificacoes;
		changeSupport.firePropertyChange("resumosDesclassificacoes", oldValue, resumosDesclassificacoes);
	}

	public String getNmFaseDesclassificacao() {
		return nmFaseDesclassificacao;
	}

	public void setNmFaseDesclassificacao(String nmFaseDesclassificacao) {
		String oldValue = this.nmFaseDesclassificacao;
		this.nmFaseDesclassificacao = nmFaseDesclassificacao;
		changeSupport.firePropertyChange("nmFaseDesclassificacao", oldValue, nmFaseDesclassificacao);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		String oldValue = this.nmEstadoPele;
		this.nmEstadoPele = nmEstadoPele;
		changeSupport.firePropertyChange("nmEstadoPele", oldValue, nmEstadoPele);
	}

	public String getNmMotivoDesclassificacao() {
		return nmMotivoDesclassificacao;
	}

	public void setNmMotivoDesclassificacao(String nmMotivoDesclassificacao) {
		String oldValue = this.nmMotivoDesclassificacao;
		this.nmMotivoDesclassificacao = nmMotivoDesclassificacao;
		changeSupport.firePropertyChange("nmMotivoDesclassificacao", oldValue, nmMotivoDesclassificacao);
	}

	public Double getPeDesclassificacao() {
		return peDesclassificacao;
	}

	public void setPeDesclassificacao(Double peDesclassificacao) {
		Double oldValue = this.peDesclassificacao;
		this.peDesclassificacao = peDesclassificacao;
		changeSupport.firePropertyChange("peDesclassificacao", oldValue, peDesclassificacao);
	}

	public Double getPeRejeicaoOp() {
		return peRejeicaoOp;
	}

	public void setPeRejeicaoOp(Double peRejeicaoOp) {
		Double oldValue = this.peRejeicaoOp;
		this.peRejeicaoOp = peRejeicaoOp;
		changeSupport.firePropertyChange("peRejeicaoOp", oldValue, peRejeicaoOp);
	}

	public Double getQtDescArea() {
		return qtDescArea;
	}

	public void setQtDescArea(Double qtDescArea) {
		Double oldValue = this.qtDescArea;
		this.qtDescArea = qtDescArea;
		changeSupport.firePropertyChange("qtDescArea", oldValue, qtDescArea);
	}

	public Double getQtDescPeca() {
		return qtDescPeca;
	}

	public void setQtDescPeca(Double qtDescPeca) {
		Double oldValue = this.qtDescPeca;
		this.qtDescPeca = qtDescPeca;
		changeSupport.firePropertyChange("qtDescPeca", oldValue, qtDescPeca);
	}

	public Double getQtOpArea() {
		return qtOpArea;
	}

	public void setQtOpArea(Double qtOpArea) {
		Double oldValue = this.qtOpArea;
		this.qtOpArea = qtOpArea;
		changeSupport.firePropertyChange("qtOpArea", oldValue, qtOpArea);
	}

	public Double getQtOpPeca() {
		return qtOpPeca;
	}

	public void setQtOpPeca(Double qtOpPeca) {
		Double oldValue = this.qtOpPeca;
		this.qtOpPeca = qtOpPeca;
		changeSupport.firePropertyChange("qtOpPeca", oldValue, qtOpPeca);
	}

	public Double getQtRejeitadaArea() {
		return qtRejeitadaArea;
	}

	public void setQtRejeitadaArea(Double qtRejeitadaArea) {
		Double oldValue = this.qtRejeitadaArea;
		this.qtRejeitadaArea = qtRejeitadaArea;
		changeSupport.firePropertyChange("qtRejeitadaArea", oldValue, qtRejeitadaArea);
	}

	public Double getQtRejeitadaPeca() {
		return qtRejeitadaPeca;
	}

	public void setQtRejeitadaPeca(Double qtRejeitadaPeca) {
		Double oldValue = this.qtRejeitadaPeca;
		this.qtRejeitadaPeca = qtRejeitadaPeca;
		changeSupport.firePropertyChange("qtRejeitadaPeca", oldValue, qtRejeitadaPeca);
	}

	public Double getQtSaldoArea() {
		return qtSaldoArea;
	}

	public void setQtSaldoArea(Double qtSaldoArea) {
		Double oldValue = this.qtSaldoArea;
		this.qtSaldoArea = qtSaldoArea;
		changeSupport.firePropertyChange("qtSaldoArea", oldValue, qtSaldoArea);
	}

	public Double getQtSaldoPeca() {
		return qtSaldoPeca;
	}

	public void setQtSaldoPeca(Double qtSaldoPeca) {
		Double oldValue = this.qtSaldoPeca;
		this.qtSaldoPeca = qtSaldoPeca;
		changeSupport.firePropertyChange("qtSaldoPeca", oldValue, qtSaldoPeca);
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		String oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}


	/**
	 * Unlike most setters, this one fires no property change, so bound listeners are not told when
	 * the colour changes.
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}


	public String getNmCor() {
		return nmCor;
	}


	/**
	 * Also assigns without firing an event, like setNmCor.
	 */
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}


	public String getNmCliente() {
		return nmCliente;
	}

	public void setCdGrupoDesclassificacao(String cdGrupoDesclassificacao) {
		String oldValue = this.cdGrupoDesclassificacao;
		this.cdGrupoDesclassificacao = cdGrupoDesclassificacao;
		changeSupport.firePropertyChange("cdGrupoDesclassificacao", oldValue, cdGrupoDesclassificacao);
	}

	public String getCdGrupoDesclassificacao() {
		return cdGrupoDesclassificacao;
	}

	public void setNmGrupoDesclassificacao(String nmGrupoDesclassificacao) {
		String oldValue = this.nmGrupoDesclassificacao;
		this.nmGrupoDesclassificacao = nmGrupoDesclassificacao;
		changeSupport.firePropertyChange("nmGrupoDesclassificacao", oldValue, nmGrupoDesclassificacao);
	}

	public String getNmGrupoDesclassificacao() {
		return nmGrupoDesclassificacao;
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * oldValue is typed Object only to be passed to firePropertyChange, which takes Object
	 * arguments.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}	
	
	public Double getQtPelesEncerrada() {
		return qtPelesEncerrada;
	}
	public void setQtPelesEncerrada(Double qtPelesEncerrada) {
		Object oldValue = this.qtPelesEncerrada;
		this.qtPelesEncerrada = qtPelesEncerrada;
		changeSupport.firePropertyChange("qtPelesEncerrada", oldValue, qtPelesEncerrada);
	}
	public Double getQtGerencialEncerrada() {
		return qtGerencialEncerrada;
	}
	public void setQtGerencialEncerrada(Double qtGerencialEncerrada) {
		Object oldValue = this.qtGerencialEncerrada;
		this.qtGerencialEncerrada = qtGerencialEncerrada;
		changeSupport.firePropertyChange("qtGerencialEncerrada", oldValue, qtGerencialEncerrada);
	}
	public Double getQtPelesAbertura() {
		return qtPelesAbertura;
	}
	public void setQtPelesAbertura(Double qtPelesAbertura) {
		Object oldValue = this.qtPelesAbertura;
		this.qtPelesAbertura = qtPelesAbertura;
		changeSupport.firePropertyChange("qtPelesAbertura", oldValue, qtPelesAbertura);
	}
	public Double getQtGerencialAbertura() {
		return qtGerencialAbertura;
	}
	public void setQtGerencialAbertura(Double qtGerencialAbertura) {
		Object oldValue = this.qtGerencialAbertura;
		this.qtGerencialAbertura = qtGerencialAbertura;
		changeSupport.firePropertyChange("qtGerencialAbertura", oldValue, qtGerencialAbertura);
	}
	
	/**
	 * Average opening area per hide, to 2 places. The null check on the opening area comes first,
	 * so when it is null the && short-circuits and the hide count is never unboxed. Example: 600.0
	 * area over 200.0 hides gives 3.00.
	 */
	public Double getQtMediaAbertura(){
		return ((getQtGerencialAbertura()!=null) && getQtPelesAbertura()>0)?DecimalUtil.dividir(getQtGerencialAbertura(), getQtPelesAbertura(),2):null;
	}
	
	/**
	 * Average area per rejected hide, to 2 places; null when pieces are not positive. Example:
	 * 45.0 area over 15.0 pieces gives 3.00.
	 */
	public Double getQtMediaRejeitada() {		
		return ((getQtRejeitadaArea()!=null) && getQtRejeitadaPeca()>0)?DecimalUtil.dividir(getQtRejeitadaArea(),getQtRejeitadaPeca(),2):null;
	}
	
	/**
	 * Average closing area per hide, computed like getQtMediaAbertura from the closing area and
	 * hide count. Example: 570.0 over 200.0 gives 2.85, which is the figure getPeQuebraInEx
	 * compares against the opening average.
	 */
	public Double getQtMediaEncerrada() {
		return ((getQtGerencialEncerrada()!=null) && getQtPelesEncerrada()>0)?DecimalUtil.dividir(getQtGerencialEncerrada(),getQtPelesEncerrada(),2):null;
	}
	
	/**
	 * Sort key made of the unit code followed by the order's formatted text, so rows group by unit
	 * first. A null unit code becomes the text "null" through string concatenation.
	 */
	public String getOrdenacao(){
		return getCdUnidadeMedida() + getOrdemProducao().toFormatedString();
	}
	
	/**
	 * Rejected area as a percentage of the opening area, to 2 places. The area is multiplied by
	 * 100 before dividing, so the rounding applies to the final percentage. Example: 30.0 * 100 /
	 * 600.0 = 5.00.
	 */
	public Double getPeOriginalDesclassificacao() {
		return (getQtRejeitadaArea()!=null)&&(getQtGerencialAbertura()>0)?DecimalUtil.dividir(DecimalUtil.multiplicar( getQtRejeitadaArea(), 100), getQtGerencialAbertura() ,2):null;	
	}
	
	/**
	 * Compares the two averages built from separate pairs of fields, so all four of the opening
	 * and closing count and area fields shape the result.
	 */
	public Double getPeQuebraInEx() {
		// Change in average area from opening to closing, in percent, to 2 places. A negative
		// result means the hides lost area. getQtMediaAbertura() is checked for null before it is
		// unboxed, so a zero opening hide count or a null opening area makes this method return
		// null. Example: 2.85 * 100 / 3.00 = 95.00, and 95.00 - 100 = -5.00.
		return ((getQtMediaEncerrada()!=null)&&(getQtMediaAbertura()!=null)&&(getQtMediaAbertura()>0))?DecimalUtil.subtrair(DecimalUtil.dividir(DecimalUtil.multiplicar( getQtMediaEncerrada(), 100), getQtMediaAbertura(),2),100,2):null;
	}
	
	public Integer getQtPelesItemMovimentoCouro() {
		return qtPelesItemMovimentoCouro;
	}
	public void setQtPelesItemMovimentoCouro(Integer qtPelesItemMovimentoCouro) {
		Object oldValue = this.qtPelesItemMovimentoCouro;
		this.qtPelesItemMovimentoCouro = qtPelesItemMovimentoCouro;
		changeSupport.firePropertyChange("qtPelesItemMovimentoCouro", oldValue, qtPelesItemMovimentoCouro);
	}
	public Integer getQtGerencialItemMovimentoCouro() {
		return qtGerencialItemMovimentoCouro;
	}
	public void setQtGerencialItemMovimentoCouro(Integer qtGerencialItemMovimentoCouro) {
		Object oldValue = this.qtGerencialItemMovimentoCouro;
		this.qtGerencialItemMovimentoCouro = qtGerencialItemMovimentoCouro;
		changeSupport.firePropertyChange("qtGerencialItemMovimentoCouro", oldValue, qtGerencialItemMovimentoCouro);
	}
	
	public Integer getIdItemDesclassificacaoOP() {
		return idItemDesclassificacaoOP;
	}
	public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
		Object oldValue = this.idItemDesclassificacaoOP;
		this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
		changeSupport.firePropertyChange("idItemDesclassificacaoOP", oldValue, idItemDesclassificacaoOP);
	}
	
	public BigDecimal getVlCustoMedio() {
		return vlCustoMedio;
	}
	public void setVlCustoMedio(BigDecimal vlCustoMedio) {
		Object oldValue = this.vlCustoMedio;
		this.vlCustoMedio = vlCustoMedio;
		changeSupport.firePropertyChange("vlCustoMedio", oldValue, vlCustoMedio);
	}

	/**
	 * Total order pieces over the child rows, delegated to TotalizadorDesclassificacaoCouroPorOP.
	 * The property is named by a string, which the compiler does not check against the qtOpPeca
	 * field.
	 */
	public Double getTotalQtdePecasPorOp(){
		return (TotalizadorDesclassificacaoCouroPorOP
		.forProperty("qtOpPeca")
		.add(resumosDesclassificacoes).getTotal());
	}
	/**
	 * Same as getTotalQtdePecasPorOp but for the qtOpArea property of the child rows.
	 */
	public Double getTotalQtdeAreaPorOp(){
		return (TotalizadorDesclassificacaoCouroPorOP
		.forProperty("qtOpArea")
		.add(resumosDesclassificacoes).getTotal());
	}
	/**
	 * Sums each child's declassified pieces (qtDescPeca), not qtRejeitadaPeca. An empty list gives
	 * 0.0, and the list itself must not be null, since the loop dereferences it.
	 */
	public Double getTotalPecasRejeitadasPorOp(){
		double total=0D;
		for(DesclassificacaoCouro p:resumosDesclassificacoes){
				// Unboxes each child's value; qtDescPeca defaults to 0D, so children whose setter
				// was never called add zero.
				total += p.getQtDescPeca();
		}
		return total;
	}
	/**
	 * Area counterpart of getTotalPecasRejeitadasPorOp, summing each child's qtDescArea with the
	 * same empty and null rules.
	 */
	public Double getTotalAreaRejeitadaPorOp(){
		double total=0D;
		for(DesclassificacaoCouro p:resumosDesclassificacoes){
				total += p.getQtDescArea();
		}
		return total;
	}
	/**
	 * Order pieces minus declassified pieces, to 2 places. Both totals are recomputed on every
	 * call. Example: 120.0 - 15.0 = 105.00.
	 */
	public Double getTotalSaldoPecasPorOp(){
		return DecimalUtil.subtrair(getTotalQtdePecasPorOp(),getTotalPecasRejeitadasPorOp(),2);
	}
	/**
	 * Order area minus declassified area, to 3 places rather than the 2 used for pieces. Example:
	 * 480.250 - 40.125 = 440.125.
	 */
	public Double getTotalSaldoAreaPorOp(){
		return DecimalUtil.subtrair(getTotalQtdeAreaPorOp(),getTotalAreaRejeitadaPorOp(),3);
	}

	public Integer getIdFaseDesclassificacao() {
		return idFaseDesclassificacao;
	}

	/**
	 * Bound like most setters; the phase name is kept separately by setNmFaseDesclassificacao, and
	 * nothing here keeps the id and the name in step.
	 */
	public void setIdFaseDesclassificacao(Integer idFaseDesclassificacao) {
		Object oldValue = this.idFaseDesclassificacao;
		this.idFaseDesclassificacao = idFaseDesclassificacao;
		changeSupport.firePropertyChange("idFaseDesclassificacao", oldValue, idFaseDesclassificacao);
	}
}
