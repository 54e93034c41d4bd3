/*
 * Holds one supplier invoice item row as a serializable bean: ids of the invoice and item,
 * supplier, group, product, quantity, tax and cost amounts, three dates and a financial event.
 * Besides plain accessors, it builds fixed-width string keys for sorting rows in four groupings,
 * formats dates and the event for display, and derives gross value, discount percent, totals and a
 * day count between expected delivery and receipt. The derived values read only the Idx-prefixed
 * amounts and vlItem, so those fields must be filled before the calculations mean anything.
 * Identity, for equals and hashCode, rests on itnfIdItemNotaFornecedor alone.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Every field uses a wrapper type and starts as null. The derived getters below each handle
 * missing values in their own way, so read each one before relying on it.
 */
public class ItemFornecido implements Serializable {

	private Integer nofoIdNotaFornecedor;

	private Integer itnfIdItemNotaFornecedor;

	private Integer tinoIdTipoNota;

	private String tinoNmTipoNota;

	private Integer fornCdPessoa;

	private String fornNmRazaoSocial;

	private String prodCdProduto;

	private String prodNmProduto;

	private Double itnfQtItem;

	private Double itnfVlPrecoUnitario;

	private Double itnfPeIcms;

	private Double itnfVlIcms;

	private Double itnfPeIpi;

	private Double itnfVlIpi;

	private String nofoNrNotaFiscalFornecedor;

	private String copaNmCondicaoPagamento;

	private Double itnfVlDescontoAcrescimo;

	private Double itnfVlOutrasDespesas;

	private Double itnfVlFrete;

	private Double itnfVlSeguro;

	private Integer grpeCdGrupoPessoa;

	private String grpeNmGrupoPessoa;

	/**
	 * The Idx-prefixed amounts feed getValorBrutoItem, getPercentDescontoAcrescimo and the total
	 * methods. The plain Vl amounts with the same suffixes are only stored and returned, and no
	 * method here computes one set from the other.
	 */
	private Double itnfIdxVlPrecoUnitario;

	private Double itnfIdxVlIcms;

	private Double itnfIdxVlIpi;

	private Double itnfIdxVlDescontoAcrescimo;

	private Double itnfIdxVlOutrasDespesas;

	private Double itnfIdxVlFrete;

	private Double itnfIdxVlSeguro;

	private Double itnfVlPis;

	private Double itnfIdxVlPis;

	private Double itnfVlCofins;

	private Double itnfIdxVlCofins;

	private LocalDate nofoDtRecebimento;

	private LocalDate enpcDtEntregaPrevista;

	private LocalDate nofoDtEmissao;

	private Double vlPrevidenciaRural;

	private String dmTipoNota;

	private String cdUnidadeMedida;
	
	/**
	 * vlItem is set from outside and is not derived from quantity and price here. It is the
	 * starting term of getValorTotalItemSemFrete.
	 */
	private Double vlItem;
	
	private String nmFornecedor;
	
	/**
	 * itnfIdxVlBaseIcms is only stored and returned; no calculation in this class reads it.
	 */
	private Double itnfIdxVlBaseIcms;
	
	private String cdEventoFinanceiro;
	
	private String nmEventoFinanceiro;

	public Double getItnfIdxVlBaseIcms() {
		return itnfIdxVlBaseIcms;
	}

	public void setItnfIdxVlBaseIcms(Double itnfIdxVlBaseIcms) {
		this.itnfIdxVlBaseIcms = itnfIdxVlBaseIcms;
	}

	public Integer getNofoIdNotaFornecedor(){
		return nofoIdNotaFornecedor;
	}

	public void setNofoIdNotaFornecedor(Integer strNofoIdNotaFornecedor){
		this.nofoIdNotaFornecedor = strNofoIdNotaFornecedor;
	}

	public Integer getItnfIdItemNotaFornecedor(){
		return itnfIdItemNotaFornecedor;
	}

	public void setItnfIdItemNotaFornecedor(Integer strItnfIdItemNotaFornecedor){
		this.itnfIdItemNotaFornecedor = strItnfIdItemNotaFornecedor;
	}

	public Integer getTinoIdTipoNota(){
		return tinoIdTipoNota;
	}

	public void setTinoIdTipoNota(Integer strTinoIdTipoNota){
		this.tinoIdTipoNota = strTinoIdTipoNota;
	}

	public String getTinoNmTipoNota(){
		return tinoNmTipoNota;
	}

