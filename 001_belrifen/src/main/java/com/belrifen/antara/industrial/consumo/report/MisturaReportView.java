/*
 * Holds one flat row of a mixture report. It keeps prefixed scalar fields, an optional Mistura
 * entity and an optional list of MisturaOPReportView children. Derived getters turn the children's
 * production order numbers into joined text and format the formula validity date. compareTo orders
 * rows only by mifo_sqMisturaFormula. createEmptyItemBasedOn builds a copy of a row and then
 * blanks its item product and item quantity fields.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * The natural ordering looks only at the formula sequence, and equals is not overridden. A sorted
 * set or map keyed on this ordering therefore treats two rows with the same sequence as one entry,
 * even when every other field differs.
 */
public class MisturaReportView implements Serializable, Comparable<MisturaReportView> {

	private Mistura mist;

	private Integer mist_idMistura;
	/**
	 * The Double fields start at 0 rather than null, so a new row reports 0 until a setter passes
	 * another value. A setter can still store null, and createEmptyItemBasedOn does so for the
	 * item percentage and quantity.
	 */
	private Double mist_qtPrincipal = 0D;
	private  Integer mist_nrMistura;
	private String mist_txObservacao;
	private String func_nmFantasia;
	private String arti_nmDetalheCaracteristica;
	private String cor_nmDetalheCaracteristica;
	private String espe_nmDetalheCaracteristica;
	private String comp_cdComposicao;
	private String comp_nmComposicao;
	private String mist_usuarioStamp;
	private String pecl_nmFantasia;
	private Double mifo_peFatorFormula = 0D;
	private Double mifo_qtMistura = 0D;
	private Integer mifo_sqMisturaFormula;
	private String prod1_cdProduto;
	private String prod1_nmProduto;
	private String form_cdFormula;
	private String form_nmFormula;
	private Double mite_peMaterial = 0D;
	private Integer mite_sqMisturaItem;
	private Integer mite_idMisturaItem;
	private String prod_cdProduto;
	private String prod_nmProduto;
	private Double mite_qtItem = 0D;
	private Integer mifo_idMisturaFormula;
	private Double orpr_qtPrincipal = 0D;
	private Double orpr_qtGerencial = 0D;
	private String unme_cdUnidadeMedida;
	private String unmg_cdUnidadeMedida;
	private Integer orpr_nrOrdemProducao;
	private String emop_cdLetraEmpresa;
	private String laop_txLetraAno;
	private String tiop_cdTipoOrdemProducao;
	/**
	 * This list may stay null. Every order-number getter below treats null as having no orders and
	 * returns an empty string instead of failing.
	 */
	private List<MisturaOPReportView> misturasOp;

	/**
	 * A Joda LocalDate carries no time or zone, so the formatted text depends only on the date
	 * itself and the formatter's locale.
	 */
	private LocalDate mifo_dtValidade;
	private String cdUnidadeMedidaProduto;
	
	
	
	public Mistura getMist() {
		return mist;
	}

	public void setMist(Mistura mist) {
		this.mist = mist;
	}

	public Integer getMist_idMistura() {
		return mist_idMistura;
	}

	public void setMist_idMistura(Integer mist_idMistura) {
		this.mist_idMistura = mist_idMistura;
	}

	public Double getMist_qtPrincipal() {
		return mist_qtPrincipal;
	}

	public void setMist_qtPrincipal(Double mist_qtPrincipal) {
		this.mist_qtPrincipal = mist_qtPrincipal;
	}

	public Integer getMist_nrMistura() {
		return mist_nrMistura;
	}

	public void setMist_nrMistura(Integer mist_nrMistura) {
		this.mist_nrMistura = mist_nrMistura;
	}

	public String getFunc_nmFantasia() {
		return func_nmFantasia;
	}

	public void setFunc_nmFantasia(String func_nmFantasia) {
		this.func_nmFantasia = func_nmFantasia;
	}

	public String getArti_nmDetalheCaracteristica() {
		return arti_nmDetalheCaracteristica;
	}

