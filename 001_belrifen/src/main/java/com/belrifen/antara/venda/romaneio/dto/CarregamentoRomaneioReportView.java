/*
 * A flat, serializable report row that carries heading data (carrier, driver, client and address),
 * order routing, volume and batch numbers, product, quantities in a principal and a managerial
 * unit, and weights. Getters tagged with TotalizadorStrategyAnnotation expose the unit codes, the
 * quantities and the grouping policy. They are read through an AnnotatedTotalizadorStrategy that
 * getStrategy builds from this class the first time it is asked for. Each getTotais method hands
 * that strategy and the `list` field to TotalizadorUnidadePrincipalGerencial, sometimes chaining
 * with(...) calls that pair a field name with this row's value. `list` therefore has to hold the
 * rows to total by the time a totals getter runs. The other derived getters join fields into
 * display labels and return empty strings or null when parts are missing.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CarregamentoRomaneioReportView implements Serializable{

	private Integer nrRomaneio ;
	private LocalDate dtEmissao ;
	private Integer cdTransportador ;
	private String nmFantasiaTransportador ;
	private Integer cdFuncionario ;
	private String nmFantasiaFuncionario ;
	private String cdUnidadeFederativaMotorista ;
	private String placa ;
	private Integer cdCliente ;
	private String nmCliente ;
	private String nmEnderecoCliente ;
	private String nmBairroCliente ;
	private String dmCnpjCpfCliente ;
	private String nrInscricaoEstadual ;
	private String cdUnidadeFederativa;
	private String cdCidade ;
	private String nmCidade ;
	private String dmCep ;
	
	/**
	 * The four order fields below are joined, in this order, by getRoteiroItemPedido, and nrPedido
	 * alone decides whether that label is built at all.
	 */
	private Integer nrPedido ;
	private String nmTipoPedido;
	private Integer sqItemPedido;
	private Integer sqRoteiroItemPedido;
	
	
	/**
	 * nrVolume with nrAno, and nrBatch with nrAnoBatch, are only shown as pairs, through getVolume
	 * and getBatch.
	 */
	private Long nrVolume ;
	private Integer nrAno ;
	private Long nrBatch ;
	private Integer nrAnoBatch ;
	
	/**
	 * When set, produto takes priority over nmProduto in getNmProduto, and it is the only source
	 * for getNmClasseProduto and getNmCorProduto.
	 */
	private Produto produto;
	private String cdUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaGerencial;
	/**
	 * Typed as Number so that any numeric type can be stored. The annotated getters hand these
	 * values to the totalizer, and getMedia divides the managerial quantity by the principal one.
	 */
	private Number qtPrincipal ;
	private Number qtGerencial ;
	private Double qtdeMed;
	
	private String nmEmbalagem ;

	/**
	 * Left null until getStrategy creates it, and it has no setter, so the annotation-driven
	 * strategy is the only one this class ever uses.
	 */
	private TotalizadorStrategy<CarregamentoRomaneioReportView> strategy;

	/**
	 * The rows that every getTotais method aggregates. It is filled only through setList and is
	 * never copied or checked here.
	 */
	private List<CarregamentoRomaneioReportView> list;
	
	private Double vlPesoLiquido;
	private Double vlPesoBruto;
	private Double vlPesoLiquidoVolume;
	private Double vlPesoBrutoVolume;
	
	/**
	 * idRomaneio is the first key passed by every keyed totals method, so rows in different
	 * romaneios are kept apart in getTotaisCliente, getTotaisRoteiro and getTotaisCarregamento.
	 */
	private Integer idRomaneio;
	private Integer idVolume ;
	private String cdProduto;
	
	private Integer idUnidadeMedidaPrincipal;
	private Integer idUnidadeMedidaGerencial;
	private Integer idEmbalagem;
	private Integer idPedido ;
	private Integer idItemPedido ;
	
	private String nmArtigo ;
	private String nmEspessura ;
	private String nmClasse ;
	private String nmCor ;
	private String nmArtigoCliente ;
	private String nmCorCliente ;
	private String nrPedidoCliente ;
	private String nmTamanho ;
	private String nmTipoPelo ;
	/**
	 * Used by getNmProduto only when produto is null, while getProdutoFormatted always reads this
	 * field directly.
	 */
	private String nmProduto ;
	private String nrNotasClientes ;
	
	/**
	 * Stored as a LocalDate but returned by its getter as a formatted String, so the getter and
	 * setter do not share a type.
	 */
	private LocalDate dtPrevistaFaturamento ;
	
	public Integer getIdRomaneio() {
		return idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmClasse(String nmClass) {
		this.nmClasse = nmClass;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	/**
	 * Identificador do volume
	 */
	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}


	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}

	public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	public Integer getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Integer idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public CarregamentoRomaneioReportView() {
		super();
	}


	public Integer getNrRomaneio() {
		return nrRomaneio;
	}


	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}


	public LocalDate getDtEmissao() {
		return dtEmissao;
	}


	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}


	public Integer getCdTransportador() {
		return cdTransportador;
	}


	public void setCdTransportador(Integer cdTransportador) {
		this.cdTransportador = cdTransportador;
	}


	public String getNmFantasiaTransportador() {
		return nmFantasiaTransportador;
	}


	public void setNmFantasiaTransportador(String nmFantasiaTransportador) {
		this.nmFantasiaTransportador = nmFantasiaTransportador;
	}


	public Integer getCdFuncionario() {
		return cdFuncionario;
	}


	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}


	public String getNmFantasiaFuncionario() {
		return nmFantasiaFuncionario;
	}


	public void setNmFantasiaFuncionario(String nmFantasiaFuncionario) {
		this.nmFantasiaFuncionario = nmFantasiaFuncionario;
	}


	public String getCdUnidadeFederativaMotorista() {
		return cdUnidadeFederativaMotorista;
	}


	public void setCdUnidadeFederativaMotorista(String cdUnidadeFederativaMotorista) {
		this.cdUnidadeFederativaMotorista = cdUnidadeFederativaMotorista;
	}


	public String getPlaca() {
		return placa;
	}


	public void setPlaca(String placa) {
		this.placa = placa;
	}


	public Integer getCdCliente() {
		return cdCliente;
	}


	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}


	public String getNmCliente() {
		return nmCliente;
	}


	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}


	public String getNmEnderecoCliente() {
		return nmEnderecoCliente;
	}


	public void setNmEnderecoCliente(String nmEnderecoCliente) {
		this.nmEnderecoCliente = nmEnderecoCliente;
	}


	public String getNmBairroCliente() {
		return nmBairroCliente;
	}


	public void setNmBairroCliente(String nmBairroCliente) {
		this.nmBairroCliente = nmBairroCliente;
	}


	public String getDmCnpjCpfCliente() {
		return dmCnpjCpfCliente;
	}


	public void setDmCnpjCpfCliente(String dmCnpjCpfCliente) {
		this.dmCnpjCpfCliente = dmCnpjCpfCliente;
	}


	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}


	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}


	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}


	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}


	public String getCdCidade() {
		return cdCidade;
	}


	public void setCdCidade(String cdCidade) {
		this.cdCidade = cdCidade;
	}


	public String getNmCidade() {
		return nmCidade;
	}


	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}


	public String getDmCep() {
		return dmCep;
	}


	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}


	public Integer getNrPedido() {
		return nrPedido;
	}


	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}	
	
	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}


	public Integer getSqItemPedido() {
		return sqItemPedido;
	}


	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}


	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}


	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}

	public Long getNrVolume() {
		return nrVolume;
	}


	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}


	public Integer getNrAno() {
		return nrAno;
	}


	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}


	public Long getNrBatch() {
		return nrBatch;
	}


	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}


	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}


	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}


	public Produto getProduto() {
		return produto;
	}


	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * The annotation value is the key by which the strategy built in getStrategy picks up this
	 * getter as the principal unit code.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}


	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
	}

	/**
	 * Same mechanism as above, tagging the managerial unit code.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}


	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	/**
	 * Tags the principal quantity that the totalizer groups by the principal unit.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Number getQtPrincipal() {
		return qtPrincipal;
	}


	public void setQtPrincipal(Number qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	/**
	 * Tags the managerial quantity that the totalizer groups by the managerial unit.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Number getQtGerencial() {
		return qtGerencial;
	}


	public void setQtGerencial(Number qtGerencial) {
		this.qtGerencial = qtGerencial;
	}


	public String getNmEmbalagem() {
		return nmEmbalagem;
	}


	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}


	public TotalizadorStrategy<CarregamentoRomaneioReportView> getStrategy() {
		// The strategy is created once per instance on first use and reused by every later totals
		// call on this instance.
		if(strategy==null){
			strategy = new AnnotatedTotalizadorStrategy<>(CarregamentoRomaneioReportView.class);
		}
		return strategy;
	}
	
	public List<CarregamentoRomaneioReportView> getList() {
		return list;
	}

	public void setList(List<CarregamentoRomaneioReportView> list) {
		this.list = list;
	}
	
	/**
	 * sem pedido, retorna a mensagem de volume sem vínculo
	 */
	public String getRoteiroItemPedido(){
		// With no order number the label is built from two DefaultMessages entries joined by a
		// space. The other route fields are ignored in that case.
		if(nrPedido == null){
			return DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("VOLUME");
		}
		// Null parts print as "null". For example, nrPedido 120, nmTipoPedido "V", sqItemPedido 3
		// and sqRoteiroItemPedido 1 give "120 - V - 3 - 1".
		return this.nrPedido+" - "+this.nmTipoPedido+" - "+this.sqItemPedido+" - "+this.sqRoteiroItemPedido;
	}
	
	public String getVolume(){
		// Only nrVolume is checked. nrVolume 45 with nrAno 3 gives "45-3", while nrAno null gives
		// "45-null".
		return nrVolume == null ? "" : nrVolume + "-" + nrAno;
	}
	
	public String getNmProduto(){
		// The produto's own name wins. The nmProduto field is a fallback for rows built without a
		// Produto.
		return getProduto() == null ? nmProduto : getProduto().getNmProduto();
	}

	
	public String getBatch(){
		// No null check is made here. nrBatch 10, nrAnoBatch 2 and volume "45-3" give
		// "10(2)-Vol:45-3", and an empty row gives "null(null)-Vol:".
		return nrBatch+"("+nrAnoBatch+")-Vol:"+getVolume();
	}
	
	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}

	public void setVlPesoBruto(Double vlPesoBruto) {
		this.vlPesoBruto = vlPesoBruto;
	}
	
	public void setVlPesoLiquido(Double vlPesoLiquido) {
		this.vlPesoLiquido = vlPesoLiquido;
	}

	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}
	
	public String getNmClasseProduto(){
		String result = "";
		// Looks up the product's detail for the CLASSE characteristic id. The result stays "" when
		// there is no produto or the product has no such detail.
		DetalheCaracteristica classe = produto == null ? null : produto.getDetalheCaracteristica(CaracteristicaEnum.CLASSE.getIdCaracteristica());
		if( classe != null){
			result = classe.getNmDetalheCaracteristica();
		}
		return result;
	}
	
	public String getNmCorProduto(){
		String result = "";
		// Same lookup as getNmClasseProduto, but for the COR characteristic id, again falling back
		// to "".
		DetalheCaracteristica cor = produto == null ? null : produto.getDetalheCaracteristica(CaracteristicaEnum.COR.getIdCaracteristica());
		if( cor != null ){
			result = cor.getNmDetalheCaracteristica();
		}
		return result;
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisGerais(){
		// Totals over the whole list with no keys added, giving the report's grand totals.
		return new TotalizadorUnidadePrincipalGerencial<CarregamentoRomaneioReportView>(getStrategy(), list).getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisCliente(){
		// Keys the totals on this row's idRomaneio and nmCliente, giving per-client subtotals
		// inside one romaneio.
		return new TotalizadorUnidadePrincipalGerencial<CarregamentoRomaneioReportView>(getStrategy(), list)
								.with("idRomaneio",getIdRomaneio(), this)
								.with("nmCliente",getNmCliente(), this)
								.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisRoteiro(){
		// Keys on idRomaneio, idPedido and sqItemPedido, so each order item within a romaneio gets
		// its own subtotal. Note that sqRoteiroItemPedido is not part of the key.
		return new TotalizadorUnidadePrincipalGerencial<CarregamentoRomaneioReportView>(getStrategy(), list)
								.with("idRomaneio",getIdRomaneio(), this)
								.with("idPedido", getIdPedido(), this)
								.with("sqItemPedido", getSqItemPedido(), this)
								.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisCarregamento(){
		// Keys on idRomaneio alone, giving one subtotal per romaneio.
		return new TotalizadorUnidadePrincipalGerencial<CarregamentoRomaneioReportView>(getStrategy(), list)
				.with("idRomaneio",getIdRomaneio(), this)
				.getResult();
	}

	/**
	 * Always SUM. It is exposed to the strategy under the key totalizadorPolicy, so quantities in
	 * the same unit are summed.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * idPedido, not nrPedido, is the order key used by getTotaisRoteiro.
	 */
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public Double getVlPesoLiquidoVolume() {
		return vlPesoLiquidoVolume;
	}

	public void setVlPesoLiquidoVolume(Double vlPesoLiquidoVolume) {
		this.vlPesoLiquidoVolume = vlPesoLiquidoVolume;
	}

	public Double getVlPesoBrutoVolume() {
		return vlPesoBrutoVolume;
	}

	public void setVlPesoBrutoVolume(Double vlPesoBrutoVolume) {
		this.vlPesoBrutoVolume = vlPesoBrutoVolume;
	}
	
	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}

	public void setNmArtigoCliente(String nmArtigoCliente) {
		this.nmArtigoCliente = nmArtigoCliente;
	}

	public String getNmCorCliente() {
		return nmCorCliente;
	}

	public void setNmCorCliente(String nmCorCliente) {
		this.nmCorCliente = nmCorCliente;
	}

	public Double getQtdeMed() {
		return this.qtdeMed;
	}

	public void setQtdeMed(Double qtdeMed) {
		this.qtdeMed = qtdeMed;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public String getNmTipoPelo() {
		return nmTipoPelo;
	}

	public void setNmTipoPelo(String nmTipoPelo) {
		this.nmTipoPelo = nmTipoPelo;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}



	public String getNrNotasClientes() {
		return nrNotasClientes;
	}

	public void setNrNotasClientes(String nrNotasClientes) {
		this.nrNotasClientes = nrNotasClientes;
	}

	public String getDtPrevistaFaturamento() {
		// Formats with Joda-Time's short date style, which depends on the locale. A null date
		// gives an empty string so the report cell stays blank.
		return dtPrevistaFaturamento == null ? "" : DateTimeFormat.shortDate().print(dtPrevistaFaturamento);
	}

	public void setDtPrevistaFaturamento(LocalDate dtPrevistaFaturamento) {
		this.dtPrevistaFaturamento = dtPrevistaFaturamento;
	}
		
	public String getProdutoFormatted(){
		// Returns null unless both fields are set. It reads the nmProduto field, not
		// getNmProduto(), so a row that has only produto yields null. For example, cdProduto "A10"
		// and nmProduto "Luva" give "A10-Luva".
		return cdProduto != null && nmProduto != null ? cdProduto.concat("-").concat(nmProduto) : null ;
	}

	public Double getMedia(){
		// The guard uses intValue(), which truncates, so a principal quantity of 0.5 counts as 0
		// and 0d is returned. Otherwise the managerial quantity is divided by the principal one,
		// with 2 passed to DecimalUtil.dividir.
		if (getQtPrincipal() != null && getQtPrincipal().intValue() > 0){
			return DecimalUtil.dividir(getQtGerencial(), getQtPrincipal(), 2);
		}
		return 0d;
	}

	public String getTransportadorFormatted(){
		// Returns null unless both parts are present. For example, cdTransportador 7 and
		// nmFantasiaTransportador "Rota" give "7-Rota".
		if (getCdTransportador() != null  && getNmFantasiaTransportador() != null){
			return getCdTransportador() + "-" + getNmFantasiaTransportador();
		}
		return null;
	}

}
