/*
 * Holds one report line per mix item: product code and name, formula and item sequence, and up to
 * eight per-formula quantities that are filled through setters. Identity rests on the indice key,
 * built from the product code and the two sequences. As a result, equals and hashCode treat lines
 * with the same product, formula and item as one entry, and getQtTotal adds up the eight quantity
 * slots.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class MisturaItemReportView implements Serializable {
	private String  cdProduto;
	private String  nmProduto;
	private Integer sqFormula;
	private Integer sqItem;
	
	/**
	 * Eight quantity slots, one per formula column; getQtTotal counts a null slot as zero.
	 */
	private Double  qtFormula1;
	private Double  qtFormula2;
	private Double  qtFormula3;
	private Double  qtFormula4;
	private Double  qtFormula5;
	private Double  qtFormula6;
	private Double  qtFormula7;
	private Double  qtFormula8;
	
	/**
	 * The item must have a product and a mix formula, since both are dereferenced; the quantity
	 * slots stay null until they are set.
	 */
	public MisturaItemReportView(MisturaItem misturaItem) {
		this.cdProduto = misturaItem.getProduto().getCdProduto();
		this.nmProduto = misturaItem.getProduto().getNmProduto();
		this.sqFormula = misturaItem.getMisturaFormula().getSqMisturaFormula();
		this.sqItem    = misturaItem.getSqMisturaItem();
	}	

	/* Getters and Setters */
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
	public Integer getSqFormula() {
		return sqFormula;
	}
	public void setSqFormula(Integer sqFormula) {
		this.sqFormula = sqFormula;
	}
	public Integer getSqItem() {
		return sqItem;
	}
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	public Double getQtFormula1() {
		return qtFormula1;
	}
	public void setQtFormula1(Double qtFormula1) {
		this.qtFormula1 = qtFormula1;
	}
	public Double getQtFormula2() {
		return qtFormula2;
	}
	public void setQtFormula2(Double qtFormula2) {
		this.qtFormula2 = qtFormula2;
	}
	public Double getQtFormula3() {
		return qtFormula3;
	}
	public void setQtFormula3(Double qtFormula3) {
		this.qtFormula3 = qtFormula3;
	}
	public Double getQtFormula4() {
		return qtFormula4;
	}
	public void setQtFormula4(Double qtFormula4) {
		this.qtFormula4 = qtFormula4;
	}
	public Double getQtFormula5() {
		return qtFormula5;
	}
	public void setQtFormula5(Double qtFormula5) {
		this.qtFormula5 = qtFormula5;
	}
	public Double getQtFormula6() {
		return qtFormula6;
	}
	public void setQtFormula6(Double qtFormula6) {
		this.qtFormula6 = qtFormula6;
	}
	public Double getQtFormula7() {
		return qtFormula7;
	}
	public void setQtFormula7(Double qtFormula7) {
		this.qtFormula7 = qtFormula7;
	}
	public Double getQtFormula8() {
		return qtFormula8;
	}
	public void setQtFormula8(Double qtFormula8) {
		this.qtFormula8 = qtFormula8;
	}	
	/* Fim dos Getters and Setters */
	
	/* Propriedades somente leitura */
	public Double getQtTotal() {
		// Null slots become 0.0 before summing, so a line with only qtFormula1 = 1.5 and
		// qtFormula3 = 2.0 has a total of 3.5.
		return DecimalUtil.somar(3,
			getQtFormula1() == null ? 0.0 : getQtFormula1(),
			getQtFormula2() == null ? 0.0 : getQtFormula2(),
			getQtFormula3() == null ? 0.0 : getQtFormula3(),
			getQtFormula4() == null ? 0.0 : getQtFormula4(),
			getQtFormula5() == null ? 0.0 : getQtFormula5(),
			getQtFormula6() == null ? 0.0 : getQtFormula6(),
			getQtFormula7() == null ? 0.0 : getQtFormula7(),
			getQtFormula8() == null ? 0.0 : getQtFormula8());
	}	

	/**
	 * Pads the product code to 20 characters and each sequence to 2 with spaces, so product "ABC",
	 * formula 1 and item 3 give 17 spaces, then "ABC", " 1" and " 3". sqFormula and sqItem must be
	 * non-null, or toString throws.
	 */
	public String getIndice() {
		return StrUtil.lpad(getCdProduto(), 20, " ") + StrUtil.lpad(getSqFormula().toString(), 2, " ") + StrUtil.lpad(getSqItem().toString(), 2, " ");
	}	
	/* Fim das propriedades somente leitura */

	/* Metodos obrigatórios */
	@Override
	public int hashCode() {
		// Hashes the class name together with indice, which matches equals comparing only indice.
		return BeanUtils.calculateHashcode(this.getClass().getName(), getIndice());
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MisturaItemReportView:").append(" indice: ");
		buffer.append(getIndice());
		buffer.append(" cdProduto: ");
		buffer.append(this.cdProduto);
		buffer.append(" nmProduto: ");
		buffer.append(this.nmProduto);
		buffer.append(" qtTotal: ");
		buffer.append(getQtTotal());
		buffer.append("]");

		return buffer.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MisturaItemReportView))
			return false;

		MisturaItemReportView castedObj = (MisturaItemReportView) o;

		// Two lines are equal only when both keys are non-null and identical; names and quantities
		// are ignored.
		if (getIndice() != null && castedObj.getIndice() != null) {
			return getIndice().equals(castedObj.getIndice());
		}

		return false;
	}
	/* métodos obrigatórios - fim*/
}
