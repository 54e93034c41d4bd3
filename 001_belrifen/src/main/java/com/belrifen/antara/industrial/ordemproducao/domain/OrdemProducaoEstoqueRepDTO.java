/*
 * Holds one row of a stock report on closed production orders, and can also hold a whole list of
 * rows whose totals its getters compute. Rows are filled through setters; setProduto also copies
 * the product's characteristic names into the article, colour, thickness and class text. The
 * report reads derived text, such as the joined order number and the formatted closing date. Each
 * of the four total getters builds a new AgrupadorUnidadeMedida over reportList with a principal
 * or gerencial strategy. The two daily getters also pass this row's closing date as an extra
 * criterion.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOPEstoqueAgrupadorStrategy;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable so rows and their reportList can be passed as a whole; every field it holds must
 * itself be serializable for that to succeed.
 */
public class OrdemProducaoEstoqueRepDTO implements Serializable {
	
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String dmSituacao;
	private Double qtSaldoOp;
	private LocalDate dtEncerramentoOp;
	private NormalCancelado dmSituacaoEncerramento;
	private String cor;
	private String espessura;
	private String artigo;
	private String tipoOp;
	private String classe;
	/**
	 * This row's own quantities. The totalQt fields below are only stored as given; this class
	 * never derives them, and the total getters work from reportList instead.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double totalQtPrincipal;
	private Double totalQtGerencial;
	/**
	 * Stored only. Nothing here keeps these ids consistent with the codes cdUnMedida and
	 * cdUnMedidaGer.
	 */
	private Integer idUnMedida;
	private Integer idUnMedidaGer;
	private String nmCliente;
	private Integer operEstoque;
	private String cdUnMedida;
	private String cdUnMedidaGer;
	private String cdProduto;
	private String nmProduto;
	private String nmRepresentante;
	/**
	 * Assigning through setProduto also overwrites artigo, cor, espessura and classe, so those
	 * setters must run after it to take effect.
	 */
	private Produto produto;
	/**
	 * The rows the total getters aggregate; each element is the same DTO type, so a single
	 * instance can act as the report's holder.
	 */
	private List<OrdemProducaoEstoqueRepDTO> reportList;
	private String ordenacao;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	
	
