/*
 * Holds one flat report row as a serializable bean: identifiers, quantities, names, codes, notes,
 * two Joda LocalDate values and a list of ModulacaoItemPedido, each filled through its setter and
 * read back through its getter. Most accessors pass values through unchanged, but a few derive
 * display text: the clas* getters turn null into an empty string so getClasseFormatado can join
 * code and name, the *Formatted getters print the dates in Joda's short style, and
 * toFormatteString joins four key fields with slashes. Through getOrprIdOrdemProducao it satisfies
 * OPReportView, so code that only needs that id can take any such row.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements OPReportView only through getOrprIdOrdemProducao; every other accessor is specific to
 * this class. Fields the constructor does not set start as null, so callers reading the Integer or
 * Double wrappers must check for null before unboxing them.
 */
public class OPPedidoReportView implements Serializable, OPReportView {
	
	/**
	 * Value returned to OPReportView callers; it stays null until setOrprIdOrdemProducao is
	 * called, and nothing in this class checks it.
	 */
	private Integer orprIdOrdemProducao;
	private Integer orprNrOrdemProducao;
	/**
	 * pediNrPedido and pediNrAno are the first two segments of toFormatteString, which calls
	 * toString on them and so needs both to be non-null.
	 */
	private Integer pediNrPedido;
	private Integer pediNrAno;
	private Integer tipeIdTipoPedido;
	private String 	tipeNmTipoPedido;
	private String  pediNrPedidoCliente;
	private Integer roipSqRoteiroItemPedido;
	private String  roipTxObservacao;
	private Double	peopQtPrincipal;
	/**
	 * itpeIdItemPedido and itpeSqItemPedido are distinct Integers; only itpeSqItemPedido takes
	 * part in toFormatteString.
	 */
	private Integer itpeIdItemPedido;
	private Integer itpeSqItemPedido;
	private String  ipmoCdDetalheCaracteristica;
	private String  ipmoNmDetalheCaracteristica;
	/**
	 * unmegCdUnidadeMedida and unmeCdUnidadeMedida are separate String codes; the class neither
	 * validates them nor links them to any quantity field.
	 */
	private String  unmegCdUnidadeMedida;
	/**
	 * itpeQtPedidoGer and itpeQtPedido are separate Doubles with no default; neither is derived
	 * from the other in this class.
	 */
	private Double  itpeQtPedidoGer;
	private Double  itpeQtPedido;
	private String  unmeCdUnidadeMedida;
	private String  itpeNrPedidoCliente;
	private String  clieNmFantasia;
	private String  tranNmFantasia;
	private String  prodCdProduto;
	private String  prodNmProduto;
	/**
	 * The peopQt* and orprQt* quantities are plain Doubles stored as given; nothing here converts,
	 * rounds or sums them.
	 */
	private Double  peopQtGerencial;
	private Double  orprQtPrincipal;
	private Double  orprQtGerencial;
	private String  topeNmToleranciaPedido;
	private String  reprNmFantasia;
	private String itpeTxModeloCliente;
	private String itpeObservacao;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	/**
	 * The two clas* fields may stay null internally; their getters hide that by returning an empty
	 * string instead.
	 */
	private String clasCdDetalheCaracteristica;
	private String clasNmDetalheCaracteristica;
	private String pediComprador;
	private String itpeTxUrlFoto;
	/**
	 * Starts at 0.0 from the constructor rather than null, though setItpePeQuebra can still store
	 * null.
	 */
	private Double itpePeQuebra;
	private String pediTxObservacao;
	private String clenNmFantasia;
	private String artCliNmArtigoCliente;
	private Integer clieCdPessoa;
	private String cartCdCartelaCliente;
	private String cartTxObservacao;
	/**
	 * Both dates are Joda LocalDate values without time or zone; the *Formatted getters below
	 * render them and pass null through as null.
	 */
	private LocalDate itpeDtConfirmacaoPedido;
	private LocalDate itpeDtEntrega;
	private String itpeTxObservacaoInterna;
	private String coutNmCodigoUtilizado;
	/**
	 * tipeCdSigla is the third segment of toFormatteString; tipeIdTipoPedido and tipeNmTipoPedido
	 * are not used there.
	 */
	private String tipeCdSigla;
	private String itpeTxCorCliente;
	private String itpeTxArtigoCliente;
	private String tamaCdDetalheCaracteristica;
	/**
	 * Like itpePeQuebra, defaults to 0.0 in the constructor and is otherwise stored as given.
	 */
	private Double moitPeModulacao;
	private String compNmCompanhia;
	private Integer cartCdCartela;
	private String dmInspecaoFabrica;
	private String itpeNrNotaFiscal;
	private String nmArtigoCliente;
	private String txTextoGeralPedido;
	
