/*
 * Carries the criteria for sales-order reports as a JavaBean whose setters publish each change:
 * customer, representative, order type, date range, item status, economic index, product, group
 * and article selections with their code strings, a retroactive day count, company and order
 * number. Every setter stores the new value and then fires a PropertyChangeEvent named after the
 * field through one shared PropertyChangeSupport, so bound listeners stay in step with the filter.
 * Getters have no side effects. The filter applies nothing itself; it only holds values for
 * whatever code reads them.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SituacaoItemPedido;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PedidoVendaReportFilter implements Serializable {

	private Pessoa cliente;
	private Pessoa representante;
	private TipoPedido tipoPedido;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private SituacaoItemPedido situacaoItemPedido;
	private IndiceEconomico indiceEconomico;
	/**
	 * The order number exists twice, as the String nrPedido and the Integer numeroPedido; each has
	 * its own setter and event name, and nothing here keeps the two in agreement.
	 */
	private String nrPedido;
	private String dmTipoView;
	/**
	 * The selection lists artigo, produtos and gruposProdutos sit beside the code strings
	 * cdArtigo, cdProdutos and cdGrupoProdutos, which are set independently; no method derives one
	 * from the other.
	 */
	private List<DetalheCaracteristica> artigo;
	private List<Produto> produtos;
	private List<GrupoProduto> gruposProdutos;
	private String cdProdutos;
	private String cdGrupoProdutos;
	private String cdArtigo;
	private Integer nrDiasObsRetroativo;
	private Integer cdEmpresa;
	private Integer numeroPedido;

	/**
	 * Built with this filter as the event source, so listeners see the filter from
	 * PropertyChangeEvent.getSource(). It is serialized along with the filter, and
	 * PropertyChangeSupport writes only those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A listener registered here receives events for every property of the filter; this class
	 * offers no per-property registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrPedido() {
		return nrPedido;
	}

	/**
	 * The old value is captured before assignment so the event carries both values.
	 * PropertyChangeSupport skips firing when old and new are equal and non-null, so setting the
	 * same number again sends no event.
	 */
	public void setNrPedido(String nrPedido) {
		String oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue,
				representante);
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		TipoPedido oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public void setSituacaoItemPedido(SituacaoItemPedido situacaoItemPedido) {
		SituacaoItemPedido oldValue = this.situacaoItemPedido;
		this.situacaoItemPedido = situacaoItemPedido;
		changeSupport.firePropertyChange("situacaoItemPedido", oldValue,
				situacaoItemPedido);
	}

	public SituacaoItemPedido getSituacaoItemPedido() {
		return situacaoItemPedido;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public String getDmTipoView() {
		return dmTipoView;
	}

	public void setDmTipoView(String dmTipoView) {
		String oldValue = this.dmTipoView;
		this.dmTipoView = dmTipoView;
		changeSupport.firePropertyChange("dmTipoView", oldValue, dmTipoView);
	}

	/**
	 * The event compares the old and new lists with equals. Changing the held list in place fires
	 * nothing, and passing a list with equal contents fires nothing either, so listeners only hear
	 * of a different list.
	 */
	public void setArtigo(List<DetalheCaracteristica> artigo) {
		List<DetalheCaracteristica> oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public List<DetalheCaracteristica> getArtigo() {
		return artigo;
	}

	public void setCdArtigo(String cdArtigo) {
		String oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		List<GrupoProduto> oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue,
				gruposProdutos);
	}

	public String getCdProdutos() {
		return cdProdutos;
	}

	public void setCdProdutos(String cdProdutos) {
		String oldValue = this.cdProdutos;
		this.cdProdutos = cdProdutos;
		changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
	}

	public String getCdGrupoProdutos() {
		return cdGrupoProdutos;
	}

	public void setCdGrupoProdutos(String cdGrupoProdutos) {
		String oldValue = this.cdGrupoProdutos;
		this.cdGrupoProdutos = cdGrupoProdutos;
		changeSupport.firePropertyChange("cdGrupoProdutos", oldValue,
				cdGrupoProdutos);
	}

	/**
	 * Fired like the other setters; null is accepted and passed through, so a listener can see a
	 * change from a number to null.
	 */
	public void setNrDiasObsRetroativo(Integer nrDiasObsRetroativo) {
		Integer oldValue = this.nrDiasObsRetroativo;
		this.nrDiasObsRetroativo = nrDiasObsRetroativo;
		changeSupport.firePropertyChange("nrDiasObsRetroativo", oldValue,
				nrDiasObsRetroativo);
	}

	public Integer getNrDiasObsRetroativo() {
		return nrDiasObsRetroativo;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public Integer getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(Integer numeroPedido) {
		Integer oldValue = this.numeroPedido;
		this.numeroPedido = numeroPedido;
		changeSupport.firePropertyChange("numeroPedido", oldValue, numeroPedido);
	}
}
