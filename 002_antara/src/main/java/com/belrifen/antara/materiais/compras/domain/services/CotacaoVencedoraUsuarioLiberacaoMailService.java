/*
 * Emails each approver about winning supplier quotes awaiting release. enviaEmailUsuarioAlcada
 * takes the lots, pulls out the winning supplier quotes whose quotation has a management
 * structure, asks the release-level service which user is responsible for each one, and groups the
 * quotes by that user. enviaEmails then sends one HTML message per user. enviaEmail sorts that
 * user's quotes by the structure's edited code, so all quotes of one structure are listed together
 * under a single heading, and posts the mail for the company of the first quote.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.mail.AntaraMailService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class CotacaoVencedoraUsuarioLiberacaoMailService {

    @Resource
    private AlcadaLiberacaoUsuarioService alcadaLiberacaoUsuarioService;

    @Resource
    private AntaraMailService antaraMailService;

    /**
     * Quotes for which no responsible user is found are dropped without notice, and an empty lot
     * list or a list with no winners sends nothing.
     */
    public void enviaEmailUsuarioAlcada(List<LoteCotacao> lotesCotacoes) {

        List<CotacaoFornecedor> cotacoesFornecedores = extraiCotacoesFornecedoresVencedoras(lotesCotacoes);

        // Grouping relies on the equals and hashCode of UsuarioAntara, so two instances for the
        // same user share one key only if those methods treat them as equal.
        Map<UsuarioAntara, List<CotacaoFornecedor>> usuariosCotacoes = new HashMap<>();

        for (CotacaoFornecedor cotacaoFornecedor : cotacoesFornecedores) {
            EstruturaGerencial estruturaGerencial = cotacaoFornecedor.getCotacao().getEstruturaGerencial();
            UsuarioAntara usuario = alcadaLiberacaoUsuarioService.buscaUsuarioAntara(estruturaGerencial, cotacaoFornecedor);

            if (usuario != null) {
                // A list is created only when the first quote for a user arrives, so every list in
                // the map has at least one element, which enviaEmail depends on.
                if (!usuariosCotacoes.containsKey(usuario)) {
                    usuariosCotacoes.put(usuario, new ArrayList<>());
                }

                usuariosCotacoes.get(usuario).add(cotacaoFornecedor);
            }
        }

        enviaEmails(usuariosCotacoes);

    }

    private void enviaEmails(Map<UsuarioAntara, List<CotacaoFornecedor>> usuariosCotacoes) {
        // HashMap iteration order is unspecified, so the order in which users receive their emails
        // is not fixed.
        for (UsuarioAntara usuarioAntara : usuariosCotacoes.keySet()) {
            List<CotacaoFornecedor> cotacoes = usuariosCotacoes.get(usuarioAntara);
            enviaEmail(usuarioAntara, cotacoes);
        }
    }

    private void enviaEmail(UsuarioAntara usuarioAntara, List<CotacaoFornecedor> cotacoes) {
        // Sorts the caller's list in place, so the list held in the map is reordered as well.
        ordenaPorEstrutura(cotacoes);

        // The list is never empty here, so get() finds a value. The company comes only from the
        // first quote after sorting, and the whole email is posted under that company.
        Empresa empresa = cotacoes.stream().map(CotacaoFornecedor::getCotacao).findFirst().get().getEmpresa();
        // Tracks structures that already have a heading. Because the list is sorted, a structure's
        // quotes sit next to each other, so sorted structures A, A, B yield headings A and B, each
        // followed by its own quotes.
        Set<EstruturaGerencial> estruturasGerenciais = new HashSet<>();

        StringBuilder html = new StringBuilder();

        html.append("<html><body>");

        html.append("<p>===============================================</p>");
        html.append("<p>").append("ANTARA - ").append(DefaultMessages.get("PENDENCIA_DE_LIBERACAO_DE_COTACAO_DE_COMPRA")).append("</p>");
        html.append("<p>===============================================</p>");

        for (CotacaoFornecedor cotacaoFornecedor : cotacoes) {
            Cotacao cotacao = cotacaoFornecedor.getCotacao();

            EstruturaGerencial estruturaGerencial = cotacao.getEstruturaGerencial();

            // cabecalho uma unica vez por estrutura gerencial
            if (!estruturasGerenciais.contains(estruturaGerencial)) {
                estruturasGerenciais.add(estruturaGerencial);
                html.append("<p>").append(DefaultMessages.get("ESTRUTURA_GERENCIAL")).append(":");
                html.append(estruturaGerencial.toFormattedString()).append("</p>");
            }

            // The indent places each quote line under its structure heading.
            html.append("<p style=\"text-indent: 30px\">");
            html.append(DefaultMessages.get("COTACAO")).append(" ").append(cotacao.getNrCotacao()).append(" - ");
            html.append(DefaultMessages.get("PRODUTO")).append(": ").append(cotacao.getProduto().toFormattedString()).append("</p>");
        }
        html.append("<p>===============================================</p>");

        // The message text has a placeholder, which is filled with the fixed program code passed
        // in the array.
        html.append("<p>")
                .append(DefaultMessages.formatMessage(DefaultMessages.get("POR_FAVOR_ACESSAR_O_PROGRAMA_X_NO_ANTARA_PARA_DAR_PROSSEGUIMENTO_NA_OPERACAO"), new String[]{"422"}))
                .append("</p>");

        html.append("</body></html>");

        Mail mail = Mail.createExternal()
                .from("noreply@mailer.example")
                .to(usuarioAntara.getTxEmail())
                .withSubject(DefaultMessages.get("PENDENCIA_DE_LIBERACAO_DE_COTACAO_DE_COMPRA"))
                .withBody(html.toString());

        antaraMailService.post(mail, empresa);
    }

    private void ordenaPorEstrutura(List<CotacaoFornecedor> cotacoes) {
        cotacoes.sort(new Comparator<CotacaoFornecedor>() {
            @Override
            public int compare(CotacaoFornecedor o1, CotacaoFornecedor o2) {
                // Compares only the edited structure code, and List.sort is stable, so quotes with
                // the same code keep their relative order.
                BasicComparator bc1 = new BasicComparator().addValue(o1.getCotacao().getEstruturaGerencial().getCdEstruturaEditado());
                BasicComparator bc2 = new BasicComparator().addValue(o2.getCotacao().getEstruturaGerencial().getCdEstruturaEditado());
                return bc1.compareTo(bc2);
            }
        });
    }

    /**
     * Filters in two stages. It first drops quotations without a management structure, because
     * both the user lookup and the email heading need one. It then keeps only the supplier quotes
     * flagged as winners.
     */
    private List<CotacaoFornecedor> extraiCotacoesFornecedoresVencedoras(final List<LoteCotacao> lotesCotacoes) {
        List<Cotacao> cotacoesComEstruturaGerencial = lotesCotacoes.stream()
                                                            .flatMap(lote -> lote.getCotacao().stream())
                                                            .filter(cotacao -> cotacao.getEstruturaGerencial() != null)
                                                            .collect(Collectors.toList());

        List<CotacaoFornecedor> cotacoesVencedoras = cotacoesComEstruturaGerencial.stream()
                                                            .flatMap(cotacao -> cotacao.getCotacoesFornecedores().stream())
                                                            .filter(CotacaoFornecedor::isVencedora)
                                                            .collect(Collectors.toList());

        return cotacoesVencedoras;
    }


}