	public void setArti_nmDetalheCaracteristica(String arti_nmDetalheCaracteristica) {
		this.arti_nmDetalheCaracteristica = arti_nmDetalheCaracteristica;
	}

	public String getCor_nmDetalheCaracteristica() {
		return cor_nmDetalheCaracteristica;
	}

	public void setCor_nmDetalheCaracteristica(String cor_nmDetalheCaracteristica) {
		this.cor_nmDetalheCaracteristica = cor_nmDetalheCaracteristica;
	}

	public String getEspe_nmDetalheCaracteristica() {
		return espe_nmDetalheCaracteristica;
	}

	public void setEspe_nmDetalheCaracteristica(String espe_nmDetalheCaracteristica) {
		this.espe_nmDetalheCaracteristica = espe_nmDetalheCaracteristica;
	}

	public String getComp_cdComposicao() {
		return comp_cdComposicao;
	}

	public void setComp_cdComposicao(String comp_cdComposicao) {
		this.comp_cdComposicao = comp_cdComposicao;
	}

	public String getComp_nmComposicao() {
		return comp_nmComposicao;
	}

	public void setComp_nmComposicao(String comp_nmComposicao) {
		this.comp_nmComposicao = comp_nmComposicao;
	}

	public String getMist_usuarioStamp() {
		return mist_usuarioStamp;
	}

	public void setMist_usuarioStamp(String mist_usuarioStamp) {
		this.mist_usuarioStamp = mist_usuarioStamp;
	}

	public String getPecl_nmFantasia() {
		return pecl_nmFantasia;
	}

	public void setPecl_nmFantasia(String pecl_nmFantasia) {
		this.pecl_nmFantasia = pecl_nmFantasia;
	}

	public Double getMifo_peFatorFormula() {
		return mifo_peFatorFormula;
	}

	public void setMifo_peFatorFormula(Double mifo_peFatorFormula) {
		this.mifo_peFatorFormula = mifo_peFatorFormula;
	}

	public Double getMifo_qtMistura() {
		return mifo_qtMistura;
	}

	public void setMifo_qtMistura(Double mifo_qtMistura) {
		this.mifo_qtMistura = mifo_qtMistura;
	}

	public Integer getMifo_sqMisturaFormula() {
		return mifo_sqMisturaFormula;
	}

	public void setMifo_sqMisturaFormula(Integer mifo_sqMisturaFormula) {
		this.mifo_sqMisturaFormula = mifo_sqMisturaFormula;
	}

	public String getProd1_cdProduto() {
		return prod1_cdProduto;
	}

	public void setProd1_cdProduto(String prod1_cdProduto) {
		this.prod1_cdProduto = prod1_cdProduto;
	}

	public String getProd1_nmProduto() {
		return prod1_nmProduto;
	}

	public void setProd1_nmProduto(String prod1_nmProduto) {
		this.prod1_nmProduto = prod1_nmProduto;
	}

	public String getForm_cdFormula() {
		return form_cdFormula;
	}

	public void setForm_cdFormula(String form_cdFormula) {
		this.form_cdFormula = form_cdFormula;
	}

	public String getForm_nmFormula() {
		return form_nmFormula;
	}

	public void setForm_nmFormula(String form_nmFormula) {
		this.form_nmFormula = form_nmFormula;
	}

	public Double getMite_peMaterial() {
		return mite_peMaterial;
	}

	public void setMite_peMaterial(Double mite_peMaterial) {
		this.mite_peMaterial = mite_peMaterial;
	}

	public Integer getMite_sqMisturaItem() {
		return mite_sqMisturaItem;
	}

	public void setMite_sqMisturaItem(Integer mite_sqMisturaItem) {
		this.mite_sqMisturaItem = mite_sqMisturaItem;
	}

	public Integer getMite_idMisturaItem() {
		return mite_idMisturaItem;
	}

	public void setMite_idMisturaItem(Integer mite_idMisturaItem) {
		this.mite_idMisturaItem = mite_idMisturaItem;
	}

