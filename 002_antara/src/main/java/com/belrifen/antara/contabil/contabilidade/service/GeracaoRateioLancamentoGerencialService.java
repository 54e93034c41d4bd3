/*
 * Generates management-accounting allocation postings from a list of source rows, and can also
 * reverse or list them. For each row it creates a counterpart posting for the full value on the
 * origin structure. It then creates one posting per allocation item with a positive base,
 * splitting the value by each item's share, plus one allocation record per posting. Every posting
 * gets index entries computed from its own value, using the source posting's index rate where one
 * matches. All postings and records are held in memory and written by a single DAO save at the
 * end.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.GeracaoRateioLancamentoGerencialDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoRateioLancamentoGerencialFilter;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoRateioLancamentoGerencialView;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.RateioLancamentoGerencial;
import com.belrifen.antara.contabil.mlc.domain.MlcItemPercRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeracaoRateioLancamentoGerencialService {

    @Resource
    private GeracaoRateioLancamentoGerencialDAO geracaoDAO;

    @Resource(name = "LancamentoContabilBO")
    private LancamentoContabilBO lancamentoContabilBO;

    /**
     * Uses a timeout of 3600 seconds; nothing reaches the DAO until the loop over the whole list
     * has finished.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
    public void geraRateioLancamentoGerencial(List<GeracaoRateioLancamentoGerencialView> list, GeracaoRateioLancamentoGerencialFilter filter) {
        List<RateioLancamentoGerencial> resultRateios = new ArrayList<RateioLancamentoGerencial>();
        List<LancamentoGerencial> resultLanctos = new ArrayList<LancamentoGerencial>();

        for (GeracaoRateioLancamentoGerencialView view : list) {

            // The account is optional; a view without an account id leaves it null on every
            // allocation record built for that row.
            ContaContabil contaContabil = view.getIdContaContabil() != null ? geracaoDAO.getContaContabil(view.getIdContaContabil()) : null;

            // Counterpart posting for the full source value, booked on the source's origin
            // structure on the opposite debit/credit side.
            LancamentoGerencial lancto = createLancamentoGerencial(filter, view, null);
            resultLanctos.add(lancto);

            MlcPercentualRateio percRateio = geracaoDAO.getMlcPercentualRateio(view.getIdMlcPercentualRateio());

            RateioLancamentoGerencial rateio = createRateioLancamentoGerencial(filter, view, lancto);
            rateio.setContaContabil(contaContabil);
            rateio.setMlcPercentualRateio(percRateio);
            resultRateios.add(rateio);

            // When there are no items, this row produces only the counterpart posting and its
            // record.
            if (percRateio.getMlcItensPercRateios() != null) {
                Double vlRateado = 0d;
                Double fatorRateio = 0d;

                // Items with a base of zero or less are left out of both the total factor and the
                // split, so they get no posting.
                List<MlcItemPercRateio> itensValidos = new ArrayList<MlcItemPercRateio>();
                for (MlcItemPercRateio item : percRateio.getMlcItensPercRateios()) {
                    if (item.getPeBase() > 0) {
                        // pega todo o fator de rateio dos itens
                        fatorRateio = DecimalUtil.somar(3, fatorRateio, item.getPeBase());
                        itensValidos.add(item);
                    }
                }

                Iterator<MlcItemPercRateio> iterator = itensValidos.iterator();
                while (iterator.hasNext()) {
                    MlcItemPercRateio item = iterator.next();

                    // Each share is the value divided by the total factor (8 decimals) times the
                    // item base, kept to 2 decimals. For 100.00 over three items of base 1, the
                    // factor is 3 and each share is 33.33, but the last item takes 100.00 minus
                    // 66.66, which is 33.34, so the parts add back to 100.00.
                    Double vlRateio = DecimalUtil.multiplicar(2, DecimalUtil.dividir(view.getVlLancamento(), fatorRateio, 8), item.getPeBase());
                    // soma o valor rateado para comparar e se for o ultimo ajustar a parcela para compensar a soma que diverge
                    // e nao ter o risco de ter diferenca (centavos a mais ou a menos no valor de origem multiplicado pelo fator do item)

                    if (!iterator.hasNext()) {
                        vlRateio = DecimalUtil.subtrair(2, view.getVlLancamento(), vlRateado); // assim, o ultimo ajusta os centavos
                    }

                    LancamentoGerencial lanctoItem = createLancamentoGerencial(filter, view, vlRateio);
                    lanctoItem.setEstruturaGerencial(item.getEstruturaGerencial());
                    // Overrides the opposite side set by createLancamentoGerencial, so item
                    // postings carry the source's side and offset the counterpart.
                    lanctoItem.setTpDebitoCredito(view.getTpDebitoCredito());
                    resultLanctos.add(lanctoItem);

                    // Running total of what has been allocated so far, which the last item's
                    // remainder calculation reads.
                    vlRateado = DecimalUtil.somar(2, vlRateio, vlRateado);

                    RateioLancamentoGerencial rateioItem = createRateioLancamentoGerencial(filter, view, lanctoItem);
                    rateioItem.setContaContabil(contaContabil);
                    rateioItem.setMlcPercentualRateio(percRateio);
                    resultRateios.add(rateioItem);
                }
            }
        }

        // Single write of all postings and records built for every row in the list.
        geracaoDAO.save(resultRateios, resultLanctos);
    }

    /**
     * A null vlRateio means the full source value is used, as for the counterpart. The side is
     * flipped: D becomes C, and any other value becomes D.
     */
    private LancamentoGerencial createLancamentoGerencial(GeracaoRateioLancamentoGerencialFilter filter, GeracaoRateioLancamentoGerencialView view,
                                                          Double vlRateio) {
        LancamentoGerencial lancto = new LancamentoGerencial();
        lancto.setEstruturaGerencial(geracaoDAO.getEstruturaGerencial(view.getIdEstruturaGerencialOrigem()));
        lancto.setEspecieGerencial(geracaoDAO.getEspecieGerencial(view.getIdEspecieGerencial()));

        if (vlRateio != null) {
            lancto.setVlLancamento(vlRateio);
        } else {
            lancto.setVlLancamento(view.getVlLancamento());
        }
        // parte contraria
        lancto.setTpDebitoCredito("D".equals(view.getTpDebitoCredito()) ? "C" : "D");

        lancto.setEmpresa(filter.getEmpresa());
        // The posting date is the filter's end date, not the date of the source posting.
        lancto.setDtLancamento(filter.getDtFinal());
        lancto.setUsuarioStamp(filter.getUsuarioStamp());

        // Index entries are computed from this lancamento's own value; where a matching
        // original index exists, the value is recomputed from this lancamento's own value divided
        // by the original index rate.
        List<LancamentoGerencialIdx> lancamentosGerenciaisIdx = lancamentoContabilBO.createLancamentoGerencialIdx(
                filter.getEmpresa(), filter.getDtFinal(), lancto.getVlLancamento(), filter.getIndiceEconomico());

        // Index entries of the source posting; where one shares an index id with a computed entry,
        // its rate replaces the computed one.
        List<LancamentoGerencialIdx> lancamentosGerenciaisIdxOriginais = geracaoDAO
                .getLancamentosGerenciaisIdx(view.getIdLancamentoGerencial());

        for (LancamentoGerencialIdx idx : lancamentosGerenciaisIdx) {

            LancamentoGerencialIdx idxOriginal = getLancamentoGerencialIdx(lancamentosGerenciaisIdxOriginais, idx.getParametroIndexador()
                    .getIndiceEconomico().getIdIndiceEconomico());

            if (idxOriginal != null) {
                // Example: a posting of 33.34 with a source rate of 2 gets an index value of 16.67
                // and keeps the rate 2. Where no source entry matches, the computed entry stays as
                // it was created.
                idx.setVlLancamento(DecimalUtil.dividir(lancto.getVlLancamento(), idxOriginal.getVlIndEconomico(), 2));
                idx.setVlIndEconomico(idxOriginal.getVlIndEconomico());
            }

            idx.setUsuarioStamp(filter.getUsuarioStamp());
            // Every entry, matched or not, gets the stamp and a back-reference to its posting.
            idx.setLancamentoGerencial(lancto);
        }
        lancto.setLancamentosGerenciaisIdx(new ArrayList<LancamentoGerencialIdx>());
        lancto.setLancamentosGerenciaisIdx(lancamentosGerenciaisIdx);

        return lancto;
    }

    /**
     * Returns the first source entry whose index id equals the given one, or null when none does.
     * Objects.equals makes the comparison null-tolerant.
     */
    private LancamentoGerencialIdx getLancamentoGerencialIdx(List<LancamentoGerencialIdx> lancamentosGerenciaisIdxOriginais, Integer idIndiceEconomico) {
        for (LancamentoGerencialIdx idx : lancamentosGerenciaisIdxOriginais) {
            if (Objects.equals(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(), idIndiceEconomico)) {
                return idx;
            }
        }
        return null;
    }

    private RateioLancamentoGerencial createRateioLancamentoGerencial(GeracaoRateioLancamentoGerencialFilter filter,
                                                                      GeracaoRateioLancamentoGerencialView view,
                                                                      LancamentoGerencial lancto) {
        // The species is read from the posting, so the posting must exist before its record is
        // built; the view parameter is not read.
        RateioLancamentoGerencial rateio = new RateioLancamentoGerencial();
        rateio.setEmpresa(filter.getEmpresa());
        rateio.setLancamentoGerencial(lancto);
        rateio.setEspecieGerencial(lancto.getEspecieGerencial());
        rateio.setNrAno(filter.getNrAno());
        rateio.setNrMes(filter.getNrMes());
        rateio.setUsuarioStamp(filter.getUsuarioStamp());
        return rateio;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void estornaRateioLancamentoGerencial(List<GeracaoRateioLancamentoGerencialView> list,
                                                 GeracaoRateioLancamentoGerencialFilter filter) {

        // Ids are collected by property name into sets, so a repeated id is passed only once, and
        // both sets go to a single DAO delete.
        Set<Integer> idsRateiosLancamentosGerenciais = CollectionsUtil.hashSet(list, "idRateioLancamentoGerencial");
        Set<Integer> idsLancamentosGerenciais = CollectionsUtil.hashSet(list, "idLancamentoGerencial");

        geracaoDAO.delete(idsRateiosLancamentosGerenciais, idsLancamentosGerenciais);
    }

    public boolean existeRateioLancamentoGerencialGerado(GeracaoRateioLancamentoGerencialFilter filter) {
        return geracaoDAO.existeRateioLancamentoGerencialGerado(filter);
    }

    public List<GeracaoRateioLancamentoGerencialView> queryRateiosLancamentosGerenciaisGerados(GeracaoRateioLancamentoGerencialFilter filter) {
        List<GeracaoRateioLancamentoGerencialView> result = geracaoDAO.queryRateiosLancamentosGerenciaisGerados(filter);
        return result;
    }

    /**
     * Negative source values are made positive and marked C, while other rows keep the side the
     * DAO returned. For -50.00 the view becomes 50.00 C, so generation then books the counterpart
     * as D.
     */
    public List<GeracaoRateioLancamentoGerencialView> queryRateiosLancamentosGerenciais(GeracaoRateioLancamentoGerencialFilter filter) {
        List<GeracaoRateioLancamentoGerencialView> result = geracaoDAO.queryRateiosLancamentosGerenciais(filter);
        if (CollectionsUtil.isNotEmpty(result)) {
            for (GeracaoRateioLancamentoGerencialView view : result) {
                if (view.getVlLancamento() < 0) {
                    view.setVlLancamento(view.getVlLancamento() * -1);
                    view.setTpDebitoCredito("C");
                }
            }
        }
        return result;
    }
}
