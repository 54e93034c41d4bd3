/*
 * Builds the text of a collection remittance in the 400 layout for one bank.
 * geraStringCobrancaEscritural loads the company and the carrier, puts them together with the
 * remittance, the index and the selected titles in one StringCobrancaEscrituralParameters, then
 * uses IdentificaPortador to pick a bank from the carrier code. Each criaStringBanco method builds
 * that bank's header, detail and trailer objects from the same parameters object and joins their
 * text in that order. Apart from the two injected lookup objects, the service keeps no state
 * between calls.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste.CobEscrituralBancoNordeste400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste.CobEscrituralBancoNordeste400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste.CobEscrituralBancoNordeste400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul.CobEscrituralBanrisul400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul.CobEscrituralBanrisul400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul.CobEscrituralBanrisul400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco.CobEscrituralBradesco400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco.CobEscrituralBradesco400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco.CobEscrituralBradesco400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval.CobEscrituralDaycoval400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval.CobEscrituralDaycoval400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval.CobEscrituralDaycoval400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc.CobEscrituralHsbc400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc.CobEscrituralHsbc400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc.CobEscrituralHsbc400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau.CobEscrituralItau400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobEscrituralSantander400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobEscrituralSantander400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander.CobEscrituralSantander400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobEscrituralSicredi400Detalhes;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobEscrituralSicredi400Header;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi.CobEscrituralSicredi400Trailer;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.PortadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Its only fields are the two injected lookup objects, so nothing from one remittance carries over
 * into the next call.
 */
@AntaraService("CobrancaEscrituralWriter400Service")
public class CobrancaEscrituralWriter400Service {

    /**
     * Loads the company from the session company code that is passed to
     * geraStringCobrancaEscritural.
     */
    @Resource
    private EmpresaBO empresaBO;

    /**
     * Reloads the carrier by its code. The dispatch tests and the parameters object receive this
     * loaded Portador, not the one reached through the account.
     */
    @Resource
    private PortadorBO portadorBO;
    /**
     * @param cdEmpresaLogada, empresa usada no contexto da sessão
     * @param indice,          indice economico de juros da conta/carteira
     * @param listTitulos,     titulos selecionados na remessa
     * @return
     */
    public String geraStringCobrancaEscritural(RemessaCobranca remessaCobranca, Integer cdEmpresaLogada,
                                               IndiceEconomico indice, List<TituloParcelaReceber> listTitulos) throws AntaraException {

        // The remittance must already hold its collection parameters and its current account. Both
        // are read from it and passed unchanged into the parameters object.
        ParametroCobrancaEscritural parametro = remessaCobranca.getParametroCobrancaEscritural();

        Empresa empresa = empresaBO.load(cdEmpresaLogada);
        // The account is followed down to its agency and carrier a few lines below. A remittance
        // with no account, agency or carrier therefore fails with NullPointerException before any
        // text is built.
        ContaCorrente contaCorrente = remessaCobranca.getContaCorrente();

        // 1 Header + 1 trailer + a quantidade de títulos
        Integer qntRegistros = new Integer(listTitulos.size() + 2);

        // The carrier code comes from the account's agency, and the carrier is then fetched again
        // through portadorBO with that code.
        Portador portador = portadorBO.getPortadorByCd(contaCorrente.getAgencia().getPortador().getCdPortador());

        // One object carries every input, including the record count worked out above as the
        // titles plus one header and one trailer. For example, 5 titles give 7, an empty list
        // gives 2, and a null list throws NullPointerException at size(). Every layout class
        // receives this same object.
        StringCobrancaEscrituralParameters parameters = new StringCobrancaEscrituralParameters(remessaCobranca, cdEmpresaLogada, indice, listTitulos, parametro, empresa, contaCorrente, qntRegistros, portador);

        // The checks run in a fixed order and the first match returns, so each code reaches
        // exactly one layout. Code 707 goes to Daycoval before any other test runs.
        if(IdentificaPortador.isDaycoval(portador.getCdPortador())){
            return criaStringBancoDaycoval(parameters);
        }

        if (IdentificaPortador.isBradesco(portador.getCdPortador())) {
            return criaStringBancoBradesco(parameters);
        }

        if (IdentificaPortador.isItau(portador.getCdPortador())) {
            return criaStringBancoItau(parameters);
        }

        if (IdentificaPortador.isHsbc(portador.getCdPortador())) {
            return criaStringBancoHsbc(parameters);
        }

        if (IdentificaPortador.isBancoDoNordeste(portador.getCdPortador())) {
            return criaStringBancoDoNordeste(parameters);
        }

        if (IdentificaPortador.isSicredi(portador.getCdPortador())) {
            return criaStringBancoSicredi(parameters);
        }

        if (IdentificaPortador.isBanrisul(portador.getCdPortador())) {
            return criaStringBancoBanrisul(parameters);
        }

        // Every code not matched above falls through to the Santander layout. This includes 353
        // and 33, which IdentificaPortador.isSantander accepts, and any other code that has no
        // branch of its own.
        return criaStringBancoSantander(parameters);

    }

