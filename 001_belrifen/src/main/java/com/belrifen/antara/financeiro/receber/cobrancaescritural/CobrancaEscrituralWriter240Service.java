/*
 * Builds the text of a 240-position collection remittance file for a RemessaCobranca, choosing the
 * bank layout from the portador code of the remittance's current account. The public entry method
 * copies its arguments, the loaded company and the collection parameter into instance fields,
 * computes the batch record count, then dispatches to one private generator per bank. Every
 * generator reads those fields and assembles the same five parts in order: file header, batch
 * header, detail records, batch trailer and file trailer. Because the per-call values live in
 * fields, the generators produce correct output only when reached through the entry method.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.enums.ConvenioCaixa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.PagCobEscrituralRegisterHeader;
import com.belrifen.antara.financeiro.PagCobEscrituralRegisterTrailer;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB.CobEscrituralCaixa240SICOBDetalhesBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB.CobEscrituralCaixa240SICOBHeaderArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB.CobEscrituralCaixa240SICOBHeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB.CobEscrituralCaixa240SICOBTrailerArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB.CobEscrituralCaixa240SICOBTrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB.CobEscrituralCaixa240DetalhesBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB.CobEscrituralCaixa240HeaderArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB.CobEscrituralCaixa240HeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB.CobEscrituralCaixa240TrailerArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB.CobEscrituralCaixa240TrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240.CobEscrituralCnab240HeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240.CobEscrituralCnab240TrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau240DetalhesBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau240HeaderArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau240HeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau240TrailerArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau240TrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra.CobEscrituralSafra240DetalhesBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra.CobEscrituralSafra240HeaderArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra.CobEscrituralSafra240HeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra.CobEscrituralSafra240TrailerArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra.CobEscrituralSafra240TrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobEscrituralCnabSantander240HeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobEscrituralSantanderCnab240TrailerLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobrancaEscrituralSantanderDetalhesBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.PagCobEscrituralSantander240RegisterHeader;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.PagCobEscrituralSantanderRegisterTrailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobrancaEscrituralSicredi240LoteBuilder;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobrancaEscrituralSicredi240RegistroHeader;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobrancaEscrituralSicredi240RegistroHeaderLote;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobrancaEscrituralSicredi240RegistroTrailerArquivo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobrancaEscrituralSicredi240RegistroTrailerLote;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Service registered under the name given in the annotation; its non-injected fields hold the
 * inputs of the current call and are overwritten by each call to geraStringCobrancaEscritural.
 */
@AntaraService(value = "CobrancaEscrituralWriter240Service")
public class CobrancaEscrituralWriter240Service {

	/**
	 * Injected by the container; used once per call to load the logged company by its code.
	 */
	@Resource
	private EmpresaBO empresaBO;
	/**
	 * Injected by the container; used to fetch the full collection parameter by id.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Per-call state: every field from here down is assigned at the start of
	 * geraStringCobrancaEscritural and read by the generators, so a new generator must likewise
	 * run only after those assignments.
	 */
	private Empresa empresa;
	private List<TituloParcelaReceber> listTitulos;
	private ParametroCobrancaEscritural parametro;
	private RemessaCobranca remessaCobranca;
	private ContaCorrente contaCorrente;
	private IndiceEconomico indice;
	/**
	 * Batch record count (batch header, details, batch trailer) passed to each batch trailer; each
	 * file trailer receives this value plus two.
	 */
	private Integer qntRegistros;

