/*
 * Holds the search criteria for production-control queries and reports as a mutable bean: a date
 * range and which date it applies to, order and route references, machines, operations, codes of
 * several kinds, and the report type and parameters. Almost every setter stores the new value and
 * then fires a property-change event named after the field, carrying the old and new values, so
 * listeners registered through addPropertyChangeListener see each edit. setParametroInforme alone
 * stores without notifying. The service facade hands one instance to the service for the chosen
 * report, and the informe service reads its time zone and ParametroInforme when it adjusts dates.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNaoAmbos;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.report.TipoApontamento;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.TimeZone;

import org.joda.time.LocalDate;

/**
 * There is no constructor and no field has a default, so every criterion starts null and readers
 * must treat each one as optional unless they require it.
 */
public class ControleProducaoFilter implements Serializable {

	/**
	 * These two dates bound the search period, and tipoDataPesquisaControleProducao decides which
	 * stored date they are compared against. Nothing here checks that the start is not after the
	 * end.
	 */
	private LocalDate dtPesquisaInicial;
	private LocalDate dtPesquisaFinal;
	/**
	 * Holds one of the five TipoDataPesquisaControleProducao constants: order opening, confirmed,
	 * entry, exit or adjusted date.
	 */
	private TipoDataPesquisaControleProducao tipoDataPesquisaControleProducao;
	private OrdemProducao ordemProducao;
	private RoteiroItemPedido roteiroItemPedido;
	private Pedido pedido;
	/**
	 * The situation filters are raw strings rather than enums, so this class accepts any text and
	 * leaves its meaning to whoever builds the query.
	 */
	private String dmSituacaoItemPedido;
	/**
	 * Machines and operations are each one String, not a collection. If a value carries several
	 * entries, the caller must encode them in the form the reader expects.
	 */
	private String maquinas;
	private String operacoes;
	/**
	 * This field and setor share the Operacao type but are separate criteria, so setting one
	 * leaves the other unchanged.
	 */
	private Operacao operacaoProgramacao;
	private Operacao setor;
	private TipoApontamento tipoApontamento;
	private String dmSituacaoOrdemProducao;
	private LocalizacaoEstoque localizacaoEstoqueProdutoElaboracao;
	private Empresa empresa;
	/**
	 * The informe service turns each stored Date into a LocalDateTime in this zone before applying
	 * the ParametroInforme adjustment. A wrong zone therefore shifts every shift window and every
	 * entry and exit time it computes.
	 */
	private TimeZone timeZone;
	private SimNaoAmbos dmComPedido;
	private UnidadeMedida unidadeMedida;
	/**
	 * Each of the following code criteria is kept as one raw String, and this class neither splits
	 * nor validates any of them.
	 */
	private String cdsTipoOrdemProducao;
	private String cdsCliente;
	private String cdsArtigo;
	private String cdsCor;
	private String cdsEspessura;
	private String cdsTurno;
	private String cdsProduto;
	private String idsTipoPedido;
	private String cdsGrupoOperacaoOperacional;

	/**
	 * Names the wanted report kind. The facade never reads this field, because it offers one
	 * method per kind and the caller picks which one to call.
	 */
	private TipoRelatorioControleProducao tipoReport;
	/**
	 * ControleProducaoInformeService calls methods on this object without a null check, in
	 * transform and in corrigeDatasInforme through compensacaoDataLDT. It must therefore be set
	 * before either is run.
	 */
	private ParametroInforme parametroInforme;

	/**
	 * The support object is created with this filter as its event source, so listeners receive
	 * this instance. Being package-private, it can also be reached directly by code in the same
	 * package.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers one listener for every bound property. Each event names the field that changed,
	 * for example "dtPesquisaFinal", so a listener can filter by that name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtPesquisaInicial() {
		return dtPesquisaInicial;
	}

	/**
	 * The old value is read before the assignment so the event can report both values. Reading it
	 * afterwards would make the old and new values identical.
	 */
	public void setDtPesquisaInicial(LocalDate dtPesquisaInicial) {
		Object oldValue = this.dtPesquisaInicial;
		this.dtPesquisaInicial = dtPesquisaInicial;
		changeSupport.firePropertyChange("dtPesquisaInicial", oldValue, dtPesquisaInicial);
	}

	public LocalDate getDtPesquisaFinal() {
		return dtPesquisaFinal;
	}

