package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type MedicaoPacote of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MedicaoPacoteDTO {

	private Integer idMedicaoPacote;
	private Integer cdEmpresa;
	private Integer cdMedidora;
	private Integer idUnidadeMedidaGer;
	private Integer idUnidadeMedida;
	private String cdProduto;
	private Integer idArtigo;
	private Integer idTamanho;
	private Integer idTipoAcabado;
	private Integer idQualidade;
	private Integer idCor;
	private Integer idClasse;
	private Integer idUbicacao;
	private Integer idOrdemProducao;
	private Integer nrAno;
	private String nrPacote;
	private Integer qtPeles;
	private Double qtPesQuadrados;
	private Double qtMedicao;
	private Double qtPesoBruto;
	private String dtMedicao;
	private String dtEncerramento;
	private String dmSituacao;
	private String dmFaturado;
	private String nrCaixa;
	private String txObservacaoEnvio;
	private Action action;
	private List<MedicaoPeleDTO> medicoesPelesDTO;

	public void setIdMedicaoPacote(Integer idMedicaoPacote) {
		this.idMedicaoPacote = idMedicaoPacote;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public void setCdMedidora(Integer cdMedidora) {
		this.cdMedidora = cdMedidora;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}

	public void setIdTipoAcabado(Integer idTipoAcabado) {
		this.idTipoAcabado = idTipoAcabado;
	}

	public void setIdQualidade(Integer idQualidade) {
		this.idQualidade = idQualidade;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public void setIdUbicacao(Integer idUbicacao) {
		this.idUbicacao = idUbicacao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public void setNrPacote(String nrPacote) {
		this.nrPacote = nrPacote;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public void setQtMedicao(Double qtMedicao) {
		this.qtMedicao = qtMedicao;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}

	public void setDtMedicao(String dtMedicao) {
		this.dtMedicao = dtMedicao;
	}

	public void setDtEncerramento(String dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public void setDmFaturado(String dmFaturado) {
		this.dmFaturado = dmFaturado;
	}

	public void setNrCaixa(String nrCaixa) {
		this.nrCaixa = nrCaixa;
	}

	public void setTxObservacaoEnvio(String txObservacaoEnvio) {
		this.txObservacaoEnvio = txObservacaoEnvio;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public List<MedicaoPeleDTO> getMedicoesPelesDTO() {
		if (medicoesPelesDTO == null) {
			medicoesPelesDTO = new ArrayList<>();
		}
		return medicoesPelesDTO;
	}
}
