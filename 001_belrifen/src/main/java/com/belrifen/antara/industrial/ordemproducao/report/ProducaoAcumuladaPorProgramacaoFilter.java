/*
 * Holds the selection criteria for the production report by scheduling as a bean whose setters
 * each notify registered PropertyChangeListeners of the change. Criteria come as typed lists of
 * domain objects next to cds strings of codes with matching names. The DAO in this document reads
 * the two dates, the logged company, the break type and the cdsPessoas, cdsOrdemProducao,
 * cdsDetalheCaracteristica and cdsDemaisOperacao strings. Dates, company and break type must be
 * set before a report query runs, because the DAO dereferences them with no null checks.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoQuebraRelatorioProgramacao;
import com.belrifen.antara.enums.TipoRelatorioAnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ProducaoAcumuladaPorProgramacaoFilter implements Serializable {
	
	
	/**
	 * First day of the realization period. The DAO turns it into midnight of that day and compares
	 * it inclusively with each scheduling's dtRealizada.
	 */
	private LocalDate dtInicial;
	
	/**
	 * Last day of the period. The DAO widens it to 23:59:59 of that day, so schedulings realized
	 * at any time on it are included.
	 */
	private LocalDate dtFinal;
	
	/**
	 * Company whose cdEmpresa restricts every report query. It is required, since the DAO calls
	 * getCdEmpresa on it directly.
	 */
	private Empresa empresaLogada;
	
	private List<OrdemProducao>	ordemProducao;
	
	/**
	 * The DAO matches these codes against the type code of the production order
	 * (tiop.cdTipoOrdemProducao), not against the order number. A null value leaves the criterion
	 * out.
	 */
	private String cdsOrdemProducao;
	
	private List<Produto> produto;
	
	private String cdsProduto;
	

	private List<Operacao> operacao;
	
	private String cdsOperacao;
	
	private List<DetalheCaracteristica>	detalheCaracteristica;
    
	/**
	 * These codes are matched against the article's own cdDetalheCaracteristica, not against its
	 * parent's.
	 */
	private String cdsDetalheCaracteristica;
	
	private List<Pessoa> pessoas;
	
	/**
	 * These codes are matched against the client cdPessoa of the order. A null value adds no
	 * client condition.
	 */
	private String cdsPessoas;
	
	
	private List<Operacao> demaisOperacao;
	
	/**
	 * These codes are matched against oper.cdOperacao, the operation of each scheduling row, and
	 * not against the order's operacionais.
	 */
	private String cdsDemaisOperacao;
	
	
	/**
	 * Chooses the report break. CARACTERISTICA_ARTIGO brings the parent article into grouping and
	 * ordering, and PROGRAMACAO adds day, month and year of realization to the summary grouping.
	 * It must be non-null, because the DAO calls toString on it.
	 */
	private TipoQuebraRelatorioProgramacao quebraRelatorioProgramacao;
	
	private TipoRelatorioAnaliticoSintetico tipoRelatorioAnaliticoSintetico;
	
	//INICIO BIND PROPERTIES
	
	private PropertyChangeSupport	changeSupport	= new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	/**
	 * The old value is captured before assigning so that the event carries both values. Each
	 * setter below repeats this pattern under the property name of its own field.
	 */
	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldValue, this.empresaLogada);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}

	public List<OrdemProducao> getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * The list is kept by reference, so later edits to the caller's list show up here without
	 * firing any event.
	 */
	public void setOrdemProducao(List<OrdemProducao> ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, this.ordemProducao);
	}

	public String getCdsOrdemProducao() {
		return cdsOrdemProducao;
	}

	public void setCdsOrdemProducao(String cdsOrdemProducao) {
		Object oldValue = this.cdsOrdemProducao;
		this.cdsOrdemProducao = cdsOrdemProducao;
		changeSupport.firePropertyChange("cdsOrdemProducao", oldValue, this.cdsOrdemProducao);
	}


	public List<Produto> getProduto() {
		return produto;
	}

	public void setProduto(List<Produto> produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

	public String getCdsProduto() {
		return cdsProduto;
	}

	public void setCdsProduto(String cdsProduto) {
		Object oldValue = this.cdsProduto;
		this.cdsProduto = cdsProduto;
		changeSupport.firePropertyChange("cdsProduto", oldValue, this.cdsProduto);
	}

	public List<Operacao> getOperacao() {
		return operacao;
	}

	public void setOperacao(List<Operacao> operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, this.operacao);
	}

	public String getCdsOperacao() {
		return cdsOperacao;
	}

	public void setCdsOperacao(String cdsOperacao) {
		Object oldValue = this.cdsOperacao;
		this.cdsOperacao = cdsOperacao;
		changeSupport.firePropertyChange("cdsOperacao", oldValue, this.cdsOperacao);
	}


	public List<DetalheCaracteristica> getDetalheCaracteristica() {
		return detalheCaracteristica;
	}

	public void setDetalheCaracteristica(List<DetalheCaracteristica> detalheCaracteristica) {
		Object oldValue = this.detalheCaracteristica;
		this.detalheCaracteristica = detalheCaracteristica;
		changeSupport.firePropertyChange("detalheCaracteristica", oldValue, this.detalheCaracteristica);
	}

	public String getCdsDetalheCaracteristica() {
		return cdsDetalheCaracteristica;
	}

	public void setCdsDetalheCaracteristica(String cdsDetalheCaracteristica) {
		Object oldValue = this.cdsDetalheCaracteristica;
		this.cdsDetalheCaracteristica = cdsDetalheCaracteristica;
		changeSupport.firePropertyChange("cdsDetalheCaracteristica", oldValue, this.cdsDetalheCaracteristica);
	}

	public List<Pessoa> getPessoas() {
		return pessoas;
	}

	public void setPessoas(List<Pessoa> pessoas) {
		Object oldValue = this.pessoas;
		this.pessoas = pessoas;
		changeSupport.firePropertyChange("pessoas", oldValue, this.pessoas);
	}

	public String getCdsPessoas() {
		return cdsPessoas;
	}

	public void setCdsPessoas(String cdsPessoas) {
		Object oldValue = this.cdsPessoas;
		this.cdsPessoas = cdsPessoas;
		changeSupport.firePropertyChange("cdsPessoas", oldValue, this.cdsPessoas);
	}

	public TipoQuebraRelatorioProgramacao getQuebraRelatorioProgramacao() {
		return quebraRelatorioProgramacao;
	}

	public void setQuebraRelatorioProgramacao(TipoQuebraRelatorioProgramacao quebraRelatorioProgramacao) {
		Object oldValue = this.quebraRelatorioProgramacao;
		this.quebraRelatorioProgramacao = quebraRelatorioProgramacao;
		changeSupport.firePropertyChange("quebraRelatorioProgramacao", oldValue, this.quebraRelatorioProgramacao);
	}

	public TipoRelatorioAnaliticoSintetico getTipoRelatorioAnaliticoSintetico() {
		return tipoRelatorioAnaliticoSintetico;
	}

	public void setTipoRelatorioAnaliticoSintetico(TipoRelatorioAnaliticoSintetico tipoRelatorioAnaliticoSintetico) {
		Object oldValue = this.tipoRelatorioAnaliticoSintetico;
		this.tipoRelatorioAnaliticoSintetico = tipoRelatorioAnaliticoSintetico;
		changeSupport.firePropertyChange("tipoRelatorioAnaliticoSintetico", oldValue, this.tipoRelatorioAnaliticoSintetico);
	}

	public List<Operacao> getDemaisOperacao() {
		return demaisOperacao;
	}

	public void setDemaisOperacao(List<Operacao> demaisOperacao) {
		Object oldValue = this.demaisOperacao;
		this.demaisOperacao = demaisOperacao;
		changeSupport.firePropertyChange("demaisOperacao", oldValue, this.demaisOperacao);
	}

	public String getCdsDemaisOperacao() {
		return cdsDemaisOperacao;
	}

	public void setCdsDemaisOperacao(String cdsDemaisOperacao) {
		Object oldValue = this.cdsDemaisOperacao;
		this.cdsDemaisOperacao = cdsDemaisOperacao;
		changeSupport.firePropertyChange("cdsDemaisOperacao", oldValue, this.cdsDemaisOperacao);
	}
	
	
	
	
}
