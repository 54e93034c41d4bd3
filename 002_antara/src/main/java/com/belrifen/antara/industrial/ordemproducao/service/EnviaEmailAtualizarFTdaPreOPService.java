/*
 * Sends an e-mail saying that a production order's technical-sheet item was swapped. createMail
 * builds an HTML body with the order, its company, the previous and the new FtEspessuraItem with
 * their sheet version numbers, and the stamping user. send mails that body through the injected
 * Email under the A062 mail type. Any exception from either step is caught and printed, so send
 * never throws to its caller.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class EnviaEmailAtualizarFTdaPreOPService {

    @Resource(name = "Email")
    protected Email eMail;

    public void send(OrdemProducao ordemProducao, FtEspessuraItem anterior, FtEspessuraItem nova) {
        try {
            String corpoTexto = createMail(ordemProducao, anterior, nova);
            System.out.println("Email Body:");
            System.out.println(corpoTexto);

            String assuntoEmail = DefaultMessages.get("NOTIFICACAO_DE_ATUALIZACAO_DE_FT_DE_PRE_OP");
            // The company comes from the order and the subject from a DefaultMessages key; the
            // remaining arguments are passed as null.
            eMail.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A062_ATUALIZACAO_FT_PRE_OP, corpoTexto, null, assuntoEmail, null);

        } catch (Exception e) {
            // This also swallows a NullPointerException raised by a missing link while the body is
            // built; only the stack trace is left.
            e.printStackTrace();
        }
    }

    private String createMail(OrdemProducao ordemProducao, FtEspessuraItem anterior, FtEspessuraItem nova) {

        StringBuilder corpo = new StringBuilder();

        corpo.append(DefaultMessages.get("A_ORDEM_DE_PRODUCAO_FOI_DESPR_POR_TROCA_DA_FT"));

        corpo.append("<br />");
        corpo.append("<br />");

        // ORDEM DE PRODUCAO
        corpo.append(DefaultMessages.get("ORDEM_PRODUCAO"));
        corpo.append(" : ");
        corpo.append(ordemProducao.toFormatedString());

        corpo.append("<br />");

        // EMPRESA
        corpo.append(DefaultMessages.get("EMPRESA"));
        corpo.append(" : ");
        corpo.append(ordemProducao.getEmpresa().toFormattedString());

        corpo.append("<br />");
        corpo.append(DefaultMessages.get("FICHA_TECNICA_ANTERIOR"));
        corpo.append(" : ");
        corpo.append(anterior.toFormattedString());
        corpo.append(" / V ");
        // The version is reached by walking espessura, cor, tonalidade, procedencia and fase up to
        // the FichaTecnica, so every link in that chain must be non-null; the new item goes
        // through the same walk below.
        corpo.append(anterior.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrVersao());

        corpo.append("<br />");
        corpo.append(DefaultMessages.get("FICHA_TECNICA_ATUAL"));
        corpo.append(" : ");
        corpo.append(nova.toFormattedString());
        corpo.append(" / V ");
        corpo.append(nova.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrVersao());

        // USUARIO
        corpo.append("<br />");
        corpo.append(DefaultMessages.get("USUARIO_LOGADO"));
        corpo.append(" : ");
        corpo.append(ordemProducao.getUsuarioStamp());

        return corpo.toString();
    }
}
