package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoImpressaoOp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * One row of the production-order closing printout. The numeric quantity, weight and index fields
 * start at zero instead of null so that report arithmetic and display see 0 when no value was
 * loaded. qtRegularizacao and qtTotalPelesEncerramento are the exceptions and start as null.
 */
public class EncerramentoOpView implements Serializable{

	private Integer orprIdOrdemProducao;
	private Integer orprNrOrdemProducao;
	private String emprCdLetraEmpresa;
	private String emprNmFantasia;
	private Integer emprCdEmpresa;
	private String leanTxLetraAno;
	private String tiopCdTipoOrdemProducao;
	private String tiopNmTipoOrdemProducao;
	private LocalDate orprDtEntrada;
	private String anbaCdDetalheCaracteristica;
	private String anbaNmDetalheCaracteristica;
	private String tipeCdDetalheCaracteristica;
	private String tipeNmDetalheCaracteristica;
	private LocalDate orprDtCurtimento;
	private String capeNmDetalheCaracteristica;
	private String paisNmPais;
	/**
	 * These Double defaults apply only to a new instance; a setter called with null brings back
	 * null.
	 */
	private Double orprQtPrincipal=0d;
	private Double orprQtGerencial=0d;
	private Double orprVlPesoReal=0d;
	private Double orprVlPesoTeorico=0d;
	private Double igtpVlInicial=0d;
	private Double igtpVlFinal=0d;
	private LocalDate enopDtEncerramento;
	private Integer unmeIdUnidadeMedida;
	private Integer unmgIdUnidadeMedida;
	private String unmeCdUnidadeMedida;
	/**
	 * The factor is an Integer, so it holds whole numbers only, and it defaults to 0 like the
	 * quantities above.
	 */
	private Integer grtpVlFator=0;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	private String espfNmDetalheCaracteristica;
	private String orprTxObservacao;
	private String pecaNmRazaoSocial;
	private String pecaNmFantasia;
	private List<OpDefeitoImpressaoOp> defeitos;
	private List<EncerramentoOpDetalheView> tamanhos;
	private List<ClasseTamanhoImpressaoOp> classesTamanhos;

	private List<AberturaOpRastreabilidadeView> rastreabilidades;
	private List<ClasseTamanhoImpressaoOp> cabecalhoFase2;
	private List<ClasseTamanhoImpressaoOp> cabecalhoFase3;

	/**
	 * Defaults to zero like the quantities, so an order with no regularization reads as 0 rather
	 * than null.
	 */
	private Double peRegularizacaoMedida = 0d;
	private String orprDmTipoFaseOp;

	private String prodCdProduto;
	private String prodNmProduto;

	private String nmFornecedorMajoritario;
	private String txObservacaoFornecedorMajoritario;

	/**
	 * Stored as an unsigned magnitude; its sign is applied only on read, from
	 * sentidoRegularizacao.
	 */
	private Double qtRegularizacao;
	private String sentidoRegularizacao;

	private List<AberturaOpRastreabilidadeEncerramentoView> encerramentos;

	private Double qtTotalPelesEncerramento;


	//registra a quantidade de regularização
	public void setQtRegularizacao(Double qtRegularizacao){
		this.qtRegularizacao = qtRegularizacao;
	}

	//quantidade negativa quando a regularização é de saída
	public Double getQtRegularizacao(){
		if(isRegularizacaoSaida() && qtRegularizacao != null){
			return -qtRegularizacao;
		}
		return qtRegularizacao;
	}

	//registra o sentido da regularização
	public void setSentidoRegularizacao(String sentidoRegularizacao){
		this.sentidoRegularizacao = sentidoRegularizacao;
	}

	/**
	 * Returns false for null because the comparison is made on the literal, so this never throws.
	 */
	public boolean isRegularizacaoSaida(){
		return "S".equals(this.sentidoRegularizacao);
	}

	public void setNmFornecedorMajoritario(final String nmFornecedorMajoritario){
		this.nmFornecedorMajoritario = nmFornecedorMajoritario;
	}

	public String getNmFornecedorMajoritario(){
		return nmFornecedorMajoritario;
	}

	public void setTxObservacaoFornecedorMajoritario(final String txObservacaoFornecedorMajoritario){
		this.txObservacaoFornecedorMajoritario = txObservacaoFornecedorMajoritario;
	}

	public String getTxObservacaoFornecedorMajoritario(){
		return txObservacaoFornecedorMajoritario;
	}



