package com.belrifen.antara.integration.inbound.venda.pedido;

import com.belrifen.antara.integration.inbound.util.Action;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type ItemPedidoVenda of the partner's PedidoVendaService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ItemPedidoVendaDTO {

	/**
	 * Apart from action and the list of modulations, these fields have only setters here, unlike a
	 * JAXB-generated type, which has a getter for each field, so code reading them will not
	 * compile against this stub.
	 */
	private String nrPedido;
	private Integer sqItemPedido;
	private String nrPedidoCliente;
	private String dmSituacao;
	private Double peQuebra;
	private Double qtPedido;
	private Double qtPedidoGer;
	private String dtEntrega;
	private String dmForro;
	private String dtLiberacaoIndustrial;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;
	private Integer idCartela;
	private String cdProduto;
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
	private Integer idTingimento;
	private String txObservacao;
	private String txCorCliente;
	private String txArtigoCliente;
	private String txModeloCliente;
	private Action action;
	private List<ModulacaoItemPedidoVendaDTO> modulacoesItemPedidoVendaDTO;

	public void setNrPedido(String nrPedido) {
		this.nrPedido = nrPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public void setPeQuebra(Double peQuebra) {
		this.peQuebra = peQuebra;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}

	public void setDtEntrega(String dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public void setDmForro(String dmForro) {
		this.dmForro = dmForro;
	}

	public void setDtLiberacaoIndustrial(String dtLiberacaoIndustrial) {
		this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public void setIdCartela(Integer idCartela) {
		this.idCartela = idCartela;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public void setIdModulacao(Integer idModulacao) {
		this.idModulacao = idModulacao;
	}

	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	public void setIdTamanhoAnimalBase(Integer idTamanhoAnimalBase) {
		this.idTamanhoAnimalBase = idTamanhoAnimalBase;
	}

	public void setIdArtigoCliente(Integer idArtigoCliente) {
		this.idArtigoCliente = idArtigoCliente;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public void setIdCorFundo(Integer idCorFundo) {
		this.idCorFundo = idCorFundo;
	}

	public void setIdEspessuraFinal(Integer idEspessuraFinal) {
		this.idEspessuraFinal = idEspessuraFinal;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}

	public void setIdQualidade(Integer idQualidade) {
		this.idQualidade = idQualidade;
	}

	public void setIdTipoAcabado(Integer idTipoAcabado) {
		this.idTipoAcabado = idTipoAcabado;
	}

	public void setIdModulo(Integer idModulo) {
		this.idModulo = idModulo;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}

	public void setIdPigmento(Integer idPigmento) {
		this.idPigmento = idPigmento;
	}

	public void setIdBrilho(Integer idBrilho) {
		this.idBrilho = idBrilho;
	}

	public void setIdFixacao(Integer idFixacao) {
		this.idFixacao = idFixacao;
	}

	public void setIdToque(Integer idToque) {
		this.idToque = idToque;
	}

	public void setIdTingimento(Integer idTingimento) {
		this.idTingimento = idTingimento;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void setTxCorCliente(String txCorCliente) {
		this.txCorCliente = txCorCliente;
	}

	public void setTxArtigoCliente(String txArtigoCliente) {
		this.txArtigoCliente = txArtigoCliente;
	}

	public void setTxModeloCliente(String txModeloCliente) {
		this.txModeloCliente = txModeloCliente;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public List<ModulacaoItemPedidoVendaDTO> getModulacoesItemPedidoVendaDTO() {
		if (modulacoesItemPedidoVendaDTO == null) {
			modulacoesItemPedidoVendaDTO = new ArrayList<>();
		}
		return modulacoesItemPedidoVendaDTO;
	}
}