	public String getProd_cdProduto() {
		return prod_cdProduto;
	}

	public void setProd_cdProduto(String prod_cdProduto) {
		this.prod_cdProduto = prod_cdProduto;
	}

	public String getProd_nmProduto() {
		return prod_nmProduto;
	}

	public void setProd_nmProduto(String prod_nmProduto) {
		this.prod_nmProduto = prod_nmProduto;
	}

	public Double getMite_qtItem() {
		return mite_qtItem;
	}

	public void setMite_qtItem(Double mite_qtItem) {
		this.mite_qtItem = mite_qtItem;
	}

	public Integer getMifo_idMisturaFormula() {
		return mifo_idMisturaFormula;
	}

	public void setMifo_idMisturaFormula(Integer mifo_idMisturaFormula) {
		this.mifo_idMisturaFormula = mifo_idMisturaFormula;
	}

	public Double getOrpr_qtPrincipal() {
		return orpr_qtPrincipal;
	}

	public void setOrpr_qtPrincipal(Double orpr_qtPrincipal) {
		this.orpr_qtPrincipal = orpr_qtPrincipal;
	}

	public Double getOrpr_qtGerencial() {
		return orpr_qtGerencial;
	}

	public void setOrpr_qtGerencial(Double orpr_qtGerencial) {
		this.orpr_qtGerencial = orpr_qtGerencial;
	}

	public String getUnme_cdUnidadeMedida() {
		return unme_cdUnidadeMedida;
	}

	public void setUnme_cdUnidadeMedida(String unme_cdUnidadeMedida) {
		this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;
	}

	public String getUnmg_cdUnidadeMedida() {
		return unmg_cdUnidadeMedida;
	}

