/*
 * Reads fixed-width bank return records and turns each one into a RetornoRemessaCobranca240 tied
 * to a receivable installment. buildSegmentoT sets the shared cdPortador from the record and finds
 * the installment by id, nosso numero or a filter, or else builds an unsaved placeholder. It pairs
 * that installment with the movement code, occurrence reasons and collection parameters, and
 * buildSegmentoU adds a later record's data to that result. Nearly every column position below
 * depends on cdPortador, so buildSegmentoT or readHeader400 must run before the helpers that read
 * it.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.enums.CodigoMovimentoRetornoCobrancaCNAB;
import com.belrifen.antara.enums.CodigoMovimentoRetornoCobrancaItau;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.CobrancaEscrituralBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca240;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.dto.TituloParcelaReceberFilter;
import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.EnumDomain;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService("RetornoRemessaCobrancaBuilder")
public class RetornoRemessaCobrancaBuilder {
	@Resource protected TituloReceberBO tituloReceberBO;
	@Resource protected CobrancaEscrituralBO cobrancaEscrituralBO;
	/**
	 * Kept between calls, so buildSegmentoU uses the value left by the last T record or header
	 * seen on this instance.
	 */
	private Integer cdPortador;
	
	public RetornoRemessaCobranca240 buildSegmentoT(String registro, Empresa empresa) {
		// Index 13 holds the segment letter: T builds a new result, U returns null, and any other
		// letter reaches the exception at the end.
		String idSegmento = registro.substring(13, 14);
		if ("T".equals(idSegmento)) {
			// The first three characters give the portador code, e.g. "123" becomes 123; it must
			// be set before the lookups below, which branch on it.
			cdPortador = Integer.valueOf(registro.substring(0, 3));
			ParametroCobrancaEscritural parametro = getParametroCobrancaEscritural(registro);
			TituloParcelaReceber tituloParcelaReceber = this.getParcela(registro);
			// The record's nosso numero replaces the stored one, and only an installment with an
			// id is saved, so placeholders are never written here.
			tituloParcelaReceber.setTxNossoNumero(extractNossoNumero240(registro));
			if (tituloParcelaReceber.getIdTituloParcelaReceber() != null ) {
				tituloReceberBO.save(tituloParcelaReceber);
			}
			EnumDomain codigo = getCodigoMovimentoRetornoCobranca(registro);
			String motOcorrencias = getMotivosOcorrencias(registro);		
			return new RetornoRemessaCobranca240(tituloParcelaReceber, codigo, motOcorrencias, registro, cdPortador, parametro, empresa);
		} else {
			if ("U".equals(idSegmento)){
				return null;
			}
		}
		throw new CobrancaEscrituralException("Erro na leitura do arquivo. Identificaca de segmento no arquivo de retorno invalida.");
	}

	public RetornoRemessaCobranca240 buildSegmentoU(String registro, RetornoRemessaCobranca240 retornoRemessaCobranca) {
		// Relies on cdPortador from the preceding buildSegmentoT, so this record must follow its T
		// record.
		String motOcorrencias = getOcorrenciaSacado(registro);
		EnumDomain codigo = getCodigoMovimentoRetornoCobranca(registro);	
		retornoRemessaCobranca.setDadosSegmentoU(codigo, motOcorrencias, registro, cdPortador);			
		return retornoRemessaCobranca;
	}

	public RetornoRemessaCobrancaBuilder readHeader400(String registro){
		// In this header layout the portador code sits at columns 76 to 79 instead of the first
		// three.
		cdPortador = Integer.valueOf(registro.substring(76, 79));
		return this;
	}
	
	/**
	 * The column range depends on the portador; any exception, such as a record shorter than the
	 * range, yields null instead of failing.
	 */
	protected String extractNossoNumero240(String registro) {
		try {
		   if(IdentificaPortador.isCaixa(cdPortador)) {
		      return registro.substring(41, 56).trim();
		   }
		   else {
		      return registro.substring(37, 57).trim();
		   }
		}
		catch (Exception e) {}	
		return null;
	}
	
	/**
	 * Returns the 12 characters at 70 to 82 untrimmed, or null when the record is too short.
	 */
	protected String extractNossoNumero(String registro) {
		try {		   		   
			return registro.substring(70, 82);
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * For one portador the parameters are found by the five-character account number at 30 to 35;
	 * all others are found by the portador code.
	 */
	private ParametroCobrancaEscritural getParametroCobrancaEscritural(String registro) {
		if(IdentificaPortador.isItau(cdPortador)){
			String nrContaCorrente = registro.substring(30, 35);
			return cobrancaEscrituralBO.getParametroCobrancaEscrituralByItau(nrContaCorrente);
		} else {
			return cobrancaEscrituralBO.getParametroCobrancaEscrituralByPortador(cdPortador);
		}
	}
	
	private EnumDomain getCodigoMovimentoRetornoCobranca(String registro) {
		EnumDomain codigo;
		if(IdentificaPortador.isItau(cdPortador)){
			codigo = CodigoMovimentoRetornoCobrancaItau.value(getStrCdMovimentoRetorno(registro));						
		} else {
			codigo = CodigoMovimentoRetornoCobrancaCNAB.value(getStrCdMovimentoRetorno(registro));						
		}
		return codigo;
	}
	
	/**
	 * The reason field differs by portador: 10 characters from 208, 8 from 213, or 10 from 213 for
	 * the rest.
	 */
	private String getMotivosOcorrencias(String registro) {
		if (IdentificaPortador.isSantander(cdPortador)) {
			return registro.substring(208, 218);								
		} else {
			if(IdentificaPortador.isItau(cdPortador)){
				return registro.substring(213, 221);							
			} else {
				return registro.substring(213, 223);							
			}
		}										
	}
	
	private String getOcorrenciaSacado(String registro) {
		if (IdentificaPortador.isCaixa(cdPortador)) {
			return null;
		} else {
			return registro.substring(153, 210);
		}
	}
	
	/**
	 * Two characters at 15 to 17, mapped by whichever enum matches the portador.
	 */
	private String getStrCdMovimentoRetorno(String registro) {
		return registro.substring(15, 17);
	}
	
	/**
	 * The default path tries three lookups in turn: the id from getIdParcela, then the nosso
	 * numero, then an unsaved placeholder, so it never returns null.
	 */
	private TituloParcelaReceber getParcela(String registro) {
		if (IdentificaPortador.isSantander(cdPortador)) {
			return getParcelaSantander(registro);
		}
		else 
		if (IdentificaPortador.isCaixa(cdPortador)) {
			return getParcelaCaixa(registro);
		} else {
			TituloParcelaReceber tituloParcelaReceber = null;
			Integer idParcela = getIdParcela(registro);
			tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceber(idParcela);
			if (tituloParcelaReceber == null) {
				String txNossoNumero = extractNossoNumero240(registro);
				tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceberPorTxNossoNumero(txNossoNumero);	
			}			
			if (tituloParcelaReceber == null) {
				tituloParcelaReceber = criaTituloFalso(registro);
			}
			return tituloParcelaReceber;
		}
			
	}
	
	private TituloParcelaReceber getParcelaSantander(String registro) {
		// Expects the text at 100 to 125 to split on "-" into exactly two parts, e.g. "PED 9-123"
		// gives id 123; any other count yields a placeholder, and a non-numeric second part throws
		// NumberFormatException.
		String[] identificacaoTitulo = registro.substring(100, 125).split("-");
		if(identificacaoTitulo.length == 2) {
			int idParcela = Integer.parseInt(identificacaoTitulo[1].trim());
			return getParcelaById(idParcela, registro);
		}
		return criaTituloFalso(registro);
	}
	
	public TituloParcelaReceber getParcelaById(Integer idParcela, String registro){
		if(idParcela != null) {
			TituloParcelaReceber tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceber(idParcela);
			if(tituloParcelaReceber == null) {
				return criaTituloFalso(registro);
			}
			return tituloParcelaReceber;
		}
		return criaTituloFalso(registro);
	}
	
	/**
	 * A filter match is used only when the numbering is valid and exactly one installment is
	 * found; zero or several fall back to the nosso numero, then to a placeholder marked with
	 * setRetornoRemessaNaoAut(true).
	 */
	private TituloParcelaReceber getParcelaCaixa(String registro) {
		TituloParcelaReceberFilter filter = new TituloParcelaReceberFilter(registro);
		if (filter.isNumeracaoValida()) {
			List<TituloParcelaReceber> parcelas = tituloReceberBO.getParcelaRemessaCaixa(filter);
			if (parcelas.size() == 1) {
				return parcelas.get(0);
			}			
		}
		String txNossoNumero = extractNossoNumero240(registro);
		TituloParcelaReceber tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceberPorTxNossoNumero(txNossoNumero);	
		if (tituloParcelaReceber == null) {
			tituloParcelaReceber =  criaTituloFalsoCaixa(registro);
		}
		return tituloParcelaReceber;
	}

	private TituloParcelaReceber criaTituloFalsoCaixa(String registro) {
		TituloParcelaReceber tituloParcelaReceber = criaTituloFalso(registro);
		tituloParcelaReceber.setRetornoRemessaNaoAut(true);
		return tituloParcelaReceber;
	}

	/**
	 * The placeholder has a null id and carries only the document number, beneficiary
	 * identification and nosso numero from the record; buildSegmentoT relies on that null id to
	 * skip saving it.
	 */
	private TituloParcelaReceber criaTituloFalso(String registro) {
		TituloParcelaReceber tituloParcelaReceber = new TituloParcelaReceber();
		tituloParcelaReceber.setIdTituloParcelaReceber(null);
		tituloParcelaReceber.setNrParcelaReceber(getNumeroDoDocumento(registro));
		tituloParcelaReceber.setTxIdentificacaoTituloBeneficiario(extrairTxIdentificacaoTituloBeneficiario(registro));
		tituloParcelaReceber.setTxNossoNumero(extractNossoNumero240(registro));		
		return tituloParcelaReceber;
	}
	
	private String extrairTxIdentificacaoTituloBeneficiario(String registro) {
		String txIdentificacaoTituloBeneficiario = registro.substring(105, 130);		
		return txIdentificacaoTituloBeneficiario.trim();
	}

	/**
	 * The document number is 11 characters for one portador and 15 for the rest, trimmed.
	 */
	private String getNumeroDoDocumento(String registro) {
		if (IdentificaPortador.isCaixa(cdPortador)) {
			return registro.substring(58, 69).trim();
		} else {
			return registro.substring(58, 73).trim();
		}
	}
	
	public Integer getIdParcela(String registro) {
		// For one portador the id is read directly from columns 58 to 72, with blank giving null;
		// otherwise the beneficiary identification must split on "-" into two parts, e.g. "X-45"
		// gives 45 and "A-B-1" gives null.
		if(IdentificaPortador.isSicredi(cdPortador)) {
			String idParcelSicredi = registro.substring(58, 72);
			return StringUtils.isNotBlank(idParcelSicredi) ? Integer.valueOf(idParcelSicredi.trim()) : null;
		}
		String[] identificacaoTitulo = extrairTxIdentificacaoTituloBeneficiario(registro).split("-");
		if(identificacaoTitulo.length == 2) {
			return Integer.parseInt(identificacaoTitulo[1].trim());
		}
		return null;
	}
	
	/**
	 * Applies the same two-part "-" rule to columns 37 to 62.
	 */
	public Integer getIdParcela400(String registro) {
		String[] identificacaoTitulo = registro.substring(37, 62).split("-");
		if(identificacaoTitulo.length == 2) {
			return Integer.parseInt(identificacaoTitulo[1].trim());
		}
		return null;
	}
	
	public void setTituloReceberBO(TituloReceberBO tituloReceberBO){
		this.tituloReceberBO = tituloReceberBO;
	}
	
	public void setCobrancaEscrituralBO(CobrancaEscrituralBO cobrancaEscrituralBO){
		this.cobrancaEscrituralBO = cobrancaEscrituralBO;
	}
}
