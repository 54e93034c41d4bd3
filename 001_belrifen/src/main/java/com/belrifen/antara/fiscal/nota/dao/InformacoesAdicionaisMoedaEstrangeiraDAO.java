/*
 * Finds the index value billed on an outgoing nota fiscal for an índice econômico other than the
 * empresa's own. The public method takes the nota's empresa, asks IndiceEconomicoBO for that
 * empresa's índice, and passes it to a private query that excludes it. The query walks from pedido
 * movements to the nota cliente items that billed them and their indexing records, and maps each
 * row into ValorIndiceConvertido. The first row is returned, or null when none match.
 */
package com.belrifen.antara.fiscal.nota.dao;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class InformacoesAdicionaisMoedaEstrangeiraDAO
{
    @Resource
    private DaoManager dao;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    public ValorIndiceConvertido pesquisaMoedaEstrangeiraNosPedidos(NotaFiscal notaFiscal)
    {
        final Empresa empresa = notaFiscal.getEmpresa();
        // Whichever índice the BO returns for the empresa is the one excluded below; notaFiscal
        // and its empresa must not be null.
        final IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(empresa);
        return pesquisaIndiceMoedaEstrangeiraNotaCliente(notaFiscal, indiceEconomico);
    }

    @SuppressWarnings("unchecked")
    private ValorIndiceConvertido pesquisaIndiceMoedaEstrangeiraNotaCliente(NotaFiscal notaFiscal,
                    final IndiceEconomico indiceEconomico)
    {
        HQLBuilder hql = new HQLBuilder();
        // distinct collapses the rows that repeat when several movements link the same pedido
        // índice and nota cliente indexing record.
        hql.append("select distinct nidx.vlIndEconomico as vlIndiceEconomico "); // 0
        hql.append(", nidx.vlFaturado as valor ");// 1
        hql.append(", inec as indiceEconomico ");// 2

        hql.append("from MovimentoPedido mope ");

        hql.append("inner join mope.itemPedido itpe ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join pedi.indiceEconomico inec ");

        hql.append("inner join mope.itemNotaCliente incl ");
        hql.append("inner join incl.notaCliente nocl ");
        hql.append("inner join nocl.notaFiscalSaida nota ");
        hql.append("inner join nocl.notasClientesIdx nidx ");
        hql.append("inner join nidx.parametroIndexador pain ");

        // The value given with each append is bound to that named parameter and collected by
        // toNamedParameters for the query.
        hql.append("where nota.idNotaFiscal = :idNotaFiscalSaida ", notaFiscal.getIdNotaFiscal());
        hql.append("and inec.idIndiceEconomico <> :idIndiceEconomicoNacional ",
                   indiceEconomico.getIdIndiceEconomico());
        // Keeps only the indexing records whose parameter uses the same índice as the pedido, so
        // the returned values belong to that índice.
        hql.append("and pain.indiceEconomico.idIndiceEconomico = inec ");

        final List<ValorIndiceConvertido> valores = this.dao.namedQuery(ValorIndiceConvertido.class, hql.toString(),
                                                                        hql.toNamedParameters());
        // When several distinct rows match, the first in query order is taken, since the query
        // gives no order by.
        if (CollectionsUtil.isNotEmpty(valores))
        {
            return valores.get(0);
        }
        return null;
    }
}
