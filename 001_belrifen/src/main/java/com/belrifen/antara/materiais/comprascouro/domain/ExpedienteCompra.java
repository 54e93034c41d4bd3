/*
 * Holds one serializable record of per-unit sale rate, manufacturing cost and purchase value,
 * together with skin and area quantities and many module and size breakdowns. Most of these are
 * Double fields that start at 0.0 and have plain getters and setters. Callers fill the inputs
 * through setters and then call calculoExpedienteCompraPrevisto, which derives the Previsto
 * margins, regularized purchase and result values, percentages and quantity-weighted totals in a
 * fixed order, each step reading what earlier steps wrote. Some getters compute on read instead:
 * getVlTotalResultadoPrevisto and the two percentage getters combine stored totals, and several
 * getters turn null into zero or an empty string. Chart images are kept in SerializableImage
 * wrappers, a set of DetalheCaracteristica entries can be joined into one label, and listObjetos
 * lets an instance hold child instances of the same type.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.SerializableImage;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

import org.joda.time.LocalDate;

/**
 * Java serialization of an instance writes every non-static, non-transient field, so any non-null
 * value held in listObjetos, artigos, loteExpediente or the untyped object field must itself be
 * serializable or writing the instance fails with NotSerializableException.
 */
public class ExpedienteCompra implements Serializable {
	/**
	 * Label placed right after "ExpedienteCompra_" in toString; when it is null the text null is
	 * printed there instead.
	 */
	private String nmObjeto;
	/**
	 * Starts as an empty ArrayList so callers can add children through getListObjetos() without a
	 * null check; setListObjetos can still replace it with null, after which that shortcut no
	 * longer holds.
	 */
	private List<ExpedienteCompra> listObjetos = new ArrayList<>();
	private Integer cdEmpresa;
	private Long nrExpediente;
	private Integer nrAno;
	private Integer idExpediente;
	private Long nrPedidoCompraCouro;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String dmSiglaFrete;
	private String nmFuncionario;
	private Integer sqLoteExpediente;
	// Artigo
	private String cdProduto;
	private String nmProduto;
	private String cdPais;
	private String nmPais;
	private String cdArtigo;
	private String nmArtigo;
	/**
	 * Each cd and nm pair, such as this one and its name field, is set independently; nothing in
	 * this class keeps a code consistent with its name.
	 */
	private String cdCaracteristicaPele;
	private String nmCaracteristicaPele;
	/**
	 * Read through getCdSubCaracteristicaPele, which returns an empty string instead of null, so
	 * callers of the getter never see the null this field may hold.
	 */
	private String cdSubCaracteristicaPele;
	private String nmSubCaracteristicaPele;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private String cdEstadoPele;
	private String nmEstadoPele;
	/**
	 * Real-side values such as this one are only stored and returned; no method in this class
	 * derives any Real figure, unlike the Previsto figures filled by
	 * calculoExpedienteCompraPrevisto.
	 */
	private Double vlRendimentoCompraReal = 0.0;
	private Double vlUnitarioPesQuadrados = 0.0;
	// Rendimento
	private Double peRendimentoCompraPrevisto = 0.0;
	private Double peRendimentoCompraReal = 0.0;
	private String cdConservacaoPele;
	private String nmConservacaoPele;
	private String cdCaracteristicaMedida;
	private String nmCaracteristicaMedida;
	private String nmIndiceEconomico;
	private Double vlIndiceEconomico = 0.0;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private Integer idUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaPrincipal;
	private Double peQuebraMetragem = 0.0;
	private Integer idOrdemProducao;
	private String nmOrdemProducao;
	private Double peOrdemProducaoLote = 0.0;
	/**
	 * Per-unit margin (tarifa − custo − compra) written first by calculoExpedienteCompraPrevisto,
	 * because both the margin percentage and the total margin are computed from it afterwards.
	 */
	private Double vlRendimentoCompraPrevisto = 0.0;
	private Double vlTotalRendimentoCompraReal = 0.0;
	/**
	 * Area quantity times the per-unit margin, written near the end of
	 * calculoExpedienteCompraPrevisto, for example 2000 × 2 = 4000.
	 */
	private Double vlTotalRendimentoCompraPrevisto = 0.0;
	/**
	 * Area per skin multiplied by 12, rounded at scale 2, for example 2000 area over 100 skins
	 * gives 20 × 12 = 240; it stays 0 when the skin count is 0.
	 */
	private Double vlFatorPesDuziaPrevisto = 0.0;
	private Double vlFatorPesDuziaReal = 0.0;
	private Double vlPrecoRegularizadoPrevisto = 0.0;
	private Double vlPrecoRegularizadoReal = 0.0;
	private Double vlTotalPrecoRegularizadoPrevisto = 0.0;
	private Double vlTotalPrecoRegularizadoReal = 0.0;
	private Double vlResultadoRegularizadoPrevisto = 0.0;
	private Double vlTotalCompraRegularizacaoReal = 0.0;
	/**
	 * Holds the area quantity times the per-unit result percentage, so it is a weighted figure
	 * rather than a percentage itself, for example 2000 × 22.5 = 45000.
	 */
	private Double peTotalResultadoPrevisto = 0.0;
	private Double peTotalResultadoReal = 0.0;
	private Double vlUnitarioReal = 0.0;
	private Double vlTotalUnitarioReal = 0.0;
	private Double vlTotalTarifaVendaReal = 0.0;
	private Double vlTotalCustoFabricacaoReal = 0.0;
	private Double vlTotalResultadoRegularizacaoReal = 0.0;
	/**
	 * Filled by calculoExpedienteCompraPrevisto with area times the regularized per-unit result;
	 * it is a different field from vlTotalResultadoRegularizadoPrevisto further down, which that
	 * method does not write.
	 */
	private Double vlTotalResultadoRegularizacaoPrevisto = 0.0;
	private Double vlTotalCompraReal = 0.0;
	/**
	 * Area quantity times the per-dozen factor, for example 2000 × 240 = 480000, written right
	 * after the factor itself.
	 */
	private Double vlTotalFatorPesDuziaPrevisto = 0.0;
	private String ordenacaoLote;
	private String ordenacaoExpediente;
	private Double qtGerencial = 0.0;
	/**
	 * Stays null until the first addArtigo call; no getter returns the set itself, so it is only
	 * reachable through addArtigo and getNmsArtigos.
	 */
	private Set<DetalheCaracteristica> artigos;
	// Objeto Aninhado
	private LoteExpediente loteExpediente;
	// IDs
	private Integer idPais;
	private Integer idAnimalBase;
	private Integer idEstadoPele;
	private Integer idArtigo;
	private Integer idCaracteristicaPele;
	private Integer idSubCaracteristicaPele;
	private Integer idConservacaoPele;
	private Integer idCaracteristicaMedida;
	private Integer idClasse;
	private Integer idModulo;
	private Integer idGrupoAnimal;
	private String cdGrupoAnimal;
	private String nmGrupoAnimal;
	private Integer idModuloClasse;
	private String cdModuloClasse;
	private String nmModuloClasse;
	private Integer idAgenciador;
	private String nmAgenciador;
	private String cdClasse;
	private String nmClasse;
	private String cdTamanho;
	private String nmTamanho;
	private String cdModulo;
	private Integer nrOrdemClasse;
	private Integer nrOrdemTamanho;

