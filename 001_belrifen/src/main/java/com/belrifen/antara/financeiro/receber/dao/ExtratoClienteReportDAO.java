/*
 * Builds and runs an HQL report query for a customer statement: one row per receipt movement on a
 * receivable installment, with its title, due date, payment and commission representative. It also
 * computes an updated open balance for each installment, converted with today's index values. The
 * filter supplies the due-date range, companies, optional customer and the index choices. The
 * company index and the presentation index must be set on the filter, because both are always
 * dereferenced.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.ExtratoCliente;
import com.belrifen.antara.financeiro.receber.report.ExtratoClienteReportFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ExtratoClienteReportDAO {

    @Resource
    private DaoManager dao;

    /**
     * The query grows from fixed text plus optional clauses, and each named parameter goes into
     * param next to the clause that uses it. The select aliases are the names handed to
     * dao.namedQuery together with ExtratoCliente.class.
     */
    public List<ExtratoCliente> reportExtratoCliente(ExtratoClienteReportFilter filter) throws AntaraException {
        Map<String, Object> param = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select tire.nrTituloReceber as nrTituloReceber ");
        hql.append("      ,tpre.nrParcelaReceber as nrParcelaReceber ");
        hql.append("      ,tire.dtEmissao as dtEmissao ");
        hql.append("      ,tpre.dtVencimento as dtVencimento ");
        hql.append("      ,tpri.vlTitulo as vlTitulo ");
        hql.append("      ,mocl.dtLancamento as dtLancamento ");
        hql.append("      ,moci.vlLancamento as vlRecebido ");
        hql.append("      ,moci.vlJuro as vlJuro ");
        hql.append("      ,moci.vlDesconto as vlDesconto ");
        hql.append("      ,moci.vlVariacaoAtiva as vlVariacaoAtiva ");
        hql.append("      ,moci.vlVariacaoPassiva as vlVariacaoPassiva ");
        hql.append("      ,port.nmFantasia as nmPortador ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,tpre.dmSituacao as dmSituacao ");
        hql.append("      ,tpre.dtPagamento as dtPagamento ");
        hql.append("      ,repr.nmFantasia as nmRepresentante ");
        hql.append("      ,tpre.idTituloParcelaReceber as idTituloParcelaReceber ");
        // The open amount in the title's own index is scaled into the presentation index. For
        // example, vlTitulo 1000 and vlRecebido 400 with vaieTire 5.0 and vaieAprese 1.0 give 600
        // * 5.0 / 1.0 = 3000.
        hql.append("      ,(tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico  as vlSaldoAtualizado ");

        hql.append("from TituloParcelaRecebIdx as tpri ");
        hql.append("inner join tpri.tituloParcelaReceber as tpre ");
        hql.append("inner join tpri.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join tpre.tituloReceber as tire ");
        hql.append("inner join tire.empresa as empr ");
        hql.append("inner join tpre.portador as port ");
        hql.append("inner join tire.cliente as clie ");

          /* representante emissor do titulo */

        hql.append("left join tire.representante as reprTire ");

        // Inner joins keep only installments that have at least one movement with an indexed
        // entry.
        hql.append("inner join tpre.movimentosClientes as mocl ");
        hql.append("inner join mocl.movimentosClientesIdx as moci ");
        hql.append("inner join moci.parametroIndexador as painM ");
        hql.append("inner join painM.indiceEconomico as inecM ");

          /* representante da comissao do movimento */

        hql.append("left join mocl.movimentosClientesComissoes as mocc ");
        // These are left joins, so a movement with no commission still appears with a null
        // nmRepresentante. A movement with two commissions produces two rows.
        hql.append("left join mocc.representante as repr ");

          /* query para calcular o valor atualizado do saldo do título */

        hql.append("inner join tpre.titulosParcelasRecebIdx as tpIdx2, ");
        hql.append("    ValorIndiceEconomico vaieTire, ");
        hql.append("    ValorIndiceEconomico vaieAprese ");

        /* parametros da query */

        hql.append("where tpre.dtVencimento between :dtInicial and :dtFinal ");
        param.put("dtInicial", filter.getDtInicial());
        param.put("dtFinal",   filter.getDtFinal());

        // The empresas collection is bound whole as the IN list.
        hql.append(" and empr in (:empresas) ");
        param.put("empresas", filter.getEmpresas());

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            // A title with a null index is treated as using the company index, matching the
            // balance clause below. So when the filter index is the company index, titles with no
            // index also match.
            if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
                hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }

            param.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        hql.append(" and (inec = inecM) ");

        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        param.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        // Only credit movements that have not been reversed count as receipts.
        hql.append("and mocl.dmDebitoCredito = 'C' ");
        hql.append(" and  mocl.dmLancamentoEstornado = 'N' ");

        if (filter.getCliente() != null) {
            hql.append("and clie = :cliente ");
            param.put("cliente", filter.getCliente());
        }

        /*  where para calcular valor atualizado do saldo */

        hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
        // Picks which indexed installment entry feeds the balance. It uses the title's own index,
        // or the company index when the title has none.
        hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
        param.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());

        hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        // dtAtual is today's date, so vlSaldoAtualizado depends on the day the report runs.
        param.put("dtAtual", new LocalDate());

        // reprTire is joined only for this ordering. Its name is not selected.
        hql.append("order by clie.nmFantasia, reprTire.nmFantasia, tire.nrTituloReceber, tpre.nrParcelaReceber ");

        return dao.namedQuery(ExtratoCliente.class, hql.toString(), param);
    }

}
