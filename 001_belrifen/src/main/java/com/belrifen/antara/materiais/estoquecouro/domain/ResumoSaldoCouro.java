package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a leather stock balance summary; it can also act as a group header whose child rows
 * in itensResumosSaldosCouros are totalled by unit of measure through the annotated getters below.
 */
public class ResumoSaldoCouro implements Serializable {

	private static final long serialVersionUID = 5406623961891717140L;

	private Empresa empresa;

	private Batch batch;

	private LoteExpediente loteExpediente;

	private OrdemProducao ordemProducao;

	private Volume volume;

	private VolumeItem volumeItem;

	private org.joda.time.LocalDate dtSaldo;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;

	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;

	private DetalheCaracteristica subTipo;

	private DetalheCaracteristica tipoPelo;

	private DetalheCaracteristica animalBase;

	private DetalheCaracteristica caracteristicaPele;

	private DetalheCaracteristica subCaracteristicaPele;

	private DetalheCaracteristica caracteristicaMedida;

	private DetalheCaracteristica caracteristicaMedia;

	private DetalheCaracteristica conservacaoPele;

	private DetalheCaracteristica espessura;

	private DetalheCaracteristica artigo;

	private DetalheCaracteristica cor;

	private DetalheCaracteristica tipoAcabado;

	private String nmTipoAcabado;

	private Integer idTipoAcabado;

	private Integer idArtigo;

	private String nmArtigo;

	private Pessoa fornecedor;

	private Integer cdPessoa;

	private String nmFantasia;

	private Integer idCor;

	private String nmCor;

	private String nmPais;

	private Integer idPais;

	private String cdPais;

	private Integer idAgenciador;

	private String nmAgenciador;

	private Agenciador agenciador;

	private Double qtPeles;

	private Double qtGerencial;

	private Double pePeles;

	private String dmTipoEstoque;

	private String dmFabricacao;

	private String cdUnidadeMedida;

	private String cdUnidadeMedidaGer;

	private org.joda.time.LocalDate dtEntradaEstoque;

	private String ordenacao;

	private String txItemGrupoTamanhoPrima;

	private String txModuloPrevisto;

	private String txTamanhoPrevisto;

	private String formattedString;

	private String cdProduto;

	private String nmProduto;

	private Double qtEstoque;

	private Double qtEstoqueGer;

	/**
	 * Child rows summed by getTotal and getTotalPorLocalizacaoEstoque; starts as an empty list, so
	 * totals over a fresh instance see no items rather than failing on null.
	 */
	private List<ResumoSaldoCouro> itensResumosSaldosCouros = new ArrayList<ResumoSaldoCouro>();

	/**
	 * Piece and managerial counts start at zero instead of null, so code that adds to them needs
	 * no null check; qtEstoque, qtEstoqueGer and pePeles still start null.
	 */
	public ResumoSaldoCouro() {
		this.qtPeles = 0D;
		this.qtGerencial = 0D;
	}

	private LocalizacaoEstoque localizacaoEstoque;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	private Pais pais;

	private Produto produto;

	/**
	 * Built lazily by getStrategy and cached on the instance; a single instance is then shared by
	 * every totalizer created from this row.
	 */
	private TotalizadorStrategy<ResumoSaldoCouro> strategy;