	private Integer nrOrdemModulo;
	private Integer idTamanho;
	/**
	 * A Joda-Time LocalDate, so it carries a calendar date without time of day or time zone.
	 */
	private LocalDate dtExpediente;
	/**
	 * Untyped slot with no reader in this class beyond its getter; whatever is stored here is
	 * written along with the instance when it is serialized.
	 */
	private Object object;
	/**
	 * Both chart fields hold SerializableImage wrappers rather than ImageIcon values; the
	 * accessors convert between the two on every call.
	 */
	private SerializableImage objectChartClasse;
	private SerializableImage objectChartTamanho;
	private Double peClassificadoPrevisto = 0.0;
	private Double peClassificadoReal = 0.0;
	/**
	 * Area quantity used as the multiplier for every Previsto total in
	 * calculoExpedienteCompraPrevisto and as the numerator of the per-dozen factor; unlike the
	 * Real counterpart its getter does not replace null with 0.
	 */
	private Double qtTotalPesQuadradosPrevisto = 0.0;
	private Double qtTotalPesQuadradosReal = 0.0;
	/**
	 * Divisor of the per-dozen factor; calculoExpedienteCompraPrevisto checks it against 0 first,
	 * which unboxes it, so a null here makes that method throw NullPointerException.
	 */
	private Double qtTotalPelesPrevisto = 0.0;
	private Double qtTotalPelesReal = 0.0;
	/**
	 * Module slots 1 to 9 each keep an id, a name that starts as an empty string, and Previsto and
	 * Real quantity and percentage values; they are only stored and returned, and nothing links
	 * one slot to another.
	 */
	private Integer idModulo1;
	private String nmModulo1 = "";
	private Double qtModulo1Previsto = 0.0;
	private Double qtModulo1Real = 0.0;
	private Double peModulo1Previsto = 0.0;
	private Double peModulo1Real = 0.0;
	private Integer idModulo2;
	private String nmModulo2 = "";
	private Double qtModulo2Previsto = 0.0;
	private Double qtModulo2Real = 0.0;
	private Double peModulo2Previsto = 0.0;
	private Double peModulo2Real = 0.0;
	private Integer idModulo3;
	private String nmModulo3 = "";
	private Double qtModulo3Previsto = 0.0;
	private Double qtModulo3Real = 0.0;
	private Double peModulo3Previsto = 0.0;
	private Double peModulo3Real = 0.0;
	private Integer idModulo4;
	private String nmModulo4 = "";
	private Double qtModulo4Previsto = 0.0;
	private Double qtModulo4Real = 0.0;
	private Double peModulo4Previsto = 0.0;
	private Double peModulo4Real = 0.0;
	private Integer idModulo5;
	private String nmModulo5 = "";
	private Double qtModulo5Previsto = 0.0;
	private Double qtModulo5Real = 0.0;
	private Double peModulo5Previsto = 0.0;
	private Double peModulo5Real = 0.0;
	private Integer idModulo6;
	private String nmModulo6 = "";
	private Double qtModulo6Previsto = 0.0;
	private Double qtModulo6Real = 0.0;
	private Double peModulo6Previsto = 0.0;
	private Double peModulo6Real = 0.0;
	private Integer idModulo7;
	private String nmModulo7 = "";
	private Double qtModulo7Previsto = 0.0;
	private Double qtModulo7Real = 0.0;
	private Double peModulo7Previsto = 0.0;
	private Double peModulo7Real = 0.0;
	/**
	 * Slot 9 is declared before slot 8, whose fields follow the size-group block further down; all
	 * slots have the same shape.
	 */
	private Integer idModulo9;
	private String nmModulo9 = "";
	private Double qtModulo9Previsto = 0.0;
	private Double qtModulo9Real = 0.0;
	private Double peModulo9Previsto = 0.0;
	private Double peModulo9Real = 0.0;

	/**
	 * Size-group block with the same shape as the module slots: id, a name starting as an empty
	 * string, and Previsto and Real quantity and percentage.
	 */
	private Integer idGrupoTamanho;
	private String nmGrupoTamanho = "";
	private Double qtGrupoTamanhoPrevisto = 0.0;
	private Double qtGrupoTamanhoReal = 0.0;
	private Double peGrupoTamanhoPrevisto = 0.0;
	private Double peGrupoTamanhoReal = 0.0;
	/**
	 * calculoExpedienteCompraPrevisto neither reads nor writes this field; it computes the
	 * per-dozen factor into vlFatorPesDuziaPrevisto instead.
	 */
	private Double qtPesDuziaPrevisto = 0.0;
	private Double qtPesDuziaReal = 0.0;
	/**
	 * One of the three per-unit inputs of calculoExpedienteCompraPrevisto, together with the cost
	 * and purchase fields below; the method compares it with 0d, which unboxes it, so it must not
	 * be null when that method runs.
	 */
	private Double vlTarifaVendaPrevisto = 0.0;
	private Double vlTarifaVendaReal = 0.0;
	private Double vlCustoFabricacaoPrevisto = 0.0;
	private Double vlCustoFabricacaoReal = 0.0;
	private Double vlCompraPrevisto = 0.0;
	private Double vlCompraReal = 0.0;
	private Double vlResultadoPrevisto = 0.0;
	private Double vlResultadoReal = 0.0;
	private Double peResultadoPrevisto = 0.0;
	private Double peResultadoReal = 0.0;
	/**
	 * Percentage that lowers the purchase value in calculoExpedienteCompraPrevisto: with 5 the
	 * regularized purchase is (100 − 5) / 100 = 0.95 of the purchase value.
	 */
	private Double peRegularizacaoMetragemPrevisto = 0.0;
	private Double peRegularizacaoMetragemReal = 0.0;
	/**
	 * Derived per-unit purchase value after applying peRegularizacaoMetragemPrevisto, for example
	 * 0.95 × 5 = 4.75, and then used by the regularized result step.
	 */
	private Double vlCompraRegularizacaoPrevisto = 0.0;
	private Double vlCompraRegularizacaoReal = 0.0;
	private Double vlResultadoRegularizacaoPrevisto = 0.0;
	private Double vlResultadoRegularizacaoReal = 0.0;
	private Double peTotalRegularizacaoPrevisto = 0.0;
	private Double peTotalRegularizacaoReal = 0.0;
	/**
	 * Slot 8 fields, laid out like the other module slots despite being declared after them.
	 */
	private Integer idModulo8;
	private String nmModulo8 = "";
	private Double qtModulo8Previsto = 0.0;
	private Double qtModulo8Real = 0.0;
	private Double peModulo8Previsto = 0.0;
	private Double peModulo8Real = 0.0;
	private Integer idLoteExpediente;
	private Double qtMediaPesQuadradosPrevisto = 0.0;
	private Double qtMediaVlTarifaVendaPrevisto = 0.0;
	private Double vlLote = 0.0;
	private Double vlTotalTarifaVendaPrevisto = 0.0;
	private Double vlTotalCompraPrevisto = 0.0;
	private Double vlTotalCustoFabricacaoPrevisto = 0.0;
	/**
	 * Input to calculoExpedienteCompraPrevisto, which only multiplies it by the area into
	 * vlTotalUnitarioPrevisto and never derives this per-unit value.
	 */
	private Double vlUnitarioPrevisto = 0.0;
	private Double vlTotalUnitarioPrevisto = 0.0;
	/**
	 * Written by calculoExpedienteCompraPrevisto as the area times the regularization percentage,
	 * for example 2000 × 5 = 10000; its getter returns 0.0 when it is null.
	 */
	private Double peTotalRegularizacaoMetragemPrevisto = 0.0;
	private Double peTotalRegularizacaoMetragemReal = 0.0;
	private Double vlTotalCompraRegularizacaoPrevisto = 0.0;
	/**
	 * Only set through its setter; getPeTotalResultadoRegPrevisto reads it, so that getter
	 * reflects whatever the caller stored here rather than the value
	 * calculoExpedienteCompraPrevisto puts in vlTotalResultadoRegularizacaoPrevisto.
	 */
	private Double vlTotalResultadoRegularizadoPrevisto = 0.0;
	private Double peLoteExpediente = 0.0;
	private Double qtMediaPesQuadradosReal = 0.0;
	private String cdArtigoOpFechamento;
	private String nmArtigoOpFechamento;
	private Integer cdCliente;
	private String nmFantasia;
	private Double qtPeles = 0.0;
	private Double qtGerencialOpFechamento = 0.0;
	private Double qtPesQuadrados = 0.0;
	private Double vlPreco = 0.0;