	public void setTinoNmTipoNota(String strTinoNmTipoNota){
		this.tinoNmTipoNota = strTinoNmTipoNota;
	}

	public Integer getFornCdPessoa(){
		return fornCdPessoa;
	}

	public void setFornCdPessoa(Integer strFornCdPessoa){
		this.fornCdPessoa = strFornCdPessoa;
	}

	public String getFornNmRazaoSocial(){
		return fornNmRazaoSocial;
	}

	public void setFornNmRazaoSocial(String strFornNmRazaoSocial){
		this.fornNmRazaoSocial = strFornNmRazaoSocial;
	}

	public String getProdCdProduto(){
		return prodCdProduto;
	}

	public void setProdCdProduto(String strProdCdProduto){
		this.prodCdProduto = strProdCdProduto;
	}

	public String getProdNmProduto(){
		return prodNmProduto;
	}

	public void setProdNmProduto(String strProdNmProduto){
		this.prodNmProduto = strProdNmProduto;
	}

	public Double getItnfQtItem(){
		return itnfQtItem;
	}

	public void setItnfQtItem(Double strItnfQtItem){
		this.itnfQtItem = strItnfQtItem;
	}

	public Double getItnfVlPrecoUnitario(){
		return itnfVlPrecoUnitario;
	}

	public void setItnfVlPrecoUnitario(Double strItnfVlPrecoUnitario){
		this.itnfVlPrecoUnitario = strItnfVlPrecoUnitario;
	}

	public Double getItnfPeIcms(){
		return itnfPeIcms;
	}

	public void setItnfPeIcms(Double strItnfPeIcms){
		this.itnfPeIcms = strItnfPeIcms;
	}

	public Double getItnfVlIcms(){
		return itnfVlIcms;
	}

	public void setItnfVlIcms(Double strItnfVlIcms){
		this.itnfVlIcms = strItnfVlIcms;
	}

	public Double getItnfPeIpi(){
		return itnfPeIpi;
	}

	public void setItnfPeIpi(Double strItnfPeIpi){
		this.itnfPeIpi = strItnfPeIpi;
	}

	public Double getItnfVlIpi(){
		return itnfVlIpi;
	}

	public void setItnfVlIpi(Double strItnfVlIpi){
		this.itnfVlIpi = strItnfVlIpi;
	}

	public String getNofoNrNotaFiscalFornecedor(){
		return nofoNrNotaFiscalFornecedor;
	}

	public void setNofoNrNotaFiscalFornecedor(String strNofoNrNotaFiscalFornecedor){
		this.nofoNrNotaFiscalFornecedor = strNofoNrNotaFiscalFornecedor;
	}

	public String getCopaNmCondicaoPagamento(){
		return copaNmCondicaoPagamento;
	}

	public void setCopaNmCondicaoPagamento(String strCopaNmCondicaoPagamento){
		this.copaNmCondicaoPagamento = strCopaNmCondicaoPagamento;
	}

	public Double getItnfVlDescontoAcrescimo(){
		return itnfVlDescontoAcrescimo;
	}

	public void setItnfVlDescontoAcrescimo(Double strItnfVlDescontoAcrescimo){
		this.itnfVlDescontoAcrescimo = strItnfVlDescontoAcrescimo;
	}

	public Double getItnfVlOutrasDespesas(){
		return itnfVlOutrasDespesas;
	}

	public void setItnfVlOutrasDespesas(Double strItnfVlOutrasDespesas){
		this.itnfVlOutrasDespesas = strItnfVlOutrasDespesas;
	}

	public Double getItnfVlFrete(){
		return itnfVlFrete;
	}

	public void setItnfVlFrete(Double strItnfVlFrete){
		this.itnfVlFrete = strItnfVlFrete;
	}

	public Double getItnfVlSeguro(){
		return itnfVlSeguro;
	}

	public void setItnfVlSeguro(Double strItnfVlSeguro){
		this.itnfVlSeguro = strItnfVlSeguro;
	}

	public Integer getGrpeCdGrupoPessoa(){
		return grpeCdGrupoPessoa;
	}

	public void setGrpeCdGrupoPessoa(Integer strGrpeCdGrupoPessoa){
		this.grpeCdGrupoPessoa = strGrpeCdGrupoPessoa;
	}

	public String getGrpeNmGrupoPessoa(){
		return grpeNmGrupoPessoa;
	}

	public void setGrpeNmGrupoPessoa(String strGrpeNmGrupoPessoa){
		this.grpeNmGrupoPessoa = strGrpeNmGrupoPessoa;
	}

