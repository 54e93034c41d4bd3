/*
 * Holds one production-order row for a daily classification-at-closing report: codes and names,
 * dates, quantities and weights, several child lists and two charts. Callers fill it through
 * setters and the report layer reads it back through getters. No method here computes anything, so
 * every value a reader sees is exactly what a setter stored, or the field's initial value. Each
 * chart is kept in two independent forms, an image held in a SerializableImage wrapper and a Chart
 * object, and setting one form never updates the other. Child lists and Chart objects are stored
 * and returned as the same references the caller passed in, so later changes to them show through
 * the getters.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoImpressaoOp;
import com.belrifen.antara.util.SerializableImage;
import com.belrifen.antara.util.compartilhado.chart.Chart;

import java.io.Serializable;
import java.util.List;

import javax.swing.ImageIcon;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, so every field must itself be serializable for Java serialization to
 * succeed. The chart images are therefore held as SerializableImage wrappers, and ImageIcon
 * appears only in their accessors.
 */
public class ClassificacaoDiariaEncerramentoOpView implements Serializable {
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
	 * The quantity and weight fields start at 0.0, so a getter whose setter was never called
	 * returns 0.0 rather than null. A setter called with null still stores null, so readers cannot
	 * rely on these being non-null.
	 */
	private Double orprQtPrincipal = 0.0;
	private Double orprQtGerencial = 0.0;
	private Double orprVlPesoReal = 0.0;
	private Double orprVlPesoTeorico = 0.0;
	private Double igtpVlInicial = 0.0;
	private Double igtpVlFinal = 0.0;
	private LocalDate enopDtEncerramento;
	private Integer unmeIdUnidadeMedida;
	private Integer unmgIdUnidadeMedida;
	private String unmeCdUnidadeMedida;
	/**
	 * Integer counterpart of the zero defaults above: the getter returns 0 until a setter replaces
	 * it, and it can return null if a setter passes null.
	 */
	private Integer grtpVlFator = 0;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	private String espfNmDetalheCaracteristica;
	private String orprTxObservacao;
	private String pecaNmRazaoSocial;
	private String pecaNmFantasia;
	/**
	 * The child collections have no initial value, so each getter returns null until its setter
	 * runs. Readers must therefore handle null as well as an empty list.
	 */
	private List<OpDefeitoImpressaoOp> defeitos;
	private List<ClassificacaoDiariaEncerramentoOpDetalheView> tamanhos;
	/**
	 * classesTamanhos, cabecalhoFase2 and cabecalhoFase3 share the element type
	 * ClasseTamanhoImpressaoOp but are separate lists. Nothing in this class keeps them consistent
	 * with each other or with tamanhos.
	 */
	private List<ClasseTamanhoImpressaoOp> classesTamanhos;
	private List<AberturaOpRastreabilidadeView> rastreabilidades;
	private List<ClasseTamanhoImpressaoOp> cabecalhoFase2;
	private List<ClasseTamanhoImpressaoOp> cabecalhoFase3;
	
	/**
	 * Starts at 0.0 like the quantity fields, so it reads as zero until set.
	 */
	private Double peRegularizacaoMedida = 0.0;
	
	private String orprDmTipoFaseOp;
	private String prodCdProduto;
	private String prodNmProduto;
	private List<AberturaOpRastreabilidadeEncerramentoView> encerramentos;

	/**
	 * Unlike the other Double fields, this total has no initial value, so its getter returns null
	 * until it is set.
	 */
	private Double qtTotalPelesEncerramento;

	/**
	 * Image form of the two charts, stored in wrapped form. The ImageIcon accessors below convert
	 * to and from this form.
	 */
	private SerializableImage chartClasse;
	private SerializableImage chartTamanho;

	/**
	 * Object form of the same two charts. These fields are separate from the image fields, and
	 * nothing here derives one form from the other.
	 */
	private Chart chartClasseChart;
	private Chart chartTamanhoChart;


