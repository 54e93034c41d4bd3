/*
 * Holds one import declaration attached to a nota fiscal item. It records the document number and
 * type, registration and clearance dates, clearance place and state, exporter code, transport
 * route, AFRMM value, import form, acquirer CNPJ and state, and a user/date stamp. It owns a list
 * of DeclaracaoImportacaoAdicao objects, and addAdicao keeps both sides of that link consistent by
 * pointing each adicao back at this declaration as it is added. No setter fires change events;
 * each one just assigns its field.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.DocumentoImportacao;
import com.belrifen.antara.enums.FormaImportacaoIntermediacao;
import com.belrifen.antara.enums.ViaTransporteInternacional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class DeclaracaoImportacaoNFe {

	private Integer idDeclaracaoImportacaoNFe;
	/**
	 * Owning item, assigned only through setItemNotaFiscal; unlike the adicao link, no method here
	 * sets it automatically.
	 */
	private ItemNotaFiscal itemNotaFiscal;
	private String nrDocumentoImportacao;
	private DocumentoImportacao dmCodigoDocumentoImportacao;
	//data de registro da declaração de importação
	private LocalDate dtRegistro;
	private String localDesembaraco;
	private String ufDesembaraco;
	//data do desembaraço aduaneiro
	private LocalDate dtDesembaraco;
	//código do exportador
	private String cdExportador;
	private ViaTransporteInternacional viaTransporteInternacional;
	private Double valorAFRMM;
	private FormaImportacaoIntermediacao formaImportacao;
	private String cnpjAdquirinteEncomendante;
	private String ufAdquirinteEncomendante;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Stays null until addAdicao or setAdicoes runs, so callers of getAdicoes must handle null as
	 * well as an empty list.
	 */
	private List<DeclaracaoImportacaoAdicao> adicoes;
	
	
	
	
	public Integer getIdDeclaracaoImportacaoNFe() {
		return idDeclaracaoImportacaoNFe;
	}
	public void setIdDeclaracaoImportacaoNFe(Integer idDeclaracaoImportacaoNFe) {
		this.idDeclaracaoImportacaoNFe = idDeclaracaoImportacaoNFe;
	}
	public ItemNotaFiscal getItemNotaFiscal() {
		return itemNotaFiscal;
	}
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		this.itemNotaFiscal = itemNotaFiscal;
	}
	public DocumentoImportacao getDmCodigoDocumentoImportacao() {
		return dmCodigoDocumentoImportacao;
	}
	public void setDmCodigoDocumentoImportacao(DocumentoImportacao dmCodigoDocumentoImportacao) {
		this.dmCodigoDocumentoImportacao = dmCodigoDocumentoImportacao;
	}
	public String getNrDocumentoImportacao() {
		return nrDocumentoImportacao;
	}
	public void setNrDocumentoImportacao(String nrDocumentoImportacao) {
		this.nrDocumentoImportacao = nrDocumentoImportacao;
	}
	/**
	 * The registration and clearance dates use Joda LocalDate, with no time part, while dataStamp
	 * is a java.util.Date that carries a time.
	 */
	public LocalDate getDtRegistro() {
		return dtRegistro;
	}
	public void setDtRegistro(LocalDate dtRegistro) {
		this.dtRegistro = dtRegistro;
	}
	public String getLocalDesembaraco() {
		return localDesembaraco;
	}
	public void setLocalDesembaraco(String localDesembaraco) {
		this.localDesembaraco = localDesembaraco;
	}
	public String getUfDesembaraco() {
		return ufDesembaraco;
	}
	public void setUfDesembaraco(String ufDesembaraco) {
		this.ufDesembaraco = ufDesembaraco;
	}
	public LocalDate getDtDesembaraco() {
		return dtDesembaraco;
	}
	public void setDtDesembaraco(LocalDate dtDesembaraco) {
		this.dtDesembaraco = dtDesembaraco;
	}
	public String getCdExportador() {
		return cdExportador;
	}
	public void setCdExportador(String cdExportador) {
		this.cdExportador = cdExportador;
	}
	public ViaTransporteInternacional getViaTransporteInternacional() {
		return viaTransporteInternacional;
	}
	public void setViaTransporteInternacional(ViaTransporteInternacional viaTransporteInternacional) {
		this.viaTransporteInternacional = viaTransporteInternacional;
	}
	public Double getValorAFRMM() {
		return valorAFRMM;
	}
	public void setValorAFRMM(Double valorAFRMM) {
		this.valorAFRMM = valorAFRMM;
	}
	public FormaImportacaoIntermediacao getFormaImportacao() {
		return formaImportacao;
	}
	public void setFormaImportacao(FormaImportacaoIntermediacao formaImportacao) {
		this.formaImportacao = formaImportacao;
	}
	public String getCnpjAdquirinteEncomendante() {
		return cnpjAdquirinteEncomendante;
	}
	public void setCnpjAdquirinteEncomendante(String cnpjAdquirinteEncomendante) {
		this.cnpjAdquirinteEncomendante = cnpjAdquirinteEncomendante;
	}
	public String getUfAdquirinteEncomendante() {
		return ufAdquirinteEncomendante;
	}
	public void setUfAdquirinteEncomendante(String ufAdquirinteEncomendante) {
		this.ufAdquirinteEncomendante = ufAdquirinteEncomendante;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	public List<DeclaracaoImportacaoAdicao> getAdicoes() {
		return adicoes;
	}
	/**
	 * Stores the given list itself and leaves each adicao's back-reference as it is; addAdicao is
	 * the method that sets that link, and later calls to it add into this same list.
	 */
	public void setAdicoes(List<DeclaracaoImportacaoAdicao> adicoes) {
		this.adicoes = adicoes;
	}
	
	/**
	 * Creates the list on first use, then sets the adicao's back-reference before adding it. A
	 * null argument throws NullPointerException at that call, and the same adicao added twice
	 * appears twice, since ArrayList keeps duplicates.
	 */
	public void addAdicao(DeclaracaoImportacaoAdicao declaracaoImportacaoAdicao) {
		if(adicoes == null) {
			adicoes = new ArrayList<>();
		}
		declaracaoImportacaoAdicao.setDeclaracaoImportacaoNFe(this);
		adicoes.add(declaracaoImportacaoAdicao);
	}
	
	
	

	
}