	public void setUnmg_cdUnidadeMedida(String unmg_cdUnidadeMedida) {
		this.unmg_cdUnidadeMedida = unmg_cdUnidadeMedida;
	}

	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}

	public void setOrpr_nrOrdemProducao(Integer orpr_nrOrdemProducao) {
		this.orpr_nrOrdemProducao = orpr_nrOrdemProducao;
	}

	public String getEmop_cdLetraEmpresa() {
		return emop_cdLetraEmpresa;
	}

	public void setEmop_cdLetraEmpresa(String emop_cdLetraEmpresa) {
		this.emop_cdLetraEmpresa = emop_cdLetraEmpresa;
	}

	public String getLaop_txLetraAno() {
		return laop_txLetraAno;
	}

	public void setLaop_txLetraAno(String laop_txLetraAno) {
		this.laop_txLetraAno = laop_txLetraAno;
	}

	public String getTiop_cdTipoOrdemProducao() {
		return tiop_cdTipoOrdemProducao;
	}

	public void setTiop_cdTipoOrdemProducao(String tiop_cdTipoOrdemProducao) {
		this.tiop_cdTipoOrdemProducao = tiop_cdTipoOrdemProducao;
	}

	public List<MisturaOPReportView> getMisturasOp() {
		return misturasOp;
	}

	public void setMisturasOp(List<MisturaOPReportView> misturasOp) {
		this.misturasOp = misturasOp;
	}

	
	public LocalDate getMifo_dtValidade() {
		return mifo_dtValidade;
	}

	public void setMifo_dtValidade(LocalDate mifo_dtValidade) {
		this.mifo_dtValidade = mifo_dtValidade;
	}

	public String getCdUnidadeMedidaProduto() {
		return cdUnidadeMedidaProduto;
	}

	public void setCdUnidadeMedidaProduto(String cdUnidadeMedidaProduto) {
		this.cdUnidadeMedidaProduto = cdUnidadeMedidaProduto;
	}

	public String getDtValidadeFormatted() {
		// mediumDate is a locale-sensitive Joda style, so the text follows the formatter's default
		// locale. A missing date yields null here, not the empty string that the order-number
		// getters return.
		return getMifo_dtValidade() == null ? null : getMifo_dtValidade().toString(DateTimeFormat.mediumDate());
	}

	/**
	 * Joins each child's raw order number with ", " in list order. For example, orders 12 and 15
	 * give "12, 15", and a null or empty list gives "". A child with a null number is appended by
	 * StringBuilder as the text "null".
	 */
	public String getNrOrdensProducao() {
		StringBuilder stbr = new StringBuilder();
		if (this.getMisturasOp() != null) {
			Iterator<MisturaOPReportView> it = this.getMisturasOp().iterator();
			while (it.hasNext()) {
				MisturaOPReportView item = it.next();
				stbr.append(item.getOrpr_nrOrdemProducao());
				// The separator is written only when another element follows, so the result never
				// ends with a separator.
				if (it.hasNext()){
					stbr.append(", ");
				}
			}
		}
		return stbr.toString();
	}
	
	/**
	 * Uses the same joining rule as getNrOrdensProducao, but each element comes from the child's
	 * getNrOrdemProducaoFormatted instead of the raw number.
	 */
	public String getNrOrdensProducaoFormatted(){
		StringBuilder stbr = new StringBuilder();
		if (this.getMisturasOp() != null) {
			Iterator<MisturaOPReportView> it = this.getMisturasOp().iterator();
			while (it.hasNext()) {
				MisturaOPReportView item = it.next();
				stbr.append(item.getNrOrdemProducaoFormatted());
				if (it.hasNext()){
					stbr.append(", ");
				}
			}
		}
		return stbr.toString();
	}

	public String getMist_txObservacao() {
		return mist_txObservacao;
	}

	public void setMist_txObservacao(String mist_txObservacao) {
		this.mist_txObservacao = mist_txObservacao;
	}

	/**
	 * Gives the same raw order numbers as getNrOrdensProducao but joined with a bare comma and no
	 * space. For example, orders 12 and 15 give "12,15". Callers that parse or display this text
	 * depend on the different separator.
	 */
	public String getAllOpsFormatted(){
		StringBuilder builder = new StringBuilder();
		// Handles a null list and an empty list together and returns "" at once, before any
		// iterator is created.
		if (CollectionsUtil.isEmpty(this.misturasOp)){
			return builder.toString();
		}
		
		Iterator<MisturaOPReportView> it = this.misturasOp.iterator();
		
		while (it.hasNext()){
			MisturaOPReportView misturaOPReportView = it.next();
			
			builder.append(misturaOPReportView.getOrpr_nrOrdemProducao());
			// hasNext is checked after next has consumed the current element, so the last number
			// gets "" and there is no trailing comma.
			builder.append(it.hasNext() ? "," : "");
		}
		
		return builder.toString();
	}

	@Override
	public int compareTo(MisturaReportView o) {
		// The only sort key is the formula sequence, compared with the NULL_LAST mode of the
		// builder, and no other field breaks ties. Rows that share a sequence compare as equal, so
		// their relative order after sorting depends on the sort algorithm and the input order.
		CompareToAntaraBuilder compare = new CompareToAntaraBuilder(NullFirstLast.NULL_LAST);
		
		compare.append(this.getMifo_sqMisturaFormula(), o.getMifo_sqMisturaFormula());
		
		return compare.toComparison();
	}
	
	/**
	 * Returns a new row rather than changing base. The new row starts with the values
	 * BeanUtils.copy writes from base, then has its product code, product name, material
	 * percentage and item quantity cleared. This gives a row that keeps base's other fields but
	 * carries no item data.
	 */
	public static MisturaReportView createEmptyItemBasedOn(MisturaReportView base){
		MisturaReportView item = new MisturaReportView();
		
		// The copy must run before the clearing calls below. If it ran after them, it would write
		// base's product and quantity values back over the nulls.
		BeanUtils.copy(base, item);
		
		item.setProd_cdProduto(null);
		item.setProd_nmProduto(null);
		
		// These are set to null rather than 0, so on the new row getMite_peMaterial and
		// getMite_qtItem return null, unlike a freshly constructed row whose Double fields read 0.
		item.setMite_peMaterial(null);
		item.setMite_qtItem(null);
		
		return item;
	}
}