	public void setDtPesquisaFinal(LocalDate dtPesquisaFinal) {
		Object oldValue = this.dtPesquisaFinal;
		this.dtPesquisaFinal = dtPesquisaFinal;
		changeSupport.firePropertyChange("dtPesquisaFinal", oldValue, dtPesquisaFinal);
	}

	public TipoDataPesquisaControleProducao getTipoDataPesquisaControleProducao() {
		return tipoDataPesquisaControleProducao;
	}

	public void setTipoDataPesquisaControleProducao(TipoDataPesquisaControleProducao tipoDataPesquisaControleProducao) {
		Object oldValue = this.tipoDataPesquisaControleProducao;
		this.tipoDataPesquisaControleProducao = tipoDataPesquisaControleProducao;
		changeSupport.firePropertyChange("tipoDataPesquisaControleProducao", oldValue, tipoDataPesquisaControleProducao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * Holds a reference to the entity, so a listener receives the previous and new OrdemProducao
	 * objects, not their identifiers.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		Object oldValue = this.pedido;
		this.pedido = pedido;
		changeSupport.firePropertyChange("pedido", oldValue, pedido);
	}

	public String getDmSituacaoItemPedido() {
		return dmSituacaoItemPedido;
	}

	public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
		Object oldValue = this.dmSituacaoItemPedido;
		this.dmSituacaoItemPedido = dmSituacaoItemPedido;
		changeSupport.firePropertyChange("dmSituacaoItemPedido", oldValue, dmSituacaoItemPedido);
	}

	public String getMaquinas() {
		return maquinas;
	}

	public void setMaquinas(String maquinas) {
		Object oldValue = this.maquinas;
		this.maquinas = maquinas;
		changeSupport.firePropertyChange("maquinas", oldValue, maquinas);
	}

	public String getOperacoes() {
		return operacoes;
	}

	public void setOperacoes(String operacoes) {
		Object oldValue = this.operacoes;
		this.operacoes = operacoes;
		changeSupport.firePropertyChange("operacoes", oldValue, operacoes);
	}

	public Operacao getOperacaoProgramacao() {
		return operacaoProgramacao;
	}

	public void setOperacaoProgramacao(Operacao operacaoProgramacao) {
		Object oldValue = this.operacaoProgramacao;
		this.operacaoProgramacao = operacaoProgramacao;
		changeSupport.firePropertyChange("operacaoProgramacao", oldValue, operacaoProgramacao);
	}

	public TipoApontamento getTipoApontamento() {
		return tipoApontamento;
	}

	public void setTipoApontamento(TipoApontamento tipoApontamento) {
		Object oldValue = this.tipoApontamento;
		this.tipoApontamento = tipoApontamento;
		changeSupport.firePropertyChange("tipoApontamento", oldValue, tipoApontamento);
	}

	public String getDmSituacaoOrdemProducao() {
		return dmSituacaoOrdemProducao;
	}