    /**
     * Builds the three sections from the same parameters and joins them as header, details,
     * trailer. The detail section comes from builder(), while the header and trailer come from
     * toString().
     */
    private String criaStringBancoDoNordeste(StringCobrancaEscrituralParameters parameters) {

        CobEscrituralBancoNordeste400Header header = new CobEscrituralBancoNordeste400Header(parameters);
        CobEscrituralBancoNordeste400Detalhes transacao = new CobEscrituralBancoNordeste400Detalhes(parameters);
        CobEscrituralBancoNordeste400Trailer trailer = new CobEscrituralBancoNordeste400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        // No separator or line break is added between the sections here, so any record ending must
        // already be part of each section's own text.
        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());

        return builder.toString();

    }

    /**
     * Layout 400 Itaú
     * @param parameters
     * @return
     */
    private String criaStringBancoItau(StringCobrancaEscrituralParameters parameters){

        // Follows the same three-section pattern as the other banks; only the layout classes
        // differ. A change to the join order has to be made the same way in all eight methods.
        CobEscrituralItau400Header header = new CobEscrituralItau400Header(parameters);
        CobEscrituralItau400Detalhes transacao = new CobEscrituralItau400Detalhes(parameters);
        CobEscrituralItau400Trailer trailer = new CobEscrituralItau400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     *
     * Layout 400 Bradesco
     * @param parameters
     * @return
     */
    private String criaStringBancoBradesco(StringCobrancaEscrituralParameters parameters) {

        // Reached only for code 237, the single value that isBradesco accepts.
        CobEscrituralBradesco400Header header = new CobEscrituralBradesco400Header(parameters);
        CobEscrituralBradesco400Detalhes transacao = new CobEscrituralBradesco400Detalhes(parameters);
        CobEscrituralBradesco400Trailer trailer = new CobEscrituralBradesco400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     *
     * Layout 400 HSBC
     * @param parameters
     * @return
     */
    private String criaStringBancoHsbc(StringCobrancaEscrituralParameters parameters) {

        // Reached only for code 399.
        CobEscrituralHsbc400Header header = new CobEscrituralHsbc400Header(parameters);
        CobEscrituralHsbc400Detalhes transacao = new CobEscrituralHsbc400Detalhes(parameters);
        CobEscrituralHsbc400Trailer trailer = new CobEscrituralHsbc400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     * Layout 400 SANTANDER
     * @param parameters
     * @return
     */
    private String criaStringBancoSantander(StringCobrancaEscrituralParameters parameters) {


        // This is the default branch, so it receives every code that no earlier test matched.
        CobEscrituralSantander400Header header = new CobEscrituralSantander400Header(parameters);
        CobEscrituralSantander400Detalhes transacao = new CobEscrituralSantander400Detalhes(parameters);
        CobEscrituralSantander400Trailer trailer = new CobEscrituralSantander400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     * Layout 400 DAYCOVAL
     * @param parameters
     * @return
     */
    private String criaStringBancoDaycoval(StringCobrancaEscrituralParameters parameters) {
        // Reached for code 707, which is the first test in the dispatch.
        CobEscrituralDaycoval400Header header = new CobEscrituralDaycoval400Header(parameters);
        CobEscrituralDaycoval400Detalhes transacao = new CobEscrituralDaycoval400Detalhes(parameters);
        CobEscrituralDaycoval400Trailer trailer = new CobEscrituralDaycoval400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     * Layout 400 SICREDI
     * @param parameters
     * @return
     */
    private String criaStringBancoSicredi(StringCobrancaEscrituralParameters parameters) {

        // Reached for code 748. isSicredi returns a primitive boolean while the other tests return
        // Boolean, which the if unboxes.
        CobEscrituralSicredi400Header header = new CobEscrituralSicredi400Header(parameters);
        CobEscrituralSicredi400Detalhes transacao = new CobEscrituralSicredi400Detalhes(parameters);
        CobEscrituralSicredi400Trailer trailer = new CobEscrituralSicredi400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        builder.append(transacao.builder());
        builder.append(trailer.toString());
        return builder.toString();

    }

    /**
     * Reached for code 41, the last bank with its own branch before the Santander default.
     */
    private String criaStringBancoBanrisul(StringCobrancaEscrituralParameters parameters) {

        CobEscrituralBanrisul400Header header = new CobEscrituralBanrisul400Header(parameters);
        CobEscrituralBanrisul400Detalhes transacao = new CobEscrituralBanrisul400Detalhes(parameters);
        CobEscrituralBanrisul400Trailer trailer = new CobEscrituralBanrisul400Trailer(parameters);

        StringBuilder builder = new StringBuilder();

        builder.append(header.toString());
        // Unlike the other seven layouts, the Banrisul detail section is appended through
        // toString() rather than builder(), so its text is whatever that class's toString()
        // returns.
        builder.append(transacao.toString());
        builder.append(trailer.toString());
        return builder.toString();

    }

}
