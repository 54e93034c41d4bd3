package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Report row for one order item. It carries the item data plus two child lists that stay null
 * until the first add call or a setter fills them.
 */
public class PedidoVersusOrdemProducaoRepView implements Serializable {
	
	private Integer cdEmpresa;
	private Integer cdEmpresaMatriz;
	private Integer idPedido;
	private Integer nrPedido;
	private String cdSigla;
	private Integer sqItemPedido;
	private String nmCliente;
	private Integer idItemPedido;
	private String nmArtigo;
	private String nmCor;
	private String nmEspessuraFinal;
	private String nmTipoAcabado;
	private String nmModulo;
	private String nmTamanho;
	private String nmQualidade;
	private String cdUnidadeMedida;
	private String  cdUnidadeMedidaGer;
	private Double qtPedido;
	private Double qtPedidoGer;
	private String txCorCliente;
	private String nrPedidoCliente;
	/**
	 * Loss or break percentage of the item, carried as given; nothing in this class applies it to
	 * the quantities.
	 */
	private Double peQuebra;
	private LocalDate dtEntrega;
	private String cdProduto;
	private String nmProduto;
	private String cdCor;
	
	/**
	 * Null until addPedidoOp or setPedidosOp runs, so callers reading it must allow for null.
	 */
	private List<PedidoVersusOpPedidoOpRepView> pedidosOp;
	
	/**
	 * Null until addModulacao or setModulacoes runs, so callers reading it must allow for null.
	 */
	private List<PedidoVersusOpModulacaoRepView> modulacoes;
	
	public PedidoVersusOrdemProducaoRepView() {
		super();
	}
	
	
	
	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}



	/**
	 * @param cdEmpresa the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}



	/**
	 * @return the cdEmpresaMatriz
	 */
	public Integer getCdEmpresaMatriz() {
		return cdEmpresaMatriz;
	}



	/**
	 * @param cdEmpresaMatriz the cdEmpresaMatriz to set
	 */
	public void setCdEmpresaMatriz(Integer cdEmpresaMatriz) {
		this.cdEmpresaMatriz = cdEmpresaMatriz;
	}



	/**
	 * @return the idPedido
	 */
	public Integer getIdPedido() {
		return idPedido;
	}
	/**
	 * @param idPedido the idPedido to set
	 */
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}
	/**
	 * @return the nrPedido
	 */
	public Integer getNrPedido() {
		return nrPedido;
	}
	/**
	 * @param nrPedido the nrPedido to set
	 */
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	/**
	 * @return the cdSigla
	 */
	public String getCdSigla() {
		return cdSigla;
	}
	/**
	 * @param cdSigla the cdSigla to set
	 */
	public void setCdSigla(String cdSigla) {
		this.cdSigla = cdSigla;
	}
	/**
	 * @return the sqItemPedido
	 */
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	/**
	 * @param sqItemPedido the sqItemPedido to set
	 */
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	/**
	 * @return the nmCliente
	 */
	public String getNmCliente() {
		return nmCliente;
	}
	/**
	 * @param nmCliente the nmCliente to set
	 */
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	/**
	 * @return the idItemPedido
	 */
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	/**
	 * @param idItemPedido the idItemPedido to set
	 */
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}
	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}
	/**
	 * @param nmCor the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	/**
	 * @return the nmEspessuraFinal
	 */
	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}
	/**
	 * @param nmEspessuraFinal the nmEspessuraFinal to set
	 */
	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}
	/**
	 * @return the nmTipoAcabado
	 */
	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}
	/**
	 * @param nmTipoAcabado the nmTipoAcabado to set
	 */
	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}
	/**
	 * @return the nmModulo
	 */
	public String getNmModulo() {
		return nmModulo;
	}
	/**
	 * @param nmModulo the nmModulo to set
	 */
	public void setNmModulo(String nmModulo) {
		this.nmModulo = nmModulo;
	}
	/**
	 * @return the nmTamanho
	 */
	public String getNmTamanho() {
		return nmTamanho;
	}
	/**
	 * @param nmTamanho the nmTamanho to set
	 */
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}
	/**
	 * @return the nmQualidade
	 */
	public String getNmQualidade() {
		return nmQualidade;
	}
	/**
	 * @param nmQualidade the nmQualidade to set
	 */
	public void setNmQualidade(String nmQualidade) {
		this.nmQualidade = nmQualidade;
	}
	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	/**
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	/**
	 * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	/**
	 * @return the qtPedido
	 */
	public Double getQtPedido() {
		return qtPedido;
	}
	/**
	 * @param qtPedido the qtPedido to set
	 */
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	/**
	 * @return the qtPedidoGer
	 */
	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}
	/**
	 * @param qtPedidoGer the qtPedidoGer to set
	 */
	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
	/**
	 * @return the txCorCliente
	 */
	public String getTxCorCliente() {
		return txCorCliente;
	}
	/**
	 * @param txCorCliente the txCorCliente to set
	 */
	public void setTxCorCliente(String txCorCliente) {
		this.txCorCliente = txCorCliente;
	}
	/**
	 * @return the nrPedidoCliente
	 */
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	/**
	 * @param nrPedidoCliente the nrPedidoCliente to set
	 */
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	/**
	 * @return the peQuebra
	 */
	public Double getPeQuebra() {
		return peQuebra;
	}
	/**
	 * @param peQuebra the peQuebra to set
	 */
	public void setPeQuebra(Double peQuebra) {
		this.peQuebra = peQuebra;
	}
	/**
	 * @return the dtEntrega
	 */
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	/**
	 * @param dtEntrega the dtEntrega to set
	 */
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}
	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}
	/**
	 * @param cdCor the cdCor to set
	 */
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}



	/**
	 * @return the pedidosOp
	 */
	public List<PedidoVersusOpPedidoOpRepView> getPedidosOp() {
		// May return null when nothing was added; the list is returned as held, not copied, so
		// changes to it change this row.
		return pedidosOp;						
	}



	/**
	 * @param pedidosOp the pedidosOp to set
	 */
	public void setPedidosOp(List<PedidoVersusOpPedidoOpRepView> pedidosOp) {
		this.pedidosOp = pedidosOp;
	}
	
	/**
	 * Creates the list lazily on the first add. Duplicates and null entries are accepted as given.
	 */
	public void addPedidoOp(PedidoVersusOpPedidoOpRepView pedidoOpView) {
		if(getPedidosOp() == null) {
			setPedidosOp(new ArrayList<>());
		}
		getPedidosOp().add(pedidoOpView);
	}



	/**
	 * @return the modulacoes
	 */
	public List<PedidoVersusOpModulacaoRepView> getModulacoes() {
		// May return null when nothing was added; the list is returned as held, not copied.
		return modulacoes;
	}



	/**
	 * @param modulacoes the modulacoes to set
	 */
	public void setModulacoes(List<PedidoVersusOpModulacaoRepView> modulacoes) {
		this.modulacoes = modulacoes;
	}
	
	/**
	 * Creates the list lazily on the first add, in the same way as addPedidoOp.
	 */
	public void addModulacao(PedidoVersusOpModulacaoRepView modulacaoView) {
		if(getModulacoes() == null) {
			setModulacoes(new ArrayList<>());
		}
		getModulacoes().add(modulacaoView);
	}
	
	
}
