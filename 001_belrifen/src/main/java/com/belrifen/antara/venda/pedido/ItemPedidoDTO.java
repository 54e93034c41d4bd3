/*
 * Serializable data holder for one order item, where each field is reached through a plain getter
 * and setter pair with no checks, conversion or defaults. Every field is a reference type, so each
 * reads as null until its setter runs. An item carries its own list of ModulacaoItemPedidoDTO and
 * its own Action value, so the item and each of its modulations hold separate Action values. The
 * item has no reference back to a PedidoDTO; it only repeats values such as nrPedido and
 * nrPedidoCliente.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.integration.Action;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializing an item also serializes its modulation list and its Action, so both must be
 * serializable at that time; ModulacaoItemPedidoDTO declares Serializable.
 */
public class ItemPedidoDTO implements Serializable{
	/**
	 * Held as a String here, while PedidoDTO keeps nrPedido as an Integer, so copying the value
	 * between the two classes needs a conversion.
	 */
	private String nrPedido;
	/**
	 * An Integer field with the same name and type exists in ModulacaoItemPedidoDTO; nothing in
	 * either class checks that the two agree.
	 */
	private Integer sqItemPedido;
	private String nrPedidoCliente;
	private String dmSituacao;
	/**
	 * These three are boxed Double: binary floating point, so a value such as 0.1 is not stored
	 * exactly, and a null left here throws NullPointerException if a caller unboxes it to double.
	 */
	private Double peQuebra;
	private Double qtPedido;
	/**
	 * Nothing in this class ties qtPedidoGer to qtPedido or idUnidadeMedidaGer to idUnidadeMedida;
	 * each field is set on its own.
	 */
	private Double qtPedidoGer;
	/**
	 * Joda LocalDate values, both here and in dtLiberacaoIndustrial, are calendar dates with no
	 * time of day and no time zone.
	 */
	private LocalDate dtEntrega;
	private String dmForro;
	private LocalDate dtLiberacaoIndustrial;
	/**
	 * Integer ids are boxed, so null and 0 are different states; a reader that needs an int must
	 * check for null before unboxing.
	 */
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;
	private Integer idCartela;
	private Integer cdProduto;
	private Integer idModulacao;
	private Integer idPais;
	private Integer idTamanhoAnimalBase;
	private Integer idArtigoCliente;
	private Integer idCor;
	private Integer idCorFundo;
	private Integer idEspessuraFinal;
	private Integer idArtigo;
	private Integer idTamanho;
	private Integer idQualidade;
	private Integer idTipoAcabado;
	private Integer idModulo;
	private Integer idAnimalBase;
	private Integer idPigmento;
	private Integer idBrilho;
	private Integer idFixacao;
	private Integer idToque;
	/**
	 * idTingimento is a String, unlike the other id fields in this class, which are all Integer.
	 */
	private String idTingimento;
	/**
	 * Free-text fields take any String, including null or empty; no length or format is enforced
	 * here.
	 */
	private String txObservacao;
	private String txCorCliente;
	private String txArtigoCliente;
	private String txModeloCliente;
    /**
     * Each entry is a ModulacaoItemPedidoDTO that carries its own Action, so the item and every
     * modulation below it hold separate Action values.
     */
    private List<ModulacaoItemPedidoDTO> modulacoesItensPedidos;
    /**
     * Action comes from the integration package; this class only stores the value and never reads
     * it.
     */
    private Action action;
    
    
	public String getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(String nrPedido) {
		this.nrPedido = nrPedido;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public Double getPeQuebra() {
		return peQuebra;
	}
	public void setPeQuebra(Double peQuebra) {
		this.peQuebra = peQuebra;
	}
	public Double getQtPedido() {
		return qtPedido;
	}
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}
	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}
	public String getDmForro() {
		return dmForro;
	}
	public void setDmForro(String dmForro) {
		this.dmForro = dmForro;
	}
	public LocalDate getDtLiberacaoIndustrial() {
		return dtLiberacaoIndustrial;
	}
	public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
		this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}
	public Integer getIdCartela() {
		return idCartela;
	}
	public void setIdCartela(Integer idCartela) {
		this.idCartela = idCartela;
	}
	public Integer getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(Integer cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Integer getIdModulacao() {
		return idModulacao;
	}
	public void setIdModulacao(Integer idModulacao) {
		this.idModulacao = idModulacao;
	}
	public Integer getIdPais() {
		return idPais;
	}
	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}
	public Integer getIdTamanhoAnimalBase() {
		return idTamanhoAnimalBase;
	}
	public void setIdTamanhoAnimalBase(Integer idTamanhoAnimalBase) {
		this.idTamanhoAnimalBase = idTamanhoAnimalBase;
	}
	public Integer getIdArtigoCliente() {
		return idArtigoCliente;
	}
	public void setIdArtigoCliente(Integer idArtigoCliente) {
		this.idArtigoCliente = idArtigoCliente;
	}
	public Integer getIdCor() {
		return idCor;
	}
	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}
	public Integer getIdCorFundo() {
		return idCorFundo;
	}
	public void setIdCorFundo(Integer idCorFundo) {
		this.idCorFundo = idCorFundo;
	}
	public Integer getIdEspessuraFinal() {
		return idEspessuraFinal;
	}
	public void setIdEspessuraFinal(Integer idEspessuraFinal) {
		this.idEspessuraFinal = idEspessuraFinal;
	}
	public Integer getIdArtigo() {
		return idArtigo;
	}
	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}
	public Integer getIdTamanho() {
		return idTamanho;
	}
	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}
	public Integer getIdQualidade() {
		return idQualidade;
	}
	public void setIdQualidade(Integer idQualidade) {
		this.idQualidade = idQualidade;
	}
	public Integer getIdTipoAcabado() {
		return idTipoAcabado;
	}
	public void setIdTipoAcabado(Integer idTipoAcabado) {
		this.idTipoAcabado = idTipoAcabado;
	}
	public Integer getIdModulo() {
		return idModulo;
	}
	public void setIdModulo(Integer idModulo) {
		this.idModulo = idModulo;
	}
	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}
	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}
	public Integer getIdPigmento() {
		return idPigmento;
	}
	public void setIdPigmento(Integer idPigmento) {
		this.idPigmento = idPigmento;
	}
	public Integer getIdBrilho() {
		return idBrilho;
	}
	public void setIdBrilho(Integer idBrilho) {
		this.idBrilho = idBrilho;
	}
	public Integer getIdFixacao() {
		return idFixacao;
	}
	public void setIdFixacao(Integer idFixacao) {
		this.idFixacao = idFixacao;
	}
	public Integer getIdToque() {
		return idToque;
	}
	public void setIdToque(Integer idToque) {
		this.idToque = idToque;
	}
	public String getIdTingimento() {
		return idTingimento;
	}
	public void setIdTingimento(String idTingimento) {
		this.idTingimento = idTingimento;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getTxCorCliente() {
		return txCorCliente;
	}
	public void setTxCorCliente(String txCorCliente) {
		this.txCorCliente = txCorCliente;
	}
	public String getTxArtigoCliente() {
		return txArtigoCliente;
	}
	public void setTxArtigoCliente(String txArtigoCliente) {
		this.txArtigoCliente = txArtigoCliente;
	}
	public String getTxModeloCliente() {
		return txModeloCliente;
	}
	public void setTxModeloCliente(String txModeloCliente) {
		this.txModeloCliente = txModeloCliente;
	}
	/**
	 * Returns the same list object that was set, not a copy, so changes made through the returned
	 * list show in this DTO.
	 */
	public List<ModulacaoItemPedidoDTO> getModulacoesItensPedidos() {
		return modulacoesItensPedidos;
	}
	/**
	 * Stores the caller's list reference as is; a null argument leaves the item with no list
	 * rather than an empty one.
	 */
	public void setModulacoesItensPedidos(List<ModulacaoItemPedidoDTO> modulacoesItensPedidos) {
		this.modulacoesItensPedidos = modulacoesItensPedidos;
	}
	public Action getAction() {
		return action;
	}
	/**
	 * Replaces only this item's Action; the Action values of the modulations in the list are left
	 * unchanged.
	 */
	public void setAction(Action action) {
		this.action = action;
	}
	
	
}