	/**
	 * Returns the whole remittance file as one string: the number of titles drives the record
	 * counts and the account's bank picks the layout. The portador lookup dereferences account,
	 * agency and portador in turn, so a remittance missing any of them fails with a
	 * NullPointerException before any layout is chosen.
	 */
	public String geraStringCobrancaEscritural(RemessaCobranca remessaCobranca, Integer cdEmpresaLogada,
			IndiceEconomico indice, List<TituloParcelaReceber> listTitulos) throws AntaraException {
		this.indice = indice;
		this.listTitulos = listTitulos;
		this.remessaCobranca = remessaCobranca;
		// The company data feeds the headers and detail builders of every layout.
		this.empresa = empresaBO.load(cdEmpresaLogada);
		this.contaCorrente = remessaCobranca.getContaCorrente();
		// Only the id of the parameter attached to the remittance is used; the full
		// ParametroCobrancaEscritural is fetched through the DAO, and the generators read the
		// Caixa agreement type and the convenio number from that fetched instance.
		this.parametro = dao.get(ParametroCobrancaEscritural.class,
				remessaCobranca.getParametroCobrancaEscritural().getIdParametroCobrEscritural());
		// registros do lote: dois por titulo mais header e trailer de lote
		qntRegistros = new Integer((listTitulos.size()*2)+2);
		// The bank is identified by the portador of the account's agency, not by any field of the
		// parameter.
		Integer cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
		
		// Checks run in order and the first match wins; a portador recognised by none of them
		// falls through to the generic CNAB 240 layout.
		if(IdentificaPortador.isCaixa(cdPortador)) {
			return geraCaixa();
		} else if(IdentificaPortador.isItau(cdPortador)) {
			return geraStringItau();
		} else if(IdentificaPortador.isSafra(cdPortador)) {
			return geraStringSafra();
		} else if(IdentificaPortador.isSantander(cdPortador)) {
			return geraStringSantander();
		} else if(IdentificaPortador.isSicredi(cdPortador)) {
			return gerarCobrancaSicredi();
		}
		else {
			return geraStringDefault();
		}

	}
	
	/**
	 * Caixa has two layouts: the SICOB classes when the parameter's agreement is explicitly SICOB,
	 * otherwise the SIGCB classes, which also handle a null agreement.
	 */
	private String geraCaixa() {
		if(parametro.getConvenioCaixa() != null && ConvenioCaixa.SICOB.equals(parametro.getConvenioCaixa())) {
			return geraStringCaixaSICOBEconomicaFederal();
		} 
		return geraStringCaixaEconomicaFederal();
	}

