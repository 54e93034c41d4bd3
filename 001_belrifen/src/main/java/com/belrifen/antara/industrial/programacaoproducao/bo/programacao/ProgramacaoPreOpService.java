package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoOPDetalhe;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FlushMode;
import org.joda.time.LocalDate;

/**
 * Serviço responsável por realizar a programação das ordens de produção e seus
 * detalhes, ajustando o fluxo em relação à data alvo informada e programação
 *
 */
@AntaraService
public class ProgramacaoPreOpService {

    @Resource
    private ProgramacaoProducao programacaoProducao;

    @Resource
    private DaoManager dao;

    /**
     * Executando todas as programacoes de Op e da coleção de detalhes de Op.
     *
     * @param liberacaoItemPedProgOp informações da liberacao do item pedido
     * para programar a ordem de produçao
     */
    public void execute(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {
        // Flushing is manual for the rest of this session, so Hibernate writes no pending changes
        // on its own while the orders are rescheduled.
        dao.currenSession().setFlushMode(FlushMode.MANUAL);

        // A null direction counts as false, so the loop then schedules each order through
        // programaOP toward its delivery date.
        Boolean sentidoProgramacao = liberacaoItemPedProgOp.getSentidoProgramacao() == null ? false : liberacaoItemPedProgOp.getSentidoProgramacao();
        String nmUsuario = liberacaoItemPedProgOp.getNmUsuario();
        Empresa empresaLogada = liberacaoItemPedProgOp.getEmpresa();
        String dmDiaProgramacao = liberacaoItemPedProgOp.getDmDiaProgramacao();
        // The capacity limit is respected only when the flag equals SimNao.SIM; a null or any
        // other value ignores capacity.
        Boolean respeitarLimiteCapacidade = SimNao.SIM.equals(liberacaoItemPedProgOp.getDmLimite());

        for (ProgramacaoOPDetalhe detalhe : liberacaoItemPedProgOp.getProramacoesOPsDetalhes()) {
            LocalDate dtLimiteInicial = detalhe.getDtLimite();
            LocalDate dtEntrega = detalhe.getDtEntrega();
            OrdemProducao ordemProducao = detalhe.getOrdemProducaoGerada();
            if (sentidoProgramacao) {
                programacaoProducao.programaOpCalendario(nmUsuario, empresaLogada, dmDiaProgramacao, false, dtLimiteInicial,
                        ordemProducao.getProgramacoes(), SentidoProgramacao.PROGRAMA_PARA_FRENTE, respeitarLimiteCapacidade, Restricao.empty());

                // In the forward branch the delivery date is updated here and again after the
                // branch, so it is recalculated twice.
                ordemProducao.atualizaDataEntrega();
            } else {
                programacaoProducao.programaOP(ordemProducao, ordemProducao.getProgramacoes(), dtEntrega, dtLimiteInicial,
                        nmUsuario, empresaLogada, dmDiaProgramacao, false, respeitarLimiteCapacidade);
            }
            // This runs in both branches, so the delivery date always reflects the scheduling just
            // done.
            ordemProducao.atualizaDataEntrega();

        }

    }

}
