/*
 * One row of the update report, describing a single tonality of a technical sheet and the outcome
 * of trying to change its flow. The constructor copies the sheet id, number, version, creation
 * date, client, article, source, tonality and flow from the FtTonalidade and its parents.
 * resultado and divergencia stay null until the facade sets them after the update attempt. The
 * setters are plain assignments and fire no events, unlike the input beans.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AtualizaFluxoOperacionalFTResult implements Serializable{

	/**
	 * Internal id of the sheet, kept apart from nrFicha, which holds the sheet number.
	 */
	private Integer idFicha;
	private Integer nrFicha;
	private Integer nrVersao;
	/**
	 * Taken from the sheet's registration date, not from the tonality.
	 */
	private LocalDate dtCriacao;
	private Integer cdCliente;
	private String nmCliente;
	private String cdArtigo;
	private String nmArtigo;
	private Integer idProcedencia;
	private String nmProcedencia;
	private String cdTonalidade;
	private String nmTonalidade;
	private Integer idFluxoOperacional;
	private String nmFluxoOperacional;
	/**
	 * The outcome chosen by the facade: ATUALIZADO, DIVERGENCIA or NOVA_VERSAO.
	 */
	private AtualizaFluxoOperacionalFTResultEnum resultado;
	/**
	 * The localized message of the BusinessRuleException. The facade sets it only when resultado
	 * is DIVERGENCIA.
	 */
	private String divergencia;
	
	
	
	/**
	 * Walks from FtTonalidade to FtProcedencia, then FtFase, then FichaTecnica. None of these
	 * links is null-checked, and neither are the client, article, Procedencia, tonality or flow.
	 * Each must be present, or a NullPointerException is thrown. Unlike in
	 * montaFluxosOperacionais, the Procedencia is required here.
	 */
	public AtualizaFluxoOperacionalFTResult(FtTonalidade ftTonalidade){
		
		FtProcedencia ftProcedencia = ftTonalidade.getFtProcedencia();
		FichaTecnica fichaTecnica = ftProcedencia.getFtFase().getFichaTecnica();

		setIdFicha(fichaTecnica.getIdFichaTecnica());
		setNrFicha(fichaTecnica.getNrFichaTecnica());
		setNrVersao(fichaTecnica.getNrVersao());
		setDtCriacao(fichaTecnica.getDtCadastro());
		Pessoa cliente = fichaTecnica.getPessoa();
		setCdCliente(cliente.getCdPessoa());
		setNmCliente(cliente.getNmFantasia());
		DetalheCaracteristica artigo = fichaTecnica.getArtigo();
		setCdArtigo(artigo.getCdDetalheCaracteristica());
		setNmArtigo(artigo.getNmDetalheCaracteristica());

		Procedencia procedencia = ftProcedencia.getProcedencia();
		setIdProcedencia(procedencia.getIdProcedencia());
		setNmProcedencia(procedencia.getNmProcedencia());
		
		DetalheCaracteristica tonalidade =  ftTonalidade.getTonalidade();
		setCdTonalidade(tonalidade.getCdDetalheCaracteristica());
		setNmTonalidade(tonalidade.getNmDetalheCaracteristica());

		FluxoOperacional fluxoOperacional = ftTonalidade.getFluxoOperacional(); 
		setIdFluxoOperacional(fluxoOperacional.getIdFluxoOperacional());
		setNmFluxoOperacional(fluxoOperacional.getNmFluxoOperacional());
	}

	public Integer getNrFicha() {
		return nrFicha;
	}

	public void setNrFicha(Integer nrFicha) {
		this.nrFicha = nrFicha;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Integer getIdProcedencia() {
		return idProcedencia;
	}

	public void setIdProcedencia(Integer idProcedencia) {
		this.idProcedencia = idProcedencia;
	}

	public String getNmProcedencia() {
		return nmProcedencia;
	}

	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}

	public String getCdTonalidade() {
		return cdTonalidade;
	}

	public void setCdTonalidade(String cdTonalidade) {
		this.cdTonalidade = cdTonalidade;
	}

	public String getNmTonalidade() {
		return nmTonalidade;
	}

	public void setNmTonalidade(String nmTonalidade) {
		this.nmTonalidade = nmTonalidade;
	}

	public Integer getIdFluxoOperacional() {
		return idFluxoOperacional;
	}

	public void setIdFluxoOperacional(Integer idFluxoOperacional) {
		this.idFluxoOperacional = idFluxoOperacional;
	}

	public String getNmFluxoOperacional() {
		return nmFluxoOperacional;
	}

	public void setNmFluxoOperacional(String nmFluxoOperacional) {
		this.nmFluxoOperacional = nmFluxoOperacional;
	}

	public AtualizaFluxoOperacionalFTResultEnum getResultado() {
		return resultado;
	}

	public void setResultado(AtualizaFluxoOperacionalFTResultEnum resultado) {
		this.resultado = resultado;
	}

	public String getDivergencia() {
		return divergencia;
	}

	public void setDivergencia(String divergencia) {
		this.divergencia = divergencia;
	}

	public Integer getIdFicha() {
		return idFicha;
	}

	public void setIdFicha(Integer idFicha) {
		this.idFicha = idFicha;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}
	
	
	/**
	 * Prints dtCriacao in Joda's short date style with the formatter's default locale, not the
	 * filter's locale, so the layout follows the JVM setting.
	 */
	public String getDtCriacaoFormatted(){
		return DateTimeFormat.shortDate().print(dtCriacao);
	}
	
	
}
