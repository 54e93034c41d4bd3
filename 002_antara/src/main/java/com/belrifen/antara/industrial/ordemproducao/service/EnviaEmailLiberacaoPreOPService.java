/*
 * Sends an A061 e-mail when a pre production order was released with an outdated technical sheet.
 * createMail reloads the order's FtEspessuraItem through FichaTecnicaBO, climbs to its
 * FichaTecnica and asks the BO for that sheet's latest version. It lists both sheets beside the
 * order, the release timestamp, the logged user and the authorizing user. No exception is caught
 * here, so a failure in building or sending reaches the caller.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class EnviaEmailLiberacaoPreOPService {

    @Resource(name = "Email")
    protected Email eMail;

    @Resource(name = "FichaTecnicaBO")
    private FichaTecnicaBO fichaTecnicaBO;

    public void enviaEmailLiberacaoOP(AberturaOP aberturaOP, UsuarioAntara usuarioAntara) {

        String corpoTexto = createMail(aberturaOP, usuarioAntara);

        eMail.enviaMail(aberturaOP.getOrdemProducao().getEmpresa(), null, TipoMailEnum.A061_LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA,
                corpoTexto, null, DefaultMessages.get("NOTIFICACAO_LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA"), null);
    }

    protected String createMail(AberturaOP aberturaOP, UsuarioAntara usuarioAntara) {
        StringBuffer message = new StringBuffer();
        OrdemProducao ordemProducao = aberturaOP.getOrdemProducao();
        // The item is fetched again by its id rather than taken from the order's own reference,
        // and the chain on the next line is walked on this fetched object.
        FtEspessuraItem ftInitialized = fichaTecnicaBO.getPesquisaFtEspessuraItem(ordemProducao.getFtEspessuraItem().getIdFtEspessuraItem());
        FichaTecnica fichaTecnica = ftInitialized.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
        // ftAtual is the newest version of the same sheet and is shown next to the version the
        // order actually uses.
        FichaTecnica ftAtual = fichaTecnicaBO.getUltimaVersaoFicha(fichaTecnica);

        message.append(DefaultMessages.get("OP_LIBERADA_POR_SENHA_COM_VERSAO_ANTIGA") + ": <br />");
        message.append(appendMessage("ORDEM_PRODUCAO", aberturaOP.getOrdemProducao().toFormatedString()));
        message.append(appendMessage("FICHA_TECNICA", fichaTecnica.toFormattedString()));
        message.append(appendMessage("FICHA_TECNICA_ATUAL", ftAtual.toFormattedString()));
        message.append(appendMessage("DATA_HORA", aberturaOP.getDataStamp()));
        message.append(appendMessage("USUARIO_LOGADO", usuarioAntara.getNmUsuario()));
        message.append(appendMessage("USUARIO_LIBERACAO", aberturaOP.getNmUsuarioAutorizou()));
        return message.toString();
    }

    /**
     * Each line is the localized label, a colon, the value turned into a string and an HTML break;
     * a null value is printed as the text null.
     */
    private String appendMessage(String messageId, Object value) {
        return DefaultMessages.get(messageId) + ": " + value + "<br />";
    }
}