	/**
	 * Does nothing itself; all starting state comes from the field initializers, so numeric fields
	 * start at 0.0, module and size-group names start as empty strings, listObjetos starts as an
	 * empty list and everything else starts as null.
	 */
	public ExpedienteCompra() {

	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public LocalDate getDtExpediente() {
		return dtExpediente;
	}

	public void setDtExpediente(LocalDate dtExpediente) {
		this.dtExpediente = dtExpediente;
	}

	/**
	 * Returns the field unchanged, so a caller that stored null gets null here, unlike
	 * getQtTotalPesQuadradosReal.
	 */
	public Double getQtTotalPesQuadradosPrevisto() {
		return qtTotalPesQuadradosPrevisto;
	}

	public void setQtTotalPesQuadradosPrevisto(Double qtTotalPesQuadradosPrevisto) {
		this.qtTotalPesQuadradosPrevisto = qtTotalPesQuadradosPrevisto;
	}

	/**
	 * Substitutes 0.0 for null so callers can do arithmetic without a null check.
	 */
	public Double getQtTotalPesQuadradosReal() {
		return qtTotalPesQuadradosReal == null ? 0.0D : qtTotalPesQuadradosReal;
	}

	public void setQtTotalPesQuadradosReal(Double qtTotalPesQuadradosReal) {
		this.qtTotalPesQuadradosReal = qtTotalPesQuadradosReal;
	}

	public Double getQtTotalPelesPrevisto() {
		return qtTotalPelesPrevisto;
	}

	public void setQtTotalPelesPrevisto(Double qtTotalPelesPrevisto) {
		this.qtTotalPelesPrevisto = qtTotalPelesPrevisto;
	}

	/**
	 * Narrows the stored Double to an Integer by dropping the fraction, so 12.9 returns 12 and
	 * -0.5 returns 0; a null field returns 0.
	 */
	public Integer getQtTotalPelesReal() {
		return qtTotalPelesReal == null ? new Integer(0) : qtTotalPelesReal.intValue();
	}

	/**
	 * Accepts a Double although the matching getter returns an Integer; callers that need the
	 * fraction back must use getQtTotalPelesRealDouble.
	 */
	public void setQtTotalPelesReal(Double qtTotalPelesReal) {
		this.qtTotalPelesReal = qtTotalPelesReal;
	}

	/**
	 * Same null-to-zero rule as getQtTotalPelesReal but keeps the fractional part, so 12.9 stays
	 * 12.9.
	 */
	public Double getQtTotalPelesRealDouble() {
		return qtTotalPelesReal == null ? 0D : qtTotalPelesReal.doubleValue();
	}

	public Integer getIdModulo1() {
		return idModulo1;
	}

	public void setIdModulo1(Integer idModulo1) {
		this.idModulo1 = idModulo1;
	}

	/**
	 * The name starts as an empty string, but the setter accepts null, so callers cannot rely on a
	 * non-null result once it has been set.
	 */
	public String getNmModulo1() {
		return nmModulo1;
	}

	public void setNmModulo1(String nmModulo1) {
		this.nmModulo1 = nmModulo1;
	}

	public Double getQtModulo1Previsto() {
		return qtModulo1Previsto;
	}

	public void setQtModulo1Previsto(Double qtModulo1Previsto) {
		this.qtModulo1Previsto = qtModulo1Previsto;
	}

	public Double getQtModulo1Real() {
		return qtModulo1Real;
	}

	public void setQtModulo1Real(Double qtModulo1Real) {
		this.qtModulo1Real = qtModulo1Real;
	}

	public Double getPeModulo1Previsto() {
		return peModulo1Previsto;
	}

	public void setPeModulo1Previsto(Double peModulo1Previsto) {
		this.peModulo1Previsto = peModulo1Previsto;
	}

	public Double getPeModulo1Real() {
		return peModulo1Real;
	}

	public void setPeModulo1Real(Double peModulo1Real) {
		this.peModulo1Real = peModulo1Real;
	}

	public Integer getIdModulo2() {
		return idModulo2;
	}

	public void setIdModulo2(Integer idModulo2) {
		this.idModulo2 = idModulo2;
	}

	public String getNmModulo2() {
		return nmModulo2;
	}

	public void setNmModulo2(String nmModulo2) {
		this.nmModulo2 = nmModulo2;
	}

	public Double getQtModulo2Previsto() {
		return qtModulo2Previsto;
	}

	public void setQtModulo2Previsto(Double qtModulo2Previsto) {
		this.qtModulo2Previsto = qtModulo2Previsto;
	}

	public Double getQtModulo2Real() {
		return qtModulo2Real;
	}

	public void setQtModulo2Real(Double qtModulo2Real) {
		this.qtModulo2Real = qtModulo2Real;
	}

	public Double getPeModulo2Previsto() {
		return peModulo2Previsto;
	}

	public void setPeModulo2Previsto(Double peModulo2Previsto) {
		this.peModulo2Previsto = peModulo2Previsto;
	}

	public Double getPeModulo2Real() {
		return peModulo2Real;
	}

	public void setPeModulo2Real(Double peModulo2Real) {
		this.peModulo2Real = peModulo2Real;
	}

	public Integer getIdModulo3() {
		return idModulo3;
	}

	public void setIdModulo3(Integer idModulo3) {
		this.idModulo3 = idModulo3;
	}

	public String getNmModulo3() {
		return nmModulo3;
	}

	public void setNmModulo3(String nmModulo3) {
		this.nmModulo3 = nmModulo3;
	}

	public Double getQtModulo3Previsto() {
		return qtModulo3Previsto;
	}

	public void setQtModulo3Previsto(Double qtModulo3Previsto) {
		this.qtModulo3Previsto = qtModulo3Previsto;
	}

	public Double getQtModulo3Real() {
		return qtModulo3Real;
	}

	public void setQtModulo3Real(Double qtModulo3Real) {
		this.qtModulo3Real = qtModulo3Real;
	}

	public Double getPeModulo3Previsto() {
		return peModulo3Previsto;
	}

	public void setPeModulo3Previsto(Double peModulo3Previsto) {
		this.peModulo3Previsto = peModulo3Previsto;
	}

	public Double getPeModulo3Real() {
		return peModulo3Real;
	}

	public void setPeModulo3Real(Double peModulo3Real) {
		this.peModulo3Real = peModulo3Real;
	}

	public Integer getIdModulo4() {
		return idModulo4;
	}

	public void setIdModulo4(Integer idModulo4) {
		this.idModulo4 = idModulo4;
	}

	public String getNmModulo4() {
		return nmModulo4;
	}

	public void setNmModulo4(String nmModulo4) {
		this.nmModulo4 = nmModulo4;
	}

	public Double getQtModulo4Previsto() {
		return qtModulo4Previsto;
	}

	public void setQtModulo4Previsto(Double qtModulo4Previsto) {
		this.qtModulo4Previsto = qtModulo4Previsto;
	}

	public Double getQtModulo4Real() {
		return qtModulo4Real;
	}

	public void setQtModulo4Real(Double qtModulo4Real) {
		this.qtModulo4Real = qtModulo4Real;
	}

	public Double getPeModulo4Previsto() {
		return peModulo4Previsto;
	}

	public void setPeModulo4Previsto(Double peModulo4Previsto) {
		this.peModulo4Previsto = peModulo4Previsto;
	}

	public Double getPeModulo4Real() {
		return peModulo4Real;
	}

	public void setPeModulo4Real(Double peModulo4Real) {
		this.peModulo4Real = peModulo4Real;
	}

	public Integer getIdModulo5() {
		return idModulo5;
	}

	public void setIdModulo5(Integer idModulo5) {
		this.idModulo5 = idModulo5;
	}

	public String getNmModulo5() {
		return nmModulo5;
	}

	public void setNmModulo5(String nmModulo5) {
		this.nmModulo5 = nmModulo5;
	}

	public Double getQtModulo5Previsto() {
		return qtModulo5Previsto;
	}

	public void setQtModulo5Previsto(Double qtModulo5Previsto) {
		this.qtModulo5Previsto = qtModulo5Previsto;
	}

	public Double getQtModulo5Real() {
		return qtModulo5Real;
	}

	public void setQtModulo5Real(Double qtModulo5Real) {
		this.qtModulo5Real = qtModulo5Real;
	}

	public Double getPeModulo5Previsto() {
		return peModulo5Previsto;
	}

	public void setPeModulo5Previsto(Double peModulo5Previsto) {
		this.peModulo5Previsto = peModulo5Previsto;
	}

	public Double getPeModulo5Real() {
		return peModulo5Real;
	}

	public void setPeModulo5Real(Double peModulo5Real) {
		this.peModulo5Real = peModulo5Real;
	}

	public Integer getIdModulo6() {
		return idModulo6;
	}

	public void setIdModulo6(Integer idModulo6) {
		this.idModulo6 = idModulo6;
	}

	public String getNmModulo6() {
		return nmModulo6;
	}

	public void setNmModulo6(String nmModulo6) {
		this.nmModulo6 = nmModulo6;
	}

	public Double getQtModulo6Previsto() {
		return qtModulo6Previsto;
	}

	public void setQtModulo6Previsto(Double qtModulo6Previsto) {
		this.qtModulo6Previsto = qtModulo6Previsto;
	}

	public Double getQtModulo6Real() {
		return qtModulo6Real;
	}

	public void setQtModulo6Real(Double qtModulo6Real) {
		this.qtModulo6Real = qtModulo6Real;
	}

	public Double getPeModulo6Previsto() {
		return peModulo6Previsto;
	}

	public void setPeModulo6Previsto(Double peModulo6Previsto) {
		this.peModulo6Previsto = peModulo6Previsto;
	}

	public Double getPeModulo6Real() {
		return peModulo6Real;
	}

	public void setPeModulo6Real(Double peModulo6Real) {
		this.peModulo6Real = peModulo6Real;
	}

	public Integer getIdModulo7() {
		return idModulo7;
	}

	public void setIdModulo7(Integer idModulo7) {
		this.idModulo7 = idModulo7;
	}

	public String getNmModulo7() {
		return nmModulo7;
	}

	public void setNmModulo7(String nmModulo7) {
		this.nmModulo7 = nmModulo7;
	}

	public Double getQtModulo7Previsto() {
		return qtModulo7Previsto;
	}

	public void setQtModulo7Previsto(Double qtModulo7Previsto) {
		this.qtModulo7Previsto = qtModulo7Previsto;
	}

	public Double getQtModulo7Real() {
		return qtModulo7Real;
	}

	public void setQtModulo7Real(Double qtModulo7Real) {
		this.qtModulo7Real = qtModulo7Real;
	}

	public Double getPeModulo7Previsto() {
		return peModulo7Previsto;
	}

	public void setPeModulo7Previsto(Double peModulo7Previsto) {
		this.peModulo7Previsto = peModulo7Previsto;
	}

	public Double getPeModulo7Real() {
		return peModulo7Real;
	}

	public void setPeModulo7Real(Double peModulo7Real) {
		this.peModulo7Real = peModulo7Real;
	}

	public Integer getIdModulo9() {
		return idModulo9;
	}

	public void setIdModulo9(Integer idModulo9) {
		this.idModulo9 = idModulo9;
	}

	public String getNmModulo9() {
		return nmModulo9;
	}

	public void setNmModulo9(String nmModulo9) {
		this.nmModulo9 = nmModulo9;
	}

	public Double getQtModulo9Previsto() {
		return qtModulo9Previsto;
	}

	public void setQtModulo9Previsto(Double qtModulo9Previsto) {
		this.qtModulo9Previsto = qtModulo9Previsto;
	}

	public Double getQtModulo9Real() {
		return qtModulo9Real;
	}

	public void setQtModulo9Real(Double qtModulo9Real) {
		this.qtModulo9Real = qtModulo9Real;
	}

	public Double getPeModulo9Previsto() {
		return peModulo9Previsto;
	}

	public void setPeModulo9Previsto(Double peModulo9Previsto) {
		this.peModulo9Previsto = peModulo9Previsto;
	}

	public Double getPeModulo9Real() {
		return peModulo9Real;
	}

	public void setPeModulo9Real(Double peModulo9Real) {
		this.peModulo9Real = peModulo9Real;
	}

	public Double getQtPesDuziaPrevisto() {
		return qtPesDuziaPrevisto;
	}

	public void setQtPesDuziaPrevisto(Double qtPesDuziaPrevisto) {
		this.qtPesDuziaPrevisto = qtPesDuziaPrevisto;
	}

	/**
	 * Substitutes 0.0 for a null field, like the other Real quantity getters that guard against
	 * null.
	 */
	public Double getQtPesDuziaReal() {
		return qtPesDuziaReal == null ? 0.0 : qtPesDuziaReal;
	}

	public void setQtPesDuziaReal(Double qtPesDuziaReal) {
		this.qtPesDuziaReal = qtPesDuziaReal;
	}

	public Double getVlTarifaVendaPrevisto() {
		return vlTarifaVendaPrevisto;
	}

	/**
	 * Changing any calculation input through its setter leaves the derived Previsto fields as they
	 * were until calculoExpedienteCompraPrevisto runs again.
	 */
	public void setVlTarifaVendaPrevisto(Double vlTarifaVendaPrevisto) {
		this.vlTarifaVendaPrevisto = vlTarifaVendaPrevisto;
	}

	public Double getVlTarifaVendaReal() {
		return vlTarifaVendaReal;
	}

	public void setVlTarifaVendaReal(Double vlTarifaVendaReal) {
		this.vlTarifaVendaReal = vlTarifaVendaReal;
	}

	public Double getVlCustoFabricacaoPrevisto() {
		return vlCustoFabricacaoPrevisto;
	}

	public void setVlCustoFabricacaoPrevisto(Double vlCustoFabricacaoPrevisto) {
		this.vlCustoFabricacaoPrevisto = vlCustoFabricacaoPrevisto;
	}

	public Double getVlCustoFabricacaoReal() {
		return vlCustoFabricacaoReal;
	}

	public void setVlCustoFabricacaoReal(Double vlCustoFabricacaoReal) {
		this.vlCustoFabricacaoReal = vlCustoFabricacaoReal;
	}

	public Double getVlCompraPrevisto() {
		return vlCompraPrevisto;
	}

	public void setVlCompraPrevisto(Double vlCompraPrevisto) {
		this.vlCompraPrevisto = vlCompraPrevisto;
	}

	public Double getVlCompraReal() {
		return vlCompraReal;
	}

	public void setVlCompraReal(Double vlCompraReal) {
		this.vlCompraReal = vlCompraReal;
	}

	public Double getVlResultadoPrevisto() {
		return vlResultadoPrevisto;
	}

	public void setVlResultadoPrevisto(Double vlResultadoPrevisto) {
		this.vlResultadoPrevisto = vlResultadoPrevisto;
	}

	public Double getVlResultadoReal() {
		return vlResultadoReal;
	}

	public void setVlResultadoReal(Double vlResultadoReal) {
		this.vlResultadoReal = vlResultadoReal;
	}

	public Double getPeResultadoPrevisto() {
		return peResultadoPrevisto;
	}

	public void setPeResultadoPrevisto(Double peResultadoPrevisto) {
		this.peResultadoPrevisto = peResultadoPrevisto;
	}

	public Double getPeResultadoReal() {
		return peResultadoReal;
	}

	public void setPeResultadoReal(Double peResultadoReal) {
		this.peResultadoReal = peResultadoReal;
	}

	public Double getPeRegularizacaoMetragemPrevisto() {
		return peRegularizacaoMetragemPrevisto;
	}

	public void setPeRegularizacaoMetragemPrevisto(Double peRegularizacaoMetragemPrevisto) {
		this.peRegularizacaoMetragemPrevisto = peRegularizacaoMetragemPrevisto;
	}

	public Double getPeRegularizacaoMetragemReal() {
		return peRegularizacaoMetragemReal;
	}

	public void setPeRegularizacaoMetragemReal(Double peRegularizacaoMetragemReal) {
		this.peRegularizacaoMetragemReal = peRegularizacaoMetragemReal;
	}

	public Double getVlCompraRegularizacaoPrevisto() {
		return vlCompraRegularizacaoPrevisto;
	}

	public void setVlCompraRegularizacaoPrevisto(Double vlCompraRegularizacaoPrevisto) {
		this.vlCompraRegularizacaoPrevisto = vlCompraRegularizacaoPrevisto;
	}

	public Double getVlCompraRegularizacaoReal() {
		return vlCompraRegularizacaoReal;
	}

	public void setVlCompraRegularizacaoReal(Double vlCompraRegularizacaoReal) {
		this.vlCompraRegularizacaoReal = vlCompraRegularizacaoReal;
	}

	public Double getVlResultadoRegularizacaoPrevisto() {
		return vlResultadoRegularizacaoPrevisto;
	}

	public void setVlResultadoRegularizacaoPrevisto(Double vlResultadoRegularizacaoPrevisto) {
		this.vlResultadoRegularizacaoPrevisto = vlResultadoRegularizacaoPrevisto;
	}

	public Double getVlResultadoRegularizacaoReal() {
		return vlResultadoRegularizacaoReal;
	}

	public void setVlResultadoRegularizacaoReal(Double vlResultadoRegularizacaoReal) {
		this.vlResultadoRegularizacaoReal = vlResultadoRegularizacaoReal;
	}

	public Double getPeTotalRegularizacaoPrevisto() {
		return peTotalRegularizacaoPrevisto;
	}

	public void setPeTotalRegularizacaoPrevisto(Double peTotalRegularizacaoPrevisto) {
		this.peTotalRegularizacaoPrevisto = peTotalRegularizacaoPrevisto;
	}

	public Double getPeTotalRegularizacaoReal() {
		return peTotalRegularizacaoReal;
	}

	public void setPeTotalRegularizacaoReal(Double peTotalRegularizacaoReal) {
		this.peTotalRegularizacaoReal = peTotalRegularizacaoReal;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public Double getQtMediaPesQuadradosPrevisto() {
		return qtMediaPesQuadradosPrevisto;
	}

	public void setQtMediaPesQuadradosPrevisto(Double qtMediaPesQuadradosPrevisto) {
		this.qtMediaPesQuadradosPrevisto = qtMediaPesQuadradosPrevisto;
	}

	public Double getQtMediaVlTarifaVendaPrevisto() {
		return qtMediaVlTarifaVendaPrevisto;
	}

	public void setQtMediaVlTarifaVendaPrevisto(Double qtMediaVlTarifaVendaPrevisto) {
		this.qtMediaVlTarifaVendaPrevisto = qtMediaVlTarifaVendaPrevisto;
	}

	public Double getVlLote() {
		return vlLote;
	}

	public void setVlLote(Double vlLote) {
		this.vlLote = vlLote;
	}

	public Double getVlTotalTarifaVendaPrevisto() {
		return vlTotalTarifaVendaPrevisto;
	}

	public void setVlTotalTarifaVendaPrevisto(Double vlTotalTarifaVendaPrevisto) {
		this.vlTotalTarifaVendaPrevisto = vlTotalTarifaVendaPrevisto;
	}

	public Double getVlTotalCompraPrevisto() {
		return vlTotalCompraPrevisto;
	}

	public void setVlTotalCompraPrevisto(Double vlTotalCompraPrevisto) {
		this.vlTotalCompraPrevisto = vlTotalCompraPrevisto;
	}

	public Double getVlTotalCustoFabricacaoPrevisto() {
		return vlTotalCustoFabricacaoPrevisto;
	}

	public void setVlTotalCustoFabricacaoPrevisto(Double vlTotalCustoFabricacaoPrevisto) {
		this.vlTotalCustoFabricacaoPrevisto = vlTotalCustoFabricacaoPrevisto;
	}

	public Double getVlUnitarioPrevisto() {
		return vlUnitarioPrevisto;
	}

	/**
	 * Stores the per-unit value even though the parameter is named vlTotalUnitario; the total is
	 * written separately by calculoExpedienteCompraPrevisto as area × this value.
	 */
	public void setVlUnitarioPrevisto(Double vlTotalUnitario) {
		this.vlUnitarioPrevisto = vlTotalUnitario;
	}

	public Double getVlTotalUnitarioPrevisto() {
		return vlTotalUnitarioPrevisto;
	}

	public void setVlTotalUnitarioPrevisto(Double vlTotalUnitarioPrevisto) {
		this.vlTotalUnitarioPrevisto = vlTotalUnitarioPrevisto;
	}

	/**
	 * Computes the total result on each call from the three stored totals rather than reading a
	 * field, so it reflects the totals as they stand at call time.
	 */
	public Double getVlTotalResultadoPrevisto() {
		// All three totals must be non-null before they are passed on; if any is null the method
		// falls through to return 0.
		if (getVlTotalTarifaVendaPrevisto() != null && getVlTotalCustoFabricacaoPrevisto() != null && getVlTotalCompraPrevisto() != null) {
			double vlTarifa = DecimalUtil.roundDouble(getVlTotalTarifaVendaPrevisto(), 2);
			double vlCusto = DecimalUtil.roundDouble(getVlTotalCustoFabricacaoPrevisto(), 2);
			double vlCompra = DecimalUtil.roundDouble(getVlTotalCompraPrevisto(), 2);
			// Each operand goes through DecimalUtil.roundDouble with scale 2 before the
			// subtraction, and the difference goes through it again; with the totals 20000, 6000
			// and 10000 this is 20000 − 6000 − 10000 = 4000.
			return DecimalUtil.roundDouble((vlTarifa - vlCusto) - vlCompra, 2);
		}

		// A missing total gives the same 0 as a real break-even result, so callers cannot tell the
		// two cases apart from the return value.
		return 0d;
	}

	/**
	 * Result total times 100 divided by the rounded sale total, for example 4000 × 100 / 20000 =
	 * 20, which matches peRendimentoCompraPrevisto for the same inputs; as double division with no
	 * zero check, a zero sale total gives Infinity, or NaN when the result is also 0, rather than
	 * an exception.
	 */
	public Double getPeTotalRendimentoCompra() {
		return new Double((getVlTotalResultadoPrevisto() * 100) / DecimalUtil.roundDouble(getVlTotalTarifaVendaPrevisto(), 2));
	}

	public Double getVlTotalCompraRegularizacaoPrevisto() {
		return vlTotalCompraRegularizacaoPrevisto;
	}

	public void setVlTotalCompraRegularizacaoPrevisto(Double vlTotalCompraRegularizacaoPrevisto) {
		this.vlTotalCompraRegularizacaoPrevisto = vlTotalCompraRegularizacaoPrevisto;
	}

	public Double getPeTotalRegularizacaoMetragemPrevisto() {
		// Returns 0.0 instead of null so the percentage can be used directly in arithmetic.
		return peTotalRegularizacaoMetragemPrevisto == null ? 0.0 : peTotalRegularizacaoMetragemPrevisto;
	}

	public void setPeTotalRegularizacaoMetragemPrevisto(Double peTotalRegularizacaoMetragemPrevisto) {
		this.peTotalRegularizacaoMetragemPrevisto = peTotalRegularizacaoMetragemPrevisto;
	}

	public Double getPeTotalRegularizacaoMetragemReal() {
		// Same null-to-zero rule as the Previsto variant above.
		return peTotalRegularizacaoMetragemReal == null ? 0.0 : peTotalRegularizacaoMetragemReal;
	}

	public void setPeTotalRegularizacaoMetragemReal(Double peTotalRegularizacaoMetragemReal) {
		this.peTotalRegularizacaoMetragemReal = peTotalRegularizacaoMetragemReal;
	}

	public Double getVlTotalResultadoRegularizadoPrevisto() {
		return vlTotalResultadoRegularizadoPrevisto;
	}

	public void setVlTotalResultadoRegularizadoPrevisto(Double vlTotalResultadoRegularizadoPrevisto) {
		this.vlTotalResultadoRegularizadoPrevisto = vlTotalResultadoRegularizadoPrevisto;
	}

	/**
	 * Uses the caller-set vlTotalResultadoRegularizadoPrevisto times 100 over the rounded sale
	 * total, for example 4500 × 100 / 20000 = 22.5; multiplying unboxes that field, so if it was
	 * set to null this throws NullPointerException, and a zero sale total gives Infinity or NaN.
	 */
	public Double getPeTotalResultadoRegPrevisto() {
		return new Double((getVlTotalResultadoRegularizadoPrevisto() * 100) / DecimalUtil.roundDouble(getVlTotalTarifaVendaPrevisto(), 2));
	}

	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}

	public void setPeLoteExpediente(Double peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}

	public Double getQtMediaPesQuadradosReal() {
		return qtMediaPesQuadradosReal;
	}

	public void setQtMediaPesQuadradosReal(Double qtMediaPesQuadradosReal) {
		this.qtMediaPesQuadradosReal = qtMediaPesQuadradosReal;
	}

	public String getNmObjeto() {
		return nmObjeto;
	}

	public void setNmObjeto(String nmObjeto) {
		this.nmObjeto = nmObjeto;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the returned list changes this
	 * instance's children.
	 */
	public List<ExpedienteCompra> getListObjetos() {
		return listObjetos;
	}

	public void setListObjetos(List<ExpedienteCompra> listObjetos) {
		this.listObjetos = listObjetos;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Integer idExpediente) {
		this.idExpediente = idExpediente;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getCdCaracteristicaMedida() {
		return cdCaracteristicaMedida;
	}

	public void setCdCaracteristicaMedida(String cdCaracteristicaMedida) {
		this.cdCaracteristicaMedida = cdCaracteristicaMedida;
	}

	public String getCdCaracteristicaPele() {
		return cdCaracteristicaPele;
	}

	public void setCdCaracteristicaPele(String cdCaracteristicaPele) {
		this.cdCaracteristicaPele = cdCaracteristicaPele;
	}

	public String getCdConservacaoPele() {
		return cdConservacaoPele;
	}

	public void setCdConservacaoPele(String cdConservacaoPele) {
		this.cdConservacaoPele = cdConservacaoPele;
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdSubCaracteristicaPele() {
		// Returns an empty string for a null code, so callers can concatenate or compare it
		// without a null check.
		return cdSubCaracteristicaPele == null ? "" : cdSubCaracteristicaPele;
	}

	public void setCdSubCaracteristicaPele(String cdSubCaracteristicaPele) {
		this.cdSubCaracteristicaPele = cdSubCaracteristicaPele;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
	}

	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}

	public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
	}

	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(String dmSiglaFrete) {
		this.dmSiglaFrete = dmSiglaFrete;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCaracteristicaMedida() {
		return nmCaracteristicaMedida;
	}

	public void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
		this.nmCaracteristicaMedida = nmCaracteristicaMedida;
	}

	public String getNmCaracteristicaPele() {
		return nmCaracteristicaPele;
	}

	public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
		this.nmCaracteristicaPele = nmCaracteristicaPele;
	}

	public String getNmConservacaoPele() {
		return nmConservacaoPele;
	}

	public void setNmConservacaoPele(String nmConservacaoPele) {
		this.nmConservacaoPele = nmConservacaoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmSubCaracteristicaPele() {
		return nmSubCaracteristicaPele;
	}

	public void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
		this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
	}

	public Double getPeQuebraMetragem() {
		return peQuebraMetragem;
	}

	public void setPeQuebraMetragem(Double peQuebraMetragem) {
		this.peQuebraMetragem = peQuebraMetragem;
	}

	public Double getPeRendimentoCompraPrevisto() {
		return peRendimentoCompraPrevisto;
	}

	/**
	 * The parameter is stored as the Previsto margin percentage; calculoExpedienteCompraPrevisto
	 * overwrites it on each run.
	 */
	public void setPeRendimentoCompraPrevisto(Double peRendimentoCompra) {
		this.peRendimentoCompraPrevisto = peRendimentoCompra;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	public Double getVlRendimentoCompraReal() {
		return vlRendimentoCompraReal;
	}

	public void setVlRendimentoCompraReal(Double vlRendimentoCompraReal) {
		this.vlRendimentoCompraReal = vlRendimentoCompraReal;
	}

	public Double getVlUnitarioPesQuadrados() {
		return vlUnitarioPesQuadrados;
	}

	public void setVlUnitarioPesQuadrados(Double vlUnitarioPesQuadrados) {
		this.vlUnitarioPesQuadrados = vlUnitarioPesQuadrados;
	}

	@Override
	public String toString() {
		// The buffer lists only identifiers and the four skin and area totals, not the monetary
		// values.
		StringBuffer buffer = new StringBuffer();

		// Produces text such as [ExpedienteCompra_name: idExpediente: ... ], with null fields
		// printed as null.
		buffer.append("[ExpedienteCompra_" + nmObjeto + ":");
		buffer.append(" idExpediente: ").append(idExpediente);
		buffer.append(" nrExpediente: ").append(nrExpediente);
		buffer.append(" nrAno: ").append(nrAno);
		buffer.append(" idLoteExpediente: ").append(idLoteExpediente);
		buffer.append(" qtTotalPelesPrevisto: ").append(qtTotalPelesPrevisto);
		// Appends the raw Double field, so the fraction is kept and null prints as null, whereas
		// getQtTotalPelesReal would give a truncated Integer or 0.
		buffer.append(" qtTotalPelesReal: ").append(qtTotalPelesReal);
		buffer.append(" qtTotalPesQuadradosPrevisto: ").append(qtTotalPesQuadradosPrevisto);
		// Also uses the raw field rather than the getter, so a null here prints as null instead of
		// the 0.0 the getter would return.
		buffer.append(" qtTotalPesQuadradosReal: ").append(qtTotalPesQuadradosReal);
		buffer.append("]");

		return buffer.toString();
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getNmOrdemProducao() {
		return nmOrdemProducao;
	}

	public void setNmOrdemProducao(String nmOrdemProducao) {
		this.nmOrdemProducao = nmOrdemProducao;
	}

	public Double getPeOrdemProducaoLote() {
		return peOrdemProducaoLote;
	}

	public void setPeOrdemProducaoLote(Double peOrdemProducaoLote) {
		this.peOrdemProducaoLote = peOrdemProducaoLote;
	}

	public Integer getIdGrupoTamanho() {
		return idGrupoTamanho;
	}

	public void setIdGrupoTamanho(Integer idGrupoTamanho) {
		this.idGrupoTamanho = idGrupoTamanho;
	}

	public Integer getIdModulo8() {
		return idModulo8;
	}

	public void setIdModulo8(Integer idModulo8) {
		this.idModulo8 = idModulo8;
	}

	public String getNmGrupoTamanho() {
		return nmGrupoTamanho;
	}

	public void setNmGrupoTamanho(String nmGrupoTamanho) {
		this.nmGrupoTamanho = nmGrupoTamanho;
	}

	public String getNmModulo8() {
		return nmModulo8;
	}

	public void setNmModulo8(String nmModulo8) {
		this.nmModulo8 = nmModulo8;
	}

	public Double getPeGrupoTamanhoPrevisto() {
		return peGrupoTamanhoPrevisto;
	}

	public void setPeGrupoTamanhoPrevisto(Double peGrupoTamanhoPrevisto) {
		this.peGrupoTamanhoPrevisto = peGrupoTamanhoPrevisto;
	}

	public Double getPeGrupoTamanhoReal() {
		return peGrupoTamanhoReal;
	}

	public void setPeGrupoTamanhoReal(Double peGrupoTamanhoReal) {
		this.peGrupoTamanhoReal = peGrupoTamanhoReal;
	}

	public Double getPeModulo8Previsto() {
		return peModulo8Previsto;
	}

	public void setPeModulo8Previsto(Double peModulo8Previsto) {
		this.peModulo8Previsto = peModulo8Previsto;
	}

	public Double getPeModulo8Real() {
		return peModulo8Real;
	}

	public void setPeModulo8Real(Double peModulo8Real) {
		this.peModulo8Real = peModulo8Real;
	}

	public Double getQtGrupoTamanhoPrevisto() {
		return qtGrupoTamanhoPrevisto;
	}

	public void setQtGrupoTamanhoPrevisto(Double qtGrupoTamanhoPrevisto) {
		this.qtGrupoTamanhoPrevisto = qtGrupoTamanhoPrevisto;
	}

	public Double getQtGrupoTamanhoReal() {
		return qtGrupoTamanhoReal;
	}

	public void setQtGrupoTamanhoReal(Double qtGrupoTamanhoReal) {
		this.qtGrupoTamanhoReal = qtGrupoTamanhoReal;
	}

	public Double getQtModulo8Previsto() {
		return qtModulo8Previsto;
	}

	public void setQtModulo8Previsto(Double qtModulo8Previsto) {
		this.qtModulo8Previsto = qtModulo8Previsto;
	}

	public Double getQtModulo8Real() {
		return qtModulo8Real;
	}

	public void setQtModulo8Real(Double qtModulo8Real) {
		this.qtModulo8Real = qtModulo8Real;
	}

	public Double getVlRendimentoCompraPrevisto() {
		return vlRendimentoCompraPrevisto;
	}

	public void setVlRendimentoCompraPrevisto(Double vlRendimentoCompraPrevisto) {
		this.vlRendimentoCompraPrevisto = vlRendimentoCompraPrevisto;
	}

	public Double getVlTotalRendimentoCompraPrevisto() {
		return vlTotalRendimentoCompraPrevisto;
	}

	public void setVlTotalRendimentoCompraPrevisto(Double vlTotalRendimentoCompraPrevisto) {
		this.vlTotalRendimentoCompraPrevisto = vlTotalRendimentoCompraPrevisto;
	}

	public Double getVlTotalRendimentoCompraReal() {
		return vlTotalRendimentoCompraReal;
	}

	public void setVlTotalRendimentoCompraReal(Double vlTotalRendimentoCompraReal) {
		this.vlTotalRendimentoCompraReal = vlTotalRendimentoCompraReal;
	}

	public Double getPeRendimentoCompraReal() {
		return peRendimentoCompraReal;
	}

	public void setPeRendimentoCompraReal(Double peRendimentoCompraReal) {
		this.peRendimentoCompraReal = peRendimentoCompraReal;
	}

	public Double getVlFatorPesDuziaPrevisto() {
		return vlFatorPesDuziaPrevisto;
	}

	public void setVlFatorPesDuziaPrevisto(Double vlFatorPesDuziaPrevisto) {
		this.vlFatorPesDuziaPrevisto = vlFatorPesDuziaPrevisto;
	}

	public Double getVlFatorPesDuziaReal() {
		return vlFatorPesDuziaReal;
	}

	public void setVlFatorPesDuziaReal(Double vlFatorPesDuziaReal) {
		this.vlFatorPesDuziaReal = vlFatorPesDuziaReal;
	}

	public Double getVlPrecoRegularizadoPrevisto() {
		return vlPrecoRegularizadoPrevisto;
	}

	public void setVlPrecoRegularizadoPrevisto(Double vlPrecoRegularizadoPrevisto) {
		this.vlPrecoRegularizadoPrevisto = vlPrecoRegularizadoPrevisto;
	}

	public Double getVlPrecoRegularizadoReal() {
		return vlPrecoRegularizadoReal;
	}

	public void setVlPrecoRegularizadoReal(Double vlPrecoRegularizadoReal) {
		this.vlPrecoRegularizadoReal = vlPrecoRegularizadoReal;
	}

	public Double getVlResultadoRegularizadoPrevisto() {
		return vlResultadoRegularizadoPrevisto;
	}

	public void setVlResultadoRegularizadoPrevisto(Double vlResultadoRegularizadoPrevisto) {
		this.vlResultadoRegularizadoPrevisto = vlResultadoRegularizadoPrevisto;
	}

	public Double getVlTotalCompraRegularizacaoReal() {
		return vlTotalCompraRegularizacaoReal;
	}

	public void setVlTotalCompraRegularizacaoReal(Double vlTotalCompraRegularizacaoReal) {
		this.vlTotalCompraRegularizacaoReal = vlTotalCompraRegularizacaoReal;
	}

	public Double getVlTotalPrecoRegularizadoPrevisto() {
		return vlTotalPrecoRegularizadoPrevisto;
	}

	public void setVlTotalPrecoRegularizadoPrevisto(Double vlTotalPrecoRegularizadoPrevisto) {
		this.vlTotalPrecoRegularizadoPrevisto = vlTotalPrecoRegularizadoPrevisto;
	}

	public Double getVlTotalPrecoRegularizadoReal() {
		return vlTotalPrecoRegularizadoReal;
	}

	public void setVlTotalPrecoRegularizadoReal(Double vlTotalPrecoRegularizadoReal) {
		this.vlTotalPrecoRegularizadoReal = vlTotalPrecoRegularizadoReal;
	}

	public Double getPeTotalResultadoPrevisto() {
		return peTotalResultadoPrevisto;
	}

	public void setPeTotalResultadoPrevisto(Double peTotalResultadoPrevisto) {
		this.peTotalResultadoPrevisto = peTotalResultadoPrevisto;
	}

	public Double getPeTotalResultadoReal() {
		return peTotalResultadoReal;
	}

	public void setPeTotalResultadoReal(Double peTotalResultadoReal) {
		this.peTotalResultadoReal = peTotalResultadoReal;
	}

	public Double getVlTotalUnitarioReal() {
		return vlTotalUnitarioReal;
	}

	public void setVlTotalUnitarioReal(Double vlTotalUnitarioReal) {
		this.vlTotalUnitarioReal = vlTotalUnitarioReal;
	}

	public Double getVlUnitarioReal() {
		return vlUnitarioReal;
	}

	public void setVlUnitarioReal(Double vlUnitarioReal) {
		this.vlUnitarioReal = vlUnitarioReal;
	}

	public Double getVlTotalTarifaVendaReal() {
		return vlTotalTarifaVendaReal;
	}

	public void setVlTotalTarifaVendaReal(Double vlTotalTarifaVendaReal) {
		this.vlTotalTarifaVendaReal = vlTotalTarifaVendaReal;
	}

	public Double getVlTotalCustoFabricacaoReal() {
		return vlTotalCustoFabricacaoReal;
	}

	public void setVlTotalCustoFabricacaoReal(Double vlTotalCustoFabricacaoReal) {
		this.vlTotalCustoFabricacaoReal = vlTotalCustoFabricacaoReal;
	}

	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}

	public Double getVlTotalResultadoRegularizacaoReal() {
		return vlTotalResultadoRegularizacaoReal;
	}

	public void setVlTotalResultadoRegularizacaoReal(Double vlTotalResultadoRegularizacaoReal) {
		this.vlTotalResultadoRegularizacaoReal = vlTotalResultadoRegularizacaoReal;
	}

	public Double getVlTotalResultadoRegularizacaoPrevisto() {
		return vlTotalResultadoRegularizacaoPrevisto;
	}

	public void setVlTotalResultadoRegularizacaoPrevisto(Double vlTotalResultadoRegularizacaoPrevisto) {
		this.vlTotalResultadoRegularizacaoPrevisto = vlTotalResultadoRegularizacaoPrevisto;
	}

	public Double getVlTotalCompraReal() {
		return vlTotalCompraReal;
	}

	public void setVlTotalCompraReal(Double vlTotalCompraReal) {
		this.vlTotalCompraReal = vlTotalCompraReal;
	}

	public Double getVlTotalFatorPesDuziaPrevisto() {
		return vlTotalFatorPesDuziaPrevisto;
	}

	public void setVlTotalFatorPesDuziaPrevisto(Double vlTotalFatorPesDuziaPrevisto) {
		this.vlTotalFatorPesDuziaPrevisto = vlTotalFatorPesDuziaPrevisto;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public String getOrdenacaoExpediente() {
		return ordenacaoExpediente;
	}

	public void setOrdenacaoExpediente(String ordenacaoExpediente) {
		this.ordenacaoExpediente = ordenacaoExpediente;
	}

	public String getOrdenacaoLote() {
		return ordenacaoLote;
	}

	public void setOrdenacaoLote(String ordenacaoLote) {
		this.ordenacaoLote = ordenacaoLote;
	}

	public Double getPeClassificadoPrevisto() {
		return peClassificadoPrevisto;
	}

	public void setPeClassificadoPrevisto(Double peClassificadoPrevisto) {
		this.peClassificadoPrevisto = peClassificadoPrevisto;
	}

	public Double getPeClassificadoReal() {
		return peClassificadoReal;
	}

	public void setPeClassificadoReal(Double peClassificadoReal) {
		this.peClassificadoReal = peClassificadoReal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getCdModulo() {
		return cdModulo;
	}

	public void setCdModulo(String cdModulo) {
		this.cdModulo = cdModulo;
	}

	public Integer getIdTamanho() {
		return idTamanho;
	}

	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		this.cdTamanho = cdTamanho;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	/**
	 * Unwraps the stored SerializableImage into its ImageIcon on each call, typed as Object; the
	 * result is null only when the wrapper field is null.
	 */
	public Object getObjectChartClasse() {
		return objectChartClasse == null ? null : objectChartClasse.getImageIcon();
	}

	/**
	 * Keeps a SerializableImage built from the given icon instead of the icon itself; the matching
	 * getter converts it back.
	 */
	public void setObjectChartClasse(ImageIcon objectChartPrevisto) {
		this.objectChartClasse = SerializableImage.fromImageIcon(objectChartPrevisto);
	}

	/**
	 * Same unwrapping as the class chart getter, applied to the size chart field.
	 */
	public Object getObjectChartTamanho() {
		return objectChartTamanho == null ? null : objectChartTamanho.getImageIcon();
	}

	/**
	 * Same wrapping as the class chart setter, stored in the size chart field.
	 */
	public void setObjectChartTamanho(ImageIcon objectChartReal) {
		this.objectChartTamanho = SerializableImage.fromImageIcon(objectChartReal);
	}

	public Integer getIdAgenciador() {
		return idAgenciador;
	}

	public void setIdAgenciador(Integer idAgenciador) {
		this.idAgenciador = idAgenciador;
	}

	public String getNmAgenciador() {
		return nmAgenciador;
	}

	public void setNmAgenciador(String nmAgenciador) {
		this.nmAgenciador = nmAgenciador;
	}

	public Integer getNrOrdemClasse() {
		return nrOrdemClasse;
	}

	public void setNrOrdemClasse(Integer nrOrdemClasse) {
		this.nrOrdemClasse = nrOrdemClasse;
	}

	public Integer getNrOrdemModulo() {
		return nrOrdemModulo;
	}

	public void setNrOrdemModulo(Integer nrOrdemModulo) {
		this.nrOrdemModulo = nrOrdemModulo;
	}

	public Integer getNrOrdemTamanho() {
		return nrOrdemTamanho;
	}

	public void setNrOrdemTamanho(Integer nrOrdemTamanho) {
		this.nrOrdemTamanho = nrOrdemTamanho;
	}

	public String getCdArtigoOpFechamento() {
		return cdArtigoOpFechamento;
	}

	public void setCdArtigoOpFechamento(String cdArtigoOpFechamento) {
		this.cdArtigoOpFechamento = cdArtigoOpFechamento;
	}

	public String getNmArtigoOpFechamento() {
		return nmArtigoOpFechamento;
	}

	public void setNmArtigoOpFechamento(String nmArtigoOpFechamento) {
		this.nmArtigoOpFechamento = nmArtigoOpFechamento;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Double getQtGerencialOpFechamento() {
		return qtGerencialOpFechamento;
	}

	public void setQtGerencialOpFechamento(Double qtGerencialOpFechamento) {
		this.qtGerencialOpFechamento = qtGerencialOpFechamento;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public Double getVlPreco() {
		return vlPreco;
	}

	public void setVlPreco(Double vlPreco) {
		this.vlPreco = vlPreco;
	}

	public Integer getIdPais() {
		return idPais;
	}

	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}

	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}

	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public Integer getIdCaracteristicaPele() {
		return idCaracteristicaPele;
	}

	public void setIdCaracteristicaPele(Integer idCaracteristicaPele) {
		this.idCaracteristicaPele = idCaracteristicaPele;
	}

	public Integer getIdSubCaracteristicaPele() {
		return idSubCaracteristicaPele;
	}

	public void setIdSubCaracteristicaPele(Integer idSubCaracteristicaPele) {
		this.idSubCaracteristicaPele = idSubCaracteristicaPele;
	}

	public Integer getIdConservacaoPele() {
		return idConservacaoPele;
	}

	public void setIdConservacaoPele(Integer idConservacaoPele) {
		this.idConservacaoPele = idConservacaoPele;
	}

	public Integer getIdCaracteristicaMedida() {
		return idCaracteristicaMedida;
	}

	public void setIdCaracteristicaMedida(Integer idCaracteristicaMedida) {
		this.idCaracteristicaMedida = idCaracteristicaMedida;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public Integer getIdModuloClasse() {
		return idModuloClasse;
	}

	public void setIdModuloClasse(Integer idModuloClasse) {
		this.idModuloClasse = idModuloClasse;
	}

	public String getCdModuloClasse() {
		return cdModuloClasse;
	}

	public void setCdModuloClasse(String cdModuloClasse) {
		this.cdModuloClasse = cdModuloClasse;
	}

	public String getNmModuloClasse() {
		return nmModuloClasse;
	}

	public void setNmModuloClasse(String nmModuloClasse) {
		this.nmModuloClasse = nmModuloClasse;
	}

	public Integer getIdModulo() {
		return idModulo;
	}

	public void setIdModulo(Integer idModulo) {
		this.idModulo = idModulo;
	}

	public Integer getIdGrupoAnimal() {
		return idGrupoAnimal;
	}

	public void setIdGrupoAnimal(Integer idGrupoAnimal) {
		this.idGrupoAnimal = idGrupoAnimal;
	}

	public String getCdGrupoAnimal() {
		return cdGrupoAnimal;
	}

	public void setCdGrupoAnimal(String cdGrupoAnimal) {
		this.cdGrupoAnimal = cdGrupoAnimal;
	}

	public String getNmGrupoAnimal() {
		return nmGrupoAnimal;
	}

	public void setNmGrupoAnimal(String nmGrupoAnimal) {
		this.nmGrupoAnimal = nmGrupoAnimal;
	}

	/**
	 * Derives every Previsto figure from the inputs tarifa, custo, compra, unitario,
	 * peRegularizacaoMetragem and the area and skin quantities, reading the DecimalUtil helpers as
	 * subtract, multiply, divide and add at the scale passed last. It first sets the per-unit
	 * margin to (tarifa − custo) − compra at scale 2; with tarifa 10, custo 3 and compra 5 that is
	 * 2. It overwrites none of its inputs, so running it again with the same inputs reproduces the
	 * same outputs, and it never touches the Real fields.
	 */
	public void calculoExpedienteCompraPrevisto() {
		// rendimento
		setVlRendimentoCompraPrevisto(DecimalUtil.subtrair(DecimalUtil.subtrair(getVlTarifaVendaPrevisto(),
				getVlCustoFabricacaoPrevisto(), 2), getVlCompraPrevisto(), 2));

		// Reads the margin just stored, so it must follow the margin step; a zero sale rate
		// short-circuits to 0 to avoid dividing by zero, otherwise 2 / 10 at scale 5 times 100
		// gives 20.
		setPeRendimentoCompraPrevisto(getVlTarifaVendaPrevisto() == 0d ? 0d
				: DecimalUtil.multiplicar(DecimalUtil.dividir(getVlRendimentoCompraPrevisto(),
						getVlTarifaVendaPrevisto(), 5), 100d, 5));

		// fator
		// pes dz

		setVlFatorPesDuziaPrevisto(getQtTotalPelesPrevisto() == 0d ? 0d
				: DecimalUtil.multiplicar(DecimalUtil.dividir(getQtTotalPesQuadradosPrevisto(),
						getQtTotalPelesPrevisto(), 5), 12d, 2));
		// The factor set just above divides the area by the skin count and multiplies by 12 (2000
		// / 100 × 12 = 240), or is 0 when there are no skins; this line multiplies the area by
		// that factor, 2000 × 240 = 480000.
		setVlTotalFatorPesDuziaPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlFatorPesDuziaPrevisto(), 2));
		// compra regular.
		setVlCompraRegularizacaoPrevisto(DecimalUtil.multiplicar(DecimalUtil.dividir(DecimalUtil.somar(DecimalUtil
				.multiplicar(getPeRegularizacaoMetragemPrevisto(), -1.00, 2), 100d, 2), 100d, 5),
				getVlCompraPrevisto(), 2));
		// The step above computes the regularized per-unit purchase as ((−pe + 100) / 100) ×
		// compra, 0.95 × 5 = 4.75 for pe 5; this line scales it by the area, 2000 × 4.75 = 9500.
		setVlTotalCompraRegularizacaoPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlCompraRegularizacaoPrevisto(), 2));
		// result regular.
		setVlResultadoRegularizacaoPrevisto(DecimalUtil.subtrair(DecimalUtil.subtrair(getVlTarifaVendaPrevisto(),
				getVlCustoFabricacaoPrevisto(), 2), getVlCompraRegularizacaoPrevisto(), 2));
		// The step above subtracts the regularized purchase instead of the plain one, 10 − 3 −
		// 4.75 = 2.25, so it must come after the regularized purchase is set; this line scales it
		// by the area to 4500.
		setVlTotalResultadoRegularizacaoPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlResultadoRegularizacaoPrevisto(), 2));
		// % resultado

