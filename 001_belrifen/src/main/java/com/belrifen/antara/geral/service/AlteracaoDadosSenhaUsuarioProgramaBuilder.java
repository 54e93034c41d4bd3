/*
 * Builds AlteracaoDadoSenhaUsuarioPrograma records that describe a change a user authorized with a
 * password. There is one public method per business event: production order stop reason, final
 * product, scale weighing, order closing, disqualification, by-product, item release, discard
 * release and shipping list release. Each method fills the same slots: the affected order when
 * there is one, the program, the authorizing user, the stamp user, old and new values as text, the
 * note and the change type. The program is always resolved through programaBO, and the authorizing
 * user mostly through usuarioAntaraBO by name. When its trigger is absent a method returns null
 * instead of a record, and no method here saves what it builds.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.industrial.classificacao.dto.UsuarioAntaraLiberacaoDescarteDTO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

/**
 * Holds no state besides the two injected lookup services, and every call creates and returns a
 * fresh record.
 */
@AntaraService
public class AlteracaoDadosSenhaUsuarioProgramaBuilder {

    @Resource
    protected ProgramaBO programaBO;

    /**
     * Injected the same way; finds the authorizing user by the user name (getNmUsuario) captured
     * when the password was confirmed.
     */
    @Resource
    protected UsuarioAntaraBO usuarioAntaraBO;