	/**
	 * @return the subCaracteristicaPele
	 */
	public DetalheCaracteristica getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}

	/**
	 * @param subCaracteristicaPele
	 *            the subCaracteristicaPele to set
	 */
	public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
		this.subCaracteristicaPele = subCaracteristicaPele;
	}

	public DetalheCaracteristica getCaracteristicaMedida() {
		return caracteristicaMedida;
	}

	public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
		this.caracteristicaMedida = caracteristicaMedida;
	}

	public DetalheCaracteristica getCaracteristicaMedia() {
		return caracteristicaMedia;
	}

	public void setCaracteristicaMedia(DetalheCaracteristica caracteristicaMedia) {
		this.caracteristicaMedia = caracteristicaMedia;
	}

	public DetalheCaracteristica getConservacaoPele() {
		return conservacaoPele;
	}

	public void setConservacaoPele(DetalheCaracteristica conservacaoPele) {
		this.conservacaoPele = conservacaoPele;
	}

	public Batch getBatch() {
		return batch;
	}

	/**
	 * @param batch
	 *            the batch to set
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * @return the loteExpediente
	 */
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	/**
	 * @param loteExpediente
	 *            the loteExpediente to set
	 */
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public org.joda.time.LocalDate getDtSaldo() {
		return dtSaldo;
	}

	/**
	 * @return the nmPais
	 */
	public String getNmPais() {
		return nmPais;
	}

	/**
	 * @param nmPais
	 *            the nmPais to set
	 */
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	/**
	 * @return the cdPais
	 */
	public String getCdPais() {
		return cdPais;
	}

	/**
	 * @param cdPais
	 *            the cdPais to set
	 */
	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	/**
	 * @return the idPais
	 */
	public Integer getIdPais() {
		return idPais;
	}

	/**
	 * @return the idArtigo
	 */
	public Integer getIdArtigo() {
		return idArtigo;
	}

	/**
	 * @param idArtigo
	 *            the idArtigo to set
	 */
	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	/**
	 * @return the idTipoAcabado
	 */
	public Integer getIdTipoAcabado() {
		return idTipoAcabado;
	}

	/**
	 * @param idTipoAcabado
	 *            the idTipoAcabado to set
	 */
	public void setIdTipoAcabado(Integer idTipoAcabado) {
		this.idTipoAcabado = idTipoAcabado;
	}

	/**
	 * @return the nmTipoAcabado
	 */
	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	/**
	 * @param nmTipoAcabado
	 *            the nmTipoAcabado to set
	 */
	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}

	/**
	 * @param nmArtigo
	 *            the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	/**
	 * @param cdPessoa
	 *            the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * @return the nmFantasia
	 */
	public String getNmFantasia() {
		return nmFantasia;
	}

	/**
	 * @param nmFantasia
	 *            the nmFantasia to set
	 */
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	/**
	 * @return the idCor
	 */
	public Integer getIdCor() {
		return idCor;
	}

	/**
	 * @param idCor
	 *            the idCor to set
	 */
	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}

	/**
	 * @param nmCor
	 *            the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @return the idAgenciador
	 */
	public Integer getIdAgenciador() {
		return idAgenciador;
	}

	/**
	 * @param idAgenciador
	 *            the idAgenciador to set
	 */
	public void setIdAgenciador(Integer idAgenciador) {
		this.idAgenciador = idAgenciador;
	}

	/**
	 * @return the nmAgenciador
	 */
	public String getNmAgenciador() {
		return nmAgenciador;
	}

	/**
	 * @param nmAgenciador
	 *            the nmAgenciador to set
	 */
	public void setNmAgenciador(String nmAgenciador) {
		this.nmAgenciador = nmAgenciador;
	}

	/**
	 * @param idPais
	 *            the idPais to set
	 */
	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	/**
	 * @param dtSaldo
	 *            the dtSaldo to set
	 */
	public void setDtSaldo(org.joda.time.LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	/**
	 * @return the qtPeles
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * @param qtPeles
	 *            the qtPeles to set
	 */
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	/**
	 * @return the ordemProducao
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @param ordemProducao
	 *            the ordemProducao to set
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	/**
	 * @return the volume
	 */
	public Volume getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	/**
	 * @return the volumeItem
	 */
	public VolumeItem getVolumeItem() {
		return volumeItem;
	}

	/**
	 * @param volumeItem
	 *            the volumeItem to set
	 */
	public void setVolumeItem(VolumeItem volumeItem) {
		this.volumeItem = volumeItem;
	}

	/**
	 * @return the tipoPelo
	 */
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	/**
	 * @param tipoPelo
	 *            the tipoPelo to set
	 */
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		this.tipoPelo = tipoPelo;
	}

	/**
	 * @return the animalBase
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * @param animalBase
	 *            the animalBase to set
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		this.animalBase = animalBase;
	}

	/**
	 * @return the caracteristicaPele
	 */
	public DetalheCaracteristica getCaracteristicaPele() {
		return caracteristicaPele;
	}

	/**
	 * @param caracteristicaPele
	 *            the caracteristicaPele to set
	 */
	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
		this.caracteristicaPele = caracteristicaPele;
	}

	/**
	 * @return the pais
	 */
	public Pais getPais() {
		return pais;
	}

	/**
	 * @param pais
	 *            the pais to set
	 */
	public void setPais(Pais pais) {
		this.pais = pais;
	}

	/**
	 * @return the fornecedor
	 */
	public Pessoa getFornecedor() {
		return fornecedor;
	}

	/**
	 * @param fornecedor
	 *            the fornecedor to set
	 */
	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}

	/**
	 * @return the dmTipoEstoque
	 */
	public String getDmTipoEstoque() {
		return dmTipoEstoque;
	}

	/**
	 * @param dmTipoEstoque
	 *            the dmTipoEstoque to set
	 */
	public void setDmTipoEstoque(String dmTipoEstoque) {
		this.dmTipoEstoque = dmTipoEstoque;
	}

	/**
	 * @return the dmFabricacao
	 */
	public String getDmFabricacao() {
		return dmFabricacao;
	}

	/**
	 * @param dmFabricacao
	 *            the dmFabricacao to set
	 */
	public void setDmFabricacao(String dmFabricacao) {
		this.dmFabricacao = dmFabricacao;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * @param qtGerencial
	 *            the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * @return the pePeles
	 */
	public Double getPePeles() {
		return pePeles;
	}

	/**
	 * @param pePeles
	 *            the pePeles to set
	 */
	public void setPePeles(Double pePeles) {
		this.pePeles = pePeles;
	}

	/**
	 * @return the subTipo
	 */
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	/**
	 * @param subTipo
	 *            the subTipo to set
	 */
	public void setSubTipo(DetalheCaracteristica subTipo) {
		this.subTipo = subTipo;
	}

	/**
	 * @return the classe
	 */
	public DetalheCaracteristica getClasse() {
		return classe;
	}

	/**
	 * @param classe
	 *            the classe to set
	 */
	public void setClasse(DetalheCaracteristica classe) {
		this.classe = classe;
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	/**
	 * The annotation value is the key the annotated totalizer strategy uses to read the main unit
	 * code; renaming the value breaks grouping by unit without any compile error.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida
	 *            the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * Read by the totalizer strategy as the managerial unit code under this exact key, paired with
	 * the quantity from getQtEstoqueGer.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer
	 *            the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida
	 *            the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
		if (unidadeMedida != null) {
			this.setCdUnidadeMedida(unidadeMedida.getCdUnidadeMedida());
		}
	}

	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	/**
	 * @param unidadeMedidaGer
	 *            the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
		if (unidadeMedidaGer != null) {
			this.setCdUnidadeMedidaGer(unidadeMedidaGer.getCdUnidadeMedida());
		}
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	/**
	 * Copies the location code and name into their own fields, which getTotalPorLocalizacaoEstoque
	 * filters on. idLocalizacaoEstoque is not set here, and a null location leaves the earlier
	 * code and name in place.
	 */
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
		if (localizacaoEstoque != null) {
			this.setCdLocalizacaoEstoque(localizacaoEstoque.getCdLocalizacaoEstoque());
			this.setNmLocalizacaoEstoque(localizacaoEstoque.getNmLocalizacaoEstoque());
		}
	}

	/**
	 * @return the idLocalizacaoEstoque
	 */
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	/**
	 * @param idLocalizacaoEstoque
	 *            the idLocalizacaoEstoque to set
	 */
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	/**
	 * @return the cdLocalizacaoEstoque
	 */
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	/**
	 * @param cdLocalizacaoEstoque
	 *            the cdLocalizacaoEstoque to set
	 */
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	/**
	 * @return the nmLocalizacaoEstoque
	 */
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	/**
	 * @param nmLocalizacaoEstoque
	 *            the nmLocalizacaoEstoque to set
	 */
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	/**
	 * @return the estadoPele
	 */
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	/**
	 * @param estadoPele
	 *            the estadoPele to set
	 */
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}

	/**
	 * @return the tamanho
	 */
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	/**
	 * @param tamanho
	 *            the tamanho to set
	 */
	public void setTamanho(DetalheCaracteristica tamanho) {
		this.tamanho = tamanho;
	}

	/**
	 * @return the agenciador
	 */
	public Agenciador getAgenciador() {
		return agenciador;
	}

	/**
	 * @param agenciador
	 *            the agenciador to set
	 */
	public void setAgenciador(Agenciador agenciador) {
		this.agenciador = agenciador;
	}

	/**
	 * @return the dtEntradaEstoque
	 */
	public org.joda.time.LocalDate getDtEntradaEstoque() {
		return dtEntradaEstoque;
	}

	/**
	 * @param dtEntradaEstoque
	 *            the dtEntradaEstoque to set
	 */
	public void setDtEntradaEstoque(org.joda.time.LocalDate dtEntradaEstoque) {
		this.dtEntradaEstoque = dtEntradaEstoque;
	}

	/**
	 * @return the ordenacao
	 */
	public String getOrdenacao() {
		return ordenacao;
	}

	/**
	 * @param ordenacao
	 *            the ordenacao to set
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	/**
	 * @return the txItemGrupoTamanhoPrima
	 */
	public String getTxItemGrupoTamanhoPrima() {
		return txItemGrupoTamanhoPrima;
	}

	/**
	 * @param txItemGrupoTamanhoPrima
	 *            the txItemGrupoTamanhoPrima to set
	 */
	public void setTxItemGrupoTamanhoPrima(String txItemGrupoTamanhoPrima) {
		this.txItemGrupoTamanhoPrima = txItemGrupoTamanhoPrima;
	}

	/**
	 * @return the txModuloPrevisto
	 */
	public String getTxModuloPrevisto() {
		return txModuloPrevisto;
	}

	/**
	 * @param txModuloPrevisto
	 *            the txModuloPrevisto to set
	 */
	public void setTxModuloPrevisto(String txModuloPrevisto) {
		this.txModuloPrevisto = txModuloPrevisto;
	}

	/**
	 * @return the txTamanhoPrevisto
	 */
	public String getTxTamanhoPrevisto() {
		return txTamanhoPrevisto;
	}

	/**
	 * @param txTamanhoPrevisto
	 *            the txTamanhoPrevisto to set
	 */
	public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
		this.txTamanhoPrevisto = txTamanhoPrevisto;
	}

	/**
	 * @return the itensResumosSaldosCouros
	 */
	public List<ResumoSaldoCouro> getItensResumosSaldosCouros() {
		return itensResumosSaldosCouros;
	}

	/**
	 * @param itensResumosSaldosCouros
	 *            the itensResumosSaldosCouros to set
	 */
	public void setItensResumosSaldosCouros(List<ResumoSaldoCouro> itensResumosSaldosCouros) {
		this.itensResumosSaldosCouros = itensResumosSaldosCouros;
	}

	/**
	 * Returns the animal base code or null. Callers that concatenate or display this value must
	 * handle a null result.
	 */
	@Override
	public String toString() {
		return this.animalBase == null ? null : this.animalBase.getCdDetalheCaracteristica();
	}

	/**
	 * @return the espessura
	 */
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	/**
	 * @param espessura
	 *            the espessura to set
	 */
	public void setEspessura(DetalheCaracteristica espessura) {
		this.espessura = espessura;
	}

	/**
	 * @return the artigo
	 */
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	/**
	 * @param artigo
	 *            the artigo to set
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
		if (artigo != null) {
			this.setNmArtigo(artigo.getNmDetalheCaracteristica());
		}
	}

	/**
	 * @return the cor
	 */
	public DetalheCaracteristica getCor() {
		return cor;
	}

	/**
	 * @param cor
	 *            the cor to set
	 */
	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
		if (cor != null) {
			this.setNmCor(cor.getNmDetalheCaracteristica());
		}

	}

	/**
	 * @return the tipoAcabado
	 */
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	/**
	 * @param tipoAcabado
	 *            the tipoAcabado to set
	 */
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		this.tipoAcabado = tipoAcabado;
		if (tipoAcabado != null) {
			this.setNmTipoAcabado(tipoAcabado.getNmDetalheCaracteristica());
		}
	}

	/**
	 * A row with no batch is never a volume balance; otherwise the answer depends only on the
	 * batch type being VOLUME.
	 */
	public boolean isSaldoVolume() {
		if (this.getBatch() == null) {
			return false;
		}
		return BatchType.VOLUME.equals(this.getBatch().getType());
	}

	/**
	 * @param produto
	 *            the produto to set
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param formattedString
	 *            the formattedString to set
	 */
	public void setFormattedString(String formattedString) {
		this.formattedString = formattedString;
	}

	/**
	 * @return the formattedString
	 */
	public String getFormattedString() {
		return formattedString;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @param nmProduto
	 *            the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the qtEstoque
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtEstoque() {
		return qtEstoque;
	}

	/**
	 * @param qtEstoque
	 *            the qtEstoque to set
	 */
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	/**
	 * @return the qtEstoqueGer
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	/**
	 * @param qtEstoqueGer
	 *            the qtEstoqueGer to set
	 */
	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

	/**
	 * Always SUM, so rows that share a unit are added together rather than combined any other way.
	 */
	@TotalizadorStrategyAnnotation(value = "totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * The strategy scans this class's annotations once per instance. It is not synchronized, so
	 * two threads calling it at the same moment may each build one.
	 */
	public TotalizadorStrategy<ResumoSaldoCouro> getStrategy() {

		if (this.strategy == null) {
			this.strategy = new AnnotatedTotalizadorStrategy<ResumoSaldoCouro>(ResumoSaldoCouro.class);
		}

		return strategy;
	}

	/**
	 * Each call to getTotais recomputes from the current child list and keeps only children whose
	 * cdLocalizacaoEstoque matches this row's code.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalPorLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ResumoSaldoCouro> totalizador = new TotalizadorUnidadePrincipalGerencial<ResumoSaldoCouro>(
						ResumoSaldoCouro.this.getStrategy(), itensResumosSaldosCouros);

				return totalizador.with("cdLocalizacaoEstoque", cdLocalizacaoEstoque).getResult();
			}
		};
	}

	/**
	 * Like getTotalPorLocalizacaoEstoque but with no filter: every child row is summed per unit
	 * pair, and the result is rebuilt on each getTotais call.
	 */
	public TotalizadorUnidadeMedidaInterface getTotal() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<ResumoSaldoCouro> totalizador = new TotalizadorUnidadePrincipalGerencial<ResumoSaldoCouro>(
						ResumoSaldoCouro.this.getStrategy(), itensResumosSaldosCouros);

				return totalizador.getResult();
			}
		};
	}

}