	/**
	 * SICOB variant of Caixa; its batch trailer receives the titles, the index and the parameter
	 * besides the account and count, unlike the SIGCB and Safra trailers, which get only the
	 * account and the count.
	 */
	private String geraStringCaixaSICOBEconomicaFederal() {
	
		CobEscrituralCaixa240SICOBHeaderArquivo headerArquivo = new CobEscrituralCaixa240SICOBHeaderArquivo(empresa, parametro);
		CobEscrituralCaixa240SICOBHeaderLote headerLote = new CobEscrituralCaixa240SICOBHeaderLote(empresa, remessaCobranca, contaCorrente, parametro);
		CobEscrituralCaixa240SICOBDetalhesBuilder builderDetalhes = new CobEscrituralCaixa240SICOBDetalhesBuilder(remessaCobranca, indice, listTitulos, empresa);
		CobEscrituralCaixa240SICOBTrailerLote trailerLote = new CobEscrituralCaixa240SICOBTrailerLote(contaCorrente, qntRegistros, listTitulos, indice, parametro);
		// With 3 titles the batch count is 8 and the file trailer receives 10, adding the file
		// header and file trailer to the batch records.
		CobEscrituralCaixa240SICOBTrailerArquivo trailerArquivo = new CobEscrituralCaixa240SICOBTrailerArquivo((qntRegistros+2), contaCorrente);

		
		/**
		 * Estracao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		// The counts passed to both trailers assume exactly this single-batch sequence, so adding
		// or reordering records requires adjusting those counts too.
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());
	
		return builder.toString();
	}
	
	/**
	 * Safra layout, same single-batch sequence as SIGCB Caixa; the batch header takes the
	 * remittance while the batch trailer takes only the account and the batch count.
	 */
	private String geraStringSafra() {		
		CobEscrituralSafra240HeaderArquivo headerArquivo = new CobEscrituralSafra240HeaderArquivo(empresa, parametro);
		CobEscrituralSafra240HeaderLote headerLote = new CobEscrituralSafra240HeaderLote(empresa, remessaCobranca, contaCorrente, parametro);
		CobEscrituralSafra240DetalhesBuilder builderDetalhes = new CobEscrituralSafra240DetalhesBuilder(remessaCobranca, indice, listTitulos, empresa);
		CobEscrituralSafra240TrailerLote trailerLote = new CobEscrituralSafra240TrailerLote(contaCorrente, qntRegistros);
		CobEscrituralSafra240TrailerArquivo trailerArquivo = new CobEscrituralSafra240TrailerArquivo((qntRegistros+2), contaCorrente);
		
		/**
		 * Estracao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());

		return builder.toString();
	}
	
	/**
	 * Itaú layout; unlike the other banks its batch header is built without the remittance, and
	 * its batch trailer receives the titles and index along with the count.
	 */
	private String geraStringItau() {		
		CobEscrituralItau240HeaderArquivo headerArquivo = new CobEscrituralItau240HeaderArquivo(empresa, parametro);
		CobEscrituralItau240HeaderLote headerLote = new CobEscrituralItau240HeaderLote(empresa, contaCorrente, parametro);
		CobEscrituralItau240DetalhesBuilder builderDetalhes = new CobEscrituralItau240DetalhesBuilder(remessaCobranca, indice, listTitulos, empresa);
		CobEscrituralItau240TrailerLote trailerLote = new CobEscrituralItau240TrailerLote(contaCorrente, listTitulos, indice, qntRegistros);
		// For 3 titles: 8 batch records, so 10 is passed here.
		CobEscrituralItau240TrailerArquivo trailerArquivo = new CobEscrituralItau240TrailerArquivo((qntRegistros+2), contaCorrente);
		
		/**
		 * Codigo de construcao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());

		return builder.toString();
	}

	/**
	 * SIGCB Caixa layout, chosen whenever the agreement type is not SICOB; the batch trailer takes
	 * only the account and the batch count.
	 */
	private String geraStringCaixaEconomicaFederal() {

		CobEscrituralCaixa240HeaderArquivo headerArquivo = new CobEscrituralCaixa240HeaderArquivo(empresa, parametro);
		CobEscrituralCaixa240HeaderLote headerLote = new CobEscrituralCaixa240HeaderLote(empresa, remessaCobranca, contaCorrente, parametro);
		CobEscrituralCaixa240DetalhesBuilder builderDetalhes = new CobEscrituralCaixa240DetalhesBuilder(remessaCobranca, indice, listTitulos, empresa);
		CobEscrituralCaixa240TrailerLote trailerLote = new CobEscrituralCaixa240TrailerLote(contaCorrente, qntRegistros);
		CobEscrituralCaixa240TrailerArquivo trailerArquivo = new CobEscrituralCaixa240TrailerArquivo((qntRegistros+2), contaCorrente);
		
		/**
		 * Codigo de construcao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());

		return builder.toString();
	}

	/**
	 * Generic CNAB 240 layout, used for any portador the entry method did not recognise.
	 */
	private String geraStringDefault() {
		// Decides registered versus unregistered boleto from the first title and the parameter's
		// convenio number, and applies that single flag to the file header, batch header and every
		// detail; an empty title list makes get(0) throw IndexOutOfBoundsException.
		Boolean isBoletoComRegistro = EscrituralHelper.isBoletoComRegistro(listTitulos.get(0), parametro.getNrConvenioBoleto());
		PagCobEscrituralRegisterHeader headerArquivo = new PagCobEscrituralRegisterHeader(empresa, parametro, isBoletoComRegistro);
		CobEscrituralCnab240HeaderLote headerLote = new CobEscrituralCnab240HeaderLote(empresa, remessaCobranca, isBoletoComRegistro);
		CobrancaEscrituralRegisterDetalhesBuilder builderDetalhes = new CobrancaEscrituralRegisterDetalhesBuilder(remessaCobranca, indice, listTitulos, empresa, isBoletoComRegistro);
		CobEscrituralCnab240TrailerLote trailerLote = new CobEscrituralCnab240TrailerLote(contaCorrente, qntRegistros);
		// Same file total as the other layouts, qntRegistros + 2, e.g. 10 for 3 titles.
		PagCobEscrituralRegisterTrailer trailerArquivo = new PagCobEscrituralRegisterTrailer(1, (qntRegistros+2), contaCorrente);
		
		/**
		 * Codigo de construcao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());
		
		return builder.toString();
	}
	
	/**
	 * Santander layout, with the same first-title flag logic as the generic layout and the same
	 * failure on an empty list; Santander's own file trailer takes only the total count and the
	 * account.
	 */
	private String geraStringSantander() {		
		Boolean isBoletoComRegistro = EscrituralHelper.isBoletoComRegistro(listTitulos.get(0), parametro.getNrConvenioBoleto());
		PagCobEscrituralSantander240RegisterHeader headerArquivo = new PagCobEscrituralSantander240RegisterHeader(empresa, parametro, isBoletoComRegistro);
		CobEscrituralCnabSantander240HeaderLote headerLote = new CobEscrituralCnabSantander240HeaderLote(empresa, remessaCobranca, isBoletoComRegistro);
		CobrancaEscrituralSantanderDetalhesBuilder builderDetalhes = new CobrancaEscrituralSantanderDetalhesBuilder(remessaCobranca, indice, listTitulos, empresa, isBoletoComRegistro);
		CobEscrituralSantanderCnab240TrailerLote trailerLote = new CobEscrituralSantanderCnab240TrailerLote(contaCorrente, qntRegistros);
		// Receives the batch count plus two, matching the other layouts.
		PagCobEscrituralSantanderRegisterTrailer trailerArquivo = new PagCobEscrituralSantanderRegisterTrailer((qntRegistros+2), contaCorrente);
		
		/**
		 * Estracao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(headerArquivo.toString());
		builder.append(headerLote.toString());
		builder.append(builderDetalhes.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());
		
		return builder.toString();
	}
	
	/**
	 * Sicredi layout; the records between batch header and batch trailer come from a lot builder
	 * rather than a details builder, yet both trailers still use the two-per-title count computed
	 * in the entry method.
	 */
	private String gerarCobrancaSicredi() {
		CobrancaEscrituralSicredi240RegistroHeader header = new CobrancaEscrituralSicredi240RegistroHeader(empresa, parametro);
		CobrancaEscrituralSicredi240RegistroHeaderLote headerLote = new CobrancaEscrituralSicredi240RegistroHeaderLote(empresa, remessaCobranca, contaCorrente);
		CobrancaEscrituralSicredi240LoteBuilder lotesBuilder = new CobrancaEscrituralSicredi240LoteBuilder(remessaCobranca, indice, listTitulos, empresa);
		CobrancaEscrituralSicredi240RegistroTrailerLote trailerLote = new CobrancaEscrituralSicredi240RegistroTrailerLote(contaCorrente, qntRegistros);
		CobrancaEscrituralSicredi240RegistroTrailerArquivo trailerArquivo = new CobrancaEscrituralSicredi240RegistroTrailerArquivo((qntRegistros+2), contaCorrente);

		/**
		 * Estracao do arquivo
		 */
		StringBuilder builder = new StringBuilder();
		builder.append(header.toString());
		builder.append(headerLote.toString());
		// Its output occupies the detail position, so whatever it emits must stay consistent with
		// the two records per title counted in qntRegistros.
		builder.append(lotesBuilder.builder());
		builder.append(trailerLote.toString());
		builder.append(trailerArquivo.toString());
		
		// The result is the plain concatenation of the five parts; separators between records, if
		// any, come from the part objects themselves.
		return builder.toString();
	}
}