	public Double getItnfIdxVlPrecoUnitario(){
		return itnfIdxVlPrecoUnitario;
	}

	public void setItnfIdxVlPrecoUnitario(Double strItnfIdxVlPrecoUnitario){
		this.itnfIdxVlPrecoUnitario = strItnfIdxVlPrecoUnitario;
	}

	public Double getItnfIdxVlIcms(){
		return itnfIdxVlIcms;
	}

	public void setItnfIdxVlIcms(Double strItnfIdxVlIcms){
		this.itnfIdxVlIcms = strItnfIdxVlIcms;
	}

	public Double getItnfIdxVlIpi(){
		return itnfIdxVlIpi;
	}

	public void setItnfIdxVlIpi(Double strItnfIdxVlIpi){
		this.itnfIdxVlIpi = strItnfIdxVlIpi;
	}

	public Double getItnfIdxVlDescontoAcrescimo(){
		return itnfIdxVlDescontoAcrescimo;
	}

	public void setItnfIdxVlDescontoAcrescimo(Double strItnfIdxVlDescontoAcrescimo){
		this.itnfIdxVlDescontoAcrescimo = strItnfIdxVlDescontoAcrescimo;
	}

	public Double getItnfIdxVlOutrasDespesas(){
		return itnfIdxVlOutrasDespesas;
	}

	public void setItnfIdxVlOutrasDespesas(Double strItnfIdxVlOutrasDespesas){
		this.itnfIdxVlOutrasDespesas = strItnfIdxVlOutrasDespesas;
	}

	public Double getItnfIdxVlFrete(){
		return itnfIdxVlFrete;
	}

	public void setItnfIdxVlFrete(Double strItnfIdxVlFrete){
		this.itnfIdxVlFrete = strItnfIdxVlFrete;
	}

	public Double getItnfIdxVlSeguro(){
		return itnfIdxVlSeguro;
	}

	public void setItnfIdxVlSeguro(Double strItnfIdxVlSeguro){
		this.itnfIdxVlSeguro = strItnfIdxVlSeguro;
	}

	public Double getItnfVlPis(){
		return itnfVlPis;
	}

	public void setItnfVlPis(Double strItnfVlPis){
		this.itnfVlPis = strItnfVlPis;
	}

	public Double getItnfIdxVlPis(){
		return itnfIdxVlPis;
	}

	public void setItnfIdxVlPis(Double strItnfIdxVlPis){
		this.itnfIdxVlPis = strItnfIdxVlPis;
	}

	public Double getItnfVlCofins(){
		return itnfVlCofins;
	}

	public void setItnfVlCofins(Double strItnfVlCofins){
		this.itnfVlCofins = strItnfVlCofins;
	}

	public Double getItnfIdxVlCofins(){
		return itnfIdxVlCofins;
	}

	public void setItnfIdxVlCofins(Double strItnfIdxVlCofins){
		this.itnfIdxVlCofins = strItnfIdxVlCofins;
	}

	public LocalDate getNofoDtRecebimento(){
		return nofoDtRecebimento;
	}
	
	/**
	 * A null date yields null rather than an empty string. Joda's shortDate style prints the date
	 * in the default locale's short pattern, so output differs between locales. The other two
	 * formatted date getters follow the same rule.
	 */
	public String getDtRecebimentoFormatted() {
		return this.nofoDtRecebimento == null ? null : DateTimeFormat.shortDate().print(nofoDtRecebimento);
	}

	public void setNofoDtRecebimento(LocalDate strNofoDtRecebimento){
		this.nofoDtRecebimento = strNofoDtRecebimento;
	}

	public LocalDate getEnpcDtEntregaPrevista(){
		return enpcDtEntregaPrevista;
	}

	public String getDtEntregaPrevistaFormatted() {
		return this.enpcDtEntregaPrevista == null ? null : DateTimeFormat.shortDate().print(enpcDtEntregaPrevista);
	}
	
	public void setEnpcDtEntregaPrevista(LocalDate strEnpcDtEntregaPrevista){
		this.enpcDtEntregaPrevista = strEnpcDtEntregaPrevista;
	}

	public LocalDate getNofoDtEmissao(){
		return nofoDtEmissao;
	}
	
	public String getDtEmissaoFormatted() {
		return this.nofoDtEmissao == null ? null : DateTimeFormat.shortDate().print(nofoDtEmissao);
	}

	public void setNofoDtEmissao(LocalDate strNofoDtEmissao){
		this.nofoDtEmissao = strNofoDtEmissao;
	}

