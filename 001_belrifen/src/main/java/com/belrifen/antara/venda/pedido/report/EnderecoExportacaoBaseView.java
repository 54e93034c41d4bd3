/*
 * Holds two invoice address blocks for one order in a serializable bean: a first block and a "B"
 * block that mirrors it field for field, with the order id shared by both. Plain getters and
 * setters carry the raw values. The formatted getters build display text from them. They join the
 * four address lines into one string, tell whether a B block is present, and turn an address-type
 * code into text. The locale decides how that code is resolved: with no locale, the DomainFactory
 * domain lookup is used; with a locale, the TipoEnderecoInvoiceEnum constant is used.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.TipoEnderecoInvoiceEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class EnderecoExportacaoBaseView implements Serializable {
		
	/**
	 * The single order id for both blocks; the B block has no order id of its own.
	 */
	private Integer idPedido;
    private Integer idInvoiceEndereco;    
	private	String dmTipoEndereco;
    private	String nmInvoiceEndereco;    
	private	String nmAddress1;
	private	String nmAddress2;
	private	String nmAddress3;
	private	String nmAddress4;
	private	String nmContato;
	private	String txTelefone;
	private	String txFax;
    
	
    /**
     * Second address block, read and written through the getters and setters whose names end in
     * "B"; it is independent of the first block.
     */
    private Integer idInvoiceEnderecoB;    
	private	String dmTipoEnderecoB;
    private	String nmInvoiceEnderecoB;    
	private	String nmAddress1B;
	private	String nmAddress2B;
	private	String nmAddress3B;
	private	String nmAddress4B;
	private	String nmContatoB;
	private	String txTelefoneB;
	private	String txFaxB;
    
    
    /**
     * Chooses how the address-type code becomes text: when null, the domain lookup is used;
     * otherwise the enum's locale-aware toString is used.
     */
    private Locale locale;
    
    
    public EnderecoExportacaoBaseView(Locale locale){
        this.locale=locale;
    }
    /**
     * Leaves locale null, so the type getters take the DomainFactory path until setLocale is
     * called.
     */
    public EnderecoExportacaoBaseView() {
		super();
	}
	
    
    
	// GETTERS/SETTERS
	public Integer getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}
	public Integer getIdInvoiceEndereco() {
		return idInvoiceEndereco;
	}
	public void setIdInvoiceEndereco(Integer id02) {
		this.idInvoiceEndereco = id02;
	}
	public String getDmTipoEndereco() {
		return dmTipoEndereco;
	}
	public void setDmTipoEndereco(String dm02) {
		this.dmTipoEndereco = dm02;
	}
	public String getNmInvoiceEndereco() {
		return nmInvoiceEndereco;
	}
	public void setNmInvoiceEndereco(String nm) {
		this.nmInvoiceEndereco = nm;
	}
	public String getNmAddress1() {
		return nmAddress1;
	}
	public void setNmAddress1(String nmAddress1) {
		this.nmAddress1 = nmAddress1;
	}
	public String getNmAddress2() {
		return nmAddress2;
	}
	public void setNmAddress2(String nmAddress2) {
		this.nmAddress2 = nmAddress2;
	}
	public String getNmAddress3() {
		return nmAddress3;
	}
	public void setNmAddress3(String nmAddress3) {
		this.nmAddress3 = nmAddress3;
	}
	public String getNmAddress4() {
		return nmAddress4;
	}
	public void setNmAddress4(String nmAddress4) {
		this.nmAddress4 = nmAddress4;
	}
	public String getNmContato() {
		return nmContato;
	}
	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}
	public String getTxTelefone() {
		return txTelefone;
	}
	public void setTxTelefone(String txTelefone) {
		this.txTelefone = txTelefone;
	}
	public String getTxFax() {
		return txFax;
	}
	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}
    
    
	// GETTERS/SETTERS B	
    
    public Integer getIdInvoiceEnderecoB() {
		return idInvoiceEnderecoB;
	}
	public void setIdInvoiceEnderecoB(Integer id02) {
		this.idInvoiceEnderecoB = id02;
	}
	public String getDmTipoEnderecoB() {
		return dmTipoEnderecoB;
	}
	public void setDmTipoEnderecoB(String dm02) {
		this.dmTipoEnderecoB = dm02;
	}
	public String getNmInvoiceEnderecoB() {
		return nmInvoiceEnderecoB;
	}
	public void setNmInvoiceEnderecoB(String nm) {
		this.nmInvoiceEnderecoB = nm;
	}
	public String getNmAddress1B() {
		return nmAddress1B;
	}
	public void setNmAddress1B(String nmAddress1) {
		this.nmAddress1B = nmAddress1;
	}
	public String getNmAddress2B() {
		return nmAddress2B;
	}
	public void setNmAddress2B(String nmAddress2) {
		this.nmAddress2B = nmAddress2;
	}
	public String getNmAddress3B() {
		return nmAddress3B;
	}
	public void setNmAddress3B(String nmAddress3) {
		this.nmAddress3B = nmAddress3;
	}
	public String getNmAddress4B() {
		return nmAddress4B;
	}
	public void setNmAddress4B(String nmAddress4) {
		this.nmAddress4B = nmAddress4;
	}
	public String getNmContatoB() {
		return nmContatoB;
	}
	public void setNmContatoB(String nmContato) {
		this.nmContatoB = nmContato;
	}
	public String getTxTelefoneB() {
		return txTelefoneB;
	}
	public void setTxTelefoneB(String txTelefone) {
		this.txTelefoneB = txTelefone;
	}
	public String getTxFaxB() {
		return txFaxB;
	}
	public void setTxFaxB(String txFax) {
		this.txFaxB = txFax;
	}
    
    
    

	public Locale getLocale() {
		return locale;
	}
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
    
    // FORMATTED
    
	public String getNmEnderecos(){
		StringBuilder sb=new StringBuilder();
		
		sb.append(StringUtils.isEmpty(this.nmAddress1)?"":this.nmAddress1+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress2)?"":this.nmAddress2+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress3)?"":this.nmAddress3+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress4)?"":this.nmAddress4);
		return sb.toString();
	}

	public String getNmEnderecosB(){
		// Same joining rule as getNmEnderecos, applied to the four B lines.
		StringBuilder sb=new StringBuilder();
		
		sb.append(StringUtils.isEmpty(this.nmAddress1B)?"":this.nmAddress1B+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress2B)?"":this.nmAddress2B+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress3B)?"":this.nmAddress3B+";"+"\n");
		sb.append(StringUtils.isEmpty(this.nmAddress4B)?"":this.nmAddress4B);
		return sb.toString();
	}
    
    public Boolean getEnderecoBExists(){
        // Only the B invoice name is checked; B address lines that are filled while the name is
        // empty still count as no B block.
        return !StringUtils.isEmpty(this.nmInvoiceEnderecoB);
    }   
        
	public String getTipoEnderecoFormatted(){
        // With no locale, the domain option for the code is looked up and its toString is
        // returned. With a locale, getFromValue maps the code to an enum constant, which is
        // rendered for that locale; this branch calls toString on the result directly.
        String strRetorno=null;
        if(getLocale()==null) {
		    Object domain=DomainFactory.tipoInvoiceEndereco().getDomainOption(this.dmTipoEndereco);
		    strRetorno= domain.toString();
        }else{
           TipoEnderecoInvoiceEnum tipoEndereco=TipoEnderecoInvoiceEnum.getFromValue(this.dmTipoEndereco);
           strRetorno=tipoEndereco.toString(this.locale);
        }
        return strRetorno;
	}

	public String getTipoEnderecoFormattedB(){
        // Same two paths as getTipoEnderecoFormatted, using the B code. In the locale path, a code
        // that getFromValue maps to null gives "".
        String strRetorno=null;
        if(getLocale()==null) {
		    Object domain=DomainFactory.tipoInvoiceEndereco().getDomainOption(this.dmTipoEnderecoB);
		    strRetorno= domain.toString();
        }else{
           TipoEnderecoInvoiceEnum tipoEndereco=TipoEnderecoInvoiceEnum.getFromValue(this.dmTipoEnderecoB);
           strRetorno=tipoEndereco==null?"":tipoEndereco.toString(this.locale);
        }
        return strRetorno;
	}

    
    
    
}