	public String getCdUnMedida() {
		return cdUnMedida;
	}
	public void setCdUnMedida(String cdUnMedida) {
		this.cdUnMedida = cdUnMedida;
	}
	public String getCdUnMedidaGer() {
		return cdUnMedidaGer;
	}
	public void setCdUnMedidaGer(String cdUnMedidaGer) {
		this.cdUnMedidaGer = cdUnMedidaGer;
	}
	public Integer getOperEstoque() {
		return operEstoque;
	}
	public void setOperEstoque(Integer operEstoque) {
		this.operEstoque = operEstoque;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	
	public Integer getIdUnMedida() {
		return idUnMedida;
	}
	public void setIdUnMedida(Integer idUnMedida) {
		this.idUnMedida = idUnMedida;
	}
	public Integer getIdUnMedidaGer() {
		return idUnMedidaGer;
	}
	public void setIdUnMedidaGer(Integer idUnMedidaGer) {
		this.idUnMedidaGer = idUnMedidaGer;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Double getTotalQtPrincipal() {
		return totalQtPrincipal;
	}
	public void setTotalQtPrincipal(Double totalQtPrincipal) {
		this.totalQtPrincipal = totalQtPrincipal;
	}
	public Double getTotalQtGerencial() {
		return totalQtGerencial;
	}
	public void setTotalQtGerencial(Double totalQtGerencial) {
		this.totalQtGerencial = totalQtGerencial;
	}
	public String getCor() {
		return cor;
	}
	public void setCor(String cor) {
		this.cor = cor;
	}
	public String getArtigo() {
		return artigo;
	}
	public void setArtigo(String artigo) {
		this.artigo = artigo;
	}
	
	public String getTipoOp() {
		return tipoOp;
	}
	/**
	 * Stores into tipoOp, which is separate from cdTipoOrdemProducao; only the latter appears in
	 * getOrdemProducaoFormated.
	 */
	public void setTipoOp(String tipoOrdemProducao) {
		this.tipoOp = tipoOrdemProducao;
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public Double getQtSaldoOp() {
		return qtSaldoOp;
	}
	public void setQtSaldoOp(Double qtSaldoOp) {
		this.qtSaldoOp = qtSaldoOp;
	}
	public LocalDate getDtEncerramentoOp() {
		return dtEncerramentoOp;
	}
	public void setDtEncerramentoOp(LocalDate dtEncerramentoOp) {
		this.dtEncerramentoOp = dtEncerramentoOp;
	}

	/**
	 * Gives the report a plain string: empty when no closing status is set, otherwise the enum's
	 * getValue code.
	 */
	public String getTipoEncerramento() {
		return getDmSituacaoEncerramento() == null ? "" : getDmSituacaoEncerramento().getValue();
	}
	
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public NormalCancelado getDmSituacaoEncerramento() {
		return dmSituacaoEncerramento;
	}
	public void setDmSituacaoEncerramento(NormalCancelado dmSituacaoEncerramento) {
		this.dmSituacaoEncerramento = dmSituacaoEncerramento;
	}
	
	public List<OrdemProducaoEstoqueRepDTO> getReportList() {
		return reportList;
	}
	public void setReportList(List<OrdemProducaoEstoqueRepDTO> reportList) {
		this.reportList = reportList;
	}
	/**
	 * Joins number, company letter, year letter and type code with hyphens, for example 123, "A",
	 * "B", "P" gives "123-A-B-P". Only a null number yields ""; a null later part shows as "null"
	 * through string concatenation.
	 */
	public String getOrdemProducaoFormated(){
		return getNrOrdemProducao() == null ? "" 
				: getNrOrdemProducao()+"-"+getCdLetraEmpresa()+"-"+getTxLetraAno()+"-"+getCdTipoOrdemProducao();
	}
	
	/**
	 * Returns "" when there is no closing date, otherwise prints it in the default locale's short
	 * date style through Joda-Time.
	 */
	public String getDtEncerramento(){
		return getDtEncerramentoOp() == null ? "" : 
			DateTimeFormat.shortDate().print(getDtEncerramentoOp());
	}
	
	
	/**
	 * Same grouping as getTotalPrincipal, except that with() first adds a criterion named
	 * dtEncerramentoOp carrying this instance's own closing date.
	 */
	public List<QuantidadeUnidade> getTotalDiarioPrincipal(){
		AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO> agrupadorUnidadeMedida =
				new AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO>(
						EncerramentoOPEstoqueAgrupadorStrategy.createForPrincipal(), reportList);
		return  agrupadorUnidadeMedida.with("dtEncerramentoOp", dtEncerramentoOp).getResult();
	}
	
	/**
	 * Gerencial counterpart of getTotalDiarioPrincipal: uses the gerencial strategy and the same
	 * dtEncerramentoOp criterion.
	 */
	public List<QuantidadeUnidade> getTotalDiarioGerencial(){
		AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO> agrupadorUnidadeMedida =
				new AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO>(
						EncerramentoOPEstoqueAgrupadorStrategy.createForGerencial(), reportList);
		return  agrupadorUnidadeMedida.with("dtEncerramentoOp", dtEncerramentoOp).getResult();
	}
	
	/**
	 * Builds a new aggregator on each call, so the result reflects reportList as it is now;
	 * nothing is cached between calls.
	 */
	public List<QuantidadeUnidade> getTotalPrincipal(){
		AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO> agrupadorUnidadeMedida =
				new AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO>(
						EncerramentoOPEstoqueAgrupadorStrategy.createForPrincipal(), reportList);
		return  agrupadorUnidadeMedida.getResult();
	}
	
	/**
	 * Like getTotalPrincipal but with the gerencial strategy and no date criterion.
	 */
	public List<QuantidadeUnidade> getTotalGerencial(){
		AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO> agrupadorUnidadeMedida =
				new AgrupadorUnidadeMedida<OrdemProducaoEstoqueRepDTO>(
						EncerramentoOPEstoqueAgrupadorStrategy.createForGerencial(), reportList);
		return  agrupadorUnidadeMedida.getResult();
	}
	
	public void setEspessura(String espessura) {
		this.espessura = espessura;
	}
	public String getEspessura() {
		return espessura;
	}
	public void setClasse(String classe) {
		this.classe = classe;
	}
	public String getClasse() {
		return classe;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	/**
	 * Copies each characteristic's name only when that characteristic is present. A missing one
	 * leaves the earlier text in place, and a null product changes only the produto field.
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
		
		if(produto != null){
			if(produto.getArtigo() != null)
				setArtigo(produto.getArtigo().getNmDetalheCaracteristica());
			if(produto.getCor() != null)
				setCor(produto.getCor().getNmDetalheCaracteristica());
			if(produto.getEspessura() != null)
				setEspessura(produto.getEspessura().getNmDetalheCaracteristica());
			if(produto.getClasse() != null)
				setClasse(produto.getClasse().getNmDetalheCaracteristica());
		}
	}
	public Produto getProduto() {
		return produto;
	}
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	public String getOrdenacao() {
		return ordenacao;
	}
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	
	
	
}