	public Double getVlPrevidenciaRural(){
		return vlPrevidenciaRural;
	}

	public void setVlPrevidenciaRural(Double strVlPrevidenciaRural){
		this.vlPrevidenciaRural = strVlPrevidenciaRural;
	}

	public String getDmTipoNota(){
		return dmTipoNota;
	}

	public void setDmTipoNota(String strDmTipoNota){
		this.dmTipoNota = strDmTipoNota;
	}
	
	/**
	 * The product code is left-padded with spaces to width 18, so plain string comparison sorts
	 * shorter codes ahead of longer ones. A null code becomes a single padded space, and since a
	 * space sorts below letters and digits, items without a product come first.
	 */
	public String ordenacaoProduto(){
		return StrUtil.lpad(getProdCdProduto() == null ? " " : getProdCdProduto(), 18, " ");
	}
	
	/**
	 * The key concatenates fixed-width pieces: group code (10, left-padded), note type id (10,
	 * left-padded), supplier name (100, right-padded), then invoice id and item id (10 each,
	 * left-padded). Left-padding makes non-negative ids compare numerically as strings; for
	 * example, group 9 becomes nine spaces plus "9" and sorts before group 10, which is eight
	 * spaces plus "10". Right-padding the name keeps alphabetical order. Null parts become padded
	 * spaces and sort before present values.
	 */
	public String ordenacaoComGrupoFornecedorComTipoNota() {
		return StrUtil.lpad(getGrpeCdGrupoPessoa() == null ? " " : getGrpeCdGrupoPessoa().toString(),10, " ") +
				StrUtil.lpad(getTinoIdTipoNota() == null ? " " : getTinoIdTipoNota().toString(), 10, " ") + 
				StrUtil.rpad(getFornNmRazaoSocial() == null ? " " : getFornNmRazaoSocial(), 100, " ") +
				StrUtil.lpad(getNofoIdNotaFornecedor() == null ? " " : getNofoIdNotaFornecedor().toString(), 10, " ") +
				StrUtil.lpad(getItnfIdItemNotaFornecedor() == null ? " " : getItnfIdItemNotaFornecedor().toString(), 10, " ");
	}
	
	/**
	 * Same layout and widths as the previous key, with the note type piece left out. Keys from
	 * different ordenacao variants have different layouts, so only keys built by the same method
	 * should be compared.
	 */
	public String ordenacaoComGrupoFornecedorSemTipoNota() {
		return StrUtil.lpad(getGrpeCdGrupoPessoa() == null ? " " : getGrpeCdGrupoPessoa().toString(),10, " ") +
				StrUtil.rpad(getFornNmRazaoSocial() == null ? " " : getFornNmRazaoSocial(), 100, " ") +
				StrUtil.lpad(getNofoIdNotaFornecedor() == null ? " " : getNofoIdNotaFornecedor().toString(), 10, " ") +
				StrUtil.lpad(getItnfIdItemNotaFornecedor() == null ? " " : getItnfIdItemNotaFornecedor().toString(), 10, " ");
	}
	
	/**
	 * Same layout with the group piece left out, so the key starts with the note type id.
	 */
	public String ordenacaoSemGrupoFornecedorComTipoNota() {
		return StrUtil.lpad(getTinoIdTipoNota() == null ? " " : getTinoIdTipoNota().toString(), 10, " ") +
				StrUtil.rpad(getFornNmRazaoSocial() == null ? " " : getFornNmRazaoSocial(), 100, " ") +
				StrUtil.lpad(getNofoIdNotaFornecedor() == null ? " " : getNofoIdNotaFornecedor().toString(), 10, " ") +
				StrUtil.lpad(getItnfIdItemNotaFornecedor() == null ? " " : getItnfIdItemNotaFornecedor().toString(), 10, " ");
	}
	
	/**
	 * Only supplier name, invoice id and item id remain, so rows are grouped by supplier and then
	 * by invoice and item.
	 */
	public String ordenacaoSemGrupoFornecedorSemTipoNota() {
		return StrUtil.rpad(getFornNmRazaoSocial() == null ? " " : getFornNmRazaoSocial(), 100, " ") +
				StrUtil.lpad(getNofoIdNotaFornecedor() == null ? " " : getNofoIdNotaFornecedor().toString(), 10, " ") +
				StrUtil.lpad(getItnfIdItemNotaFornecedor() == null ? " " : getItnfIdItemNotaFornecedor().toString(), 10, " ");
	}
	
