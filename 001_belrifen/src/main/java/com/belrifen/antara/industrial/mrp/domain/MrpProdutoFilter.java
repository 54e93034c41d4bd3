/*
 * Holds the selection criteria for an MRP product run as observable JavaBean properties: company,
 * issue-date range, economic index, cost value type, product set, group and operation codes, day
 * count, production order type and two flags. It also carries lists of MrpComposicao,
 * MrpOrdemProducao and MrpProduto entries and the weighing and mixture reservation views. Every
 * setter except setOrdemProducao reports its change through the shared PropertyChangeSupport, so a
 * listener bound to this object sees each edit. getCustoProducaoFilter copies the company, cost
 * type, index id and dates into a new CustoProducaoFilter, and getCdEmpresaLogada reads the
 * company code; both need empresa to be set first.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.enums.LayoutRelatorioMrpEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class MrpProdutoFilter implements Serializable {

	/**
	 * Neither getCdEmpresaLogada nor getCustoProducaoFilter checks this for null, so it must be
	 * set before either is called.
	 */
	private Empresa empresa;
	
	/**
	 * canFilterPeriod is true only when both bounds are non-null; a start date without an end date
	 * does not count as a period.
	 */
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	
	/**
	 * Stored separately from indiceEconomico: setting one never updates the other. Only this id is
	 * passed on by getCustoProducaoFilter.
	 */
	private Integer  idIndiceEconomico;
	private String dmTipoValorCusto;

	private Set<String> setProdutos;
	
	private String cdsGruposProdutos;
	private String cdOperacoes;	
	
	/**
	 * The setters store these lists by reference and the getters return that same object. A caller
	 * that edits a returned list changes this filter's contents without firing any event.
	 */
	private List<MrpComposicao> listMrpComposicoes;
	private List<MrpOrdemProducao> listMrpOrdensProducoes;
	private List<MrpProduto> listMrpProdutos;
	
	private IndiceEconomico indiceEconomico;
	
	private String quebraPor;
	private String somenteComPrevisaoCompra;
	private String cdPrograma;
	private TipoOrdemProducao tipoOP;
	private Integer nrDias;
	private boolean considerarSomenteOpsProgramadas; 
	
	/**
	 * Filled with view objects that copy reservation data when they are built; like the lists
	 * above, they are held by reference.
	 */
	private List<MrpReservaPesagemView> reservasPesagens;
	private List<MrpReservaMisturaView> reservasMisturas;
	
	/**
	 * The only field whose setter fires no change event.
	 */
	private OrdemProducao ordemProducao;
	
	private boolean adicionarProdutosNaoContidosNasComposicoes;
	private String cdsLocalizacoesEstoques;
	
	// Layout do relatorio do MRP selecionado pelo usuario
	private LayoutRelatorioMrpEnum layoutRelatorioMrp;

	// apoio a propriedade bound
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	
	public LayoutRelatorioMrpEnum getLayoutRelatorioMrp() {
		return layoutRelatorioMrp;
	}


	public void setLayoutRelatorioMrp(LayoutRelatorioMrpEnum layoutRelatorioMrp) {
		// The old value is read before the assignment so listeners receive both the before and
		// after values; each notifying setter below follows the same three steps.
		Object oldValue = this.layoutRelatorioMrp;
		this.layoutRelatorioMrp = layoutRelatorioMrp;
		changeSupport.firePropertyChange("layoutRelatorioMrp", oldValue, layoutRelatorioMrp);
	}


	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}


	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}


	public Empresa getEmpresa() {
		return empresa;
	}

	
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	
	/**
	 * Throws NullPointerException if no Empresa has been set.
	 */
	public Integer getCdEmpresaLogada() {
		return getEmpresa().getCdEmpresa();
	}

	 
	public String getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}
	
	public void setDmTipoValorCusto(String dmTipoValorCusto) {
		Object oldValue = this.dmTipoValorCusto;
		this.dmTipoValorCusto = dmTipoValorCusto;
		changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);		
	}

	
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		Object oldValue = this.idIndiceEconomico;
		this.idIndiceEconomico = idIndiceEconomico;
		changeSupport.firePropertyChange("idIndiceEconomico", oldValue, idIndiceEconomico);		
	}

	
	/**
	 * @return the dtEmissaoAte
	 */
	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	/**
	 * @param dtEmissaoAte the dtEmissaoAte to set
	 */
	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		Object oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	/**
	 * @return the dtEmissaoDe
	 */
	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	/**
	 * @param dtEmissaoDe the dtEmissaoDe to set
	 */
	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		Object oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	/**
	 * For example, dtEmissaoDe set and dtEmissaoAte null gives false, and both set gives true. The
	 * order of the two dates is not checked.
	 */
	public Boolean canFilterPeriod() {
		return getDtEmissaoDe() != null && getDtEmissaoAte() != null;
	}

	
	public Set<String> getSetProdutos() {
		return setProdutos;
	}

	

	public void setSetProdutos(Set<String> setProdutos) {
		Object oldValue = this.setProdutos;
		this.setProdutos = setProdutos;
		changeSupport.firePropertyChange("setProdutos", oldValue, setProdutos);
	}

	
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);  		

	}

	
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	
	public void setCdOperacoes(String cdOperacoes) {
		Object oldValue = this.cdOperacoes;
		this.cdOperacoes = cdOperacoes;
		changeSupport.firePropertyChange("cdOperacoes", oldValue, cdOperacoes);  		

	}

	
	public String getCdOperacoes() {
		return cdOperacoes;
	}
	
	
	public void setListMrpComposicoes(List<MrpComposicao> listMrpComposicoes) {
		Object oldValue = this.listMrpComposicoes;
		this.listMrpComposicoes = listMrpComposicoes;
		changeSupport.firePropertyChange("listMrpComposicoes", oldValue, listMrpComposicoes);		

	}

	
	public List<MrpComposicao> getListMrpComposicoes() {
		return listMrpComposicoes;
	}
	
	

	public void setListMrpOrdensProducoes(List<MrpOrdemProducao> listMrpOrdensProducoes) {
		Object oldValue = this.listMrpOrdensProducoes;
		this.listMrpOrdensProducoes = listMrpOrdensProducoes;
		changeSupport.firePropertyChange("listMrpOrdensProducoes", oldValue, listMrpOrdensProducoes);				
	}

	
	public List<MrpOrdemProducao> getListMrpOrdensProducoes() {
		return listMrpOrdensProducoes;
	}
	
	
	public void setListMrpProdutos(List<MrpProduto> listMrpProdutos) {
		Object oldValue = this.listMrpProdutos;
		this.listMrpProdutos = listMrpProdutos;
		changeSupport.firePropertyChange("listMrpProdutos", oldValue, listMrpProdutos);						
	}

	
	public List<MrpProduto> getListMrpProdutos() {
		return listMrpProdutos;
	}
	
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);				
	}

	
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public String getNmIndiceEconomico() {
		// Gives an empty string instead of null when no index object is set, so callers can show
		// the name without a null check.
		return indiceEconomico == null ? "" :  indiceEconomico.getNmIndiceEconomico();
	}
	
	
	public void setQuebraPor(String quebraPor) {
		Object oldValue = this.quebraPor;
		this.quebraPor = quebraPor;
		changeSupport.firePropertyChange("quebraPor", oldValue, quebraPor);						
	}

	
	public String getQuebraPor() {
		return quebraPor;
	}


	public void setSomenteComPrevisaoCompra(String somenteComPrevisaoCompra) {
		Object oldValue = this.somenteComPrevisaoCompra;
		this.somenteComPrevisaoCompra = somenteComPrevisaoCompra;
		changeSupport.firePropertyChange("somenteComPrevisaoCompra", oldValue, somenteComPrevisaoCompra);								
	}


	public String getSomenteComPrevisaoCompra() {
		return somenteComPrevisaoCompra;
	}


	public void setCdPrograma(String cdPrograma) {
		Object oldValue = this.cdPrograma;
		this.cdPrograma = cdPrograma;
		changeSupport.firePropertyChange("cdPrograma", oldValue, cdPrograma);								
	}


	public String getCdPrograma() {
		return cdPrograma;
	}


	
	/**
	 * @return the nrDias
	 */
	public Integer getNrDias() {
		return nrDias;
	}

	
	/**
	 * @param nrDias the nrDias to set
	 */
	public void setNrDias(Integer nrDias) {
		Object oldValue = this.nrDias;
		this.nrDias = nrDias;
	
		changeSupport.firePropertyChange("nrDias", oldValue, nrDias);								
	}
	
	
	public void setTipoOP(TipoOrdemProducao tipoOP) {
		Object oldValue = this.tipoOP;
		this.tipoOP = tipoOP;
		changeSupport.firePropertyChange("tipoOP", oldValue, tipoOP);								
	}


	public TipoOrdemProducao getTipoOP() {
		return tipoOP;
	}


	public boolean isConsiderarSomenteOpsProgramadas() {
		return considerarSomenteOpsProgramadas;
	}


	public void setConsiderarSomenteOpsProgramadas(boolean considerarSomenteOpsProgramadas) {
		// The primitive is boxed to Boolean for the event. Changing false to true fires an event,
		// but setting true again does not.
		Object oldValue = this.considerarSomenteOpsProgramadas;
		this.considerarSomenteOpsProgramadas = considerarSomenteOpsProgramadas;		
		changeSupport.firePropertyChange("considerarSomenteOpsProgramadas", oldValue, considerarSomenteOpsProgramadas);								
	}


	public boolean isAdicionarProdutosNaoContidosNasComposicoes() {
		return adicionarProdutosNaoContidosNasComposicoes;
	}


	public void setAdicionarProdutosNaoContidosNasComposicoes(boolean adicionarProdutosNaoContidosNasComposicoes) {
		Object oldValue = this.adicionarProdutosNaoContidosNasComposicoes;
		this.adicionarProdutosNaoContidosNasComposicoes = adicionarProdutosNaoContidosNasComposicoes;
		changeSupport.firePropertyChange("adicionarProdutosNaoContidosNasComposicoes", oldValue, adicionarProdutosNaoContidosNasComposicoes);								
	}


	public List<MrpReservaPesagemView> getReservasPesagens() {
		return reservasPesagens;
	}


	public void setReservasPesagens(List<MrpReservaPesagemView> reservasPesagens) {
		Object oldValue = this.reservasPesagens;
		this.reservasPesagens = reservasPesagens;
		changeSupport.firePropertyChange("reservasPesagens", oldValue, reservasPesagens);				
	}


	public List<MrpReservaMisturaView> getReservasMisturas() {
		return reservasMisturas;
	}


	public void setReservasMisturas(List<MrpReservaMisturaView> reservasMisturas) {
		Object oldValue = this.reservasMisturas;
		this.reservasMisturas = reservasMisturas;		
		changeSupport.firePropertyChange("reservasMisturas", oldValue, reservasMisturas);						
	}


	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}


	public void setOrdemProducao(OrdemProducao ordemProducao) {
		// Assigns the order without firing a change event, so registered listeners are not told
		// about it.
		this.ordemProducao = ordemProducao;
	}


	/**
	 * Builds a new CustoProducaoFilter on every call and copies in only the company code, cost
	 * value type, index id and the two dates; null dates are copied as null. Products, groups,
	 * operations and the other criteria are not carried over.
	 */
	public CustoProducaoFilter getCustoProducaoFilter() {
		CustoProducaoFilter custoProducaoFilter = new CustoProducaoFilter();
		custoProducaoFilter.setCdEmpresaLogada(getEmpresa().getCdEmpresa());
		custoProducaoFilter.setDmTipoValorCusto(getDmTipoValorCusto());
		custoProducaoFilter.setIdIndiceEconomico(getIdIndiceEconomico());
		custoProducaoFilter.setDtEmissaoDe(getDtEmissaoDe());
		custoProducaoFilter.setDtEmissaoAte(getDtEmissaoAte());
		return custoProducaoFilter;
	}

}