	/** getters & setters **/

	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}
	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}
	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}
	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}
	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}
	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}
	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}
	public String getTiopNmTipoOrdemProducao() {
		return tiopNmTipoOrdemProducao;
	}
	public void setTiopNmTipoOrdemProducao(String tiopNmTipoOrdemProducao) {
		this.tiopNmTipoOrdemProducao = tiopNmTipoOrdemProducao;
	}
	public LocalDate getOrprDtEntrada() {
		return orprDtEntrada;
	}
	public void setOrprDtEntrada(LocalDate orprDtEntrada) {
		this.orprDtEntrada = orprDtEntrada;
	}
	public String getAnbaCdDetalheCaracteristica() {
		return anbaCdDetalheCaracteristica;
	}
	public void setAnbaCdDetalheCaracteristica(String anbaCdDetalheCaracteristica) {
		this.anbaCdDetalheCaracteristica = anbaCdDetalheCaracteristica;
	}
	public String getAnbaNmDetalheCaracteristica() {
		return anbaNmDetalheCaracteristica;
	}
	public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
		this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
	}
	public String getTipeCdDetalheCaracteristica() {
		return tipeCdDetalheCaracteristica;
	}
	public void setTipeCdDetalheCaracteristica(String tipeCdDetalheCaracteristica) {
		this.tipeCdDetalheCaracteristica = tipeCdDetalheCaracteristica;
	}
	public String getTipeNmDetalheCaracteristica() {
		return tipeNmDetalheCaracteristica;
	}
	public void setTipeNmDetalheCaracteristica(String tipeNmDetalheCaracteristica) {
		this.tipeNmDetalheCaracteristica = tipeNmDetalheCaracteristica;
	}
	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}
	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		this.emprCdEmpresa = emprCdEmpresa;
	}
	public LocalDate getOrprDtCurtimento() {
		return orprDtCurtimento;
	}
	public void setOrprDtCurtimento(LocalDate orprDtCurtimento) {
		this.orprDtCurtimento = orprDtCurtimento;
	}
	public String getCapeNmDetalheCaracteristica() {
		return capeNmDetalheCaracteristica;
	}
	public void setCapeNmDetalheCaracteristica(String capeNmDetalheCaracteristica) {
		this.capeNmDetalheCaracteristica = capeNmDetalheCaracteristica;
	}
	public String getPaisNmPais() {
		return paisNmPais;
	}
	public void setPaisNmPais(String paisNmPais) {
		this.paisNmPais = paisNmPais;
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
	public Double getOrprVlPesoReal() {
		return orprVlPesoReal;
	}
	public void setOrprVlPesoReal(Double orprVlPesoReal) {
		this.orprVlPesoReal = orprVlPesoReal;
	}
	public Double getOrprVlPesoTeorico() {
		return orprVlPesoTeorico;
	}
	public void setOrprVlPesoTeorico(Double orprVlPesoTeorico) {
		this.orprVlPesoTeorico = orprVlPesoTeorico;
	}
	public Double getIgtpVlInicial() {
		return igtpVlInicial;
	}
	public void setIgtpVlInicial(Double igtpVlInicial) {
		this.igtpVlInicial = igtpVlInicial;
	}
	public Double getIgtpVlFinal() {
		return igtpVlFinal;
	}
	public void setIgtpVlFinal(Double igtpVlFinal) {
		this.igtpVlFinal = igtpVlFinal;
	}
	public LocalDate getEnopDtEncerramento() {
		return enopDtEncerramento;
	}
	public void setEnopDtEncerramento(LocalDate enopDtEncerramento) {
		this.enopDtEncerramento = enopDtEncerramento;
	}
	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}
	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}
	public Integer getUnmgIdUnidadeMedida() {
		return unmgIdUnidadeMedida;
	}
	public void setUnmgIdUnidadeMedida(Integer unmgIdUnidadeMedida) {
		this.unmgIdUnidadeMedida = unmgIdUnidadeMedida;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public Integer getGrtpVlFator() {
		return grtpVlFator;
	}
	public void setGrtpVlFator(Integer grtpVlFator) {
		this.grtpVlFator = grtpVlFator;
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
	public String getEspfNmDetalheCaracteristica() {
		return espfNmDetalheCaracteristica;
	}
	public void setEspfNmDetalheCaracteristica(String espfNmDetalheCaracteristica) {
		this.espfNmDetalheCaracteristica = espfNmDetalheCaracteristica;
	}
	public String getOrprTxObservacao() {
		return orprTxObservacao;
	}
	public void setOrprTxObservacao(String orprTxObservacao) {
		this.orprTxObservacao = orprTxObservacao;
	}
	public String getPecaNmRazaoSocial() {
		return pecaNmRazaoSocial;
	}
	public void setPecaNmRazaoSocial(String pecaNmRazaoSocial) {
		this.pecaNmRazaoSocial = pecaNmRazaoSocial;
	}
	public List<OpDefeitoImpressaoOp> getDefeitos() {
		return defeitos;
	}
	public void setDefeitos(List<OpDefeitoImpressaoOp> defeitos) {
		this.defeitos = defeitos;
	}
	/**
	 * Stores the caller's list itself, so items added to that list afterwards also appear through
	 * getTamanhos.
	 */
	public void setTamanhos(List<ClassificacaoDiariaEncerramentoOpDetalheView> tamanhos) {
		this.tamanhos = tamanhos;
	}
	public List<ClassificacaoDiariaEncerramentoOpDetalheView> getTamanhos() {
		return tamanhos;
	}
	public List<ClasseTamanhoImpressaoOp> getClassesTamanhos() {
		return classesTamanhos;
	}
	public void setClassesTamanhos(List<ClasseTamanhoImpressaoOp> classesTamanhos) {
		this.classesTamanhos = classesTamanhos;
	}
	public Double getPeRegularizacaoMedida() {
		return peRegularizacaoMedida;
	}
	public void setPeRegularizacaoMedida(Double peRegularizacaoMedida) {
		this.peRegularizacaoMedida = peRegularizacaoMedida;
	}
	public List<AberturaOpRastreabilidadeView> getRastreabilidades() {
		return rastreabilidades;
	}
	public void setRastreabilidades(List<AberturaOpRastreabilidadeView> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}
	public String getEmprNmFantasia() {
		return emprNmFantasia;
	}
	public void setEmprNmFantasia(String emprNmFantasia) {
		this.emprNmFantasia = emprNmFantasia;
	}
	public List<ClasseTamanhoImpressaoOp> getCabecalhoFase2() {
		return cabecalhoFase2;
	}
	public void setCabecalhoFase2(List<ClasseTamanhoImpressaoOp> cabecalhoFase2) {
		this.cabecalhoFase2 = cabecalhoFase2;
	}
	public List<ClasseTamanhoImpressaoOp> getCabecalhoFase3() {
		return cabecalhoFase3;
	}
	public void setCabecalhoFase3(List<ClasseTamanhoImpressaoOp> cabecalhoFase3) {
		this.cabecalhoFase3 = cabecalhoFase3;
	}

	public String getOrprDmTipoFaseOp() { return orprDmTipoFaseOp; }
	public void setOrprDmTipoFaseOp(String orprDmTipoFaseOp) { this.orprDmTipoFaseOp = orprDmTipoFaseOp; }

	public String getPecaNmFantasia() {
		return pecaNmFantasia;
	}

	public void setPecaNmFantasia(String pecaNmFantasia) {
		this.pecaNmFantasia = pecaNmFantasia;
	}

	public String getProdCdProduto() { return prodCdProduto; }
	public void setProdCdProduto(String prodCdProduto) { this.prodCdProduto = prodCdProduto; }

	public String getProdNmProduto() { return prodNmProduto; }
	public void setProdNmProduto(String prodNmProduto) { this.prodNmProduto = prodNmProduto; }

	public void setEncerramentos(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos) { this.encerramentos = encerramentos; }
	public List<AberturaOpRastreabilidadeEncerramentoView> getEncerramentos() { return encerramentos; }

	/**
	 * No zero default applies here, so this getter can return null, unlike getOrprQtPrincipal and
	 * the other quantity getters.
	 */
	public Double getQtTotalPelesEncerramento() { return qtTotalPelesEncerramento; }
	public void setQtTotalPelesEncerramento(Double qtTotalPelesEncerramento) { this.qtTotalPelesEncerramento = qtTotalPelesEncerramento; }

	/**
	 * Returns null while no wrapper is stored. Otherwise it delegates to the wrapper's
	 * getImageIcon, so the icon a caller receives comes from that method, not from a field of this
	 * class.
	 */
	public ImageIcon getChartClasse() { return chartClasse == null? null : chartClasse.getImageIcon(); }
	/**
	 * Wraps the icon through SerializableImage.fromImageIcon. The null check in getChartClasse
	 * covers only a wrapper that was never set or that this method returned as null.
	 */
	public void setChartClasse(ImageIcon chartClasse) { this.chartClasse = SerializableImage.fromImageIcon(chartClasse); }

	/**
	 * Same null-guarded conversion as getChartClasse, applied to the size chart wrapper.
	 */
	public ImageIcon getChartTamanho() { return chartTamanho == null? null : chartTamanho.getImageIcon(); }
	public void setChartTamanho(ImageIcon chartTamanho) { this.chartTamanho = SerializableImage.fromImageIcon(chartTamanho); }

	/**
	 * Returns the stored Chart reference unchanged. It is independent of getChartClasse, which
	 * reads the separate image field.
	 */
	public Chart getChartClasseChart() { return chartClasseChart; }
	public void setChartClasseChart(Chart chartClasseChart) { this.chartClasseChart = chartClasseChart; }

	public Chart getChartTamanhoChart() { return chartTamanhoChart; }
	public void setChartTamanhoChart(Chart chartTamanhoChart) { this.chartTamanhoChart = chartTamanhoChart; }
}