	/**
	 * The result is 0 whenever the expected delivery date is null, whatever the receipt date is.
	 * Otherwise the receipt date is passed to DateUtils.diferencaEmDias as it is, even when null,
	 * and one is subtracted from its result; for example, a result of 3 from DateUtils gives 2
	 * here.
	 */
	public Integer getDiferencaEmDiasEntregaRecebimento() {
		Integer diferencaDias = 0;
		
		if(getEnpcDtEntregaPrevista() != null) {
			diferencaDias = DateUtils.diferencaEmDias(getEnpcDtEntregaPrevista(), getNofoDtRecebimento());
			diferencaDias = diferencaDias - 1; 
		}
		
		return diferencaDias;
	}

	/**
	 * The same reference is always equal to itself. Beyond that, an instance whose item id is null
	 * equals nothing else, not even another instance with a null id. Otherwise only the item ids
	 * are compared and every other field is ignored. The instanceof check lets subclass instances
	 * take part in the comparison.
	 */
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if((obj == null)) return false;
		if(!(obj instanceof ItemFornecido)) return false;

		ItemFornecido castedObj = (ItemFornecido) obj;

		if(getItnfIdItemNotaFornecedor() == null || castedObj.getItnfIdItemNotaFornecedor() == null) return false;
		return getItnfIdItemNotaFornecedor().equals(castedObj.getItnfIdItemNotaFornecedor());
	}

	/**
	 * Combines the class name with the same single id that equals uses.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), itnfIdItemNotaFornecedor);
	}

	/**
	 * Prints only the item id, invoice id and supplier invoice number; amounts and dates are left
	 * out of the text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemFornecido:");
		buffer.append(" itnfIdItemNotaFornecedor: ");
		buffer.append(itnfIdItemNotaFornecedor);
		buffer.append(" nofoIdNotaFornecedor: ");
		buffer.append(nofoIdNotaFornecedor);
		buffer.append(" nofoNrNotaFiscalFornecedor: ");
		buffer.append(nofoNrNotaFiscalFornecedor);
		buffer.append("]");
		return buffer.toString();
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * Multiplies quantity by the Idx unit price at scale 6 through DecimalUtil. It returns 0.0,
	 * never null, when either factor is null; for example, 2.5 × 4.0 gives 10.0.
	 */
	public Double getValorBrutoItem() {
		return this.itnfQtItem != null && itnfIdxVlPrecoUnitario != null ? DecimalUtil.multiplicar(itnfQtItem, itnfIdxVlPrecoUnitario, 6).doubleValue() : 0.0; 
	}
	
	/**
	 * Divides the Idx discount/surcharge by the gross value at scale 6, then multiplies by 100 at
	 * scale 6. It returns 0.0 when the discount is null or the gross value is zero, which also
	 * covers a null quantity or price. For example, a discount of -1.5 on a gross of 10.0 gives
	 * -0.15, then -15.0.
	 */
	public Double getPercentDescontoAcrescimo() {
		return this.itnfIdxVlDescontoAcrescimo != null && getValorBrutoItem() != null && getValorBrutoItem() != 0 ? DecimalUtil.multiplicar(DecimalUtil.dividir(itnfIdxVlDescontoAcrescimo, getValorBrutoItem(), 6), 100.0, 6).doubleValue() : 0.0;
	}
	
	/**
	 * Adds vlItem and the Idx IPI, passing 2 as the first argument to DecimalUtil.somar. For
	 * example, 10.0 plus 1.2 gives 11.2. Freight is not included here.
	 */
	public Double getValorTotalItemSemFrete() {
		return DecimalUtil.somar(2, vlItem, itnfIdxVlIpi);
	}
	
	/**
	 * Adds the Idx freight to the total without freight, again passing 2 to DecimalUtil.somar. For
	 * example, 11.2 plus 3.0 gives 14.2.
	 */
	public Double getValorTotalItemComFrete() {
		return DecimalUtil.somar(2, getValorTotalItemSemFrete(), itnfIdxVlFrete);
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}

	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		this.cdEventoFinanceiro = cdEventoFinanceiro;
	}

	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}
	
	/**
	 * Returns "code-name" when the code is present. A null code yields null even if a name is set.
	 * A null name with a present code gives the code followed by "-null", because that is how Java
	 * string concatenation prints null.
	 */
	public String getEventoFinanceiroFormatted() {
		if(getCdEventoFinanceiro() != null) {
			return getCdEventoFinanceiro() + "-" + getNmEventoFinanceiro();
		}
		
		return null;
	}
}