    /**
     * @param usuarioProgramaDTO objeto criado após a confirmação da senha do usuário; se nulo, retorna null.
     */
    public AlteracaoDadoSenhaUsuarioPrograma buildFromOrdemProducao(OrdemProducao ordemProducao, MotivoParada motivoParada,
                                                                    UsuarioProgramaDTO usuarioProgramaDTO) {

        // Only the DTO is checked here, so ordemProducao must be non-null because its stamp user
        // and stop reason are read below.
        if (usuarioProgramaDTO == null) return null;

        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(ordemProducao);
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByClassName(usuarioProgramaDTO.getProgramClassName()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(ordemProducao.getUsuarioStamp());
        // The new value is read from the stop reason currently set on the order, and the old one
        // from the motivoParada argument. A missing reason on either side is stored as an empty
        // string, not null. For example, an order holding reason R2 and an argument R1 give
        // valorNovo = R2 formatted and valorAntigo = R1 formatted.
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(ordemProducao.getMotivoParada() != null ? ordemProducao.getMotivoParada().toFormattedString() : "");
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(motivoParada != null ? motivoParada.toFormattedString() : "");
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_MOTIVO_PARADA);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    public AlteracaoDadoSenhaUsuarioPrograma buildFromAberturaOP(AberturaOP aberturaOP, UsuarioProgramaDTO usuarioProgramaDTO, Produto produtoAntigo) {
        // aberturaOP and produtoAntigo are dereferenced without checks, so both must be non-null
        // whenever an authorization is present.
        if (usuarioProgramaDTO == null) return null;

        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(aberturaOP.getOrdemProducao());
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByClassName(usuarioProgramaDTO.getProgramClassName()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(aberturaOP.getUsuarioStamp());
        // The new product is reached through the batch's order, while the record's order above
        // comes straight from aberturaOP.getOrdemProducao(). Both paths must therefore be
        // populated.
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getProduto().toFormattedString());
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(produtoAntigo.toFormattedString());
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.PRODUTO_FINAL);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    public AlteracaoDadoSenhaUsuarioPrograma buildFromConferenciaPesoProduto(PesagemItem pesagemItem, UsuarioProgramaDTO usuarioProgramaDTO) {
        if (usuarioProgramaDTO == null) return null;

        // No order is attached in this case; the weighing shows up on the record only through the
        // formatted scale and the stamp user.
        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByClassName(usuarioProgramaDTO.getProgramClassName()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(pesagemItem.getUsuarioStamp());
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(pesagemItem.getBalanca().toFormattedString());
        // There is no previous value for a scale confirmation, so the old value stays null rather
        // than the empty string used for stop reasons.
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(null);
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.BALANCA);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    /**
     * Produces a record only when the closed order has a stop reason that carries a release
     * authorization; otherwise it returns null. Because of the &&, getMotivoParada() is called
     * only after possuiMotivoParada() returns true.
     */
    public AlteracaoDadoSenhaUsuarioPrograma buildFromEncerramentoEmOPComMotivoParada(EncerramentoOP encerramentoOP) {
        OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();
        if (ordemProducao.possuiMotivoParada() && ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO() != null) {

            TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum = TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_BLOQUEADO_POR_MOTIVO_PARADA;
            // The stamp user comes from the closing, while the authorizing user comes from the
            // release stored on the order's stop reason.
            String usuarioStamp = encerramentoOP.getUsuarioStamp();
            UsuarioProgramaDTO usuarioProgramaDTO = ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO();
            AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = buildFromItemComMotivoParada(ordemProducao, usuarioProgramaDTO, tipoAlteracaoDadoSenhaUsuarioEnum, usuarioStamp);
            return alteracaoDadoSenhaUsuarioPrograma;
        }
        return null;
    }

    /**
     * Follows the same pattern as the closing method, differing only in the change type and in
     * taking the stamp user from the disqualification.
     */
    public AlteracaoDadoSenhaUsuarioPrograma buildFromDesclassificacaoEmOPComMotivoParada(DesclassificacaoOP desclassificacaoOP) {
        OrdemProducao ordemProducao = desclassificacaoOP.getOrdemProducao();
        if (ordemProducao.possuiMotivoParada() && ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO() != null) {

            TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum = TipoAlteracaoDadoSenhaUsuarioEnum.DESCLASSIFICACAO_BLOQUEADA_POR_MOTIVO_PARADA;
            String usuarioStamp = desclassificacaoOP.getUsuarioStamp();
            UsuarioProgramaDTO usuarioProgramaDTO = ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO();
            AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = buildFromItemComMotivoParada(ordemProducao, usuarioProgramaDTO, tipoAlteracaoDadoSenhaUsuarioEnum, usuarioStamp);
            return alteracaoDadoSenhaUsuarioPrograma;
        }
        return null;
    }

    public AlteracaoDadoSenhaUsuarioPrograma buildFromRegularizacaoEmOPComQuantidadeMaximaPermitida(EncerramentoOP encerramentoOP) {
        // Produces a record only for a non-null closing marked TOTAL whose saldo and closing
        // quantities differ under != and that carries an authorization. A PARCIAL closing, or one
        // without an authorization, yields null whatever its quantities.
        if (encerramentoOP != null &&
                ParcialTotal.TOTAL.equals(encerramentoOP.getParcialTotal()) &&
                encerramentoOP.getQtSaldoOp() != encerramentoOP.getQtEncerramento() &&
                encerramentoOP.getUsuarioProgramaDTO() != null) {

            TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum = TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA;
            String usuarioStamp = encerramentoOP.getUsuarioStamp();
            UsuarioProgramaDTO usuarioProgramaDTO = encerramentoOP.getUsuarioProgramaDTO();

            AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
            // The order is taken through the closing's batch rather than from
            // encerramentoOP.getOrdemProducao().
            alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(encerramentoOP.getOrdemProducaoBatch().getOrdemProducao());
            // The program is looked up by code here, as in the stop-reason helper, rather than by
            // class name.
            alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByCode(usuarioProgramaDTO.getCdPrograma()));
            alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
            alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(usuarioStamp);
            // Records the same SIM to NAO transition as buildFromItemComMotivoParada, but builds
            // the record inline because the authorization comes from the closing itself, not from
            // a stop reason.
            alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(SimNao.SIM.toString());
            alteracaoDadoSenhaUsuarioPrograma.setValorNovo(SimNao.NAO.toString());
            alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
            alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(tipoAlteracaoDadoSenhaUsuarioEnum);
            return alteracaoDadoSenhaUsuarioPrograma;
        }
        return null;
    }

    /**
     * Applies the stop-reason pattern to a by-product and returns null unless the by-product's
     * order has a stop reason with a release authorization.
     */
    public AlteracaoDadoSenhaUsuarioPrograma buildFromSubProdutoEmOPComMotivoParada(SubProduto subProduto) {
        OrdemProducao ordemProducao = subProduto.getOrdemProducao();
        if (ordemProducao.possuiMotivoParada() && ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO() != null) {

            TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum = TipoAlteracaoDadoSenhaUsuarioEnum.SUB_PRODUTO_BLOQUEADO_POR_MOTIVO_PARADA;
            String usuarioStamp = subProduto.getUsuarioStamp();
            UsuarioProgramaDTO usuarioProgramaDTO = ordemProducao.getMotivoParada().getUsuarioLiberacaoDTO();
            AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = buildFromItemComMotivoParada(ordemProducao, usuarioProgramaDTO, tipoAlteracaoDadoSenhaUsuarioEnum, usuarioStamp);
            return alteracaoDadoSenhaUsuarioPrograma;
        }
        return null;
    }

    /**
     * Shared by the closing, disqualification and by-product methods. The callers have already
     * checked that usuarioProgramaDTO is non-null, and it is not checked again here. The program
     * is resolved by getCdPrograma, and the change is stored as old value SimNao.SIM and new value
     * SimNao.NAO in text form.
     */
    private AlteracaoDadoSenhaUsuarioPrograma buildFromItemComMotivoParada(OrdemProducao ordemProducao, UsuarioProgramaDTO usuarioProgramaDTO, TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum, String usuarioStamp) {
        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(ordemProducao);
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByCode(usuarioProgramaDTO.getCdPrograma()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(usuarioStamp);
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(SimNao.SIM.toString());
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(SimNao.NAO.toString());
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(tipoAlteracaoDadoSenhaUsuarioEnum);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    public AlteracaoDadoSenhaUsuarioPrograma buildFromItemAberturaOP(ItemAberturaOP itemAberturaOP, UsuarioProgramaDTO usuarioProgramaDTO, Produto produtoAntigo) {
        // itemAberturaOP and its AberturaOP are dereferenced without checks once an authorization
        // is present.
        if (usuarioProgramaDTO == null) return null;

        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(itemAberturaOP.getAberturaOP().getOrdemProducao());
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByClassName(usuarioProgramaDTO.getProgramClassName()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(itemAberturaOP.getUsuarioStamp());
        // Only the released item's product is recorded; produtoAntigo is accepted but not read,
        // and the old value is left null.
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(itemAberturaOP.getProduto().toFormattedString());
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(null);
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_PRODUTO_SEM_INDICACAO_MP);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    /**
     * There is no null guard here, so dto must be non-null. The authorizing user comes ready-made
     * from the dto instead of being looked up by name.
     */
    public AlteracaoDadoSenhaUsuarioPrograma buildFromLiberacaoDescarteClassificacao(UsuarioAntaraLiberacaoDescarteDTO dto, OrdemProducao ordemProducaoEmClassificacao) {

        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setOrdemProducao(ordemProducaoEmClassificacao);
        // The program is always the one registered under the fixed code "1617", whatever screen
        // raised the release.
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByCode("1617"));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(dto.getUsuarioAutorizador());
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(dto.getUsuarioStamp());
        // The release note goes into valorNovo, and setObservacao is never called, so the record's
        // note keeps its default value.
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(dto.getObservacaoLiberacao());
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(null);
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL);
        return alteracaoDadoSenhaUsuarioPrograma;
    }

    public AlteracaoDadoSenhaUsuarioPrograma buildFromRomaneio(Romaneio romaneio, String txMessage, UsuarioProgramaDTO usuarioProgramaDTO) {

        // A null authorization returns before romaneio is touched, so romaneio may only be null in
        // that case.
        if (usuarioProgramaDTO == null) return null;

        AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma = new AlteracaoDadoSenhaUsuarioPrograma();
        alteracaoDadoSenhaUsuarioPrograma.setPrograma(programaBO.findByClassName(usuarioProgramaDTO.getProgramClassName()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioAutorizador(usuarioAntaraBO.getByNmUsuario(usuarioProgramaDTO.getNmUsuario()));
        alteracaoDadoSenhaUsuarioPrograma.setUsuarioStamp(romaneio.getUsuarioStamp());
        // Concatenates the text registered under the key NUMERO, the shipping list number and the
        // caller's message. With label "Number", number 123 and message "over limit", the new
        // value becomes "Number: 123 - over limit".
        alteracaoDadoSenhaUsuarioPrograma.setValorNovo(DefaultMessages.get("NUMERO") + ": " + romaneio.getNrRomaneio() + " - " + txMessage);
        alteracaoDadoSenhaUsuarioPrograma.setValorAntigo(null);
        alteracaoDadoSenhaUsuarioPrograma.setObservacao(usuarioProgramaDTO.getObservacao());
        alteracaoDadoSenhaUsuarioPrograma.setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_PEDIDO_NO_ROMANEIO);
        return alteracaoDadoSenhaUsuarioPrograma;
    }
}