	public void setDmSituacaoOrdemProducao(String dmSituacaoOrdemProducao) {
		Object oldValue = this.dmSituacaoOrdemProducao;
		this.dmSituacaoOrdemProducao = dmSituacaoOrdemProducao;
		changeSupport.firePropertyChange("dmSituacaoOrdemProducao", oldValue, dmSituacaoOrdemProducao);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueProdutoElaboracao() {
		return localizacaoEstoqueProdutoElaboracao;
	}

	public void setLocalizacaoEstoqueProdutoElaboracao(LocalizacaoEstoque localizacaoEstoqueProdutoElaboracao) {
		Object oldValue = this.localizacaoEstoqueProdutoElaboracao;
		this.localizacaoEstoqueProdutoElaboracao = localizacaoEstoqueProdutoElaboracao;
		changeSupport.firePropertyChange("localizacaoEstoqueProdutoElaboracao", oldValue, localizacaoEstoqueProdutoElaboracao);
	}

	public TipoRelatorioControleProducao getTipoReport() {
		return tipoReport;
	}

	/**
	 * Fires under the name "tipoReport", so code reacting to a change of report kind can listen
	 * for that single property.
	 */
	public void setTipoReport(TipoRelatorioControleProducao tipoReport) {
		Object oldValue = this.tipoReport;
		this.tipoReport = tipoReport;
		changeSupport.firePropertyChange("tipoReport", oldValue, tipoReport);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Operacao getSetor() {
		return setor;
	}

	public void setSetor(Operacao setor) {
		Object oldValue = this.setor;
		this.setor = setor;
		changeSupport.firePropertyChange("setor", oldValue, setor);
	}

	public SimNaoAmbos getDmComPedido() {
		return dmComPedido;
	}

	public void setDmComPedido(SimNaoAmbos dmComPedido) {
		Object oldValue = this.dmComPedido;
		this.dmComPedido = dmComPedido;
		changeSupport.firePropertyChange("dmComPedido", oldValue, dmComPedido);
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * Changing the zone does not redo dates already adjusted by the informe service. Only later
	 * calls that read getTimeZone use the new zone.
	 */
	public void setTimeZone(TimeZone timeZone) {
		Object oldValue = this.timeZone;
		this.timeZone = timeZone;
		changeSupport.firePropertyChange("timeZone", oldValue, timeZone);
	}

	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}

	/**
	 * Unlike every other setter here, this one fires no property-change event, so listeners are
	 * not told when the parameters are replaced.
	 */
	public void setParametroInforme(
			ParametroInforme parametroInforme) {
		this.parametroInforme = parametroInforme;
	}

	public String getCdsTipoOrdemProducao() {
		return cdsTipoOrdemProducao;
	}

	/**
	 * The string passed to firePropertyChange must match the field name by hand. If a field is
	 * renamed, listeners filtering on the old string stop receiving its events.
	 */
	public void setCdsTipoOrdemProducao(String cdsTipoOrdemProducao) {
		Object oldValue = this.cdsTipoOrdemProducao;
		this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;
		changeSupport.firePropertyChange("cdsTipoOrdemProducao", oldValue, cdsTipoOrdemProducao);
	}

	public String getCdsCliente() {
		return cdsCliente;
	}

	public void setCdsCliente(String cdsCliente) {
		Object oldValue = this.cdsCliente;
		this.cdsCliente = cdsCliente;
		changeSupport.firePropertyChange("cdsCliente", oldValue, cdsCliente);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}

	public void setCdsArtigo(String cdsArtigo) {
		Object oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
	}

	public String getCdsCor() {
		return cdsCor;
	}

	public void setCdsCor(String cdsCor) {
		Object oldValue = this.cdsCor;
		this.cdsCor = cdsCor;
		changeSupport.firePropertyChange("cdsCor", oldValue, cdsCor);
	}

	public String getCdsEspessura() {
		return cdsEspessura;
	}

	public void setCdsEspessura(String cdsEspessura) {
		Object oldValue = this.cdsEspessura;
		this.cdsEspessura = cdsEspessura;
		changeSupport.firePropertyChange("cdsEspessura", oldValue, cdsEspessura);
	}

	public String getCdsTurno() {
		return cdsTurno;
	}

	public void setCdsTurno(String cdsTurno) {
		Object oldValue = this.cdsTurno;
		this.cdsTurno = cdsTurno;
		changeSupport.firePropertyChange("cdsTurno", oldValue, cdsTurno);
	}

	public String getCdsProduto() {
		return cdsProduto;
	}

	public void setCdsProduto(String cdsProduto) {
		Object oldValue = this.cdsProduto;
		this.cdsProduto = cdsProduto;
		changeSupport.firePropertyChange("cdsProduto", oldValue, cdsProduto);
	}

	public String getIdsTipoPedido() {
		return idsTipoPedido;
	}

	public void setIdsTipoPedido(String idsTipoPedido) {
		Object oldValue = this.idsTipoPedido;
		this.idsTipoPedido = idsTipoPedido;
		changeSupport.firePropertyChange("idsTipoPedido", oldValue, idsTipoPedido);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getCdsGrupoOperacaoOperacional() {
		return cdsGrupoOperacaoOperacional;
	}

	/**
	 * Follows the same store-then-fire pattern. A new criterion added to this class should do the
	 * same so that listeners see its changes.
	 */
	public void setCdsGrupoOperacaoOperacional(String cdsGrupoOperacaoOperacional) {
		Object oldValue = this.cdsGrupoOperacaoOperacional;
		this.cdsGrupoOperacaoOperacional = cdsGrupoOperacaoOperacional;
		changeSupport.firePropertyChange("cdsGrupoOperacaoOperacional", oldValue, cdsGrupoOperacaoOperacional);
	}
}
