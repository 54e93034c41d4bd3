/*
 * Builds HQL with HQLBuilder and runs it through DaoManager to feed the projection board with view
 * objects. getSetoresOp, getEmpresas and getTiposOPs return the option lists. getOrdensProducao
 * takes selections from those lists back as filters, reading the sector id, company code and
 * order-type id from each view. For each open order it reports its current step, which is the
 * first unrealized operational after the last realized one, together with that step's scheduling
 * and sector. Select aliases match the getters the code reads, such as idSetor and getIdSetor.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.EmpresaView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoProjectionBoardView;
import com.belrifen.antara.industrial.ordemproducao.domain.SetorOpView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOPView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.springframework.stereotype.Service;

@Service("oPProjectionBoardService")
public class OPProjectionBoardServiceImpl
        implements OPProjectionBoardService {

    @Resource
    private DaoManager dao;

    @Override
    public List<SetorOpView> getSetoresOp() {
        
        HQLBuilder hql = new HQLBuilder();
        
        // Only operations whose type has dmTipoFluxo 'P' are listed, sorted by code. nmGrupo comes
        // from a correlated subquery that finds the projection-board group containing the
        // operation.
        hql.append(" SELECT oper.idOperacao AS idSetor")
                .append("\t\t,oper.nmOperacao AS nmSetor")
                .append("\t\t,(SELECT gopb.nmGrupoOperacao ")
                .append("\t\t\t\tFROM GrupoOperacaoProjectionBoard gopb ")
                .append("\t\t\t\tINNER JOIN gopb.operacoes oper2 ")
                .append("\t\t\t\tWHERE oper2 = oper) AS nmGrupo ")
                .append(" FROM Operacao oper ")
                .append(" INNER JOIN oper.tipoOperacao tiop ")
                .append(" WHERE tiop.dmTipoFluxo = 'P' ")
                .append(" ORDER BY oper.cdOperacao ");
        
        return dao.query(SetorOpView.class, hql.toString());
        
    }

    @Override
    public List<EmpresaView> getEmpresas() {
        HQLBuilder hql = new HQLBuilder();
        
        // Only companies with dmSituacao 'A' are returned; there is no ORDER BY.
        hql.append("select e.cdEmpresa as cdEmpresa, ")
                .append(" e.nmFantasia as nmFantasia ")
                .append("from Empresa e ")
                .append("where e.dmSituacao = 'A'  ");
        
        return dao.query(EmpresaView.class, hql.toString());
    }

    @Override
    public List<OrdemProducaoProjectionBoardView> getOrdensProducao(
            List<SetorOpView> setores,
            EmpresaView empresa,
            List<TipoOPView> tiposOPs) {

        HQLBuilder hql = new HQLBuilder();

        // dtEntregaEstimadaCliente is the earliest delivery date among the order's linked items,
        // falling back to op.dtEmbarque when there is none. dmInProcess is 'S' when the step has
        // started but not finished. The last subquery gives the same order's planned date at the
        // ETD operation of the group holding the current sector.
        hql.append(" SELECT art.nmDetalheCaracteristica AS artigo ")
                .append("\t\t,cor.nmDetalheCaracteristica AS cor ")
                .append("\t\t,op AS ordemProducao ")
                .append("\t\t,prog.dtPrevista AS dtEntregaEstimadaProcessoDateTime ")
                .append("\t\t, mopa.idMotivoParada AS idMotivoParada ")
                .append("\t\t,CASE WHEN MIN(itep.dtEntrega) IS NOT NULL THEN MIN(itep.dtEntrega) ELSE op.dtEmbarque END AS dtEntregaEstimadaCliente ")
                .append("\t\t,processo.nmOperacao AS processo ")
                .append("\t\t,setor.nmOperacao AS setor ")
                .append("\t\t,CASE WHEN prog.dtRealizadaInicial IS NOT NULL AND prog.dtRealizada IS NULL THEN 'S' ELSE 'N' END AS dmInProcess ")
                .append("\t\t,(SELECT gopb.nmGrupoOperacao ")
                .append("\t\t\tFROM GrupoOperacaoProjectionBoard gopb ")
                .append("\t\t\tINNER JOIN gopb.operacoes oper ")
                .append("\t\t\tWHERE oper = setor ")
                .append("\t\t) AS grupo ")
                .append("\t\t,(SELECT progGrupo.dtPrevista ")
                .append("\t\t\tFROM GrupoOperacaoProjectionBoard gopb ")
                .append("\t\t\tINNER JOIN gopb.operacaoETD oetd ")
                .append("\t\t\tINNER JOIN gopb.operacoes oper ")
                .append("\t\t\t,OrdemProducao orpr2 ")
                .append("\t\t\tINNER JOIN orpr2.operacionais opop2 ")
                .append("\t\t\tINNER JOIN opop2.programacao progGrupo ")
                .append("\t\t\tINNER JOIN progGrupo.operacao setorGrupo ")
                .append("\t\t\tWHERE oper.idOperacao = setor.idOperacao ")
                .append("\t\t\tAND setorGrupo.idOperacao = oetd.idOperacao ")
                .append("\t\t\tAND orpr2.idOrdemProducao = op.idOrdemProducao ")
                .append("\t\t ) AS dtEntregaEstimadaProcessoGrupoDateTime");

        // Trace of the step condition below: operationals 1 and 2 realized, 3 not, 4 realized, 5
        // not, so the max realized is 4 and step 5 is chosen. With none realized COALESCE yields 0
        // and step 1 is chosen. With all realized no step matches and the order drops out.
        hql.append(" FROM OrdemProducao op ");
        // LEFT JOINs keep orders that have no artigo, cor, stop reason or linked items. The item
        // chain can yield several rows per step, and the MIN and GROUP BY fold them back into one.
        hql.append(" LEFT JOIN op.artigo art ")
                .append(" LEFT JOIN op.cor cor ")
                .append(" INNER JOIN op.operacionais opop ")
                .append(" INNER JOIN op.tipoOrdemProducao tiop ")
                .append(" INNER JOIN opop.operacao processo ")
                .append(" INNER JOIN opop.programacao prog ")
                .append(" INNER JOIN prog.operacao setor ")
                .append(" LEFT JOIN op.motivoParada mopa ")
                .append(" LEFT JOIN op.pedidosOp peop ")
                .append(" LEFT JOIN peop.roteiroItemPedido roip ")
                .append(" LEFT JOIN roip.itemPedido itep ");

        //filtro basico
        hql.append(" WHERE op.dmSituacao = '0' ");

        // Each filter is added only when given. A null company or code, and a null or empty list,
        // leave that condition out.
        if (empresa != null && empresa.getCdEmpresa() != null) {
            hql.append(" AND op.empresa.cdEmpresa = :empresa ", empresa.getCdEmpresa());
        }

        if (CollectionUtils.isNotEmpty(setores)) {
            // The sector views are reduced to a list of ids and bound as the named parameter
            // :setores.
            hql.append(" AND setor.idOperacao IN :setores ", this.setorOpViewToIdOperacao(setores));
        }

        if (CollectionUtils.isNotEmpty(tiposOPs)) {

            // The ids are put in a Set, so an order type selected twice is bound only once.
            Set<Integer> idsTiposOPs = tiposOPs.stream()
                    .map(TipoOPView::getIdTipoOP)
                    .collect(Collectors.toSet());

            hql.append(" AND tiop.id IN ( :tiposOPs ) ", idsTiposOPs);
        }

        //apenas o primeiro operacional não realizado após o último operacional realizado
        hql.append(" AND (opop.sqOpOperacional = (SELECT MIN(opop1.sqOpOperacional) ")
                .append("\t\t\t\t\t\t\t\tFROM OpOperacional AS opop1 ")
                .append("\t\t\t\t\t\t\t\tINNER JOIN opop1.ordemProducao AS orpr1 ")
                .append("\t\t\t\t\t\t\t\tWHERE orpr1.idOrdemProducao = op.idOrdemProducao ")
                .append("\t\t\t\t\t\t\t\tAND opop1.dtRealizado IS NULL ")
                .append("\t\t\t\t\t\t\t\tAND opop1.sqOpOperacional > (SELECT COALESCE(MAX(opop2.sqOpOperacional), 0) ")
                .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tFROM OpOperacional AS opop2 ")
                .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tINNER JOIN opop2.ordemProducao AS orpr2 ")
                .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tWHERE orpr2.idOrdemProducao = orpr1.idOrdemProducao ")
                .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tAND opop2.dtRealizado IS NOT NULL ) ) ) ");

        // The GROUP BY lists every non-aggregated column, and createGroupByForBean adds op's own
        // columns, since op itself is selected. Rows are sorted by sector name, then unstopped
        // orders before stopped ones, then dated steps before undated ones. After that come the
        // earliest planned date, nrPrioridade, artigo and cor.
        hql.append(" GROUP BY \tart.nmDetalheCaracteristica, ")
                .append("\t\t\tcor.nmDetalheCaracteristica, ")
                .append("\t\t\tprog.dtPrevista, ")
                .append("\t\t\tprocesso.nmOperacao, ")
                .append("\t\t\tsetor.idOperacao, ")
                .append("\t\t\tsetor.nmOperacao, ")
                .append("\t\t\tprog.dtRealizadaInicial, ")
                .append("\t\t\tprog.dtRealizada, ")
                .append("\t\t\tmopa.idMotivoParada, ")
                .append(dao.createGroupByForBean(OrdemProducao.class, "op"))
                .append(" ORDER BY \tsetor.nmOperacao, ")
                .append("\t\t\tCASE WHEN mopa IS NOT NULL THEN 1 ELSE 0 END, ")
                .append("\t\t\tCASE WHEN prog.dtPrevista IS NOT NULL THEN 0 ELSE 1 END, ")
                .append("\t\t\tprog.dtPrevista ASC, ")
                .append("\t\t\top.nrPrioridade ASC, ")
                .append("\t\t\tart.nmDetalheCaracteristica, ")
                .append("\t\t\tcor.nmDetalheCaracteristica ");

        // The named parameters gathered by the conditional appends are passed along with the query
        // text.
        return dao.namedQuery(OrdemProducaoProjectionBoardView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Maps each SetorOpView to its idSetor. CollectionUtils.collect builds an ArrayList, so the
     * cast to List holds.
     */
    private List<Integer> setorOpViewToIdOperacao(List<SetorOpView> setores) {
        return (List<Integer>) CollectionUtils.collect(setores, new Transformer() {

            @Override
            public Object transform(Object obj) {
                SetorOpView view = (SetorOpView) obj;
                return view.getIdSetor();
            }
        });
    }

    @Override
    public List<TipoOPView> getTiposOPs() {
        HQLBuilder hql = new HQLBuilder();
        
        // Returns all order types sorted by code; no parameters are appended here.
        hql.append("select tiop.idTipoOrdemProducao as idTipoOP ")
                .append(", tiop.cdTipoOrdemProducao as cdTipoOP ")
                .append(", tiop.nmTipoOrdemProducao as nmTipoOP ")
                .append("from TipoOrdemProducao tiop ")
                .append("order by tiop.cdTipoOrdemProducao  ");
        
        return dao.namedQuery(TipoOPView.class, hql.toString(), hql.toNamedParameters());
    }

}