		setPeResultadoPrevisto(getVlTarifaVendaPrevisto() == 0d ? 0d : DecimalUtil.multiplicar(
				DecimalUtil.dividir(getVlResultadoRegularizacaoPrevisto(), getVlTarifaVendaPrevisto(), 5), 100d, 5));

		// The percentage set just above is the regularized result over the sale rate times 100,
		// 2.25 / 10 × 100 = 22.5, with 0 for a zero rate; this line weights it by the area at
		// scale 5, giving 45000.
		setPeTotalResultadoPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(), getPeResultadoPrevisto(),
				5));

		// The three totals below are what getVlTotalResultadoPrevisto reads afterwards; here 2000
		// × 3 = 6000 for cost, then 20000 for sale and 10000 for purchase, which gives that getter
		// 4000.
		setVlTotalCustoFabricacaoPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlCustoFabricacaoPrevisto(), 2));
		// Area times per-unit sale rate, 2000 × 10 = 20000, and also the divisor used by both
		// percentage getters.
		setVlTotalTarifaVendaPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlTarifaVendaPrevisto(), 2));
		// Area times the plain per-unit purchase value, 2000 × 5 = 10000, not the regularized one.
		setVlTotalCompraPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(), getVlCompraPrevisto(), 2));

		// Area times the caller-supplied per-unit value; with 4 that gives 8000.
		setVlTotalUnitarioPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(), getVlUnitarioPrevisto(),
				2));

		// Area times the per-unit margin from the first step, 2000 × 2 = 4000, the same figure
		// getVlTotalResultadoPrevisto produces from the three totals.
		setVlTotalRendimentoCompraPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getVlRendimentoCompraPrevisto(), 2));

		// Weights the regularization percentage by the area at scale 5, 2000 × 5 = 10000.
		setPeTotalRegularizacaoMetragemPrevisto(DecimalUtil.multiplicar(getQtTotalPesQuadradosPrevisto(),
				getPeRegularizacaoMetragemPrevisto(), 5));
	}

	/**
	 * Accumulates articles for getNmsArtigos; the set is created on first use, so an instance that
	 * never receives an article keeps artigos as null.
	 */
	public void addArtigo(DetalheCaracteristica artigo) {
		// Lazily creates the set so instances without articles carry no empty collection.
		if (artigos == null) {
			artigos = new HashSet<DetalheCaracteristica>();
		}
		// HashSet drops an entry that equals one already present under DetalheCaracteristica's
		// equals and hashCode, so adding the same article twice keeps one copy.
		artigos.add(artigo);
	}

	/**
	 * Joins the collected articles into one text of code-dash-name pairs, or returns null when
	 * addArtigo was never called.
	 */
	public String getNmsArtigos() {
		// Null rather than an empty string is returned when no article was ever added, so callers
		// must handle null.
		if (artigos == null) {
			return null;
		}
		// Entries come out in HashSet iteration order, which does not follow insertion order and
		// can differ between runs.
		StringBuilder builder = new StringBuilder();

		for (DetalheCaracteristica artigo : artigos) {
			// A separator goes in only once something has been written, so two entries give
			// "c1-n1, c2-n2" with no leading or trailing comma.
			if (builder.length() > 0) {
				builder.append(", ");
			}
			// A null code or name from an article is appended as the text null rather than
			// skipped.
			builder.append(artigo.getCdDetalheCaracteristica()).append("-").append(artigo.getNmDetalheCaracteristica());
		}

		return builder.toString();
	}

}
