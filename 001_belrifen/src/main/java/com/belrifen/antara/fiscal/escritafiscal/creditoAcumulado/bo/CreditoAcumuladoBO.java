/*
 * Lists a company's indexed customer invoices for a period, together with their output book
 * entries and accumulated credit data, and detaches them from the session. getNotasSaida first
 * loads the company's country with its paisIbge association into the domain object. It then
 * queries the invoices for the company, economic index and period, and gives the first output
 * entry of every returned invoice a default credit record when that entry has none. evictAll takes
 * that list and, for each item, evicts the index record, the invoice, its first output entry and
 * that entry's credit record.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.bo;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDados;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CreditoAcumuladoBO {

    @Resource private DaoManager dao;

    public List<NotaClienteIdx> getNotasSaida(CreditoAcumuladoDomain creditoAcumuladoDomain) {

        this.initializeDomain(creditoAcumuladoDomain);

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nIdx ");
        hql.append("from NotaClienteIdx as nIdx ");
        hql.append("inner join nIdx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join nIdx.notaCliente as nocl ");
        hql.append("inner join nocl.empresa as empr ");
        hql.append("inner join nocl.pessoa as clie ");
        hql.append("inner join clie.cidade as cida ");
        hql.append("inner join cida.unidadeFederativa as unfe ");
        hql.append("inner join unfe.pais as pais ");
        hql.append("left join nocl.notasClientesImpostosIdx as iIdx ");
        hql.append("left join iIdx.parametroIndexador iPain ");
        hql.append("left join iPain.indiceEconomico as iInec ");
        hql.append("left join iIdx.imposto as impo ");
        hql.append("left join cida.municipioIbge as mIbge ");
        hql.append("left join mIbge.estadoIbge as eIbge ");
        hql.append("left join pais.paisIbge as pIbge ");
        // The inner join keeps only invoices with at least one output book entry, which
        // completaNotas and evictAll read with get(0).
        hql.append("inner join nocl.notasSaidasEscritas nses ");
        hql.append("left join nses.creditoAcumulado crac ");
        // Parameters are added to params in the same order as the ? markers: the index id twice,
        // the company code, then the first and last day of the period.
        hql.append("where inec.idIndiceEconomico = ? ");
        params.add(creditoAcumuladoDomain.getIndiceEconomico().getIdIndiceEconomico());
        // An invoice with no tax index row passes this condition and the next one. An invoice that
        // has such rows only matches through rows for the same economic index and for tax code 1.
        hql.append("and ( iIdx is null or iInec.idIndiceEconomico = ? ) ");
        params.add(creditoAcumuladoDomain.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and ( iIdx is null or impo.cdImposto = 1 ) ");
        hql.append("and empr.cdEmpresa = ? ");
        params.add(creditoAcumuladoDomain.getEmpresa().getCdEmpresa());
        hql.append("and nocl.dtEmissao between ? and ? ");
        params.add(creditoAcumuladoDomain.getPrimeiroDiaPeriodo());
        params.add(creditoAcumuladoDomain.getUltimoDiaPeriodo());
        hql.append("order by nocl.dtEmissao, nocl.nrNotaFiscalCliente ");
        List<NotaClienteIdx> result =  (List<NotaClienteIdx>) dao.query(hql.toString(), params.toArray());
        return completaNotas(result);
    }

    private void initializeDomain(CreditoAcumuladoDomain creditoAcumuladoDomain) {
        // Loads the country of the company's city and state again, forces its paisIbge to load,
        // and puts it back into the domain graph.
        Pais p = dao.load(Pais.class, creditoAcumuladoDomain.getEmpresa().getCidade().getUnidadeFederativa().getPais().getIdPais());
        dao.initialize(p.getPaisIbge());
        creditoAcumuladoDomain.getEmpresa().getCidade().getUnidadeFederativa().setPais(p);
    }

    private List<NotaClienteIdx> completaNotas(List<NotaClienteIdx> notasCliente) {
        for (NotaClienteIdx notaClienteIdx : notasCliente) {
            NotaSaidaEscrita notaSaidaEscrita = notaClienteIdx.getNotaCliente().getNotasSaidasEscritas().get(0);
            if (notaSaidaEscrita.getCreditoAcumulado() == null) {
                // The new record is only attached in memory; nothing in this class saves it.
                notaSaidaEscrita.setCreditoAcumulado(createNewCreditoAcumuladoDados(notaSaidaEscrita));
            }
        }
        return notasCliente;
    }

    private CreditoAcumuladoDados createNewCreditoAcumuladoDados(NotaSaidaEscrita notaSaidaEscrita) {
        CreditoAcumuladoDados creditoAcumuladoDados = new CreditoAcumuladoDados();
        // These are the defaults for an entry with no stored credit record: a fixed ficha and
        // operation code; zeroed credit, generated ICMS, IVA and average-percentage values; and
        // the taxed ICMS base and amount copied from the entry.
        creditoAcumuladoDados.setFicha("6F");
        creditoAcumuladoDados.setCompOper(1);
        creditoAcumuladoDados.setCredEstIcms(0.0);
        creditoAcumuladoDados.setIcmsGera(0.0);
        creditoAcumuladoDados.setValorBC(notaSaidaEscrita.getVlBaseIcmsTributado());
        creditoAcumuladoDados.setIcmsDeb(notaSaidaEscrita.getVlIcmsTributado());
        creditoAcumuladoDados.setIvaUtilizado(0.0);
        creditoAcumuladoDados.setNotaSaidaEscrita(notaSaidaEscrita);
        creditoAcumuladoDados.setNumDeclExp("");
        creditoAcumuladoDados.setPerMedIcms(0.0);
        return creditoAcumuladoDados;
    }

    /**
     * Expects the list from getNotasSaida, in which every first output entry already holds a
     * credit record, either from the query or from completaNotas.
     */
    public void evictAll(List<NotaClienteIdx> notasSaida) {

        for (NotaClienteIdx notaClienteIdx : notasSaida) {
            dao.evict(notaClienteIdx);
            dao.evict(notaClienteIdx.getNotaCliente());
            dao.evict(notaClienteIdx.getNotaCliente().getNotasSaidasEscritas().get(0));
            dao.evict(notaClienteIdx.getNotaCliente().getNotasSaidasEscritas().get(0).getCreditoAcumulado());
        }

    }

}