	/**
	 * @return the orprIdOrdemProducao
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	/**
	 * @param orprIdOrdemProducao the orprIdOrdemProducao to set
	 */
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	/**
	 * @return the orprNrOrdemProducao
	 */
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}
	/**
	 * @param orprNrOrdemProducao the orprNrOrdemProducao to set
	 */
	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	/**
	 * @return the emprCdLetraEmpresa
	 */
	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}
	/**
	 * @param emprCdLetraEmpresa the emprCdLetraEmpresa to set
	 */
	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}
	/**
	 * @return the leanTxLetraAno
	 */
	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}
	/**
	 * @param leanTxLetraAno the leanTxLetraAno to set
	 */
	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}
	/**
	 * @return the tiopCdTipoOrdemProducao
	 */
	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}
	/**
	 * @param tiopCdTipoOrdemProducao the tiopCdTipoOrdemProducao to set
	 */
	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}
	/**
	 * @return the tiopNmTipoOrdemProducao
	 */
	public String getTiopNmTipoOrdemProducao() {
		return tiopNmTipoOrdemProducao;
	}
	/**
	 * @param tiopNmTipoOrdemProducao the tiopNmTipoOrdemProducao to set
	 */
	public void setTiopNmTipoOrdemProducao(String tiopNmTipoOrdemProducao) {
		this.tiopNmTipoOrdemProducao = tiopNmTipoOrdemProducao;
	}
	/**
	 * @return the orprDtEntrada
	 */
	public LocalDate getOrprDtEntrada() {
		return orprDtEntrada;
	}
	/**
	 * @param orprDtEntrada the orprDtEntrada to set
	 */
	public void setOrprDtEntrada(LocalDate orprDtEntrada) {
		this.orprDtEntrada = orprDtEntrada;
	}
	/**
	 * @return the anbaCdDetalheCaracteristica
	 */
	public String getAnbaCdDetalheCaracteristica() {
		return anbaCdDetalheCaracteristica;
	}
	/**
	 * @param anbaCdDetalheCaracteristica the anbaCdDetalheCaracteristica to set
	 */
	public void setAnbaCdDetalheCaracteristica(String anbaCdDetalheCaracteristica) {
		this.anbaCdDetalheCaracteristica = anbaCdDetalheCaracteristica;
	}
	/**
	 * @return the anbaNmDetalheCaracteristica
	 */
	public String getAnbaNmDetalheCaracteristica() {
		return anbaNmDetalheCaracteristica;
	}
	/**
	 * @param anbaNmDetalheCaracteristica the anbaNmDetalheCaracteristica to set
	 */
	public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
		this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
	}
	/**
	 * @return the tipeCdDetalheCaracteristica
	 */
	public String getTipeCdDetalheCaracteristica() {
		return tipeCdDetalheCaracteristica;
	}
	/**
	 * @param tipeCdDetalheCaracteristica the tipeCdDetalheCaracteristica to set
	 */
	public void setTipeCdDetalheCaracteristica(String tipeCdDetalheCaracteristica) {
		this.tipeCdDetalheCaracteristica = tipeCdDetalheCaracteristica;
	}
	/**
	 * @return the tipeNmDetalheCaracteristica
	 */
	public String getTipeNmDetalheCaracteristica() {
		return tipeNmDetalheCaracteristica;
	}
	/**
	 * @param tipeNmDetalheCaracteristica the tipeNmDetalheCaracteristica to set
	 */
	public void setTipeNmDetalheCaracteristica(String tipeNmDetalheCaracteristica) {
		this.tipeNmDetalheCaracteristica = tipeNmDetalheCaracteristica;
	}
	/**
	 * @return the emprCdEmpresa
	 */
	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}
	/**
	 * @param emprCdEmpresa the emprCdEmpresa to set
	 */
	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		this.emprCdEmpresa = emprCdEmpresa;
	}
	/**
	 * @return the orprDtCurtimento
	 */
	public LocalDate getOrprDtCurtimento() {
		return orprDtCurtimento;
	}
	/**
	 * @param orprDtCurtimento the orprDtCurtimento to set
	 */
	public void setOrprDtCurtimento(LocalDate orprDtCurtimento) {
		this.orprDtCurtimento = orprDtCurtimento;
	}
	/**
	 * @return the capeNmDetalheCaracteristica
	 */
	public String getCapeNmDetalheCaracteristica() {
		return capeNmDetalheCaracteristica;
	}
	/**
	 * @param capeNmDetalheCaracteristica the capeNmDetalheCaracteristica to set
	 */
	public void setCapeNmDetalheCaracteristica(String capeNmDetalheCaracteristica) {
		this.capeNmDetalheCaracteristica = capeNmDetalheCaracteristica;
	}
	/**
	 * @return the paisNmPais
	 */
	public String getPaisNmPais() {
		return paisNmPais;
	}
	/**
	 * @param paisNmPais the paisNmPais to set
	 */
	public void setPaisNmPais(String paisNmPais) {
		this.paisNmPais = paisNmPais;
	}
	/**
	 * @return the orprQtPrincipal
	 */
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	/**
	 * @param orprQtPrincipal the orprQtPrincipal to set
	 */
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	/**
	 * @return the orprQtGerencial
	 */
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}
	/**
	 * @param orprQtGerencial the orprQtGerencial to set
	 */
	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	/**
	 * @return the orprVlPesoReal
	 */
	public Double getOrprVlPesoReal() {
		return orprVlPesoReal;
	}
	/**
	 * @param orprVlPesoReal the orprVlPesoReal to set
	 */
	public void setOrprVlPesoReal(Double orprVlPesoReal) {
		this.orprVlPesoReal = orprVlPesoReal;
	}
	/**
	 * @return the orprVlPesoTeorico
	 */
	public Double getOrprVlPesoTeorico() {
		return orprVlPesoTeorico;
	}
	/**
	 * @param orprVlPesoTeorico the orprVlPesoTeorico to set
	 */
	public void setOrprVlPesoTeorico(Double orprVlPesoTeorico) {
		this.orprVlPesoTeorico = orprVlPesoTeorico;
	}
	/**
	 * @return the igtpVlInicial
	 */
	public Double getIgtpVlInicial() {
		return igtpVlInicial;
	}
	/**
	 * @param igtpVlInicial the igtpVlInicial to set
	 */
	public void setIgtpVlInicial(Double igtpVlInicial) {
		this.igtpVlInicial = igtpVlInicial;
	}
	/**
	 * @return the igtpVlFinal
	 */
	public Double getIgtpVlFinal() {
		return igtpVlFinal;
	}
	/**
	 * @param igtpVlFinal the igtpVlFinal to set
	 */
	public void setIgtpVlFinal(Double igtpVlFinal) {
		this.igtpVlFinal = igtpVlFinal;
	}
	/**
	 * @return the enopDtEncerramento
	 */
	public LocalDate getEnopDtEncerramento() {
		return enopDtEncerramento;
	}
	/**
	 * @param enopDtEncerramento the enopDtEncerramento to set
	 */
	public void setEnopDtEncerramento(LocalDate enopDtEncerramento) {
		this.enopDtEncerramento = enopDtEncerramento;
	}
	/**
	 * @return the unmeIdUnidadeMedida
	 */
	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}
	/**
	 * @param unmeIdUnidadeMedida the unmeIdUnidadeMedida to set
	 */
	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}


	public Integer getUnmgIdUnidadeMedida() {
		return unmgIdUnidadeMedida;
	}


	public void setUnmgIdUnidadeMedida(Integer unmgIdUnidadeMedida) {
		this.unmgIdUnidadeMedida = unmgIdUnidadeMedida;
	}


	/**
	 * @return the unmeCdUnidadeMedida
	 */
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	/**
	 * @param unmeCdUnidadeMedida the unmeCdUnidadeMedida to set
	 */
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	/**
	 * @return the grtpVlFator
	 */
	public Integer getGrtpVlFator() {
		return grtpVlFator;
	}
	/**
	 * @param grtpVlFator the grtpVlFator to set
	 */
	public void setGrtpVlFator(Integer grtpVlFator) {
		this.grtpVlFator = grtpVlFator;
	}
	/**
	 * @return the artiCdDetalheCaracteristica
	 */
	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}
	/**
	 * @param artiCdDetalheCaracteristica the artiCdDetalheCaracteristica to set
	 */
	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}
	/**
	 * @return the artiNmDetalheCaracteristica
	 */
	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}
	/**
	 * @param artiNmDetalheCaracteristica the artiNmDetalheCaracteristica to set
	 */
	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}
	/**
	 * @return the espfNmDetalheCaracteristica
	 */
	public String getEspfNmDetalheCaracteristica() {
		return espfNmDetalheCaracteristica;
	}
	/**
	 * @param espfNmDetalheCaracteristica the espfNmDetalheCaracteristica to set
	 */
	public void setEspfNmDetalheCaracteristica(String espfNmDetalheCaracteristica) {
		this.espfNmDetalheCaracteristica = espfNmDetalheCaracteristica;
	}
	/**
	 * @return the orprTxObservacao
	 */
	public String getOrprTxObservacao() {
		return orprTxObservacao;
	}
	/**
	 * @param orprTxObservacao the orprTxObservacao to set
	 */
	public void setOrprTxObservacao(String orprTxObservacao) {
		this.orprTxObservacao = orprTxObservacao;
	}
	/**
	 * @return the pecaNmRazaoSocial
	 */
	public String getPecaNmRazaoSocial() {
		return pecaNmRazaoSocial;
	}
	/**
	 * @param pecaNmRazaoSocial the pecaNmRazaoSocial to set
	 */
	public void setPecaNmRazaoSocial(String pecaNmRazaoSocial) {
		this.pecaNmRazaoSocial = pecaNmRazaoSocial;
	}

	/**
	 * @return the defeitos
	 */
	public List<OpDefeitoImpressaoOp> getDefeitos() {
		return defeitos;
	}

	/**
	 * @param defeitos the defeitos to set
	 */
	public void setDefeitos(List<OpDefeitoImpressaoOp> defeitos) {
		this.defeitos = defeitos;
	}

	/**
	 * @param tamanhos the tamanhos to set
	 */
	public void setTamanhos(List<EncerramentoOpDetalheView> tamanhos) {
		this.tamanhos = tamanhos;
	}

	/**
	 * @return the tamanhos
	 */
	public List<EncerramentoOpDetalheView> getTamanhos() {
		return tamanhos;
	}

	/**
	 * @return the classesTamanhos
	 */
	public List<ClasseTamanhoImpressaoOp> getClassesTamanhos() {
		return classesTamanhos;
	}
	/**
	 * @param cabecalho the classesTamanhos to set
	 */
	public void setClassesTamanhos(List<ClasseTamanhoImpressaoOp> cabecalho) {
		this.classesTamanhos = cabecalho;
	}
	/**
	 * @return the peRegularizacaoMedida
	 */
	public Double getPeRegularizacaoMedida() {
		return peRegularizacaoMedida;
	}
	/**
	 * @param peRegularizacaoMedida the peRegularizacaoMedida to set
	 */
	public void setPeRegularizacaoMedida(Double peRegularizacaoMedida) {
		this.peRegularizacaoMedida = peRegularizacaoMedida;
	}
	/**
	 * @return the rastreabilidades
	 */
	public List<AberturaOpRastreabilidadeView> getRastreabilidades() {
		return rastreabilidades;
	}
	/**
	 * @param rastreabilidades the rastreabilidades to set
	 */
	public void setRastreabilidades(List<AberturaOpRastreabilidadeView> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}

	public String getEmprNmFantasia() {
		return emprNmFantasia;
	}


	public void setEmprNmFantasia(String emprNmFantasia) {
		this.emprNmFantasia = emprNmFantasia;
	}


	/**
	 * @return the cabecalhoFase2
	 */
	public List<ClasseTamanhoImpressaoOp> getCabecalhoFase2() {
		return cabecalhoFase2;
	}


	/**
	 * @param cabecalhoFase2 the cabecalhoFase2 to set
	 */
	public void setCabecalhoFase2(List<ClasseTamanhoImpressaoOp> cabecalhoFase2) {
		this.cabecalhoFase2 = cabecalhoFase2;
	}


	/**
	 * @return the cabecalhoFase3
	 */
	public List<ClasseTamanhoImpressaoOp> getCabecalhoFase3() {
		return cabecalhoFase3;
	}


	/**
	 * @param cabecalhoFase3 the cabecalhoFase3 to set
	 */
	public void setCabecalhoFase3(List<ClasseTamanhoImpressaoOp> cabecalhoFase3) {
		this.cabecalhoFase3 = cabecalhoFase3;
	}


	public String getOrprDmTipoFaseOp() {
		return orprDmTipoFaseOp;
	}


	public void setOrprDmTipoFaseOp(String orprDmTipoFaseOp) {
		this.orprDmTipoFaseOp = orprDmTipoFaseOp;
	}


	public String getPecaNmFantasia() {
		return pecaNmFantasia;
	}


	public void setPecaNmFantasia(String pecaNmFantasia) {
		this.pecaNmFantasia = pecaNmFantasia;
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


	/**
	 * Creates the list on first use, so rows built without setRastreabilidades can still collect
	 * entries. Null entries and duplicates are appended as given.
	 */
	public void addRastreabilidade(final AberturaOpRastreabilidadeView rasteabilidade) {
		if(rastreabilidades == null){
			rastreabilidades = new ArrayList<>();
		}
		rastreabilidades.add(rasteabilidade);
	}

	/**
	 * Replaces the whole list and keeps the caller's reference instead of copying it.
	 */
	public void setEncerramentos(final List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
		this.encerramentos = encerramentos;
	}

	public List<AberturaOpRastreabilidadeEncerramentoView> getEncerramentos(){
		return encerramentos;
	}

	/**
	 * Unlike the other quantities, this one has no zero default and stays null until it is set.
	 */
	public Double getQtTotalPelesEncerramento() {
		return qtTotalPelesEncerramento;
	}

	public void setQtTotalPelesEncerramento(Double qtTotalPelesEncerramento) {
		this.qtTotalPelesEncerramento = qtTotalPelesEncerramento;
	}
	
	


}