	/**
	 * Only itpePeQuebra and moitPeModulacao get defaults, so reading either as a primitive double
	 * right after construction yields 0.0 instead of the NullPointerException that unboxing a null
	 * Double would raise; all other fields remain null.
	 */
	public OPPedidoReportView(){
		itpePeQuebra = 0D;
		moitPeModulacao = 0D;
	}
	
	public String getPediComprador() {
		return pediComprador;
	}

	public void setPediComprador(String pediComprador) {
		this.pediComprador = pediComprador;
	}

	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}

	public Integer getPediNrPedido() {
		return pediNrPedido;
	}

	public void setPediNrPedido(Integer pediNrPedido) {
		this.pediNrPedido = pediNrPedido;
	}

	public Integer getTipeIdTipoPedido() {
		return tipeIdTipoPedido;
	}

	public void setTipeIdTipoPedido(Integer tipeIdTipoPedido) {
		this.tipeIdTipoPedido = tipeIdTipoPedido;
	}

	public String getTipeNmTipoPedido() {
		return tipeNmTipoPedido;
	}

	public void setTipeNmTipoPedido(String tipeNmTipoPedido) {
		this.tipeNmTipoPedido = tipeNmTipoPedido;
	}

	public String getPediNrPedidoCliente() {
		return pediNrPedidoCliente;
	}

	public void setPediNrPedidoCliente(String pediNrPedidoCliente) {
		this.pediNrPedidoCliente = pediNrPedidoCliente;
	}

	public Integer getRoipSqRoteiroItemPedido() {
		return roipSqRoteiroItemPedido;
	}

	public void setRoipSqRoteiroItemPedido(Integer roipSqRoteiroItemPedido) {
		this.roipSqRoteiroItemPedido = roipSqRoteiroItemPedido;
	}

	public String getRoipTxObservacao() {
		return roipTxObservacao;
	}

	public void setRoipTxObservacao(String roipTxObservacao) {
		this.roipTxObservacao = roipTxObservacao;
	}

	public Double getPeopQtPrincipal() {
		return peopQtPrincipal;
	}

	public void setPeopQtPrincipal(Double peopQtPrincipal) {
		this.peopQtPrincipal = peopQtPrincipal;
	}

	public Integer getItpeIdItemPedido() {
		return itpeIdItemPedido;
	}

	public void setItpeIdItemPedido(Integer itpeIdItemPedido) {
		this.itpeIdItemPedido = itpeIdItemPedido;
	}

	public Integer getItpeSqItemPedido() {
		return itpeSqItemPedido;
	}

	public void setItpeSqItemPedido(Integer itpeSqItemPedido) {
		this.itpeSqItemPedido = itpeSqItemPedido;
	}

	public String getIpmoCdDetalheCaracteristica() {
		return ipmoCdDetalheCaracteristica;
	}

	public void setIpmoCdDetalheCaracteristica(String ipmoCdDetalheCaracteristica) {
		this.ipmoCdDetalheCaracteristica = ipmoCdDetalheCaracteristica;
	}

	public String getIpmoNmDetalheCaracteristica() {
		return ipmoNmDetalheCaracteristica;
	}

	public void setIpmoNmDetalheCaracteristica(String ipmoNmDetalheCaracteristica) {
		this.ipmoNmDetalheCaracteristica = ipmoNmDetalheCaracteristica;
	}

	public String getUnmegCdUnidadeMedida() {
		return unmegCdUnidadeMedida;
	}

	public void setUnmegCdUnidadeMedida(String unmegCdUnidadeMedida) {
		this.unmegCdUnidadeMedida = unmegCdUnidadeMedida;
	}

	public Double getItpeQtPedidoGer() {
		return itpeQtPedidoGer;
	}

	public void setItpeQtPedidoGer(Double itpeQtPedidoGer) {
		this.itpeQtPedidoGer = itpeQtPedidoGer;
	}

	public Double getItpeQtPedido() {
		return itpeQtPedido;
	}

	public void setItpeQtPedido(Double itpeQtPedido) {
		this.itpeQtPedido = itpeQtPedido;
	}

	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}

	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}

	public String getItpeNrPedidoCliente() {
		return itpeNrPedidoCliente;
	}

	public void setItpeNrPedidoCliente(String itpeNrPedidoCliente) {
		this.itpeNrPedidoCliente = itpeNrPedidoCliente;
	}

	public String getClieNmFantasia() {
		return clieNmFantasia;
	}

	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}

	public String getTranNmFantasia() {
		return tranNmFantasia;
	}

	public void setTranNmFantasia(String tranNmFantasia) {
		this.tranNmFantasia = tranNmFantasia;
	}

	public String getProdCdProduto() {
		return prodCdProduto;
	}

	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		this.prodNmProduto = prodNmProduto;
	}

	public Double getPeopQtGerencial() {
		return peopQtGerencial;
	}

	public void setPeopQtGerencial(Double peopQtGerencial) {
		this.peopQtGerencial = peopQtGerencial;
	}

	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}

	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}

	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}

	public String getTopeNmToleranciaPedido() {
		return topeNmToleranciaPedido;
	}

	public void setTopeNmToleranciaPedido(String topeNmToleranciaPedido) {
		this.topeNmToleranciaPedido = topeNmToleranciaPedido;
	}

	public String getReprNmFantasia() {
		return reprNmFantasia;
	}

	public void setReprNmFantasia(String reprNmFantasia) {
		this.reprNmFantasia = reprNmFantasia;
	}

	public String getItpeTxModeloCliente() {
		return itpeTxModeloCliente;
	}

	public void setItpeTxModeloCliente(String itpeTxModeloCliente) {
		this.itpeTxModeloCliente = itpeTxModeloCliente;
	}

	public String getItpeObservacao() {
		return itpeObservacao;
	}

	public void setItpeObservacao(String itpeObservacao) {
		this.itpeObservacao = itpeObservacao;
	}

	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}

	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}

	public String getClasCdDetalheCaracteristica() {
		// Returns an empty string for a null code so that callers concatenating it, such as
		// getClasseFormatado, never print the text null.
		return clasCdDetalheCaracteristica != null ? clasCdDetalheCaracteristica : "";
	}

	public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}

	public String getClasNmDetalheCaracteristica() {
		// Same null-to-empty rule as the code getter, applied to the name.
		return clasNmDetalheCaracteristica != null ? clasNmDetalheCaracteristica : "";
	}

	public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
		this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
	}

	/**
	 * Joins the null-safe code and name with one space: code A1 and name B2 give "A1 B2", code A1
	 * with no name gives "A1 " with a trailing space, and neither set gives a single space, so the
	 * result is never null or empty.
	 */
	public String getClasseFormatado() {
		return getClasCdDetalheCaracteristica() + " " + getClasNmDetalheCaracteristica();
	}

	public String getItpeTxUrlFoto() {
		return itpeTxUrlFoto;
	}

	public void setItpeTxUrlFoto(String itpeTxUrlFoto) {
		this.itpeTxUrlFoto = itpeTxUrlFoto;
	}

	public Double getItpePeQuebra() {
		return itpePeQuebra;
	}

	public void setItpePeQuebra(Double itpePeQuebra) {
		this.itpePeQuebra = itpePeQuebra;
	}

	public String getPediTxObservacao() {
		return pediTxObservacao;
	}

	public void setPediTxObservacao(String pediTxObservacao) {
		this.pediTxObservacao = pediTxObservacao;
	}

	public String getClenNmFantasia() {
		return clenNmFantasia;
	}

	public void setClenNmFantasia(String clenNmFantasia) {
		this.clenNmFantasia = clenNmFantasia;
	}

	public String getArtCliNmArtigoCliente() {
		return artCliNmArtigoCliente;
	}

	public void setArtCliNmArtigoCliente(String artCliNmArtigoCliente) {
		this.artCliNmArtigoCliente = artCliNmArtigoCliente;
	}

	public Integer getClieCdPessoa() {
		return clieCdPessoa;
	}

	public void setClieCdPessoa(Integer clieCdPessoa) {
		this.clieCdPessoa = clieCdPessoa;
	}

	public String getCartCdCartelaCliente() {
		return cartCdCartelaCliente;
	}

	public void setCartCdCartelaCliente(String cartCdCartelaCliente) {
		this.cartCdCartelaCliente = cartCdCartelaCliente;
	}

	public String getCartTxObservacao() {
		return cartTxObservacao;
	}

	public void setCartTxObservacao(String cartTxObservacao) {
		this.cartTxObservacao = cartTxObservacao;
	}

	public LocalDate getItpeDtConfirmacaoPedido() {
		return itpeDtConfirmacaoPedido;
	}

	public void setItpeDtConfirmacaoPedido(LocalDate itpeDtConfirmacaoPedido) {
		this.itpeDtConfirmacaoPedido = itpeDtConfirmacaoPedido;
	}

	public String getItpeDtConfirmacaoPedidoFormatted() {
		// Returns null instead of formatting when no date is set; otherwise Joda's shortDate style
		// prints the date using the default locale at print time, so the same date can render
		// differently on machines with different locale settings.
		return itpeDtConfirmacaoPedido == null ? null : DateTimeFormat.shortDate().print(itpeDtConfirmacaoPedido);
	}
	
	public LocalDate getItpeDtEntrega() {
		return itpeDtEntrega;
	}

	public void setItpeDtEntrega(LocalDate itpeDtEntrega) {
		this.itpeDtEntrega = itpeDtEntrega;
	}

	public String getItpeDtEntregaFormatted() {
		// Same null guard and short style as the confirmation date, but reads through
		// getItpeDtEntrega rather than the field, so a subclass overriding that getter changes
		// what is printed.
		return getItpeDtEntrega() == null ? null : DateTimeFormat.shortDate().print(getItpeDtEntrega());
	}

	/**
	 * Starts null, and the setter keeps the caller's list reference as is, so later changes made
	 * to that list are visible through getListModulacao.
	 */
	private List<ModulacaoItemPedido> listModulacao;

	public List<ModulacaoItemPedido> getListModulacao() {
		return listModulacao;
	}

	public void setListModulacao(List<ModulacaoItemPedido> listModulacao) {
		this.listModulacao = listModulacao;
	}

	public String getItpeTxObservacaoInterna() {
		return itpeTxObservacaoInterna;
	}

	public void setItpeTxObservacaoInterna(String itpeTxObservacaoInterna) {
		this.itpeTxObservacaoInterna = itpeTxObservacaoInterna;
	}

	public String getCoutNmCodigoUtilizado() {
		return coutNmCodigoUtilizado;
	}

	public void setCoutNmCodigoUtilizado(String coutNmCodigoUtilizado) {
		this.coutNmCodigoUtilizado = coutNmCodigoUtilizado;
	}

	public String getTipeCdSigla() {
		return tipeCdSigla;
	}

	public void setTipeCdSigla(String tipeCdSigla) {
		this.tipeCdSigla = tipeCdSigla;
	}

	public String getItpeTxCorCliente() {
		return itpeTxCorCliente;
	}

	public void setItpeTxCorCliente(String itpeTxCorCliente) {
		this.itpeTxCorCliente = itpeTxCorCliente;
	}

	public String getItpeTxArtigoCliente() {
		return itpeTxArtigoCliente;
	}

	public void setItpeTxArtigoCliente(String itpeTxArtigoCliente) {
		this.itpeTxArtigoCliente = itpeTxArtigoCliente;
	}

	public String getTamaCdDetalheCaracteristica() {
		return tamaCdDetalheCaracteristica;
	}

	public void setTamaCdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		this.tamaCdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}

	public Double getMoitPeModulacao() {
		return moitPeModulacao;
	}

	public void setMoitPeModulacao(Double moitPeModulacao) {
		this.moitPeModulacao = moitPeModulacao;
	}

	public String getCompNmCompanhia() {
		return compNmCompanhia;
	}

	public void setCompNmCompanhia(String compNmCompanhia) {
		this.compNmCompanhia = compNmCompanhia;
	}

	public Integer getCartCdCartela() {
		return cartCdCartela;
	}

	public void setCartCdCartela(Integer cartCdCartela) {
		this.cartCdCartela = cartCdCartela;
	}

	public String getDmInspecaoFabrica() {
		return dmInspecaoFabrica;
	}

	public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
		this.dmInspecaoFabrica = dmInspecaoFabrica;
	}

	public void setPediNrAno(Integer pediNrAno) {
		this.pediNrAno = pediNrAno;
	}

	public Integer getPediNrAno() {
		return pediNrAno;
	}

	public String getItpeNrNotaFiscal() {
		return itpeNrNotaFiscal;
	}

	public void setItpeNrNotaFiscal(String itpeNrNotaFiscal) {
		this.itpeNrNotaFiscal = itpeNrNotaFiscal;
	}

	/**
	 * orprNrOrdemProducao is kept apart from orprIdOrdemProducao; only the latter is exposed
	 * through OPReportView.
	 */
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	
	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}

	public void setNmArtigoCliente(String nmArtigoCliente) {
		this.nmArtigoCliente = nmArtigoCliente;
	}

	/**
	 * Builds pediNrPedido/pediNrAno/tipeCdSigla/itpeSqItemPedido by calling toString on each
	 * value, so 15, 7, AB and 3 give "15/7/AB/3"; unlike the date helpers it has no null guard,
	 * and a null in any of the four fields throws NullPointerException.
	 */
	public String toFormatteString() {
		return this.getPediNrPedido().toString()+ "/" +
			   this.getPediNrAno().toString() + "/" + 
			   this.getTipeCdSigla().toString() + "/" + 
			   this.getItpeSqItemPedido().toString();
	}
	
	public String getTxTextoGeralPedido() {
		return txTextoGeralPedido;
	}

	public void setTxTextoGeralPedido(String txTextoGeralPedido) {
		this.txTextoGeralPedido = txTextoGeralPedido;
	}	
	

}
