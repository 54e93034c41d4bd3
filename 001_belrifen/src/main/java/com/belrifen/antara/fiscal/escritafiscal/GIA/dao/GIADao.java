/*
 * Builds and runs two HQL aggregate queries that total ICMS transfer values per state registration
 * number and operation nature, over an emission-date range taken from the filter. One reads
 * ItemSaidaEscrita rows and labels each total with cdAnexoVI. The other reads ItemEntradaEscrita
 * rows and labels each total with cdAnexoII. Both codes are looked up in DadoAnexoGIARS for the
 * row's nature. dao.query maps the aliased columns onto GIARSRegistroAnexoVI or
 * GIARSRegistroAnexoII.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.dao;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.GIARSRegistroAnexoII;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.GIARSRegistroAnexoVI;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class GIADao {

    @Resource
    private DaoManager dao;

    public List<GIARSRegistroAnexoVI> getDadosParaRegistroAnexoVI(GIAFilter giaFilter) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        hql.append("select pess.nrInscricaoEstadual as nrInscricaoEstadual ");
        // Correlated subquery that yields the annex code mapped to this row's nature, or '0' when
        // no DadoAnexoGIARS row maps it.
        hql.append("      ,coalesce((select dagr.cdAnexoVI ");
        hql.append("      		from DadoAnexoGIARS dagr ");
        hql.append("      		inner join dagr.naturezaOperacao drno ");
        hql.append("      		where drno.cdNaturezaOperacao = naop.cdNaturezaOperacao ");
        hql.append("       ), '0') as cdDescricaoTransferencia ");
        hql.append("      ,sum(itse.vlIcms) as vlTransferenciaIcms ");
        hql.append("from ItemSaidaEscrita itse ");
        hql.append("inner join itse.itemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join itse.notaSaidaEscrita nose ");
        hql.append("inner join nose.pessoa pess ");
        // between includes both ends. The two ? are bound positionally in the order values are
        // added to params, so any new placeholder needs its value added in the same position.
        hql.append("where nose.dtEmissao between ? and ? ");
        params.add(giaFilter.getDtEmissaoDe());
        params.add(giaFilter.getDtEmissaoAte());
        hql.append("and itse.dmTransfIcms = 'S' ");
        hql.append("and itna.dmTransfereIcms = 'S' ");
        // Only outgoing notes with situation '1' and an effective posting are counted. The Anexo
        // II query has no such note filters.
        hql.append("and nose.dmSituacao = '1' ");
        hql.append("and nose.dmLancamentoEfetivado = 'S' ");
        // The nature code is grouped but not selected, so one registration number can yield
        // several rows. Example: two items with the same registration and nature and vlIcms 10 and
        // 15 give one row of 25. A third item of another nature adds a second row for that
        // registration.
        hql.append("group by pess.nrInscricaoEstadual, naop.cdNaturezaOperacao ");
        hql.append("order by pess.nrInscricaoEstadual ");
        return dao.query(GIARSRegistroAnexoVI.class, hql.toString(), params.toArray());
    }

    public List<GIARSRegistroAnexoII> getDadosParaRegistroAnexoII(GIAFilter giaFilter) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        hql.append("select pess.nrInscricaoEstadual as nrInscricaoEstadual ");
        hql.append("      ,coalesce((select dagr.cdAnexoII ");
        hql.append("      		from DadoAnexoGIARS dagr ");
        hql.append("      		inner join dagr.naturezaOperacao drno ");
        hql.append("      		where drno.cdNaturezaOperacao = naop.cdNaturezaOperacao ");
        hql.append("       ), '0') as cdDescricaoTransferencia ");
        hql.append("      ,sum(itee.vlIcms) as vlTransferenciaIcms ");
        hql.append("from ItemEntradaEscrita itee ");
        hql.append("inner join itee.itemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join itee.notaEntradaEscrita noee ");
        hql.append("inner join noee.pessoa pess ");
        hql.append("where noee.dtEmissao between ? and ? ");
        params.add(giaFilter.getDtEmissaoDe());
        params.add(giaFilter.getDtEmissaoAte());
        hql.append("and itee.dmTransfIcms = 'S' ");
        hql.append("and itna.dmTransfereIcms = 'S' ");
        // Same grouping as the Anexo VI query, so an incoming registration also yields one summed
        // row per nature.
        hql.append("group by pess.nrInscricaoEstadual, naop.cdNaturezaOperacao ");
        hql.append("order by pess.nrInscricaoEstadual ");
        return dao.query(GIARSRegistroAnexoII.class, hql.toString(), params.toArray());
    }


}
