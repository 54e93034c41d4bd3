/*
 * Builds and runs one HQL query that lists supplier movements on payable parcels whose title is in
 * an economic index other than the company's. Each row links a movement to its title, supplier
 * location and company. It reads the movement's values twice, once in the company index and once
 * in the title's own index, plus the parcel's values in the company index. Fixed conditions come
 * first, then clauses chosen by the filter: company range, a subquery limiting parcels to ones
 * with a movement in the period, a date bound picked by the ordering, due situation and supplier.
 * The values passed with text fragments are gathered by HQLBuilder and bound by name when
 * dao.namedQuery runs.
 */
package com.belrifen.antara.financeiro.pagar.report.dao;

import com.belrifen.antara.enums.OrdenacaoTituloAbertoPagar;
import com.belrifen.antara.financeiro.pagar.report.TituloAbertoPagarReportFilter;
import com.belrifen.antara.financeiro.pagar.report.domain.TituloAbertoPagarVariacaoView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class TituloAbertoPagarVariacaoDAO {
    @Resource
    private DaoManager dao;

    public List<TituloAbertoPagarVariacaoView> reportList(TituloAbertoPagarReportFilter filter ) {

        HQLBuilder hql = new HQLBuilder();

        // mofo.movimentosFornecedoresIdx is joined twice so that one movement yields a
        // company-index row and a title-index row side by side. The where clause pins idxReal to
        // the company index and idxTitulo to the title's own index; without both conditions each
        // movement would repeat once per index pair. The inequality on inecTitulo drops titles
        // already in the company index. Credit movements are always kept, but debits only up to
        // the final date. Suppliers must have a TipoPessoa of F or T, and estornado movements are
        // excluded.
        hql.append(" select tipp.idTituloParcelaPagar as idTituloParcela ")
                .append(" ,tipa.nrTituloFornecedor as nrTitulo ")
                .append(" ,tipp.nrParcela as nrParcela ")
                .append(" ,mofo.sqMovimentoFornecedor as sqMovimento ")
                .append(" ,mofo.dtLancamento as dtLancamento ")
                .append(" ,mofo.dmDebitoCredito as dmDebitoCredito ")
                .append(" ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ")
                .append(" ,evfi.dmVariacaoCambial as dmVariacaoCambial ")
                .append(" ,forn.cdPessoa as cdPessoa ")
                .append(" ,forn.nmFantasia as nmPessoa ")
                .append(" ,cida.nmCidade as nmCidade ")
                .append(" ,pais.nmPais as nmPais ")
                .append(" ,empr.cdEmpresa as cdEmpresa ")
                .append(" ,idxReal.vlLancamento as vlLancamento ")
                .append(" ,idxReal.vlVariacaoAtiva as vlVariacaoAtiva ")
                .append(" ,idxReal.vlVariacaoPassiva as vlVariacaoPassiva ")
                .append(" ,idxTitulo.vlLancamento as vlLancamentoMoeda ")
                .append(" ,idxTitulo.vlIndEconomico as vlIndEconomicoMoeda ")
                .append(" ,inecReal.nmIndiceEconomico as nmIndiceEmpresa ")
                .append(" ,inecReal.nmSiglaIndiceEconomico as siglaIndiceEmpresa ")
                .append(" ,inecTitulo.nmIndiceEconomico as nmIndiceTitulo ")
                .append(" ,inecTitulo.nmSiglaIndiceEconomico as siglaIndiceTitulo ")
                .append(" ,idxParc.vlPago as vlRecebido ")
                .append(" ,idxParc.vlTitulo as vlTitulo  ")
                .append(" ,idxParc.vlIndEconomico as vlIndiceEconomicoEmpresa ")
                .append(" from MovimentoFornecedor mofo ")
                .append(" inner join mofo.eventoFinanceiro evfi ")
                .append(" inner join mofo.tituloParcelaPagar tipp ")
                .append(" inner join tipp.tituloPagar tipa ")
                .append(" inner join tipa.indiceEconomico inecTipa ")
                .append(" inner join tipa.fornecedor forn ")
                .append(" inner join forn.cidade cida ")
                .append(" inner join cida.unidadeFederativa unfe ")
                .append(" inner join unfe.pais pais ")
                .append(" inner join tipa.empresa empr ")
                .append(" inner join mofo.movimentosFornecedoresIdx idxReal ")
                .append(" inner join idxReal.parametroIndexador painReal ")
                .append(" inner join painReal.indiceEconomico inecReal ")
                .append(" inner join mofo.movimentosFornecedoresIdx idxTitulo ")
                .append(" inner join idxTitulo.parametroIndexador painTitulo ")
                .append(" inner join painTitulo.indiceEconomico inecTitulo ")
                .append(" inner join tipp.titulosParcelasPagarIdx idxParc ")
                .append(" inner join idxParc.parametroIndexador painParc ")
                .append(" inner join painParc.indiceEconomico inecParc ")

                .append(" where inecReal.idIndiceEconomico = :indiceEmpresa ", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico() )
                .append(" and inecTitulo.id = inecTipa.id ")
                .append(" and tipa.dmLancamentoEfetivado = 'S' ")
                .append(" and tipa.dmNotaLiberada = 'S' ")
                .append(" and exists ( from TipoPessoa tipe where tipe.pessoa = forn and tipe.dmTipoPessoa in ( 'F','T' ) ) ")
                .append(" and mofo.dmLancamentoEstornado = 'N' ")
                .append(" and (mofo.dmDebitoCredito = 'C' or (mofo.dmDebitoCredito = 'D' and mofo.dtLancamento <= :dataFim) ) ", filter.getDtFinal())
                .append(" and inecParc.id = :indiceEmpresa ", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico() )
                .append(" and inecTitulo.id <> :indiceEmpresa ", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico() )

                .appendNullable(" and inecTitulo.id = :indiceFiltro ", filter.getIndiceEconomicoFiltro(),IndiceEconomico::getIdIndiceEconomico);

        // The company code range text from the filter is turned by HQLRangeParser into a condition
        // on empr.cdEmpresa and joined to the query with and.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsGrupoEmpresa(),true);
        hql.append(" and " ).append(parser.hql());

        // only parcels that have a movement in the requested period
        hql.append(" and exists (select mofo2 from MovimentoFornecedor mofo2 ")
                .append("					inner join mofo2.tituloParcelaPagar tipp2 ")
                .append("             		left join mofo2.eventoFinanceiro evfiTIPP ")
                .append("					where tipp2.id = tipp.id ");
        // The optional event code range is added inside the still-open subquery. It therefore
        // matches the events of any movement of the parcel, not only the row's own movement. It
        // must come before the date branch below, which closes the subquery's parenthesis.
        if(StringUtils.isNotEmpty(filter.getCdsEventoFinanceiro())){
            parser = new HQLRangeParser();
            parser.parse("evfiTIPP.cdEventoFinanceiro", filter.getCdsEventoFinanceiro(),false);
            hql.append(" and " ).append(parser.hql());
        }

        // With both dates set, the subquery needs a movement between them. Otherwise only the
        // final date bounds it, so a missing initial date widens the period to everything up to
        // the final date.
        if(filter.getDtInicial()!=null && filter.getDtFinal()!=null ){

            hql.append("					and mofo2.dtLancamento between :dtInicio ", filter.getDtInicial())
                .append("						   						and :dtFinal ", filter.getDtFinal())
                .append(" ) ");
        }else{
            hql.append("					and mofo2.dtLancamento <= :dtFinal ", filter.getDtFinal())
                    .append(" ) ");
        }

        // The ordering choice also picks which date is bounded. EMISSAO and FORNECEDOR_EMISSAO use
        // the title's issue date, ENTRADA and FORNECEDOR_ENTRADA use the parcel's entry date, and
        // every other ordering, including null, uses the due date. A tipoData of P bounds that
        // date on both sides; any other value only caps it at the final date.
        if(OrdenacaoTituloAbertoPagar.EMISSAO.equals(filter.getOrdenacao()) || OrdenacaoTituloAbertoPagar.FORNECEDOR_EMISSAO.equals(filter.getOrdenacao())){
            if("P".equals(filter.getTipoData())){
                hql.append(" and tipa.dtEmissao between :dataInicio ",filter.getDtInicial())
                        .append(" and :dataFim ",filter.getDtFinal());
            }else{
                hql.append(" and tipa.dtEmissao  <= :dataFim ",filter.getDtFinal());
            }
        }else{
            if (OrdenacaoTituloAbertoPagar.ENTRADA.equals(filter.getOrdenacao()) || OrdenacaoTituloAbertoPagar.FORNECEDOR_ENTRADA.equals(filter.getOrdenacao())){
                if("P".equals(filter.getTipoData())){
                    hql.append(" and tipp.dtEntrada between :dataInicio ",filter.getDtInicial())
                            .append(" and :dataFim ", filter.getDtFinal());
                }else{
                    hql.append(" and tipp.dtEntrada <= :dataFim ",filter.getDtFinal());
                }
            }else{
                if("P".equals(filter.getTipoData())){
                    hql.append(" and tipp.dtVencimento between :dataInicio ",filter.getDtInicial())
                            .append(" and :dataFim ", filter.getDtFinal());
                }else{
                    hql.append(" and tipp.dtVencimento <= :dataFim ", filter.getDtFinal());
                }
            }
        }
        // Situation V keeps parcels due strictly before the final date and AV keeps those due on
        // or after it, so the two never overlap. Any other value adds no condition.
        if("V".equals(filter.getSituacao())){
            hql.append(" and tipp.dtVencimento < :dataFim ",filter.getDtFinal());
        }else if("AV".equals(filter.getSituacao())){
            hql.append(" and tipp.dtVencimento >= :dataFim ", filter.getDtFinal());
        }

        if("E".equals(filter.getTipoMercado())){
            hql.append(" and paisE.idPais <> paisT.idPais ");
        }else{
            if("I".equals(filter.getTipoMercado())){
                hql.append(" and paisE.idPais = paisT.idPais ");
            }
        }

        // Matches the supplier by cdPessoa, the same code returned in each row. It adds nothing
        // when no supplier is set.
        if(filter.getFornecedor()!=null){
            hql.append(" and forn.cdPessoa = :cdFornecedor ",filter.getFornecedor().getCdPessoa());
        }

        // Rows come grouped by title index name, then supplier, then parcel, with each parcel's
        // movements in posting date order. This keeps all movements of one parcel next to each
        // other.
        hql.append(" order by inecTitulo.nmIndiceEconomico, forn.cdPessoa, tipp.idTituloParcelaPagar, mofo.dtLancamento ");


        // toNamedParameters hands over the values collected with each fragment together with the
        // finished text. The name :indiceEmpresa is supplied three times with the same id, and
        // :dataFim several times with the final date.
        return dao.namedQuery(TituloAbertoPagarVariacaoView.class, hql.toString(), hql.toNamedParameters());
    }

}
